package com.drateno.libs.drateno_libs_adapter;

public final class R {

    /**
     * Avoid instantiating the class
     */
    private R(){}

    public static final class string {

        /**
         * Avoid instantiating the class
         */
        private string(){}

        public static final int app_name = 0x7f070002;
        public static final int drateno_string_company_name = 0x7f0700d6;
        public static final int drateno_string_dialog_btn_no = 0x7f0700d7;
        public static final int drateno_string_dialog_btn_yes = 0x7f0700d8;
        public static final int drateno_string_dialog_exit_message = 0x7f0700d9;
        public static final int drateno_string_dialog_tips_wait = 0x7f0700da;
        public static final int drateno_string_message_error_login_input_length = 0x7f0700e2;
        public static final int drateno_string_message_not_network = 0x7f0700e3;
        public static final int drateno_string_message_pay_nosms_tocmcc = 0x7f0700e4;
        public static final int drateno_string_message_pay_nosms_tothirdpay = 0x7f0700e5;
        public static final int drateno_string_message_pay_wechat_noinstall = 0x7f0700e6;
    }

    public static final class layout {

        /**
         * Avoid instantiating the class
         */
        private layout(){}

        public static final int drateno_4_olgame_loading_common = 0x7f04004f;
        public static final int drateno_games_layout_select = 0x7f04005d;
    }

    public static final class id {

        /**
         * Avoid instantiating the class
         */
        private id(){}

        public static final int cashier_layout_top_share = 0x7f03004f;
        public static final int drateno_4_olgame_loading_anim_common = 0x7f030141;
        public static final int drateno_select_exit = 0x7f030198;
        public static final int drateno_select_gv = 0x7f030199;
    }

    public static final class drawable {

        /**
         * Avoid instantiating the class
         */
        private drawable(){}

        public static final int drateno_4_olgame_loading_bg_common = 0x7f020111;
        public static final int drateno_4_olgame_loading_common = 0x7f020112;
        public static final int drateno_logo = 0x7f02012f;
        public static final int drateno_sdk_cashier_bg = 0x7f020132;
        public static final int drateno_sdk_cashier_exit = 0x7f020133;
    }

    public static final class color {

        /**
         * Avoid instantiating the class
         */
        private color(){}

        public static final int transparent = 0x7f0d0090;
        public static final int drateno_cashier_color_text = 0x7f0d009a;
    }

    public static final class style {

        /**
         * Avoid instantiating the class
         */
        private style(){}

        public static final int Theme_Transparent = 0x7f080003;
        public static final int dialog = 0x7f080171;
    }
}

package com.drateno.core.drateno_core_sdk;

public final class R {
    private R() {}

    public static final class array {
        private array() {}

        public static final int markArray = 2131427328;
    }

    public static final class attr {
        private attr() {}

        public static final int rsb_gravity = 2131493062;
        public static final int rsb_indicator_arrow_size = 2131493063;
        public static final int rsb_indicator_background_color = 2131493064;
        public static final int rsb_indicator_drawable = 2131493065;
        public static final int rsb_indicator_height = 2131493066;
        public static final int rsb_indicator_margin = 2131493067;
        public static final int rsb_indicator_padding_bottom = 2131493068;
        public static final int rsb_indicator_padding_left = 2131493069;
        public static final int rsb_indicator_padding_right = 2131493070;
        public static final int rsb_indicator_padding_top = 2131493071;
        public static final int rsb_indicator_radius = 2131493072;
        public static final int rsb_indicator_show_mode = 2131493073;
        public static final int rsb_indicator_text_color = 2131493074;
        public static final int rsb_indicator_text_size = 2131493075;
        public static final int rsb_indicator_width = 2131493076;
        public static final int rsb_max = 2131493077;
        public static final int rsb_min = 2131493078;
        public static final int rsb_min_interval = 2131493079;
        public static final int rsb_mode = 2131493080;
        public static final int rsb_progress_color = 2131493081;
        public static final int rsb_progress_default_color = 2131493082;
        public static final int rsb_progress_drawable = 2131493083;
        public static final int rsb_progress_drawable_default = 2131493084;
        public static final int rsb_progress_height = 2131493085;
        public static final int rsb_progress_radius = 2131493086;
        public static final int rsb_step_auto_bonding = 2131493087;
        public static final int rsb_step_color = 2131493088;
        public static final int rsb_step_drawable = 2131493089;
        public static final int rsb_step_height = 2131493090;
        public static final int rsb_step_radius = 2131493091;
        public static final int rsb_step_width = 2131493092;
        public static final int rsb_steps = 2131493093;
        public static final int rsb_thumb_drawable = 2131493094;
        public static final int rsb_thumb_height = 2131493095;
        public static final int rsb_thumb_inactivated_drawable = 2131493096;
        public static final int rsb_thumb_scale_ratio = 2131493097;
        public static final int rsb_thumb_width = 2131493098;
        public static final int rsb_tick_mark_gravity = 2131493099;
        public static final int rsb_tick_mark_in_range_text_color = 2131493100;
        public static final int rsb_tick_mark_layout_gravity = 2131493101;
        public static final int rsb_tick_mark_mode = 2131493102;
        public static final int rsb_tick_mark_number = 2131493103;
        public static final int rsb_tick_mark_text_array = 2131493104;
        public static final int rsb_tick_mark_text_color = 2131493105;
        public static final int rsb_tick_mark_text_margin = 2131493106;
        public static final int rsb_tick_mark_text_size = 2131493107;
    }

    public static final class color {
        private color() {}

        public static final int colorAccent = 2131558439;
        public static final int colorGreen50 = 2131558440;
        public static final int colorPrimary = 2131558441;
        public static final int colorPrimaryDark = 2131558442;
        public static final int colorProgress = 2131558443;
        public static final int colorProgressDefault = 2131558444;
        public static final int colorRed = 2131558445;
        public static final int rsbColorSeekBarDefault = 2131558499;
        public static final int rsbColorThumbBorder = 2131558500;
        public static final int rsbColorThumbDefault = 2131558501;
        public static final int rsbColorThumbPressed = 2131558502;
        public static final int transparent = 2131558544;
        public static final int drateno_black_de = 2131558545;
        public static final int drateno_btn_login_orange = 2131558546;
        public static final int drateno_btn_verified = 2131558547;
        public static final int drateno_card_background = 2131558548;
        public static final int drateno_card_shadow = 2131558549;
        public static final int drateno_cashier_color_background = 2131558550;
        public static final int drateno_cashier_color_btn_pay = 2131558551;
        public static final int drateno_cashier_color_btntext_pay = 2131558552;
        public static final int drateno_cashier_color_line = 2131558553;
        public static final int drateno_cashier_color_text = 2131558554;
        public static final int drateno_gary = 2131558555;
        public static final int drateno_lite_blue = 2131558556;
        public static final int drateno_verified_error = 2131558557;
        public static final int drateno_window_background = 2131558558;
    }

    public static final class dimen {
        private dimen() {}

        public static final int drateno_action_button_height = 2131627249;
        public static final int drateno_action_button_min_width = 2131627250;
        public static final int drateno_action_button_padding_horizontal = 2131627251;
        public static final int drateno_action_button_text_size = 2131627252;
        public static final int drateno_activity_horizontal_margin = 2131627253;
        public static final int drateno_activity_vertical_margin = 2131627254;
    }

    public static final class drawable {
        private drawable() {}

        public static final int progress = 2130837745;
        public static final int progress_defalut = 2130837746;
        public static final int push_icon = 2130837747;
        public static final int rsb_default_thumb = 2130837748;
        public static final int thumb_gradient = 2130837773;
        public static final int drateno_4_olgame_loading_bg_common = 2130837777;
        public static final int drateno_4_olgame_loading_common = 2130837778;
        public static final int drateno_account_backgame = 2130837779;
        public static final int drateno_account_bar_green = 2130837780;
        public static final int drateno_account_bar_login = 2130837781;
        public static final int drateno_account_bar_login_enable = 2130837782;
        public static final int drateno_account_bar_modify = 2130837783;
        public static final int drateno_account_bar_modify_back = 2130837784;
        public static final int drateno_account_bar_regist = 2130837785;
        public static final int drateno_account_bar_regist_enable = 2130837786;
        public static final int drateno_account_bg = 2130837787;
        public static final int drateno_account_check_error = 2130837788;
        public static final int drateno_account_check_succ = 2130837789;
        public static final int drateno_account_dialog_bg = 2130837790;
        public static final int drateno_account_icon_getback = 2130837791;
        public static final int drateno_account_icon_password = 2130837792;
        public static final int drateno_account_icon_username = 2130837793;
        public static final int drateno_account_input_bg = 2130837794;
        public static final int drateno_account_input_view = 2130837795;
        public static final int drateno_account_input_view_enable = 2130837796;
        public static final int drateno_account_third_icon_qq = 2130837797;
        public static final int drateno_account_third_icon_sina = 2130837798;
        public static final int drateno_account_third_icon_wechat = 2130837799;
        public static final int drateno_account_verified_clear = 2130837800;
        public static final int drateno_bg_button_normal = 2130837801;
        public static final int drateno_bg_button_pressed = 2130837802;
        public static final int drateno_button = 2130837803;
        public static final int drateno_button_login_green = 2130837804;
        public static final int drateno_button_login_orange = 2130837805;
        public static final int drateno_button_uc = 2130837806;
        public static final int drateno_button_verified = 2130837807;
        public static final int drateno_logo = 2130837808;
        public static final int drateno_material_card = 2130837809;
        public static final int drateno_material_dialog_window = 2130837810;
        public static final int drateno_sdk_cashier_bg = 2130837811;
        public static final int drateno_sdk_cashier_exit = 2130837812;
        public static final int drateno_sdk_cashier_paytype_icon_alipay = 2130837813;
        public static final int drateno_sdk_cashier_paytype_icon_carriers = 2130837814;
        public static final int drateno_sdk_cashier_paytype_icon_channel = 2130837815;
        public static final int drateno_sdk_cashier_paytype_icon_wechat = 2130837816;
        public static final int drateno_sdk_cashier_rb = 2130837817;
        public static final int drateno_sdk_cashier_rb_no = 2130837818;
        public static final int drateno_sdk_cashier_rb_yes = 2130837819;
        public static final int drateno_sdk_share_icon_facebook = 2130837820;
        public static final int drateno_sdk_share_icon_instagram = 2130837821;
        public static final int drateno_sdk_share_icon_qq = 2130837822;
        public static final int drateno_sdk_share_icon_qzon = 2130837823;
        public static final int drateno_sdk_share_icon_sinaweibo = 2130837824;
        public static final int drateno_sdk_share_icon_twitter = 2130837825;
        public static final int drateno_sdk_share_icon_wechat = 2130837826;
        public static final int drateno_sdk_share_icon_wechatmoments = 2130837827;
        public static final int drateno_verified_input_bg = 2130837828;
        public static final int drateno_verified_input_normal = 2130837829;
        public static final int drateno_verified_input_select = 2130837830;
    }

    public static final class id {
        private id() {}

        public static final int alwaysHide = 2130903086;
        public static final int alwaysShow = 2130903087;
        public static final int alwaysShowAfterTouch = 2130903088;
        public static final int bottom = 2130903097;

        public static final int btn_n = 2130903104;

        public static final int btn_p = 2130903105;
        public static final int btn_cashier_pay = 2130903100;

        public static final int buttonLayout = 2130903107;
        public static final int cashier_btn_exit = 2130903109;
        public static final int cashier_btn_share_exit = 2130903110;
        public static final int cashier_gv_btns = 2130903111;
        public static final int cashier_gv_btns_share = 2130903112;
        public static final int cashier_item_paytype_icon = 2130903113;
        public static final int cashier_item_paytype_name = 2130903114;
        public static final int cashier_item_rb = 2130903115;
        public static final int cashier_item_sharetype_icon = 2130903116;
        public static final int cashier_item_sharetype_name = 2130903117;
        public static final int cashier_layout_top = 2130903118;
        public static final int cashier_layout_top_share = 2130903119;
        public static final int center = 2130903121;

        public static final int contentView = 2130903133;
        public static final int left = 2130903190;

        public static final int material_background = 2130903209;
        public static final int message = 2130903210;
        public static final int message_content_root = 2130903211;
        public static final int message_content_view = 2130903212;
        public static final int number = 2130903262;
        public static final int other = 2130903263;
        public static final int pop_window_close = 2130903279;
        public static final int pop_window_webview = 2130903280;
        public static final int range = 2130903292;
        public static final int right = 2130903293;
        public static final int showWhenTouch = 2130903315;
        public static final int single = 2130903316;

        public static final int title = 2130903335;
        public static final int top = 2130903338;
        public static final int wrap_content = 2130903360;
        public static final int drateno_4_olgame_loading_anim_common = 2130903361;
        public static final int drateno_account_bar_login = 2130903362;
        public static final int drateno_account_bar_regist = 2130903363;
        public static final int drateno_account_btn_back = 2130903364;
        public static final int drateno_account_btn_modify_back = 2130903365;
        public static final int drateno_account_btn_third_qq = 2130903366;
        public static final int drateno_account_btn_third_sina = 2130903367;
        public static final int drateno_account_btn_third_wechat = 2130903368;
        public static final int drateno_account_getback_btn = 2130903369;
        public static final int drateno_account_getback_btn_modify = 2130903370;
        public static final int drateno_account_getback_btn_sendcode = 2130903371;
        public static final int drateno_account_getback_et_code = 2130903372;
        public static final int drateno_account_guestconvert_btn = 2130903373;
        public static final int drateno_account_guestlogin_big_btn = 2130903374;
        public static final int drateno_account_guestlogin_btn = 2130903375;
        public static final int drateno_account_guestlogin_txt = 2130903376;
        public static final int drateno_account_layout = 2130903377;
        public static final int drateno_account_layout_bg = 2130903378;
        public static final int drateno_account_login_btn = 2130903379;
        public static final int drateno_account_regist_btn_reg = 2130903380;
        public static final int drateno_account_regist_btn_sendcode = 2130903381;
        public static final int drateno_account_regist_et_code = 2130903382;
        public static final int drateno_convert_check_password_icon = 2130903383;
        public static final int drateno_convert_check_username_icon = 2130903384;
        public static final int drateno_convert_error_txt = 2130903385;
        public static final int drateno_convert_et_password = 2130903386;
        public static final int drateno_convert_et_username = 2130903387;
        public static final int drateno_convert_regist_btn_reg = 2130903388;
        public static final int drateno_convert_regist_btn_sendcode = 2130903389;
        public static final int drateno_convert_regist_et_code = 2130903390;
        public static final int drateno_convert_username_txt = 2130903391;
        public static final int drateno_dialog_agree_confrim = 2130903392;
        public static final int drateno_dialog_agree_msg = 2130903393;
        public static final int drateno_dialog_agree_prompt = 2130903394;
        public static final int drateno_dialog_agree_title = 2130903395;
        public static final int drateno_dialog_guest_cancel = 2130903396;
        public static final int drateno_dialog_guest_confirm = 2130903397;
        public static final int drateno_dialog_guest_title = 2130903398;
        public static final int drateno_dialog_playinfo_age = 2130903399;
        public static final int drateno_dialog_playinfo_confrim = 2130903400;
        public static final int drateno_dialog_playinfo_prompt = 2130903401;
        public static final int drateno_dialog_playinfo_sc = 2130903402;
        public static final int drateno_dialog_playinfo_seekbar = 2130903403;
        public static final int drateno_dialog_playinfo_title = 2130903404;
        public static final int drateno_dialog_playinfo_year = 2130903405;
        public static final int drateno_dialog_uc_age = 2130903406;
        public static final int drateno_dialog_uc_confrim = 2130903407;
        public static final int drateno_dialog_uc_msg = 2130903408;
        public static final int drateno_dialog_uc_prompt = 2130903409;
        public static final int drateno_dialog_uc_sc = 2130903410;
        public static final int drateno_dialog_uc_seekbar = 2130903411;
        public static final int drateno_dialog_uc_title = 2130903412;
        public static final int drateno_dialog_uc_year = 2130903413;
        public static final int drateno_getback_check_password_icon = 2130903414;
        public static final int drateno_getback_check_username_icon = 2130903415;
        public static final int drateno_getback_error_txt = 2130903416;
        public static final int drateno_getback_et_password = 2130903417;
        public static final int drateno_getback_et_username = 2130903418;
        public static final int drateno_layout_realname_confrim = 2130903419;
        public static final int drateno_layout_realname_errortxt = 2130903420;
        public static final int drateno_layout_realname_idcard = 2130903421;
        public static final int drateno_layout_realname_idcard_clear = 2130903422;
        public static final int drateno_layout_realname_name_clear = 2130903423;
        public static final int drateno_layout_realname_title = 2130903424;
        public static final int drateno_layout_realname_username = 2130903425;
        public static final int drateno_layout_realname_verified_idcard = 2130903426;
        public static final int drateno_layout_rel_verified_idcard = 2130903427;
        public static final int drateno_layout_rel_verified_title = 2130903428;
        public static final int drateno_layout_rel_verified_username = 2130903429;
        public static final int drateno_layout_verified_confrim = 2130903430;
        public static final int drateno_layout_verified_errortxt = 2130903431;
        public static final int drateno_layout_verified_idcard = 2130903432;
        public static final int drateno_layout_verified_idcard_clear = 2130903433;
        public static final int drateno_layout_verified_name_clear = 2130903434;
        public static final int drateno_layout_verified_username = 2130903435;
        public static final int drateno_layoutt_realname_verified_title = 2130903436;
        public static final int drateno_layoutt_realname_verified_username = 2130903437;
        public static final int drateno_login_error_txt = 2130903438;
        public static final int drateno_login_et_password = 2130903439;
        public static final int drateno_login_et_username = 2130903440;
        public static final int drateno_permission_gosetting = 2130903441;
        public static final int drateno_permission_txt = 2130903442;
        public static final int drateno_regist_check_password_icon = 2130903443;
        public static final int drateno_regist_check_username_icon = 2130903444;
        public static final int drateno_regist_error_txt = 2130903445;
        public static final int drateno_regist_et_password = 2130903446;
        public static final int drateno_regist_et_username = 2130903447;
        public static final int drateno_select_exit = 2130903448;
        public static final int drateno_select_gv = 2130903449;
        public static final int drateno_tab_1 = 2130903450;
        public static final int drateno_tab_2 = 2130903451;
        public static final int drateno_tab_3 = 2130903452;
        public static final int drateno_tab_4 = 2130903453;
        public static final int drateno_tvbtn_realname_close = 2130903454;
        public static final int drateno_webpage_actionbar = 2130903455;
        public static final int drateno_webpage_back = 2130903456;
        public static final int drateno_webpage_body = 2130903457;
        public static final int drateno_webpage_finish = 2130903458;
        public static final int drateno_webpage_progress = 2130903459;
        public static final int drateno_webpage_web = 2130903460;
    }

    public static final class layout {
        private layout() {}

        public static final int drateno_4_olgame_loading_common = 2130968655;
        public static final int drateno_games_dialog_agreement = 2130968656;
        public static final int drateno_games_dialog_usercontent = 2130968657;
        public static final int drateno_games_item_paytype = 2130968658;
        public static final int drateno_games_item_sharetype = 2130968659;
        public static final int drateno_games_layout_account = 2130968660;
        public static final int drateno_games_layout_convert = 2130968661;
        public static final int drateno_games_layout_dialog_guest = 2130968662;
        public static final int drateno_games_layout_getback = 2130968663;
        public static final int drateno_games_layout_impubic_playerinfo = 2130968664;
        public static final int drateno_games_layout_impubic_realname = 2130968665;
        public static final int drateno_games_layout_login = 2130968666;
        public static final int drateno_games_layout_pay = 2130968667;
        public static final int drateno_games_layout_regist = 2130968668;
        public static final int drateno_games_layout_select = 2130968669;
        public static final int drateno_games_layout_share = 2130968670;
        public static final int drateno_games_layout_verified = 2130968671;
        public static final int drateno_games_loading = 2130968672;
        public static final int drateno_games_permission_dialog_layout = 2130968673;
        public static final int drateno_games_permission_layout = 2130968674;
        public static final int drateno_material_dialog = 2130968675;
        public static final int drateno_pop_window_web_layout = 2130968676;
        public static final int drateno_web_layout = 2130968677;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131165186;
        public static final int drateno_string_account_account_hint = 2131165328;
        public static final int drateno_string_account_account_txt = 2131165329;
        public static final int drateno_string_account_back_txt = 2131165330;
        public static final int drateno_string_account_code_hint = 2131165331;
        public static final int drateno_string_account_code_txt = 2131165332;
        public static final int drateno_string_account_convert_txt = 2131165333;
        public static final int drateno_string_account_getback_password_hint = 2131165334;
        public static final int drateno_string_account_getback_title = 2131165335;
        public static final int drateno_string_account_getback_txt = 2131165336;
        public static final int drateno_string_account_getback_username_hint = 2131165337;
        public static final int drateno_string_account_guestconvert_txt = 2131165338;
        public static final int drateno_string_account_guestlogin_txt = 2131165339;
        public static final int drateno_string_account_login_title = 2131165340;
        public static final int drateno_string_account_login_txt = 2131165341;
        public static final int drateno_string_account_modify_txt = 2131165342;
        public static final int drateno_string_account_msg_code = 2131165343;
        public static final int drateno_string_account_msg_convert_failed = 2131165344;
        public static final int drateno_string_account_msg_convert_failed_repeat = 2131165345;
        public static final int drateno_string_account_msg_convert_suc = 2131165346;
        public static final int drateno_string_account_msg_guest_needconvert = 2131165347;
        public static final int drateno_string_account_msg_guest_remind1 = 2131165348;
        public static final int drateno_string_account_msg_guest_remind2 = 2131165349;
        public static final int drateno_string_account_msg_login_failed = 2131165350;
        public static final int drateno_string_account_msg_login_failed_account = 2131165351;
        public static final int drateno_string_account_msg_login_suc = 2131165352;
        public static final int drateno_string_account_msg_modify_failed = 2131165353;
        public static final int drateno_string_account_msg_modify_suc = 2131165354;
        public static final int drateno_string_account_msg_notnull = 2131165355;
        public static final int drateno_string_account_msg_password = 2131165356;
        public static final int drateno_string_account_msg_phonenumber = 2131165357;
        public static final int drateno_string_account_msg_reg_failed = 2131165358;
        public static final int drateno_string_account_msg_reg_failed_repeat = 2131165359;
        public static final int drateno_string_account_msg_reg_suc = 2131165360;
        public static final int drateno_string_account_password_hint = 2131165361;
        public static final int drateno_string_account_password_reg_hint = 2131165362;
        public static final int drateno_string_account_password_txt = 2131165363;
        public static final int drateno_string_account_regist_loading_txt = 2131165364;
        public static final int drateno_string_account_regist_title = 2131165365;
        public static final int drateno_string_account_regist_txt = 2131165366;
        public static final int drateno_string_account_regist_username_hint = 2131165367;
        public static final int drateno_string_account_sendcode_again_txt = 2131165368;
        public static final int drateno_string_account_sendcode_txt = 2131165369;
        public static final int drateno_string_account_tab_convert = 2131165370;
        public static final int drateno_string_account_tab_login = 2131165371;
        public static final int drateno_string_account_tab_regist = 2131165372;
        public static final int drateno_string_account_verified_confirm = 2131165373;
        public static final int drateno_string_account_verified_content = 2131165374;
        public static final int drateno_string_account_verified_failed = 2131165375;
        public static final int drateno_string_account_verified_idcard = 2131165376;
        public static final int drateno_string_account_verified_idcard_error = 2131165377;
        public static final int drateno_string_account_verified_name = 2131165378;
        public static final int drateno_string_account_verified_name_error = 2131165379;
        public static final int drateno_string_account_verified_price = 2131165380;
        public static final int drateno_string_account_verified_price_failed = 2131165381;
        public static final int drateno_string_account_verified_success = 2131165382;
        public static final int drateno_string_account_verified_timeout = 2131165383;
        public static final int drateno_string_account_verified_title = 2131165384;
        public static final int drateno_string_age = 2131165385;
        public static final int drateno_string_agree_accept = 2131165386;
        public static final int drateno_string_agree_msg = 2131165387;
        public static final int drateno_string_agree_prompt = 2131165388;
        public static final int drateno_string_agree_title = 2131165389;
        public static final int drateno_string_and = 2131165390;
        public static final int drateno_string_cashier_btn_pay = 2131165391;
        public static final int drateno_string_cashier_paytype_name_alipay = 2131165392;
        public static final int drateno_string_cashier_paytype_name_carriers = 2131165393;
        public static final int drateno_string_cashier_paytype_name_channel = 2131165394;
        public static final int drateno_string_cashier_paytype_name_wechat = 2131165395;
        public static final int drateno_string_cashier_share_tips = 2131165396;
        public static final int drateno_string_cashier_tips = 2131165397;
        public static final int drateno_string_company_name = 2131165398;
        public static final int drateno_string_dialog_btn_no = 2131165399;
        public static final int drateno_string_dialog_btn_yes = 2131165400;
        public static final int drateno_string_dialog_exit_message = 2131165401;
        public static final int drateno_string_dialog_tips_wait = 2131165402;
        public static final int drateno_string_exit_no = 2131165403;
        public static final int drateno_string_exit_title = 2131165404;
        public static final int drateno_string_exit_yes = 2131165405;
        public static final int drateno_string_indenty_guest_mode = 2131165406;
        public static final int drateno_string_indenty_guest_mode_btn_cancel = 2131165407;
        public static final int drateno_string_indenty_guest_mode_btn_confirm = 2131165408;
        public static final int drateno_string_install_error = 2131165409;
        public static final int drateno_string_message_error_login_input_length = 2131165410;
        public static final int drateno_string_message_not_network = 2131165411;
        public static final int drateno_string_message_pay_nosms_tocmcc = 2131165412;
        public static final int drateno_string_message_pay_nosms_tothirdpay = 2131165413;
        public static final int drateno_string_message_pay_wechat_noinstall = 2131165414;
        public static final int drateno_string_missorder_tips = 2131165415;
        public static final int drateno_string_network_error = 2131165416;
        public static final int drateno_string_ok = 2131165417;
        public static final int drateno_string_permission_go_setting = 2131165418;
        public static final int drateno_string_permission_need = 2131165419;
        public static final int drateno_string_permisson_hint = 2131165420;
        public static final int drateno_string_permisson_hint_login = 2131165421;
        public static final int drateno_string_permisson_hint_needs = 2131165422;
        public static final int drateno_string_permisson_hint_pay = 2131165423;
        public static final int drateno_string_protocol_privacy = 2131165424;
        public static final int drateno_string_protocol_term = 2131165425;
        public static final int drateno_string_share_facebook = 2131165426;
        public static final int drateno_string_share_instagram = 2131165427;
        public static final int drateno_string_share_moments = 2131165428;
        public static final int drateno_string_share_qq = 2131165429;
        public static final int drateno_string_share_qzonet = 2131165430;
        public static final int drateno_string_share_sina = 2131165431;
        public static final int drateno_string_share_twitter = 2131165432;
        public static final int drateno_string_share_wechat = 2131165433;
        public static final int drateno_string_uc_accept = 2131165434;
        public static final int drateno_string_uc_age = 2131165435;
        public static final int drateno_string_uc_msg = 2131165436;
        public static final int drateno_string_uc_prompt = 2131165437;
        public static final int drateno_string_uc_selectage = 2131165438;
    }

    public static final class style {
        private style() {}

        public static final int Theme_Transparent = 2131230723;
        public static final int Yodo1AccountButton_login = 2131231074;
        public static final int Yodo1AccountInput_edit = 2131231075;
        public static final int Yodo1AccountInput_layout = 2131231076;
        public static final int Yodo1AccountInput_title = 2131231077;
        public static final int Yodo1AccountInput_txt = 2131231078;
        public static final int Yodo1ActionButton = 2131231079;
        public static final int Yodo1ActivityTheme = 2131231080;
        public static final int Yodo1Dialog = 2131231081;
        public static final int Yodo1Page = 2131231082;
        public static final int Yodo1PermissionLayout = 2131231083;
        public static final int Yodo1ProtectRealNameStyle = 2131231084;
        public static final int Yodo1UserContentStyle = 2131231085;
        public static final int Yodo1WebDialgStyle = 2131231086;
        public static final int Yodo1WebDialgStyle0 = 2131231087;
        public static final int dialog = 2131231089;
        public static final int dialog_pay = 2131231090;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] RangeSeekBar = { 2131493062, 2131493063, 2131493064, 2131493065, 2131493066, 2131493067, 2131493068, 2131493069, 2131493070, 2131493071, 2131493072, 2131493073, 2131493074, 2131493075, 2131493076, 2131493077, 2131493078, 2131493079, 2131493080, 2131493081, 2131493082, 2131493083, 2131493084, 2131493085, 2131493086, 2131493087, 2131493088, 2131493089, 2131493090, 2131493091, 2131493092, 2131493093, 2131493094, 2131493095, 2131493096, 2131493097, 2131493098, 2131493099, 2131493100, 2131493101, 2131493102, 2131493103, 2131493104, 2131493105, 2131493106, 2131493107 };
        public static final int RangeSeekBar_rsb_gravity = 0;
        public static final int RangeSeekBar_rsb_indicator_arrow_size = 1;
        public static final int RangeSeekBar_rsb_indicator_background_color = 2;
        public static final int RangeSeekBar_rsb_indicator_drawable = 3;
        public static final int RangeSeekBar_rsb_indicator_height = 4;
        public static final int RangeSeekBar_rsb_indicator_margin = 5;
        public static final int RangeSeekBar_rsb_indicator_padding_bottom = 6;
        public static final int RangeSeekBar_rsb_indicator_padding_left = 7;
        public static final int RangeSeekBar_rsb_indicator_padding_right = 8;
        public static final int RangeSeekBar_rsb_indicator_padding_top = 9;
        public static final int RangeSeekBar_rsb_indicator_radius = 10;
        public static final int RangeSeekBar_rsb_indicator_show_mode = 11;
        public static final int RangeSeekBar_rsb_indicator_text_color = 12;
        public static final int RangeSeekBar_rsb_indicator_text_size = 13;
        public static final int RangeSeekBar_rsb_indicator_width = 14;
        public static final int RangeSeekBar_rsb_max = 15;
        public static final int RangeSeekBar_rsb_min = 16;
        public static final int RangeSeekBar_rsb_min_interval = 17;
        public static final int RangeSeekBar_rsb_mode = 18;
        public static final int RangeSeekBar_rsb_progress_color = 19;
        public static final int RangeSeekBar_rsb_progress_default_color = 20;
        public static final int RangeSeekBar_rsb_progress_drawable = 21;
        public static final int RangeSeekBar_rsb_progress_drawable_default = 22;
        public static final int RangeSeekBar_rsb_progress_height = 23;
        public static final int RangeSeekBar_rsb_progress_radius = 24;
        public static final int RangeSeekBar_rsb_step_auto_bonding = 25;
        public static final int RangeSeekBar_rsb_step_color = 26;
        public static final int RangeSeekBar_rsb_step_drawable = 27;
        public static final int RangeSeekBar_rsb_step_height = 28;
        public static final int RangeSeekBar_rsb_step_radius = 29;
        public static final int RangeSeekBar_rsb_step_width = 30;
        public static final int RangeSeekBar_rsb_steps = 31;
        public static final int RangeSeekBar_rsb_thumb_drawable = 32;
        public static final int RangeSeekBar_rsb_thumb_height = 33;
        public static final int RangeSeekBar_rsb_thumb_inactivated_drawable = 34;
        public static final int RangeSeekBar_rsb_thumb_scale_ratio = 35;
        public static final int RangeSeekBar_rsb_thumb_width = 36;
        public static final int RangeSeekBar_rsb_tick_mark_gravity = 37;
        public static final int RangeSeekBar_rsb_tick_mark_in_range_text_color = 38;
        public static final int RangeSeekBar_rsb_tick_mark_layout_gravity = 39;
        public static final int RangeSeekBar_rsb_tick_mark_mode = 40;
        public static final int RangeSeekBar_rsb_tick_mark_number = 41;
        public static final int RangeSeekBar_rsb_tick_mark_text_array = 42;
        public static final int RangeSeekBar_rsb_tick_mark_text_color = 43;
        public static final int RangeSeekBar_rsb_tick_mark_text_margin = 44;
        public static final int RangeSeekBar_rsb_tick_mark_text_size = 45;
    }

    public static final class xml {
        private xml() {}

        public static final int network_security_config = 2131296258;
        public static final int provider_paths = 2131296259;
    }
}

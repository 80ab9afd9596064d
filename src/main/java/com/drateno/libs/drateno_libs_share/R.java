package com.drateno.libs.drateno_libs_share;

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
    }

    public static final class drawable {

        /**
         * Avoid instantiating the class
         */
        private drawable(){}

        public static final int drateno_sdk_share_icon_facebook = 0x7f02013c;
        public static final int drateno_sdk_share_icon_instagram = 0x7f02013d;
        public static final int drateno_sdk_share_icon_qq = 0x7f02013e;
        public static final int drateno_sdk_share_icon_qzon = 0x7f02013f;
        public static final int drateno_sdk_share_icon_sinaweibo = 0x7f020140;
        public static final int drateno_sdk_share_icon_twitter = 0x7f020141;
        public static final int drateno_sdk_share_icon_wechat = 0x7f020142;
        public static final int drateno_sdk_share_icon_wechatmoments = 0x7f020143;
    }
}

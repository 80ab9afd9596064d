package com.drateno.advert.adapter.drateno_advert_xiaomi;

public final class R {
    private R() {}

    /**
     * xml资源类
     *
     */
    public static final class xml {

        /**
         * xml ：file_paths.xml
         */
        public static final int file_paths = 0x7f090000;

        /**
         * xml ：network_security_config.xml
         */
        public static final int network_security_config = 0x7f090002;

        private xml() {}
    }
}

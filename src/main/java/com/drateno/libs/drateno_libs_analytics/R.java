package com.drateno.libs.drateno_libs_analytics;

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
}

package com.drateno.libs.drateno_libs_onlineconfig;

public final class R {

    /**
     * Avoid instantiating the class
     */
    private R(){}
}

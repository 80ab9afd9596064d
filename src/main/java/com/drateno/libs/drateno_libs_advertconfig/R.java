package com.drateno.libs.drateno_libs_advertconfig;

public final class R {

    /**
     * Avoid instantiating the class
     */
    private R(){}
}

package com.drateno.libs.drateno_libs_kit;

public final class R {

    /**
     * Avoid instantiating the class
     */
    private R(){}
}

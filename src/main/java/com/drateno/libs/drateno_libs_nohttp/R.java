package com.drateno.libs.drateno_libs_nohttp;

public final class R {

    /**
     * Avoid instantiating the class
     */
    private R(){}
}

package com.drateno.libs.drateno_libs_advert;

public final class R {

    /**
     * Avoid instantiating the class
     */
    private R(){}
}

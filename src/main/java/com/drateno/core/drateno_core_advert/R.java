package com.drateno.core.drateno_core_advert;

public final class R {

    /**
     * Avoid instantiating the class
     */
    private R(){}
}

package com.drateno.libs.drateno_libs_ops;

public final class R {

    /**
     * Avoid instantiating the class
     */
    private R(){}
}

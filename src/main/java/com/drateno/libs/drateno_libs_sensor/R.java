package com.drateno.libs.drateno_libs_sensor;

public final class R {

    /**
     * Avoid instantiating the class
     */
    private R(){}
}

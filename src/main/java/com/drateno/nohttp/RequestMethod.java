package com.drateno.nohttp;

/**
 * <p> HTTP request method; toString() gives the method name sent on the wire. </p>
 */
public enum RequestMethod {

    /**
     * RequestQueue treats any method but POST like GET, with parameters in the URL.
     */
    GET,

    POST

}

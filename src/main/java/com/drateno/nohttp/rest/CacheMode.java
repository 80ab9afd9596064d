package com.drateno.nohttp.rest;

/**
 * <p> How a request uses a cache. </p>
 */
public enum CacheMode {

    /**
     * As the HTTP protocol says: the queue keeps no cache of its own.
     */
    DEFAULT

}

package com.drateno.nohttp.rest;

import android.text.TextUtils;

import com.drateno.nohttp.BasicRequest;
import com.drateno.nohttp.Headers;
import com.drateno.nohttp.RequestMethod;

/**
 * <p> Request was created based on protocol </p>
 */
public abstract class ProtocolRequest<T extends ProtocolRequest, Result> extends BasicRequest<T> {

    /**
     * Empty or null falls back to the request url in getCacheKey.
     */
    private String mCacheKey;

    /**
     * Cache mode.
     */
    private CacheMode mCacheMode = CacheMode.DEFAULT;

    /**
     * Create a protocol request based on any RequestMethod.
     *
     * @param url A string of url address.
     */
    public ProtocolRequest(String url, final RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    /**
     * Create a GET protocol request.
     *
     * @param url A string of url address.
     */
    public ProtocolRequest(String url) {
        this(url, RequestMethod.GET);
    }

    /**
     * Get cache key.
     *
     * @return cache key
     */
    public String getCacheKey() {
        // Setting an empty string has the same effect as never setting a key, so two requests with
        // the same url share a cache entry unless each sets a distinct key.
        return TextUtils.isEmpty(mCacheKey) ? url() : mCacheKey;
    }

    /**
     * Set cache key.
     *
     * @return request
     */
    public T setCacheKey(String cacheKey) {
        this.mCacheKey = cacheKey;
        // Unchecked cast to the self type T so setters can be chained; T must be the concrete
        // subclass or the caller gets a ClassCastException.
        return (T) this;
    }

    /**
     * Get cache mode.
     *
     * @return cache mode
     */
    public CacheMode getCacheMode() {
        return mCacheMode;
    }

    /**
     * Set cache mode.
     *
     * @return request
     */
    public T setCacheMode(CacheMode cacheMode) {
        // Null is stored as given; nothing here restores CacheMode.DEFAULT.
        this.mCacheMode = cacheMode;
        return (T) this;
    }

    /**
     * Data entity.
     *
     * @param responseHeaders Response headers.
     * @param responseBody    Response string.
     *
     * @return Response entity.
     *
     * @throws Exception Please handles parsing exceptions yourself.
     */
    public abstract Result parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception;

}

package com.drateno.nohttp.rest;

/**
 * <p> Receives, on the main thread, the steps of one request added to a RequestQueue. </p>
 */
public interface OnResponseListener<T> {

    /**
     * Posted before the request is sent. onFinish is posted after the outcome.
     */
    void onStart(int what);

    /**
     * A 2xx answer arrived.
     */
    void onSucceed(int what, Response<T> response);

    /**
     * No answer arrived, or an answer other than 2xx.
     */
    void onFailed(int what, Response<T> response);

    void onFinish(int what);

}

package com.drateno.nohttp.rest;

import com.drateno.nohttp.RequestMethod;

/**
 * <p> A request whose answer is parsed into T; it remembers the what and listener it was queued with. </p>
 */
public abstract class Request<T> extends ProtocolRequest<Request<T>, T> {

    /**
     * Tells the shared listener which request a callback belongs to.
     */
    private int what;

    private OnResponseListener<T> responseListener;

    public Request(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    /**
     * Set by RequestQueue.add on every add, so a request added again takes the newer what and
     * listener.
     */
    void onPreResponse(int what, OnResponseListener<T> responseListener) {
        this.what = what;
        this.responseListener = responseListener;
    }

    int what() {
        return what;
    }

    OnResponseListener<T> responseListener() {
        return responseListener;
    }

}

package com.drateno.nohttp;

import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.RequestQueue;
import com.drateno.nohttp.rest.StringRequest;

/**
 * <p> Creates requests and the queue that runs them. </p>
 */
public class NoHttp {

    /**
     * Worker threads of a queue.
     */
    private static final int DEFAULT_THREAD_SIZE = 3;

    /**
     * A GET request whose answer is read as text.
     */
    public static Request<String> createStringRequest(String url) {
        return createStringRequest(url, RequestMethod.GET);
    }

    /**
     * The method decides where parameters go: the URL for GET, the body for POST.
     */
    public static Request<String> createStringRequest(String url, RequestMethod requestMethod) {
        return new StringRequest(url, requestMethod);
    }

    /**
     * A started queue.
     */
    public static RequestQueue newRequestQueue() {
        // The workers are daemon threads that poll until stop().
        RequestQueue queue = new RequestQueue(DEFAULT_THREAD_SIZE);
        queue.start();
        return queue;
    }

}

package com.drateno.android.ops.net;

import android.app.Activity;

import com.drateno.nohttp.NoHttp;
import com.drateno.nohttp.RequestMethod;
import com.drateno.nohttp.rest.OnResponseListener;
import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.RequestQueue;
import com.drateno.nohttp.rest.Response;
import com.drateno.sdk.kit.YLog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the SDK's backend requests through one request queue; every listener is called on the main
 * thread. The queue is made by initHttp or by the first request, whichever comes first; onDestroy
 * lets it finish what it holds and the next request makes a new one.
 */
public class Yodo1HttpManage {

    private static final String TAG = "[Yodo1HttpManage] ";

    private static Yodo1HttpManage instance;

    private RequestQueue requestQueue;

    private Yodo1HttpManage() {
    }

    public static synchronized Yodo1HttpManage getInstance() {
        if (instance == null)
            instance = new Yodo1HttpManage();
        return instance;
    }

    /**
     * Only creates the queue ahead of the first request.
     */
    public void initHttp(Activity activity) {
        getRequestQueue();
    }

    public synchronized void onDestroy() {
        if (requestQueue != null) {
            // Cleared under the same lock as getRequestQueue, so a request racing onDestroy gets
            // either the old queue or a new one, never null.
            requestQueue.stop();
            requestQueue = null;
        }
    }

    private synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null)
            requestQueue = NoHttp.newRequestQueue();
        return requestQueue;
    }

    /**
     * Runs the request on a worker thread; the listener gets the answer with the given what. The
     * last argument has no effect here: every request runs to its end.
     */
    public void connect(int what, Request<String> request, final HttpListener<String> listener,
            boolean flag) {
        // listener must be non-null; it is first used only when the answer arrives.
        getRequestQueue().add(what, request, new OnResponseListener<String>() {
            // Start and finish are not passed on, so listeners learn only the outcome.
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                listener.onSucceed(what, response);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                listener.onFailed(what, response);
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    /**
     * GET with the parameters as the query string.
     */
    public void get(String url, HashMap<String, String> params, HttpStringListener listener) {
        Request<String> request = NoHttp.createStringRequest(url);
        // params must be non-null. An empty map sends the bare url.
        for (Map.Entry<String, String> param : params.entrySet())
            request.add(param.getKey(), param.getValue());
        YLog.d(TAG + "GET " + url);
        // what is always 0, so a listener serving several requests cannot tell them apart by what.
        connect(0, request, listener, false);
    }

    /**
     * POST with the JSON text as the body.
     */
    public void post(String url, JSONObject body, HttpStringListener listener) {
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        // body must be non-null; its toString text is sent as the request body.
        request.setDefineRequestBody(body.toString(), "application/json");
        YLog.d(TAG + "POST " + url);
        connect(0, request, listener, false);
    }

    /**
     * Success is a 2xx answer; the error code is the HTTP status (-1 without an answer) and the
     * message is the body, or why no answer arrived.
     */
    public Yodo1SDKResponse getResponseObject(int requestType, Response<String> response) {
        // The body is not parsed here, so a 2xx answer carrying a server error_code still counts
        // as success, unlike in HttpStringListener.
        Exception exception = response.getException();
        return new Yodo1SDKResponse(response.isSucceed(), response.responseCode(),
                response.get(), exception == null ? response.get() : exception.toString());
    }

}

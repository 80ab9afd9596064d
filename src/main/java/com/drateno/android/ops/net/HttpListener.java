package com.drateno.android.ops.net;

import com.drateno.nohttp.rest.Response;

/**
 * Result of a request given to Yodo1HttpManage.connect, on the main thread; what is the value given
 * to connect.
 */
public interface HttpListener<T> {

    /**
     * A 2xx answer arrived.
     */
    void onSucceed(int what, Response<T> response);

    /**
     * No answer arrived, or an answer other than 2xx (its body is still in the response).
     */
    void onFailed(int what, Response<T> response);

}

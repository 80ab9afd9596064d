/*
 * Callback receiving a payment result with its product id and an int message; the constants give
 * numeric error codes from 201 to 207.
 */
package com.drateno.android.sdk.callback;

import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;

public interface Yodo1PayCallback {
    int ERROR_CODE_NETWORK = 202;
    int ERROR_CODE_MISS_ORDER = 203;
    int ERROR_CODE_PLUGIN_ERROR = 204;
    int ERROR_CODE_USER_ERROR = 205;
    int ERROR_CODE_CREATE_ORDER = 206;
    int ERROR_CODE_NOT_FIND_LIBRARY = 207;
    int ERROR_CODE_FAIELD = 201;

    void onResult(Yodo1ResultCallback.ResultCode resultCode, String productId, int msg);


}

/*
 * Receives miss-order results: parsed orders on success, code and message on failure.
 */
package com.drateno.android.ops.payment;

public interface QeryMissOrderResultListener {
    void onSuccess(int code, String msg, QueryMissOrders queryMissOrders);

    void onFail(int errorCode, String errorMsg);
}

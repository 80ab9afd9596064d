/*
 * Callback for a missed-order sync: state and message, plus the parsed response on success.
 */
package com.drateno.android.ops.payment;

public interface SyncMissOrdersCallBack {
    void onSuccess(int state, String msg, SyncMissOrdersResponse syncMissOrdersResponse);
    void onFail(int state, String msg);
}

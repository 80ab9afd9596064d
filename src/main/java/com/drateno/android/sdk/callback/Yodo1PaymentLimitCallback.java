package com.drateno.android.sdk.callback;

/**
 * code 0 allows payment, 1 means the limit is reached, 2 means the network request failed.
 */
public interface Yodo1PaymentLimitCallback {
    // code = 0, 没有限制，可以付费
    // code = 1, 金额或次数限制已满，不可付费
    // code = 2, 请求网络失败
    void onResult(int code, String msg);
}

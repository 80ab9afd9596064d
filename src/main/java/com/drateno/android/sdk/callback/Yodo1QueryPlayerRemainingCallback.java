/*
 * Callback returning a result code, a money amount as a double, and a message.
 */
package com.drateno.android.sdk.callback;

public interface Yodo1QueryPlayerRemainingCallback {
    void onResult(int code,double money,String message);
}

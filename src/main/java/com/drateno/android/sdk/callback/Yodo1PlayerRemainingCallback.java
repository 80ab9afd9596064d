/*
 * Callbacks reporting a player's remaining time or remaining cost, each with a code and message.
 */
package com.drateno.android.sdk.callback;

public interface Yodo1PlayerRemainingCallback {
    void onRemainingTimeResult(int code, int remianTime, String message);


    void onRemainingCostResult(int code, int remianCost, String message);
}

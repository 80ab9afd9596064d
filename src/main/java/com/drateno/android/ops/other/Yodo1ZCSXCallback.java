/*
 * Callback that receives the result of a network-permission request.
 */
package com.drateno.android.ops.other;

import com.drateno.android.ops.utils.Yodo1OpsCallback;

public interface Yodo1ZCSXCallback {
    void onResultForNetPermission(Yodo1OpsCallback.ResultCode code);
}

/*
 * Callback for a verify-code check, receiving a result code, an int code with constants 0 to 4
 * defined here, a reward image, reward JSON and a type string.
 */
package com.drateno.android.sdk.callback;

import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;

import org.json.JSONObject;

public interface Yodo1VerifyCodeCallback {
    int RESULT_CODE_SUCCESS = 0;
    int RESULT_CODE_NONE = 1;
    int RESULT_CODE_HASUSED = 2;
    int RESULT_CODE_HASEND = 3;
    int RESULT_CODE_NOSTART = 4;

    void onResult(Yodo1ResultCallback.ResultCode resultCode, int code, String rewardImg, JSONObject reward, String type);
}

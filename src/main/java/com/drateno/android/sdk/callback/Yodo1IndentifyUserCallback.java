package com.drateno.android.sdk.callback;

import com.drateno.android.sdk.helper.Yodo1ImpubicProtectHelper;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;

/**
 * Real-name verification result; failType takes one of the three constants below.
 */
public interface Yodo1IndentifyUserCallback {
    /**
     * Values 0 to 2 tell the game to stop, resume, or block guest play.
     */
    int FAIL_TYPE_VERIFIED_FAIELD_STOP_GAME = 0;
    int FAIL_TYPE_VERIFIED_FAIELD_RESUME_GAME = 1;
    int FAIL_TYPE_VERIFIED_FAIELD_BAN_GUEST = 2;

    /**
     * 实名认证回调
     *
     * @param resultCode 结果码
     * @param indentify  未成年人
     * @param failType   认证失败后游戏要做的处理
     * @param statusCode
     */
    void onResult(Yodo1ResultCallback.ResultCode resultCode, Yodo1ImpubicProtectHelper.Indentify indentify, int failType, int statusCode);
}

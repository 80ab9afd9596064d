/*
 * Adapts the Xiaomi game center SDK to the shared account interface. login starts the Xiaomi login
 * flow and reports the outcome through ChannelSDKLoginCallback. submitUser sends the player's role
 * data to Xiaomi. The two are linked by accountInfo, which only a successful login sets, so role
 * data goes out only after one. User identification is not offered.
 */
package com.drateno.sdk.account;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.RoleData;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.drateno.sdk.adapter.callback.ChannelSDKIndentifyUserCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.entity.User;
import com.drateno.sdk.adapter.function.AccountAdapterBase;
import com.drateno.sdk.kit.YLog;

public class AccountAdapterXiaomi extends AccountAdapterBase {

    private static final String TAG = "[AccountAdapterXiaomi] ";

    /**
     * Account from the last successful login; it stays null until a code 0 result arrives and is
     * never cleared here.
     */
    private MiAccountInfo accountInfo;

    @Override
    public boolean hasSupport() {
        return true;
    }

    @Override
    public boolean indentifyUser(Activity activity, String params, ChannelSDKIndentifyUserCallback callback) {
        // Always false, and the callback is never invoked.
        return false;
    }

    @Override
    public boolean login(final Activity activity, boolean isChange, String params, final ChannelSDKLoginCallback callback) {
        YLog.d(TAG + "MiGameSDK The login method is called, isChange: " + isChange + ", params: " + params);
        // The result arrives later in finishLoginProcess; this method returns true as soon as the
        // request is started, whatever the outcome.
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            public void finishLoginProcess(int code, MiAccountInfo info) {
                //登录回调统一处理函数

                YLog.d(TAG + "MiGameSDK finishLoginProcess, MiErrorCode: " + code + "  info:" + info);
                // Code mapping: -102 and any unlisted code give ERROR_CODE_FAILED, -12 gives
                // ERROR_CODE_CANCEL, and 0 gives onLogin with the Xiaomi uid and session id;
                // failure messages are always empty.
                switch (code) {
                    case -102: {
                        YLog.e(TAG + "MiGameSDK 登录失败");
                        if (callback != null) {
                            callback.onFailed(ChannelSDKLoginCallback.ERROR_CODE_FAILED, "");
                        }
                        break;
                    }
                    case -12: {
                        YLog.e(TAG + "MiGameSDK 登录取消");
                        if (callback != null) {
                            callback.onFailed(ChannelSDKLoginCallback.ERROR_CODE_CANCEL, "");
                        }
                        break;
                    }
                    case 0: {
                        // info is only dereferenced on code 0, because the other branches never
                        // read it.
                        final String miUid = info.getUid();
                        String sessionId = info.getSessionId();
                        if (callback != null) {
                            callback.onLogin(miUid, sessionId, "");
                        }
                        // Stored after the callback runs, so a submitUser made from inside onLogin
                        // still sees the previous account, or null on the first login, and returns
                        // early.
                        accountInfo = info;
                        YLog.v(TAG + "MiGameSDK 登录成功, Mi uid: " + miUid + ", sessionId: " + sessionId);
                        break;
                    }
                    default: {
                        if (callback != null) {
                            callback.onFailed(ChannelSDKLoginCallback.ERROR_CODE_FAILED, "");
                        }
                    }
                }

            }
        });
        return true;
    }

    @Override
    public void submitUser(Activity activity, User userInfo) {
        // Quietly does nothing until a login has succeeded.
        if (activity == null || userInfo == null || accountInfo == null) {
            return;
        }
        RoleData roleData = new RoleData();
        // Level becomes text through concatenation, e.g. 12 becomes "12"; server name and both
        // zone fields get the fixed text "unknown".
        roleData.setLevel(userInfo.getLevel() + "");
        roleData.setRoleId(userInfo.getPlayerId());
        roleData.setRoleName(userInfo.getNickName());
        roleData.setServerId(userInfo.getGameServerId());
        roleData.setServerName("unknown");
        roleData.setZoneId("unknown");
        roleData.setZoneName("unknown");
        MiCommplatform.getInstance().submitRoleData(activity, roleData);
    }
}

/*
 * Bridges Unity's login, account switch, logout, user submission and login-state calls to
 * Yodo1UserCenter, and reports account results back to Unity as JSON. The singleton is built from
 * UnityYodo1SDK.onCreate; its constructor copies the stored Activity and registers one
 * Yodo1AccountListener. All of that listener's callbacks send to the game object and method held
 * in private static fields. Each call that takes callback names overwrites those fields first, so
 * a result goes to the most recent caller, while sumbitUser and isLogin leave the callback target
 * untouched.
 */
package com.drateno.android.sdk.unity;

import android.app.Activity;

import com.drateno.android.sdk.callback.Yodo1AccountListener;
import com.drateno.android.sdk.constants.LoginType;
import com.drateno.android.sdk.open.Yodo1UserCenter;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.adapter.entity.User;
import com.drateno.sdk.kit.YLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityYodo1UserAccount {

    private static UnityYodo1UserAccount instance = null;

    private static String gameObjcetName = null;
    private static String callbackName = null;

    /**
     * Copied once in the constructor; stays null if the singleton was created before
     * UnityYodo1SDK.onCreate set the Activity.
     */
    private static Activity activity = null;

    public UnityYodo1UserAccount() {
        activity = UnityYodo1SDK.getActivity();
        init();
    }

    public static UnityYodo1UserAccount getInstance() {
        if (instance == null) {
            instance = new UnityYodo1UserAccount();
        }
        return instance;
    }


    /**
     * 登录
     *
     * @param loginType 账号类型 (1:设备账号，其它:渠道账号)
     */
    public static void login(final int loginType, String extra, final String gameObjcet, final String callbackStr) {
        YLog.i("Yodo1SDK, Unity call Android --- login ...v:" + loginType + " e:" + extra + " o:" + gameObjcet + " c:" + callbackStr);
        gameObjcetName = gameObjcet;
        callbackName = callbackStr;

        LoginType _loginType;

        // Only the value 1 selects the device account; every other value, including 2, logs in
        // through the channel.
        if (loginType == 1) {
            _loginType = LoginType.Device;
        } else {
            _loginType = LoginType.Channel;
        }
        Yodo1UserCenter.login(activity, _loginType, extra);
    }

    /**
     * switch account
     *
     * @param loginTypeValue 账号类型 (1:设备账号，2:谷歌账号，其它:渠道账号)
     * @param extra          附加信息。
     * @param callbackStr    回调的函数名。
     */
    public static void changeAccount(final int loginTypeValue, String extra, final String gameObjcet, final String callbackStr) {
        YLog.i("Yodo1SDK, Unity call Android --- changeAccount ...l:" + loginTypeValue + " e:" + extra + " g:" + gameObjcet + " c:" + callbackStr);
        gameObjcetName = gameObjcet;
        callbackName = callbackStr;
        LoginType type = LoginType.Channel;
        // Unlike login, 2 maps to Google here: for example, 1 gives Device, 2 gives Google, and 0
        // or 3 give Channel.
        switch (loginTypeValue) {
            case 1:
                type = LoginType.Device;
                break;
            case 2:
                type = LoginType.Google;
                break;
            default:
                type = LoginType.Channel;
                break;

        }

        Yodo1UserCenter.changeAccount(activity, type, extra);
    }


    /**
     * 注销
     */
    public static void logout(final String gameObjcet, final String callbackStr) {
        YLog.i("Yodo1SDK, Unity call Android --- logout ...g:" + gameObjcet + " c:" + callbackStr);
        gameObjcetName = gameObjcet;
        callbackName = callbackStr;
        // With no Activity, nothing is sent to the SDK and no logout reply reaches Unity.
        if (activity != null) {
            Yodo1UserCenter.logout(activity);
        }
    }

    /**
     * 事件上传
     *
     * @param jsonData jsonData
     */
    public static void sumbitUser(String jsonData) {
        YLog.i("Yodo1SDK, Unity call Android --- sumbitUser， json : " + jsonData);
        // The JSON is parsed into a User even when no Activity is held, and in that case the
        // result is discarded.
        User user = User.getEntry(jsonData);
        if (activity != null) {
            Yodo1UserCenter.sumbitUser(activity, user);
        }
    }


    public static boolean isLogin() {
        boolean bRet = false;

        YLog.i("Yodo1SDK, Unity call Android --- isLogin ...");

        // Reports false while no Activity is held, without asking Yodo1UserCenter.
        if (activity != null) {
            bRet = Yodo1UserCenter.isLogin();
        }
        return bRet;
    }



    /**
     * 转化为 {"resulType":..,"code":..,"error_code":..,"data":{玩家信息}} 格式；
     * user 为 null 时 data 各字段为空字符串
     */
    private static String convertResultToJsonString(int flag, int status, int error, User user) {

        String jsonStr = "";

        try {

            JSONObject obj = new JSONObject();

            JSONObject data = new JSONObject();

            // Every data key is present in every reply, so Unity reads the same keys on success
            // and failure.
            data.put("playerId", user == null ? "" : user.getPlayerId());
            data.put("userId", user == null ? "" : user.getOpsUid());
            data.put("nickName", user == null ? "" : user.getNickName());
            data.put("level", user == null ? "" : user.getLevel());
            data.put("age", user == null ? "" : user.getAge());
            data.put("gender", user == null ? "" : user.getGender());
            data.put("gameServerId", user == null ? "" : user.getGameServerId());
            data.put("thirdpartyChannel", user == null ? "" : user.getThirdpartyChannel());

            obj.put("resulType", flag); // 3001 请求登录接口，3002 请求登出接口，3003 请求切换账号接口，3004 注册
            obj.put("code", status);// 错误代码，
            // code carries the ResultCode value and error_code carries the SDK's own error number,
            // which the callbacks set to 0 on success.
            obj.put("error_code", error); //  SDK的错误代码
            obj.put("data", data); //  user json

            jsonStr = obj.toString();

        } catch (JSONException e) {
            YLog.i("convertResultToJsonString", e);
        }

        return jsonStr;
    }


    public void init() {

        Yodo1UserCenter.setListener(new Yodo1AccountListener() {

            @Override
            public void onLogin(LoginType loginType, Yodo1ResultCallback.ResultCode resultCode, int errorCode) {
                // Only a successful login sends user data, read from Yodo1UserCenter.getUser when
                // the callback fires; on failure the errorCode is sent with empty user fields.
                if (resultCode == Yodo1ResultCallback.ResultCode.Success) {
                    UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertResultToJsonString(UnityFlag.FLAG_LOGIN, resultCode.value(), 0, Yodo1UserCenter.getUser()));
                } else {
                    UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertResultToJsonString(UnityFlag.FLAG_LOGIN, resultCode.value(), errorCode, null));
                }
            }

            @Override
            public void onSwitchAccount(LoginType loginType, Yodo1ResultCallback.ResultCode resultCode, int errorCode) {

                if (resultCode == Yodo1ResultCallback.ResultCode.Success) {
                    UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertResultToJsonString(UnityFlag.FLAG_CHANGE_ACCOUNT, resultCode.value(), 0, Yodo1UserCenter.getUser()));
                } else {
                    UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertResultToJsonString(UnityFlag.FLAG_CHANGE_ACCOUNT, resultCode.value(), errorCode, null));
                }
            }

            @Override
            public void onLogout(Yodo1ResultCallback.ResultCode resultCode, int errorCode) {
                // Logout and registration replies never include user data.
                UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertResultToJsonString(UnityFlag.FLAG_LOGOUT, resultCode.value(), errorCode, null));
            }

            @Override
            public void onRegist(Yodo1ResultCallback.ResultCode resultCode, int errorCode) {
                UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertResultToJsonString(UnityFlag.FLAG_CHANGE_REGIST, resultCode.value(), errorCode, null));
            }
        });
    }


    /**
     * Instance overload with no login type. It stores the callback target in the same static
     * fields as the static methods, so both kinds of call share one set of callbacks.
     */
    public void login(String _gameObjcetName, String _callbackName) {
        YLog.i("Yodo1SDK, Unity call Android --- login ...g:" + _gameObjcetName + " c:" + _callbackName);
        gameObjcetName = _gameObjcetName;
        callbackName = _callbackName;
        Yodo1UserCenter.login(activity);
    }

    /**
     * Uses the same shared callback fields as the static changeAccount, with no account type
     * passed to Yodo1UserCenter.
     */
    public void changeAccount(String _gameObjcetName, String _callbackName) {
        YLog.i("Yodo1SDK, Unity call Android --- changeAccount ...g:" + _gameObjcetName + " c:" + _callbackName);
        gameObjcetName = _gameObjcetName;
        callbackName = _callbackName;
        Yodo1UserCenter.changeAccount(activity);
    }

}

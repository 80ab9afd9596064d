/*
 * Holds the Unity Activity and the message listener that Unity registers, and forwards Activity
 * lifecycle events and privacy flags to Yodo1Game, sending the consent flags to
 * UnityYodo1Analytics as well. It also gives the payment and account bridges one path back to C#.
 * onCreate must run first: it stores the Activity and listener, then builds the payment and
 * account singletons, which read the Activity through getActivity. initSDK also uses the stored
 * Activity, so calling it before onCreate passes null.
 */
package com.drateno.android.sdk.unity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.drateno.analytics.unity.UnityYodo1Analytics;
import com.drateno.android.sdk.open.Yodo1Game;
import com.drateno.sdk.kit.YLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity 与 Android SDK 之间的桥接类
 */
public class UnityYodo1SDK {

    /**
     * Set only in onCreate; read by initSDK and by the bridges' constructors.
     */
    private static Activity activity = null;

    private static UnityYodo1MessageListener listener = null;

    // call by Unity to init the SDK。
    public static void initSDK(String appKey) {

        YLog.i("Yodo1SDK, Unity call Android ---  UnityYodo1SDK initSDK ...appKey:" + appKey);

        // The app key goes to Yodo1Game as given and to analytics wrapped in a JSON object such as
        // {"appKey":"..."}.
        Yodo1Game.initSDK(activity, appKey);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appKey", appKey);

            UnityYodo1Analytics.initSDK(activity, jsonObject.toString());

        } catch (JSONException e) {
            YLog.i("initSDK", e);
        }
    }

    // 用户同意
    public static void setUserConsent(boolean isConsent) {
        Yodo1Game.setUserConsent(isConsent);
        UnityYodo1Analytics.setUserConsent(isConsent);
    }

    // 儿童合规
    public static void setTagForUnderAgeOfConsent(boolean underAgeOfConsent) {
        Yodo1Game.setTagForUnderAgeOfConsent(underAgeOfConsent);
        UnityYodo1Analytics.setTagForUnderAgeOfConsent(underAgeOfConsent);
    }

    /**
     * CCPA参数
     *
     * @param doNotSell 不参与广告个性化推荐
     */
    public static void setDoNotSell(boolean doNotSell) {
        Yodo1Game.setDoNotSell(doNotSell);
        UnityYodo1Analytics.setDoNotSell(doNotSell);
    }


    // call by 【Activity】 onCreate。
    public static void onCreate(Activity unityActivity, UnityYodo1MessageListener unityListener) {

        // Both fields are stored before the singletons are created, because their constructors
        // copy the Activity and their listeners send replies through this class.
        activity = unityActivity;
        listener = unityListener;

        // getInstance registers the purchase and account listeners on its first call. Later
        // onCreate calls reuse the existing instances and do not update the Activity they copied.
        UnityYodo1Payment.getInstance();
        UnityYodo1UserAccount.getInstance();

        Yodo1Game.onCreate(activity);
    }

    // call by 【Activity】 onDestroy。
    public static void onDestroy(Activity activity) {
        Yodo1Game.onDestroy(activity);
    }


    // call by 【Activity】 onResume.
    public static void onResume(Activity activity) {
        Yodo1Game.onResume(activity);
    }


    // call by 【Activity】 onRestart.
    public static void onRestart(Activity activity) {
        Yodo1Game.onRestart(activity);
    }


    // call by 【Activity】 onPause。
    public static void onPause(Activity activity) {
        Yodo1Game.onPause(activity);
    }

    // call by 【Activity】 onStart。
    public static void onStart(Activity activity) {
        Yodo1Game.onStart(activity);
    }


    // call by 【Activity】 onStop。
    public static void onStop(Activity activity) {
        Yodo1Game.onStop(activity);
    }


    // call by 【Activity】 onNewIntent。
    public static void onNewIntent(Activity context, Intent intent) {
        Yodo1Game.onNewIntent(context, intent);
    }

    // call by 【Activity】 onActivityResult。
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Yodo1Game.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Callback for the result from requesting permissions。
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Yodo1Game.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public static Activity getActivity() {
        return activity;
    }

    /**
     * SDK 回调to C#
     * @param gameObject 回调到哪个gameobject
     * @param method 回调到哪个方法
     * @param msg 消息
     */
    public static void unitySendMessage(String gameObject, String method, String msg) {
        YLog.i("Yodo1SDK, Android call Unity --- callname ：  " + method + "   sendMsg:  " + msg);
        // The message is dropped with an error log when no listener is registered or the game
        // object or message is empty. For example, the empty string a converter returns after a
        // JSON failure is never forwarded. The method name is not checked.
        if (listener != null && !TextUtils.isEmpty(gameObject) && !TextUtils.isEmpty(msg)) {
            listener.unitySendMessage(gameObject, method, msg);
        } else {
            YLog.e("Yodo1SDK, Android sdk call wrong.");
        }
    }

}

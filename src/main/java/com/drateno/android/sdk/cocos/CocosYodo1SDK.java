/*
 * Entry point that native game code uses to start the SDK and to forward activity lifecycle events
 * to Yodo1Game. It also declares the native callbacks that the payment and UI classes invoke.
 * initSDK must run first, because it stores the activity in each helper class and their request
 * methods depend on it.
 */
package com.drateno.android.sdk.cocos;

import android.app.Activity;
import android.content.Intent;

import com.drateno.android.sdk.open.Yodo1Game;

/**
 * CocosSDK的入口类, 封装了接入SDK 的公用方法
 */
public class CocosYodo1SDK {
    /**
     * Public and static; assigned only by initSDK.
     */
    public static Activity mainActivity;

    /**
     * Must be called on the application and call any Activity onCreate
     *
     * @param activity
     * @param appKey
     */
    public static void initSDK(Activity activity, String appKey) {
        mainActivity = activity;

        // Yodo1Game.onCreate runs before Yodo1Game.initSDK, and the helper inits come after both,
        // so the payment listener is registered only once the SDK is initialised.
        Yodo1Game.onCreate(activity);

        Yodo1Game.initSDK(activity, appKey);

        CocosYodo1UserAccount.init(activity);

        CocosYodo1Payment.init(activity);

        CocosYodo1UI.init(activity);
    }

    /**
     * Property settings user consent
     *
     * @param consent
     */
    public static void setUserConsent(boolean consent) {
        Yodo1Game.setUserConsent(consent);
    }

    /**
     * Set for under the age of consent
     *
     * @param underAgeOfConsent
     */
    public static void setTagForUnderAgeOfConsent(boolean underAgeOfConsent) {
        Yodo1Game.setTagForUnderAgeOfConsent(underAgeOfConsent);
    }

    /**
     * Each lifecycle method forwards its arguments unchanged; the host activity has to call them
     * from its own matching callbacks.
     */
    public static void onResume(Activity activity) {
        Yodo1Game.onResume(activity);
    }

    public static void onPause(Activity activity) {
        Yodo1Game.onPause(activity);
    }

    public static void onDestroy(Activity activity) {
        Yodo1Game.onDestroy(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Yodo1Game.onNewIntent(activity, intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        Yodo1Game.onActivityResult(activity, requestCode, resultCode, intent);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        Yodo1Game.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * These methods are declared native, so they are implemented outside Java and reached through
     * JNI; calling one before its native library is loaded throws UnsatisfiedLinkError.
     */
    public static native void requestProductInfo(String productId, String fid, String productName, String productDesc, double productPrice, String currency);

    public static native void payState(int result, String productId);

    public static native void queryMissOrder(String goodid, String orderId);

    /**
     * Receives the resultCode from the exit callback in CocosYodo1UI.
     */
    public static native void exit(int resultCode);
}

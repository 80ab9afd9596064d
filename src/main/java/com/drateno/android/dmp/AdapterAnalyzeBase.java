package com.drateno.android.dmp;

import android.app.Activity;
import android.content.Context;

import com.drateno.sdk.kit.Yodo1Privacy;

import java.util.HashMap;

/**
 * Base of every analytics adapter that Yodo1AnalyticsAdapterFactory loads. Yodo1AnalyticsHelper and
 * Yodo1AnalyticsActivityObserver call these methods on each registered adapter; every method does
 * nothing here, so an adapter overrides only the calls its provider handles.
 */
public abstract class AdapterAnalyzeBase {

    /**
     * Lifecycle calls reach each registered adapter for every activity the observer sees once
     * Yodo1Analytics.initSDK has run.
     */
    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    /**
     * Receives the whole privacy object on every change, not only the field that changed.
     */
    public void setPrivacy(Yodo1Privacy privacy, Context context) {
    }

    /**
     * Two overloads, by string id and by int id; an adapter overrides whichever its provider uses.
     */
    public void onEvent(Context context, String eventId, HashMap<String, Object> params) {
    }

    public void onEvent(Context context, int eventId, HashMap<String, Object> params) {
    }

    public void missionBegin(String mission) {
    }

    public void missionCompleted(String mission) {
    }

    public void missionFailed(String mission, String cause) {
    }

    public void setAccount(Yodo1DMPAccount account) {
    }

    public void login(Yodo1DMPAccount account) {
    }

    public void logout() {
    }

    public void setPlayerLevel(int level) {
    }

    /**
     * For a request the pay object is filled in. For success and failure only the order id is set,
     * so other getters give null or 0.
     */
    public void onChargeRequest(Yodo1DMPPay pay) {
    }

    public void onChargeSuccess(Yodo1DMPPay pay) {
    }

    public void onChargeFail(Yodo1DMPPay pay) {
    }

    public void onReward(double virtualCurrencyAmount, int reason, String source) {
    }

    /**
     * Spelled as Yodo1AnalyticsHelper calls it.
     */
    public void onPurchanse(String item, int amount, double price) {
    }

    public void onUse(String item, int amount, double price) {
    }

    public void createRole(String name) {
    }

    // UMeng
    public void onTrack(Context context, String trackName) {
    }

    public void saveTrack(String trackName, String key, Object value) {
    }

    public void submitTrack(Context context, String trackName) {
    }

    public void onRegisterSuperProperty(Context context, String key, Object value) {
    }

    public void onUnregisterSuperProperty(Context context, String key) {
    }

    /**
     * Returns null, the same answer the helper gives when no UMeng adapter is registered.
     */
    public String onGetSuperProperty(Context context, String key) {
        return null;
    }

    /**
     * Returns null, the same as onGetSuperProperty.
     */
    public String onGetSuperPropertys(Context context) {
        return null;
    }

    public void onClearSuperProperties(Context context) {
    }

    // GameAnalytics
    public void setCustomDimension01(String customDimension) {
    }

    public void setCustomDimension02(String customDimension) {
    }

    public void setCustomDimension03(String customDimension) {
    }

    // Appsflyer
    public void onEventAppsflyer(Context context, String eventName, HashMap<String, Object> eventValues) {
    }

    // Swrve
    public void onEventSwrve(Context context, String eventId, HashMap<String, Object> params) {
    }

    public void onUserUpdateSwrve(HashMap<String, Object> params) {
    }

    /**
     * Yodo1Analytics.onValidateInAppPurchase passes null for productId and transactionId, and puts
     * publicKey and signature in receiptParams.
     */
    public void onValidateInAppPurchase(Context context, String productId, String price, String currencyType, String transactionId, String receipt, HashMap<String, String> receiptParams) {
    }
}

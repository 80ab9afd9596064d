/*
 * Static analytics entry points for Unity, with no state of their own. getStringParams and
 * getBoolParams read online config values through YOnlineConfigUtils and fall back to the caller's
 * default when the value is missing or not recognised. Every other method forwards its arguments
 * in the same order to the matching static method of UnityYodo1Analytics, sometimes under a
 * different name. The upper group logs each call and the lower group, from validateInAppPurchase
 * on, does not.
 */
package com.drateno.android.sdk.unity.local;

import android.text.TextUtils;

import com.drateno.analytics.unity.UnityYodo1Analytics;
import com.drateno.android.sdk.utils.YOnlineConfigUtils;
import com.drateno.sdk.kit.YLog;

import java.util.Locale;

public class UnityYodo1AnalyticsLocal {

    /**
     * Null and "" both count as empty through TextUtils.isEmpty and return defaultValue. A value
     * of only spaces is not empty and is returned as it stands, untrimmed.
     */
    public static String getStringParams(String key,String defaultValue){
        YLog.i("Yodo1SDK, Unity call Android --- StringParams ...");
        String params = YOnlineConfigUtils.getYodo1OnlineConfigParams(key);
        if (TextUtils.isEmpty(params)) {
            return defaultValue;
        } else {
            return params;
        }
    }

    /**
     * The value is trimmed and lower-cased before the match, so " ON " gives true and "Off" gives
     * false. Any other text, such as "yes" or "1", and a missing value all return defaultValue.
     */
    public static boolean getBoolParams(String key,boolean defaultValue){
        YLog.i("Yodo1SDK, Unity call Android --- getBoolParams ...");
        String params = YOnlineConfigUtils.getYodo1OnlineConfigParams(key);
        if (!TextUtils.isEmpty(params)&& "on".equals(params.trim().toLowerCase(Locale.getDefault()))) {
            return true;
        } else if (!TextUtils.isEmpty(params)&& "off".equals(params.trim().toLowerCase(Locale.getDefault()))) {
            return false;
        } else {
            return defaultValue;
        }
    }

    /**
     * Mission and event calls keep their argument order; the method names are used exactly as they
     * appear in UnityYodo1Analytics.
     */
    public static void onMissionBegion(String mission) {
        YLog.i("Yodo1SDK, Unity call Android --- onMissionBegion ...");
        UnityYodo1Analytics.onMissionBegion(mission);
    }

    public static void onMissionCompleted(String mission) {
        YLog.i("Yodo1SDK, Unity call Android --- onMissionCompleted ...");
        UnityYodo1Analytics.onMissionCompleted(mission);
    }

    public static void onMissionFailed(String mission, String cause) {
        YLog.i("Yodo1SDK, Unity call Android --- onMissionFailed ...");
        UnityYodo1Analytics.onMissionFailed(mission, cause);
    }

    public static void customEvent(String event, String jsonData) {
        YLog.i("Yodo1SDK, Unity call Android --- customEvent ...");
        UnityYodo1Analytics.onCustomEvent(event, jsonData);
    }

    public static void customEventAppsflyer(String event, String jsonData) {
        YLog.i("Yodo1SDK, Unity call Android --- customEventAppsflyer ...");
        UnityYodo1Analytics.onCustomEventAppsflyer(event, jsonData);
    }

    public static void customEventSwrve(String event, String jsonData) {
        YLog.i("Yodo1SDK, Unity call Android --- customEventSwrve ...");
        UnityYodo1Analytics.onCustomEventSwrve(event, jsonData);
    }

    public static void userUpdateSwrve(String jsonData) {
        YLog.i("Yodo1SDK, Unity call Android --- userUpdateSwrve ...");
        UnityYodo1Analytics.onUserUpdateSwrve(jsonData);
    }

    /**
     * Forwards to onChargeRequest, not to a method of the same name; the two amounts stay doubles
     * and paymentType stays an int.
     */
    public static void onRechargeRequest(String orderId, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount, int paymentType) {
        YLog.i("Yodo1SDK, Unity call Android --- onRechargeRequest ...");
        UnityYodo1Analytics.onChargeRequest(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
    }

    public static void onRechargeSuccess(String orderID) {
        YLog.i("Yodo1SDK, Unity call Android --- onRechargeSuccess ...");
        UnityYodo1Analytics.onChargeSuccess(orderID);
    }

    public static void onRechargeFail(String orderID) {
        YLog.i("Yodo1SDK, Unity call Android --- onRechargeFail ...");
        UnityYodo1Analytics.onChargeFail(orderID);
    }

    /**
     * Forwards to onPurchase; number is a count and gamecoin is passed as a double.
     */
    public static void onPurchanseGamecoin(String iapId, int number, double gamecoin) {
        YLog.i("Yodo1SDK, Unity call Android --- onPurchanseGamecoin ...");
        UnityYodo1Analytics.onPurchase(iapId, number, gamecoin);
    }

    public static void onUseItem(String item, int number, double gamecoin) {
        YLog.i("Yodo1SDK, Unity call Android --- onUseItem ...");
        UnityYodo1Analytics.onUseItem(item, number, gamecoin);
    }
    
    /**
     * Its log line uses a different prefix from the rest, so it will not show up in a search for
     * the "Unity call Android" lines.
     */
    public static void createRole(final String role) {
        YLog.i("call Yodo1AnalyticsLocal createRole ...");
        UnityYodo1Analytics.createRole(role);
    }

    /**
     * Forwards to onReward with the same three arguments in order.
     */
    public static void onGameReward(double reward, int reason, String object) {
        YLog.i("Yodo1SDK, Unity call Android --- onGameReward ...");
        UnityYodo1Analytics.onReward(reward, reason, object);
    }

    public static void setPlayerLevel(int level) {
        YLog.i("Yodo1SDK, Unity call Android --- setPlayerLevel ...");
        UnityYodo1Analytics.setPlayerLevel(level);
    }

    /**
     * All five purchase fields stay strings, price included; nothing here checks or converts them.
     */
    public static void validateInAppPurchase(String publicKey, String signature, String purchaseData, String price, String currency) {
        UnityYodo1Analytics.onValidateInAppPurchase(publicKey, signature, purchaseData, price, currency);
    }

    public static void onTrack(String eventId) {
        UnityYodo1Analytics.onTrack(eventId);
    }

    /**
     * The Int, Float and Double variants all take the value as a String and pass it on unparsed.
     * The save calls and submitTrack are linked here only by the shared eventId.
     */
    public static void saveTrackWithEventNameIntValue(String eventId, String key, String value) {
        UnityYodo1Analytics.saveTrackWithEventNameIntValue(eventId, key, value);
    }

    public static void saveTrackWithEventName(String eventId, String key, String value) {
        UnityYodo1Analytics.saveTrackWithEventName(eventId, key, value);
    }

    public static void saveTrackWithEventNameFloatValue(String eventId, String key, String value) {
        UnityYodo1Analytics.saveTrackWithEventNameFloatValue(eventId, key, value);
    }

    public static void saveTrackWithEventNameDoubleValue(String eventId, String key, String value) {
        UnityYodo1Analytics.saveTrackWithEventNameDoubleValue(eventId, key, value);
    }

    public static void submitTrack(String eventId) {
        UnityYodo1Analytics.submitTrack(eventId);
    }

    /**
     * As with the track calls, typed super-property values arrive as strings and are forwarded
     * without conversion.
     */
    public static void onRegisterSuperPropertyWithIntValue(String key, String value) {
        UnityYodo1Analytics.onRegisterSuperPropertyWithIntValue(key, value);
    }

    public static void onRegisterSuperProperty(String key, String value) {
        UnityYodo1Analytics.onRegisterSuperProperty(key, value);
    }

    public static void onRegisterSuperPropertyWithFloatValue(String key, String value) {
        UnityYodo1Analytics.onRegisterSuperPropertyWithFloatValue(key, value);
    }

    public static void onRegisterSuperPropertyWithDoubleValue(String key, String value) {
        UnityYodo1Analytics.onRegisterSuperPropertyWithDoubleValue(key, value);
    }

    public static void onUnregisterSuperProperty(String key) {
        UnityYodo1Analytics.onUnregisterSuperProperty(key);
    }

    /**
     * Returns whatever UnityYodo1Analytics gives back, unchanged, and onGetSuperPropertys does the
     * same for all properties at once.
     */
    public static String onGetSuperProperty(String key) {
        return UnityYodo1Analytics.onGetSuperProperty(key);
    }

    public static String onGetSuperPropertys() {
        return UnityYodo1Analytics.onGetSuperPropertys();
    }

    public static void onClearSuperProperties() {
        UnityYodo1Analytics.onClearSuperProperties();
    }

    /**
     * The three dimension setters each pass a single string straight through.
     */
    public static void onSetGACustomDimension01(String name) {
        UnityYodo1Analytics.onSetGACustomDimension01(name);
    }

    public static void onSetGACustomDimension02(String alias) {
        UnityYodo1Analytics.onSetGACustomDimension02(alias);
    }

    public static void onSetGACustomDimension03(String value) {
        UnityYodo1Analytics.onSetGACustomDimension03(value);
    }
}

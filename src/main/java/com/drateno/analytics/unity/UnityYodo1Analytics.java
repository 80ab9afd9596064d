/*
 * Bridges calls from Unity into the Yodo1Analytics facade, turning the string-only arguments Unity
 * sends into the maps, lists and numbers the facade takes. initSDK parses one JSON config string
 * into a Yodo1GASetting, registers it and an optional user id, then starts the SDK. initSDK also
 * stores the Activity in a static field that onTrack, submitTrack and every super-property method
 * pass along, so those calls need initSDK to have run first. The custom-event methods flatten a
 * JSON object string into a map of string values. The typed saveTrack and super-property variants
 * parse their string Value into the named number type.
 */
package com.drateno.analytics.unity;

import android.app.Activity;
import android.text.TextUtils;

import com.drateno.analytics.entity.Yodo1GASetting;
import com.drateno.analytics.open.Yodo1Analytics;
import com.drateno.sdk.kit.YLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnityYodo1Analytics {

    /**
     * Assigned only in initSDK, before the JSON is parsed; until initSDK runs, every method that
     * forwards it passes null.
     */
    private static Activity activity;

    /**
     * params must be a JSON object string and every key in it is optional. Dimension settings and
     * the user-id binding are applied before Yodo1Analytics.initSDK. On malformed JSON the
     * exception is printed and nothing is initialised, but activity has already been stored.
     */
    public static void initSDK(Activity app, String params) {
        activity = app;
        try {
            JSONObject object = new JSONObject(params);
            // A missing appKey is passed to initSDK as an empty string rather than stopping
            // initialisation.
            String appkey = "";
            if (object.has("appKey")) {
                appkey = object.optString("appKey");
            }
            String appsflyerCustomUserID = "";
            JSONArray gaCustomDimensions = null;
            JSONArray gaCustomDimensions02 = null;
            JSONArray gaCustomDimensions03 = null;
            JSONArray gaResourceCurrencies = null;
            JSONArray gaResourceItemTypes = null;

            // optJSONArray gives null when the value is not an array, so
            // "gaCustomDimensions01":"x" is skipped just like an absent key.
            if (object.has("gaCustomDimensions01"))
                gaCustomDimensions = object.optJSONArray("gaCustomDimensions01");
            if (object.has("gaCustomDimensions02"))
                gaCustomDimensions02 = object.optJSONArray("gaCustomDimensions02");
            if (object.has("gaCustomDimensions03"))
                gaCustomDimensions03 = object.optJSONArray("gaCustomDimensions03");
            if (object.has("gaResourceCurrencies"))
                gaResourceCurrencies = object.optJSONArray("gaResourceCurrencies");
            if (object.has("gaResourceItemTypes"))
                gaResourceItemTypes = object.optJSONArray("gaResourceItemTypes");

            if (object.has("appsflyerCustomUserID"))
                appsflyerCustomUserID = object.optString("appsflyerCustomUserID");

            // Only arrays that were present reach a setter, so a list the config leaves out keeps
            // whatever default Yodo1GASetting has.
            Yodo1GASetting setting = new Yodo1GASetting();
            if (gaCustomDimensions != null)
                setting.setGaCustomDimensions01(getList(gaCustomDimensions));
            if (gaCustomDimensions02 != null)
                setting.setGaCustomDimensions02(getList(gaCustomDimensions02));
            if (gaCustomDimensions03 != null)
                setting.setGaCustomDimensions03(getList(gaCustomDimensions03));
            if (gaResourceCurrencies != null)
                setting.setGaResourceCurrencies(getList(gaResourceCurrencies));
            if (gaResourceItemTypes != null)
                setting.setGaResourceItemTypes(getList(gaResourceItemTypes));

            Yodo1Analytics.gaCustomDimensions(setting);

            // The id is bound only when it is non-empty, e.g. "" or an absent key skips the call.
            if (!TextUtils.isEmpty(appsflyerCustomUserID))
                Yodo1Analytics.bindAppsflyerCustomUserIdToSwrve(appsflyerCustomUserID);

            Yodo1Analytics.initSDK(app, appkey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each element is read with getString into a new list. If a read throws, the exception is
     * printed and the elements copied so far are returned, so a failure at index 2 returns indices
     * 0 and 1. A null array fails on length() and yields an empty list.
     */
    public static ArrayList<String> getList(JSONArray gaCustomDimensionsStr) {
        ArrayList<String> lists = new ArrayList<>();
        try {
            for (int i = 0; i < gaCustomDimensionsStr.length(); i++) {
                lists.add(gaCustomDimensionsStr.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;
    }

    public static void setUserConsent(boolean agree) {
        Yodo1Analytics.setUserConsent(agree);
    }

    public static void setTagForUnderAgeOfConsent(boolean underaged) {
        Yodo1Analytics.setTagForUnderAgeOfConsent(underaged);
    }

    public static void setDoNotSell(boolean enable) {
        Yodo1Analytics.setDoNotSell(enable);
    }

    public static void onMissionBegion(String missionId) {

        YLog.d("Unity calls the android onMissionBegion method ...");
        Yodo1Analytics.onMissionBegion(missionId);
    }

    public static void onMissionCompleted(String missionId) {

        YLog.d("Unity calls the android onMissionCompleted method ...");
        Yodo1Analytics.onMissionCompleted(missionId);
    }

    public static void onMissionFailed(String missionId, String failedCause) {

        YLog.d("Unity calls the android onMissionFailed method ...");
        Yodo1Analytics.onMissionFailed(missionId, failedCause);
    }

    /**
     * data is a JSON object string whose values are all stored as Strings. Null or empty data
     * still sends the event with an empty map. If the JSON fails to parse or a value can't be
     * read, the exception is printed and no event is sent.
     */
    public static void onCustomEvent(String eventName, String data) {

        YLog.d("Unity calls the android onCustomEvent method ...");

        Map<String, Object> event = new HashMap<>();

        if (data != null && !data.isEmpty()) {
            try {
                JSONObject obj = new JSONObject(data);

                Iterator<String> it = obj.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = obj.getString(key);

                    event.put(key, value);
                }
                Yodo1Analytics.onCustomEvent(eventName, event);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Yodo1Analytics.onCustomEvent(eventName, event);
        }
    }

    /**
     * Follows the same parsing rules as onCustomEvent, but sends through the Appsflyer-specific
     * call.
     */
    public static void onCustomEventAppsflyer(String eventName, String data) {

        YLog.d("Unity calls the android onCustomEventAppsflyer method ...");

        Map<String, Object> map = new HashMap<>();

        if (data != null && !data.isEmpty()) {
            try {
                JSONObject obj = new JSONObject(data);

                Iterator<String> it = obj.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = obj.getString(key);

                    map.put(key, value);
                }
                Yodo1Analytics.onCustomEventAppsflyer(eventName, map);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Yodo1Analytics.onCustomEventAppsflyer(eventName, map);
        }
    }

    /**
     * Unlike the two methods above, null or empty data sends null instead of an empty map.
     */
    public static void onCustomEventSwrve(String eventName, String data) {

        YLog.d("Unity calls the android customEventSwrve method ...");

        if (data != null && !data.isEmpty()) {
            Map<String, Object> event = new HashMap<>();

            try {
                JSONObject obj = new JSONObject(data);

                Iterator<String> it = obj.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = obj.getString(key);

                    event.put(key, value);
                }
                Yodo1Analytics.onCustomEventSwrve(eventName, event);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Yodo1Analytics.onCustomEventSwrve(eventName, null);
        }
    }

    /**
     * Nothing is sent when data is null, empty or unparsable; a parse error is printed.
     */
    public static void onUserUpdateSwrve(String data) {

        YLog.d("Unity calls the android onUserUpdateSwrve method ...");

        Map<String, Object> event = new HashMap<>();

        if (data != null && !data.isEmpty()) {
            try {
                JSONObject obj = new JSONObject(data);

                Iterator<String> it = obj.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    // Each value is read with getString, so the update map holds only String
                    // values.
                    String value = obj.getString(key);

                    event.put(key, value);
                }
                Yodo1Analytics.onUserUpdateSwrve(event);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards all six arguments unchanged; amounts stay doubles and paymentType an int.
     */
    public static void onChargeRequest(String orderId, String productId,
                                       double currencyAmount, String currencyType,
                                       double virtualCurrencyAmount,
                                       int paymentType) {

        YLog.d("Unity calls the android onChargeRequest method ...");

        Yodo1Analytics.onChargeRequest(orderId, productId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
    }

    public static void onChargeSuccess(String orderId) {

        YLog.d("Unity calls the android onChargeSuccess method ...");
        Yodo1Analytics.onChargeSuccess(orderId);
    }

    public static void onChargeFail(String orderId) {
        YLog.d("Unity calls the android chargeFail method ...");
        Yodo1Analytics.onChargeFail(orderId);
    }

    public static void onPurchase(String item, int number, double price) {
        YLog.d("Unity calls the android onPurchase method ...");
        Yodo1Analytics.onPurchase(item, number, price);
    }

    public static void onUseItem(String item, int number, double price) {
        YLog.d("Unity calls the android onUseItem method ...");
        Yodo1Analytics.onUseItem(item, number, price);
    }

    public static void createRole(String roleType) {

        YLog.d("Unity calls the android createRole method ...");
        Yodo1Analytics.createRole(roleType);
    }

    public static void onReward(double virtualCurrencyAmount,
                                int reason,
                                String reasonString) {

        YLog.d("Unity calls the android onReward method ...");

        Yodo1Analytics.onReward(virtualCurrencyAmount, reason, reasonString);
    }

    public static void setPlayerLevel(int level) {

        YLog.d("Unity calls the android setPlayerLevel method ...");

        Yodo1Analytics.setPlayerLevel(level);
    }

    public static void onValidateInAppPurchase(String transactionNumber, String singatureData, String purchaseResult, String key, String value) {
        YLog.d("Unity calls the android onValidateInAppPurchase method ...");

        Yodo1Analytics.onValidateInAppPurchase(transactionNumber, singatureData, purchaseResult, key, value);
    }

    /**
     * Uses the Activity stored by initSDK.
     */
    public static void onTrack(String eventName) {
        YLog.d("Unity calls the android onTrack method ...");

        Yodo1Analytics.onTrack(activity, eventName);
    }

    /**
     * Value goes through Integer.parseInt, so "12" saves 12. "12.5", text or null throws
     * NumberFormatException out of this method, and nothing is saved.
     */
    public static void saveTrackWithEventNameIntValue(String EventName, String Key, String Value) {
        YLog.d("Unity calls the android saveTrack method with event name and Integer value ...");

        Yodo1Analytics.saveTrack(EventName, Key, Integer.parseInt(Value));
    }

    public static void saveTrackWithEventName(String EventName, String Key, String Value) {
        YLog.d("Unity calls the android saveTrack method with event name and String value ...");

        Yodo1Analytics.saveTrack(EventName, Key, Value);
    }

    /**
     * Float.parseFloat turns "1.5" into 1.5f. Text that is not a number throws
     * NumberFormatException to the caller.
     */
    public static void saveTrackWithEventNameFloatValue(String EventName, String Key, String Value) {
        YLog.d("Unity calls the android saveTrack method with event name and Float value ...");

        Yodo1Analytics.saveTrack(EventName, Key, Float.parseFloat(Value));
    }

    public static void saveTrackWithEventNameDoubleValue(String EventName, String Key, String Value) {
        YLog.d("Unity calls the android saveTrack method with event name and Double value ...");

        Yodo1Analytics.saveTrack(EventName, Key, Double.parseDouble(Value));
    }

    /**
     * Submits under EventName with the Activity stored by initSDK, after any saveTrack calls made
     * for it.
     */
    public static void submitTrack(String EventName) {
        YLog.d("Unity calls the android submitTrack method ...");

        Yodo1Analytics.submitTrack(activity, EventName);
    }

    /**
     * The typed variants parse Value like the saveTrack ones, e.g. "7" becomes int 7. A parse
     * failure throws before the facade is called.
     */
    public static void onRegisterSuperPropertyWithIntValue(String Key, String Value) {
        YLog.d("Unity calls the android onRegisterSuperProperty method with Integer value ...");

        Yodo1Analytics.onRegisterSuperProperty(activity, Key, Integer.parseInt(Value));
    }

    public static void onRegisterSuperProperty(String Key, String Value) {
        YLog.d("Unity calls the android onRegisterSuperProperty method with String value ...");

        Yodo1Analytics.onRegisterSuperProperty(activity, Key, Value);
    }

    public static void onRegisterSuperPropertyWithFloatValue(String Key, String Value) {
        YLog.d("Unity calls the android onRegisterSuperProperty method with Float value ...");

        Yodo1Analytics.onRegisterSuperProperty(activity, Key, Float.parseFloat(Value));
    }

    public static void onRegisterSuperPropertyWithDoubleValue(String Key, String Value) {
        YLog.d("Unity calls the android onRegisterSuperProperty method with Double value ...");

        Yodo1Analytics.onRegisterSuperProperty(activity, Key, Double.parseDouble(Value));
    }

    public static void onUnregisterSuperProperty(String Key) {
        YLog.d("Unity calls the android onUnregisterSuperProperty method ...");

        Yodo1Analytics.onUnregisterSuperProperty(activity, Key);
    }

    /**
     * Returns the facade's string unchanged; this bridge adds no conversion or default.
     */
    public static String onGetSuperProperty(String Key) {
        YLog.d("Unity calls the android onGetSuperProperty method ...");

        return Yodo1Analytics.onGetSuperProperty(activity, Key);
    }

    public static String onGetSuperPropertys() {
        YLog.d("Unity calls the android onGetSuperPropertys method ...");

        return Yodo1Analytics.onGetSuperPropertys(activity);
    }

    public static void onClearSuperProperties() {
        YLog.d("Unity calls the android onClearSuperProperties method ...");

        Yodo1Analytics.onClearSuperProperties(activity);
    }

    /**
     * Sets one dimension at a time; the lists given in initSDK are registered separately through
     * gaCustomDimensions.
     */
    public static void onSetGACustomDimension01(String dimensionName) {
        YLog.d("Unity calls the android onSetGACustomDimension01 method ...");

        Yodo1Analytics.setCustomDimension01(dimensionName);
    }

    public static void onSetGACustomDimension02(String dimensionName) {
        YLog.d("Unity calls the android onSetGACustomDimension02 method ...");

        Yodo1Analytics.setCustomDimension02(dimensionName);
    }

    public static void onSetGACustomDimension03(String dimensionName) {
        YLog.d("Unity calls the android onSetGACustomDimension03 method ...");

        Yodo1Analytics.setCustomDimension03(dimensionName);
    }
}

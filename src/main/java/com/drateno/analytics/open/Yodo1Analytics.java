package com.drateno.analytics.open;

import android.app.Activity;
import android.content.Context;

import com.drateno.analytics.entity.Yodo1GASetting;
import com.drateno.analytics.exception.Yodo1CheckSignException;
import com.drateno.analytics.factory.Yodo1AnalyticsActivityObserver;
import com.drateno.analytics.helper.Yodo1AnalyticsHelper;
import com.drateno.android.dmp.Yodo1AnalyticsBuilder;
import com.drateno.android.dmp.Yodo1DMPAccount;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1Privacy;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics interface for the game. Every call goes on to Yodo1AnalyticsHelper; a call the helper
 * refuses because the package signature is not listed in check_sign is logged here and dropped.
 */
public class Yodo1Analytics {

    private static final String TAG = "[Yodo1Analytics] ";

    /**
     * One privacy object, as in Yodo1Game: each setter changes one field and sends all of them.
     */
    private static Yodo1Privacy privacy = new Yodo1Privacy();

    /**
     * Guards the one-time registration below. A later initSDK with another activity adds no second
     * observer, so lifecycle calls do not reach the adapters twice.
     */
    private static boolean observerRegistered = false;

    private static Yodo1AnalyticsHelper helper() {
        return Yodo1AnalyticsHelper.getInstance();
    }

    /**
     * Only the log line marks a refused call; the game gets no result either way.
     */
    private static void refused(String method, Yodo1CheckSignException e) {
        YLog.e(TAG + method + " refused: " + e.getMessage());
    }

    /**
     * Keeps the app key for the adapters, starts them with the activity, and registers the
     * observer that hands this activity's later lifecycle to them (once per process).
     */
    public static void initSDK(Activity activity, String appKey) {
        YLog.d(TAG + "initSDK, appKey: " + appKey);
        // Set before helper().initSDK, because the builder holds the key for adapters to read in
        // onCreate.
        Yodo1AnalyticsBuilder.getInstance().setAppKey(appKey);
        helper().initSDK(activity);
        if (!observerRegistered) {
            // Registered on the application, so it sees the activities that follow. This
            // activity's creation has already passed, which is why initSDK starts the adapters
            // itself.
            activity.getApplication().registerActivityLifecycleCallbacks(new Yodo1AnalyticsActivityObserver());
            observerRegistered = true;
        }
    }

    /**
     * For a GameAnalytics adapter, which this build does not include: only logged.
     */
    public static void gaCustomDimensions(Yodo1GASetting setting) {
        YLog.d(TAG + "gaCustomDimensions");
    }

    /**
     * For Appsflyer and Swrve adapters, which this build does not include: only logged.
     */
    public static void bindAppsflyerCustomUserIdToSwrve(String customUserId) {
        YLog.d(TAG + "bindAppsflyerCustomUserIdToSwrve, customUserId: " + customUserId);
    }

    /**
     * Each setter sends the whole privacy object, so values set earlier stay in effect. A field
     * never set keeps Yodo1Privacy's default.
     */
    public static void setUserConsent(boolean consent) {
        privacy.setHasUserConsent(consent);
        helper().setPrivacy(privacy);
    }

    public static void setTagForUnderAgeOfConsent(boolean underAgeOfConsent) {
        privacy.setAgeRestrictedUser(underAgeOfConsent);
        helper().setPrivacy(privacy);
    }

    public static void setDoNotSell(boolean doNotSell) {
        privacy.setDoNotSell(doNotSell);
        helper().setPrivacy(privacy);
    }

    public static void onMissionBegion(String missionId) {
        // Only a refused signature check is caught; any other exception from the helper reaches
        // the caller. The same holds for every try below.
        try {
            helper().missionBegin(missionId);
        } catch (Yodo1CheckSignException e) {
            refused("onMissionBegion", e);
        }
    }

    public static void onMissionCompleted(String missionId) {
        try {
            helper().missionCompleted(missionId);
        } catch (Yodo1CheckSignException e) {
            refused("onMissionCompleted", e);
        }
    }

    public static void onMissionFailed(String missionId, String cause) {
        try {
            helper().missionFailed(missionId, cause);
        } catch (Yodo1CheckSignException e) {
            refused("onMissionFailed", e);
        }
    }

    public static void onCustomEvent(String eventName, Map<String, Object> params) {
        try {
            helper().event(eventName, params);
        } catch (Yodo1CheckSignException e) {
            refused("onCustomEvent", e);
        }
    }

    public static void onCustomEventAppsflyer(String eventName, Map<String, Object> eventValues) {
        try {
            helper().onEventAppsflyer(eventName, eventValues);
        } catch (Yodo1CheckSignException e) {
            refused("onCustomEventAppsflyer", e);
        }
    }

    public static void onCustomEventSwrve(String eventName, Map<String, Object> params) {
        try {
            helper().onEventSwrve(eventName, params);
        } catch (Yodo1CheckSignException e) {
            refused("onCustomEventSwrve", e);
        }
    }

    public static void onUserUpdateSwrve(Map<String, Object> params) {
        try {
            helper().onUserUpdateSwrve(params);
        } catch (Yodo1CheckSignException e) {
            refused("onUserUpdateSwrve", e);
        }
    }

    public static void onChargeRequest(String orderId, String productId, double currencyAmount, String currencyType, double virtualCurrencyAmount, int paymentType) {
        try {
            helper().onChargeRequest(orderId, productId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
        } catch (Yodo1CheckSignException e) {
            refused("onChargeRequest", e);
        }
    }

    /**
     * Only the order id goes on, so adapters can tie a success or a failure to its request by that
     * id alone.
     */
    public static void onChargeSuccess(String orderId) {
        try {
            helper().onChargeSuccess(orderId);
        } catch (Yodo1CheckSignException e) {
            refused("onChargeSuccess", e);
        }
    }

    public static void onChargeFail(String orderId) {
        try {
            helper().onChargeFail(orderId);
        } catch (Yodo1CheckSignException e) {
            refused("onChargeFail", e);
        }
    }

    public static void onPurchase(String item, int number, double price) {
        try {
            // onPurchanse is the helper's spelling of onPurchase.
            helper().onPurchanse(item, number, price);
        } catch (Yodo1CheckSignException e) {
            refused("onPurchase", e);
        }
    }

    public static void onUseItem(String item, int number, double price) {
        try {
            helper().onUse(item, number, price);
        } catch (Yodo1CheckSignException e) {
            refused("onUseItem", e);
        }
    }

    public static void createRole(String roleName) {
        try {
            helper().createRole(roleName);
        } catch (Yodo1CheckSignException e) {
            refused("createRole", e);
        }
    }

    public static void onReward(double virtualCurrencyAmount, int reason, String source) {
        try {
            helper().onReward(virtualCurrencyAmount, reason, source);
        } catch (Yodo1CheckSignException e) {
            refused("onReward", e);
        }
    }

    public static void setPlayerLevel(int level) {
        try {
            helper().setPlayerLevel(level);
        } catch (Yodo1CheckSignException e) {
            refused("setPlayerLevel", e);
        }
    }

    /**
     * A Google Play purchase: price and currency go as they are, the purchase data is the receipt,
     * and the public key and signature travel in the receipt parameters. The purchase gives no
     * separate product or transaction id.
     */
    public static void onValidateInAppPurchase(String publicKey, String signature, String purchaseData, String price, String currency) {
        // Built fresh for each call, so the receipt parameters hold only these two keys.
        HashMap<String, String> receiptParams = new HashMap<>();
        receiptParams.put("publicKey", publicKey);
        receiptParams.put("signature", signature);
        try {
            // The arguments follow AdapterAnalyzeBase.onValidateInAppPurchase after its context.
            // The two nulls are productId and transactionId.
            helper().onValidateInAppPurchase(null, price, currency, null, purchaseData, receiptParams);
        } catch (Yodo1CheckSignException e) {
            refused("onValidateInAppPurchase", e);
        }
    }

    /**
     * Unlike the calls above, the track and super-property calls go to the helper with no catch
     * for a refused signature.
     */
    public static void onTrack(Context context, String trackName) {
        helper().onTrack(context, trackName);
    }

    public static void saveTrack(String trackName, String key, Object value) {
        helper().saveTrack(trackName, key, value);
    }

    public static void submitTrack(Context context, String trackName) {
        helper().submitTrack(context, trackName);
    }

    public static void onRegisterSuperProperty(Context context, String key, Object value) {
        helper().onRegisterSuperProperty(context, key, value);
    }

    public static void onUnregisterSuperProperty(Context context, String key) {
        helper().onUnregisterSuperProperty(context, key);
    }

    /**
     * Gives null when no UMeng adapter is registered.
     */
    public static String onGetSuperProperty(Context context, String key) {
        return helper().onGetSuperProperty(context, key);
    }

    public static String onGetSuperPropertys(Context context) {
        return helper().onGetSuperPropertys(context);
    }

    public static void onClearSuperProperties(Context context) {
        helper().onClearSuperProperties(context);
    }

    /**
     * Meant for a GameAnalytics adapter; with none registered the value goes nowhere.
     */
    public static void setCustomDimension01(String customDimension) {
        helper().setCustomDimension01(customDimension);
    }

    public static void setCustomDimension02(String customDimension) {
        helper().setCustomDimension02(customDimension);
    }

    public static void setCustomDimension03(String customDimension) {
        helper().setCustomDimension03(customDimension);
    }

    public static void login(Yodo1DMPAccount account) {
        // The account is handed on as the caller filled it; unset fields stay null or 0.
        try {
            helper().login(account);
        } catch (Yodo1CheckSignException e) {
            refused("login", e);
        }
    }

    public static void logout() {
        try {
            helper().logout();
        } catch (Yodo1CheckSignException e) {
            refused("logout", e);
        }
    }

    public static void setAccount(Yodo1DMPAccount account) {
        try {
            helper().setAccount(account);
        } catch (Yodo1CheckSignException e) {
            refused("setAccount", e);
        }
    }
}

/*
 * Fans analytics calls out to the adapters that Yodo1AnalyticsAdapterFactory returns. Callers get
 * the shared helper from getInstance and must first pass an Activity to initSDK, which keeps it in
 * a static context and calls onCreate on each adapter. Each method that declares
 * Yodo1CheckSignException runs check first; a failed signature match throws before any adapter is
 * reached, and check always fails until initSDK has stored an Activity. Broadcast methods loop
 * over every non-null adapter, while the UMeng, GameAnalytics, Appsflyer and Swrve methods look up
 * one adapter by its DMPType name and do nothing when it is absent.
 */
package com.drateno.analytics.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.drateno.analytics.exception.Yodo1CheckSignException;
import com.drateno.android.dmp.AdapterAnalyzeBase;
import com.drateno.android.dmp.Yodo1AnalyticsAdapterFactory;
import com.drateno.android.dmp.Yodo1AnalyticsBuilder;
import com.drateno.android.dmp.Yodo1DMPAccount;
import com.drateno.android.dmp.Yodo1DMPPay;
import com.drateno.sdk.kit.MD5EncodeUtil;
import com.drateno.sdk.kit.SHAUtils;
import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1Privacy;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class Yodo1AnalyticsHelper {

    /**
     * Key looked up in the basic config by check; its value is a comma-separated list of accepted
     * signature digests.
     */
    public static final String CONFIG_KEY_DMP_SIGN = "check_sign";

    /**
     * Static, so every caller shares the one Activity stored by initSDK; adapter calls and check
     * read it from here, and it stays null until initSDK succeeds.
     */
    private static Context context;
    /**
     * Guards initSDK so the adapters get onCreate only once per helper instance.
     */
    private boolean initialized;

    public static Yodo1AnalyticsHelper instance;

    public static final String TAG = "Yodo1AnalyticsHelper ";

    /**
     * Lazily creates the single helper; synchronized so two threads racing on the first call
     * cannot each build one and split the initialized flag between them.
     */
    public synchronized static Yodo1AnalyticsHelper getInstance() {
        if (instance == null) {
            instance = new Yodo1AnalyticsHelper();
        }

        return instance;
    }

    /**
     * Only the first call with an Activity has any effect: the adapters start with one, so a call
     * with another context, such as the application, is ignored. The flag is set before any adapter
     * runs, so a later call returns early even if this one threw part-way.
     */
    public void initSDK(Context ctx) {
        // A null ctx fails the instanceof test too, so it is ignored the same way as a
        // non-Activity context.
        if (initialized || !(ctx instanceof Activity)) {
            return;
        }
        initialized = true;
        Yodo1AnalyticsHelper.context = ctx;
        // Stores the runtime class name of the Activity passed in.
        Yodo1SharedPreferences.put(context, "DRATENO_MAIN_CLASS_ANALYTICS", context.getClass().getName());

        // Each adapter receives onCreate with the same Activity; map entries whose value is null
        // are skipped here and in every other loop.
        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        for (Map.Entry<String, AdapterAnalyzeBase> entry : adapterAnalyzes.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            // The cast holds because the guard above only lets Activity contexts through, and
            // context was just set to ctx.
            entry.getValue().onCreate((Activity) context);
        }
    }

    // Verifies the app's signing certificate hash against the configured allowed list
    private void check() throws Yodo1CheckSignException {
        // Stays false unless a configured entry matches, so a null context, an empty config value
        // or no match all end in the exception.
        boolean pass = false;
        if (null != Yodo1AnalyticsHelper.context) {
            // The digest is built in three steps: the signature from SysUtils is hashed by
            // SHAUtils.getSHA, every "-" is removed from that hash string, and the result is
            // MD5-encoded; configured entries must hold this final MD5 form.
            String signature = MD5EncodeUtil.MD5Encode(SHAUtils
                    .getSHA(SysUtils.getSignature(context)).replace("-", ""));
            String sign = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(CONFIG_KEY_DMP_SIGN);
            if (!TextUtils.isEmpty(sign)) {
                // Entries are split on commas and trimmed before comparing, so a value of "abc,
                // def" yields "abc" and "def" and a digest equal to "def" passes.
                String[] signs = sign.split(",");
                if (signs != null) {
                    for (int i = 0; i < signs.length; i++) {
                        if (signature.equals(signs[i].trim())) {
                            pass = true;
                            break;
                        }
                    }
                }
            }
        }
        // Logs an error saying every statistic will fail, then throws so the calling method stops
        // before reaching any adapter.
        if (!pass) {
            YLog.e(TAG + "验证签名失败! 将导致统计全部失效, 请检查你的包签名");
            throw new Yodo1CheckSignException();
        }
    }

    /**
     * Does not call check, so privacy settings reach the adapters even before initSDK or when the
     * signature does not match; in that case the adapters receive a null context.
     */
    public void setPrivacy(Yodo1Privacy privacy) {
        YLog.i(TAG + " setPrivacy call ...");
        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        for (Map.Entry<String, AdapterAnalyzeBase> entry : adapterAnalyzes.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            entry.getValue().setPrivacy(privacy, context);
        }
    }

    /**
     * Calls check first, then copies params once; if any adapter throws, the adapters later in the
     * HashMap's unspecified iteration order are not called.
     */
    public void event(String eventID, Map<String, Object> params) throws Yodo1CheckSignException {
        YLog.i(TAG + "event call ...");
        check();
        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        // All adapters share this one copy, so a change made by one adapter is seen by the ones
        // after it, while the caller's map is left alone.
        HashMap<String, Object> map = copyOf(params);
        for (Map.Entry<String, AdapterAnalyzeBase> entry : adapterAnalyzes.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            entry.getValue().onEvent(context, eventID, map);
        }
    }

    /**
     * Same flow as the String overload, with the numeric event id handed to the adapters' int
     * onEvent.
     */
    public void event(int eventID, Map<String, Object> params) throws Yodo1CheckSignException {
        YLog.i(TAG + "event call ...");
        check();
        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        HashMap<String, Object> map = copyOf(params);
        for (Map.Entry<String, AdapterAnalyzeBase> entry : adapterAnalyzes.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            entry.getValue().onEvent(context, eventID, map);
        }
    }

    /**
     * Each mission method runs check, then passes the mission name unchanged to every non-null
     * adapter; missionFailed also forwards the cause.
     */
    public void missionBegin(String mission) throws Yodo1CheckSignException {
        YLog.i(TAG + "missionBegin call ...");
        check();
        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        for (Map.Entry<String, AdapterAnalyzeBase> entry : adapterAnalyzes.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            entry.getValue().missionBegin(mission);
        }
    }

    public void missionCompleted(String mission) throws Yodo1CheckSignException {
        YLog.i(TAG + "missionCompleted call ...");
        check();
        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        for (Map.Entry<String, AdapterAnalyzeBase> entry : adapterAnalyzes.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            entry.getValue().missionCompleted(mission);
        }
    }

    public void missionFailed(String mission, String cause) throws Yodo1CheckSignException {
        YLog.i(TAG + "missionFailed call ...");
        check();
        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        for (Map.Entry<String, AdapterAnalyzeBase> entry : adapterAnalyzes.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            entry.getValue().missionFailed(mission, cause);
        }
    }

    /**
     * setAccount and login forward the same Yodo1DMPAccount object to every adapter, so they all
     * see one shared instance.
     */
    public void setAccount(Yodo1DMPAccount account) throws Yodo1CheckSignException {
        YLog.i(TAG + "setAccount call ...");
        check();
        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        for (Map.Entry<String, AdapterAnalyzeBase> entry : adapterAnalyzes.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            entry.getValue().setAccount(account);
        }
    }

    public void login(Yodo1DMPAccount account) throws Yodo1CheckSignException {
        YLog.i(TAG + "login call ...");
        check();
        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        for (Map.Entry<String, AdapterAnalyzeBase> entry : adapterAnalyzes.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            entry.getValue().login(account);
        }
    }

    /**
     * logout carries no arguments; it only runs check and tells each adapter.
     */
    public void logout() throws Yodo1CheckSignException {
        YLog.i(TAG + "logout call ...");
        check();
        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        for (Map.Entry<String, AdapterAnalyzeBase> entry : adapterAnalyzes.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            entry.getValue().logout();
        }
    }

    /**
     * The level is forwarded as given; no range check is done here.
     */
    public void setPlayerLevel(int level) throws Yodo1CheckSignException {
        YLog.i(TAG + "setPlayerLevel call ...");
        check();
        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        for (Map.Entry<String, AdapterAnalyzeBase> entry : adapterAnalyzes.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            entry.getValue().setPlayerLevel(level);
        }
    }

    /**
     * Packs the arguments into one Yodo1DMPPay before the loop, so every adapter receives the same
     * object; channel becomes the pay channel and virtualAmount the coin value.
     */
    public void onChargeRequest(String orderId, String item, double price, String currencyType, double virtualAmount, int channel) throws Yodo1CheckSignException {
        YLog.i(TAG + "onChargeRequest call ...");
        check();
        Yodo1DMPPay pay = new Yodo1DMPPay();
        pay.setOrderId(orderId);
        pay.setPayChannel(channel);
        pay.setProductName(item);
        pay.setProductPrice(price);
        pay.setCoin(virtualAmount);
        pay.setCurrencyType(currencyType);

        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        for (Map.Entry<String, AdapterAnalyzeBase> entry : adapterAnalyzes.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            entry.getValue().onChargeRequest(pay);
        }
    }

    public void onChargeSuccess(String orderId) throws Yodo1CheckSignException {
        YLog.i(TAG + "onChargeSuccess call ...");
        check();
        // Only the order id is set, so adapters must match this success to an earlier
        // onChargeRequest by that id.
        Yodo1DMPPay pay = new Yodo1DMPPay();
        pay.setOrderId(orderId);
        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        for (Map.Entry<String, AdapterAnalyzeBase> entry : adapterAnalyzes.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            entry.getValue().onChargeSuccess(pay);
        }
    }

    public void onChargeFail(String orderId) throws Yodo1CheckSignException {
        YLog.i(TAG + "onChargeFail call ...");
        check();
        // Like onChargeSuccess, only the order id goes into the pay object.
        Yodo1DMPPay pay = new Yodo1DMPPay();
        pay.setOrderId(orderId);
        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        for (Map.Entry<String, AdapterAnalyzeBase> entry : adapterAnalyzes.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            entry.getValue().onChargeFail(pay);
        }
    }

    /**
     * The reward amount, reason code and source are passed through without any check or
     * conversion.
     */
    public void onReward(double virtualCurrencyAmount, int reason, String source) throws Yodo1CheckSignException {
        YLog.i(TAG + "onReward call ...");
        check();
        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        for (Map.Entry<String, AdapterAnalyzeBase> entry : adapterAnalyzes.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            entry.getValue().onReward(virtualCurrencyAmount, reason, source);
        }
    }

    /**
     * onPurchanse and onUse each forward the item name, amount and price to every adapter after
     * check.
     */
    public void onPurchanse(String item, int amount, double price) throws Yodo1CheckSignException {
        YLog.i(TAG + "onPurchanse call ...");
        check();
        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        for (Map.Entry<String, AdapterAnalyzeBase> entry : adapterAnalyzes.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            entry.getValue().onPurchanse(item, amount, price);
        }
    }

    public void onUse(String item, int amount, double price) throws Yodo1CheckSignException {
        YLog.i(TAG + "onUse call ...");
        check();
        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        for (Map.Entry<String, AdapterAnalyzeBase> entry : adapterAnalyzes.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            entry.getValue().onUse(item, amount, price);
        }
    }

    /**
     * Forwards the role name to every adapter after check.
     */
    public void createRole(String name) throws Yodo1CheckSignException {
        YLog.i(TAG + "createRole call ...");
        check();
        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        for (Map.Entry<String, AdapterAnalyzeBase> entry : adapterAnalyzes.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            entry.getValue().createRole(name);
        }
    }


    //umeng
    public void onTrack(Context context, String trackName) {
        // No check here; the call goes only to the adapter stored under DMPType.UMeng's name,
        // using the context argument rather than the stored one.
        YLog.i(TAG + "onTrack call ...");
        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        AdapterAnalyzeBase adapterAnalyzeBase = adapterAnalyzes.get(Yodo1AnalyticsBuilder.DMPType.UMeng.name());
        if (adapterAnalyzeBase != null) {
            adapterAnalyzeBase.onTrack(context, trackName);
        }
    }

    /**
     * Stores a key and value for a named track on the UMeng adapter; the value is passed as is,
     * not copied.
     */
    public void saveTrack(String trackName, String key, Object value) {
        YLog.i(TAG + "saveTrack call ...");
        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        AdapterAnalyzeBase adapterAnalyzeBase = adapterAnalyzes.get(Yodo1AnalyticsBuilder.DMPType.UMeng.name());
        if (adapterAnalyzeBase != null) {
            adapterAnalyzeBase.saveTrack(trackName, key, value);
        }
    }

    /**
     * Goes with saveTrack and onTrack on the same UMeng adapter; the context argument is used, not
     * the stored one.
     */
    public void submitTrack(Context context, String trackName) {
        YLog.i(TAG + "submitTrack call ...");
        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        AdapterAnalyzeBase adapterAnalyzeBase = adapterAnalyzes.get(Yodo1AnalyticsBuilder.DMPType.UMeng.name());
        if (adapterAnalyzeBase != null) {
            adapterAnalyzeBase.submitTrack(context, trackName);
        }
    }

    /**
     * Registers a super property on the UMeng adapter only; nothing happens when that adapter is
     * not present.
     */
    public void onRegisterSuperProperty(Context context, String key, Object value) {
        YLog.i(TAG + "onRegisterSuperProperty call ...");
        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        AdapterAnalyzeBase adapterAnalyzeBase = adapterAnalyzes.get(Yodo1AnalyticsBuilder.DMPType.UMeng.name());
        if (adapterAnalyzeBase != null) {
            adapterAnalyzeBase.onRegisterSuperProperty(context, key, value);
        }
    }

    public void onUnregisterSuperProperty(Context context, String key) {
        YLog.i(TAG + "onUnregisterSuperProperty call ...");
        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        AdapterAnalyzeBase adapterAnalyzeBase = adapterAnalyzes.get(Yodo1AnalyticsBuilder.DMPType.UMeng.name());
        if (adapterAnalyzeBase != null) {
            adapterAnalyzeBase.onUnregisterSuperProperty(context, key);
        }
    }

    /**
     * Returns the UMeng adapter's answer, or null when that adapter is absent, so callers cannot
     * tell a missing adapter from a missing key.
     */
    public String onGetSuperProperty(Context context, String key) {
        YLog.i(TAG + "onGetSuperProperty call ...");
        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        AdapterAnalyzeBase adapterAnalyzeBase = adapterAnalyzes.get(Yodo1AnalyticsBuilder.DMPType.UMeng.name());
        if (adapterAnalyzeBase != null) {
            return adapterAnalyzeBase.onGetSuperProperty(context, key);
        } else return null;
    }

    /**
     * Same lookup as onGetSuperProperty, but returns the UMeng adapter's full set of super
     * properties as one String, or null without that adapter.
     */
    public String onGetSuperPropertys(Context context) {
        YLog.i(TAG + "onGetSuperPropertys call ...");
        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        AdapterAnalyzeBase adapterAnalyzeBase = adapterAnalyzes.get(Yodo1AnalyticsBuilder.DMPType.UMeng.name());
        if (adapterAnalyzeBase != null) {
            return adapterAnalyzeBase.onGetSuperPropertys(context);
        } else return null;
    }

    /**
     * Clears super properties on the UMeng adapter only; no signature check is done.
     */
    public void onClearSuperProperties(Context context) {
        YLog.i(TAG + "onClearSuperProperties call ...");
        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        AdapterAnalyzeBase adapterAnalyzeBase = adapterAnalyzes.get(Yodo1AnalyticsBuilder.DMPType.UMeng.name());
        if (adapterAnalyzeBase != null) {
            adapterAnalyzeBase.onClearSuperProperties(context);
        }
    }

    //gameanalytic
    public void setCustomDimension01(String customDimension) {
        // The three custom dimension setters skip check and reach only the adapter stored under
        // DMPType.GameAnalytics's name.
        YLog.i(TAG + "setCustomDimension01 call ...");
        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        AdapterAnalyzeBase adapterAnalyzeBase = adapterAnalyzes.get(Yodo1AnalyticsBuilder.DMPType.GameAnalytics.name());
        if (adapterAnalyzeBase != null) {
            adapterAnalyzeBase.setCustomDimension01(customDimension);
        }
    }

    /**
     * Sets the second custom dimension; silently ignored when no GameAnalytics adapter is present.
     */
    public void setCustomDimension02(String customDimension) {
        YLog.i(TAG + "setCustomDimension02 call ...");
        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        AdapterAnalyzeBase adapterAnalyzeBase = adapterAnalyzes.get(Yodo1AnalyticsBuilder.DMPType.GameAnalytics.name());
        if (adapterAnalyzeBase != null) {
            adapterAnalyzeBase.setCustomDimension02(customDimension);
        }
    }

    /**
     * Sets the third custom dimension, the same way as the first two.
     */
    public void setCustomDimension03(String customDimension) {
        YLog.i(TAG + "setCustomDimension03 call ...");
        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        AdapterAnalyzeBase adapterAnalyzeBase = adapterAnalyzes.get(Yodo1AnalyticsBuilder.DMPType.GameAnalytics.name());
        if (adapterAnalyzeBase != null) {
            adapterAnalyzeBase.setCustomDimension03(customDimension);
        }
    }

    //appsflyer
    public void onEventAppsflyer(String eventName, Map<String, Object> eventValues) throws Yodo1CheckSignException {
        // Runs check even though only one adapter may receive the event, so a signature failure
        // throws even when that adapter is absent.
        YLog.i(TAG + "onEventAppsflyer call ...");
        check();
        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        AdapterAnalyzeBase adapterAnalyzeBase = adapterAnalyzes.get(Yodo1AnalyticsBuilder.DMPType.Appsflyer.name());
        if (adapterAnalyzeBase != null) {
            // The stored static context is passed along with a HashMap copy of eventValues.
            adapterAnalyzeBase.onEventAppsflyer(context, eventName, copyOf(eventValues));
        }
    }

    //swrve

    public void onEventSwrve(String eventID, Map<String, Object> params) throws Yodo1CheckSignException {
        // Like onEventAppsflyer but aimed at the Swrve adapter; params are copied before handoff.
        YLog.i(TAG + "onEventSwrve call ...");
        check();
        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        AdapterAnalyzeBase adapterAnalyzeBase = adapterAnalyzes.get(Yodo1AnalyticsBuilder.DMPType.Swrve.name());
        if (adapterAnalyzeBase != null) {
            adapterAnalyzeBase.onEventSwrve(context, eventID, copyOf(params));
        }
    }

    /**
     * Sends user properties to the Swrve adapter only, after check; the map is copied first.
     */
    public void onUserUpdateSwrve(Map<String, Object> params) throws Yodo1CheckSignException {
        YLog.i(TAG + "onUserUpdateSwrve call ...");
        check();
        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        AdapterAnalyzeBase adapterAnalyzeBase = adapterAnalyzes.get(Yodo1AnalyticsBuilder.DMPType.Swrve.name());
        if (adapterAnalyzeBase != null) {
            adapterAnalyzeBase.onUserUpdateSwrve(copyOf(params));
        }
    }

    /**
     * Broadcast to every adapter with the stored context, after check.
     */
    public void onValidateInAppPurchase(String productId, String price, String currencyType, String transactionId, String receipt, HashMap<String, String> receiptParams) throws Yodo1CheckSignException {
        YLog.i(TAG + "onValidateInAppPurchase call ...");
        check();
        HashMap<String, AdapterAnalyzeBase> adapterAnalyzes = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
        for (Map.Entry<String, AdapterAnalyzeBase> entry : adapterAnalyzes.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            // Unlike the event maps, receiptParams is handed over without a copy, so every adapter
            // and the caller share the same map.
            entry.getValue().onValidateInAppPurchase(context, productId, price, currencyType, transactionId, receipt, receiptParams);
        }
    }

    /**
     * The adapters get one HashMap copy of the caller's map, whatever Map was passed. A null map
     * is passed through unchanged.
     */
    private static HashMap<String, Object> copyOf(Map<String, Object> params) {
        return params == null ? null : new HashMap<>(params);
    }
}

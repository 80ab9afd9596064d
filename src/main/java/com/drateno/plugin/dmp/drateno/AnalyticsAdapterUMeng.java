package com.drateno.plugin.dmp.drateno;

import android.app.Activity;
import android.content.Context;

import com.drateno.android.dmp.AdapterAnalyzeBase;
import com.drateno.android.dmp.Yodo1DMPAccount;
import com.drateno.android.dmp.Yodo1DMPPay;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1Privacy;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.drateno.sdk.kit.Yodo1SdkUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

/**
 * Adapter for the UMeng analytics SDK (config analytics_code entry "UMeng"): it starts UMeng with
 * the config's umeng_appkey and publish channel, and hands on the helper's tracks and super
 * properties, the custom, mission, payment, item and player events, and the privacy settings.
 */
public class AnalyticsAdapterUMeng extends AdapterAnalyzeBase {
    private static final String TAG = "[AnalyticsAdapterUMeng] ";
    private static final String CONFIG_KEY_APP_KEY = "umeng_appkey";

    /**
     * Kept from onCreate for the charge events, whose callbacks carry no context of their own.
     */
    private Context context;
    /** Values saved for a track by name, sent together when the track is submitted. */
    private final HashMap<String, HashMap<String, Object>> tracks = new HashMap<>();
    /** Charge requests by order id, until their success or failure. */
    private final HashMap<String, Yodo1DMPPay> charges = new HashMap<>();

    @Override
    public void onCreate(Activity activity) {
        context = activity;
        String appKey = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(CONFIG_KEY_APP_KEY);
        YLog.d(TAG + "onCreate, appKey: " + appKey);
        // The publish code goes in as UMeng's channel, and the last argument, the push secret, is
        // left null.
        UMConfigure.init(activity, appKey, Yodo1SdkUtils.getPublishCode(activity), UMConfigure.DEVICE_TYPE_PHONE, null);
        // Kept after UMConfigure.init, so the game agent starts on a configured SDK; the level,
        // pay and item calls below go through it.
        UMGameAgent.init(activity);
    }

    @Override
    public void onResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    /**
     * UMeng collects only with the player's consent, and not for a player under the age of consent
     * or one who opted out of the sale of personal data.
     */
    @Override
    public void setPrivacy(Yodo1Privacy privacy, Context context) {
        // One false covers all three conditions. For example, consent given but do-not-sell set
        // sends false.
        UMConfigure.submitPolicyGrantResult(context,
                privacy.isHasUserConsent() && !privacy.isAgeRestrictedUser() && !privacy.isDoNotSell());
    }

    @Override
    public void onEvent(Context context, String eventId, HashMap<String, Object> params) {
        MobclickAgent.onEventObject(context, eventId, params);
    }

    @Override
    public void onEvent(Context context, int eventId, HashMap<String, Object> params) {
        // UMeng event ids are text, so the id 1001 is sent as "1001".
        MobclickAgent.onEventObject(context, String.valueOf(eventId), params);
    }

    @Override
    public void missionBegin(String mission) {
        UMGameAgent.startLevel(mission);
    }

    @Override
    public void missionCompleted(String mission) {
        UMGameAgent.finishLevel(mission);
    }

    @Override
    public void missionFailed(String mission, String cause) {
        // failLevel takes only the mission, so the cause is not passed on.
        UMGameAgent.failLevel(mission);
    }

    @Override
    public void login(Yodo1DMPAccount account) {
        // The account's source goes in as UMeng's provider and its account id as the user id.
        MobclickAgent.onProfileSignIn(account.getFrom(), account.getAccountId());
    }

    @Override
    public void logout() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void onChargeRequest(Yodo1DMPPay pay) {
        // A later request with the same order id replaces this one. An order that gets neither
        // success nor failure stays in the map.
        charges.put(pay.getOrderId(), pay);
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", pay.getOrderId());
        params.put("item", pay.getProductName());
        params.put("price", pay.getProductPrice());
        MobclickAgent.onEventObject(context, "charge_request", params);
    }

    /**
     * A success carries only the order id: the money and coin come from its request.
     */
    @Override
    public void onChargeSuccess(Yodo1DMPPay pay) {
        // Removing here means a second success for the same order finds no request, and that
        // success is only logged.
        Yodo1DMPPay request = charges.remove(pay.getOrderId());
        if (request == null) {
            YLog.d(TAG + "onChargeSuccess, no request for order " + pay.getOrderId());
            return;
        }
        UMGameAgent.pay(request.getProductPrice(), request.getCoin(), request.getPayChannel());
    }

    @Override
    public void onChargeFail(Yodo1DMPPay pay) {
        // Removed even when no request was recorded; the failure event is still sent.
        charges.remove(pay.getOrderId());
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", pay.getOrderId());
        MobclickAgent.onEventObject(context, "charge_fail", params);
    }

    @Override
    public void onReward(double virtualCurrencyAmount, int reason, String source) {
        // bonus takes only the amount and the reason, so the source is not passed on.
        UMGameAgent.bonus(virtualCurrencyAmount, reason);
    }

    @Override
    public void onPurchanse(String item, int amount, double price) {
        UMGameAgent.buy(item, amount, price);
    }

    @Override
    public void onUse(String item, int amount, double price) {
        UMGameAgent.use(item, amount, price);
    }

    @Override
    public void onTrack(Context context, String trackName) {
        // A plain track carries no values, unlike submitTrack.
        MobclickAgent.onEventObject(context, trackName, null);
    }

    @Override
    public void saveTrack(String trackName, String key, Object value) {
        // Saving the same key twice for a track keeps the later value.
        HashMap<String, Object> values = tracks.get(trackName);
        if (values == null) {
            values = new HashMap<>();
            tracks.put(trackName, values);
        }
        values.put(key, value);
    }

    /**
     * Sends the track with the values saved for it, and forgets them.
     */
    @Override
    public void submitTrack(Context context, String trackName) {
        // remove gives null for a track with nothing saved, so that track is sent with null
        // params.
        MobclickAgent.onEventObject(context, trackName, tracks.remove(trackName));
    }

    @Override
    public void onRegisterSuperProperty(Context context, String key, Object value) {
        MobclickAgent.registerSuperProperty(context, key, value);
    }

    @Override
    public void onUnregisterSuperProperty(Context context, String key) {
        MobclickAgent.unregisterSuperProperty(context, key);
    }

    @Override
    public String onGetSuperProperty(Context context, String key) {
        Object value = MobclickAgent.getSuperProperty(context, key);
        // Any stored value comes back as its text, and a missing key gives null.
        return value == null ? null : value.toString();
    }

    @Override
    public String onGetSuperPropertys(Context context) {
        return MobclickAgent.getSuperProperties(context);
    }

    @Override
    public void onClearSuperProperties(Context context) {
        MobclickAgent.clearSuperProperties(context);
    }
}

package com.drateno.android.ops.net;

import android.app.Activity;
import android.content.Context;

/**
 * The game's keys and the backend URLs. Every URL is under one base.
 */
public class Yodo1OPSBuilder {

    /**
     * Every getter below is this base plus a fixed path. For example, getQueryOrderStatus() gives
     * BASE_URL + "/payment/order/query".
     */
    private static final String BASE_URL = "https://ops.api.example";

    private static Yodo1OPSBuilder instance;

    /**
     * The application context rather than the activity, so this singleton does not keep an
     * activity alive.
     */
    private Context applicationContext;
    private String gameAppKey;
    private String gameRegionCode;
    private String gamePublishChannelCode;

    private Yodo1OPSBuilder() {
    }

    /**
     * Locked lazy singleton: concurrent first calls still get one instance.
     */
    public static synchronized Yodo1OPSBuilder getInstance() {
        if (instance == null)
            instance = new Yodo1OPSBuilder();
        return instance;
    }

    /**
     * Until create runs, the four getters above the URLs return null. A second call replaces all
     * four values.
     */
    public void create(Activity activity, String appKey, String regionCode, String publishChannelCode) {
        this.applicationContext = activity.getApplicationContext();
        this.gameAppKey = appKey;
        this.gameRegionCode = regionCode;
        this.gamePublishChannelCode = publishChannelCode;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public String getGameAppKey() {
        return gameAppKey;
    }

    public String getGameRegionCode() {
        return gameRegionCode;
    }

    public String getGamePublishChannelCode() {
        return gamePublishChannelCode;
    }

    /**
     * The /uc paths follow. None depends on the stored keys, so each getter returns the same
     * string whether or not create has run.
     */
    public String getChannelLoginUrl() {
        return BASE_URL + "/uc/channel/login";
    }

    public String getDeviceLoginUrl() {
        return BASE_URL + "/uc/device/login";
    }

    public String getGameLoginUrl() {
        return BASE_URL + "/uc/user/login";
    }

    public String getGameRegUrl() {
        return BASE_URL + "/uc/user/register";
    }

    public String getGameRegPhoneUrl() {
        return BASE_URL + "/uc/user/registerByPhone";
    }

    public String getGameConvertPhoneUrl() {
        return BASE_URL + "/uc/user/convertByPhone";
    }

    public String getDeviceConvertUrl() {
        return BASE_URL + "/uc/device/convert";
    }

    public String getVerificationCodeUrl() {
        return BASE_URL + "/uc/verificationCode";
    }

    public String getUpdatePwd() {
        return BASE_URL + "/uc/user/updatePwd";
    }

    public String getSignInRealNameUrl() {
        return BASE_URL + "/uc/user/realName";
    }

    public String getDeviceUidTransfer() {
        return BASE_URL + "/uc/device/transfer";
    }

    public String getDeviceUidReplace() {
        return BASE_URL + "/uc/device/replace";
    }

    public String getSensorBind() {
        return BASE_URL + "/uc/sensor/bind";
    }

    public String getRegionListUrl() {
        return BASE_URL + "/uc/region/list";
    }

    public String getUpdateUrl() {
        return BASE_URL + "/uc/game/update";
    }

    /**
     * Payment-order paths, all under /payment/order.
     */
    public String getGeneratorOrderId() {
        return BASE_URL + "/payment/order/generateId";
    }

    public String getCreateOrder() {
        return BASE_URL + "/payment/order/create";
    }

    public String getQueryOrderStatus() {
        return BASE_URL + "/payment/order/query";
    }

    public String getSubmitLocalOrder() {
        return BASE_URL + "/payment/order/submitLocal";
    }

    public String getSendGoods() {
        return BASE_URL + "/payment/order/sendGoods";
    }

    public String getSendGoodsFail() {
        return BASE_URL + "/payment/order/sendGoodsFail";
    }

    public String queryMissOrders() {
        return BASE_URL + "/payment/order/missOrders";
    }

    /**
     * missOrders and missOrdersV2 are separate endpoints; each caller picks one.
     */
    public String queryMissOrdersV2() {
        return BASE_URL + "/payment/order/missOrdersV2";
    }

    public String syncOrderStatusFromUnity() {
        return BASE_URL + "/payment/order/syncStatus";
    }

    public String getReportOrderStatus() {
        return BASE_URL + "/payment/order/report";
    }

    public String getValidateOrder() {
        return BASE_URL + "/payment/order/validate";
    }

    public String getMissOrder() {
        return BASE_URL + "/payment/order/miss";
    }

    public String getActivationcode() {
        return BASE_URL + "/activation/verify";
    }

    /**
     * Getter names do not always match their paths: getImpubicProtect gives /protect/config.
     */
    public String getImpubicProtect() {
        return BASE_URL + "/protect/config";
    }

    public String getPlayerRealnameState() {
        return BASE_URL + "/protect/realname/state";
    }

    public String getProtectTemplate() {
        return BASE_URL + "/protect/template";
    }

    public String getPlayerRemaining() {
        return BASE_URL + "/protect/remaining";
    }

    public String notifyServerPlayerReaming() {
        return BASE_URL + "/protect/remaining/notify";
    }

    public String getPlayerPaymentRemaining() {
        return BASE_URL + "/protect/payment/check";
    }

}

/*
 * Relays Unity calls into Yodo1ImpubicProtect and returns each asynchronous result to Unity as a
 * JSON string. Each public method logs, then calls the matching Yodo1ImpubicProtect method with an
 * anonymous callback that captures the objectName and callbackMethod it was given. When a result
 * arrives, a private convertToJsonString_ method builds the JSON, and
 * UnityYodo1SDK.unitySendMessage delivers it to that object and method. Every message carries a
 * resulType key holding a UnityFlag 9000-block code, so one Unity method can handle several
 * operations. The class keeps no fields, and only the first three methods need
 * UnityYodo1SDK.getActivity() to return an Activity.
 */
package com.drateno.android.sdk.unity;

import android.app.Activity;

import com.drateno.android.sdk.callback.Yodo1ImpubicProtectListener;
import com.drateno.android.sdk.callback.Yodo1IndentifyUserCallback;
import com.drateno.android.sdk.callback.Yodo1PaymentLimitCallback;
import com.drateno.android.sdk.callback.Yodo1QueryImpubicProtectConfigCallback;
import com.drateno.android.sdk.callback.Yodo1QueryPlayerRemainingCallback;
import com.drateno.android.sdk.entity.Yodo1ImpubicProtectConfig;
import com.drateno.android.sdk.helper.Yodo1ImpubicProtectHelper;
import com.drateno.android.sdk.open.Yodo1ImpubicProtect;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.kit.YLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief Unity  SDK Drateno Impubic Protect
 */
public class UnityYodo1ImpubicProtect {

    /**
     * 身份认证
     *
     * @param playerId       playerId
     * @param objectName     objectName
     * @param callbackMethod callbackMethod
     */
    public static void indentifyUser(String playerId, final String objectName, final String callbackMethod) {
        YLog.i("Yodo1SDK, Unity call Android --- indentifyUser ...playId:" + playerId);
        Activity activity = UnityYodo1SDK.getActivity();
        // Returning here sends nothing to Unity, so a caller waiting on callbackMethod gets no
        // reply when no Activity is available; the same holds in createImpubicProtectSystem and
        // startPlaytimeKeeper.
        if (null == activity)
            return;

        Yodo1ImpubicProtect.indentifyUser(activity, playerId,
                new Yodo1IndentifyUserCallback() {

                    @Override
                    public void onResult(Yodo1ResultCallback.ResultCode resultCode, Yodo1ImpubicProtectHelper.Indentify type, int limittype, int age) {
                        // The enum arguments are reduced to their value() ints before conversion,
                        // giving for example {"resulType":9001,"code":<resultCode
                        // value>,"data":{"age":age,"type":<type value>,"level":limittype}};
                        // limittype travels under the key level.
                        UnityYodo1SDK.unitySendMessage(objectName, callbackMethod, convertToJsonString_IndentifyUser(
                                UnityFlag.FLAG_IMPUBIC_PROTECT_INDENTIIFY_USER, resultCode.value(), type.value(), limittype, age));
                    }
                });
    }

    /**
     * 初始化防沉迷相关功能
     *
     * @param age            age
     * @param objectName     objectName
     * @param callbackMethod callbackMethod
     */
    public static void createImpubicProtectSystem(int age, final String objectName, final String callbackMethod) {
        YLog.i("Yodo1SDK, Unity call Android --- createImpubicProtectSystem ...age:" + age + " objN:" + objectName);
        Activity activity = UnityYodo1SDK.getActivity();
        if (null == activity)
            return;

        // The age is forwarded unchanged, and this class does no range check on it.
        Yodo1ImpubicProtect.createImpubicProtectSystem(activity, age,
                new Yodo1ResultCallback() {

                    @Override
                    public void onResult(Yodo1ResultCallback.ResultCode resultCode, String errorMsg) {
                        // errorMsg goes at top level as error beside code, and no data object is
                        // added for this operation.
                        UnityYodo1SDK.unitySendMessage(objectName, callbackMethod, convertToJsonString_CreateSystem(
                                UnityFlag.FLAG_IMPUBIC_PROTECT_CREATE_SYSTEM, resultCode.value(), errorMsg));
                    }
                });
    }

    /**
     * 开始防沉迷游戏时间统计
     *
     * @param objectName     objectName
     * @param callbackMethod callbackMethod
     */
    public static void startPlaytimeKeeper(final String objectName, final String callbackMethod) {
        YLog.i("Yodo1SDK, Unity call Android --- startPlaytimeKeeper ...objectName:" + objectName);
        Activity activity = UnityYodo1SDK.getActivity();
        if (null == activity)
            return;

        // One listener serves three events, all sent to the same objectName and callbackMethod, so
        // Unity has to branch on resulType: 9002 for consumed playtime, 9003 for playtime over and
        // 9009 for a remaining-time tip.
        Yodo1ImpubicProtect.startPlaytimeKeeper(activity,
                new Yodo1ImpubicProtectListener() {
                    @Override
                    public void onConsumePlaytime(long playedTime, long remainingTime) {
                        // playedTime and remainingTime stay longs and go under data as played_time
                        // and remaining_time.
                        UnityYodo1SDK.unitySendMessage(objectName, callbackMethod, convertToJsonString_ConsumePlaytime(
                                UnityFlag.FLAG_IMPUBIC_PROTECT_PLAYTIME_CONSUME, playedTime, remainingTime));
                    }

                    @Override
                    public void onPlaytimeOver(int code, String error, long playedTime) {
                        // code and error go at top level while only playedTime goes in data,
                        // matching the query messages rather than the consume message.
                        UnityYodo1SDK.unitySendMessage(objectName, callbackMethod, convertToJsonString_PlaytimeOver(
                                UnityFlag.FLAG_IMPUBIC_PROTECT_PLAYTIME_OVER, code, error, playedTime));
                    }

                    @Override
                    public void onRemainTimeTips(String title, String content) {
                        // title and content are passed through unchanged into data.
                        UnityYodo1SDK.unitySendMessage(objectName, callbackMethod, convertToJsonString_RemainTimeTips(UnityFlag.FLAG_IMPUBIC_PROTECT_REMAIN_TIME_TIPS, title, content));
                    }
                });
    }

    /**
     * 设置游戏时间到达多少提前提醒时间，单位秒
     *
     * @param oneTime 提前提醒时间，单位秒
     */
    public static void setPlaytimeNotifyTime(final long oneTime) {
        // Unlike the callback-based methods, this one needs no Activity and sends no message to
        // Unity; the seconds value is forwarded as is.
        YLog.i("Yodo1SDK, Unity call Android --- setPlaytimeNotifyTime ...seconds:" + oneTime);
        Yodo1ImpubicProtect.setPlaytimeNotifyTime(oneTime);
    }

    /**
     * 验证当前支付的金额
     *
     * @param amount         amount
     * @param objectName     objectName
     * @param callbackMethod callbackMethod
     */
    public static void verifyPaymentAmount(double amount, final String objectName, final String callbackMethod) {
        YLog.i("Yodo1SDK, Unity call Android --- verifyPaymentAmount ...objectName:" + objectName + " price:" + amount);
        // No Activity check is made here, so this call proceeds even when getActivity() would
        // return null; the reply holds only code and error, with no data object.
        Yodo1ImpubicProtect.verifyPaymentAmount(amount,
                new Yodo1PaymentLimitCallback() {

                    @Override
                    public void onResult(int code, String error) {
                        UnityYodo1SDK.unitySendMessage(objectName, callbackMethod, convertToJsonString_VerifyPayment(
                                UnityFlag.FLAG_IMPUBIC_PROTECT_VERIFY_PAYMENT, code, error));
                    }
                });
    }

    /**
     * 查询剩余游戏时间
     *
     * @param objectName     objectName
     * @param callbackMethod callbackMethod
     */
    public static void queryPlayerRemainingTime(final String objectName, final String callbackMethod) {
        YLog.i("Yodo1SDK, Unity call Android --- queryPlayerRemainingTime ..objectName:" + objectName);
        Yodo1ImpubicProtect.queryPlayerRemainingTime(
                new Yodo1QueryPlayerRemainingCallback() {

                    @Override
                    public void onResult(int code, double count, String error) {
                        // The callback supplies (code, count, error) while the converter takes
                        // (code, error, count), so the arguments are reordered here; keep that
                        // mapping if either signature changes.
                        UnityYodo1SDK.unitySendMessage(objectName, callbackMethod, convertToJsonString_QueryRemainingTime(
                                UnityFlag.FLAG_IMPUBIC_PROTECT_QUERY_REMAINING_TIME, code, error, count));
                    }
                });
    }

    /**
     * 查询剩余消费
     *
     * @param objectName     objectName
     * @param callbackMethod callbackMethod
     */
    public static void queryPlayerRemainingCost(final String objectName, final String callbackMethod) {
        YLog.i("Yodo1SDK, Unity call Android --- queryPlayerRemainingCost ...objectName:" + objectName);
        Yodo1ImpubicProtect.queryPlayerRemainingCost(
                new Yodo1QueryPlayerRemainingCallback() {

                    @Override
                    public void onResult(int code, double cost, String error) {
                        // Same callback type as queryPlayerRemainingTime, but its double is
                        // written under remaining_cost and the message is tagged 9006 instead of
                        // 9005.
                        UnityYodo1SDK.unitySendMessage(objectName, callbackMethod, convertToJsonString_QueryRemainingCost(
                                UnityFlag.FLAG_IMPUBIC_PROTECT_QUERY_REMAINING_COST, code, error, cost));
                    }
                });
    }

    /**
     * 查询防沉迷后台配置的模板数据
     *
     * @param objectName     objectName
     * @param callbackMethod callbackMethod
     */
    public static void queryImpubicProtectConfig(final String objectName, final String callbackMethod) {
        YLog.i("Yodo1SDK, Unity call Android --- queryImpubicProtectConfig ...objectName:" + objectName);
        Yodo1ImpubicProtect.queryImpubicProtectConfig(
                new Yodo1QueryImpubicProtectConfigCallback() {

                    @Override
                    public void onResult(Yodo1ResultCallback.ResultCode resultCode, Yodo1QueryImpubicProtectConfigCallback.TodayType todayType, Yodo1ImpubicProtectConfig config, String error) {
                        // Only resultCode is reduced to an int here; todayType and config are
                        // handed over as objects so the converter can decide whether any limit
                        // data is written.
                        UnityYodo1SDK.unitySendMessage(objectName, callbackMethod, convertToJsonString_QueryTempleteConfig(
                                UnityFlag.FLAG_IMPUBIC_PROTECT_QUERY_TEMPLETE_CONFIG, resultCode.value(), error, todayType, config));
                    }
                });
    }

    private static String convertToJsonString_IndentifyUser(int resultType, int code, int type, int limittype, int age) {
        String jsonString = "";
        // On JSONException the exception is logged at info level and the initial empty jsonString
        // is returned, so unitySendMessage is still called, just with an empty string; every
        // converter below follows this pattern.
        try {
            JSONObject json = new JSONObject();
            JSONObject data = new JSONObject();

            data.put("age", age);
            data.put("type", type);
            data.put("level", limittype);

            json.put("resulType", resultType);
            json.put("code", code);
            json.put("data", data);

            jsonString = json.toString();
        } catch (JSONException e) {
            YLog.i("convertToJsonString_IndentifyUser", e);
        }
        return jsonString;
    }

    /**
     * Built for each onConsumePlaytime event, this is the only converter with neither code nor
     * error, so a 9002 message carries no result code to check.
     */
    private static String convertToJsonString_ConsumePlaytime(int resultType, long playedTime, long remainingTime) {
        String jsonString = "";
        try {
            JSONObject json = new JSONObject();
            JSONObject data = new JSONObject();

            data.put("played_time", playedTime);
            data.put("remaining_time", remainingTime);

            json.put("resulType", resultType);
            json.put("data", data);

            jsonString = json.toString();
        } catch (JSONException e) {
            YLog.i("convertToJsonString_ConsumePlaytime", e);
        }
        return jsonString;
    }

    private static String convertToJsonString_PlaytimeOver(int resultType, int code, String error, long playedTime) {
        String jsonString = "";
        try {
            JSONObject json = new JSONObject();
            JSONObject data = new JSONObject();

            data.put("played_time", playedTime);

            json.put("resulType", resultType);
            json.put("code", code);
            // With org.json, putting a null value removes the key, so a null error yields a
            // message with no error field at all; the same applies to every String put in these
            // converters.
            json.put("error", error);
            json.put("data", data);

            jsonString = json.toString();
        } catch (JSONException e) {
            YLog.i("convertToJsonString_PlaytimeOver", e);
        }
        return jsonString;
    }

    private static String convertToJsonString_RemainTimeTips(int resultType, String title, String content) {
        String jsonString = "";
        try {
            JSONObject json = new JSONObject();
            JSONObject data = new JSONObject();

            data.put("title", title);
            data.put("content", content);

            json.put("resulType", resultType);
            json.put("data", data);

            jsonString = json.toString();
        } catch (JSONException e) {
            YLog.i("convertToJsonString_RemainTimeTips", e);
        }
        return jsonString;
    }

    private static String convertToJsonString_VerifyPayment(int resultType, int code, String error) {
        String jsonString = "";
        try {
            JSONObject json = new JSONObject();

            json.put("resulType", resultType);
            json.put("code", code);
            json.put("error", error);

            jsonString = json.toString();
        } catch (JSONException e) {
            YLog.i("convertToJsonString_VerifyPayment", e);
        }
        return jsonString;
    }

    private static String convertToJsonString_QueryRemainingTime(int resultType, int code, String error, double count) {
        String jsonString = "";
        try {
            JSONObject json = new JSONObject();
            JSONObject data = new JSONObject();

            // The remaining time arrives as a double here, whereas the consume-playtime message
            // carries remaining_time as a long, so the same key can hold either numeric form
            // depending on resulType.
            data.put("remaining_time", count);

            json.put("resulType", resultType);
            json.put("code", code);
            json.put("error", error);
            json.put("data", data);

            jsonString = json.toString();
        } catch (JSONException e) {
            YLog.i("convertToJsonString_QueryRemainingTime", e);
        }
        return jsonString;
    }

    private static String convertToJsonString_QueryRemainingCost(int resultType, int code, String error, double cost) {
        String jsonString = "";
        try {
            JSONObject json = new JSONObject();
            JSONObject data = new JSONObject();

            data.put("remaining_cost", cost);

            json.put("resulType", resultType);
            json.put("code", code);
            json.put("error", error);
            json.put("data", data);

            jsonString = json.toString();
        } catch (JSONException e) {
            YLog.i("convertToJsonString_QueryRemainingCost", e);
        }
        return jsonString;
    }

    private static String convertToJsonString_QueryTempleteConfig(int resultType, int code, String error, Yodo1QueryImpubicProtectConfigCallback.TodayType todayType, Yodo1ImpubicProtectConfig config) {
        String jsonString = "";
        try {
            JSONObject json = new JSONObject();
            JSONObject data = new JSONObject();

            // Limit data is written only when config is non-null and isExistLimit() is true;
            // otherwise data stays an empty object {} while code and error are still sent, so
            // Unity sees the result code even without templates.
            if (config != null && config.isExistLimit()) {
                data.put("today_type", todayType.value());
                // Each template contributes whatever its getJson() returns, placed under
                // template_playtime, template_playhours and template_payment respectively.
                data.put("template_playtime", config.getPlaytimeTemplate().getJson());
                data.put("template_playhours", config.getPlayhoursTemplate().getJson());
                data.put("template_payment", config.getPaymentTemplate().getJson());
            }
            json.put("resulType", resultType);
            json.put("code", code);
            json.put("error", error);
            json.put("data", data);

            jsonString = json.toString();
        } catch (JSONException e) {
            YLog.i("convertToJsonString_QueryTempleteConfig", e);
        }
        return jsonString;
    }

    /**
     * Shares its flat shape of resulType, code and error with convertToJsonString_VerifyPayment;
     * only the resulType value, 9008 versus 9004, tells the two messages apart.
     */
    private static String convertToJsonString_CreateSystem(int resultType, int code, String error) {
        String jsonString = "";
        try {
            JSONObject json = new JSONObject();

            json.put("resulType", resultType);
            json.put("code", code);
            json.put("error", error);

            jsonString = json.toString();
        } catch (JSONException e) {
            YLog.i("convertToJsonString_CreateSystem", e);
        }
        return jsonString;
    }
}

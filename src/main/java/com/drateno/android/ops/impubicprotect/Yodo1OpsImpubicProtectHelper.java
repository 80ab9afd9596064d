/*
 * Sends signed JSON requests to a set of server endpoints and reports each outcome through a
 * callback. The endpoints cover real-name configuration and state, remaining play time and
 * spending, consumption reports and a protect template. Each public method builds a JSON body with
 * an MD5 "sign" field and hands it to process with a TYPE_* constant. process looks up the
 * endpoint URL from that type, sends the request through Yodo1HttpManage, and wraps the reply in a
 * Yodo1SDKResponse. The per-method listener then reports Success only when the transport succeeded
 * and the body's error_code is 0, and Failed otherwise. The raw response string is passed on in
 * both cases. All state is in static constants plus one lazily created instance.
 */
package com.drateno.android.ops.impubicprotect;

import com.drateno.android.ops.constants.Yodo1HttpKeys;
import com.drateno.android.ops.net.HttpListener;
import com.drateno.android.ops.net.Yodo1HttpManage;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.net.Yodo1RequestListener;
import com.drateno.android.ops.net.Yodo1SDKResponse;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.nohttp.NoHttp;
import com.drateno.nohttp.RequestMethod;
import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.Response;
import com.drateno.sdk.kit.MD5EncodeUtil;
import com.drateno.sdk.kit.YLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1OpsImpubicProtectHelper {
    /**
     * Prefixed to every log line written by this class.
     */
    public static final String _NAME = "[drateno-impubic-protect-system] ";

    /**
     * Endpoint selectors (0 to 5) passed to process. getServerUrl maps each one to a URL and
     * getRequestType maps it to a REQUEST_* flag.
     */
    public static final int TYPE_QUERY_REALNAME_CONFIG = 0;
    public static final int TYPE_QUERY_PLAYER_REMAINING = 1;
    public static final int TYPE_NOTIFY_PLAYER_REMAINING = 2;
    public static final int TYPE_QUERY_PAYMENT_REMAINING = 3;
    public static final int TYPE_QUERY_PLAYER_REALNAME_STATE = 4;
    public static final int TYPE_QUERY_PROTECT_TEMPLATE = 5;

    /**
     * Single-bit values (1, 2, 4 … 32) handed to getResponseObject when a reply is wrapped. Each
     * TYPE_* maps to exactly one of them.
     */
    public static final int REQUEST_TYEP_QUERY_REALNAME_CONFIG = 0x0001;
    public static final int REQUEST_TYEP_QUERY_PLAYER_REMAINING = 0x0002;
    public static final int REQUEST_TYEP_NOTIFY_PLAYER_REMAINING = 0x0004;
    public static final int REQUEST_TYPE_QUERY_PAYMENT_REMAINING = 0x0008;
    public static final int REQUEST_TYPE_QUERY_PLAYER_REALNAME_STATE = 0x0010;
    public static final int REQUEST_TYPE_QUERY_PROTECT_TEMPLATE = 0x0020;

    /**
     * Created on the first getInstance call and reused afterwards. The class keeps no per-request
     * state.
     */
    private static Yodo1OpsImpubicProtectHelper instance = null;

    private Yodo1OpsImpubicProtectHelper() {
    }

    public static Yodo1OpsImpubicProtectHelper getInstance() {
        if (instance == null) instance = new Yodo1OpsImpubicProtectHelper();
        return instance;
    }

    /**
     * An unrecognised type falls through the switch and returns the empty string, so process would
     * send to an empty URL.
     */
    public static String getServerUrl(int type) {
        String url = "";
        switch (type) {
            case TYPE_QUERY_REALNAME_CONFIG:
                url = Yodo1OPSBuilder.getInstance().getImpubicProtect();
                break;
            case TYPE_QUERY_PLAYER_REMAINING:
                url = Yodo1OPSBuilder.getInstance().getPlayerRemaining();
                break;
            case TYPE_NOTIFY_PLAYER_REMAINING:
                url = Yodo1OPSBuilder.getInstance().notifyServerPlayerReaming();
                break;
            case TYPE_QUERY_PAYMENT_REMAINING:
                url = Yodo1OPSBuilder.getInstance().getPlayerPaymentRemaining();
                break;
            case TYPE_QUERY_PLAYER_REALNAME_STATE:
                url = Yodo1OPSBuilder.getInstance().getPlayerRealnameState();
                break;
            case TYPE_QUERY_PROTECT_TEMPLATE:
                url = Yodo1OPSBuilder.getInstance().getProtectTemplate();
                break;
        }
        return url;
    }

    /**
     * An unrecognised type returns 0, which matches none of the REQUEST_* flags.
     */
    private int getRequestType(int type) {
        int reqType = 0;
        switch (type) {
            case TYPE_QUERY_REALNAME_CONFIG:
                reqType = REQUEST_TYEP_QUERY_REALNAME_CONFIG;
                break;
            case TYPE_QUERY_PLAYER_REMAINING:
                reqType = REQUEST_TYEP_QUERY_PLAYER_REMAINING;
                break;
            case TYPE_NOTIFY_PLAYER_REMAINING:
                reqType = REQUEST_TYEP_NOTIFY_PLAYER_REMAINING;
                break;
            case TYPE_QUERY_PAYMENT_REMAINING:
                reqType = REQUEST_TYPE_QUERY_PAYMENT_REMAINING;
                break;
            case TYPE_QUERY_PLAYER_REALNAME_STATE:
                reqType = REQUEST_TYPE_QUERY_PLAYER_REALNAME_STATE;
                break;
            case TYPE_QUERY_PROTECT_TEMPLATE:
                reqType = REQUEST_TYPE_QUERY_PROTECT_TEMPLATE;
                break;
        }
        return reqType;
    }

    /**
     * The sign covers only appKey and code, as text. For example, appKey "abc" and code 3 hash
     * "abc3" followed by the fixed suffix. The channel, version and yid fields are sent unsigned.
     */
    public void queryProtectTemplate(int code, String appKey, String gameVersion,
                                     String publishChannelCode, String yid, Yodo1OpsCallback callback) {
        String sign = MD5EncodeUtil.MD5Encode(appKey + code + "drateno");
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("code", code);
            dataJson.put(Yodo1HttpKeys.KEY_game_appkey, appKey);
            dataJson.put(Yodo1HttpKeys.KEY_channel_code, publishChannelCode);
            dataJson.put(Yodo1HttpKeys.KEY_GAME_VERSION, gameVersion);
            dataJson.put(Yodo1HttpKeys.KEY_yid, yid);
            dataJson.put(Yodo1HttpKeys.KEY_sign, sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String submitString = dataJson.toString();
        // The second argument, 1, makes process send a POST with the JSON as the body. Every
        // caller in this class passes 1.
        process(TYPE_QUERY_PROTECT_TEMPLATE, 1, submitString, new Yodo1RequestListener() {

            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                YLog.d(_NAME + "queryProtectTemplate, " + responseObject.getErrorCode() + "... " + responseObject.getMessage());
                String resMsg = responseObject.getResponseString();
                if (responseObject.isSuccess()) {
                    // getErrorCode returns -1 for a null or non-JSON body, so such a reply counts
                    // as Failed. A JSON body without error_code yields 0 and counts as Success.
                    int errorCode = getErrorCode(resMsg);
                    if (errorCode == 0) {
                        if (callback != null)
                            callback.onResult(Yodo1OpsCallback.ResultCode.Success, resMsg);
                    } else if (callback != null)
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                } else {
                    YLog.e(_NAME + "queryProtectTemplate, network error");
                    if (callback != null)
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                }
            }
        });
    }

    /**
     * The body carries only yid and its sign, the MD5 of yid plus the fixed suffix. The appkey
     * parameter does not enter the request.
     */
    public void queryPlayerRealnameState(String appkey, String yid, Yodo1OpsCallback callback) {
        String sign = MD5EncodeUtil.MD5Encode(yid + "drateno");
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put(Yodo1HttpKeys.KEY_yid, yid);
            dataJson.put(Yodo1HttpKeys.KEY_sign, sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String submitString = dataJson.toString();
        process(TYPE_QUERY_PLAYER_REALNAME_STATE, 1, submitString, new Yodo1RequestListener() {

            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                YLog.d(_NAME + "queryPlayerRealnameState, " + responseObject.getErrorCode() + "... " + responseObject.getMessage());
                String resMsg = responseObject.getResponseString();
                if (responseObject.isSuccess()) {
                    int errorCode = getErrorCode(resMsg);
                    if (errorCode == 0) {
                        if (callback != null)
                            callback.onResult(Yodo1OpsCallback.ResultCode.Success, resMsg);
                    } else if (callback != null)
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                } else {
                    YLog.e(_NAME + "queryPlayerRealnameState, network error");
                    if (callback != null)
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                }
            }
        });
    }

    /**
     * This call goes to the payment-remaining endpoint. The sign is the MD5 of appkey + yid +
     * suffix, so none of age, money or the other fields are covered by it.
     */
    public void queryPlayerRemainingMoney(String appkey, String gameVersion,
                                          String publishChannelCode, String yid, int age, int money, String channelFid, int is_guest,
                                          Yodo1OpsCallback callback) {
        String sign = MD5EncodeUtil.MD5Encode(appkey + yid + "drateno");
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put(Yodo1HttpKeys.KEY_game_appkey, appkey);
            dataJson.put(Yodo1HttpKeys.KEY_channel_code, publishChannelCode);
            dataJson.put(Yodo1HttpKeys.KEY_GAME_VERSION, gameVersion);
            dataJson.put(Yodo1HttpKeys.KEY_yid, yid);
            dataJson.put(Yodo1HttpKeys.KEY_PLAYER_AGE, age);
            dataJson.put(Yodo1HttpKeys.KEY_money, money);
            // The channelFid argument is sent under the key "charging_point".
            dataJson.put("charging_point", channelFid);
            dataJson.put(Yodo1HttpKeys.KEY_IS_GUEST, is_guest);
            // type 0 is fixed here.
            dataJson.put(Yodo1HttpKeys.KEY_TYPE, 0);

            dataJson.put(Yodo1HttpKeys.KEY_sign, sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String submitString = dataJson.toString();
        process(TYPE_QUERY_PAYMENT_REMAINING, 1, submitString, new Yodo1RequestListener() {

            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                YLog.d(_NAME + "queryPlayerRemainingMoney, " + responseObject.getErrorCode() + "... " + responseObject.getMessage());
                String resMsg = responseObject.getResponseString();
                if (responseObject.isSuccess()) {
                    int errorCode = getErrorCode(resMsg);
                    if (errorCode == 0) {
                        if (callback != null)
                            callback.onResult(Yodo1OpsCallback.ResultCode.Success, resMsg);
                    } else {
                        if (callback != null)
                            callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                    }
                } else {
                    YLog.e(_NAME + "queryPlayerRemainingMoney, network error");
                    if (callback != null)
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                }
            }
        });
    }

    /**
     * Reports play time to the notify endpoint with type 0. notifyPlayerRemainingCost uses the
     * same URL with type 1, so the type field is what separates the two reports in the shown code.
     */
    public void notifyPlayerRemainingTime(String appkey, String gameVersion,
                                          String publishChannelCode, String yid, int age, int playTime, int is_guest, Yodo1OpsCallback callback) {
        String sign = MD5EncodeUtil.MD5Encode(appkey + yid + "drateno");
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put(Yodo1HttpKeys.KEY_game_appkey, appkey);
            dataJson.put(Yodo1HttpKeys.KEY_channel_code, publishChannelCode);
            dataJson.put(Yodo1HttpKeys.KEY_GAME_VERSION, gameVersion);
            dataJson.put(Yodo1HttpKeys.KEY_yid, yid);
            dataJson.put(Yodo1HttpKeys.KEY_PLAYER_AGE, age);
            // playTime is sent as "consume_time", whereas queryPlayedRemainingResources sends its
            // playTime under "play_time".
            dataJson.put("consume_time", playTime);
            dataJson.put(Yodo1HttpKeys.KEY_IS_GUEST, is_guest);
            dataJson.put(Yodo1HttpKeys.KEY_TYPE, 0);

            dataJson.put(Yodo1HttpKeys.KEY_sign, sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String submitString = dataJson.toString();
        process(TYPE_NOTIFY_PLAYER_REMAINING, 1, submitString, new Yodo1RequestListener() {

            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                YLog.d(_NAME + "notifyPlayerRemainingTime, " + responseObject.getErrorCode() + "... " + responseObject.getMessage());
                String resMsg = responseObject.getResponseString();
                if (responseObject.isSuccess()) {
                    int errorCode = getErrorCode(resMsg);
                    if (errorCode == 0) {
                        if (callback != null)
                            callback.onResult(Yodo1OpsCallback.ResultCode.Success, resMsg);
                    } else {
                        if (callback != null)
                            callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                    }
                } else {
                    YLog.e(_NAME + "notifyPlayerRemainingTime, network error");
                    if (callback != null)
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                }
            }
        });
    }


    /**
     * Reports spending orders to the same notify endpoint as play time, with type 1. A null
     * orderList throws NullPointerException, which the JSONException catch does not stop, so
     * nothing is sent. An empty list sends an empty "orders" array.
     */
    public void notifyPlayerRemainingCost(String appkey, String gameVersion,
                                          String publishChannelCode, String yid, int age, List<NotifyOrder> orderList, Yodo1OpsCallback callback) {
        String sign = MD5EncodeUtil.MD5Encode(appkey + yid + "drateno");
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put(Yodo1HttpKeys.KEY_game_appkey, appkey);
            dataJson.put(Yodo1HttpKeys.KEY_channel_code, publishChannelCode);
            dataJson.put(Yodo1HttpKeys.KEY_GAME_VERSION, gameVersion);
            dataJson.put(Yodo1HttpKeys.KEY_yid, yid);
            dataJson.put(Yodo1HttpKeys.KEY_PLAYER_AGE, age);
            JSONArray ordersArray = new JSONArray();
            // Each order becomes {"consume_money": cost, "consume_orderid": orderId} in list
            // order. For example, two orders ("A", 600) and ("B", 300) give a two-element array in
            // that order.
            for (int i = 0; i < orderList.size(); i++) {

                String orderId = orderList.get(i).orderId;
                int cost = orderList.get(i).cost;

                JSONObject orderJson = new JSONObject();
                orderJson.put("consume_money", cost);
                orderJson.put("consume_orderid", orderId);

                ordersArray.put(orderJson);

            }
            dataJson.put("orders", ordersArray);
            // is_guest is always 0 for this call; there is no parameter for it.
            dataJson.put(Yodo1HttpKeys.KEY_IS_GUEST, 0);
            dataJson.put(Yodo1HttpKeys.KEY_TYPE, 1);

            dataJson.put(Yodo1HttpKeys.KEY_sign, sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String submitString = dataJson.toString();
        process(TYPE_NOTIFY_PLAYER_REMAINING, 1, submitString, new Yodo1RequestListener() {

            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                // These log lines reuse the notifyPlayerRemainingTime tag, so this call and the
                // time report share the same log text apart from the body that process logs.
                YLog.d(_NAME + "notifyPlayerRemainingTime, " + responseObject.getErrorCode() + "... " + responseObject.getMessage());
                String resMsg = responseObject.getResponseString();
                if (responseObject.isSuccess()) {
                    int errorCode = getErrorCode(resMsg);
                    if (errorCode == 0) {
                        if (callback != null)
                            callback.onResult(Yodo1OpsCallback.ResultCode.Success, resMsg);
                    } else {
                        if (callback != null)
                            callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                    }
                } else {
                    YLog.e(_NAME + "notifyPlayerRemainingTime, network error");
                    if (callback != null)
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                }
            }
        });
    }

    /**
     * Queries the player-remaining endpoint with the player's age, play time and guest flag. It is
     * signed the same way as the other player calls.
     */
    public void queryPlayedRemainingResources(String appkey, String gameVersion,
                                              String publishChannelCode, String yid, int age, int playTime, int is_guest, Yodo1OpsCallback callback) {
        String sign = MD5EncodeUtil.MD5Encode(appkey + yid + "drateno");
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put(Yodo1HttpKeys.KEY_game_appkey, appkey);
            dataJson.put(Yodo1HttpKeys.KEY_channel_code, publishChannelCode);
            dataJson.put(Yodo1HttpKeys.KEY_GAME_VERSION, gameVersion);
            dataJson.put(Yodo1HttpKeys.KEY_yid, yid);
            dataJson.put(Yodo1HttpKeys.KEY_PLAYER_AGE, age);
            dataJson.put(Yodo1HttpKeys.KEY_PLAYTIME, playTime);
            dataJson.put(Yodo1HttpKeys.KEY_IS_GUEST, is_guest);
            dataJson.put(Yodo1HttpKeys.KEY_sign, sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String submitString = dataJson.toString();
        process(TYPE_QUERY_PLAYER_REMAINING, 1, submitString, new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                String resMsg = responseObject.getResponseString();
                // Unlike the other listeners, this one logs the response string and does not log a
                // separate network-error line on failure.
                YLog.d(_NAME + "queryPlayedRemainingResources, " + resMsg);
                if (responseObject.isSuccess()) {
                    int errorCode = getErrorCode(resMsg);
                    if (errorCode == 0) {
                        if (callback != null)
                            callback.onResult(Yodo1OpsCallback.ResultCode.Success, resMsg);
                    } else {
                        if (callback != null) {
                            callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                    }
                }
            }
        });
    }

    /**
     * 实名认证配置
     *
     * @param appkey
     * @param callback
     */
    public void verifyRealNameConfig(String appkey, String gameVersion,
                                     String publishChannelCode, Yodo1OpsCallback callback) {
        // The sign concatenates appkey, channel code and version in that order before the suffix.
        // For example, "k", "c", "1.0" hash "kc1.0" followed by the suffix, so reordering the
        // terms changes the sign.
        String sign = MD5EncodeUtil.MD5Encode(appkey + publishChannelCode
                + gameVersion + "drateno");
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put(Yodo1HttpKeys.KEY_game_appkey, appkey);
            dataJson.put(Yodo1HttpKeys.KEY_channel_code, publishChannelCode);
            dataJson.put(Yodo1HttpKeys.KEY_GAME_VERSION, gameVersion);
            dataJson.put(Yodo1HttpKeys.KEY_sign, sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String submitString = dataJson.toString();
        process(TYPE_QUERY_REALNAME_CONFIG, 1, submitString, new Yodo1RequestListener() {

            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                YLog.d(_NAME + "verifyRealNameConfig, " + responseObject.getErrorCode() + "... " + responseObject.getMessage());
                String resMsg = responseObject.getResponseString();
                if (responseObject.isSuccess()) {
                    int errorCode = getErrorCode(resMsg);
                    if (errorCode == 0) {
                        if (callback != null)
                            callback.onResult(Yodo1OpsCallback.ResultCode.Success, resMsg);
                    } else if (callback != null)
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                } else {
                    YLog.e(_NAME + "verifyRealNameConfig, network error");
                    if (callback != null)
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                }
            }
        });
    }

    /**
     * http连接(判断连接方式)
     *
     * @param type
     * @param RequestType 0: GET with the data as query string, 1: POST with the data as body
     * @param listener
     */
    private void process(final int type, int RequestType,
                         String submitString, final Yodo1RequestListener listener) {

        String url = getServerUrl(type);
        if (RequestType == 0)
            url += "?" + submitString;
        // A GET request is created first. For RequestType 1 it is replaced by a POST so the body
        // can be attached.
        Request<String> request = NoHttp.createStringRequest(url);
        if (RequestType == 1) {
            request = NoHttp.createStringRequest(url, RequestMethod.POST);
            request.setDefineRequestBody(submitString, "text/plain;charset=UTF-8");
        }
        YLog.d(_NAME + "Request body: " + submitString);
        YLog.d(_NAME + "Sending " + request.getRequestMethod().toString()
                + " request to " + request.url());
        // type is passed as the request's "what" identifier. The handlers below ignore the what
        // value they receive and capture type instead.
        Yodo1HttpManage.getInstance().connect(type, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                YLog.d(_NAME + "Connect onSucceed, the response: " + response.get());
                // Success and failure are wrapped identically. The listener tells them apart only
                // through the wrapper's isSuccess.
                Yodo1SDKResponse resp = Yodo1HttpManage.getInstance().getResponseObject(
                        getRequestType(type), response);
                if (listener != null)
                    listener.onYodo1RequestComplete(resp);
            }

            @Override
            public void onFailed(int what,
                                 Response<String> response) {
                YLog.d(_NAME + "Connect onFailed");
                Yodo1SDKResponse resp = Yodo1HttpManage.getInstance().getResponseObject(
                        getRequestType(type), response);
                if (listener != null)
                    listener.onYodo1RequestComplete(resp);
            }
        }, true);
    }

    /**
     * Returns the integer under "error_code" in the JSON reply. It returns -1 when resMsg is null
     * or does not parse, and 0 when the key is missing, since optInt defaults to 0. For example,
     * {"error_code":5} gives 5 and "oops" gives -1.
     */
    private int getErrorCode(String resMsg) {
        int code = -1;
        JSONObject jsonObj = null;
        if (resMsg != null) {
            try {
                jsonObj = new JSONObject(resMsg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonObj != null)
            code = jsonObj.optInt(Yodo1HttpKeys.KEY_ERRORCODE);
        return code;
    }

    /**
     * One order for notifyPlayerRemainingCost. cost is sent as "consume_money" and orderId as
     * "consume_orderid".
     */
    public static class NotifyOrder {
        public String orderId;
        public int cost;

        public NotifyOrder(String orderId, int cost) {
            this.orderId = orderId;
            this.cost = cost;
        }
    }


}

/*
 * Builds signed payment-order requests for the payment server and turns its replies into listener
 * or callback results. Several calls go through process, which first asks for network permission.
 * It then picks the endpoint from a TYPE_ constant, sends either a GET with parameters appended or
 * a POST with a text body, and hands the mapped response to a Yodo1RequestListener. Those callers
 * read error_code and status from the reply text to choose a Yodo1OpsCallback result or a
 * QueryResult. The miss-order queries, the order sync, the direct order query, the report call and
 * the order-id call use Yodo1HttpManage with an HttpStringListener instead. The only state kept is
 * the lazily created shared instance, and most methods skip a null listener or callback.
 */
package com.drateno.android.ops.payment;

import android.text.TextUtils;

import com.drateno.android.ops.net.HttpListener;
import com.drateno.android.ops.net.HttpStringListener;
import com.drateno.android.ops.net.Yodo1HttpManage;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.net.Yodo1RequestListener;
import com.drateno.android.ops.net.Yodo1SDKResponse;
import com.drateno.android.ops.other.Yodo1ZCSXCallback;
import com.drateno.android.ops.other.Yodo1ZCSXUtils;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.nohttp.NoHttp;
import com.drateno.nohttp.RequestMethod;
import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.Response;
import com.drateno.sdk.kit.MD5EncodeUtil;
import com.drateno.sdk.kit.YLog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers get the object through getInstance; the private constructor prevents direct creation.
 */
public class PaymentHelper {

    private static final String TAG = "[PaymentHelper] ";
    /**
     * Shared instance, created on the first getInstance call and never cleared here.
     */
    private static PaymentHelper mInstance;
    /**
     * Request kinds: getServerUrl maps each one to an endpoint, and process also passes the value
     * to connect as the request id and into the failure response when permission is denied.
     */
    private static final int TYPE_QUERY_ORDER = 0;
    private static final int TYPE_CREATE_ORDER = 1;
    private static final int TYPE_VALIDATE_ORDER = 2;
    private static final int TYPE_MISS_ORDER = 3;
    private static final int TYPE_SUBMIT_ORDER = 4;
    private static final int TYPE_SEND_GOODS = 5;
    private static final int TYPE_SEND_GOODSFAIL = 6;

    private PaymentHelper() {

    }

    /**
     * Creates the instance on first use; every later call returns the same object.
     */
    public static PaymentHelper getInstance() {
        if (mInstance == null) {
            mInstance = new PaymentHelper();
        }
        return mInstance;
    }

    /**
     * Returns the endpoint that Yodo1OPSBuilder holds for a TYPE_ constant, read on every call. An
     * unknown type falls through to default and yields the empty string set above.
     */
    private static String getServerUrl(int type) {
        String url = "";
        switch (type) {
            case TYPE_QUERY_ORDER:
                url = Yodo1OPSBuilder.getInstance().getQueryOrderStatus();
                break;
            case TYPE_CREATE_ORDER:
                url = Yodo1OPSBuilder.getInstance().getCreateOrder();
                break;
            case TYPE_VALIDATE_ORDER:
                url = Yodo1OPSBuilder.getInstance().getValidateOrder();
                break;
            case TYPE_MISS_ORDER:
                url = Yodo1OPSBuilder.getInstance().getMissOrder();
                break;
            case TYPE_SUBMIT_ORDER:
                url = Yodo1OPSBuilder.getInstance().getSubmitLocalOrder();
                break;
            case TYPE_SEND_GOODS:
                url = Yodo1OPSBuilder.getInstance().getSendGoods();
                break;
            case TYPE_SEND_GOODSFAIL:
                url = Yodo1OPSBuilder.getInstance().getSendGoodsFail();
                break;
            default:
                break;
        }
        return url;
    }

    // httpType: 0 为 GET（参数拼接在 url 后），1 为 POST（参数作为请求体）
    private void process(int type, int httpType, String submitString,
                         final Yodo1RequestListener listener) {
        // Nothing is sent until the permission check reports Success. The request is built inside
        // the callback from the captured type, httpType and submitString, and the callers in this
        // class only pass httpType 0 or 1.
        Yodo1ZCSXUtils.getInstance().getNetPermissionForZCSX(Yodo1OPSBuilder.getInstance().getApplicationContext(), new Yodo1ZCSXCallback() {
            @Override
            public void onResultForNetPermission(Yodo1OpsCallback.ResultCode resultCode) {
                if (resultCode == Yodo1OpsCallback.ResultCode.Success){
                    String url = getServerUrl(type);
                    Request<String> request = null;
                    // For GET the parameter string is appended unchanged after '?', so callers
                    // must already format it as key=value pairs joined by '&'. For example,
                    // orderid=42&sign=<hash> becomes <url>?orderid=42&sign=<hash>.
                    if (httpType == 0){
                        url = url + "?"
                                + submitString;
                        request = NoHttp.createStringRequest(url, RequestMethod.GET);
                    }else if (httpType == 1){
                        request = NoHttp.createStringRequest(url, RequestMethod.POST);
                        request.setDefineRequestBody(submitString, "text/plain;charset=UTF-8");
                    }
                    YLog.d(TAG + "Request body: " + submitString);

                    YLog.d(TAG + "Sending " + request.getRequestMethod().toString()
                            + " request to " + request.url());

                    // Success and failure are both converted by getResponseObject and forwarded
                    // the same way, so listeners must check isSuccess on the response instead of
                    // relying on which branch ran.
                    Yodo1HttpManage.getInstance().connect(type, request, new HttpListener<String>() {
                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            // getResponseObject receives the same what value that was passed to
                            // connect, which is the TYPE_ constant.
                            Yodo1SDKResponse resp = Yodo1HttpManage.getInstance().getResponseObject(what,response);
                            if (listener != null){
                                listener.onYodo1RequestComplete(resp);
                            }
                        }

                        @Override
                        public void onFailed(int what, Response<String> response) {
                            YLog.d("[PaymentHelper] Connect onFailed");
                            Yodo1SDKResponse resp = Yodo1HttpManage.getInstance().getResponseObject(what,response);
                            if (listener != null){
                                listener.onYodo1RequestComplete(resp);
                            }
                        }
                    },true);
                }else {
                    // When permission is refused the listener still gets exactly one response,
                    // marked unsuccessful with the request type and code 10104, and no network
                    // call is made.
                    Yodo1SDKResponse resp = new Yodo1SDKResponse(type, false, 10104);
                    if (listener != null){
                        listener.onYodo1RequestComplete(resp);
                    }
                }

            }
        });
    }
    /**
     * Reports a batch of orders as delivered, answering Success or Failed with the server message.
     * A null or empty list fails at once with an empty message and sends nothing.
     */
    public void netSendGoodsOver(final List<String> orders, final Yodo1OpsCallback callback) {
        if (orders==null||orders.isEmpty()){
            if (callback!=null){
                callback.onResult(Yodo1OpsCallback.ResultCode.Failed,"");
            }
            return;
        }
        // Joins the ids with commas and no trailing comma, so ["a","b","c"] becomes "a,b,c". The
        // ids go into the query string as given.
        String orderids = "";
        for (int i = 0;i<orders.size();i++){
            if (i == orders.size() - 1){
                orderids+=orders.get(i);
            }else {
                orderids+=orders.get(i)+",";
            }
        }
        // The sign is the MD5 of a fixed prefix followed by the joined ids, so any change to the
        // join order or separator changes the sign.
        String sign =  MD5EncodeUtil.MD5Encode("drateno"+orderids);
        String submitString = "orderids="+orderids+"&sign="+sign;
        process(TYPE_SEND_GOODS, 0, submitString, new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                if (responseObject.isSuccess()){
                    if (callback!=null){
                        callback.onResult(Yodo1OpsCallback.ResultCode.Success, responseObject.getMessage());
                    }
                }else {
                    if (callback!=null){
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, responseObject.getMessage());
                    }
                }
            }
        });

    }

    /**
     * Reports a batch of orders whose delivery failed. The ids are joined and signed as in
     * netSendGoodsOver but sent as a JSON POST body, and null or empty input fails at once without
     * a request.
     */
    public void netSendGoodsFail(final List<String> orders, final Yodo1OpsCallback callback) {
        if (orders==null||orders.isEmpty()){
            if (callback!=null){
                callback.onResult(Yodo1OpsCallback.ResultCode.Failed,"");
            }
            return;
        }
        String orderids = "";
        for (int i = 0;i<orders.size();i++){
            if (i == orders.size() - 1){
                orderids+=orders.get(i);
            }else {
                orderids+=orders.get(i)+",";
            }
        }
        String sign =  MD5EncodeUtil.MD5Encode("drateno"+orderids);


        // Body shape: {"data":{"orderIds":"a,b","sourceType":"1"},"sign":...}, where orderIds
        // stays the comma-joined string rather than a JSON array. A put failure is only logged,
        // and whatever was built is still sent.
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("orderIds", orderids);
            dataObj.put("sourceType","1");
            jsonObject.put("data", dataObj);
            jsonObject.put("sign", sign);
        } catch (Exception e) {
            YLog.d(TAG, e);
        }
        process(TYPE_SEND_GOODSFAIL, 1, jsonObject.toString(), new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                if (responseObject.isSuccess()){
                    if (callback!=null){
                        callback.onResult(Yodo1OpsCallback.ResultCode.Success, responseObject.getMessage());
                    }
                }else {
                    if (callback!=null){
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, responseObject.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Overload that submits without extra data.
     */
    public void netSubmitLocalOrder(String orderid,
                                    final SyncPayResultListener listener) {
        netSubmitLocalOrder(orderid, null, listener);
    }

    /**
     * Submits a locally recorded order id and maps the reply to STOP_LOOP_SUCCESSFUL,
     * STOP_LOOP_FAILED or NET_ERROR.
     */
    public void netSubmitLocalOrder(final String orderid,String jsonExtra,
                                    final SyncPayResultListener listener) {
        // Signed like the delivery calls: the MD5 of the fixed prefix plus the order id.
        String sign = MD5EncodeUtil.MD5Encode("drateno" + orderid);
        String submitString = "orderid=" + orderid + "&sign=" + sign;
        // extra is added only when it is non-empty, so null and "" are both skipped. It is
        // URL-encoded because the value sits inside a GET query string.
        if (!TextUtils.isEmpty(jsonExtra)){
            submitString += "&extra=";
            submitString += URLEncoder.encode(jsonExtra);
        }
        process(TYPE_SUBMIT_ORDER, 0, submitString, new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                String resMsg = responseObject.getResponseString();
                if (responseObject.isSuccess()) {
                    // getErrorCode returns -1 for a null or non-JSON body and 0 when error_code is
                    // absent. So {"error_code":0} and {} both give STOP_LOOP_SUCCESSFUL, while
                    // {"error_code":3} or an unreadable body gives STOP_LOOP_FAILED.
                    int errorCode = getErrorCode(resMsg);
                    String msg = "ClientCallBackMsg: orderId" + orderid
                            + " errorCode:" + errorCode;
                    if (errorCode == 0) {
                        if (listener != null) {
                            listener.callBack(
                                    QueryResult.STOP_LOOP_SUCCESSFUL, msg);
                        }
                    } else {
                        if (listener != null) {
                            listener.callBack(QueryResult.STOP_LOOP_FAILED,
                                    msg);
                        }
                    }
                } else {
                    // On a transport failure or refused permission, the server text is replaced by
                    // a fixed message, and NET_ERROR keeps this case apart from a server-side
                    // failure.
                    resMsg = "netSubmitLocalOrder, network error";
                    YLog.e(resMsg);
                    if (listener != null) {
                        listener.callBack(QueryResult.NET_ERROR, resMsg);
                    }
                }
            }
        });
    }


    /**
     * Fetches the miss-order list for uid as a GET query map, signed with the MD5 of the fixed
     * prefix plus uid.
     */
    public void queryMissOrders(String uid, String gameKey, String regionKey,
                                final QeryMissOrderResultListener listener) {
        final String url = Yodo1OPSBuilder.getInstance().queryMissOrders();
        final HashMap<String,String> jsonObject = new HashMap<>();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("game_appkey", gameKey);
            jsonObject.put("region_code", regionKey);
            jsonObject.put("sign", MD5EncodeUtil.MD5Encode("drateno" + uid));
        } catch (Exception e) {
            YLog.d(TAG, e);
        }

        // Bypasses process, so no network permission check runs here; the url is also handed to
        // the listener's constructor.
        Yodo1HttpManage.getInstance().get(url,jsonObject, new HttpStringListener(url) {

            @Override
            public void onSuccess(int code, String msg, JSONObject responseString) {
                try {
                    // A new result object for each reply, carrying the server code and msg
                    // alongside the parsed list.
                    QueryMissOrders queryMissOrders = new QueryMissOrders();
                    List<QueryMissOrders.MissOrder> missOrders = new ArrayList<QueryMissOrders.MissOrder>();
                    queryMissOrders.setError_code(code);
                    queryMissOrders.setError(msg);
                    JSONObject response = responseString;
                    // Each data element must be an object with string orderid and itemid. A
                    // missing array, a non-object element or a missing key throws, and the catch
                    // turns the whole reply into onFail with the server code and msg, dropping any
                    // orders already parsed.
                    JSONArray data = response.getJSONArray("data");
                    YLog.d(TAG, "missorders length:" + data.length());
                    for (int i = 0; i < data.length(); i++) {
                        QueryMissOrders.MissOrder order = new QueryMissOrders.MissOrder();
                        JSONObject orderObj = (JSONObject) data.get(i);
                        order.setOrderid(orderObj.getString("orderid"));
                        order.setItemid(orderObj.getString("itemid"));
                        missOrders.add(order);
                    }
                    queryMissOrders.setData(missOrders);
                    if (listener != null) {
                        listener.onSuccess(code, msg, queryMissOrders);
                    }
                } catch (Exception e) {
                    YLog.d(TAG, e);
                    if (listener != null) {
                        listener.onFail(code, msg);
                    }
                }
            }
            // Transport-level failures reach the listener with the code and message unchanged.
            @Override
            public void onFailure(final int errorCode, final String msg) {
                if (listener != null) {
                    listener.onFail(errorCode, msg);
                }
            }
        });
    }


    /**
     * Same query as queryMissOrders, sent to the V2 endpoint as a JSON POST. The keys are
     * camelCase under data, channelCode is added, and the sign uses a different fixed prefix plus
     * uid.
     */
    public void queryMissOrdersV2(String uid, String gameKey, String regionKey,String channelCode,
                                  final QeryMissOrderResultListener listener) {
        final String url = Yodo1OPSBuilder.getInstance().queryMissOrdersV2();
        final JSONObject jsonObject = new JSONObject();
        final JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("uid", uid);
            dataObj.put("gameAppkey", gameKey);
            dataObj.put("regionCode", regionKey);
            dataObj.put("channelCode", channelCode);
            jsonObject.put("sign", MD5EncodeUtil.MD5Encode("payment" + uid));
            jsonObject.put("data",dataObj);
        } catch (Exception e) {
            YLog.d(TAG, e);
        }
        Yodo1HttpManage.getInstance().post(url,jsonObject, new HttpStringListener() {

            @Override
            public void onSuccess(int code, String msg, JSONObject responseString) {
                try {
                    QueryMissOrders queryMissOrders = new QueryMissOrders();
                    List<QueryMissOrders.MissOrder> missOrders = new ArrayList<QueryMissOrders.MissOrder>();
                    queryMissOrders.setError_code(code);
                    queryMissOrders.setError(msg);
                    JSONObject response = responseString;
                    JSONArray data = response.getJSONArray("data");
                    YLog.d(TAG, "missordersV2 length:" + data.length());
                    for (int i = 0; i < data.length(); i++) {
                        QueryMissOrders.MissOrder order = new QueryMissOrders.MissOrder();
                        // V2 elements carry productId and orderId; the parse and failure rules
                        // match queryMissOrders.
                        JSONObject orderObj = (JSONObject) data.get(i);
                        order.setProductId(orderObj.getString("productId"));
                        order.setOrderId(orderObj.getString("orderId"));
                        missOrders.add(order);
                    }
                    queryMissOrders.setData(missOrders);
                    if (listener != null) {
                        listener.onSuccess(code, msg, queryMissOrders);
                    }
                } catch (Exception e) {
                    YLog.d(TAG, e);
                    if (listener != null) {
                        listener.onFail(code, msg);
                    }
                }
            }
            @Override
            public void onFailure(final int code, final String msg) {
                if (listener != null) {
                    listener.onFail(code, msg);
                }
            }
        });
    }
    /**
     * Posts the given order ids with a signed timestamp and reports which ids the server lists as
     * not existing and which as not paid.
     */
    public void syncOrderStatusForSdk(String[] missOrderIds,final SyncMissOrdersCallBack listener){
        String url = Yodo1OPSBuilder.getInstance().syncOrderStatusFromUnity();
        Request<String> stringRequest = NoHttp.createStringRequest(url, RequestMethod.POST);
        final JSONObject jsonObject = new JSONObject();
        final JSONObject dataObj = new JSONObject();
        JSONArray orderArray = new JSONArray();
        // The timestamp is sent as a decimal string, and the sign is the MD5 of a fixed prefix
        // plus that same string, so the sign derives from a value in the body.
        long timestamp = System.currentTimeMillis();
        try {
            dataObj.put("timestamp",String.valueOf(timestamp));
            // Ids are copied into the JSON array in order, and duplicates are sent as given.
            for (String or:missOrderIds) {
                //获取missorder信息
                orderArray.put(or);
            }
            dataObj.put("orderIds",orderArray);
            jsonObject.put("sign", MD5EncodeUtil.MD5Encode("payment" + timestamp));
            jsonObject.put("data",dataObj);
        } catch (Exception e) {
            YLog.d(TAG, e);
        }
        stringRequest.setDefineRequestBody(jsonObject.toString(),"text/plain;charset=UTF-8");
        Yodo1HttpManage.getInstance().post(Yodo1OPSBuilder.getInstance().syncOrderStatusFromUnity(),jsonObject, new HttpStringListener() {
            @Override
            public void onSuccess(int code, String msg, JSONObject responseString) {
                try {
                    // The lists are attached to the response before they are filled, so the object
                    // passed to onSuccess carries the filled contents.
                    SyncMissOrdersResponse queryMissOrders = new SyncMissOrdersResponse();
                    SyncMissOrdersResponse.DataPairs order = new SyncMissOrdersResponse.DataPairs();
                    queryMissOrders.setData(order);
                    List<String> notExitList = new ArrayList<String>();
                    List<String> notpaysList = new ArrayList<String>();
                    order.setNotExistOrders(notExitList);
                    order.setNotPayOrders(notpaysList);
                    queryMissOrders.setError_code(code);
                    queryMissOrders.setError(msg);
                    // Both arrays must exist under data and hold strings. A missing key or a
                    // non-string entry throws, and the reply becomes onFail with the server code
                    // and msg.
                    JSONObject data = responseString.getJSONObject("data");
                    JSONArray notExits = data.getJSONArray("notExistOrders");
                    JSONArray notpays = data.getJSONArray("notPayOrders");
                    YLog.d(TAG, "missordersV2 length:" + data.length());
                    for (int i = 0; i < notExits.length(); i++) {
                        String orderObj = (String)notExits.get(i);
                        notExitList.add(orderObj);
                    }
                    for (int i = 0; i < notpays.length(); i++) {
                        String orderObj = (String)notpays.get(i);
                        notpaysList.add(orderObj);
                    }
                    if (listener != null) {
                        listener.onSuccess(code, msg, queryMissOrders);
                    }
                } catch (Exception e) {
                    YLog.d(TAG, e);
                    if (listener != null) {
                        listener.onFail(code, msg);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (listener != null) {
                    listener.onFail(code, msg);
                }
            }
        });
    }

    /**
     * Deprecated overload that forwards with no extra string. The null second argument together
     * with the SyncPayResultListener type selects the overload below that takes a
     * SyncPayResultListener.
     */
    @Deprecated
    public void netQueryPayResult(String orderId,
                                  final SyncPayResultListener listener) {
        netQueryPayResult(orderId, null, listener);
    }

    /**
     * Posts OrderInfo's post body straight to the query endpoint and hands the raw reply to the
     * caller's listener. There is no permission check and no QueryResult mapping.
     */
    public void netQueryPayResult(String orderId,String extraString,
                                  final HttpStringListener listener) {
        final OrderInfo orderInfo = new OrderInfo(orderId,extraString);
        Yodo1HttpManage.getInstance().post(Yodo1OPSBuilder.getInstance().getQueryOrderStatus(),orderInfo.getPostBody(), listener);
    }

    /**
     * Queries an order's payment state through process and reduces the reply to a QueryResult
     * telling the caller whether to keep polling.
     */
    public void netQueryPayResult(String orderId, String extraString,
                                  final SyncPayResultListener listener) {
        final OrderInfo orderInfo = new OrderInfo(orderId,extraString);
        String submitString = orderInfo.getSubmitString();
        process(TYPE_QUERY_ORDER, 1, submitString, new Yodo1RequestListener() {

            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                String resMsg = responseObject.getResponseString();
                if (responseObject.isSuccess()) {
                    int errorCode = getErrorCode(resMsg);

                    int statusCode = getStatusCode(resMsg);
                    // Worked cases: {"error_code":10} gives STOP_LOOP_UNKNOWN,
                    // {"error_code":0,"status":2} gives STOP_LOOP_FAILED and
                    // {"error_code":0,"status":1} gives STOP_LOOP_SUCCESSFUL. {"error_code":0}
                    // reads status as 0 and gives CONTINUE_LOOP_UNKNOWN.
                    if (errorCode == 10) {// 订单状态未知
                        if (listener != null) {
                            listener.callBack(
                                    QueryResult.STOP_LOOP_UNKNOWN, resMsg);
                        }
                    } else if (errorCode == 0) { // 订单存在的情况下，表示错误码正常
                        // Case order does not matter because Java matches labels by value, so
                        // status 2 reaches its own case even though default is written first.
                        // Default takes every status other than 0 and 2.
                        switch (statusCode) {
                            case 0: // status=0 客户端调用继续调用此接口查询其他订单状态(未知订单状态)
                                if (listener != null) {
                                    listener.callBack(
                                            QueryResult.CONTINUE_LOOP_UNKNOWN, resMsg);
                                }
                                break;
                            default: // 其他status(如status=1) 停止调用此支付接口，通知计金币(成功)
                                if (listener != null) {
                                    listener.callBack(
                                            QueryResult.STOP_LOOP_SUCCESSFUL, resMsg);
                                }
                                break;
                            case 2: // status=2 定单未付款(失败)
                                if (listener != null) {
                                    listener.callBack(
                                            QueryResult.STOP_LOOP_FAILED, resMsg);
                                }
                                break;
                        }
                    } else if (listener != null) {
                        // Any other error code, including -1 from a null or unreadable body, stops
                        // polling as a failure.
                        listener.callBack(QueryResult.STOP_LOOP_FAILED,
                                resMsg);
                    }

                } else {
                    // Transport failure or refused permission replaces the server text with a
                    // fixed message.
                    resMsg = "queryOrder, network error";
                    YLog.e(resMsg);
                    if (listener != null) {
                        listener.callBack(QueryResult.NET_ERROR, resMsg);
                    }
                }
            }
        });
    }

    /**
     * Creates an order from request.toString() sent as a POST body. Success needs a successful
     * transport and an error_code of 0 or none at all, and both outcomes pass the raw reply text
     * to the callback.
     */
    public void netCreateOrder(final RequestCreateOrder request,
                               final Yodo1OpsCallback callback) {
        String submitString = request.toString();
        process(TYPE_CREATE_ORDER, 1, submitString, new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {

                String resMsg = responseObject.getResponseString();
                if (responseObject.isSuccess()) {
                    int errorCode = getErrorCode(resMsg);
                    if (errorCode == 0) {
                        if (callback != null) {
                            callback.onResult(Yodo1OpsCallback.ResultCode.Success, resMsg);
                        }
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

    public void reportOrderStatus(final ReportOrderBean request,
                               final Yodo1OpsCallback callback) {
        // Bypasses process and its permission check. Only transport success counts, the body is
        // not inspected, and the callback gets the server msg rather than the body.
        Yodo1HttpManage.getInstance().post(Yodo1OPSBuilder.getInstance().getReportOrderStatus(),request.toJSONString(), new HttpStringListener() {

            @Override
            public void onSuccess(final int code, String msg, final JSONObject responseString) {
                if (callback != null) {
                    callback.onResult(Yodo1OpsCallback.ResultCode.Success, msg);
                }

            }

            @Override
            public void onFailure(final int code, final String msg) {
                if (callback != null) {
                    callback.onResult(Yodo1OpsCallback.ResultCode.Failed, msg);
                }

            }
        });

    }

    public void generatOrderId(final GeneratorOrderBean request,
                               final Yodo1OpsCallback callback) {

        // Unlike reportOrderStatus, success passes the whole reply JSON as a string, so the caller
        // receives the full body to read from.
        Yodo1HttpManage.getInstance().post(Yodo1OPSBuilder.getInstance().getGeneratorOrderId(),request.toJSONString(), new HttpStringListener() {

            @Override
            public void onSuccess(final int code, String msg, final JSONObject responseString) {
                if (callback != null) {
                    callback.onResult(Yodo1OpsCallback.ResultCode.Success, responseString.toString());
                }

            }

            @Override
            public void onFailure(final int code, final String msg) {
                if (callback != null) {
                    callback.onResult(Yodo1OpsCallback.ResultCode.Failed, msg);
                }

            }
        });

    }

    /**
     * Reads error_code from a JSON reply: -1 when the text is null or not valid JSON, where the
     * parse error is only printed. Otherwise optInt yields 0 when the key is missing or not
     * numeric.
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
        if (jsonObj != null) {
            code = jsonObj.optInt("error_code");
        }
        return code;
    }

    /**
     * Same rules as getErrorCode, applied to the status key, so a missing status reads the same as
     * status 0.
     */
    private int getStatusCode(String resMsg) {
        int code = -1;
        JSONObject jsonObj = null;

        if (resMsg != null) {
            try {
                jsonObj = new JSONObject(resMsg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonObj != null) {
            code = jsonObj.optInt("status");
        }
        return code;
    }
}

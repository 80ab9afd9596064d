/*
 * Bridges Unity's purchase calls to Yodo1Purchase and turns each purchase, product query,
 * missed-order, subscription and delivery result into a JSON string sent back to Unity through
 * UnityYodo1SDK.unitySendMessage. The singleton is built from UnityYodo1SDK.onCreate, which must
 * have stored the Activity first. The constructor copies that Activity and registers the one
 * listener whose callbacks produce every reply. Each request that takes callback names stores the
 * Unity game object and method in shared static fields before calling the SDK, and each listener
 * callback reads those fields when it fires, so replies go to whichever target the most recent
 * request named. Most requests do nothing while no Activity is held.
 */
package com.drateno.android.sdk.unity;

import android.app.Activity;
import android.text.TextUtils;

import com.drateno.android.sdk.callback.Yodo1PurchaseListener;
import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.helper.ProductData;
import com.drateno.android.sdk.open.Yodo1Purchase;
import com.drateno.sdk.kit.YLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnityYodo1Payment {

    private static String TAG = UnityYodo1Payment.class.getSimpleName();

    /**
     * Created on the first getInstance call, which registers the purchase listener once; later
     * calls return the same object.
     */
    private static UnityYodo1Payment instance = null;


    /**
     * Copied once in the constructor and never reassigned, so it stays null if getInstance ran
     * before UnityYodo1SDK.onCreate stored the Activity.
     */
    private static Activity activity = null;

    /**
     * Target of every reply the listener sends. Each request that takes callback names overwrites
     * it, while the sendGoods methods keep the previous target, so their results go to the last
     * stored object and method.
     */
    public static String gameObjcetName = null;
    public static String callbackName = null;

    /**
     * The Activity must be read before init, because init hands it to Yodo1Purchase.setListener.
     */
    public UnityYodo1Payment() {
        activity = UnityYodo1SDK.getActivity();
        init();
    }

    public static UnityYodo1Payment getInstance() {
        if (null == instance) {
            instance = new UnityYodo1Payment();
        }
        return instance;
    }


    /**
     * @param productId   product id
     * @param gameObjcet  callback game object
     * @param callbackStr callback method name
     */
    public static void purchase(String productId, String gameObjcet, String callbackStr) {

        YLog.i("Yodo1SDK, Unity call Android --- purchase ...");

        // Stored before paying so that both the listener's purchased callback and the catch block
        // below reply to this caller.
        gameObjcetName = gameObjcet;
        callbackName = callbackStr;

        try {
            // With no Activity the method returns without paying and without any reply to Unity.
            if (activity != null) {
                Yodo1Purchase.pay(activity, productId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reports a failure to Unity at once: status 0 becomes code 2 after the swap in
            // convertPayResultToJsonStr, with no product, an empty order id and the same pay type
            // value the listener uses when no PayType is given.
            UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertPayResultToJsonStr(0, null, "", 3));
        }
    }

    /**
     * @param productId   product id
     * @param discount    折扣，无折扣时传0
     * @param gameObjcet  callback game object
     * @param callbackStr callback method name
     */
    public static void purchase(String productId, double discount, String gameObjcet, String callbackStr) {

        YLog.i("Yodo1SDK, Unity call Android --- discountPurchase ...");

        gameObjcetName = gameObjcet;
        callbackName = callbackStr;

        try {
            if (activity != null) {
                // Same flow as the single-product purchase, with the discount forwarded unchanged
                // to Yodo1Purchase.pay.
                Yodo1Purchase.pay(activity, productId, discount);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertPayResultToJsonStr(0, null, "", 3));
        }
    }

    /**
     * @param payTypes    row json PayType array, example: "{\"payType\":[" + PayType.alipay.val() + "," + PayType.wechat.val() + "]}"
     * @param productId   product id
     * @param gameObjcet  callback game object
     * @param callbackStr callback method name
     */
    public static void purchase(String payTypes, String productId, String gameObjcet, String callbackStr) {

        YLog.i("Yodo1SDK, Unity call Android --- purchase for productId ...");

        gameObjcetName = gameObjcet;
        callbackName = callbackStr;

        try {
            if (activity != null) {

                // Expects a string like {"payType":[...]}. optJSONArray gives null when the key is
                // missing or not an array, and convertPayList then returns an empty list instead
                // of failing.
                JSONObject jsonObject = new JSONObject(payTypes);
                JSONArray typesJson = jsonObject.optJSONArray("payType");

                List<PayType> payTypeList = convertPayList(typesJson);

                Yodo1Purchase.pay(activity, payTypeList, productId);
            }
        } catch (JSONException e) {
            // A payTypes string that is not a JSON object ends here after printing the stack
            // trace, and no message is sent to Unity.
            e.printStackTrace();
        }
    }

    /**
     * @param gameObjcet  callback game object
     * @param callbackStr callback method name
     */
    public static void requestProductsData(String gameObjcet, String callbackStr) {

        YLog.i("Yodo1SDK, Unity call Android --- requestProductsData ...");

        gameObjcetName = gameObjcet;
        callbackName = callbackStr;

        if (activity != null) {
            // The result arrives through the listener's queryProductInfo callback, which uses the
            // names stored above.
            Yodo1Purchase.queryProducts(activity);
        }
    }

    public static void requestProductsDataById(String productsId, String gameObjcet, String callbackStr) {

        YLog.i("Yodo1SDK, Unity call Android --- requestProductsDataById ...");

        gameObjcetName = gameObjcet;
        callbackName = callbackStr;

        if (activity != null) {
            // Answered by the same queryProductInfo callback as requestProductsData, so Unity
            // receives the same resulType for both.
            Yodo1Purchase.queryProductsById(activity, productsId);
        }
    }

    /**
     * @param gameObjcet  callback game object
     * @param callbackStr callback method name
     */
    public static void queryMissOrder(String gameObjcet, String callbackStr) {

        YLog.i("Yodo1SDK, Unity call Android --- queryMissOrder ...");

        gameObjcetName = gameObjcet;
        callbackName = callbackStr;

        if (activity != null) {
            // Answered by the listener's queryMissOrder callback.
            Yodo1Purchase.queryMissOrder(activity);
        }
    }

    /**
     * send goods completed
     *
     * @param orders order ids
     */
    public static void sendGoods(final String[] orders) {

        YLog.i("Yodo1SDK, Unity call Android --- sendGoods ...");

        if (activity != null) {
            // Does not change the callback target; the listener's sendGoods reply goes to the
            // object and method stored by the last request that set them.
            Yodo1Purchase.sendGoods(orders);
        }
    }

    /**
     * send goods completed
     *
     * @param order order id
     */
    public static void sendGoods(final String order) {

        YLog.i("Yodo1SDK, Unity call Android --- sendGoods ...");

        if (activity != null) {
            // Wraps the single id in a one-element array so that both overloads take the same SDK
            // path.
            Yodo1Purchase.sendGoods(new String[]{order});
        }
    }

    /**
     * send goods failed
     *
     * @param orders order ids
     */
    public static void sendGoodsFail(final String[] orders) {

        YLog.i("Yodo1SDK, Unity call Android --- sendGoods ...");

        if (activity != null) {
            Yodo1Purchase.sendGoodsFail(orders);
        }
    }

    /**
     * send goods failed
     *
     * @param order order id
     */
    public static void sendGoodsFail(final String order) {

        YLog.i("Yodo1SDK, Unity call Android --- sendGoods ...");

        if (activity != null) {
            // Wraps the single id in a one-element array, matching the array overload above.
            Yodo1Purchase.sendGoodsFail(new String[]{order});
        }
    }

    /**
     * return value: json object with a flag (0/1) for each supported pay type.
     * example: {"wechat":1,"alipay":0,"channel":1,"carriers":0}
     */
    public static String getPayTypeList() {
        YLog.i("Yodo1SDK, Unity call Android --- getPayTypeList ...");
        JSONObject result = new JSONObject();
        List<PayType> payTypes = Yodo1Purchase.getPayTypeList(activity);
        try {

            // Each key starts at 0 and is set to 1 when any returned PayType has the same val().
            // For example, a list holding only alipay yields
            // {"wechat":0,"alipay":1,"channel":0,"carriers":0}. Other PayType values are ignored,
            // and duplicates just set the same key to 1 again.
            result.put("wechat", 0);
            result.put("alipay", 0);
            result.put("channel", 0);
            result.put("carriers", 0);

            for (int i = 0; i < payTypes.size(); i++) {
                PayType type = payTypes.get(i);

                if (type.val() == PayType.wechat.val()) {
                    result.put("wechat", 1);
                }

                if (type.val() == PayType.alipay.val()) {
                    result.put("alipay", 1);
                }

                if (type.val() == PayType.channel.val()) {
                    result.put("channel", 1);
                }

                if (type.val() == PayType.carriers.val()) {
                    result.put("carriers", 1);
                }
            }

        } catch (JSONException e) {
            YLog.d(TAG, e);
        }
        // Returned even if a put failed, holding whatever keys were written before the exception.
        return result.toString();
    }

    /**
     * 转化为正确的JSON格式返回
     */
    public static String convertPayResultToJsonStr(int status, ProductData productData, String orderId, int paytype) {

        // Stays empty if building the JSON fails, and unitySendMessage drops empty messages, so
        // such a result never reaches Unity.
        String payResultStr = "";

        // 0 and 2 swap places for the Unity side
        if (status == 0) {
            // For example, status 0 becomes code 2 and status 2 becomes code 0; any other value,
            // such as 1, passes through unchanged.
            status = 2;
        } else if (status == 2) {
            status = 0;
        }

        try {

            JSONObject obj = new JSONObject();

            obj.put("resulType", UnityFlag.FLAG_PAY);// 2001 支付回调, 2002 - 2006 对应下面的回调
            obj.put("code", status);// 结果代码
            obj.put("orderId", orderId);// 支付 ID
            obj.put("payType", paytype);

            // Without product data, only resulType, code, orderId and payType are sent.
            if (productData != null) {
                obj.put("uniformProductId", productData.getProductId()); // 统一产品 iD
                String extras = productData.getExtras();
                // Extras must hold a JSON object string. If it does not parse, the JSONException
                // skips the rest and the method returns an empty string. The currency is added
                // inside the parsed extras rather than at the top level, and when extras are empty
                // neither the extra key nor the currency is sent.
                if (!TextUtils.isEmpty(extras)) {
                    JSONObject extrasObj = new JSONObject(extras);
                    extrasObj.put("currency", productData.getCurrency());  // 货币代码
                    obj.put("extra", extrasObj);
                }
            }

            payResultStr = obj.toString();

        } catch (JSONException e) {
            YLog.d(TAG, e);
        }

        return payResultStr;
    }


    /**
     * 转化为正确的JSON格式返回
     */
    private static String convertRestoreResultToJsonStr(int flag, int status, List<ProductData> products) {

        // 没有产品时返回空字符串
        if (products == null || products.size() == 0) return "";

        // Because of the early return above, a null or empty product list yields "", which
        // unitySendMessage refuses to forward, so a query with no products sends Unity nothing.
        String payResultStr = "";

        try {

            JSONObject obj = new JSONObject();

            obj.put("resulType", flag);// 2002 restorePurchased, 2003 queryProductInfo, 2004 inAppVerifyPurchased, 2005 queryMissOrder
            obj.put("code", status);// 错误代码, 1 = 成功, 0 = 失败

            // Only a status of 1 adds the data array, and each item is the product's own getJson
            // object; any other status sends just resulType and code.
            if (status == 1) {

                JSONArray arr = new JSONArray();

                for (ProductData data : products) {
                    JSONObject item = data.getJson();
                    arr.put(item);
                }

                obj.put("data", arr);
            }

            payResultStr = obj.toString();

        } catch (JSONException e) {
            YLog.d(TAG, e);
        }

        return payResultStr;
    }


    /**
     * 转化为正确的JSON格式返回
     */
    private static String convertQuerySubscriptionsToJsonStr(int flag, int status, List<ProductData> products) {

        String payResultStr = "";

        try {

            JSONObject obj = new JSONObject();

            obj.put("resulType", flag);// 2006 - querySubscriptions 请求，
            obj.put("code", status);// 错误代码, 1 = 成功, 0 = 失败

            // On success the payload also carries serverTime, taken from this device's clock at
            // conversion time rather than from the serverTimestamp argument of querySubscriptions.
            if (status == 1) {

                JSONArray arr = new JSONArray();

                for (ProductData data : products) {

                    // Each item is built field by field rather than from getJson, so only these
                    // six keys reach Unity.
                    JSONObject item = new JSONObject();

                    item.put("orderId", data.getOrderId());// 订阅订单
                    item.put("uniformProductId", data.getProductId()); // 订阅对应的内部产品 iD
                    item.put("channelProductId", data.getChannelFid()); // 产品 iD
                    item.put("expiresTime", data.getexpiresTime());// 过期时间
                    item.put("purchase_date_ms", data.getPaytime()); //  成功购买时间
                    item.put("autoRenewing", data.isAutoRenewing()); //  是否自动续费

                    arr.put(item);
                }

                obj.put("data", arr);
                obj.put("serverTime", System.currentTimeMillis());
            }

            payResultStr = obj.toString();

        } catch (JSONException e) {
            YLog.d(TAG, e);
        }

        return payResultStr;
    }


    /**
     * Maps each integer in the array through PayType.getEntry, in order. The first element that
     * cannot be read as an int stops the loop, and the entries converted before it are kept; a
     * null array gives an empty list because the exception is caught.
     */
    private static List<PayType> convertPayList(JSONArray jsonArray) {

        List<PayType> resultList = new ArrayList<PayType>();

        try {

            for (int i = 0; i < jsonArray.length(); i++) {
                int val = jsonArray.getInt(i);
                resultList.add(PayType.getEntry(val));
            }

        } catch (Exception e) {
            YLog.d(TAG, e);
        }

        return resultList;
    }

    private void reset() {
        gameObjcetName = null;
        callbackName = null;
    }


    /**
     * Builds {"resulType","code","error"} for the delivery callbacks. A null error message leaves
     * the error key out, because JSONObject.put removes a key whose value is null.
     */
    private String convertResponseStatusToJsonStr(int flag, int status, String error) {

        String str = "";

        try {

            JSONObject obj = new JSONObject();

            obj.put("resulType", flag);
            obj.put("code", status);// 错误代码
            obj.put("error", error);

            str = obj.toString();

        } catch (JSONException e) {
            YLog.d(TAG, e);
        }

        return str;
    }

    private void init() {

        // One listener serves every request type; each callback converts its result with the
        // matching converter and sends it to the currently stored game object and method.
        Yodo1Purchase.setListener(activity, new Yodo1PurchaseListener() {
            @Override
            public void purchased(int status, String orderId, ProductData productData, PayType payType) {
                // A null payType is sent as 3, the same value the purchase catch blocks use.
                UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertPayResultToJsonStr(status, productData, orderId, payType != null ? payType.val() : 3));
            }

            @Override
            public void queryProductInfo(int status, List<ProductData> result) {
                UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertRestoreResultToJsonStr(UnityFlag.FLAG_QUERY_PRODUCT, status, result));
            }

            @Override
            public void restorePurchased(int status, List<ProductData> result) {
                UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertRestoreResultToJsonStr(UnityFlag.FLAG_RESTORE_PRODUCT, status, result));
            }

            @Override
            public void queryMissOrder(int status, List<ProductData> result) {
                UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertRestoreResultToJsonStr(UnityFlag.FLAG_MISS_ORDER, status, result));
            }

            @Override
            public void inAppVerifyPurchased(int status, List<ProductData> result) {
                UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertRestoreResultToJsonStr(UnityFlag.FLAG_VERIFY_PRODUCT, status, result));
            }

            @Override
            public void querySubscriptions(int code, long serverTimestamp, List<ProductData> results) {
                // serverTimestamp is not forwarded; the converter stamps its own time instead.
                UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertQuerySubscriptionsToJsonStr(UnityFlag.FLAG_QUERYSUBSCRIPTIONS, code, results));
            }

            @Override
            public void sendGoods(int code, String message) {
                UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertResponseStatusToJsonStr(UnityFlag.FALG_SENDGOODS, code, message));
            }

            @Override
            public void sendGoodsFail(int code, String message) {
                UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertResponseStatusToJsonStr(UnityFlag.FALG_SENDGOODSFAIL, code, message));
            }


        });
    }
}

/*
 * Builds the signed request body for an existing order. The order id and optional extra JSON go
 * under "data", and "sign" holds an MD5 of "payment" plus the order id. getSubmitString returns
 * this body as text and getPostBody as a JSONObject. Both methods build it in the same way, and
 * the sign never covers the extra data.
 */
package com.drateno.android.ops.payment;

import android.text.TextUtils;

import com.drateno.sdk.kit.MD5EncodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfo {
    private String orderId;
    private String extraString;

    /**
     * Leaves extraString null, so bodies built from this instance never carry an "extra" entry.
     */
    @Deprecated
    public OrderInfo(String orderId) {
        this.orderId = orderId;
    }

    public OrderInfo(String orderId, String extraString) {
        this.orderId = orderId;
        this.extraString = extraString;
    }

    public String getSubmitString() {
        JSONObject postBody = new JSONObject();
        JSONObject postDataBody = new JSONObject();
        try {
            postDataBody.put("orderid", orderId);
            postBody.put("data", postDataBody);
            // The sign is added before extra is parsed, so if extraString is not valid JSON object
            // text the JSONException is printed and the body still holds data.orderid and sign,
            // just without extra.
            postBody.put("sign", getSignString(orderId));

            // Null or empty extraString skips extra; otherwise it must parse as a JSON object and
            // is nested, not embedded as a string.
            if (!TextUtils.isEmpty(extraString)) {
                JSONObject extraJson = new JSONObject(extraString);
                postDataBody.put("extra", extraJson);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postBody.toString();
    }

    /**
     * Same construction as getSubmitString, returned as an object for callers that need to add to
     * it before sending.
     */
    public JSONObject getPostBody() {
        JSONObject postBody = new JSONObject();
        JSONObject postDataBody = new JSONObject();
        try {
            postDataBody.put("orderid", orderId);
            postBody.put("data", postDataBody);
            postBody.put("sign", getSignString(orderId));

            if (!TextUtils.isEmpty(extraString)) {
                JSONObject extraJson = new JSONObject(extraString);
                postDataBody.put("extra", extraJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postBody;
    }

    /**
     * MD5 of "payment" followed by the order id, e.g. order id "A1" hashes "paymentA1".
     */
    private String getSignString(String orderId) {
        String sign = MD5EncodeUtil.MD5Encode("payment" + orderId);
        return sign;
    }
}

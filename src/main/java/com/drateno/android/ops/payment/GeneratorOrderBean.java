/*
 * Collects order-creation fields through setters and turns them into a signed JSON object. The
 * fields sit under "data" and an MD5 "sign" sits beside them. The timestamp is fixed when the
 * object is constructed and is the only input to the sign, so one instance always produces the
 * same sign. toString returns the text of that same JSON.
 */
package com.drateno.android.ops.payment;

import com.drateno.sdk.kit.MD5EncodeUtil;

import org.json.JSONObject;

public class GeneratorOrderBean {
    private String appKey;
    private String productId;
    private String productName;

    private String uid;
    private String yid;
    /**
     * Epoch milliseconds as decimal text, taken at construction; both data.timestamp and the sign
     * use this value.
     */
    private String timestamp = Long.toString(System.currentTimeMillis());

    private String channelCode;

    @Override
    public String toString() {
        return toJSONString().toString();
    }

    /**
     * Returns a JSONObject despite the name; fields never set stay null and, under org.json,
     * putting a null value leaves that key out of data.
     */
    public JSONObject toJSONString() {
        JSONObject resultJSON = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("appKey", appKey);
            data.put("productId", productId);
            data.put("productName", productName);
            data.put("uid", uid);
            data.put("yid", yid);
            data.put("timestamp", timestamp);
            data.put("channelCode", channelCode);

            resultJSON.put("sign", getSign());
            resultJSON.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultJSON;
    }

    /**
     * MD5 of "payment" plus the timestamp, e.g. timestamp "12345" hashes "payment12345"; no other
     * field affects it.
     */
    private String getSign() {
        return MD5EncodeUtil.MD5Encode("payment" + timestamp);
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setYid(String yid) {
        this.yid = yid;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}

/*
 * Holds an order's status report and turns it into a signed JSON payload of the form {"sign": ...,
 * "data": {...}}. Setters fill the fields. toJSONString builds the payload, and toString returns
 * the same payload as text. The sign is an MD5 hash of a fixed prefix plus the order id alone, so
 * the status fields and extra do not change it.
 */
package com.drateno.android.ops.payment;

import android.text.TextUtils;

import com.drateno.sdk.kit.MD5EncodeUtil;

import org.json.JSONObject;

public class ReportOrderBean {
    private String orderId;
    private String channelCode;
    private String statusCode;
    private String statusMsg;
    private String extra;


    @Override
    public String toString() {
        return toJSONString().toString();
    }

    public JSONObject toJSONString() {
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();

        try {
            data.put("orderId", getOrderId());
            data.put("channelCode", getChannelCode());
            data.put("statusCode", getStatusCode());
            data.put("statusMsg", getStatusMsg());

            jsonObject.put("sign", getSign());
            // data is attached by reference before the extra step, so keys added to it afterwards
            // still appear in the returned object.
            jsonObject.put("data", data);

            //接入扩展字段
            if (!TextUtils.isEmpty(getExtra())) {
                // extra must be a JSON object string. If parsing fails, the exception is caught
                // and the payload is returned with sign and the four base fields but without
                // extra.
                JSONObject extra = new JSONObject(getExtra());
                if (extra.has("channelOrderId")) {
                    // channelOrderId is copied up into data beside the full extra object, so it
                    // appears in both places.
                    data.put("channelOrderId", extra.getString("channelOrderId"));
                }
                data.put("extra", extra);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public String getSign() {
        String toSign = "payment" + getOrderId();
        return MD5EncodeUtil.MD5Encode(toSign);
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}

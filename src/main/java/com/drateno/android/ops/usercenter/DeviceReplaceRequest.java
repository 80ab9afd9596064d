/*
 * Request that pairs a device id with a uid. It fills data for UserCenterRequestBase and names the
 * signed fields.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * device 替换请求
 *
 */
public class DeviceReplaceRequest extends UserCenterRequestBase {

    private String uid;

    private String deviceId;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    protected void fillRequestData(JSONObject dataJson) throws JSONException {
        dataJson.put("channel_code", this.channelCode);
        dataJson.put("game_appkey", this.gameAppkey);
        dataJson.put("uid", this.uid);
        dataJson.put("device_id", this.deviceId);
        dataJson.put("region_code", this.regionCode);
    }

    @Override
    protected String getToSignString() {
        // Only uid and deviceId are signed, in that order. For uid "7" and deviceId "d", the
        // hashed text is the prefix plus "7d". A null field appears as "null".
        return "publisher.example" + uid + deviceId;
    }

}

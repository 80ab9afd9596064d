/*
 * Device-id login request. It supplies the data fields and the text to sign for
 * UserCenterRequestBase.getSubmitString.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * device 登陆
 *
 */
public class DeviceLoginRequest extends UserCenterRequestBase {

    private String deviceId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    protected void fillRequestData(JSONObject dataJson) throws JSONException {
        dataJson.put("channel_code", this.channelCode);
        dataJson.put("game_appkey", this.gameAppkey);
        dataJson.put("device_id", this.deviceId);
        dataJson.put("region_code", this.regionCode);
    }

    @Override
    protected String getToSignString() {
        // The signed text is a fixed prefix, then deviceId, then gameAppkey. The channel and
        // region codes are sent but not signed.
        return "publisher.example" + deviceId + gameAppkey;
    }

}

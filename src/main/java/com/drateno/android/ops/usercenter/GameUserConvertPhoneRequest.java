package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游客账号绑定手机号: the phone registration with the guest's uid and device id.
 *
 */
public class GameUserConvertPhoneRequest extends GameUserRegPhoneRequest {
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
        // The registration fields go in first, then uid and device_id are added to the same
        // object.
        super.fillRequestData(dataJson);
        dataJson.put("uid", this.uid);
        dataJson.put("device_id", this.deviceId);
    }

}

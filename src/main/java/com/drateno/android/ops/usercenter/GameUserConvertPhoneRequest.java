package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游客账号绑定手机号
 *
 */
public class GameUserConvertPhoneRequest extends UserCenterRequestBase {
    private String uid;
    private String deviceId;
    private String phoneNumber;
    private String password;
    private String verificationCode;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    @Override
    protected void fillRequestData(JSONObject dataJson) throws JSONException {
        dataJson.put("channel_code", this.channelCode);
        dataJson.put("game_appkey", this.gameAppkey);
        dataJson.put("region_code", this.regionCode);
        dataJson.put("uid", this.uid);
        dataJson.put("device_id", this.deviceId);
        dataJson.put("phonenumber", this.phoneNumber);
        dataJson.put("password", this.password);
        dataJson.put("verificationcode", this.verificationCode);
    }

    @Override
    protected String getToSignString() {
        return "publisher.example" + phoneNumber + verificationCode;
    }

}

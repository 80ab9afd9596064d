/*
 * Requests an SMS verification code for a phone number, sending area type and area code alongside
 * the shared channel, app key and region fields.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机获取验证码的请求
 *
 */
public class VerificationCodeRequest extends UserCenterRequestBase {
    private String phoneNumber;
    private String areaType;
    private String areaCode;

    public VerificationCodeRequest() {

    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    @Override
    protected void fillRequestData(JSONObject dataJson) throws JSONException {
        dataJson.put("channel_code", this.channelCode);
        dataJson.put("game_appkey", this.gameAppkey);
        dataJson.put("phonenumber", this.phoneNumber);
        dataJson.put("region_code", this.regionCode);
        // areaType is sent under the key type.
        dataJson.put("type", this.areaType);
        dataJson.put("area_code", this.areaCode);
    }

    @Override
    protected String getToSignString() {
        // The signed text is the prefix, the phone number, then the app key. The area fields and
        // region are unsigned.
        return "publisher.example" + phoneNumber + gameAppkey;
    }
}

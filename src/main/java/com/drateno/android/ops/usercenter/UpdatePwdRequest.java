/*
 * Password-change request that sends the phone number, new password and verification code in data.
 */
package com.drateno.android.ops.usercenter;

import com.drateno.sdk.kit.YLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码请求
 *
 */
public class UpdatePwdRequest extends UserCenterRequestBase {
    private String phoneNumber;
    private String password;
    private String verificationCode;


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
        // These keys are lowercase words run together, unlike the underscored keys of the other
        // requests.
        dataJson.put("phonenumber", this.phoneNumber);
        dataJson.put("password", this.password);
        dataJson.put("verificationcode", this.verificationCode);
    }

    @Override
    protected String getToSignString() {
        // The log line carries no field values.
        YLog.d("submit str, sign string prepared");

        // Phone number, then verification code, are signed. The password is sent but is not part
        // of the signed text.
        return "publisher.example" + phoneNumber + verificationCode;
    }

}

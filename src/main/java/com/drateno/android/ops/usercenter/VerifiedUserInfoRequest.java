/*
 * Submits identity details for a user-center id: yid, id type, id code, name and sign-in type.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名信息提交
 *
 */
public class VerifiedUserInfoRequest extends UserCenterRequestBase {
    private String yid;
    private String idtype;
    private String idcode;
    private String name;
    private String signintype;

    public void setYid(String yid) {
        this.yid = yid;
    }

    public void setIdtype(String idtype) {
        this.idtype = idtype;
    }

    public void setIdcode(String idcode) {
        this.idcode = idcode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSignintype(String signintype) {
        this.signintype = signintype;
    }

    @Override
    protected void fillRequestData(JSONObject dataJson) throws JSONException {
        // Only these five keys are sent. The inherited channel, app key and region fields are not
        // written.
        dataJson.put("yid", this.yid);
        dataJson.put("idtype", this.idtype);
        dataJson.put("idcode", this.idcode);
        dataJson.put("name", this.name);
        dataJson.put("signintype", this.signintype);
    }

    @Override
    protected String getToSignString() {
        // The signed text is the prefix, yid, then idcode. For yid "u1" and idcode "x", it ends in
        // "u1x". name, idtype and signintype are unsigned.
        return "publisher.example" + yid + idcode;
    }

}

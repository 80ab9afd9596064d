/*
 * Binds a distinct id to a user id. data carries only those two keys, without the channel code or
 * app key.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorBindRequest extends UserCenterRequestBase {

    private String distinctId;

    private String userId;

    public void setDistinctId(String distinctId) {
        this.distinctId = distinctId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected void fillRequestData(JSONObject dataJson) throws JSONException {
        dataJson.put("distinctId", this.distinctId);
        dataJson.put("userId", this.userId);
    }

    @Override
    protected String getToSignString() {
        // Uses the same prefix as the payment signs, not the one the other user-center requests
        // use. userId is not signed.
        return "payment" + distinctId;
    }
}

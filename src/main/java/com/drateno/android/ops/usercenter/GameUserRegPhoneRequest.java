package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号注册: the fields and sign of the password reset, with the game's channel, app key and region.
 *
 */
public class GameUserRegPhoneRequest extends UpdatePwdRequest {

    @Override
    protected void fillRequestData(JSONObject dataJson) throws JSONException {
        dataJson.put("channel_code", this.channelCode);
        dataJson.put("game_appkey", this.gameAppkey);
        dataJson.put("region_code", this.regionCode);
        // Channel, app key and region go in first, then the password-reset fields. This class
        // keeps the parent's sign.
        super.fillRequestData(dataJson);
    }

}

package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号密码登陆
 *
 */
public class GameUserLoginRequest extends UserCenterRequestBase {
    private String username;
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    protected void fillRequestData(JSONObject dataJson) throws JSONException {
        dataJson.put("channel_code", this.channelCode);
        dataJson.put("game_appkey", this.gameAppkey);
        dataJson.put("region_code", this.regionCode);
        dataJson.put("username", this.username);
        dataJson.put("password", this.password);
    }

    @Override
    protected String getToSignString() {
        return "publisher.example" + username + gameAppkey;
    }

}

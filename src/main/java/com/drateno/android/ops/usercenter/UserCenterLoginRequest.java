/*
 * Login request that sends the shared channel, app key, region, game type and channel version
 * fields plus three argument fields.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户中心登录请求
 *
 */
public class UserCenterLoginRequest extends UserCenterRequestBase {
    /**
     * Only arg1 enters the sign. arg2 and arg3 are sent unsigned.
     */
    private String arg1;
    private String arg2;
    private String arg3;

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public void setArg2(String arg2) {
        this.arg2 = arg2;
    }

    public void setArg3(String arg3) {
        this.arg3 = arg3;
    }

    @Override
    protected void fillRequestData(JSONObject dataJson) throws JSONException {
        dataJson.put("channel_code", this.channelCode);
        dataJson.put("game_appkey", this.gameAppkey);
        dataJson.put("region_code", this.regionCode);
        dataJson.put("game_type", this.game_type);
        dataJson.put("channel_version", this.channel_version);
        dataJson.put("arg1", this.arg1);
        dataJson.put("arg2", this.arg2);
        dataJson.put("arg3", this.arg3);
    }

    @Override
    protected String getToSignString() {
        // Order matters: prefix, channelCode, gameAppkey, regionCode, arg1. game_type and
        // channel_version are sent but not signed.
        return  "publisher.example"  + channelCode+
                gameAppkey + regionCode + arg1;
    }

}

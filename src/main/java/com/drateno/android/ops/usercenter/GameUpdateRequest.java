/*
 * Fetches the game's update configuration. data holds only the channel code and the app key.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求游戏更新的配置
 *
 */
public class GameUpdateRequest extends UserCenterRequestBase {

    @Override
    protected void fillRequestData(JSONObject dataJson) throws JSONException {
        dataJson.put("channel_code", this.channelCode);
        dataJson.put("game_appkey", this.gameAppkey);
    }

    @Override
    protected String getToSignString() {
        // Only gameAppkey follows the fixed prefix in the signed text.
        return "publisher.example" + gameAppkey;
    }

}

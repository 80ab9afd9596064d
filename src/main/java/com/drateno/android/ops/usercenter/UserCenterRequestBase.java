/*
 * Base for user-center requests. It holds the shared channel, app key, region, game type and
 * channel version fields, and getSubmitString turns any subclass into signed JSON text. Subclasses
 * supply the data keys through fillRequestData and the text to hash through getToSignString.
 */
package com.drateno.android.ops.usercenter;

import com.drateno.sdk.kit.MD5EncodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UserCenterRequestBase {
    protected String channelCode;
    protected String gameAppkey;
    protected String regionCode;
    protected String game_type;
    protected String channel_version;

    public UserCenterRequestBase() {

    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public void setChannel_version(String channel_version) {
        this.channel_version = channel_version;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setGameAppkey(String gameAppkey) {
        this.gameAppkey = gameAppkey;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    /**
     * Each call builds new objects, so repeated calls reflect the current field values. The output
     * has the form {"data": {...}, "sign": md5}.
     */
    public String getSubmitString() {
        JSONObject jo = new JSONObject();        //整体的json对象
        String sign = "";
        JSONObject dataJson = new JSONObject();    //data json
        sign = MD5EncodeUtil.MD5Encode(getToSignString());

        try {
            fillRequestData(dataJson);
            jo.put("data", dataJson);
            jo.put("sign", sign);
        } catch (JSONException e) {
            // If fillRequestData throws, neither data nor sign has been added yet, and the result
            // is "{}".
            e.printStackTrace();
        }

        return jo.toString();
    }

    /**
     * 填充各业务具体的请求参数
     */
    protected abstract void fillRequestData(JSONObject dataJson) throws JSONException;

    /**
     * 用于计算需要进行签名的字符串
     */
    protected abstract String getToSignString();
}

/*
 * Region-list query that sends the channel code, app key and region group code through
 * UserCenterRequestBase.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 区服列表查询
 *
 */
public class RegionListRequest extends UserCenterRequestBase {

    /**
     * Protected, so subclasses can read or set it directly.
     */
    protected String regionGroupCode;

    public void setRegionGroupCode(String regionGroupCode) {
        this.regionGroupCode = regionGroupCode;
    }

    @Override
    protected void fillRequestData(JSONObject dataJson) throws JSONException {
        dataJson.put("channel_code", this.channelCode);
        dataJson.put("game_appkey", this.gameAppkey);
        dataJson.put("region_group_code", this.regionGroupCode);
    }

    @Override
    protected String getToSignString() {
        // Only regionGroupCode is signed. If it is unset, the signed text ends in "null".
        return "publisher.example" + regionGroupCode;
    }
}

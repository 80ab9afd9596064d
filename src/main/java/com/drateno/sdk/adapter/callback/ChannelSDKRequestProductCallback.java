/*
 * Returns a product query: a STATUS_* value and the list of ChannelPayInfo items found.
 */
package com.drateno.sdk.adapter.callback;

import com.drateno.sdk.adapter.entity.ChannelPayInfo;

import java.util.List;

public interface ChannelSDKRequestProductCallback {
    int STATUS_FAILED = 0;
    int STATUS_SUCCESS = 1;
    int STATUS_CANCEL = 2;

    void onResult(int status, List<ChannelPayInfo> payInfoList);
}

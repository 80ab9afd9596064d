/*
 * Looks up the channel adapter registered in ChannelAdapterFactory for a channel code, either one
 * passed in or the code Yodo1Builder currently holds, and logs an error when the lookup gives
 * null.
 */
package com.drateno.android.sdk.adapter;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.kit.YLog;

public class Yodo1AdapterUtils {

    /**
     * 获取渠道SDK适配器
     *
     * @return ChannelAdapterBase
     */
    public static ChannelAdapterBase getChannelAdapter() {
        String channelCode = Yodo1Builder.getInstance().getChannelCode();
        return getChannelAdapter(channelCode);
    }


    /**
     * 获取渠道SDK适配器
     *
     * @param channelCode
     * @return ChannelAdapterBase
     */
    public static ChannelAdapterBase getChannelAdapter(String channelCode) {
        ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance().getChannelAdapter(channelCode);
        // A null adapter is still returned after logging, so every caller must check for it.
        if (channelAdapter == null) {
            YLog.e("Yodo1AdapterUtils.getChannelSDKAdapter error !!!  channelAdapter = null, channelCode = " + channelCode);

        }
        return channelAdapter;

    }


}

/*
 * Answers the channel-identity queries for the Drateno channel: a code, an SDK version string, and
 * one adapter class per feature area. Each getter returns a constant, so repeated calls always
 * give the same result.
 */
package com.drateno.sdk.channel;

import com.drateno.android.sdk.adapter.function.AccountAdapterDrateno;
import com.drateno.android.sdk.adapter.function.BasicAdapterDrateno;
import com.drateno.android.sdk.adapter.function.CommunityAdapterDrateno;
import com.drateno.android.sdk.adapter.function.ExtraAdapterDrateno;
import com.drateno.android.sdk.adapter.function.PayAdapterDrateno;
import com.drateno.android.sdk.adapter.function.PushAdapterDrateno;
import com.drateno.android.sdk.adapter.function.UIAdapterDrateno;
import com.drateno.sdk.adapter.ChannelAdapterBase;

/**
 * Binds the Drateno channel to all seven of its own adapter classes.
 */
public class ChannelAdapterDrateno extends ChannelAdapterBase {


    @Override
    public String getChannelCode() {
        // Channel code is the fixed string "Drateno".
        return "Drateno";
    }

    /**
     * The version is a literal here, unlike the Xiaomi channel, which asks its SDK at call time.
     */
    @Override
    public String getSDKVersion() {
        return "9.0.4";
    }

    /**
     * Returns a Class object, not an instance, so no adapter is created here; these
     * implementations come from the com.drateno.android.sdk package rather than the base classes'
     * package.
     */
    @Override
    public Class<?> getAccountAdapterClass() {
        return AccountAdapterDrateno.class;
    }

    @Override
    public Class<?> getBasicAdapterClass() {
        return BasicAdapterDrateno.class;
    }

    @Override
    public Class<?> getCommunityAdapterClass() {
        return CommunityAdapterDrateno.class;
    }

    @Override
    public Class<?> getExtraAdapterClass() {
        return ExtraAdapterDrateno.class;
    }

    @Override
    public Class<?> getPayAdapterClass() {
        return PayAdapterDrateno.class;
    }

    @Override
    public Class<?> getPushAdapterClass() {
        return PushAdapterDrateno.class;
    }

    @Override
    public Class<?> getUIAdapterClass() {
        return UIAdapterDrateno.class;
    }

}

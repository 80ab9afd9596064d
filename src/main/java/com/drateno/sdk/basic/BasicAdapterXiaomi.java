package com.drateno.sdk.basic;

import android.app.Application;
import android.content.Context;

import com.drateno.android.sdk.adapter.function.BasicAdapterDrateno;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

/**
 * Basic lifecycle adapter of the Xiaomi channel: while the application starts it fills the Xiaomi
 * app id, app key and network mode of SdkConfigXiaomi from the local config; the activity hooks do
 * nothing, as in BasicAdapterDrateno.
 */
public class BasicAdapterXiaomi extends BasicAdapterDrateno {

    private static final String TAG = "[BasicAdapterXiaomi] ";

    @Override
    public void attachBaseContextApplication(Application app, Context base) {
        // The config is read in both application hooks; the second read overwrites the first with
        // the same values.
        readConfig();
    }

    @Override
    public void onCreateApplication(Application app) {
        readConfig();
    }

    private void readConfig() {
        Yodo1PropertiesUtils properties = Yodo1PropertiesUtils.getInstance();
        SdkConfigXiaomi.APPID = properties.getBasicConfigValue(SdkConfigXiaomi.KEY_XIAOMI_APPID);
        SdkConfigXiaomi.APPKEY = properties.getBasicConfigValue(SdkConfigXiaomi.KEY_XIAOMI_APPKEY);
        SdkConfigXiaomi.NETWORKING = properties.getBasicConfigValue(SdkConfigXiaomi.MODLE_NETWORKING);
        // The app key is left out of the log.
        YLog.d(TAG + "appId: " + SdkConfigXiaomi.APPID + ", networking: " + SdkConfigXiaomi.NETWORKING);
    }
}

package com.drateno.sdk.basic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.drateno.sdk.adapter.function.BasicAdapterBase;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

/**
 * Basic lifecycle adapter of the Xiaomi channel: while the application starts it fills the Xiaomi
 * app id, app key and network mode of SdkConfigXiaomi from the local config; the activity hooks do
 * nothing.
 */
public class BasicAdapterXiaomi extends BasicAdapterBase {

    private static final String TAG = "[BasicAdapterXiaomi] ";

    @Override
    public void attachBaseContextApplication(Application app, Context base) {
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
        YLog.d(TAG + "appId: " + SdkConfigXiaomi.APPID + ", networking: " + SdkConfigXiaomi.NETWORKING);
    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }
}

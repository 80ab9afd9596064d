package com.drateno.plugin.dmp.drateno;

import android.app.Activity;
import android.content.Context;

import com.drateno.android.dmp.AdapterAnalyzeBase;
import com.drateno.android.dmp.Yodo1AnalyticsBuilder;
import com.drateno.plugin.dmp.drateno.helper.Yodo1AnalyticsManage;
import com.drateno.plugin.dmp.drateno.open.Yodo1Analytics;
import com.drateno.sdk.kit.YLog;

import java.util.HashMap;

/**
 * Adapter for the SDK's own event buffer (config analytics_code entry "Drateno"): it starts the
 * buffer with the app key the game gave Yodo1Analytics.initSDK, passes the main activity's
 * lifecycle on, and records custom events for upload.
 */
public class AnalyticsAdapterDrateno extends AdapterAnalyzeBase {
    private static final String TAG = "[AnalyticsAdapterDrateno] ";

    @Override
    public void onCreate(Activity activity) {
        YLog.d(TAG + "onCreate");
        // The buffer starts with the app key the builder holds when the activity is created, so
        // the game has to set the key before this runs.
        Yodo1Analytics.initSDK(activity, Yodo1AnalyticsBuilder.getInstance().getAppKey());
    }

    @Override
    public void onResume(Activity activity) {
        Yodo1Analytics.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Yodo1Analytics.onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Yodo1Analytics.onDestroy(activity);
    }

    @Override
    public void onEvent(Context context, String eventId, HashMap<String, Object> params) {
        YLog.d(TAG + "onEvent " + eventId);
        // The context is not passed on; the helper takes only the event id and its params.
        Yodo1AnalyticsManage.getInstance().onEvent(eventId, params);
    }
}

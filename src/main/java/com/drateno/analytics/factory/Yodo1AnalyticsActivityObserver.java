/*
 * Forwards the lifecycle callbacks of a single activity to every registered analytics adapter.
 * That activity is the one whose fully qualified class name is stored in shared preferences under
 * a fixed key. Started, resumed, paused, stopped and destroyed events go first through
 * isMainActivity and then to each non-null adapter from the factory singleton, while created and
 * save-instance-state are not forwarded.
 */
package com.drateno.analytics.factory;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.drateno.android.dmp.AdapterAnalyzeBase;
import com.drateno.android.dmp.Yodo1AnalyticsAdapterFactory;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import java.util.Map;

public class Yodo1AnalyticsActivityObserver implements Application.ActivityLifecycleCallbacks {

    /**
     * Cached main activity class name. Empty means it has not been loaded yet.
     */
    String mainClassName = "";

    /**
     * Only logs; adapters get no created callback.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        YLog.v("Yodo1AnalyticsActivityObserver" + " onActivityCreated");
    }

    private boolean isMainActivity(Activity activity) {

        if (activity == null) return false;

        // The name is read once and then reused. If nothing is stored, the lookup repeats on every
        // callback.
        if (TextUtils.isEmpty(mainClassName)) {
            mainClassName = Yodo1SharedPreferences.getString(activity, "DRATENO_MAIN_CLASS_ANALYTICS");
        }

        boolean isMainActivity = false;

        // An exact match on the full class name is required, so subclasses never match. If no name
        // is stored, no activity matches and nothing is forwarded.
        if (activity.getClass().getName().equals(mainClassName)) {
            isMainActivity = true;
        }

        return isMainActivity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (!isMainActivity(activity)) return;
        YLog.v("Yodo1AnalyticsActivityObserver" + " onActivityStarted");
        // The adapter map is fetched again on each callback, so adapters added later still receive
        // the events that follow.
        for (Map.Entry<String, AdapterAnalyzeBase> adapter : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().entrySet()){
            if (adapter.getValue() != null){
                adapter.getValue().onStart(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!isMainActivity(activity)) return;
        YLog.v("Yodo1AnalyticsActivityObserver" + " onActivityResumed");
        for (Map.Entry<String, AdapterAnalyzeBase> adapter : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().entrySet()){
            if (adapter.getValue() != null){
                adapter.getValue().onResume(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (!isMainActivity(activity)) return;
        YLog.v("Yodo1AnalyticsActivityObserver" + " onActivityPaused");
        for (Map.Entry<String, AdapterAnalyzeBase> adapter : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().entrySet()){
            if (adapter.getValue() != null){
                adapter.getValue().onPause(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (!isMainActivity(activity)) return;
        YLog.v("Yodo1AnalyticsActivityObserver" + " onActivityStopped");
        for (Map.Entry<String, AdapterAnalyzeBase> adapter : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().entrySet()){
            if (adapter.getValue() != null){
                adapter.getValue().onStop(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // do nothing

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (!isMainActivity(activity)) return;
        YLog.v("Yodo1AnalyticsActivityObserver" + " onActivityDestroyed");
        for (Map.Entry<String, AdapterAnalyzeBase> adapter : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().entrySet()){
            if (adapter.getValue() != null){
                adapter.getValue().onDestroy(activity);
            }
        }
    }
}

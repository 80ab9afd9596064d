/*
 * Channel basic adapter whose application and activity lifecycle hooks, activity-result,
 * new-intent and permission-result handlers all do nothing, while each splash-screen hook and the
 * music check pass straight to BasicAdapterBase. Because the empty overrides do not call super,
 * any behaviour BasicAdapterBase gives those hooks does not run for this channel; the splash
 * overrides keep what the base does.
 */
package com.drateno.android.sdk.adapter.function;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.drateno.sdk.adapter.function.BasicAdapterBase;

public class BasicAdapterDrateno extends BasicAdapterBase {

    /**
     * Empty: nothing channel-specific runs while the application's base context is attached or
     * created.
     */
    @Override
    public void attachBaseContextApplication(Application app, Context base) {

    }

    @Override
    public void onCreateApplication(Application app) {

    }

    @Override
    public void onConfigurationChanged(Application app, Configuration newConfig) {

    }

    @Override
    public void onTrimMemoryApplication(Application app, int level) {

    }

    @Override
    public void onLowMemoryApplication(Application app) {

    }

    /**
     * Activity lifecycle hooks are empty, so the channel adds no work on create, start, resume,
     * pause, restart, stop or destroy.
     */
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

    /**
     * Results, new intents and permission grants are not handled here and are left untouched.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Each splash hook calls super with the same arguments, so the base splash behaviour runs
     * unchanged; dropping a call would skip it.
     */
    @Override
    public void splashOnCreate(Activity activity) {
        super.splashOnCreate(activity);
    }

    @Override
    public void splashOnStart(Activity activity) {
        super.splashOnStart(activity);
    }

    @Override
    public void splashOnResume(Activity activity) {
        super.splashOnResume(activity);
    }

    @Override
    public void splashOnPause(Activity activity) {
        super.splashOnPause(activity);
    }

    @Override
    public void splashOnRestart(Activity activity) {
        super.splashOnRestart(activity);
    }

    @Override
    public void splashOnStop(Activity activity) {
        super.splashOnStop(activity);
    }

    @Override
    public void splashOnDestroy(Activity activity) {
        super.splashOnDestroy(activity);
    }

    @Override
    public void splashOnNewIntent(Activity activity, Intent intent) {
        super.splashOnNewIntent(activity, intent);
    }

    @Override
    public void splashOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.splashOnActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * The music setting is whatever BasicAdapterBase reports for this activity.
     */
    @Override
    public boolean isMusicEnabled(Activity activity) {
        return super.isMusicEnabled(activity);
    }
}

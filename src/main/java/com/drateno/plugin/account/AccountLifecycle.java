/*
 * Hooks an account plugin receives for application creation and for each Activity lifecycle event,
 * plus activity results and new intents.
 */
package com.drateno.plugin.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

public interface AccountLifecycle {

    /** 生命周期回调 */
    void onCreateApplication(Application application);
    void onCreate(Activity activity);
    void onStart(Activity activity);
    void onRestart(Activity activity);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onStop(Activity activity);
    void onDestroy(Activity activity);
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);
    void onNewIntent(Activity activity, Intent intent);

}

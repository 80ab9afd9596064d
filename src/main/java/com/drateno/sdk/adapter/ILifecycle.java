/*
 * Lifecycle hooks a component implements to follow the host app. There are two application-level
 * calls, one taking the Application alone and one also taking the base Context. The ten
 * activity-level calls each receive the Activity first, with intent, activity-result and
 * permission-result data passed through as given.
 */
package com.drateno.sdk.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

public abstract interface ILifecycle
{
  public abstract void onCreate(Activity activity);

  public abstract void onCreateApplication(Application application);

  public abstract void attachBaseContextApplication(Application application, Context base);

  public abstract void onPause(Activity activity);

  public abstract void onResume(Activity activity);

  public abstract void onDestroy(Activity activity);

  public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

  public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

  public abstract void onStop(Activity activity);

  public abstract void onStart(Activity activity);

  public abstract void onRestart(Activity activity);

  public abstract void onNewIntent(Activity activity, Intent intent);
}

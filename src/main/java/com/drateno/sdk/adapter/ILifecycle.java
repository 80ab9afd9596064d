package com.drateno.sdk.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * Lifecycle hooks for components that must follow the host activity and application.
 * Implementations receive the same activity that raised the event.
 */
public abstract interface ILifecycle
{
  public abstract void onCreate(Activity paramActivity);

  public abstract void onCreateApplication(Application paramApplication);

  /**
   * Called while the application attaches its base context, which happens before
   * onCreateApplication.
   */
  public abstract void attachBaseContextApplication(Application paramApplication, Context paramContext);

  public abstract void onPause(Activity paramActivity);

  public abstract void onResume(Activity paramActivity);

  public abstract void onDestroy(Activity paramActivity);

  /**
   * The two ints are the request code and then the result code, in the same order as
   * Activity.onActivityResult.
   */
  public abstract void onActivityResult(Activity paramActivity, int paramInt1, int paramInt2, Intent paramIntent);

  public abstract void onRequestPermissionsResult(Activity paramActivity, int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt);

  public abstract void onStop(Activity paramActivity);

  public abstract void onStart(Activity paramActivity);

  public abstract void onRestart(Activity paramActivity);

  public abstract void onNewIntent(Activity paramActivity, Intent paramIntent);
}

/*
 * Serves as a static front for the analytics manager: each lifecycle call logs and forwards to the
 * shared Yodo1AnalyticsManage instance, while createApp and the no-argument onDestroy only log.
 * Events carry an advert code and a result packed into a parameter map.
 */
package com.drateno.plugin.dmp.drateno.open;

import android.app.Activity;
import android.app.Application;

import com.drateno.plugin.dmp.drateno.constants.AnalyticsConst;
import com.drateno.plugin.dmp.drateno.helper.Yodo1AnalyticsManage;
import com.drateno.sdk.kit.YLog;

import java.util.HashMap;

public class Yodo1Analytics {

  private static Yodo1AnalyticsManage manage = Yodo1AnalyticsManage.getInstance();

  private final static String TAG = "[Yodo1Analytics] ";


   public static void createApp(Application context) {
     YLog.d(TAG + "createApp...");
  }

  public static void initSDK(Activity activity, String appKey) {
    YLog.d(TAG + "initSDK... " + appKey);
    manage.initSDK(activity, appKey);
  }

  public static void onResume(Activity activity) {
    YLog.d(TAG + "onResume...");

    manage.onResume(activity);
  }

  public static void onPause(Activity activity) {
    YLog.d(TAG + "onPause...");

    manage.onPause(activity);
  }

  public static void onDestroy() {
    YLog.d(TAG + "onDestroy...");
  }

  public static void onDestroy(Activity activity) {
    YLog.d(TAG + "onDestroy...");
    manage.onDestroy(activity);
  }

  public static void onEvent(String eventCode, String advertCode,String result) {
    YLog.d(TAG + "onEvent... " + eventCode + " " + advertCode+" "+result);

    // A new map is built on every call, keyed by AnalyticsConst names. The manager drops the event
    // unless initSDK has run with the switch not set to "off".
    HashMap<String, Object> parameters = new HashMap<>();
    parameters.put(AnalyticsConst.AdvertCode,advertCode);
    parameters.put(AnalyticsConst.Result,result);

    manage.onEvent(eventCode,  parameters);
  }

}

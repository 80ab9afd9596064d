/*
 * Sends one ad result event to whichever of two analytics helper classes can be loaded at runtime.
 * The advert code, result and type go into one map, which is first handed to the onEventAppsflyer
 * method of one helper; if any step of that throws, the same map goes to the eventAppsflyer method
 * of the other. Both helpers are reached only through reflection, so neither is needed at compile
 * time.
 */
package com.drateno.advert.utils;

import android.content.Context;

import com.drateno.sdk.kit.YLog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class AppsflyerUtils {

	private static final String TAG = "[AppsflyerUtils] ";
	private static final String AD_TYPE = "Type";

	public static final String AF_AD_MONETIZED_EVENT_NAME = "Ad_Monetized";

	/**
     * Mobile Monetization Category
     */
	public static final String AD_TYPE_VIDEO = "video";
	public static final String AD_TYPE_INTERSTITIAL = "interstitial";

    public static void AF_Event(Context context, String eventName, String advert, String result, String type){

        HashMap<String, Object> eventValues = new HashMap<>();
        eventValues.put("AdvertCode", advert);
        eventValues.put("Result", result);
        eventValues.put(AD_TYPE, type);

        try {
            Class<?> helperClass = Class.forName("com.drateno.analytics.helper.Yodo1AnalyticsHelper");
            Method method = helperClass.getMethod("onEventAppsflyer", String.class, Map.class);
            // A fresh helper is made with its no-argument constructor for each event.
            method.invoke(helperClass.newInstance(), eventName, eventValues);
            // Returning here keeps the fallback helper from logging the same event a second time.
            return;
        } catch (Exception e) {
            YLog.d(TAG + "com.drateno.analytics.helper.Yodo1AnalyticsHelper was not found");
        }

        // Fall back to the other analytics helper
        YLog.d(TAG + "will find com.drateno.android.sdk.helper.Yodo1AnalyticsHelper...");
        try {
            Class<?> helperClass = Class.forName("com.drateno.android.sdk.helper.Yodo1AnalyticsHelper");
            Method method = helperClass.getMethod("eventAppsflyer", String.class, Map.class);
            method.invoke(helperClass.newInstance(), eventName, eventValues);
        } catch (Exception e) {
            YLog.d(TAG + "com.drateno.android.sdk.helper.Yodo1AnalyticsHelper was not found");
        }
    }

}

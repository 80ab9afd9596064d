// Stand-in for the UMeng analytics SDK (com.umeng.analytics.MobclickAgent). Nothing is sent: super
// properties and the signed-in profile are kept in memory, and every event is kept with the super
// properties of that moment attached, then its own parameters, and logged with android.util.Log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "[MobclickAgent] ";

    private static final JSONObject superProperties = new JSONObject();
    private static final List<JSONObject> events = new ArrayList<JSONObject>();
    private static String profileId;

    public static void onResume(Context context) {
        Log.i(TAG, "onResume: " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause: " + context.getClass().getName());
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        try {
            JSONObject properties = new JSONObject();
            putAll(superProperties, properties);
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    properties.put(entry.getKey(), entry.getValue());
                }
            }
            JSONObject event = new JSONObject();
            event.put("event", eventId);
            event.put("profile", profileId == null ? JSONObject.NULL : profileId);
            event.put("properties", properties);
            events.add(event);
            Log.i(TAG, "onEventObject: " + event);
        } catch (JSONException e) {
            Log.e(TAG, "onEventObject: " + eventId + " not kept", e);
        }
    }

    public static void registerSuperProperty(Context context, String key, Object value) {
        try {
            superProperties.put(key, value);
        } catch (JSONException e) {
            Log.e(TAG, "registerSuperProperty: " + key + " not kept", e);
        }
        Log.i(TAG, "registerSuperProperty: " + superProperties);
    }

    public static void unregisterSuperProperty(Context context, String key) {
        superProperties.remove(key);
        Log.i(TAG, "unregisterSuperProperty: " + superProperties);
    }

    /** The value registered under the key, or null. */
    public static Object getSuperProperty(Context context, String key) {
        return superProperties.opt(key);
    }

    /** All super properties as a JSON object text. */
    public static String getSuperProperties(Context context) {
        return superProperties.toString();
    }

    public static void clearSuperProperties(Context context) {
        Iterator<String> keys = superProperties.keys();
        while (keys.hasNext()) {
            keys.next();
            keys.remove();
        }
        Log.i(TAG, "clearSuperProperties");
    }

    public static void onProfileSignIn(String provider, String puid) {
        profileId = provider + ":" + puid;
        Log.i(TAG, "onProfileSignIn: " + profileId);
    }

    public static void onProfileSignOff() {
        Log.i(TAG, "onProfileSignOff: " + profileId);
        profileId = null;
    }

    /** Every event kept so far, oldest first. */
    public static List<JSONObject> getRecordedEvents() {
        return events;
    }

    private static void putAll(JSONObject from, JSONObject to) throws JSONException {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }
}

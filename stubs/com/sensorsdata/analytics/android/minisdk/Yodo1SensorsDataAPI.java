// Stand-in for the Sensors analytics mini SDK (com.sensorsdata.analytics.android.minisdk.Yodo1SensorsDataAPI).
// Nothing is sent to the server URL: super properties, the anonymous and login ids, the user
// profile and every tracked event are kept in memory and logged with android.util.Log.
package com.sensorsdata.analytics.android.minisdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class Yodo1SensorsDataAPI {

    private static final String TAG = "[Yodo1SensorsDataAPI] ";

    public enum DebugMode {
        DEBUG_OFF,
        DEBUG_AND_TRACK
    }

    private static Yodo1SensorsDataAPI instance;

    private final String serverUrl;
    private final DebugMode debugMode;
    private final String anonymousId = UUID.randomUUID().toString();
    private String loginId;
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject profile = new JSONObject();
    private final List<JSONObject> events = new ArrayList<JSONObject>();

    private Yodo1SensorsDataAPI(String serverUrl, DebugMode debugMode) {
        this.serverUrl = serverUrl;
        this.debugMode = debugMode;
    }

    /** Creates the shared instance on the first call; later calls return it unchanged. */
    public static Yodo1SensorsDataAPI sharedInstance(Context context, String serverUrl, DebugMode debugMode) {
        if (instance == null) {
            instance = new Yodo1SensorsDataAPI(serverUrl, debugMode);
            Log.i(TAG, "sharedInstance: server " + serverUrl + ", " + debugMode + ", anonymous id " + instance.anonymousId);
        }
        return instance;
    }

    /** The instance made by sharedInstance(Context, String, DebugMode); null before that. */
    public static Yodo1SensorsDataAPI sharedInstance() {
        return instance;
    }

    public void registerSuperProperties(JSONObject properties) throws JSONException {
        putAll(properties, superProperties);
        Log.i(TAG, "registerSuperProperties: " + superProperties);
    }

    public void login(String loginId) {
        this.loginId = loginId;
        Log.i(TAG, "login: " + loginId);
    }

    public void logout() {
        Log.i(TAG, "logout: " + loginId);
        loginId = null;
    }

    public String getAnonymousId() {
        return anonymousId;
    }

    public String getLoginId() {
        return loginId;
    }

    public void profileSet(JSONObject properties) throws JSONException {
        putAll(properties, profile);
        Log.i(TAG, "profileSet: " + distinctId() + " " + profile);
    }

    /** Keeps the event with the super properties, then the event's own properties, of this moment. */
    public void track(String eventName, JSONObject properties) throws JSONException {
        JSONObject merged = new JSONObject();
        putAll(superProperties, merged);
        putAll(properties, merged);
        JSONObject event = new JSONObject();
        event.put("event", eventName);
        event.put("distinct_id", distinctId());
        event.put("time", System.currentTimeMillis());
        event.put("properties", merged);
        events.add(event);
        Log.i(TAG, "track (" + debugMode + ", not sent to " + serverUrl + "): " + event);
    }

    private String distinctId() {
        return loginId != null ? loginId : anonymousId;
    }

    private static void putAll(JSONObject from, JSONObject to) throws JSONException {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }
}

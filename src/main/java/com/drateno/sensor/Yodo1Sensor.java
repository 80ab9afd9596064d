package com.drateno.sensor;

import android.app.Application;

import org.json.JSONObject;

/**
 * Static entry to the Sensors analytics: every call goes to the Yodo1SensorHelper singleton, which
 * ignores calls made before init.
 */
public class Yodo1Sensor {

    /** URL of the Sensors project that receives the data (placeholder host). */
    private static final String SERVER_URL = "https://sensors.example/sa";

    /** Sensors debug mode stays off; events are tracked normally. */
    private static final boolean ENABLE_DEBUG = false;

    /**
     * This must run before any other call here. Events tracked earlier are dropped, not queued.
     */
    public static void init(Application application) {
        // Debug mode stays off, so events are tracked as in production.
        Yodo1SensorHelper.getInstance().init(application, SERVER_URL, ENABLE_DEBUG);
    }

    public static void track(String event, JSONObject properties) {
        Yodo1SensorHelper.getInstance().track(event, properties);
    }

    public static void profileSet(JSONObject properties) {
        Yodo1SensorHelper.getInstance().profileSet(properties);
    }

    public static String getLoginId() {
        return Yodo1SensorHelper.getInstance().getLoginId();
    }

    public static String getAnonymousId() {
        return Yodo1SensorHelper.getInstance().getAnonymousId();
    }

    public static void login(String loginId) {
        Yodo1SensorHelper.getInstance().login(loginId);
    }

    public static void loginOut() {
        Yodo1SensorHelper.getInstance().loginOut();
    }
}

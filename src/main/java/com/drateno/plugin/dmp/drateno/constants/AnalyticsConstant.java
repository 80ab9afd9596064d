/*
 * String keys and two timing values for the analytics upload. Most keys name fields in the JSON
 * body built by Yodo1AnalyticsForDrateno.Update, and many equal the column names of the table that
 * Yodo1DBUtil creates.
 */
package com.drateno.plugin.dmp.drateno.constants;

public class AnalyticsConstant {

    public static final String KEY_SIGN = "sign";
    /**
     * launch and event are both the event_type values stored on each row and the single wrapper
     * key of each element in the uploaded data array.
     */
    public static final String KEY_TYPE_LAUNCH = "launch";
    public static final String KEY_TYPE_EVENT = "event";
    public static final String KEY_TERMINAL = "terminal";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_DEVICE_OS = "os";
    public static final String KEY_DEVICE_OS_VERSION = "os_version";
    public static final String KEY_DEVICE_PHONE_VERSION = "phone_version";
    public static final String KEY_DEVICE_NAME = "device_name";
    /**
     * The Java name says package name, but the key's value is bundle_id, which is also the
     * database column name.
     */
    public static final String KEY_GAME_PACKAGE_NAME = "bundle_id";
    public static final String KEY_GAME_VERSION = "client_version";
    public static final String KEY_GAME_PUBLISH_CHANNEL = "channel";
    public static final String KEY_GOOGLE_AD_ID = "android_gaid";
    public static final String KEY_IMEI = "android_imei";
    public static final String KEY_ANDROID_ID = "android_id";
    public static final String KEY_DATA = "data";
    public static final String KEY_EVENT_ID = "eventid";
    public static final String KEY_EVENT_DATA = "event_data";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_TERMINAL_TIME = "terminaltime";
    public static final String KEY_DURATION = "duration";
    public static final String KEY_SESSION_ID = "sessionid";
    public static final String KEY_GAME_APP_KEY = "game_appkey";
    public static final String KEY_SDK_VERSION = "sdk_version";
    public static final String KEY_SDK_TYPE = "sdk_type";
    /**
     * 5 * 60 * 1000L = 300000 ms, that is five minutes.
     */
    public static final long REPORT_DATA_INTERVAL = 5 * 60 * 1000L;
    /**
     * 1000 * 5 = 5000 ms.
     */
    public static final long REFRESH_DATA_TIME = 1000L * 5;
    public static final String KEY_ANALYTICS_SWITCH = "Yodo1AnalyticSwitch";

}

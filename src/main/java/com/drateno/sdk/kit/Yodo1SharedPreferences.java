package com.drateno.sdk.kit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences file. Absent keys read as "", 0, 0L and false.
 */
public class Yodo1SharedPreferences {

    private static final String FILE_NAME = "drateno_sdk_preferences";

    private static SharedPreferences prefs(Context context) {
        // With MODE_PRIVATE, only this app can read the file.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        // apply makes the value visible to later reads at once but writes to disk asynchronously,
        // with no result. A null string removes the key.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void put(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void put(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A key stored with a null value reads back as "".
        return prefs(context).getString(key, "");
    }

    public static int getInt(Context context, String key) {
        // A key must be read with the type it was stored with. Reading a String key with getInt
        // throws ClassCastException.
        return prefs(context).getInt(key, 0);
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }
}

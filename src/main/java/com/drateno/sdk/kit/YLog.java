package com.drateno.sdk.kit;

import android.util.Log;

/**
 * SDK log: every line goes to android.util.Log under one tag. Callers put their own prefix in the
 * message. v and d are written only in debug mode (Yodo1Setting.setDebugMode); i, w and e always.
 */
public class YLog {

    private static final String TAG = "Drateno";

    /**
     * Off by default, so v and d write nothing until debug mode is turned on.
     */
    private static boolean debug = false;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void v(String msg) {
        if (debug) {
            // Joining with "" turns a null message into "null", so Log never receives null.
            Log.v(TAG, "" + msg);
        }
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, "" + msg);
        }
    }

    public static void d(String prefix, String msg) {
        if (debug) {
            // A null prefix or message prints as "null" here too.
            Log.d(TAG, prefix + " " + msg);
        }
    }

    public static void d(String msg, Throwable tr) {
        if (debug) {
            Log.d(TAG, "" + msg, tr);
        }
    }

    public static void i(String msg) {
        Log.i(TAG, "" + msg);
    }

    public static void i(String prefix, String msg) {
        Log.i(TAG, prefix + " " + msg);
    }

    public static void i(String msg, Throwable tr) {
        Log.i(TAG, "" + msg, tr);
    }

    public static void w(String msg) {
        Log.w(TAG, "" + msg);
    }

    public static void e(String msg) {
        Log.e(TAG, "" + msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, "" + msg, tr);
    }
}

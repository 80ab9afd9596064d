package com.drateno.sdk.kit;

import android.content.Context;

/**
 * Resource ids looked up by name in the app's own package; a missing name gives 0.
 */
public class RR {

    private static int get(Context context, String name, String type) {
        // Names are looked up at run time, so a renamed resource gives 0 here rather than a build
        // error.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int layout(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int id(Context context, String name) {
        return get(context, name, "id");
    }

    public static int drawable(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int style(Context context, String name) {
        return get(context, name, "style");
    }

    public static int string(Context context, String name) {
        return get(context, name, "string");
    }

    /**
     * The text of the string resource; an empty string when the name is missing.
     */
    public static String stringTo(Context context, String name) {
        int resId = string(context, name);
        if (resId == 0) {
            YLog.w("RR stringTo, string not found: " + name);
            // Callers get "" instead of the exception getString(0) would throw.
            return "";
        }
        return context.getString(resId);
    }
}

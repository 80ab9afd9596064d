// Stand-in for the Sensors analytics mini SDK's JSON helper
// (com.sensorsdata.analytics.android.minisdk.util.JSONUtils): pretty-prints JSON text for logs.
package com.sensorsdata.analytics.android.minisdk.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

    /** The JSON object or array text indented by four spaces per level; other text comes back as is. */
    public static String formatJson(String json) {
        try {
            String text = json.trim();
            if (text.startsWith("{")) {
                return new JSONObject(text).toString(4);
            }
            if (text.startsWith("[")) {
                return new JSONArray(text).toString(4);
            }
        } catch (JSONException e) {
            // not JSON: returned unchanged below
        }
        return json;
    }
}

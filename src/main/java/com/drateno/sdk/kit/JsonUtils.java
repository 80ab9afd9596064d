package com.drateno.sdk.kit;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Throws JSONException when the text is not a JSON object, e.g. "" or "[1]".
     */
    public static WrapJSONObject toJSONObject(String json) throws JSONException {
        return new WrapJSONObject(json);
    }

    public static class WrapJSONObject extends JSONObject {

        public WrapJSONObject(String json) throws JSONException {
            super(json);
        }
    }
}

package com.drateno.sdk.kit.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide key/value store for the game's runtime values; cleared when an activity is
 * destroyed.
 */
public class Yodo1Cache {

    private static Yodo1Cache mInstanche;

    /**
     * HashMap accepts null keys and values, so a stored null is indistinguishable from an absent
     * key in getAsString.
     */
    private final Map<String, String> values = new HashMap<>();

    /**
     * There is one instance per process, created on first use.
     */
    public static synchronized Yodo1Cache getmInstanche() {
        if (mInstanche == null) {
            mInstanche = new Yodo1Cache();
        }
        return mInstanche;
    }

    public synchronized void put(String key, String value) {
        values.put(key, value);
    }

    /** The stored value; null when absent. */
    public synchronized String getAsString(String key) {
        return values.get(key);
    }

    public synchronized void clear() {
        values.clear();
    }
}

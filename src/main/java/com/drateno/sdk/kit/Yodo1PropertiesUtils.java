package com.drateno.sdk.kit;

import android.content.Context;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The SDK's local configuration: the asset drateno_config.properties (key=value, UTF-8), loaded
 * once by initProperties.
 */
public class Yodo1PropertiesUtils {

    private static final String TAG = "Yodo1PropertiesUtils ";
    public static final String CONFIG_FILE_NAME = "drateno_config.properties";

    /**
     * The instance is created lazily, under the class lock taken by getInstance.
     */
    private static Yodo1PropertiesUtils instance;

    private final Properties properties = new Properties();
    private boolean loaded;

    public static synchronized Yodo1PropertiesUtils getInstance() {
        if (instance == null) {
            instance = new Yodo1PropertiesUtils();
        }
        return instance;
    }

    public synchronized void initProperties(Context context) {
        // After a successful load, later calls do nothing. A failed load leaves loaded false, so
        // the next call tries again.
        if (loaded) {
            return;
        }
        try (InputStream in = context.getAssets().open(CONFIG_FILE_NAME)) {
            // The reader makes non-ASCII values decode as UTF-8. Properties.load on a raw stream
            // would read ISO-8859-1.
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            loaded = true;
            YLog.d(TAG + "loaded " + CONFIG_FILE_NAME + ": " + properties.size() + " keys");
        } catch (Exception e) {
            // A missing or unreadable asset leaves the map empty, so every lookup returns null.
            YLog.e(TAG + "can't read asset " + CONFIG_FILE_NAME, e);
        }
    }

    /**
     * The value loaded by initProperties; null when the key is missing.
     */
    public synchronized String getBasicConfigValue(String key) {
        // Before initProperties has succeeded, every key gives null.
        return properties.getProperty(key);
    }
}

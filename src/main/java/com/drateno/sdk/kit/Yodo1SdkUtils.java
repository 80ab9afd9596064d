package com.drateno.sdk.kit;

import android.content.Context;

import com.drateno.android.sdk.constants.Yodo1Constants;

/**
 * SDK facts: constants of this build and values of the local configuration
 * (Yodo1PropertiesUtils, keys from Yodo1Constants).
 */
public class Yodo1SdkUtils {

    /**
     * These are fixed for this build. getSdkVersion and getSdkType return them without reading the
     * configuration.
     */
    private static final String SDK_VERSION = "1.0.0";
    private static final String SDK_TYPE = "Drateno";

    /**
     * This is null when the key is absent or the configuration has not been loaded. Every getter
     * below passes that null on.
     */
    private static String config(String key) {
        return Yodo1PropertiesUtils.getInstance().getBasicConfigValue(key);
    }

    /** Packaging channel code; the Context is not used and may be null. */
    public static String getChannelCode(Context context) {
        return config(Yodo1Constants.CONFIG_KEY_CHANNEL_CODE);
    }

    /** Publish channel code. */
    public static String getPublishCode(Context context) {
        return config(Yodo1Constants.CONFIG_KEY_CHANNEL_CODE_PUBLISH);
    }

    public static String getSdkVersion(Context context) {
        return SDK_VERSION;
    }

    public static String getSdkType(Context context) {
        return SDK_TYPE;
    }

    /** Network mode: "online" or "offline". */
    public static String getSdkMode() {
        // The value is whatever the config holds; nothing here checks it against "online" or
        // "offline".
        return config(Yodo1Constants.CONFIG_KEY_MODLE_NETWORKING);
    }

    /** Fully-qualified class name of the game's main Activity. */
    public static String getMainClassName(Context context) {
        return config(Yodo1Constants.CONFIG_KEY_PUBLISH_MAIN_CLASS_NAME);
    }

    /** Screen orientation of the game: "landscape" or "portrait". */
    public static String getProjectOrient(Context context) {
        return config(Yodo1Constants.CONFIG_KEY_COMMON_ORIENT);
    }

    /** This build bundles no mediation SDK, so there is no version to give. */
    public static String getMasSdkVersion(Context context) {
        // This is always null, so callers must handle a missing version.
        return null;
    }
}

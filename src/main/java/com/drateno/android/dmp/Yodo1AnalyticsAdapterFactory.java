package com.drateno.android.dmp;

import android.text.TextUtils;

import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.util.HashMap;

/**
 * Process-wide registry of analytics adapters. The comma-separated config value analytics_code names
 * them: each entry, for example "Drateno", loads com.drateno.plugin.dmp.drateno.AnalyticsAdapterDrateno
 * and is registered under the entry itself, so an entry spelled as a Yodo1AnalyticsBuilder.DMPType
 * name (UMeng, GameAnalytics, Appsflyer, Swrve) is what the helper's provider-specific calls find.
 */
public class Yodo1AnalyticsAdapterFactory {
    private static final String TAG = "Yodo1AnalyticsAdapterFactory ";

    private static Yodo1AnalyticsAdapterFactory instance;
    private HashMap<String, AdapterAnalyzeBase> adapters = new HashMap<>();
    /**
     * The class name is this prefix plus the entry unchanged, e.g. entry "UMeng" loads
     * com.drateno.plugin.dmp.drateno.AnalyticsAdapterUMeng.
     */
    private final String PACKAGE_NAME = "com.drateno.plugin.dmp.drateno.AnalyticsAdapter";
    private final String CONFIG_KEY_ANALYTICS_CODE = "analytics_code";
    /**
     * Becomes true once any one entry loads. After that the config is never read again, so entries
     * that failed stay missing.
     */
    private boolean adapterInit = false;

    private Yodo1AnalyticsAdapterFactory() {
    }

    /**
     * Lazy singleton without locking; the first call should happen on a single thread.
     */
    public static Yodo1AnalyticsAdapterFactory getInstance() {
        if (instance == null) {
            instance = new Yodo1AnalyticsAdapterFactory();
        }
        return instance;
    }

    /**
     * Loads the configured adapters on first use. The config is read through Yodo1PropertiesUtils,
     * so until it is loaded, or while no entry loads, each call tries again.
     */
    public HashMap<String, AdapterAnalyzeBase> getAdapters() {
        if (!adapterInit) {
            initAdapters();
        }
        return adapters;
    }

    private void initAdapters() {
        String codes = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(CONFIG_KEY_ANALYTICS_CODE);
        if (TextUtils.isEmpty(codes)) {
            return;
        }
        YLog.i(TAG + "analytics_code : " + codes);
        // Split only on commas. Spaces stay part of an entry, so "UMeng, Swrve" looks for a class
        // ending in " Swrve".
        String[] analyticsCodes = codes.split(",");
        for (int i = 0; i < analyticsCodes.length; i++) {
            try {
                String className = PACKAGE_NAME + analyticsCodes[i];
                Class<?> clz = Class.forName(className);
                // Needs a public no-argument constructor. A class that is not an
                // AdapterAnalyzeBase fails the cast and is skipped like a missing one.
                AdapterAnalyzeBase adapter = (AdapterAnalyzeBase) clz.newInstance();
                // A repeated entry replaces the earlier instance under the same key.
                adapters.put(analyticsCodes[i], adapter);
                adapterInit = true;
                YLog.i(TAG + "实例化统计SDK " + className + ", 地址 = " + adapter);
            } catch (Exception e) {
                YLog.d(TAG + analyticsCodes[i] + " not loaded", e);
            }
        }
    }
}

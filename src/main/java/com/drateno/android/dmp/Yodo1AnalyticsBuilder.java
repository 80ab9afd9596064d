package com.drateno.android.dmp;

/**
 * The app key the game hands to Yodo1Analytics.initSDK, kept for the adapters to read when their
 * onCreate runs, and the names of the providers the helper addresses one by one.
 */
public class Yodo1AnalyticsBuilder {

    /**
     * Provider names; each is the key its adapter is registered under in Yodo1AnalyticsAdapterFactory.
     */
    public enum DMPType {
        UMeng,
        GameAnalytics,
        Appsflyer,
        Swrve
    }

    private static Yodo1AnalyticsBuilder instance;

    /**
     * Starts as "", so adapters reading before initSDK get a non-null value. setAppKey stores null
     * if given null.
     */
    private String appKey = "";

    private Yodo1AnalyticsBuilder() {
    }

    /**
     * Lazy singleton without locking, like Yodo1AnalyticsAdapterFactory.
     */
    public static Yodo1AnalyticsBuilder getInstance() {
        if (instance == null) {
            instance = new Yodo1AnalyticsBuilder();
        }
        return instance;
    }

    /**
     * The app key given to Yodo1Analytics.initSDK.
     */
    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}

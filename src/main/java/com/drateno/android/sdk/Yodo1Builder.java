/*
 * Holds process-wide SDK state in one lazily created instance. This covers the Application and the
 * channel codes read from it in create, the activity most recently created or resumed, and values
 * such as the game app key and region code that callers set directly. Lifecycle hooks keep
 * getActivity current, and the channel-code getters return null until create has run.
 */
package com.drateno.android.sdk;

import android.app.Activity;
import android.app.Application;

import com.drateno.sdk.kit.Yodo1SdkUtils;

public class Yodo1Builder {

    private static Yodo1Builder instance;
    /**
     * A public flag that nothing in this class sets to true; onDestroyActivity resets it to false.
     */
    public boolean splashIsLaunch = false;

    private Activity mActivity;
    private Application mApplication;

    private String game_appkey;
    private String channelCode;
    private String publishChannelCode;
    private String regionCode;

    private Yodo1Builder() {

    }

    public static Yodo1Builder getInstance() {

        if (instance == null) {
            instance = new Yodo1Builder();
        }

        return instance;
    }

    public void create(Application application) {

        mApplication = application;
        publishChannelCode = Yodo1SdkUtils.getPublishCode(application);
        channelCode = Yodo1SdkUtils.getChannelCode(application);
    }

    public void onCreateActivity(Activity activity) {
        mActivity = activity;
    }

    public void onResumeActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * The argument is not compared with the tracked activity, so destroying any activity clears
     * getActivity until the next create or resume hook.
     */
    public void onDestroyActivity(Activity activity) {
        mActivity = null;
        splashIsLaunch = false;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public String getGameAppkey() {
        return game_appkey;
    }

    public void setGameAppkey(String game_appkey) {
        this.game_appkey = game_appkey;
    }

    public Application getApplication() {
        return mApplication;
    }

    public void setApplication(Application mApplication) {
        this.mApplication = mApplication;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getPublishChannelCode() {
        return publishChannelCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}

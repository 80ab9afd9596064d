package com.drateno.advert.adapter;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;
import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.Yodo1AdCallback;
import com.drateno.advert.Yodo1AdInitializeCallback;
import com.drateno.advert.Yodo1ReloadCallback;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.android.sdk.constants.Yodo1ErrorCode;
import com.drateno.sdk.kit.YLog;

/**
 * Adapter that connects the Xiaomi Mimo ad SDK to the AdapterAdvertBase contract, covering
 * interstitial and rewarded video. Each format's loaded flag is set only by that format's listener
 * callbacks and is cleared after every show attempt.
 */
public class AdvertAdapterxiaomi extends AdapterAdvertBase {
    private static final String TAG = "[AdvertAdapterxiaomi] ";
    private static final String CHANNEL_CODE = "Xiaomi";
    private static final String KEY_XIAOMI_APP_ID = "ad_mi_appid";
    private static final String KEY_XIAOMI_VIDEO_ID = "ad_mi_video_id";
    private static final String KEY_XIAOMI_INTERSTITIAL_ID = "ad_mi_interstitial_id";
    private static final String KEY_XIAOMI_SPLASH_ID = "ad_mi_splash_id";
    /**
     * These ad unit ids are static, so every instance of this adapter shares the most recently
     * read configuration value.
     */
    private static String VIDEO_ID;
    private static String INTERSTITIAL_ID;
    private static String SPLASH_ID;
    private IRewardVideoAdWorker rewardVideoAdWorker;
    private IAdWorker intersititalAdWorker;

    @Override
    public String getSDKVesion() {
        return "8.300.1";
    }

    @Override
    public String getAdvertCode() {
        return CHANNEL_CODE;
    }

    @Override
    public void onCreateApplication(Application application) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        try {
            if (null != rewardVideoAdWorker) {
                rewardVideoAdWorker.recycle();
            }
            if (null != intersititalAdWorker) intersititalAdWorker.recycle();
        } catch (Exception e) {
        }
    }

    @Override
    public void initSdk(Activity activity,
                        final Yodo1AdInitializeCallback initializeCallback) {
        if (activity == null || initializeCallback == null)
            return;
        // The app id is looked up under the interstitial config first and then under the video
        // config. Either one is enough, so a game that configures only one ad format can still
        // initialise the SDK.
        String appId = Yodo1OnlineConfigAgent.getKeyConfigParam(
                Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd, CHANNEL_CODE, KEY_XIAOMI_APP_ID);
        if (TextUtils.isEmpty(appId)) {
            appId = Yodo1OnlineConfigAgent.getKeyConfigParam(
                    Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd, CHANNEL_CODE, KEY_XIAOMI_APP_ID);
        }
        // An app id missing from both configs fails initialisation with code 5 before the SDK is
        // touched.
        if (TextUtils.isEmpty(appId)) {
            YLog.e("[AdvertAdapterxiaomi] appId is null");
            initializeCallback.onInitializeFailed(5, 0, "appId is null", this.getAdvertCode());
            return;
        }

        MimoSdk.setEnableUpdate(false);
        MimoSdk.init(
                activity.getApplication(),
                appId,
                "fake_app_key",
                "fake_app_token",
                new IMimoSdkListener() {
                    @Override
                    public void onSdkInitSuccess() {
                        YLog.e("[AdvertAdapterxiaomi] init onSdkInitSuccess");
                        // The initialised flag is set inside the SDK callback, not after init
                        // returns, so it reflects the SDK's own result.
                        setInitialized(true);
                        initializeCallback
                                .onInitializeSuccess(AdvertAdapterxiaomi.this.getAdvertCode());
                    }

                    @Override
                    public void onSdkInitFailed() {
                        YLog.e("[AdvertAdapterxiaomi] init onSdkInitFailed");
                        setInitialized(false);
                        initializeCallback.onInitializeFailed(Yodo1ErrorCode.ADVERT_ERROR_COMMON, 0, "",
                                AdvertAdapterxiaomi.this.getAdvertCode());
                    }
                });
    }

    @Override
    public void initInterstitialAd(Activity activity,
                                   Yodo1AdInitializeCallback initializeCallback) {
        if (activity == null || initializeCallback == null)
            return;
        INTERSTITIAL_ID = Yodo1OnlineConfigAgent.getKeyConfigParam(
                Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd, CHANNEL_CODE,
                KEY_XIAOMI_INTERSTITIAL_ID);
        if (!TextUtils.isEmpty(INTERSTITIAL_ID)) {
            YLog.d("[AdvertAdapterxiaomi] INTERSTITIAL_ID: " + INTERSTITIAL_ID);
            try {
                // The worker is attached to the activity's decor view, so it is tied to the
                // activity that initialised it.
                intersititalAdWorker = AdWorkerFactory.getAdWorker(
                        activity, (ViewGroup) activity.getWindow().getDecorView(),
                        adInterListener, AdType.AD_INTERSTITIAL
                );
                // Success is reported once the worker exists; an exception here is reported as a
                // failure.
                setInterInitialized(true);
                initializeCallback.onInitializeSuccess(getAdvertCode());
            } catch (Exception e) {
                e.printStackTrace();
                initializeCallback.onInitializeFailed(Yodo1ErrorCode.ADVERT_ERROR_COMMON, 0, e.getMessage(), this.getAdvertCode());
            }
        } else {
            initializeCallback.onInitializeFailed(5, 0, "INTERSTITIAL_ID is null", this.getAdvertCode());
        }
    }

    @Override
    public void showIntersititalAdvert(Activity activity, Yodo1AdCallback callback) {
        // The callback is stored first so that the listener events raised by show() reach this
        // caller.
        setIntersititalCallback(callback);
        try {
            if ((null != intersititalAdWorker) && intersititalAdWorker.isReady()) {
                intersititalAdWorker.show();
            } else {
                callback.onAdError(Yodo1ErrorCode.ADVERT_ERROR_LOADED_FAILED, "未成功预加载", this.getAdvertCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e("Exception : " + e.getMessage());
            callback.onAdError(Yodo1ErrorCode.ADVERT_ERROR_LOADED_FAILED, "未成功预加载", this.getAdvertCode());
        }
        // The loaded flag is cleared whether the show succeeded, failed or threw. A reload is
        // therefore always needed before the next interstitial.
        setInterLoaded(false);
    }

    @Override
    public void reloadInterstitialAdvert(Activity activity, Yodo1ReloadCallback callback) {
        setReloadInterCallback(callback);
        try {
            if (null != intersititalAdWorker) {
                // Load is requested only when the SDK reports no ready ad. This avoids discarding
                // an ad that is already loaded. The interstitial worker takes the unit id at load
                // time.
                if (!intersititalAdWorker.isReady()) {
                    YLog.i("[AdvertAdapterxiaomi] reloadInterstitialAdvert, 调用预加载接口2 " + INTERSTITIAL_ID);
                    intersititalAdWorker.load(INTERSTITIAL_ID);
                } else {
                    YLog.e("[AdvertAdapterxiaomi] reloadInterstitialAdvert, the ad has been loaded.");
                }
            } else {
                // When there is no worker, this branch creates one and loads it.
                intersititalAdWorker = AdWorkerFactory.getAdWorker(
                        activity, (ViewGroup) activity.getWindow().getDecorView(),
                        adInterListener, AdType.AD_INTERSTITIAL
                );
                intersititalAdWorker.load(INTERSTITIAL_ID);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e("Exception : " + e.getMessage());
            callback.onReloadFailed(6, 0, e.getMessage(), this.getAdvertCode());
        }
    }

    @Override
    public boolean interstitialAdvertIsLoaded(Activity activity) {
        // This reports the listener-maintained flag, not the SDK's isReady(), so it stays false
        // until onAdLoaded fires.
        return isInterLoaded();
    }

    @Override
    public void initVideoAd(Activity activity, Yodo1AdInitializeCallback initializeCallback) {
        if (activity == null || initializeCallback == null)
            return;
        VIDEO_ID = Yodo1OnlineConfigAgent.getKeyConfigParam(
                Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd, CHANNEL_CODE,
                KEY_XIAOMI_VIDEO_ID);
        if (!TextUtils.isEmpty(VIDEO_ID)) {
            YLog.d("[AdvertAdapterxiaomi]  VIDEO_ID: " + VIDEO_ID);
            try {
                // The video worker is bound to the application context and the unit id at
                // creation, which is why its load() takes no id.
                rewardVideoAdWorker = AdWorkerFactory.getRewardVideoAdWorker(
                        activity.getApplicationContext(), VIDEO_ID, AdType.AD_REWARDED_VIDEO);

                // 设置广告回调，这里也支持播放器相关回调
                rewardVideoAdWorker.setListener(rewardVideoListener);
                setVideoInitialized(true);
                initializeCallback.onInitializeSuccess(getAdvertCode());
            } catch (Exception e) {
                e.printStackTrace();
                initializeCallback.onInitializeFailed(Yodo1ErrorCode.ADVERT_ERROR_COMMON, 0, e.getMessage(), this.getAdvertCode());
            }
        } else {
            initializeCallback.onInitializeFailed(5, 0, "VIDEO_ID is null", this.getAdvertCode());
        }
    }

    @Override
    public void showVideoAdvert(Activity activity, Yodo1AdCallback callback) {
        setVideoCallback(callback);
        // Both the adapter flag and the SDK's isReady() must agree before show() is called. If the
        // flag is set but the SDK is not ready, nothing is shown and an error is reported.
        if (videoAdvertIsLoaded(activity)) {
            try {
                if (rewardVideoAdWorker.isReady())
                    rewardVideoAdWorker.show();
                else
                    callback.onAdError(Yodo1ErrorCode.ADVERT_ERROR_LOADED_FAILED, "未成功预加载", this.getAdvertCode());
            } catch (Exception e) {
                callback.onAdError(Yodo1ErrorCode.ADVERT_ERROR_LOADED_FAILED, e.getMessage(), this.getAdvertCode());
            }
        } else {
            callback.onAdError(Yodo1ErrorCode.ADVERT_ERROR_LOADED_FAILED, "未成功预加载", this.getAdvertCode());
        }
        // As with interstitials, every show attempt consumes the loaded state.
        setVideoLoaded(false);
    }

    @Override
    public void reloadVideoAdvert(Activity activity, Yodo1ReloadCallback reloadVideoCallback) {
        setReloadVideoCallback(reloadVideoCallback);
        try {
            if (null != rewardVideoAdWorker) {
                if (!rewardVideoAdWorker.isReady()) {
                    rewardVideoAdWorker.load();
                } else {
                    YLog.e("[AdvertAdapterxiaomi] reloadVideoAdvert, the ad has been loaded.");
                }
            } else {
                // A missing worker is recreated from the static VIDEO_ID, which holds whatever
                // initVideoAd last read, the listener is reattached and a load is issued.
                rewardVideoAdWorker = AdWorkerFactory.getRewardVideoAdWorker(
                        activity.getApplicationContext(), VIDEO_ID, AdType.AD_REWARDED_VIDEO);
                rewardVideoAdWorker.setListener(rewardVideoListener);
                rewardVideoAdWorker.load();
            }
        } catch (Exception e) {
            reloadVideoCallback.onReloadFailed(5, 0, e.getMessage(), this.getAdvertCode());
        }
    }

    @Override
    public boolean videoAdvertIsLoaded(Activity activity) {
        // Both conditions are required. The flag alone could outlive a worker that was never
        // created.
        if (null != rewardVideoAdWorker && isVideoLoaded())
            return true;
        else
            return false;
    }

    /**
     * 视频广告回调
     */
    private MimoRewardVideoListener rewardVideoListener = new MimoRewardVideoListener() {

        @Override
        public void onVideoStart() {
            YLog.d("[AdvertAdapterxiaomi] RewardVideo onVideoStart");
        }

        @Override
        public void onVideoPause() {
            YLog.d("[AdvertAdapterxiaomi] RewardVideo onVideoPause");
        }

        @Override
        public void onVideoComplete() {
            YLog.d("[AdvertAdapterxiaomi] RewardVideo onVideoComplete");
            // Event code 5 marks the video as watched to completion, which is the reward signal
            // passed to the caller.
            if (null != getVideoCallback())
                getVideoCallback().onEvent(5, getAdvertCode());
        }

        @Override
        public void onAdPresent() {
            YLog.d("[AdvertAdapterxiaomi] RewardVideo onAdPresent");
            // Code 4 is sent when the ad is shown, 2 when it is clicked, and 0 when it is closed.
            // The interstitial listener uses the same codes.
            if (null != getVideoCallback())
                getVideoCallback().onEvent(Yodo1ErrorCode.ADVERT_EVENT_DISPLAY, getAdvertCode());
        }

        @Override
        public void onAdClick() {
            YLog.d("[AdvertAdapterxiaomi] RewardVideo onAdClick");
            if (null != getVideoCallback())
                getVideoCallback().onEvent(Yodo1ErrorCode.ADVERT_EVENT_CLICK, getAdvertCode());
        }

        @Override
        public void onAdDismissed() {
            YLog.d("[AdvertAdapterxiaomi] RewardVideo onAdDismissed");
            if (null != getVideoCallback())
                getVideoCallback().onEvent(Yodo1ErrorCode.ADVERT_EVENT_CLOSE, getAdvertCode());
        }

        @Override
        public void onAdFailed(String message) {
            YLog.d("[AdvertAdapterxiaomi] RewardVideo onAdFailed, message: " + message);
            // A load failure clears the flag and is reported through the reload callback with code
            // 6.
            setVideoLoaded(false);
            if (null != getReloadVideoCallback())
                getReloadVideoCallback().onReloadFailed(
                        6, 0, message, getAdvertCode());
        }

        @Override
        public void onAdLoaded(int size) {
            YLog.d("[AdvertAdapterxiaomi] RewardVideo onAdLoaded, size: " + size);
            // The flag is set before the reload callback is notified, so a caller that checks
            // videoAdvertIsLoaded from inside onReloadSuccess sees true.
            setVideoLoaded(true);
            if (null != getReloadVideoCallback())
                getReloadVideoCallback().onReloadSuccess(getAdvertCode());
        }

        @Override
        public void onStimulateSuccess() {
            YLog.d("[AdvertAdapterxiaomi] RewardVideo onStimulateSuccess");
        }
    };

    /**
     * 插屏广告回调
     */
    private MimoAdListener adInterListener = new MimoAdListener() {

        @Override
        public void onAdPresent() {
            YLog.d("[AdvertAdapterxiaomi] IntersititalAd onAdPresent");
            if (null != getIntersititalCallback())
                getIntersititalCallback().onEvent(Yodo1ErrorCode.ADVERT_EVENT_DISPLAY, getAdvertCode());
        }

        @Override
        public void onAdClick() {
            YLog.d("[AdvertAdapterxiaomi] IntersititalAd onAdClick");
            if (null != getIntersititalCallback())
                getIntersititalCallback().onEvent(Yodo1ErrorCode.ADVERT_EVENT_CLICK, getAdvertCode());
        }

        @Override
        public void onAdDismissed() {
            YLog.d("[AdvertAdapterxiaomi] IntersititalAd onAdDismissed");
            if (null != getIntersititalCallback()) {
                // The close event is delayed by 500 ms on a Handler bound to the calling thread's
                // Looper. The callback is fetched again when the delay runs, so a callback
                // replaced during the delay receives the event.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getIntersititalCallback().onEvent(
                                Yodo1ErrorCode.ADVERT_EVENT_CLOSE, getAdvertCode());
                    }
                }, 500);
            }
        }

        @Override
        public void onAdFailed(String message) {
            YLog.d("[AdvertAdapterxiaomi] IntersititalAd onAdFailed, message: " + message);
            // Clearing the flag here keeps interstitialAdvertIsLoaded false after any failed load.
            setInterLoaded(false);
            if (null != getReloadInterCallback())
                getReloadInterCallback().onReloadFailed(6, 0, message, getAdvertCode());
        }

        @Override
        public void onAdLoaded(int i) {
            YLog.d("[AdvertAdapterxiaomi] IntersititalAd onAdLoaded");
            // The flag is set before onReloadSuccess so that callers can show the ad immediately
            // from within that callback.
            setInterLoaded(true);
            if (null != getReloadInterCallback())
                getReloadInterCallback().onReloadSuccess(getAdvertCode());
        }

        @Override
        public void onStimulateSuccess() {
            YLog.d("[AdvertAdapterxiaomi] IntersititalAd onStimulateSuccess");
        }
    };
}

package com.drateno.advert;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.drateno.advert.adapter.AdvertAdapterxiaomi;
import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.drateno.standin.BackendStandIn;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Xiaomi ad adapter over the Mimo stand-in, with ad ids from the online config. */
@RunWith(RobolectricTestRunner.class)
public class AdvertAdapterxiaomiTest {

    private Activity activity;
    /**
     * JUnit makes a new instance per test, so each test gets a fresh adapter and empty recorder.
     */
    private final AdvertAdapterxiaomi adapter = new AdvertAdapterxiaomi();
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void interstitialInitsLoadsAndShowsWithPresentAndClose() throws Exception {
        fetchOnlineConfig();
        // initSdk and initInterstitialAd each report success, hence the two "init Xiaomi" entries
        // below.
        adapter.initSdk(activity, recorder);
        adapter.initInterstitialAd(activity, recorder);
        adapter.reloadInterstitialAdvert(activity, recorder);
        // This runs the load callback posted to the main thread.
        ShadowLooper.idleMainLooper();
        assertTrue(adapter.interstitialAdvertIsLoaded(activity));
        adapter.showIntersititalAdvert(activity, recorder);
        // the close event follows the dismissal after 500 ms
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(Arrays.asList("init Xiaomi", "init Xiaomi", "reload Xiaomi", "event 4", "event 0"),
                recorder.calls);
        // A shown interstitial no longer counts as loaded; it must be reloaded before the next
        // show.
        assertFalse(adapter.interstitialAdvertIsLoaded(activity));
    }

    @Test
    public void videoReportsItsRewardEvent() throws Exception {
        fetchOnlineConfig();
        adapter.initSdk(activity, recorder);
        adapter.initVideoAd(activity, recorder);
        adapter.reloadVideoAdvert(activity, recorder);
        ShadowLooper.idleMainLooper();
        adapter.showVideoAdvert(activity, recorder);
        ShadowLooper.idleMainLooper();

        // Event 5 comes between the show (4) and the close (0).
        assertEquals(Arrays.asList("init Xiaomi", "init Xiaomi", "reload Xiaomi", "event 4", "event 5", "event 0"),
                recorder.calls);
    }

    @Test
    public void videoThatExpiredAfterLoadingReportsAnErrorOnShow() throws Exception {
        fetchOnlineConfig();
        // Without initSdk only one init entry is expected.
        adapter.initVideoAd(activity, recorder);
        adapter.reloadVideoAdvert(activity, recorder);
        ShadowLooper.idleMainLooper();
        // This marks already-loaded ads as expired, so the show must fail.
        AdWorkerFactory.setLoadedAdsExpired(true);
        try {
            adapter.showVideoAdvert(activity, recorder);
            ShadowLooper.idleMainLooper();
        } finally {
            AdWorkerFactory.setLoadedAdsExpired(false);
        }

        // The expired show gives error 2 and no show events.
        assertEquals(Arrays.asList("init Xiaomi", "reload Xiaomi", "error 2"), recorder.calls);
    }

    @Test
    public void missingAdIdFailsInitWithCode5() {
        // no values in memory, and the backend refuses the config to a game without an app key
        Yodo1OnlineConfig.getInstance().onDestroy();
        Yodo1OnlineConfig.getInstance().init(activity, "");
        // The failure is reported synchronously, so nothing is idled before the assert.
        adapter.initInterstitialAd(activity, recorder);

        assertEquals(Arrays.asList("initFailed 5 Xiaomi"), recorder.calls);
    }

    private void fetchOnlineConfig() throws InterruptedException {
        BackendStandIn.start();
        Yodo1OnlineConfig.getInstance().init(activity, "test_appkey");
        long end = System.currentTimeMillis() + 10000;
        // A value for this key means the config has arrived. The test fails after 10 s.
        while (Yodo1OnlineConfig.getInstance().getConfigParam("Platform_VideoAd", "").isEmpty()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * One object implements all three callback interfaces, so a single list records their order
     * across them.
     */
    private static class Recorder implements Yodo1AdInitializeCallback, Yodo1ReloadCallback, Yodo1AdCallback {
        final List<String> calls = new ArrayList<>();

        public void onInitializeSuccess(String advertCode) { calls.add("init " + advertCode); }
        public void onInitializeFailed(int errorCode, int sdkCode, String msg, String advertCode) { calls.add("initFailed " + errorCode + " " + advertCode); }
        public void onReloadSuccess(String advertCode) { calls.add("reload " + advertCode); }
        public void onReloadFailed(int errorCode, int sdkCode, String msg, String advertCode) { calls.add("reloadFailed " + errorCode + " " + advertCode); }
        /**
         * Only the event number is recorded; the advert code is dropped.
         */
        public void onEvent(int event, String advertCode) { calls.add("event " + event); }
        public void onAdError(int errorCode, String msg, String advertCode) { calls.add("error " + errorCode); }
    }
}

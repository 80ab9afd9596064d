package com.drateno.advert;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.drateno.advert.adapter.AdvertAdapterxiaomi;
import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.drateno.standin.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Plays the ad host's part for the Xiaomi ad adapter (nothing in this build loads ad adapters):
 * fetches the online config with the ad ids from the backend stand-in, then inits, loads and shows
 * an interstitial and a reward video, printing every callback.
 * Run: mvn -q test -Dtest=AdsExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdsExample {

    /**
     * The callbacks only print, so the output shows the order of events.
     */
    private static final Yodo1AdInitializeCallback INIT = new Yodo1AdInitializeCallback() {
        public void onInitializeSuccess(String advertCode) {
            System.out.println("onInitializeSuccess " + advertCode);
        }

        public void onInitializeFailed(int errorCode, int sdkCode, String msg, String advertCode) {
            System.out.println("onInitializeFailed " + errorCode + " " + msg + " " + advertCode);
        }
    };

    private static final Yodo1ReloadCallback RELOAD = new Yodo1ReloadCallback() {
        public void onReloadSuccess(String advertCode) {
            System.out.println("onReloadSuccess " + advertCode);
        }

        public void onReloadFailed(int errorCode, int sdkCode, String msg, String advertCode) {
            System.out.println("onReloadFailed " + errorCode + " " + msg + " " + advertCode);
        }
    };

    private static final Yodo1AdCallback SHOW = new Yodo1AdCallback() {
        public void onEvent(int event, String advertCode) {
            System.out.println("onEvent " + event + " " + advertCode);
        }

        public void onAdError(int errorCode, String msg, String advertCode) {
            System.out.println("onAdError " + errorCode + " " + msg + " " + advertCode);
        }
    };

    @Test
    public void run() throws Exception {
        BackendStandIn.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The online config is fetched first, because the adapter reads its ad ids from it.
        Yodo1OnlineConfig.getInstance().init(activity, "example_appkey");
        long end = System.currentTimeMillis() + 10000;
        // This waits at most 10 s for the config. On timeout it goes on, and the adapter's init
        // then reports a failure instead of loading.
        while (Yodo1OnlineConfig.getInstance().getConfigParam("Platform_VideoAd", "").isEmpty()
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // Callbacks from the network thread are posted to the main looper, so it is run on
            // each pass.
            shadowOf(getMainLooper()).idle();
        }

        AdvertAdapterxiaomi adapter = new AdvertAdapterxiaomi();
        System.out.println("-- initSdk");
        adapter.initSdk(activity, INIT);
        step();
        System.out.println("-- interstitial");
        // Init comes before reload, and reload before show, for each ad type.
        adapter.initInterstitialAd(activity, INIT);
        adapter.reloadInterstitialAdvert(activity, RELOAD);
        step();
        // step() after the reload lets its callback run before the show.
        adapter.showIntersititalAdvert(activity, SHOW);
        step();
        System.out.println("-- video");
        adapter.initVideoAd(activity, INIT);
        adapter.reloadVideoAdvert(activity, RELOAD);
        step();
        adapter.showVideoAdvert(activity, SHOW);
        step();
    }

    /** Runs what the main thread has to do now and in the next second (the interstitial's close comes 500 ms late). */
    private static void step() {
        // idleFor advances the clock by 1 s and runs every task due by then, which covers the
        // close posted 500 ms after dismissal.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}

package com.drateno.android.sdk.cocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drateno.analytics.cocos.CocosYodo1Analytics;
import com.drateno.android.sdk.open.Yodo1Purchase;
import com.drateno.android.sdk.open.Yodo1UserCenter;
import com.drateno.standin.BackendStandIn;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;

/**
 * A Cocos game: the native stand-in (stubs/cocos) is loaded and logs every call the SDK makes to it.
 * The SDK's process-wide state (analytics starts once) gets a sandbox of its own here: an
 * instrumented package makes Robolectric load this class's SDK classes apart from other tests'.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.drateno.analytics.cocos")
public class CocosBridgeTest {

    private static final String APP_KEY = "test_appkey";

    private Activity activity;
    private File calls;

    @Before
    public void setUp() throws Exception {
        // The library path comes from the cocos.natives system property.
        System.load(System.getProperty("cocos.natives"));
        // A new file for each test, handed to the natives through cocos.natives.log, so each test
        // reads only its own calls.
        calls = File.createTempFile("cocos-calls", ".txt");
        calls.deleteOnExit();
        System.setProperty("cocos.natives.log", calls.getPath());
        BackendStandIn.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CocosYodo1SDK.initSDK(activity, APP_KEY);
    }

    @Test
    public void productInfoReachesTheGameOncePerProduct() throws Exception {
        CocosYodo1Payment.requestProducts();
        // Two products, so one call each.
        waitFor(() -> calls().size() == 2);

        List<String> got = calls();
        // Sorted because the answers may arrive in any order.
        got.sort(null);
        assertEquals(Arrays.asList("requestProductInfo(coin_60, null, 60金币, 一袋60枚金币, 6, CNY)",
                "requestProductInfo(no_ads, null, 去除广告, 永久去除全部广告, 12, CNY)"), got);
    }

    @Test
    public void unpaidPurchaseReachesTheGameAsFailed() throws Exception {
        pay("coin_60");
        // 0 means failed. The product id still comes back.
        assertEquals(Arrays.asList("payState(0, coin_60)"), calls());
    }

    @Test
    public void unknownProductReachesTheGameAsFailed() throws Exception {
        pay("no_such_product");
        // null, because an unknown product has no id to report.
        assertEquals(Arrays.asList("payState(0, null)"), calls());
    }

    @Test
    public void paidButUndeliveredOrderComesBackAsMissedOrder() throws Exception {
        MiCommplatform.setPayAnswersPaid(true);
        try {
            pay("no_ads");
        } finally {
            // Reset in finally so paid answers are not left for later tests, even if pay fails.
            MiCommplatform.setPayAnswersPaid(false);
        }
        // 1 because the channel answered paid.
        assertEquals(Arrays.asList("payState(1, no_ads)"), calls());
        // The order id the backend got when the order was created. The missed-order answer must
        // carry the same id.
        String orderId = new JSONObject(BackendStandIn.lastBody("/payment/order/create")).getJSONObject("data").getString("orderid");

        CocosYodo1Payment.queryMissorder();
        // More than the single pay call already logged.
        waitFor(() -> calls().size() > 1);
        assertTrue(calls().contains("queryMissOrder(no_ads, " + orderId + ")"));
    }

    @Test
    public void confirmedExitReachesTheGame() throws Exception {
        // the channel answers 10001 (exit confirmed), which the SDK hands on as result 1
        CocosYodo1UI.exitGame();
        waitFor(() -> !calls().isEmpty());
        assertEquals(Arrays.asList("exit(1)"), calls());
    }

    @Test
    public void submittedUserReachesTheChannelAfterLogin() throws Exception {
        Yodo1UserCenter.login(activity);
        // submitUser only reaches the channel once login has completed.
        waitFor(Yodo1UserCenter::isLogin);
        CocosYodo1UserAccount.submitUser("player-7");
        assertEquals("player-7", MiCommplatform.getInstance().getLastRoleData().getRoleId());
    }

    @Test
    public void analyticsInitUploadsTheLaunchUnderTheGamesKey() throws Exception {
        String before = BackendStandIn.lastBody("/log/event");
        CocosYodo1Analytics.initSDK(activity, "cocos_appkey");
        waitFor(() -> !Objects.equals(before, BackendStandIn.lastBody("/log/event")));
        assertEquals("cocos_appkey", new JSONObject(BackendStandIn.lastBody("/log/event")).getString("game_appkey"));
    }

    /** Pays once the 3 s between pay calls has passed, and waits for the one native answer. */
    private void pay(String productId) throws Exception {
        Field callTime = Yodo1Purchase.class.getDeclaredField("callTime");
        callTime.setAccessible(true);
        // The static time of the last pay call. Setting it to 0 makes the 3 s gap count as passed.
        callTime.setLong(null, 0L);
        CocosYodo1Payment.pay(productId);
        waitFor(() -> !calls().isEmpty());
    }

    private List<String> calls() {
        try {
            // An empty list until the natives write a line.
            return Files.readAllLines(calls.toPath());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            // 1000 rounds of 20 ms gives about 20 s.
            assertFalse("timed out", i > 1000);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}

package com.drateno.analytics.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.os.Process;

import com.drateno.analytics.helper.Yodo1AnalyticsHelper;
import com.drateno.analytics.unity.UnityYodo1Analytics;
import com.drateno.android.dmp.AdapterAnalyzeBase;
import com.drateno.android.dmp.Yodo1AnalyticsAdapterFactory;
import com.drateno.android.dmp.Yodo1DMPAccount;
import com.drateno.android.dmp.Yodo1DMPPay;
import com.drateno.android.ops.net.Yodo1SDKResponse;
import com.drateno.android.sdk.unity.UnityYodo1SDK;
import com.drateno.android.sdk.unity.local.UnityYodo1AnalyticsLocal;
import com.drateno.plugin.dmp.drateno.db.Yodo1UtilDao;
import com.drateno.plugin.dmp.drateno.helper.Yodo1AnalyticsForDrateno;
import com.drateno.plugin.dmp.drateno.helper.Yodo1AnalyticsManage;
import com.drateno.plugin.u3d.Yodo1UnityActivity;
import com.drateno.sdk.kit.MD5EncodeUtil;
import com.drateno.standin.BackendStandIn;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;

/** The game's analytics init starts the SDK's event buffer, which stores and uploads to the stand-in. */
@RunWith(RobolectricTestRunner.class)
// A sandbox (class loader) of its own, which any config difference gives: the SDK keeps its analytics
// state in statics and other test classes start it too, so this is the new process a first launch needs.
@Config(instrumentedPackages = "com.drateno.analytics.entity")
public class Yodo1AnalyticsTest {

    private static final String APP_KEY = "test_appkey";
    private static final String LOG_EVENT = "/log/event";

    private Activity activity;
    private Yodo1UtilDao store;

    @Before
    public void setUp() {
        // Started before any activity is built, so requests sent while the activities set up
        // already find the backend.
        BackendStandIn.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK's own record store. Zero lines means every buffered event has been uploaded and
        // deleted.
        store = new Yodo1UtilDao(activity);
    }

    @Test
    public void initUploadsTheLaunchAndTheResumedMainActivityUploadsEvents() throws Exception {
        ActivityController<Yodo1UnityActivity> game = Robolectric.buildActivity(Yodo1UnityActivity.class).setup();
        // Read before init, so the wait below can tell a new upload from a body left by an earlier
        // upload.
        String before = BackendStandIn.lastBody(LOG_EVENT);
        // the adapters start with an activity: a call with the application context waits for it
        Yodo1AnalyticsHelper.getInstance().initSDK(game.get().getApplicationContext());
        Yodo1Analytics.initSDK(game.get(), APP_KEY);

        // Both conditions are needed: the new body can arrive before the sent records are deleted
        // from the store.
        waitFor(() -> !Objects.equals(before, BackendStandIn.lastBody(LOG_EVENT)) && store.getLines() == 0);
        JSONObject body = new JSONObject(BackendStandIn.lastBody(LOG_EVENT));
        assertEquals(APP_KEY, body.getString("game_appkey"));
        // The sign is the MD5 of the app key, then the body's own timestamp, then the word
        // "logupload", in that order.
        assertEquals(MD5EncodeUtil.MD5Encode(APP_KEY + body.getString("timestamp") + "logupload"), body.getString("sign"));
        JSONObject launch = body.getJSONArray("data").getJSONObject(0).getJSONObject("launch");
        assertEquals(game.get().getPackageName(), launch.getString("bundle_id"));
        assertEquals("XIAOMI", launch.getString("channel"));

        HashMap<String, Object> params = new HashMap<>();
        params.put("level", 3);
        // This goes straight to the Drateno adapter, which buffers the event in the store instead
        // of sending it at once.
        Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get("Drateno").onEvent(game.get(), "level_up", params);
        // no check_sign ships, so the facade refuses this one and only logs it
        Yodo1Analytics.onCustomEvent("refused_event", new HashMap<String, Object>());
        assertTrue(ShadowLog.getLogsForTag("Drateno").stream().anyMatch(l -> l.msg.contains("onCustomEvent refused")));
        // Exactly one line, because the refused event never reaches the store.
        waitFor(() -> store.getLines() == 1);
        // The line count can settle before the event's thread ends. The pause below must not
        // overlap that thread.
        waitFor(() -> !threadIn(Yodo1AnalyticsManage.class)); // the event's thread ends

        // The game goes to the background: through the observer the main activity's pause stops
        // the upload scheduled at init (5 s later), even with 297 s counted as passed ...
        setForeground(false);
        // Background is set before the pause, so the pause is seen with the app out of front.
        game.pause().stop();
        // This clears the 297 s limit, so only the stopped timer can keep the event in the store.
        uploadedLongAgo();
        // 300 rounds of 20 ms is 6 s, which is past the 5 s delay of the upload scheduled at init.
        for (int i = 0; i < 300; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The event is still buffered, because nothing uploads while the app is in the background.
        assertEquals(1, store.getLines());
        // ... and its resume starts the buffer again, which uploads the event
        setForeground(true);
        game.restart().resume();
        waitFor(() -> store.getLines() == 0);
        JSONArray data = new JSONObject(BackendStandIn.lastBody(LOG_EVENT)).getJSONArray("data");
        JSONObject event = data.getJSONObject(0).getJSONObject("event");
        assertEquals("level_up", event.getString("eventid"));
        assertEquals(3, event.getJSONObject("event_data").getInt("level"));
        // The refused event was only logged, so no upload carries it.
        assertFalse(data.toString().contains("refused_event"));

        // a resume in front after that starts no second pair of timers
        Object timer = uploadTimer();
        // The app is still in front here, since foreground was set true above.
        game.pause().resume();
        assertSame(timer, uploadTimer());
    }

    @Test
    public void serverErrorKeepsTheRecordsAndSuccessDeletesOnlyThoseSent() throws Exception {
        // This buffer is built without the facade, so the server's answers can be fed to it by
        // hand.
        Yodo1AnalyticsForDrateno buffer = new Yodo1AnalyticsForDrateno();
        buffer.initSDK(activity, APP_KEY);
        buffer.onEvent("session-1", "level_up", new HashMap<String, Object>());
        // Without this, the 297 s limit could skip the upload if an earlier test in this sandbox
        // already uploaded.
        uploadedLongAgo();
        buffer.Update(response -> { }); // the upload is built and sent; its answers are played below
        buffer.onEvent("session-1", "chest_opened", new HashMap<String, Object>()); // while it is in flight

        // the server's answers (built here: the stand-in accepts every upload)
        buffer.onYodo1RequestComplete(answer(400, "{\"error_code\":100,\"error\":\"sign error\"}"));
        // A refusal deletes nothing: both the sent record and the one added in flight stay.
        assertEquals(2, store.getLines());
        buffer.onYodo1RequestComplete(answer(200, "{\"error_code\":0,\"error\":\"\"}"));
        // Success deletes only the record that was in the upload. The one added after the upload
        // was built stays.
        assertEquals(1, store.getLines());
        assertEquals("chest_opened", store.queryAllAnalyticsInfo().get(0).getEventId()); // goes with the next upload
    }

    @Test
    public void umengTakesTheUnityTracksSuperPropertiesAndConsent() throws Exception {
        // The Unity side takes its init options as a JSON string with appKey.
        UnityYodo1Analytics.initSDK(Robolectric.buildActivity(Yodo1UnityActivity.class).setup().get(),
                "{\"appKey\":\"" + APP_KEY + "\"}");
        UnityYodo1AnalyticsLocal.onRegisterSuperProperty("server", "s7");
        // The int value arrives as the string "3" and is read back as a number.
        UnityYodo1AnalyticsLocal.onRegisterSuperPropertyWithIntValue("vip", "3");
        assertEquals("s7", UnityYodo1AnalyticsLocal.onGetSuperProperty("server"));
        JSONObject all = new JSONObject(UnityYodo1AnalyticsLocal.onGetSuperPropertys());
        // Two properties are registered, so the length is 2.
        assertEquals("s7 3 2", all.getString("server") + " " + all.getInt("vip") + " " + all.length());

        UnityYodo1AnalyticsLocal.saveTrackWithEventName("chest_opened", "kind", "silver");
        UnityYodo1AnalyticsLocal.saveTrackWithEventNameIntValue("chest_opened", "gold", "120");
        UnityYodo1AnalyticsLocal.submitTrack("chest_opened");
        JSONObject track = lastUMengEvent();
        assertEquals("chest_opened", track.getString("event"));
        JSONObject sent = track.getJSONObject("properties"); // the super properties, then the saved values
        // Four keys: the 2 super properties plus the 2 saved values.
        assertEquals("s7 3 silver 120 4", sent.getString("server") + " " + sent.getInt("vip") + " "
                + sent.getString("kind") + " " + sent.getInt("gold") + " " + sent.length());

        UnityYodo1AnalyticsLocal.onUnregisterSuperProperty("vip");
        assertEquals("{\"server\":\"s7\"}", UnityYodo1AnalyticsLocal.onGetSuperPropertys());
        UnityYodo1AnalyticsLocal.onClearSuperProperties();
        assertEquals("{}", UnityYodo1AnalyticsLocal.onGetSuperPropertys());
        // An unset property gives null, not an empty string.
        assertNull(UnityYodo1AnalyticsLocal.onGetSuperProperty("server"));

        // consent reaches UMeng, but not for a child under the age of consent or a do-not-sell player
        UnityYodo1SDK.setUserConsent(true);
        assertTrue(UMConfigure.isPolicyGranted());
        // The under-age tag withdraws consent that was already given.
        UnityYodo1SDK.setTagForUnderAgeOfConsent(true);
        assertFalse(UMConfigure.isPolicyGranted());
        UnityYodo1SDK.setTagForUnderAgeOfConsent(false);
        // The under-age tag was cleared just above, so this refusal comes from do-not-sell alone.
        UnityYodo1SDK.setDoNotSell(true);
        assertFalse(UMConfigure.isPolicyGranted());
    }

    @Test
    public void umengGetsAPaymentWithItsRequestsMoneyAndTheSignedInPlayer() throws Exception {
        AdapterAnalyzeBase umeng = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get("UMeng");
        Yodo1DMPAccount account = new Yodo1DMPAccount();
        account.setAccountId("u42");
        account.setFrom("XIAOMI");
        // Logged in first, because the pay event's profile is the channel and account id,
        // "XIAOMI:u42".
        umeng.login(account);
        Yodo1DMPPay request = new Yodo1DMPPay();
        request.setOrderId("order-9");
        request.setProductName("coin_60");
        request.setProductPrice(6);
        request.setCoin(60);
        request.setPayChannel(1);
        umeng.onChargeRequest(request);
        Yodo1DMPPay success = new Yodo1DMPPay();
        success.setOrderId("order-9");
        umeng.onChargeSuccess(success); // only the order id, as the helper sends it
        JSONObject pay = lastUMengEvent();
        assertEquals("pay XIAOMI:u42", pay.getString("event") + " " + pay.getString("profile"));
        JSONObject values = pay.getJSONObject("properties");
        // Price and coin come from the request as doubles (6 gives 6.0, 60 gives 60.0). The pay
        // channel is sent as source.
        assertEquals("6.0 60.0 1", values.getDouble("money") + " " + values.getDouble("coin") + " " + values.getInt("source"));

        umeng.onChargeSuccess(success); // its request is settled: nothing more
        // The last event is unchanged, so no second pay was recorded.
        assertEquals(pay, lastUMengEvent());
        // Logged out so the signed-in account is not left over for later tests.
        umeng.logout();
    }

    private static JSONObject lastUMengEvent() {
        List<JSONObject> events = MobclickAgent.getRecordedEvents();
        // Throws if no event has been recorded yet.
        return events.get(events.size() - 1);
    }

    private void setForeground(boolean foreground) {
        // A single process entry for this app, with this process's pid, so the foreground check
        // sees only it.
        RunningAppProcessInfo process = new RunningAppProcessInfo(activity.getPackageName(), Process.myPid(), null);
        // CACHED importance counts as background, FOREGROUND as in front.
        process.importance = foreground ? RunningAppProcessInfo.IMPORTANCE_FOREGROUND : RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(activity.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
    }

    /** The buffer uploads at most once per 297 s (a static time, 0 in a new process); this sets it back to 0. */
    private static void uploadedLongAgo() throws Exception {
        Field uptime = Yodo1AnalyticsForDrateno.class.getDeclaredField("uptime");
        uptime.setAccessible(true);
        // The field is static, so it is set with a null target.
        uptime.setLong(null, 0L);
    }

    private static Object uploadTimer() throws Exception {
        Field timer = Yodo1AnalyticsManage.class.getDeclaredField("timer");
        timer.setAccessible(true);
        return timer.get(null);
    }

    private static boolean threadIn(Class<?> owner) {
        // True while any live thread has a frame whose class name starts with the owner's name,
        // which includes its nested classes.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> Arrays.stream(t.getStackTrace())
                .anyMatch(f -> f.getClassName().startsWith(owner.getName())));
    }

    private static Yodo1SDKResponse answer(int status, String body) throws Exception {
        Constructor<Yodo1SDKResponse> c = Yodo1SDKResponse.class.getDeclaredConstructor(
                boolean.class, int.class, String.class, String.class);
        c.setAccessible(true);
        // Success is true only for status 200. The body fills both string arguments.
        return c.newInstance(status == 200, status, body, body);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            // 750 rounds of 20 ms gives about 15 s before the test fails.
            assertFalse("timed out", i > 750);
            Thread.sleep(20);
            // Each round runs the main looper's pending tasks, which is where the answers are
            // handed back.
            ShadowLooper.idleMainLooper();
        }
    }
}

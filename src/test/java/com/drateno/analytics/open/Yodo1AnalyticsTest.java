package com.drateno.analytics.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drateno.android.dmp.Yodo1AnalyticsAdapterFactory;
import com.drateno.android.ops.net.Yodo1SDKResponse;
import com.drateno.plugin.dmp.drateno.db.Yodo1UtilDao;
import com.drateno.plugin.dmp.drateno.helper.Yodo1AnalyticsForDrateno;
import com.drateno.sdk.kit.MD5EncodeUtil;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.drateno.standin.BackendStandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** The game's analytics init starts the SDK's event buffer, which stores and uploads to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Yodo1AnalyticsTest {

    private static final String APP_KEY = "test_appkey";
    private static final String LOG_EVENT = "/log/event";

    private Activity activity;
    private Yodo1UtilDao store;

    @Before
    public void setUp() {
        BackendStandIn.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as the game's Application does through Yodo1Game.attachBaseContextApplication
        Yodo1PropertiesUtils.getInstance().initProperties(activity.getApplication());
        store = new Yodo1UtilDao(activity);
    }

    @Test
    public void initUploadsTheLaunchAndTheScheduledUploadSendsEvents() throws Exception {
        // The buffer uploads at most once per 297 s of device time; Robolectric's clock starts near 0.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        Yodo1Analytics.initSDK(activity, APP_KEY);

        waitFor(() -> BackendStandIn.lastBody(LOG_EVENT) != null && store.getLines() == 0);
        JSONObject body = new JSONObject(BackendStandIn.lastBody(LOG_EVENT));
        assertEquals(APP_KEY, body.getString("game_appkey"));
        assertEquals(MD5EncodeUtil.MD5Encode(APP_KEY + body.getString("timestamp") + "logupload"), body.getString("sign"));
        JSONObject launch = body.getJSONArray("data").getJSONObject(0).getJSONObject("launch");
        assertEquals(activity.getPackageName(), launch.getString("bundle_id"));
        assertEquals("XIAOMI", launch.getString("channel"));

        HashMap<String, Object> params = new HashMap<>();
        params.put("level", 3);
        Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get("Drateno").onEvent(activity, "level_up", params);
        // no check_sign ships, so the facade refuses this one and only logs it
        Yodo1Analytics.onCustomEvent("refused_event", new HashMap<String, Object>());
        assertTrue(ShadowLog.getLogsForTag("Drateno").stream().anyMatch(l -> l.msg.contains("onCustomEvent refused")));
        waitFor(() -> store.getLines() == 1);

        // five minutes later the upload scheduled at init (5 s, then every 5 min) sends the event
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        waitFor(() -> store.getLines() == 0);
        JSONArray data = new JSONObject(BackendStandIn.lastBody(LOG_EVENT)).getJSONArray("data");
        assertEquals(1, data.length());
        JSONObject event = data.getJSONObject(0).getJSONObject("event");
        assertEquals("level_up", event.getString("eventid"));
        assertEquals(3, event.getJSONObject("event_data").getInt("level"));
    }

    @Test
    public void serverErrorKeepsTheRecords() throws Exception {
        Yodo1AnalyticsForDrateno buffer = new Yodo1AnalyticsForDrateno();
        buffer.initSDK(activity, APP_KEY);
        buffer.onEvent("session-1", "level_up", new HashMap<String, Object>());

        buffer.onYodo1RequestComplete(answer("{\"error_code\":100,\"error\":\"sign error\"}"));
        assertEquals(1, store.getLines());
        buffer.onYodo1RequestComplete(answer("{\"error_code\":0,\"error\":\"\"}"));
        assertEquals(0, store.getLines());
    }

    private static Yodo1SDKResponse answer(String body) throws Exception {
        Constructor<Yodo1SDKResponse> c = Yodo1SDKResponse.class.getDeclaredConstructor(
                int.class, boolean.class, int.class, String.class, String.class);
        c.setAccessible(true);
        return c.newInstance(1, true, 200, body, body);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // counted in sleeps: the device clock here only moves when the test moves it
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertFalse("timed out", i > 750);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}

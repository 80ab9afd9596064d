package com.drateno.android.ops.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.drateno.android.ops.payment.PaymentHelper;
import com.drateno.android.ops.usercenter.Yodo1OpsUserCenter;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.nohttp.NoHttp;
import com.drateno.nohttp.rest.Response;
import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.drateno.standin.BackendStandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Backend calls through the network layer, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    private static final String APP_KEY = "test_appkey";

    private Activity activity;

    @Before
    public void setUp() {
        BackendStandIn.start();
        activity = Robolectric.buildActivity(Activity.class).create().get();
        // The requests below take their URLs from this builder, so it must be created first.
        Yodo1OPSBuilder.getInstance().create(activity, APP_KEY, "", "XIAOMI");
    }

    @Test
    public void deviceLoginComesBackOnTheMainThreadWithTheServersUid() throws Exception {
        // as after an activity's onDestroy: the next call still goes out
        Yodo1HttpManage.getInstance().onDestroy();
        final List<Object> result = new ArrayList<>();
        Yodo1OpsUserCenter.getInstance().userCenterDeviceLogin("device-1", APP_KEY, "", "XIAOMI",
                (code, msg) -> {
                    result.add(Thread.currentThread());
                    result.add(code);
                    result.add(msg);
                });
        // The callback runs on the main looper, so it only runs when the wait idles that looper.
        waitFor(() -> !result.isEmpty());

        // This is the same thread object as the main looper's, so the answer was handed to the
        // main thread.
        assertSame(Looper.getMainLooper().getThread(), result.get(0));
        assertEquals(Yodo1OpsCallback.ResultCode.Success, result.get(1));
        JSONObject data = new JSONObject((String) result.get(2)).getJSONObject("data");
        assertTrue(data.getString("uid").startsWith("u"));
        assertTrue(BackendStandIn.lastBody("/uc/device/login").contains("\"device_id\":\"device-1\""));
    }

    @Test
    public void refusedLoginIsFailedWithTheServersErrorCode() throws Exception {
        final List<Object> result = new ArrayList<>();
        // A phone number with a wrong password, which the backend refuses with error_code 1011.
        Yodo1OpsUserCenter.getInstance().userCenterGameUserLogin("13800000000", "wrong", APP_KEY, "",
                "XIAOMI", (code, msg) -> {
                    result.add(code);
                    result.add(msg);
                });
        waitFor(() -> !result.isEmpty());

        assertEquals(Yodo1OpsCallback.ResultCode.Failed, result.get(0));
        // On failure, msg carries the server's JSON body.
        assertEquals(1011, new JSONObject((String) result.get(1)).getInt("error_code"));
    }

    @Test
    public void serverErrorCodeReachesOnFailure() throws Exception {
        final List<Integer> codes = new ArrayList<>();
        HttpStringListener listener = new HttpStringListener() {
            @Override
            public void onSuccess(int code, String msg, JSONObject response) {
                // -100 marks a success that should not happen. It fails the equals check below.
                codes.add(-100);
            }

            @Override
            public void onFailure(int code, String msg) {
                codes.add(code);
            }
        };
        // 2xx answer with error_code 10 (order unknown)
        PaymentHelper.getInstance().netQueryPayResult("no-such-order", null, listener);
        // Waits for the first answer before sending the second, so the codes arrive in order.
        waitFor(() -> codes.size() == 1);
        // refusal: non-2xx answer with error_code 100 (wrong sign)
        Yodo1HttpManage.getInstance().post(Yodo1OPSBuilder.getInstance().getQueryOrderStatus(),
                new JSONObject("{\"data\":{\"orderid\":\"o1\"},\"sign\":\"x\"}"), listener);
        waitFor(() -> codes.size() == 2);

        assertEquals(10, (int) codes.get(0));
        assertEquals(100, (int) codes.get(1));
    }

    @Test
    public void callToAHostWithNothingListeningFails() throws Exception {
        final List<Yodo1SDKResponse> result = new ArrayList<>();
        // Nothing listens on port 1 of the loopback address, so the connection fails. 7 is only
        // the what value passed back.
        Yodo1HttpManage.getInstance().connect(7, NoHttp.createStringRequest("http://127.0.0.1:1/none"),
                new HttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        result.add(new Yodo1SDKResponse(what, true, 0));
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        result.add(Yodo1HttpManage.getInstance().getResponseObject(what, response));
                    }
                }, true);
        waitFor(() -> !result.isEmpty());

        assertFalse(result.get(0).isSuccess());
        // No response string, since nothing came back.
        assertNull(result.get(0).getResponseString());
    }

    @Test
    public void onlineConfigIsFetchedThenReadFromTheCacheByANewInstance() throws Exception {
        String key = "Platform_NameVerified_Switch_Online";
        Yodo1OnlineConfig.getInstance().init(activity, APP_KEY);
        waitFor(() -> "on".equals(Yodo1OnlineConfig.getInstance().getConfigParam(key, "off")));

        Field instance = Yodo1OnlineConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static instance makes getInstance build a new one, as a new process would.
        // The cache it reads was written by the first fetch.
        instance.set(null, null);
        Yodo1OnlineConfig fresh = Yodo1OnlineConfig.getInstance();
        fresh.init(activity, APP_KEY);
        // the new fetch's answer waits on the paused main looper, so these come from the cache
        assertEquals("on", fresh.getConfigParam(key, "off"));
        assertEquals("1000", fresh.getConfigParam("Platform_NameVerified_Switch_MaxPrice", "0"));
        // An unknown key gives back the default.
        assertEquals("d", fresh.getConfigParam("no_such_key", "d"));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // A 10 s limit, with 20 ms between checks.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}

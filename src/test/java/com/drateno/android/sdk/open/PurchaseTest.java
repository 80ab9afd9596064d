package com.drateno.android.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.drateno.android.sdk.callback.Yodo1PurchaseListener;
import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.entity.Yodo1PayInfo;
import com.drateno.android.sdk.helper.ProductData;
import com.drateno.android.sdk.local.Yodo1PurchaseLocal;
import com.drateno.android.sdk.unity.UnityYodo1Payment;
import com.drateno.android.sdk.unity.UnityYodo1UserAccount;
import com.drateno.android.sdk.unity.local.UnityYodo1PaymentLocal;
import com.drateno.android.sdk.view.Yodo1PayActivity;
import com.drateno.plugin.u3d.Yodo1UnityActivity;
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.Yodo1SharedPreferences;
import com.drateno.standin.BackendStandIn;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Purchase jobs from the game's entries, against the product file, the Xiaomi and backend stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * Every Unity call here names this object, and unity() reads only messages sent to it.
     */
    private static final String OBJ = "Shop";
    private static final String CB = "OnPayment";

    private Yodo1UnityActivity activity;
    /**
     * JUnit builds a new test instance per test, so each test starts with an empty recorder.
     */
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        // the Unity bridge is built once per process; a fresh one takes this test's activity and listener
        Field instance = UnityYodo1Payment.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Cleared before the activity is built and initSDK runs, so the next bridge instance is
        // made with this test's activity.
        instance.set(null, null);
        activity = Robolectric.buildActivity(Yodo1UnityActivity.class).setup().get();
        Yodo1Game.initSDK(activity, "test_appkey");
        UnityPlayer.getSentMessages().clear();
    }

    @Test
    public void productListAndOneProductReachUnityAs2003() throws Exception {
        UnityYodo1Payment.requestProductsData(OBJ, CB);
        JSONObject all = unity(2003);
        // Cleared so the single-product wait cannot match the list reply.
        UnityPlayer.getSentMessages().clear();
        UnityYodo1Payment.requestProductsDataById("no_ads", OBJ, CB);
        JSONObject one = unity(2003);

        assertEquals(1, all.getInt("code"));
        // Compared as a set, so the order of the list does not matter.
        assertEquals(new HashSet<>(Arrays.asList("coin_60", "no_ads")), ids(all.getJSONArray("data"), "productId"));
        JSONArray data = one.getJSONArray("data");
        assertEquals(1, data.length());
        assertEquals("no_ads", data.getJSONObject(0).getString("productId"));
        // A delta of 0: the price must be exactly 12.
        assertEquals(12, data.getJSONObject(0).getDouble("price"), 0);
        assertEquals(0, data.getJSONObject(0).getInt("ProductType"));
    }

    @Test
    public void notPaidPurchaseLogsInFirstAndGetsTheFailureCode() throws Exception {
        Yodo1UserCenter.logout(activity);
        assertFalse(Yodo1UserCenter.isLogin());
        Yodo1Purchase.setListener(activity, recorder);
        Thread.sleep(3100); // Yodo1Purchase drops a pay call within 3 s of the last one
        Yodo1Purchase.pay(activity, "no_ads");
        // Though no user is logged in, pay must log in first and then give code 0.
        waitFor(() -> !recorder.purchased.isEmpty());

        Object[] result = recorder.purchased.get(0);
        String orderId = (String) result[1];
        assertEquals(0, result[0]);
        assertTrue(Yodo1UserCenter.isLogin());
        // The order id given to the listener must be the one in the create-order body.
        assertTrue(BackendStandIn.lastBody("/payment/order/create").contains("\"orderid\":\"" + orderId + "\""));
        // the channel's not-paid answer is reported, which settles the order unpaid
        waitFor(() -> String.valueOf(BackendStandIn.lastBody("/payment/order/report")).contains(orderId));
        assertTrue(BackendStandIn.lastBody("/payment/order/report").contains("\"statusCode\":\"-18003\""));
    }

    @Test
    public void guestPurchaseSignsInAtXiaomiFirst() throws Exception {
        Yodo1UserCenter.logout(activity);
        UnityYodo1UserAccount.login(1, "", "Game", "OnAccount");
        waitFor(Yodo1UserCenter::isLogin);
        // The same 3 s gap as before each pay call.
        Thread.sleep(3100);
        UnityYodo1Payment.purchase("coin_60", OBJ, CB);

        assertEquals(2, unity(2001).getInt("code")); // the billing stand-in's not-paid answer
        assertEquals("XIAOMI", Yodo1UserCenter.getUser().getFrom());
        // The order carries the Xiaomi uid as channelUserid, so the guest was signed in at Xiaomi
        // before paying.
        assertTrue(BackendStandIn.lastBody("/payment/order/create").contains("channelUserid="
                + MiCommplatform.getInstance().getMiAccountInfo().getUid()));
    }

    @Test
    public void paidPurchaseGetsCode1AfterTheOrderQueryAndIsSynced() throws Exception {
        // The flag is static, so it is cleared in finally even when an assertion fails.
        MiCommplatform.setPayAnswersPaid(true);
        try {
            Thread.sleep(3100);
            UnityYodo1PaymentLocal.purchase("coin_60", PayType.channel.val(), "trade-1", OBJ, CB);
            JSONObject paid = unity(2001);

            String orderId = paid.getString("orderId");
            assertEquals(1, paid.getInt("code"));
            assertEquals("coin_60", paid.getString("uniformProductId"));
            String query = BackendStandIn.lastBody("/payment/order/query");
            // The order query must name the order and a channelOrderId before code 1 reaches
            // Unity.
            assertTrue(query.contains(orderId) && query.contains("channelOrderId"));
            // String.valueOf turns a missing body into "null" while polling; the body must hold
            // the id as a one-element JSON array.
            waitFor(() -> String.valueOf(BackendStandIn.lastBody("/payment/order/syncStatus")).contains("[\"" + orderId + "\"]"));
        } finally {
            MiCommplatform.setPayAnswersPaid(false);
        }
    }

    @Test
    public void paidPurchaseIsReportedOnceWhenOrderQueriesAnswerWhileTheMainThreadIsBusy() throws Exception {
        Yodo1Purchase.setListener(activity, recorder);
        MiCommplatform.setPayAnswersPaid(true);
        try {
            Thread.sleep(3100);
            Yodo1Purchase.pay(activity, "coin_60");
            // No idling after this wait, so both query answers queue behind the main thread and
            // are delivered together.
            waitFor(() -> ShadowLog.getLogsForTag("Drateno").stream().anyMatch(l -> l.msg.contains("start query order loop")));
            Thread.sleep(5500); // queries go out at 2 s and 4.5 s; both answers wait for the main thread
            waitFor(() -> !recorder.purchased.isEmpty());
            // A short sleep and idle give a second, late report the chance to show up before the
            // count is checked.
            Thread.sleep(200);
            ShadowLooper.idleMainLooper();
        } finally {
            MiCommplatform.setPayAnswersPaid(false);
        }

        // Two answers delivered together must still give one purchased call, with code 1.
        assertEquals(1, recorder.purchased.size());
        assertEquals(1, recorder.purchased.get(0)[0]);
    }

    @Test
    public void payInfoReadsBackEveryKeyThatIsPresent() {
        Yodo1PayInfo info = new Yodo1PayInfo();
        info.setProductId("coin_60");
        info.setRepeated(false);
        info.setArg2("a2");
        // The channel fid comes first and the telecom fid last; the nulls leave the others unset.
        info.setYodo1Fee("fid-ch", null, null, null, "fid-tel");
        // extra and arg1 unset: their keys are left out
        Yodo1PayInfo back = Yodo1PayInfo.json2Entity(info.toJson());
        assertFalse(back.isRepeated());
        assertEquals("a2", back.getArg2());
        assertEquals("fid-tel", back.getYodo1Fee().getTelecomFid());

        // Only some keys present: the price is read as a number and fid_channel goes into the
        // Yodo1Fee.
        back = Yodo1PayInfo.json2Entity("{\"product_id\":\"no_ads\",\"product_price\":12,\"isrepeated\":false,\"fid_channel\":\"no_ads\"}");
        assertEquals(12, back.getProductPrice(), 0);
        assertFalse(back.isRepeated());
        assertEquals("no_ads", back.getYodo1Fee().getChannelFid());
    }

    @Test
    public void unknownProductFails() throws Exception {
        Yodo1Purchase.setListener(activity, recorder);
        Thread.sleep(1100); // Yodo1PurchaseLocal drops a pay call within 1 s of the last one
        Yodo1PurchaseLocal.pay(activity, "no_such_product", PayType.channel, null);
        waitFor(() -> !recorder.purchased.isEmpty());

        assertEquals(0, recorder.purchased.get(0)[0]);
        // An unknown product gives code 0 and an empty order id.
        assertEquals("", recorder.purchased.get(0)[1]);
    }

    @Test
    public void cashierListsTheLoadedPayTypesAndClosingReportsCancel() throws Exception {
        assertEquals(Arrays.asList(PayType.channel), Yodo1Purchase.getPayTypeList(activity));
        // Only the channel type is loaded, so Unity's map gives 1 for it and 0 for the rest.
        assertEquals("{\"wechat\":0,\"alipay\":0,\"channel\":1,\"carriers\":0}", UnityYodo1Payment.getPayTypeList());

        Yodo1Purchase.setListener(activity, recorder);
        Thread.sleep(3100);
        Yodo1Purchase.pay(activity, Arrays.asList(PayType.alipay, PayType.channel, PayType.wechat), "coin_60");
        Intent started;
        // Other activities may be started first; intents are skipped until the cashier's.
        do {
            started = shadowOf(activity).getNextStartedActivity();
        } while (!Yodo1PayActivity.class.getName().equals(started.getComponent().getClassName()));
        Yodo1PayActivity cashier = Robolectric.buildActivity(Yodo1PayActivity.class, started).setup().get();
        // only the Xiaomi channel adapter is loaded
        GridView types = cashier.findViewById(RR.id(cashier, "cashier_gv_btns"));
        // Three types are asked for, but only the one loaded type shows a button.
        assertEquals(1, types.getAdapter().getCount());
        cashier.findViewById(RR.id(cashier, "cashier_btn_exit")).performClick();

        // Closing the cashier reports code 2 to the listener.
        assertEquals(2, recorder.purchased.get(0)[0]);
        assertTrue(cashier.isFinishing());
    }

    @Test
    public void missedOrdersFromTheBackendAndTheLocalCacheComeAsOneList() throws Exception {
        Yodo1UserCenter.logout(activity); // a new Xiaomi player, with no paid orders from other tests
        Field xiaomi = MiCommplatform.class.getDeclaredField("instance");
        xiaomi.setAccessible(true);
        // Cleared together with the logout above, so the purchases below belong to a new Xiaomi
        // player.
        xiaomi.set(null, null);
        String sent;
        String kept;
        MiCommplatform.setPayAnswersPaid(true);
        try {
            Thread.sleep(3100);
            UnityYodo1Payment.purchase("coin_60", OBJ, CB);
            sent = unity(2001).getString("orderId");
            UnityPlayer.getSentMessages().clear();
            // The 3 s gap again between the two pay calls.
            Thread.sleep(3100);
            UnityYodo1Payment.purchase("no_ads", OBJ, CB);
            kept = unity(2001).getString("orderId");
        } finally {
            MiCommplatform.setPayAnswersPaid(false);
        }
        // goods sent: the backend no longer lists the first order as missed
        UnityYodo1Payment.sendGoods(sent);
        assertEquals(1, unity(2013).getInt("code"));
        // The first form field of the sendGoods body must be orderids with the sent order's id.
        assertEquals("orderids=" + sent, BackendStandIn.lastBody("/payment/order/sendGoods").split("&")[0]);
        // a cached record for it (left by a run that ended mid-payment) and one the backend does not know
        Yodo1SharedPreferences.put(activity, "MissOrderProductData", "[{\"orderId\":\"" + sent
                + "\",\"productId\":\"coin_60\",\"isRepeat\":1},{\"orderId\":\"unknown-1\",\"productId\":\"coin_60\",\"isRepeat\":1}]");

        UnityYodo1Payment.queryMissOrder(OBJ, CB);
        JSONObject missed = unity(2005);

        // The reply must hold exactly the cached sent order and the backend's kept order, and the
        // cache must lose the record the backend does not know.
        assertEquals(1, missed.getInt("code"));
        assertEquals(2, missed.getJSONArray("data").length());
        assertEquals(new HashSet<>(Arrays.asList(sent, kept)), ids(missed.getJSONArray("data"), "orderId"));
        assertFalse(Yodo1SharedPreferences.getString(activity, "MissOrderProductData").contains("unknown-1"));

        UnityYodo1Payment.sendGoodsFail(kept);
        assertEquals(1, unity(2014).getInt("code"));
        // This body names the key orderIds, unlike the orderids field of sendGoods.
        assertTrue(BackendStandIn.lastBody("/payment/order/sendGoodsFail").contains("\"orderIds\":\"" + kept + "\""));
    }

    /** The last message of this type sent to the test's Unity object, waiting for it. */
    private static JSONObject unity(int resulType) throws Exception {
        // A one-element array lets the lambda hand the match out.
        JSONObject[] found = new JSONObject[1];
        waitFor(() -> {
            // Iterates over a copy of the sent messages; a later match overwrites an earlier one,
            // so the last one wins.
            for (String[] m : new ArrayList<>(UnityPlayer.getSentMessages())) {
                if (OBJ.equals(m[0]) && m[2].contains("\"resulType\":" + resulType)) {
                    try {
                        found[0] = new JSONObject(m[2]);
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static HashSet<String> ids(JSONArray data, String key) throws Exception {
        HashSet<String> ids = new HashSet<>();
        for (int i = 0; i < data.length(); i++) {
            ids.add(data.getJSONObject(i).getString(key));
        }
        return ids;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Fails as soon as 15 s have passed, and idles only after each sleep.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Records code and order id of each purchased call; the other callbacks are ignored.
     */
    private static class Recorder implements Yodo1PurchaseListener {
        final List<Object[]> purchased = new ArrayList<>();

        @Override
        public void purchased(int code, String orderId, ProductData product, PayType payType) {
            purchased.add(new Object[] {code, orderId});
        }

        @Override public void sendGoods(int code, String msg) { }
        @Override public void sendGoodsFail(int code, String msg) { }
        @Override public void restorePurchased(int code, List<ProductData> products) { }
        @Override public void queryMissOrder(int code, List<ProductData> products) { }
        @Override public void queryProductInfo(int code, List<ProductData> products) { }
        @Override public void querySubscriptions(int code, long serverTime, List<ProductData> products) { }
        @Override public void inAppVerifyPurchased(int code, List<ProductData> products) { }
    }
}

/*
 * Coordinates in-app payments across the channel adapters. Lifecycle calls are forwarded to every
 * registered adapter. A purchase runs in a fixed order: login check, server order id, server order
 * creation, the channel SDK payment, then a poll, a verify or a submit step, and the result goes
 * to the game listener. Orders in flight are cached as JSON in shared preferences so
 * queryMissOrder can later merge them with server and channel results. The singleton shares state
 * across these steps: the pay lock, the duplicate-callback timestamp, the poll retry counter, the
 * last channel error code and the last payment channel version and code. init must succeed before
 * the payment entry points do any work.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.drateno.android.ops.net.HttpStringListener;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.payment.GeneratorOrderBean;
import com.drateno.android.ops.payment.PaymentHelper;
import com.drateno.android.ops.payment.QeryMissOrderResultListener;
import com.drateno.android.ops.payment.QueryMissOrders;
import com.drateno.android.ops.payment.QueryResult;
import com.drateno.android.ops.payment.ReportOrderBean;
import com.drateno.android.ops.payment.RequestCreateOrder;
import com.drateno.android.ops.payment.SyncPayResultListener;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.callback.Yodo1PurchaseListener;
import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.android.sdk.open.Yodo1UserCenter;
import com.drateno.android.sdk.utils.RegexUtils;
import com.drateno.android.sdk.utils.YPermissionUtils;
import com.drateno.android.sdk.view.UIUtils;
import com.drateno.android.sdk.view.Yodo1PayActivity;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKRequestProductCallback;
import com.drateno.sdk.adapter.callback.Yodo1PayViewCallback;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.User;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.kit.ToastUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1DeviceUtils;
import com.drateno.sdk.kit.Yodo1SdkUtils;
import com.drateno.sdk.kit.Yodo1SharedPreferences;
import com.drateno.sensor.Yodo1Sensor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * Also acts as the Yodo1PurchaseListener that the flows below report to. Each overridden callback
 * forwards to the game's listener, and purchased and the private queryMissOrder also send sync and
 * tracking events.
 */
public class Yodo1PayHelper implements Yodo1PurchaseListener {

    /**
     * Event names passed to Yodo1Sensor.track by the track* methods near the end of the class.
     */
    private static final String SENSOR_ORDER_REQUEST = "order_Request";
    private static final String SENSOR_ORDER_ERROR = "order_Error";
    private static final String SENSOR_ORDER_ITEM_RECEIVED = "order_Item_Received";
    private static final String SENSOR_ORDER_REPLACE_ORDER = "replace_Order";
    private static final String SENSOR_ORDER_MISS_ORDER = "order_Pending";
    
    /**
     * Created lazily by getInstance. Every flow works on this one object, so fields such as
     * pay_time and retryCount are shared by every purchase.
     */
    public static Yodo1PayHelper instance;

    /**
     * Only controls whether showLoading and hideLoading show or hide the dialog. The pay lock is
     * taken and released either way.
     */
    private boolean needShowLoading = true;
    /**
     * Set by lock() and cleared by unlock() or by the lock timer. While it is true, the public
     * pay(...) entry returns without doing anything.
     */
    private boolean isLock = false;

    /**
     * The game's listener, set by init. Every callback checks it for null, so results raised
     * before init are dropped without error.
     */
    private Yodo1PurchaseListener listener;

    /**
     * Time of the first accepted create-order callback. It is reset to 0 before each order, so the
     * first callback always passes the 60 s duplicate check.
     */
    private long pay_time = 0;
    /**
     * Used twice: as the window in which a repeated create-order callback is ignored, and as the
     * deadline for polling order status.
     */
    private static final long TIMEOUT = 60 * 1000;
    /**
     * Polling starts DELAY ms after queryOrderByOps is called and then ticks every PERIOD ms.
     * After REMAINDER ms of elapsed time, only every other tick sends a query.
     */
    private static final long DELAY = 2000;
    private static final long PERIOD = 2500;
    private static final long REMAINDER = 20000;
    /**
     * Becomes true only when the product factory parses its list in init. Most public entry points
     * stop early while it is false.
     */
    private boolean isInitSuccess = false;

    /**
     * Cache of orderId to order details that trackOrderReceived reads and then removes. It is
     * filled when an order is created and when missed orders are returned.
     */
    private HashMap<String, ChannelPayInfo> orderInfo = new HashMap<>();
    /**
     * Product list shared by requestALLProductInfo and requestProductInfo. The fallback path
     * replaces this reference with the factory's own list.
     */
    private static List<ProductData> productALLDatas = new ArrayList<>();

    private static final int STOP_LOOP_UNKNOWN_RETRY_MAX_COUNT = 50;
    /**
     * Counts unknown or network-error poll replies. It is reset only in startPay, so one purchase
     * may make up to 50 such replies before polling stops.
     */
    private int retryCount;

    /**
     * Error code from the most recent channel SDK callback. The public pay(...) sets it back to
     * null, and trackError adds it to the error event when it is set.
     */
    private static String channelErrorCode = null;

    private Yodo1PayHelper() {

    }

    /**
     * Lazy singleton: the first call creates the instance and later calls return the same one.
     */
    public static Yodo1PayHelper getInstance() {
        if (instance == null) {
            instance = new Yodo1PayHelper();
        }
        return instance;
    }

    //----------------------------------- LOCK BEGIN ------------------------------

    private static final long LOCK_MAX_TIME = 120 * 1000;
    /**
     * Releases the pay lock after LOCK_MAX_TIME (120 s) if hideLoading never runs, so a lost
     * callback cannot block payments forever.
     */
    private Timer lockTimer;

    /**
     * Called from showLoading when an order starts. A second call while already locked returns
     * early, so no second timer is scheduled.
     */
    private void lock() {
        if (isLock) {
            // 如果已经加锁了,直接返回.
            return;
        }
        isLock = true;

        // 超时后自动解锁
        lockTimer = new Timer();
        // A cancelled java.util.Timer cannot schedule again, which is why each lock creates a new
        // Timer and a new task.
        TimerTask lockTimerTask = new TimerTask() {
            @Override
            public void run() {
                YLog.i("Yodo1PayHelper, payLock, lockTimer unlock ...");
                isLock = false;
            }
        };
        lockTimer.schedule(lockTimerTask, LOCK_MAX_TIME);
        YLog.i("Yodo1PayHelper, payLock, lockTimer start...");
    }

    /**
     * Cancelling the timer drops its pending auto-unlock. The flag is cleared either way, so
     * calling this while unlocked has no effect.
     */
    private void unlock() {
        YLog.i("Yodo1PayHelper, payLock, unlock ...");
        if (lockTimer != null) {
            lockTimer.cancel();
        }
        isLock = false;
    }

    private boolean isLock() {
        return isLock;
    }

    //----------------------------------- LOCK END --------------------------------

    private static boolean useLoop(String[] arr, String targetValue) {
        for (String s : arr) {
            if (s.equals(targetValue))
                return true;
        }
        return false;
    }

    //------------------IPayHelper应用生命周期--------------------------------
    public void attachBaseContextApplication(Application app, Context base) {
        //----- 用于接收第三方SDK的attachBaseContextApplication生命周期 ------------
        ChannelAdapterFactory.getInstance().initChannelAdapters(app);
        // Adapters are initialised just above, before the forwarding loop, so this hook works even
        // when it is the first one called. Null map entries are skipped.
        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
            ChannelAdapterBase channelAdapterBase = entry.getValue();
            if (channelAdapterBase != null) {
                channelAdapterBase.getBasicAdapter().attachBaseContextApplication(app, base);
            }
        }
        //----- 用于接收第三方SDK的attachBaseContextApplication生命周期 ------------
    }

    /**
     * Forwards to each non-null adapter. It relies on an earlier initChannelAdapters call; if none
     * has run, the map may be empty and nothing is forwarded.
     */
    public void onLowMemoryApplication(Application app) {
        //----- 用于接收第三方SDK的onLowMemory生命周期 ------------
        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
            ChannelAdapterBase channelAdapterBase = entry.getValue();
            if (channelAdapterBase != null) {
                channelAdapterBase.getBasicAdapter().onLowMemoryApplication(app);
            }
        }
        //----- 用于接收第三方SDK的onLowMemory生命周期 ------------
    }

    /**
     * level is passed through unchanged to each adapter's onTrimMemoryApplication.
     */
    public void onTrimMemoryApplication(Application application, final int level) {
        //----- 用于接收第三方SDK的onTrimMemory生命周期 ------------
        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
            ChannelAdapterBase channelAdapterBase = entry.getValue();
            if (channelAdapterBase != null) {
                channelAdapterBase.getBasicAdapter().onTrimMemoryApplication(application, level);
            }
        }
        //----- 用于接收第三方SDK的onTrimMemory生命周期 ------------
    }

    /**
     * Forwards the new configuration to every non-null adapter's basic adapter.
     */
    public void onConfigurationChanged(Application application, final Configuration config) {
        //----- 用于接收第三方SDK的onConfigurationChanged生命周期 ------------
        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
            ChannelAdapterBase channelAdapterBase = entry.getValue();
            if (channelAdapterBase != null) {
                channelAdapterBase.getBasicAdapter().onConfigurationChanged(application, config);
            }
        }
        //----- 用于接收第三方SDK的onConfigurationChanged生命周期 ------------
    }

    /**
     * Calls initChannelAdapters again before forwarding, as attachBaseContextApplication does, so
     * either hook can be the first to run.
     */
    public void onCreateApplication(Application application) {
        //----- 用于接收第三方SDK的onCreateApplication生命周期 ------------
        ChannelAdapterFactory.getInstance().initChannelAdapters(application);
        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
            ChannelAdapterBase channelAdapterBase = entry.getValue();
            if (channelAdapterBase != null) {
                channelAdapterBase.getBasicAdapter().onCreateApplication(application);
            }
        }
        //----- 用于接收第三方SDK的onCreateApplication生命周期 ------------
    }

    //########################IPayHelper应用生命周期####################################

    //------------------IPayHelper生命周期--------------------------------
    public void onCreate(Activity activity) {
        //----- 用于接收第三方SDK的onCreate生命周期 ------------
        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
            // Besides forwarding onCreate, logs each channel's SDK version, or a separate message
            // when the adapter reports an empty version.
            ChannelAdapterBase channelAdapterBase = entry.getValue();
            if (channelAdapterBase != null) {
                channelAdapterBase.getBasicAdapter().onCreate(activity);
                String channelCode = channelAdapterBase.getChannelCode();
                String sdkversion = channelAdapterBase.getSDKVersion();
                if (TextUtils.isEmpty(sdkversion)) {
                    YLog.v("渠道SDK[" + channelCode + "]暂未设置版本号");
                } else {
                    YLog.v("渠道SDK[" + channelCode + "]版本号为: " + sdkversion);
                }
            }
        }
        //----- 用于接收第三方SDK的onCreate生命周期 ------------
    }

    /**
     * Forwards onResume to every non-null adapter in map iteration order.
     */
    public void onResume(Activity activity) {
        //----- 用于接收第三方SDK的onResume生命周期 ------------
        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
            ChannelAdapterBase channelAdapterBase = entry.getValue();
            if (channelAdapterBase != null) {
                channelAdapterBase.getBasicAdapter().onResume(activity);
            }
        }
        //----- 用于接收第三方SDK的onResume生命周期 ------------
    }

    /**
     * Forwards onPause to every non-null adapter.
     */
    public void onPause(Activity activity) {
        //----- 用于接收第三方SDK的onPause生命周期 ------------
        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
            ChannelAdapterBase channelAdapterBase = entry.getValue();
            if (channelAdapterBase != null) {
                channelAdapterBase.getBasicAdapter().onPause(activity);
            }
        }
        //----- 用于接收第三方SDK的onPause生命周期 ------------
    }

    /**
     * Forwards onDestroy to every non-null adapter. No payment state in this class is cleared
     * here.
     */
    public void onDestroy(Activity activity) {
        //----- 用于接收第三方SDK的onDestroy生命周期 ------------
        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
            ChannelAdapterBase channelAdapterBase = entry.getValue();
            if (channelAdapterBase != null) {
                channelAdapterBase.getBasicAdapter().onDestroy(activity);
            }
        }
        //----- 用于接收第三方SDK的onDestroy生命周期 ------------
    }

    /**
     * Forwards the activity result to every adapter first. It then handles the cashier screen's
     * result, which comes back under the request code constant declared below.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        //----- 用于接收第三方SDK的onActivityResult生命周期 ------------
        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
            ChannelAdapterBase channelAdapterBase = entry.getValue();
            if (channelAdapterBase != null) {
                channelAdapterBase.getBasicAdapter().onActivityResult(activity, requestCode, resultCode, data);
            }
        }
        //----- 用于接收第三方SDK的onActivityResult生命周期 ------------

        // 接收yodo1Cashier支付状态(回调到onActivityResult)
        final int RESULT_FOR_ACTIVITY_PAY_VIEW = 8018;
        // Only handled when a listener exists. A null Intent is reported as code 2 with an empty
        // orderId and no product or pay type.
        if (requestCode == RESULT_FOR_ACTIVITY_PAY_VIEW) {
            if (listener != null) {
                if (data == null) {
                    purchased(2, "", null, null);
                    return;
                }
                // An Intent with no extras is also reported as code 2.
                Bundle b = data.getExtras();
                if (b != null) {
                    String orderId = b.getString("orderId");
                    int type = b.getInt("payType");
                    // Maps the two cashier platform values to their PayType. Any other value
                    // leaves payType null, and the purchase is still reported.
                    PayType payType = null;
                    if (type == Yodo1PayViewCallback.Platform.ALIPAY.val()) {
                        payType = PayType.alipay;
                    } else if (type == Yodo1PayViewCallback.Platform.WECHAT.val()) {
                        payType = PayType.wechat;
                    }
                    // Result code mapping: Success gives 1, Cancel gives 2, any other resultCode
                    // gives 0. For example, a Success result with payType matching the WECHAT
                    // platform becomes purchased(1, orderId, null, PayType.wechat).
                    int code = 0;
                    if (resultCode == Yodo1ResultCallback.ResultCode.Success.value()) {
                        // 支付成功回调
                        code = 1;
                    } else if (resultCode == Yodo1ResultCallback.ResultCode.Cancel.value()) {
                        // 取消支付回调
                        code = 2;
                    }
                    YLog.i("yodo1Cashier callback for onActivityResult, code = " + code + ", payType = " + payType);

                    purchased(code, orderId, null, payType);
                } else {
                    purchased(2, "", null, null);
                }
            }
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        //----- 用于接收第三方SDK的onNewIntent生命周期 ------------
        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
            ChannelAdapterBase channelAdapterBase = entry.getValue();
            if (channelAdapterBase != null) {
                channelAdapterBase.getBasicAdapter().onNewIntent(activity, intent);
            }
        }
        //----- 用于接收第三方SDK的onNewIntent生命周期 ------------
    }

    public void onBackPressed(Activity activity) {
        //----- 用于接收第三方SDK的onBackPressed生命周期 ------------
        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
            ChannelAdapterBase channelAdapterBase = entry.getValue();
            if (channelAdapterBase != null) {
                channelAdapterBase.getBasicAdapter().onBackPressed(activity);
            }
        }
        //----- 用于接收第三方SDK的onBackPressed生命周期 ------------
    }

    //########################IPayHelper生命周期####################################

    public void init(final Activity context, final Yodo1PurchaseListener listener) {
        // Stores the listener before parsing products, so init failures reported later still reach
        // the game. If the factory throws, isInitSuccess stays false and the pay entry points
        // refuse to run.
        YLog.i("Yodo1PayHelper, init call ...");
        this.listener = listener;

        // ✓ 解析商品列表
        try {
            Yodo1ProductFactory.getInstance().init(context);
            isInitSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e("Yodo1Payment, 错误, 解析商品列表失败. 请确认assets是否存在yodo1_payinfo.xml, 并确保格式正确");
        }
    }

    /**
     * Public purchase entry. It returns without a callback while an earlier order holds the pay
     * lock. A null or empty payTypes list is replaced by the types that have an adapter. Then the
     * product is built, the discount applied, and the flow either pays directly or opens the
     * chooser screen.
     */
    public void pay(final Activity activity, List<PayType> payTypes, String productId, double discount, final String extraParam, boolean isCheckAccount) {
        // ✓ 支付需要调起的sdk(yodo1或第三方), 并带上订单数据
        YLog.i("Yodo1PayHelper, startPay call ...");
        YLog.i("Yodo1PayHelper, startPay 折扣比例 ： "+discount);
        YLog.i("Yodo1PayHelper, payLock, isLock = " + isLock());
        if (isLock()) {
            return;
        }
        if (payTypes == null || payTypes.size() == 0) {
            payTypes = getPayTypeList(activity);
        }
        // Clears the previous purchase's channel error, so trackError does not attach a stale code
        // to this attempt's errors.
        channelErrorCode = null;

        if (!isInitSuccess) {
            YLog.e("Yodo1PayHelper, 终止执行，警告: 使用支付相关接口前必须先调用init进行初始化!");
            purchased(205, "", null, PayType.channel);
            return;
        }

        try {
            // Any exception from here on, including ProductData.build failing for an unknown id,
            // is reported as code 0 with PayType.channel.
            final ProductData productData = ProductData.build(productId);
            // A discount of 0 means no discount, not a free item. For example, price 6.0 with
            // discount 0.8 gives the double 4.800000000000001, which rounds HALF_UP at scale 2 to
            // 4.80, so the new price is 4.8.
            if (discount != 0) {
                double price = productData.getProductPrice();
                BigDecimal bg = new BigDecimal("" + price * discount).setScale(2, BigDecimal.ROUND_HALF_UP);
                productData.setProductPrice(bg.doubleValue());

                YLog.i("Yodo1PayHelper, pay 商品原来价格： "+price);
                YLog.i("Yodo1PayHelper, pay 商品折扣后价格： "+bg.doubleValue());
            }

            // A single type pays directly. Otherwise the chooser activity receives the product,
            // orientation, extra and the types' val() codes. An empty list also takes this branch
            // and starts the chooser with an empty array.
            if (payTypes.size() == 1) {
                startPay(activity, payTypes.get(0), productData, extraParam);
            } else {
                int[] payType_arr = new int[payTypes.size()];
                for (int i = 0; i < payTypes.size(); i++) {
                    payType_arr[i] = payTypes.get(i).val();
                    YLog.i("payType_arr[i]==" + payType_arr[i]);
                }

                Intent intent = new Intent(activity, Yodo1PayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ProductData", productData);
                // The chooser is given the caller's current orientation.
                bundle.putInt("orientation", activity.getResources().getConfiguration().orientation);
                bundle.putString("game_extra", extraParam);
                bundle.putIntArray("type", payType_arr);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            YLog.e("Yodo1PayHelper", e);
            getInstance().purchased(0, "", null, PayType.channel);
        }
    }

    /**
     * Pays through one PayType. Each failure before the channel SDK is reached is reported through
     * purchased: 205 when not initialised, 207 when no adapter exists, 209 when permissions are
     * missing. It does not check the pay lock itself.
     */
    public void startPay(final Activity activity, PayType payType, final ProductData productData, final String extraParam) {
        YLog.i("Yodo1PayHelper, startPay call ..." + payType);
        if (!isInitSuccess) {
            YLog.e("Yodo1PayHelper, 终止执行，警告: 使用支付相关接口前必须先调用init进行初始化!");
            purchased(205, "", productData, payType);
            return;
        }

        YLog.i("Yodo1PayHelper, payType = " + payType + ", extra = " + extraParam + ", product = " + productData.toString());

        // ✓ 获取对应的渠道IdentifyCode码
        ChannelAdapterBase channelAdapterBase = null;
        // getPayChannelCode returns an empty string for types other than channel, wechat and
        // alipay. That leaves channelAdapterBase null, and the 207 path below runs.
        String payChannelCode = getPayChannelCode(activity, payType);
        // For the channel type whose configured code equals this literal, no adapter is used. The
        // cashier activity opens instead, and its result later arrives in onActivityResult.
        if (payType == PayType.channel && "Drateno".equals(payChannelCode)) {
            // ✓ 调起Yodo1支付界面
            YLog.i("Yodo1PayHelper, 调用Yodo1支付界面 ...");

            Intent intent = new Intent(activity, Yodo1PayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("orientation", activity.getResources().getConfiguration().orientation);
            bundle.putSerializable("ProductData", productData);
            bundle.putString("game_extra", extraParam);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            return;
        }

        if (!TextUtils.isEmpty(payChannelCode)) {
            channelAdapterBase = ChannelAdapterFactory.getInstance().getChannelAdapter(payChannelCode);
        }
        // A blank code or an adapter not registered for it ends here. The toast runs on the UI
        // thread because startPay can be called from callback threads.
        if (channelAdapterBase == null) {
            YLog.e("Yodo1PayHelper, 获取支付插件失败, 可能该渠道工程没有引入, 当前的支付渠道为 : " + payChannelCode);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(activity, "不支持当前运营商支付");
                }
            });

            purchased(207, "", productData, payType);
            return;
        }

        // ✓ 检测支付接口权限
        PayAdapterBase payAdapter = channelAdapterBase.getPayAdapter();
        String[] payPermissions = payAdapter.getPayPermissions();
        // If the adapter's pay permissions are not all granted, the purchase stops with 209. No
        // order is created in that case.
        if (!YPermissionUtils.requestedPermissions(activity, payPermissions)) {
            purchased(209, "", productData, payType);
            return;
        }

        // Resets the poll retry counter for this purchase before the order flow begins.
        retryCount = 0;

        pay(activity, payChannelCode, payAdapter, productData, extraParam, payType);
    }

    /**
     * Order pipeline for one purchase: make sure the right user is logged in, take the lock and
     * show loading, fetch an order id, create the server order, then hand off to channelPay. Every
     * failure branch calls hideLoading, which also releases the lock, before reporting.
     */
    private void pay(final Activity activity, final String payChannelCode, final PayAdapterBase payAdapter, final ProductData productData, final String extraParam, final PayType payType) {
        YLog.i("Yodo1PayHelper, pay call ...");

        // Because && binds tighter than ||, this reads as: not logged in, or (the adapter needs
        // its own login and the current user came from a different channel). For example, a
        // logged-in user from another channel paying on an adapter that needs login triggers the
        // login.
        if (!Yodo1UserCenter.isLogin() || payAdapter.needLogin(activity) && !payChannelCode.equals(Yodo1UserCenter.getUser().getFrom())) {
            // ✓ 未登录(或支付渠道需要其账号登录), 先调起登录
            YLog.i("Yodo1PayHelper, not login, callLogin ...");
            // On login success the user is marked logged in and pay runs again, which re-checks
            // the condition. Any other result ends the purchase with 205.
            callLoginFunction(activity, payChannelCode, new Yodo1ResultCallback() {
                @Override
                public void onResult(ResultCode resultCode, String msg) {
                    YLog.i("Yodo1PayHelper, pay callback, resultCode = " + resultCode + ", msg = " + msg);
                    
                    if (resultCode == ResultCode.Success) {
                        // ✓ 刷新用户状态
                        Yodo1UserCenter.getUser().setIsLogin(true);
                        // ✓ 回调支付逻辑
                        pay(activity, payChannelCode, payAdapter, productData, extraParam, payType);
                    } else {
                        // ✓ 登录验证失败或用户取消登录, 触发回调, 支付流程中断
                        purchased(205, "", productData, payType);
                    }
                }
            });
            return;
        }

        // ✓ 通知订单开始创建
        YLog.i("Yodo1PayHelper, createOrder in preparing...");
        // Takes the pay lock as well as showing the dialog. The public pay(...) is blocked from
        // here until hideLoading runs or the 120 s timer fires.
        showLoading(activity);

        // ✓ 创建订单数据
        ChannelPayInfo channelPayInfo = new ChannelPayInfo();
        channelPayInfo.setExtra(extraParam);                                    // 游戏自定义透传参数
        channelPayInfo.setIsRepeated(productData.isRepeated());                 // 商品类型
        channelPayInfo.setProductId(productData.getProductId());                // 商品ID(Drateno)
        channelPayInfo.setProductName(productData.getProductName());            // 商品名称(Drateno)
        channelPayInfo.setProductDesc(productData.getProductDesc());            // 商品描述(Drateno)
        channelPayInfo.setProductPrice(productData.getProductPrice());          // 商品价格(Drateno)
        channelPayInfo.setCurrency(productData.getCurrency());                  // 商品货币(Drateno)
        channelPayInfo.setCoin(productData.getCoin());                          // 商品游戏币(Drateno)
        channelPayInfo.setDiscount(productData.getDiscount());                  // 商品折扣比

        // The user is captured here and reused in every later callback. A login change during the
        // flow does not affect this order.
        final User channelUser = Yodo1UserCenter.getUser();
        final Element payElement = Yodo1ProductFactory.getInstance().getProductElement(productData.getProductId());
        // The channel item id is read from the product element attribute named "fid" plus the
        // channel code. It is copied into productData so tracking and local caching see the same
        // value.
        channelPayInfo.setChannelFid(payElement.getAttribute("fid" + payChannelCode));
        productData.setChannelFid("" + channelPayInfo.getChannelFid());

        // Resetting to 0 guarantees the first create-order callback below passes the duplicate
        // check, since the current time minus 0 is far above 60 s.
        pay_time = 0;

        generateOrderIdByOps(channelPayInfo, productData, new Yodo1OpsCallback() {
            @Override
            public void onResult(Yodo1OpsCallback.ResultCode resultCode, String msg) {
                String orderId = null;
                try {
                    // The order id is read from data.orderId in the response JSON. A null or
                    // malformed response, or one missing either key, throws and ends the purchase
                    // with 206. The orderId passed at that point is still unset on channelPayInfo.
                    orderId = new JSONObject(msg).getJSONObject("data").getString("orderId");
                    YLog.d("Yodo1PayHelper generateOrderIdByOps成功，orderid:" + orderId);
                } catch (Exception e1) {
                    YLog.d("Yodo1PayHelper generateOrderIdByOps失败.");
                    hideLoading(activity);
                    purchased(206, channelPayInfo.getOrderId(), productData, payType);
                    return;
                }
                channelPayInfo.setOrderId(orderId);
                productData.setOrderId(orderId);
                // The adapter builds its extra string from the order now carrying the server order
                // id. It is sent to the server as the order's extra field.
                String extraParams = payAdapter.createOrderExtra(channelPayInfo, channelUser);
                YLog.d("Yodo1PayHelper, pay, createOrderExtra = " + extraParams);


                placeOrderByOps(activity, payAdapter, payChannelCode, channelPayInfo, extraParams, payType, new Yodo1OpsCallback() {
                    @Override
                    public void onResult(Yodo1OpsCallback.ResultCode resultCode, String msg) {
                        // Tracking runs before the duplicate check, so a repeated callback still
                        // sends a second order_Request event.
                        trackOrderCreate(channelPayInfo.getOrderId(), resultCode, channelPayInfo, payChannelCode);
                        YLog.d("Yodo1PayHelper, pay createOrder callback, resultCode = " + resultCode + ", msgResponselen = " + (msg == null ? "" : msg.length()));

                        // 超时时间内的重复回调直接忽略
                        if (System.currentTimeMillis() - pay_time < TIMEOUT) {
                            YLog.e("Yodo1PayHelper,  " + payChannelCode + "支付回调两次 ");
                            return;
                        } else {
                            // Records when the first callback was accepted. Another callback
                            // within 60 s is ignored: for example, a second call 3 s later gives
                            // 3000 < 60000 and returns early. pay_time is shared by all orders on
                            // this singleton.
                            pay_time = System.currentTimeMillis();
                        }

                        // Only on success is the server response stored and channelPay started.
                        // channelPay saves the local cache record, which parses this response as
                        // JSON.
                        if (resultCode == Yodo1OpsCallback.ResultCode.Success) {
                            channelPayInfo.setResponse(msg);
                            // ✓ 创建订单成功, 然后调用渠道SDK支付
                            channelPay(activity, channelPayInfo, payAdapter, productData, payElement, extraParam, payType, channelUser);
                        } else {
                            hideLoading(activity);
                            // ✓ 交由渠道处理创建订单失败的结果
                            boolean isHold_createOrder = payAdapter.createOrderByOpsCallback(resultCode.value(), msg, activity, channelPayInfo, payElement, extraParam, channelUser);
                            // When the adapter chooses to handle the create-order failure, its own
                            // pay is still called on the UI thread. Its errorCode is reported
                            // directly as the purchase code, without the mapping channelPay
                            // applies.
                            if (isHold_createOrder) {
                                YLog.w("Yodo1PayHelper, createOder, error msg = " + msg);
                                channelPayInfo.setResponse(msg);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        payAdapter.pay(activity, channelPayInfo, payElement, extraParam, channelUser, new ChannelSDKCallback() {
                                            @Override
                                            public void onResult(int status, int errorCode, String params) {
                                                // Recorded before purchased runs, so a trackError
                                                // call in purchased includes this channel error
                                                // code.
                                                channelErrorCode = errorCode + "";
                                                YLog.i("Yodo1PayHelper, pay channelpay callback, status = " + status + ", errorCode = " + errorCode + ", params = " + params);
                                                purchased(errorCode, channelPayInfo.getOrderId(), productData, payType);
                                            }
                                        });
                                    }
                                });
                            } else {
                                // ✓ 创建订单失败, 并向游戏抛出回调
                                purchased(206, channelPayInfo.getOrderId(), productData, payType);
                                // The failure is reported to the server with the result's numeric
                                // value and message. This only happens when an orderId was set,
                                // which reportOrderStatus checks.
                                reportOrderStatus(productData, null, resultCode.value()+"", msg);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs the channel SDK payment for a created order and turns its status into a game result.
     * Status 1 leads to a poll, verify or submit step. Status 2 is a cancel, except errorCode 208,
     * which counts as success. Other statuses map errorCode to a game code. The order is cached
     * locally before the SDK is called, so a payment whose result is lost can later be found by
     * queryMissOrder.
     */
    private void channelPay(final Activity activity, final ChannelPayInfo channelPayInfo, final PayAdapterBase payAdapter, final ProductData productData, final Element payElement, final String extraParam, final PayType payType, final User channelUser) {
        // ✓ 本地缓存订单, 用于补单

        String orderId = channelPayInfo.getOrderId();
        productData.setOrderId(orderId);
        // The pay time is set on productData but not on channelPayInfo. The cached record stores
        // channelPayInfo's pay time.
        productData.setPaytime(System.currentTimeMillis());
        // Saved before the SDK call, so the record exists even if the app dies mid-payment. The
        // success paths below remove it. Cancel and error paths also remove it before reporting.
        saveProductDatatoLocal(activity, channelPayInfo);

        // ✓ 调用渠道SDK发起支付
        payAdapter.pay(activity, channelPayInfo, payElement, extraParam, channelUser, new ChannelSDKCallback() {
            @Override
            public void onResult(int status, int errorCode, String params) {
                // Kept as text so trackError can add it to the error event raised when this
                // callback ends in purchased.
                channelErrorCode = errorCode + "";
                YLog.i("Yodo1PayHelper, pay channelpay callback, status = " + status + ", errorCode = " + errorCode + ", params = " + params);

                // Only JSON params are attached as extras, and those extras are sent with later
                // query and submit requests for this order.
                if (RegexUtils.isJson(params)) {
                    productData.setExtras(params);
                }

                // ✓ 根据status处理支付结果
                switch (status) {
                    // Status 1: the adapter decides which confirmation path runs. needQueryOrder
                    // is checked first, then needVerifyOrder, and any other case submits to the
                    // server.
                    case 1:
                        // ✓ 查询结果
                        YLog.i("Yodo1PayHelper, 正在查询订单状态");

                        // ✓ 需要查询订单时, 循环查询OPS订单状态
                        if (payAdapter.needQueryOrder(activity)) {
                            // Polls server status for up to 60 s. A success reply removes the
                            // cache record. A Payment_Omissive or failed reply keeps it, so
                            // queryMissOrder can recover it later.
                            queryOrderByOps(activity, productData, new Yodo1OpsCallback() {
                                @Override
                                public void onResult(Yodo1OpsCallback.ResultCode resultCode, String msg) {
                                    // ✓ 停止查询并更新结果
                                    YLog.d("Yodo1PayHelper, pay queryOrder, resultCode = " + resultCode + ", msg = " + msg);

                                    hideLoading(activity);
                                    // Returning true lets the adapter take over the result. Then
                                    // neither purchased nor a cache removal happens here, and the
                                    // loading dialog is already hidden.
                                    boolean isHold_query = payAdapter.queryOrderByOpsCallback(resultCode.value(), msg, activity, channelPayInfo, payElement, extraParam, channelUser);
                                    if (isHold_query) {
                                        return;
                                    }

                                    if (resultCode == Yodo1OpsCallback.ResultCode.Success) {
                                        purchased(1, orderId, productData, payType);
                                        removeProductDatatoLocal(activity, productData.getOrderId());
                                    } else if(resultCode == Yodo1OpsCallback.ResultCode.Payment_Omissive){
                                        // Polling timed out or gave too many unknown replies. The
                                        // game gets 203, which purchased tracks as a pending order
                                        // rather than an error.
                                        purchased(203, orderId, productData, payType);
                                        reportOrderStatus(productData, null, resultCode.value()+"", msg);
                                    } else {
                                        purchased(0, orderId, productData, payType);
                                        reportOrderStatus(productData, null, resultCode.value()+"", msg);
                                    }
                                }
                            });
                        } else if (payAdapter.needVerifyOrder(activity)) {
                            // ✓ 渠道已校验订单, 直接返回成功
                            YLog.i("Yodo1PayHelper, 订单状态校验成功");
                            // The adapter has already checked the order, so success is reported
                            // without any server call.
                            hideLoading(activity);
                            purchased(1, orderId, productData, payType);
                            removeProductDatatoLocal(activity, productData.getOrderId());
                        } else {
                            // ✓ 向OPS提交订单状态
                            YLog.i("Yodo1PayHelper, 正在提交订单状态");
                            // The order is submitted to the server for delivery. The result goes
                            // through the same adapter hook and code mapping as the polling path.
                            submitOrderByOps(productData, payType, new Yodo1OpsCallback() {
                                @Override
                                public void onResult(Yodo1OpsCallback.ResultCode resultCode, String msg) {
                                    // ✓ 停止查询并更新结果
                                    YLog.d("Yodo1PayHelper, pay submitOrder, resultCode = " + resultCode + ", msg = " + msg);

                                    hideLoading(activity);
                                    // The submit result is passed to the adapter's
                                    // queryOrderByOpsCallback, the same hook the polling path
                                    // uses.
                                    boolean isHold_query = payAdapter.queryOrderByOpsCallback(resultCode.value(), msg, activity, channelPayInfo, payElement, extraParam, channelUser);
                                    if (isHold_query) {
                                        return;
                                    }

                                    if (resultCode == Yodo1OpsCallback.ResultCode.Success) {
                                        purchased(1, orderId, productData, payType);
                                        removeProductDatatoLocal(activity, productData.getOrderId());
                                    } else if(resultCode == Yodo1OpsCallback.ResultCode.Payment_Omissive){
                                        purchased(203, orderId, productData, payType);
                                        reportOrderStatus(productData, null, resultCode.value()+"", msg);
                                    } else {
                                        purchased(0, orderId, productData, payType);
                                        reportOrderStatus(productData, null, resultCode.value()+"", msg);
                                    }
                                }
                            });
                        }

                        break;
                    // Status 2 is a cancel, but errorCode 208 turns it into success with code 1.
                    // The cache record is removed in both cases.
                    case 2:
                        // ✓ 用户取消支付
                        hideLoading(activity);
                        removeProductDatatoLocal(activity, productData.getOrderId());

                        // Only a real cancel is reported to the server. A 208 success skips
                        // reportOrderStatus.
                        if (errorCode == 208) {
                            YLog.i("Yodo1PayHelper,  这是已购买的商品，购买成功");
                            purchased(1, channelPayInfo.getOrderId(), productData, payType);
                        } else {
                            purchased(2, channelPayInfo.getOrderId(), productData, payType);
                            reportOrderStatus(productData, null, errorCode + "", params);
                        }

                        break;
                    // Any other status is an error. The cache record is removed first, so a 301
                    // retry starts with no stale record.
                    default:
                        // ✓ 关闭查询并返回错误状态
                        hideLoading(activity);
                        removeProductDatatoLocal(activity, productData.getOrderId());

                        // errorCode 301 时转为运营商支付
                        if (errorCode == 301) {
                            // Starts a new purchase of the same product with PayType.carriers. The
                            // current loading dialog has already been hidden and the lock
                            // released.
                            startPay(activity, PayType.carriers, productData, extraParam);
                            return;
                        }

                        int code = 0;
                        // Reported to the server before the mapping below, so even a 208 that
                        // becomes success sends its raw errorCode.
                        reportOrderStatus(productData, null, errorCode + "", params);
                        // Maps channel error codes to game codes: 103 and 205 give 205, 104 and
                        // 204 give 207, 208 gives 1, 209 gives 3, 203 stays 203. The codes 302 to
                        // 304 and any other value leave code at 0.
                        switch (errorCode) {
                            case 103:
                                code = 205;
                                break;
                            case 104:
                                code = 207;
                                break;
                            case 208:
                                YLog.i("Yodo1PayHelper,  这是已购买的商品，购买成功");
                                code = 1;
                                break;
                            case 209:
                                code = 3;
                                break;
                            case 203:
                                code = 203;
                                break;
                            case 204:
                                code = 207;
                                break;
                            case 205:
                                code = 205;
                                break;
                            case 302:
                            case 303:
                            case 304:
                                YLog.i("Yodo1PayHelper,支付更换支付方式errorCode");
                                break;
                            default:
                                break;
                        }
                        // A mapped 1 passes through purchased, so a 208 here triggers the server
                        // sync for the order id like a normal success.
                        purchased(code, channelPayInfo.getOrderId(), productData, payType);

                        break;
                }
            }
        });
    }

    /**
     * OPS请求提交订单发货
     *
     */
    private void submitOrderByOps(final ProductData productData, final PayType payType, final Yodo1OpsCallback callback) {
        // Submits a paid order for delivery. Carrier payments succeed at once with an empty
        // message and no network call.
        YLog.i("Yodo1PayHelper, submitOrderByOps call ...");
        if (payType == PayType.carriers) {
            // 运营商支付, 不需要提交订单状态
            callback.onResult(Yodo1OpsCallback.ResultCode.Success, "");
            return;
        }

        YLog.d("Yodo1PayHelper, 该支付方法无回调函数， 正在向汇报成功状态... orderId = " + productData.getOrderId());
        PaymentHelper.getInstance().netSubmitLocalOrder(productData.getOrderId(), productData.getExtras(), new SyncPayResultListener() {
            @Override
            public void callBack(QueryResult queryResult, String extra) {
                // Only STOP_LOOP_SUCCESSFUL counts as success. Every other QueryResult, including
                // the synchronous-success variant the poller accepts, is passed on as Failed.
                if (queryResult == QueryResult.STOP_LOOP_SUCCESSFUL) {
                    YLog.i("Yodo1PayHelper, submit order success, stop loop");
                    callback.onResult(Yodo1OpsCallback.ResultCode.Success, extra);
                } else {
                    YLog.w("Yodo1PayHelper, submit order error, stop loop");
                    callback.onResult(Yodo1OpsCallback.ResultCode.Failed, extra);
                }
            }
        });
    }

    /**
     * OPS网络查询订单状态
     *
     */
    private void queryOrderByOps(final Activity activity, final ProductData productData, final Yodo1OpsCallback callback) {
        // Polls order status on a Timer thread. The callback fires once, and the finished flag
        // ignores replies that arrive after that. Replies are asynchronous, so several queries can
        // be in flight at once.
        YLog.d("Yodo1PayHelper, queryOrderByOps,call ... orderId = " + productData.getOrderId());

        // Elapsed time is measured from here, including the 2 s initial delay. The variable named
        // remainderTime holds elapsed time, not time left.
        final long timeStart = System.currentTimeMillis();

        // One Timer per poll. It is cancelled on every terminal outcome, so its thread does not
        // keep running.
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {

            // Toggle used after 20 s so only every other tick sends a query. The first tick past
            // 20 s sets it and skips.
            private boolean flag = false;
            // 查询结果只回调一次: 已回调后(或超时后)到达的查询回复直接忽略
            private boolean finished = false;

            @Override
            public void run() {
                long remainderTime = System.currentTimeMillis() - timeStart;
                // With a 2000 ms delay and 2500 ms period, ticks fall at 2.0, 4.5, ... 59.5 s, and
                // the 62.0 s tick times out. At nominal timing that is 8 queries before 20 s and 8
                // after (22.0 skip, 24.5 query, and so on), 16 queries in all.
                if (remainderTime > TIMEOUT) {
                    YLog.w("Yodo1PayHelper, opsQueryOrder loop time out, stop loop ...");
                    timer.cancel();

                    // The timeout result is delivered on the UI thread, unlike query results,
                    // which arrive on the network listener's thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If a terminal query reply won the race, the timeout is dropped, so
                            // the callback does not fire twice.
                            if (finished) {
                                return;
                            }
                            finished = true;
                            callback.onResult(Yodo1OpsCallback.ResultCode.Payment_Omissive, "订单查询超时,漏单");
                        }
                    });
                    return;
                }

                // 超过REMAINDER后, 每两个周期查询一次
                if (remainderTime >= REMAINDER) {
                    // After the first skip, the next tick resets the flag and queries. This halves
                    // the query rate to one every 5 s.
                    if (!flag) {
                        flag = true;
                        return;
                    }
                    flag = false;
                }

                PaymentHelper.getInstance().netQueryPayResult(productData.getOrderId(), productData.getExtras(), new SyncPayResultListener() {
                    @Override
                    public void callBack(QueryResult queryResult, String extra) {
                        YLog.i("Yodo1PayHelper, query order , queryResult = " + queryResult);
                        // A reply after the result is known, whether success, failure or timeout,
                        // is ignored.
                        if (finished) {
                            return;
                        }
                        // Both success variants are treated alike here, unlike submitOrderByOps,
                        // which accepts only STOP_LOOP_SUCCESSFUL.
                        if (queryResult == QueryResult.STOP_LOOP_SUCCESSFUL_SYNCHRO || queryResult == QueryResult.STOP_LOOP_SUCCESSFUL) {
                            // ✓ 停止查询并更新结果
                            YLog.i("Yodo1PayHelper, query order success, stop loop");
                            timer.cancel();
                            finished = true;
                            callback.onResult(Yodo1OpsCallback.ResultCode.Success, extra);
                        } else if (queryResult == QueryResult.STOP_LOOP_FAILED) {
                            // ✓ 订单查询失败，停止查询订单。
                            YLog.w("Yodo1PayHelper, query order failed, stop loop");
                            timer.cancel();
                            finished = true;
                            callback.onResult(Yodo1OpsCallback.ResultCode.Failed, extra);
                        } else if (queryResult == QueryResult.STOP_LOOP_UNKNOWN || queryResult == QueryResult.NET_ERROR) {
                            // Unknown and network-error replies only add to the shared retryCount.
                            // Polling keeps going until the count passes 50 or the 60 s timeout is
                            // reached.
                            retryCount ++;
                            if (retryCount > STOP_LOOP_UNKNOWN_RETRY_MAX_COUNT) {
                                // ✓ 查询未知状态达到最大值，停止查询, 并更新状态。
                                timer.cancel();
                                finished = true;
                                callback.onResult(Yodo1OpsCallback.ResultCode.Payment_Omissive, extra);
                                YLog.d("Yodo1PayHelper, query order unknown, stop retry ");
                            } else {
                                YLog.d("Yodo1PayHelper, query order unknown, retry : " + retryCount);
                            }
                        } else {
                            // Any other QueryResult leaves the loop running without touching
                            // retryCount.
                            YLog.d("Yodo1PayHelper, query order unknown, continue loop");
                        }
                    }
                });
            }
        };

        YLog.i("Yodo1PayHelper, queryOrderByOps, start query order loop, orderId = " + productData.getOrderId());
        // The first run is after DELAY; later runs repeat at a fixed delay of PERIOD after the
        // previous run.
        timer.schedule(timerTask, DELAY, PERIOD);
    }

    /**
     * 获取OPSuid
     */
    private String getUserId(final Activity activity) {
        // Fallback chain: the player id, else the OPS uid, else the device id. Each step runs only
        // when the one before is null or empty.
        String uid = Yodo1UserCenter.getUser().getPlayerId();
        if (TextUtils.isEmpty(uid)) {
            uid = Yodo1UserCenter.getUser().getOpsUid();
        }
        if (TextUtils.isEmpty(uid)) {
            uid = Yodo1GameUtils.getDeviceId(activity);
        }
        YLog.i("Yodo1PayHelper, getUserId call .uid:" + uid);
        return uid;
    }

    /**
     * OPS网络创建订单请求
     *
     */
    private void placeOrderByOps(final Activity activity, final PayAdapterBase payAdapter, final String payChannelCode, final ChannelPayInfo payInfo, final String extraParams, final PayType payType, final Yodo1OpsCallback callback) {
        // Creates the order on the server from the product, user, app and device details. Carrier
        // payments skip the request and report success with an empty message.
        YLog.i("Yodo1PayHelper, placeOrderByOps call ...");
        if (payType == PayType.carriers) {
            // 运营商支付, 不需要提交发起订单
            callback.onResult(Yodo1OpsCallback.ResultCode.Success, "");
            return;
        }

        RequestCreateOrder orderBean = new RequestCreateOrder();
        orderBean.setOrderId(payInfo.getOrderId());                           //mOrderId Drateno-OPS-Order
        orderBean.setItemId(payInfo.getProductId());                              //productId 商品Id
        orderBean.setMoney(String.valueOf(payInfo.getProductPrice()));           //当前商品的价格
        orderBean.setGame_extra(payInfo.getExtra());                                     //游戏自定义信息透传
        orderBean.setProductName(payInfo.getProductName());                                    //商品名称
        orderBean.setCurrency(payInfo.getCurrency());                           //currency 货币
        orderBean.setProductType(payInfo.isRepeated());                                //商品消费类型
        // Uses getUserId's fallback chain, while UcId below is always the raw OPS uid, even when
        // that is empty.
        orderBean.setUid(getUserId(activity));      //用户ID,优先使用userid,没有userid使用ops uid
        orderBean.setUcId(Yodo1UserCenter.getUser().getOpsUid());                                   //OPS-UID
        orderBean.setYid(Yodo1AccountHelper.getInstance().getYid());                                     //yid
        orderBean.setPlayerId(Yodo1AccountHelper.getInstance().getUser().getPlayerId());                               //游戏分配给用户的userId
        orderBean.setAppKey(Yodo1OPSBuilder.getInstance().getGameAppKey());                                   //appkey
        orderBean.setRegionCode(Yodo1OPSBuilder.getInstance().getGameRegionCode());                           //区域码
        orderBean.setChannelCode(payChannelCode);                         //渠道码
        orderBean.setPublishChannelCode(Yodo1OPSBuilder.getInstance().getGamePublishChannelCode());                     //平台渠道码
        orderBean.setDeviceid(Yodo1GameUtils.getDeviceId(activity));                                 //设备号
        orderBean.setNickname(Yodo1UserCenter.getUser().getNickName());                                   //用户昵称
        orderBean.setGameVersion(Yodo1GameUtils.getVersionName());
        orderBean.setGameName(SysUtils.getAppName(activity));
        orderBean.setExtra(extraParams);
        orderBean.setProductDesc(payInfo.getProductDesc());
        // Each order is for exactly one unit of the product.
        orderBean.setProductCount("1");
        orderBean.setGameBundleId(SysUtils.getPackageName(activity));
        orderBean.setSdkType(Yodo1SdkUtils.getSdkType(activity));
        orderBean.setSdkVersion(Yodo1SdkUtils.getSdkVersion(activity));
        // Calls getChannelAdapter without a null check. startPay has already confirmed an adapter
        // exists for this code before this point.
        orderBean.setPaymentChannelVersion(ChannelAdapterFactory.getInstance().getChannelAdapter(payChannelCode).getSDKVersion() + "");
        orderBean.setChannelItemCode(payInfo.getChannelFid() + "");
        // game_type and channel_version are set only when the adapter returns non-empty values.
        // Otherwise the bean keeps its defaults for them.
        if (payAdapter != null) {
            String sdkMode = payAdapter.getSdkMode(activity);
            if (!TextUtils.isEmpty(sdkMode)) {
                orderBean.setGame_type(sdkMode);
            }
            String channelVersion = payAdapter.getChannelVersion(activity);
            if (!TextUtils.isEmpty(channelVersion)) {
                orderBean.setChannel_version(channelVersion);
            }
        }
        orderBean.setDeviceInfo(Yodo1DeviceUtils.getDeviceInfo(activity));

        // The callback gets the server's result code and raw response. pay stores that response in
        // channelPayInfo on success.
        PaymentHelper.getInstance().netCreateOrder(orderBean, callback);
    }

    /**
     * Runs the account login in "quiet" mode before a payment. It reduces the account result to
     * Success or Failed, so any non-success outcome becomes Failed.
     */
    private void callLoginFunction(final Activity activity, final String payChannelCode, final Yodo1ResultCallback callback) {
        YLog.i("Yodo1PayHelper, callLoginFunction call ...");

        // ✓ 以静默方式调起登录
        YLog.i("Yodo1PayHelper, <<<提示>>>  检测到该渠道支付之前必须要登陆， 正在自动唤起登陆...");

        Yodo1AccountHelper.getInstance().loginBeforePay(activity, payChannelCode, "quiet", new Yodo1OpsCallback() {
            @Override
            public void onResult(Yodo1OpsCallback.ResultCode resultCode, String msg) {
                Yodo1ResultCallback.ResultCode _resultCode = Yodo1ResultCallback.ResultCode.Failed;
                if (resultCode == Yodo1OpsCallback.ResultCode.Success) {
                    _resultCode = Yodo1ResultCallback.ResultCode.Success;
                }

                if (callback != null) {
                    callback.onResult(_resultCode, msg);
                }
            }
        });
    }

    public String getPayChannelCode(Context context, PayType payType) {
        YLog.i("Yodo1PayHelper, getPayChannelCode call ...");
        String channelCode = "";
        // Only channel, wechat and alipay yield a code. channel uses the configured channel code,
        // wechat and alipay use fixed strings, and any other type returns an empty string.
        switch (payType) {
            case channel:
                channelCode = Yodo1Builder.getInstance().getChannelCode();
                break;
            case wechat:
                channelCode = "WECHAT";
                break;
            case alipay:
                channelCode = "ALIPAY";
                break;
            default:
                break;
        }
        return channelCode;
    }

    /**
     * Checks the values 1 to 3, mapping each to the PayType whose val() matches. A value with no
     * match leaves type null, and addPayTypeToList ignores it. Only types with a registered
     * adapter end up in the list.
     */
    public List<PayType> getPayTypeList(Context context) {
        YLog.i("Yodo1PayHelper, getPayTypeList call ...");
        List<PayType> list = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            PayType type = null;
            if (i == PayType.wechat.val()) {
                type = PayType.wechat;
            }
            if (i == PayType.alipay.val()) {
                type = PayType.alipay;
            }
            if (i == PayType.channel.val()) {
                type = PayType.channel;
            }

            String payChannelCode = getPayChannelCode(context, type);
            addPayTypeToList(context, list, type, payChannelCode);
        }
        return list;
    }

    /**
     * Adds type only when it has a registered, non-null adapter for a code other than the special
     * cashier code. Duplicates are not added twice.
     */
    private void addPayTypeToList(Context context, List<PayType> list, PayType type, String payChannelCode) {
        YLog.i("Yodo1PayHelper, init call ...");
        if (context == null || list == null || type == null) {
            return;
        }

        // The cashier channel code is excluded here, so an automatically built pay-type list never
        // includes the cashier through the channel type.
        if (payChannelCode == null || "Drateno".equals(payChannelCode)) {
            return;
        }

        ChannelAdapterBase channelAdapterBase = null;
        if (!TextUtils.isEmpty(payChannelCode)) {
            channelAdapterBase = ChannelAdapterFactory.getInstance().getChannelAdapter(payChannelCode);
        }
        if (channelAdapterBase != null) {
            if (!list.contains(type)) {
                list.add(type);
            }
        }
    }

    /**
     * Sends a status report only for orders that have an id. Empty extra, code or message values
     * leave those fields unset. Every caller shown passes null for extraData.
     */
    private void reportOrderStatus(ProductData productData, String extraData, String statusCode, String statusMsg) {

        // The reported channel code is always the configured channel, not the payment channel code
        // of the order.
        ReportOrderBean request = new ReportOrderBean();
        request.setChannelCode(Yodo1Builder.getInstance().getChannelCode());

        //初始化SDK未生成订单时，无需关联order
        if (!TextUtils.isEmpty(productData.getOrderId())) {
            request.setOrderId(productData.getOrderId());

            if (!TextUtils.isEmpty(extraData)) { // 透传参数
                request.setExtra(extraData);
            }

            if (!TextUtils.isEmpty(statusCode)) { // 渠道支付接口返回码
                request.setStatusCode(statusCode);
            }

            if (!TextUtils.isEmpty(statusMsg)) { // 渠道支付接口返回信息
                request.setStatusMsg(statusMsg);
            }

            PaymentHelper.getInstance().reportOrderStatus(request, null);
        } else {
            YLog.i("Yodo1PayHelper, orderId未生成，order状态不上报。");
        }
    }

    /**
     * Asks the server for a new order id. The user id comes from the activity held by
     * Yodo1Builder, not the activity passed to pay, and falls back to the device id when no uid is
     * known.
     */
    private void generateOrderIdByOps(ChannelPayInfo channelPayInfo, ProductData productData, Yodo1OpsCallback callback) {
        GeneratorOrderBean bean = new GeneratorOrderBean();
        bean.setAppKey(Yodo1Builder.getInstance().getGameAppkey());
        bean.setChannelCode(Yodo1Builder.getInstance().getChannelCode());
        bean.setProductId(productData.getProductId());
        bean.setProductName(productData.getProductName());
        bean.setUid(getUserId(Yodo1Builder.getInstance().getActivity()));
        bean.setYid(Yodo1AccountHelper.getInstance().getYid());
        PaymentHelper.getInstance().generatOrderId(bean, callback);
    }

    /**
     * 请求所有的商品数据
     */
    public void requestALLProductInfo(final Activity activity) {
        // Tries the channel first. If the adapter accepts the request, its callback fills
        // productALLDatas later; otherwise the factory's local list is used at once.
        YLog.i("Yodo1PayHelper, requestALLProductInfo call ...");
        boolean result = false;

        // ✓ 向渠道查询商品信息, 并更新至本地商品数据; 渠道不支持时使用本地商品列表
        List<Element> elementList = Yodo1ProductFactory.getInstance().getAllProduct();
        // A missing adapter leaves result false, and the local fallback below runs.
        ChannelAdapterBase channelAdapterBase = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
        if (channelAdapterBase != null) {
            result = channelAdapterBase.getPayAdapter().requestProductInfo(activity, elementList, new ChannelSDKRequestProductCallback() {
                @Override
                public void onResult(int status, List<ChannelPayInfo> products) {
                    // Each callback clears the list first, so a failed status or null products
                    // leaves it empty rather than holding old data.
                    productALLDatas.clear();
                    YLog.i("Yodo1PayHelper, requestProductInfo, status = " + status);
                    if (status != 1 || products == null) {
                        return;
                    }

                    for (int i = 0; i < products.size(); i++) {
                        ChannelPayInfo payInfo = products.get(i);
                        ProductData productData = new ProductData(payInfo.getProductId());
                        productData.setProductName(payInfo.getProductName());
                        productData.setProductDesc(payInfo.getProductDesc());
                        productData.setProductPrice(payInfo.getProductPrice());
                        productData.setCoin(payInfo.getCoin());
                        productData.setCurrency(payInfo.getCurrency());
                        productData.setChannelFid(payInfo.getChannelFid());
                        productData.setPriceDisplay(payInfo.getPriceDisplay());
                        productData.setIsRepeated(payInfo.isRepeated());
                        productALLDatas.add(productData);

                        // Channel prices and names are written back into the factory, so later
                        // ProductData lookups use the channel's values.
                        Yodo1ProductFactory.getInstance().updataProductData(productData);
                    }
                }
            });
        }

        // When the adapter declines or there is no adapter, the static reference is replaced by
        // the factory's own list, not a copy of it.
        if (!result) {
            productALLDatas.clear();
            productALLDatas = Yodo1ProductFactory.getInstance().getProducts();
        }
    }

    /**
     * 请求该商品ID的商品信息
     */
    public void requestProductInfo(final Activity activity, final String queryProductId) {
        // Returns the product with this id, or all products when the id is null or empty, through
        // queryProductInfo. The code is 1 when anything matched and 0 otherwise.
        YLog.i("Yodo1PayHelper, requestProductInfo call : " + queryProductId);
        if (!isInitSuccess) {
            YLog.e("Yodo1PayHelper, 终止执行，警告: 使用支付相关接口前必须先调用init进行初始化!");
            return;
        }

        // productALLDatas 为空则再次去请求
        if (productALLDatas == null || productALLDatas.size() == 0) {
            // Starts a fresh load when the cache is empty. If the adapter loads asynchronously,
            // the filter below runs on whatever the list holds at this moment.
            requestALLProductInfo(activity);
        }

        List<ProductData> productDatas = new ArrayList<>();

        YLog.d("Yodo1PayHelper, requestALLProductInfo call : " + productALLDatas.size());
        if (TextUtils.isEmpty(queryProductId)) {
            productDatas.addAll(productALLDatas);
        } else {
            for (int i = 0; i < productALLDatas.size(); i++) {
                ProductData productData = productALLDatas.get(i);
                if (queryProductId.equals(productData.getProductId())) {
                    YLog.d("Yodo1PayHelper,ProductData : " + productData.toString());
                    productDatas.add(productData);
                }
            }
        }

        if (productDatas.size() > 0) {
            queryProductInfo(1, productDatas);
        } else {
            queryProductInfo(0, productDatas);
        }
    }

    /**
     * 调用渠道接口,恢复交易
     */
    public boolean restorePurchase(final Activity activity) {
        // Returns whether the adapter accepted the request. The restored products arrive later
        // through restorePurchased. Without init or an adapter it returns false and no callback is
        // made.
        YLog.i("Yodo1PayHelper, restorePurchase call ...");

        if (!isInitSuccess) {
            YLog.e("Yodo1PayHelper, 终止执行，警告: 使用支付相关接口前必须先调用init进行初始化!");
            return false;
        }

        final List<ProductData> productDatas = new ArrayList<>();

        List<Element> elementList = Yodo1ProductFactory.getInstance().getAllProduct();
        ChannelAdapterBase channelAdapterBase = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
        if (channelAdapterBase != null) {
            boolean result = channelAdapterBase.getPayAdapter().restorePurchases(activity, elementList, new ChannelSDKRequestProductCallback() {
                @Override
                public void onResult(int status, List<ChannelPayInfo> products) {
                    // Status 1 delivers the products mapped to ProductData; a null products list
                    // gives an empty list. Any other status is forwarded with the empty list.
                    if (status == 1) {
                        if (products != null) {
                            for (int i = 0; i < products.size(); i++) {
                                ChannelPayInfo payInfo = products.get(i);
                                ProductData productData = new ProductData(payInfo.getProductId());
                                productData.setProductName(payInfo.getProductName());
                                productData.setProductDesc(payInfo.getProductDesc());
                                productData.setProductPrice(payInfo.getProductPrice());
                                productData.setCoin(payInfo.getCoin());
                                productData.setCurrency(payInfo.getCurrency());
                                productData.setChannelFid(payInfo.getChannelFid());
                                productData.setPriceDisplay(payInfo.getPriceDisplay());
                                productDatas.add(productData);
                            }
                        }
                        restorePurchased(1, productDatas);
                    } else {
                        restorePurchased(status, productDatas);
                    }
                }
            });
            return result;
        }
        return false;
    }

    /**
     * 调用渠道接口排查遗漏订单
     */
    public void queryMissOrder(final Activity activity) {
        // Builds the missed-order list in three steps: server-side missed orders, then each
        // locally cached order one at a time, then the channel's own query.
        // queryMissORderByChannel delivers the final result.
        YLog.i("Yodo1PayHelper, queryMissOrder call ...");

        // Keyed by orderId, so an order found by more than one source is reported once, and the
        // last source to find it wins.
        final HashMap<String, ProductData> productDatas = new HashMap<String, ProductData>();

        // ✓ 先从OPS查询漏单, 再逐个查询本地缓存订单, 最后向渠道查询
        final List<WrapChannelPayInfo> localMissProduct = getLocalMissProduct(activity);
        // The local list is read before the server call. Records removed by
        // queryMissOrder_addAndRemove are still queried in the next step.
        PaymentHelper.getInstance().queryMissOrdersV2(getUserId(activity),
                Yodo1Builder.getInstance().getGameAppkey(),
                Yodo1Builder.getInstance().getRegionCode(),
                Yodo1Builder.getInstance().getChannelCode(),
                new QeryMissOrderResultListener() {
                    @Override
                    public void onSuccess(int code, String msg, QueryMissOrders pojo) {
                        // Only a successful server reply adds server orders. On failure the flow
                        // continues with the local and channel steps.
                        queryMissOrder_addAndRemove(activity, productDatas, pojo);
                        queryMissORder_interatorQueryOrders(activity, productDatas, localMissProduct, 0, new Runnable() {
                            @Override
                            public void run() {
                                queryMissORderByChannel(activity, productDatas);
                            }
                        });
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        queryMissORder_interatorQueryOrders(activity, productDatas, localMissProduct, 0, new Runnable() {
                            @Override
                            public void run() {
                                queryMissORderByChannel(activity, productDatas);
                            }
                        });
                    }
                });

    }

    /**
     * Queries the server for the order at index, then calls itself for index + 1. finishlistener
     * runs after the last item, or at once when index is out of range, including an empty list.
     */
    private void queryMissORder_interatorQueryOrders(final Activity activity, final HashMap<String, ProductData> productDatas, final List<WrapChannelPayInfo> localMissProduct, final int index, final Runnable finishlistener) {
        YLog.d("[Yodo1PayHelper]", "queryMissORder_interatorQueryOrders localMissProductize:" + localMissProduct.size() + "  index:" + index);
        final WrapChannelPayInfo finalInfo;

        // An out-of-range get throws, and that exception is the empty-list and end-of-list check.
        try {
            finalInfo = localMissProduct.get(index);
        } catch (Exception e1) {
            finishlistener.run();

            return;
        }
        PaymentHelper.getInstance().netQueryPayResult(finalInfo.getOrderId(), null, new HttpStringListener("") {
            @Override
            public void onSuccess(int i, String s, JSONObject jsonObject) {
                // A missing status reads as 0, which, like 2 or any unlisted value, leaves the
                // record untouched.
                int status = jsonObject.optInt("status", 0);
                switch (status) {
                    case 1:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:

                        // 记录为漏单并从本地缓存移除
                        ProductData pData = Yodo1ProductFactory.getInstance().getProductData(finalInfo.getProductId());

                        // A product id unknown to the factory is not reported, but its cache
                        // record is still removed below.
                        if (pData != null) {
                            pData.setOrderId(finalInfo.getOrderId());
                            if (!TextUtils.isEmpty(finalInfo.getChannelFid())) {
                                pData.setChannelFid(finalInfo.getChannelFid());
                            }
                            productDatas.put(finalInfo.getOrderId(), pData);
                        }
                        removeProductDatatoLocal(activity, finalInfo.getOrderId());


                        break;

                }
                // After the last index, finishlistener runs; otherwise the next record is queried.
                // Records are checked one at a time, never in parallel.
                if (localMissProduct.size() - 1 == index) {
                    finishlistener.run();

                } else if (index < localMissProduct.size() - 1) {
                    queryMissORder_interatorQueryOrders(activity, productDatas, localMissProduct, index + 1, finishlistener);

                }
            }

            @Override
            public void onFailure(int i, String s) {
                // A failure code of 10 removes the cached record. Other failures keep it for a
                // later query, and the iteration continues either way.
                if (i == 10) {
                    removeProductDatatoLocal(activity, finalInfo.getOrderId());
                }

                if (localMissProduct.size() - 1 == index) {
                    finishlistener.run();

                } else if (index < localMissProduct.size() - 1) {
                    queryMissORder_interatorQueryOrders(activity, productDatas, localMissProduct, index + 1, finishlistener);

                }

            }
        });
    }

    /**
     * Final step of the missed-order query. It asks the channel for missed purchases, merges them
     * into productDatas and reports once through the private queryMissOrder.
     */
    private void queryMissORderByChannel(final Activity activity, final HashMap<String, ProductData> productDatas) {
        YLog.i("Yodo1PayHelper, queryMissORderByChannel call ...");
        boolean result = false;

        // ✓ 向渠道查询漏单
        ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
        YLog.i("Yodo1PayHelper, channelAdapter:" + channelAdapter);

        if (channelAdapter != null) {
            // result is true when the adapter accepted the request. The callback then handles the
            // report.
            result = channelAdapter.getPayAdapter().queryMissOrder(activity, new ChannelSDKRequestProductCallback() {
                @Override
                public void onResult(int status, List<ChannelPayInfo> products) {
                    YLog.e("Yodo1PayHelper, channel queryMissOrder返回,status:" + status + " size:" + (products == null ? "0" : products.size()));
                    // With channel products, the code is 1. With none, or a failed status, the
                    // code is still 1 if earlier steps found orders, and the channel's status
                    // otherwise.
                    if (status == 1) {
                        if (products != null && products.size() > 0) {
                            for (int i = 0; i < products.size(); i++) {
                                ChannelPayInfo payInfo = products.get(i);

                                ProductData pData = Yodo1ProductFactory.getInstance().getProductData(payInfo.getProductId());
                                if (pData != null) {
                                    pData.setOrderId(payInfo.getOrderId());
                                    if (!TextUtils.isEmpty(payInfo.getChannelFid())) {
                                        pData.setChannelFid(payInfo.getChannelFid());
                                    }
                                    productDatas.put(payInfo.getOrderId(), pData);
                                }
                                // The cache record is removed even when the product id is unknown
                                // to the factory and the order is not reported.
                                removeProductDatatoLocal(activity, payInfo.getOrderId());
                            }
                            YLog.e("Yodo1PayHelper, queryMissOrder channel productsList.size:" + productDatas.size());
                            queryMissOrder(1, productDatas);
                        } else {
                            YLog.e("Yodo1PayHelper,  queryMissOrder channel 查询漏单，没有数据");
                            queryMissOrder(productDatas.size() == 0 ? status : 1, productDatas);
                        }
                    } else {
                        YLog.e("Yodo1PayHelper,  queryMissOrder channel 查询漏单返回失败");
                        queryMissOrder(productDatas.size() == 0 ? status : 1, productDatas);
                    }
                }
            });
        }

        // When there is no adapter or it declines, whatever the server and local steps collected
        // is reported with code 1, even when nothing was found.
        if (!result) {
            YLog.i("Yodo1PayHelper, queryMissOrder 本地有漏单数据将返回给游戏");
            queryMissOrder(1, productDatas);
        }
    }

    /**
     * Adds each server-reported missed order to productDatas and removes the matching local cache
     * records. It rereads the cache from storage rather than using the caller's snapshot.
     */
    private void queryMissOrder_addAndRemove(Activity activity, HashMap<String, ProductData> productDatas, QueryMissOrders pojo) {
        List<WrapChannelPayInfo> localMissProduct = getLocalMissProduct(activity);
        YLog.d("Yodo1PayHelper,queryMissOrder_addAndRemove queryMissOrderV2 JSONArrayLength ： " + localMissProduct.size());
        // A null or empty server list adds nothing and removes nothing.
        if (pojo == null || pojo.getData() == null || pojo.getData().isEmpty()) {
            return;
        }
        List<QueryMissOrders.MissOrder> data = pojo.getData();
        for (QueryMissOrders.MissOrder order : data) {
            String orderId = order.getOrderId();
            String productId = order.getProductId();

            ProductData product = Yodo1ProductFactory.getInstance().getProductData(productId);
            // Orders whose product id the factory does not know are skipped for reporting, but the
            // cleanup below still runs for them.
            if (product != null) {
                product.setOrderId(orderId);
                productDatas.put(orderId, product);
            }

            //本地移除已查询到的漏单记录订单，非消耗品不使用orderid
            if (localMissProduct.isEmpty()) {
                continue;
            }
            // Repeatable items match by order id. Other items match by product id, and the local
            // record's own order id is removed. For example, a server order for a non-repeatable
            // item "p1" removes any cached "p1" record whatever its order id.
            for (WrapChannelPayInfo info : localMissProduct) {
                if (info.isRepeated() == 1 && TextUtils.equals(orderId, info.getOrderId())) {
                    removeProductDatatoLocal(activity, orderId);
                } else if (info.isRepeated() != 1 && TextUtils.equals(productId, info.getProductId())) {
                    //非消耗品删除product_id匹配的记录
                    removeProductDatatoLocal(activity, info.getOrderId());
                }
            }
        }
    }

    /**
     * 调用渠道接口,查询订阅商品
     */
    public void querySubscriptions(final Activity activity) {
        // Asks the channel for the user's subscriptions and reports them through
        // querySubscriptions. It does nothing without init or an adapter.
        YLog.i("Yodo1PayHelper, querySubscriptions call ...");
        if (!isInitSuccess) {
            YLog.e("Yodo1PayHelper, 终止执行，警告: 使用支付相关接口前必须先调用init进行初始化!");
            return;
        }

        List<Element> elementList = Yodo1ProductFactory.getInstance().getAllProduct();
        ChannelAdapterBase channelAdapterBase = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
        if (channelAdapterBase != null) {
            channelAdapterBase.getPayAdapter().querySubscriptions(activity, elementList, new ChannelSDKRequestProductCallback() {
                @Override
                public void onResult(int status, List<ChannelPayInfo> products) {

                    // The serverTime passed to the game is the device clock when the callback ran,
                    // not a time from any server.
                    long serverTime = System.currentTimeMillis();

                    if (status == 1) {
                        List<ProductData> productsList = new ArrayList<>();
                        if (products != null) {
                            for (int i = 0; i < products.size(); i++) {

                                ChannelPayInfo payInfo = products.get(i);
                                ProductData productData = new ProductData(payInfo.getProductId());
                                productData.setChannelFid(payInfo.getChannelFid());
                                productData.setPaytime(payInfo.getPaytime());
                                productData.setexpiresTime(payInfo.getexpiresTime());
                                productData.setAutoRenewing(payInfo.isAutoRenewing());
                                productsList.add(productData);
                            }
                        }

                        // Only product id, channel item id, pay time, expiry and auto-renew are
                        // copied into each entry.
                        querySubscriptions(1, serverTime, productsList);
                    } else {
                        // On failure the list passed is null, unlike inAppVerify, which passes an
                        // empty list.
                        querySubscriptions(status, serverTime, null);
                    }
                }
            });
        }
    }

    /**
     * 调用渠道接口,验证订阅数据
     */
    public void inAppVerify(final Activity activity) {
        // Asks the channel to verify in-app purchases and reports through inAppVerifyPurchased. It
        // does nothing without init or an adapter.
        YLog.i("Yodo1PayHelper, inAppVerify call ...");
        if (!isInitSuccess) {
            YLog.e("Yodo1PayHelper, 终止执行，警告: 使用支付相关接口前必须先调用init进行初始化!");
            return;
        }

        List<Element> elementList = Yodo1ProductFactory.getInstance().getAllProduct();
        ChannelAdapterBase channelAdapterBase = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
        if (channelAdapterBase != null) {
            channelAdapterBase.getPayAdapter().inAppPurchasesVerify(activity, elementList, new ChannelSDKRequestProductCallback() {
                @Override
                public void onResult(int status, List<ChannelPayInfo> products) {
                    if (status == 1) {
                        List<ProductData> productDatas = new ArrayList<>();

                        if (products != null) {
                            for (int i = 0; i < products.size(); i++) {
                                ChannelPayInfo payInfo = products.get(i);
                                ProductData productData = new ProductData(payInfo.getProductId());
                                productData.setProductName(payInfo.getProductName());
                                productData.setProductDesc(payInfo.getProductDesc());
                                productData.setProductPrice(payInfo.getProductPrice());
                                productData.setCoin(payInfo.getCoin());
                                productData.setCurrency(payInfo.getCurrency());
                                productData.setChannelFid(payInfo.getChannelFid());
                                productData.setPriceDisplay(payInfo.getPriceDisplay());
                                productDatas.add(productData);

                                YLog.i("Yodo1PayHelper inAppVerify  success " + productData.getChannelFid());
                            }
                        }

                        // Status 1 with null products still reports code 1 with an empty list.
                        inAppVerifyPurchased(1, productDatas);
                    } else {
                        inAppVerifyPurchased(status, new ArrayList<ProductData>());
                    }
                }
            });
        }
    }

    /**
     * 发货成功，通知购买成功
     */
    public void sendGoods(final String[] orders) {
        // Tells the server that the listed orders were delivered, and reports 1 or -1 through
        // sendGoods(int, String). It skips null or empty arrays and the "online" SDK mode.
        YLog.i("Yodo1PayHelper, sendGoods call ...");
        if (!isInitSuccess) {
            YLog.d("Yodo1PayHelper, 终止执行，警告: 使用支付相关接口前必须先调用init进行初始化!");
            return;
        }


        if (orders == null || orders.length <= 0) {
            YLog.d("Yodo1PayHelper, 终止执行，orders为空。");
            return;
        }

        // In "online" SDK mode this call is skipped, and no callback is made.
        if ("online".equals(Yodo1SdkUtils.getSdkMode())) {
            YLog.w("Yodo1PayHelper, 终止执行，警告: 网游不调用发货接口");
            return;
        }

        PaymentHelper.getInstance().netSendGoodsOver(Arrays.asList(orders), new Yodo1OpsCallback() {
            @Override
            public void onResult(Yodo1OpsCallback.ResultCode resultCode, String msg) {
                if (resultCode == Yodo1OpsCallback.ResultCode.Success) {
                    YLog.i("Yodo1PayHelper , 通知发货 >>>>> success");
                    sendGoods(1, msg);
                } else {
                    YLog.i("Yodo1PayHelper , 通知发货 >>>>> fail");
                    sendGoods(-1, msg);
                }
            }
        });
    }

    public void sendGoodsFail(final String[] orders) {
        // Same gating as sendGoods, but reports delivery failure for the listed orders through
        // sendGoodsFail(int, String).
        YLog.i("Yodo1PayHelper, sendGoodsFail call ...");
        if (!isInitSuccess) {
            YLog.d("Yodo1PayHelper, 终止执行，警告: 使用支付相关接口前必须先调用init进行初始化!");
            return;
        }

        if (orders == null || orders.length <= 0) {
            YLog.d("Yodo1PayHelper, 终止执行，orders为空。");
            return;
        }

        if ("online".equals(Yodo1SdkUtils.getSdkMode())) {
            YLog.w("Yodo1PayHelper, 终止执行，警告: 网游不调用发货接口");
            return;
        }

        PaymentHelper.getInstance().netSendGoodsFail(Arrays.asList(orders), new Yodo1OpsCallback() {
            @Override
            public void onResult(Yodo1OpsCallback.ResultCode resultCode, String msg) {
                if (resultCode == Yodo1OpsCallback.ResultCode.Success) {
                    YLog.i("Yodo1PayHelper , 通知发货失败。 >>>>> success");
                    sendGoodsFail(1, msg);
                } else {
                    YLog.i("Yodo1PayHelper , 通知发货失败。 >>>>> Fail");
                    sendGoodsFail(-1, msg);
                }
            }
        });
    }

    /**
     * Adds one order to the JSON array stored under "MissOrderProductData". Repeatable items are
     * unique by order id and other items by product id, so a second pending purchase of the same
     * non-repeatable product is not added.
     */
    private void saveProductDatatoLocal(Context activity, ChannelPayInfo payInfo) {
        if (payInfo == null || TextUtils.isEmpty(payInfo.getOrderId())) {
            return;
        }

        boolean isExit = false;

        String data = Yodo1SharedPreferences.getString(activity, "MissOrderProductData");
        List<WrapChannelPayInfo> localMissProduct = getLocalMissProduct(activity);

        for (WrapChannelPayInfo info : localMissProduct) {
            // Uses the same matching rule as queryMissOrder_addAndRemove, so saving and cleanup
            // agree on which record belongs to an order.
            if (info.isRepeated() == 1 && TextUtils.equals(info.getOrderId(), payInfo.getOrderId())) {
                isExit = true;
                break;
            } else if (info.isRepeated() != 1 && TextUtils.equals(info.getProductId(), payInfo.getProductId())) {
                isExit = true;
                break;
            }
        }

        try {
            JSONArray array;
            // An empty stored value starts a new array. A corrupt one throws JSONException, and
            // nothing is written.
            if (TextUtils.isEmpty(data)) {
                array = new JSONArray();
            } else {
                array = new JSONArray(data);
            }
            if (!isExit) {
                JSONObject object = new JSONObject();
                object.put("orderId", payInfo.getOrderId());
                object.put("paytime", payInfo.getPaytime());
                object.put("isRepeat", payInfo.isRepeated());
                object.put("extras", payInfo.getExtra());
                object.put("productId", payInfo.getProductId());
                object.put("productName", payInfo.getProductName());
                object.put("productDesc", payInfo.getProductDesc());
                object.put("productPrice", payInfo.getProductPrice());
                object.put("channelFid", payInfo.getChannelFid());
                // These static values are set by trackOrderCreate, which runs before channelPay.
                // They describe the most recent order whose creation was tracked.
                object.put("paymentChannelVersion", paymentChannelVersion);
                object.put("paymentChannelCode", paymentChannelCode);
                // The server response must parse as JSON. An empty or non-JSON response throws
                // here, and the record is not saved.
                JSONObject payInfoJson = new JSONObject(payInfo.getResponse());
                if (payInfoJson.has("orderNumber")) {
                    object.put("channelOrderId", payInfoJson.optString("orderNumber"));
                }
                array.put(object);

                YLog.d("Yodo1PayHelper 已经将订单信息存储至本地 " + array.toString());

                Yodo1SharedPreferences.put(activity, "MissOrderProductData", array.toString());

            } else {
                YLog.d("Yodo1PayHelper 消耗品orderId已经存在,非消耗品productId已经存在。");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Rewrites the cached array without every entry whose orderId equals removeOrderId. Storage is
     * written only if something was removed, and nothing happens once the builder's activity is
     * gone.
     */
    private void removeProductDatatoLocal(Context context, final String removeOrderId) {
        if (Yodo1Builder.getInstance().getActivity() == null) {
            YLog.e("应用已退出");
            return;
        }
        String data = Yodo1SharedPreferences.getString(context, "MissOrderProductData");
        YLog.d("Yodo1PayHelper removeProductDatatoLocal 获取本地缓存的订单信息 " + data);
        if (TextUtils.isEmpty(data)) {
            YLog.d("本地没有缓存的漏单信息");
            return;
        }
        try {
            // The filtered array is built fresh. Entries whose orderId fails to match, including
            // ones without an orderId, are kept.
            JSONArray array = new JSONArray();
            JSONArray arr = new JSONArray(data);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject object = arr.getJSONObject(i);
                String orderId = object.optString("orderId");
                if (!TextUtils.equals(removeOrderId, orderId)) {
                    array.put(object);
                }
            }
            if (arr.length() == array.length()) {
                YLog.d("Yodo1PayHelper 没有需要移除的订单，漏单长度:" + arr.length());
            } else {
                YLog.d("Yodo1PayHelper 移除订单后漏单长度:" + array.length());
                Yodo1SharedPreferences.put(context, "MissOrderProductData", array.toString());
            }
        } catch (Exception e) {
            YLog.d("removeProductDatatoLocal", e);
        }
    }

    /**
     * Parses the cached array into WrapChannelPayInfo records. When the builder's activity is null
     * or nothing is stored, the result is an empty list.
     */
    private List<WrapChannelPayInfo> getLocalMissProduct(Context context) {
        List<WrapChannelPayInfo> channelPayInfos = new ArrayList<>();

        if (Yodo1Builder.getInstance().getActivity() == null) {
            YLog.e("应用已退出");
            return channelPayInfos;
        }

        String data = Yodo1SharedPreferences.getString(context, "MissOrderProductData");
        YLog.d("Yodo1PayHelper 获取本地缓存的订单信息 " + data);
        if (TextUtils.isEmpty(data)) {
            YLog.d("本地没有缓存的漏单信息");
            return channelPayInfos;
        }

        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                // An element that is not a JSON object fails this cast. The outer catch then
                // returns only the records parsed so far.
                JSONObject jsonObject = (JSONObject) array.get(i);
                WrapChannelPayInfo info = new WrapChannelPayInfo();
                // A field error is logged and the partly filled record is still added to the list.
                try {
                    info.setOrderId(jsonObject.optString("orderId"));
                    info.setPaytime(jsonObject.optLong("paytime"));
                    info.setExtra(jsonObject.optString("extras"));
                    info.setProductId(jsonObject.optString("productId"));
                    info.setProductName(jsonObject.optString("productName"));
                    info.setProductDesc(jsonObject.optString("productDesc"));
                    info.setProductPrice(jsonObject.optDouble("productPrice"));
                    // Records without "isRepeat" count as repeatable (1), so they match by order
                    // id in cleanup.
                    info.setIsRepeated(jsonObject.optInt("isRepeat", 1));
                    info.setChannelFid(jsonObject.optString("channelFid"));
                    info.paymentChannelCode = jsonObject.optString("paymentChannelCode");
                    info.paymentChannelVersion = jsonObject.optString("paymentChannelVersion");

                    // The response is rebuilt as JSON. Keys not written by saveProductDatatoLocal,
                    // such as the two key fields, come back as empty strings.
                    JSONObject jsonObjectRes = new JSONObject();
                    jsonObjectRes.put("orderNumber", jsonObject.optString("channelOrderId"));
                    jsonObjectRes.put("privateKey", jsonObject.optString("privateKey"));
                    jsonObjectRes.put("publicKey", jsonObject.optString("publicKey"));
                    info.setResponse(jsonObjectRes.toString());

                } catch (Exception e) {
                    YLog.i("本地缓存出错,index:" + i + " info:" + jsonObject, e);
                }
                channelPayInfos.add(info);
            }
        } catch (Exception e) {
            YLog.d("[Yodo1PayHelper]", e);
        }

        return channelPayInfos;
    }

    @Override
    public final void purchased(int code, String orderId, ProductData productData, PayType payType) {
        // The game is notified first. Then code 1 syncs the order status with the server, 203 is
        // tracked as a pending order, and any other code, including cancels, is tracked as an
        // error.
        if (listener != null) {
            listener.purchased(code, orderId, productData, payType);
        }
        switch (code) {
            case 1:
                PaymentHelper.getInstance().syncOrderStatusForSdk(new String[]{orderId}, null);
                break;
            case 203:
                trackMissOrder(code, productData, payType);
                break;
            default:
                // 其他错误状态
                trackError(code, productData, payType);
                break;
        }
    }

    /**
     * Forwards the product query result to the game's listener when one is set.
     */
    @Override
    public final void queryProductInfo(int code, List<ProductData> products) {
        if (listener != null) {
            listener.queryProductInfo(code, products);
        }
    }

    /**
     * Final missed-order report. For code 1 with orders, each order is cached in orderInfo for
     * item-received tracking and all order ids are synced with the server in one call. The game is
     * then notified and replace events are tracked.
     */
    private void queryMissOrder(int code, HashMap<String, ProductData> products) {
        List<ProductData> datas = new ArrayList<>();
        List<String> orders = new ArrayList<>();
        // Products are sent only with code 1. Any other code notifies the game with an empty list.
        if (code == 1 && products != null && !products.isEmpty()) {
            Set<Map.Entry<String, ProductData>> entries = products.entrySet();
            for (Map.Entry<String, ProductData> entry : entries) {
                ProductData value = entry.getValue();
                String key = entry.getKey();

                datas.add(value);
                orders.add(key);

                //track 缓存
                ChannelPayInfo channelPayInfo = new ChannelPayInfo();
                channelPayInfo.setOrderId(value.getOrderId());
                channelPayInfo.setProductId(value.getProductId());
                channelPayInfo.setProductName(value.getProductName());
                channelPayInfo.setProductPrice(value.getProductPrice());
                channelPayInfo.setIsRepeated(value.isRepeated());
                channelPayInfo.setCurrency(value.getCurrency());
                channelPayInfo.setChannelFid(value.getChannelFid());

                // Lets trackOrderReceived send item-received events for recovered orders once the
                // game confirms delivery.
                orderInfo.put(key, channelPayInfo);//track 缓存
            }
            String[] ord = new String[orders.size()];
            for (int i = 0; i < orders.size(); i++) {
                ord[i] = orders.get(i);
            }
            PaymentHelper.getInstance().syncOrderStatusForSdk(ord, null);
        }
        // ✓ 查询结束通知
        if (listener != null) {
            listener.queryMissOrder(code, datas);
        }

        //track miss to replace
        trackReplaceOrder(code, datas);
    }

    /**
     * Forwards to the game's listener only. The private overload above does the syncing and
     * tracking.
     */
    @Override
    public final void queryMissOrder(int code, List<ProductData> products) {
        if (listener != null) {
            listener.queryMissOrder(code, products);
        }
    }

    /**
     * Forwards restore results to the game's listener when one is set.
     */
    @Override
    public final void restorePurchased(int code, List<ProductData> products) {
        if (listener != null) {
            listener.restorePurchased(code, products);
        }
    }

    /**
     * Forwards verification results to the game's listener when one is set.
     */
    @Override
    public void inAppVerifyPurchased(int code, List<ProductData> products) {
        if (listener != null) {
            listener.inAppVerifyPurchased(code, products);
        }
    }

    /**
     * Forwards subscription results and the device-time value to the game's listener.
     */
    @Override
    public void querySubscriptions(int code, long serverTime, List<ProductData> subscriptions) {
        if (listener != null) {
            listener.querySubscriptions(code, serverTime, subscriptions);
        }
    }

    /**
     * Forwards the delivery-confirmation result, 1 or -1, to the game's listener.
     */
    @Override
    public void sendGoods(int code, String message) {
        if (listener != null) {
            listener.sendGoods(code, message);
        }
    }

    /**
     * Forwards the delivery-failure report's result, 1 or -1, to the game's listener.
     */
    @Override
    public void sendGoodsFail(int code, String message) {
        if (listener != null) {
            listener.sendGoodsFail(code, message);
        }
    }

    private void showLoading(final Activity activity) {
        // The lock is taken before the needShowLoading check, so turning the dialog off does not
        // turn off the lock.
        lock();
        if (!needShowLoading) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UIUtils.showLoadingDialog(activity);
            }
        });
    }

    private void hideLoading(final Activity activity) {
        // Every result path in pay and channelPay calls this, and that is what releases the lock
        // for the next public pay call.
        unlock();
        if (!needShowLoading) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UIUtils.hideLoadingDialog(activity);
            }
        });
    }

    /**
     * Set by trackOrderCreate and read by the cache writer and the tracking events. Until an order
     * is created they are empty strings.
     */
    private static String paymentChannelVersion = "";
    private static String paymentChannelCode = "";

    /**
     * Sends the order-request event and caches channelPayInfo under orderId in orderInfo. Result
     * value 1 counts as success. It also records this channel's SDK version and code for later
     * events.
     */
    private void trackOrderCreate(String orderId, Yodo1OpsCallback.ResultCode resultCode, ChannelPayInfo channelPayInfo, String payChannelCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (resultCode.value() == 1) {
                jsonObject.put("result", "success");
            } else {
                jsonObject.put("result", "fail");
            }
            // Looks up the adapter without a null check. pay is only reached for codes whose
            // adapter startPay found.
            paymentChannelVersion = ChannelAdapterFactory.getInstance().getChannelAdapter(payChannelCode).getSDKVersion();
            paymentChannelCode = payChannelCode;
            jsonObject.put("paymentChannelVersion", ChannelAdapterFactory.getInstance().getChannelAdapter(payChannelCode).getSDKVersion() + "");
            jsonObject.put("paymentChannelCode", payChannelCode + "");
            jsonObject.put("channelItemCode", channelPayInfo.getChannelFid() + "");
            jsonObject.put("itemCode", channelPayInfo.getProductId() + "");
            jsonObject.put("itemName", channelPayInfo.getProductName() + "");
            jsonObject.put("itemType", channelPayInfo.isRepeated() + "");
            jsonObject.put("itemPrice", channelPayInfo.getProductPrice() + "");
            jsonObject.put("itemCurrency", channelPayInfo.getCurrency() + "");

            YLog.d(" Yodo1PayHelper  track event : " + SENSOR_ORDER_REQUEST);
            // The order is cached whether creation succeeded or failed, so orderInfo can keep
            // entries for orders that were never paid.
            orderInfo.put(orderId, channelPayInfo);//track 缓存
            Yodo1Sensor.track(SENSOR_ORDER_REQUEST, jsonObject);
        } catch (JSONException e) {
            YLog.d(" Yodo1PayHelper  track order_Request error : " + e.getMessage());
        }
    }

    /**
     * Sends an order-error event. Product fields are added only when productData is not null, and
     * the channel error is added only when one was recorded.
     */
    private void trackError(int yodo1ErrorCode, ProductData productData, PayType payType) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (productData != null) {
                jsonObject.put("itemCode", productData.getProductId() + "");
                jsonObject.put("itemName", productData.getProductName() + "");
                jsonObject.put("itemType", productData.isRepeated() + "");
                jsonObject.put("itemPrice", productData.getProductPrice() + "");
                jsonObject.put("itemCurrency", productData.getCurrency() + "");
                jsonObject.put("channelItemCode", productData.getChannelFid() + "");
                jsonObject.put("paymentChannelVersion", paymentChannelVersion + "");
                jsonObject.put("paymentChannelCode", paymentChannelCode + "");
            }
            jsonObject.put("yodo1ErrorCode", yodo1ErrorCode + "");
            if (channelErrorCode != null) {
                jsonObject.put("channelErrorCode", channelErrorCode + "");
            }

            YLog.d(" Yodo1PayHelper  track event : " + SENSOR_ORDER_ERROR);
            Yodo1Sensor.track(SENSOR_ORDER_ERROR, jsonObject);
        } catch (JSONException e) {
            YLog.d(" Yodo1PayHelper track order error to sensor: " + e.getMessage());
        }
    }


    /**
     * Sends an item-received event for each delivered order found in orderInfo, then removes it so
     * it is reported once. Ids not in the cache are only logged.
     */
    public void trackOrderReceived(String[] orders) {
        synchronized (orderInfo) {
            Set<String> ods = orderInfo.keySet();
            // With an empty cache or a null array, nothing is tracked.
            if (ods.isEmpty() || orders == null) {
                YLog.d("  Yodo1PayHelper order is null or empty");
                return;
            }
            // Walks the array from last to first. An id listed twice is tracked once, because the
            // first match removes it from the cache.
            for (int i = orders.length - 1; i >= 0; i--) {
                if (ods.contains(orders[i])) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        if (orderInfo.get(orders[i]) != null) {
                            jsonObject.put("itemCode", orderInfo.get(orders[i]).getProductId() + "");
                            jsonObject.put("itemName", orderInfo.get(orders[i]).getProductName() + "");
                            jsonObject.put("itemType", orderInfo.get(orders[i]).isRepeated() + "");
                            jsonObject.put("itemPrice", orderInfo.get(orders[i]).getProductPrice() + "");
                            jsonObject.put("itemCurrency", orderInfo.get(orders[i]).getCurrency() + "");
                            jsonObject.put("channelItemCode", orderInfo.get(orders[i]).getChannelFid() + "");
                            jsonObject.put("paymentChannelVersion", paymentChannelVersion + "");
                            jsonObject.put("paymentChannelCode", paymentChannelCode + "");
                        }

                        YLog.d(" Yodo1PayHelper  track event : " + SENSOR_ORDER_ITEM_RECEIVED);
                        Yodo1Sensor.track(SENSOR_ORDER_ITEM_RECEIVED, jsonObject);
                        orderInfo.remove(orders[i]);
                    } catch (JSONException e) {
                        YLog.d("  Yodo1PayHelper track order received to sensor:  " + e.getMessage());
                    }
                } else {
                    YLog.d("  Yodo1PayHelper 待收货 orderId 不存在 ：" + orders[i]);
                }
            }
        }
    }

    /**
     * Sends the pending-order event for code 203 results. Product fields are added only when
     * productData is not null.
     */
    private void trackMissOrder(int yodo1ErrorCode, ProductData productData, PayType payType) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (productData != null) {
                jsonObject.put("itemCode", productData.getProductId() + "");
                jsonObject.put("itemName", productData.getProductName() + "");
                jsonObject.put("itemType", productData.isRepeated() + "");
                jsonObject.put("itemPrice", productData.getProductPrice() + "");
                jsonObject.put("itemCurrency", productData.getCurrency() + "");
                jsonObject.put("channelItemCode", productData.getChannelFid() + "");
                jsonObject.put("paymentChannelVersion", paymentChannelVersion + "");
                jsonObject.put("paymentChannelCode", paymentChannelCode + "");
            }

            YLog.d(" Yodo1PayHelper  track event : " + SENSOR_ORDER_MISS_ORDER);
            Yodo1Sensor.track(SENSOR_ORDER_MISS_ORDER, jsonObject);
        } catch (JSONException e) {
            YLog.d(" Yodo1PayHelper track miss order  to sensor: " + e.getMessage());
        }
    }

    /**
     * Sends one replace-order event per recovered product. The same JSONObject is reused and its
     * item fields are overwritten for each product, while result stays the same. An empty or null
     * list sends nothing.
     */
    private void trackReplaceOrder(int code, List<ProductData> productData) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (code == 1) {
                jsonObject.put("result", "success");
            } else {
                jsonObject.put("result", "fail");
            }
            if (productData != null && productData.size() > 0) {
                for (int i = 0; i < productData.size(); i++) {
                    jsonObject.put("itemCode", productData.get(i).getProductId() + "");
                    jsonObject.put("itemName", productData.get(i).getProductName() + "");
                    jsonObject.put("itemType", productData.get(i).isRepeated() + "");
                    jsonObject.put("itemPrice", productData.get(i).getProductPrice() + "");
                    jsonObject.put("itemCurrency", productData.get(i).getCurrency() + "");
                    jsonObject.put("channelItemCode", productData.get(i).getChannelFid() + "");

                    YLog.d(" Yodo1PayHelper  track event : " + SENSOR_ORDER_REPLACE_ORDER);
                    Yodo1Sensor.track(SENSOR_ORDER_REPLACE_ORDER, jsonObject);
                }
            }

        } catch (JSONException e) {
            YLog.d(" Yodo1PayHelper track replace order  to sensor: " + e.getMessage());
        }
    }

    /**
     * Affects only the dialog. The pay lock is still taken and released on each order.
     */
    public void setNeedShowLoading(boolean isShow) {
        needShowLoading = isShow;
    }

    /**
     * Cache record type that keeps the payment channel code and version stored with each local
     * order. Only getLocalMissProduct fills these two fields.
     */
    public static class WrapChannelPayInfo extends ChannelPayInfo {
        public String paymentChannelVersion;
        public String paymentChannelCode;
    }

}

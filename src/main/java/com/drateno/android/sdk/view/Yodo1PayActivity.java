/*
 * Shows a cashier screen at the bottom of the display where the player picks a payment method for
 * one product and starts the payment. onCreate reads the product, extra data, allowed pay types
 * and orientation from the intent extras; initConfig turns the pay types into a list of options,
 * keeping only those with a loaded channel adapter, and initView hands that list to the grid
 * adapter and wires the buttons. Every way out reports to Yodo1PayHelper: cancel and back send
 * code 2, a missing product or unknown method sends code 0, and the pay button calls startPay and
 * closes the screen once a payment has been started or has failed. Touches outside the window are
 * consumed, so the screen stays open.
 */
package com.drateno.android.sdk.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;

import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.helper.ProductData;
import com.drateno.android.sdk.helper.Yodo1PayHelper;
import com.drateno.android.sdk.view.Yodo1CashierGridViewAdapter.PayTypeBean;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.Yodo1PayViewCallback;
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.ToastUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1NetWorkUtils;

import java.util.ArrayList;

public class Yodo1PayActivity extends Activity {

    /**
     * Time in milliseconds of the last accepted pay click; callPay ignores clicks less than 1000
     * ms after it.
     */
    private long clickPayTime = 0;//最后一次点击支付 时间，防连点处理。

    private ProductData productData;

    private String game_extra;
    private int orientation;

    private int[] arr_payTypes;

    /**
     * Filled by initConfig and passed to the grid adapter in initView, so initConfig has to run
     * first or the grid shows no options.
     */
    private ArrayList<PayTypeBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            // The expected extras are "ProductData" (a Serializable), "game_extra", "type" (an int
            // array of PayType values) and "orientation".
            productData = (ProductData) bundle.getSerializable("ProductData");

            if (productData != null) {
                YLog.d("Yodo1PayActivity productData : " + productData.toString());
            }

            game_extra = bundle.getString("game_extra");

            arr_payTypes = bundle.getIntArray("type");

            orientation = bundle.getInt("orientation");

            // getInt gives 0 for a missing key, which is not ORIENTATION_PORTRAIT, so a missing or
            // any non-portrait value locks the screen to landscape.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }


            // With no list, or an empty one, the options default to alipay then wechat, still
            // subject to the loaded-channel check in initConfig.
            if (arr_payTypes == null || arr_payTypes.length == 0) {
                arr_payTypes = new int[2];
                arr_payTypes[0] = PayType.alipay.val();
                arr_payTypes[1] = PayType.wechat.val();
            }
        }

        // A null bundle leaves productData null, so this branch also covers that case and
        // guarantees arr_payTypes is set whenever initConfig runs.
        if (productData == null || TextUtils.isEmpty(productData.getProductId())) {

            YLog.e("Yodo1PayActivity, pay error... productId = null");

            // Code 0 with a null product and PayType.channel reports the failure before the screen
            // closes.
            Yodo1PayHelper.getInstance().purchased(
                    0,
                    "",
                    null,
                    PayType.channel);
            finish();

            return;
        }

        initConfig();

        setContentView(RR.layout(this, "drateno_games_layout_pay"));

        initView();

        // Full width, content height and bottom gravity pin the cashier to the bottom edge like a
        // sheet; this runs after setContentView so the window exists with its content.
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);


        // Together with onTouchEvent, this keeps a touch outside the sheet from closing the
        // screen.
        setActivityFinishOnTouchOutside(false);
    }

    private void setActivityFinishOnTouchOutside(boolean finish) {
        this.setFinishOnTouchOutside(finish);
    }

    private void initConfig() {
        // Options keep the order of the requested array; values with no matching PayType branch,
        // or whose channel is not loaded, are skipped, a repeated value adds the option again, and
        // the list can end up empty.
        for (int i = 0; i < arr_payTypes.length; i++) {
            if (arr_payTypes[i] == PayType.alipay.val() && isChannelLoaded(PayType.alipay)) {
                PayTypeBean payType = new PayTypeBean();
                payType.image = RR.drawable(this, "drateno_sdk_cashier_paytype_icon_alipay");
                payType.name = RR.stringTo(this, "drateno_string_cashier_paytype_name_alipay");
                payType.payType = Yodo1PayViewCallback.Platform.ALIPAY;

                data.add(payType);
            } else if (arr_payTypes[i] == PayType.wechat.val() && isChannelLoaded(PayType.wechat)) {
                PayTypeBean payType = new PayTypeBean();
                payType.image = RR.drawable(this, "drateno_sdk_cashier_paytype_icon_wechat");
                payType.name = RR.stringTo(this, "drateno_string_cashier_paytype_name_wechat");
                payType.payType = Yodo1PayViewCallback.Platform.WECHAT;

                data.add(payType);
            } else if (arr_payTypes[i] == PayType.carriers.val() && isChannelLoaded(PayType.carriers)) {
                PayTypeBean payType = new PayTypeBean();
                payType.image = RR.drawable(this, "drateno_sdk_cashier_paytype_icon_carriers");
                payType.name = RR.stringTo(this, "drateno_string_cashier_paytype_name_carriers");
                payType.payType = Yodo1PayViewCallback.Platform.CARRIER;

                data.add(payType);
            } else if (arr_payTypes[i] == PayType.channel.val() && isChannelLoaded(PayType.channel)) {
                PayTypeBean payType = new PayTypeBean();
                payType.image = RR.drawable(this, "drateno_sdk_cashier_paytype_icon_channel");
                payType.name = RR.stringTo(this, "drateno_string_cashier_paytype_name_channel");
                payType.payType = Yodo1PayViewCallback.Platform.CHANNEL;

                data.add(payType);
            }
        }
    }

    private boolean isChannelLoaded(PayType payType) {
        // A type counts as available only when the helper returns a non-empty channel code and the
        // factory returns an adapter for it; a null or empty code short-circuits to false.
        String pc = Yodo1PayHelper.getInstance().getPayChannelCode(this, payType);
        ChannelAdapterBase channelSDK = null;
        if (!TextUtils.isEmpty(pc)) {
            channelSDK = ChannelAdapterFactory.getInstance().getChannelAdapter(pc);
        }

        if (channelSDK != null)
            return true;
        return false;
    }

    private void initView() {
        ImageButton btn_cancel = (ImageButton) findViewById(RR.id(this, "cashier_btn_exit"));
        Button btn_pay = (Button) findViewById(RR.id(this, "btn_cashier_pay"));
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports code 2 with no product and closes the screen.
                Yodo1PayHelper.getInstance().purchased(
                        2,
                        "",
                        null,
                        PayType.channel);
                finish();
            }
        });

        Yodo1PayCashierGridView gv_btns = (Yodo1PayCashierGridView) findViewById(RR.id(this, "cashier_gv_btns"));

        final Yodo1CashierGridViewAdapter adapter = new Yodo1CashierGridViewAdapter(Yodo1PayActivity.this, data);
        gv_btns.setAdapter(adapter);
        // Item clicks only log; the chosen method is read from the adapter with getPayType when
        // the pay button is pressed.
        gv_btns.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                YLog.i("item click, index = " + index);
            }
        });
        // Colour 0 makes the grid's selection highlight transparent.
        gv_btns.setSelector(new ColorDrawable(0));

        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen stays open when callPay returns false, which happens for a throttled
                // click or when there is no network.
                if (callPay(adapter.getPayType())) {
                    finish();
                }
            }
        });
    }

    private boolean callPay(Yodo1PayViewCallback.Platform platform) {

        // Example: a click accepted at 10000 ms followed by one at 10800 ms gives 800 < 1000, so
        // the second click is ignored and the screen stays open.
        if (System.currentTimeMillis() - clickPayTime < 1000) {
            return false;
        }

        // The timestamp is updated before the network check, so a click rejected for lack of
        // network also starts a new 1000 ms wait.
        clickPayTime = System.currentTimeMillis();

        if (!Yodo1NetWorkUtils.isNetworkConnected(this)) {
            ToastUtils.showToast(this, RR.stringTo(this, "drateno_string_network_error"));
            return false;
        }

        PayType payType = null;
        // Maps the adapter's Platform to the PayType the helper expects; a null or unmatched
        // platform leaves payType null and takes the error branch.
        if (platform == Yodo1PayViewCallback.Platform.ALIPAY) {
            payType = PayType.alipay;
        } else if (platform == Yodo1PayViewCallback.Platform.WECHAT) {
            payType = PayType.wechat;
        } else if (platform == Yodo1PayViewCallback.Platform.CHANNEL) {
            payType = PayType.channel;
        } else if (platform == Yodo1PayViewCallback.Platform.CARRIER) {
            payType = PayType.carriers;
        }
        if (payType != null) {
            try {
                // An exception from startPay is reported as purchase code 0, and the method still
                // returns true, so the screen closes.
                YLog.e("Yodo1PayActivity, callPay, payType = " + payType);
                Yodo1PayHelper.getInstance().startPay(this, payType, productData, game_extra);
            } catch (Exception e) {
                e.printStackTrace();
                Yodo1PayHelper.getInstance().purchased(
                        0,
                        "",
                        productData,
                        payType);
            }
        } else {
            YLog.e("Yodo1PayActivity, error, payType = unknown");
            // An unknown method reports code 0 with no product and closes the screen; the method
            // still returns true.
            Yodo1PayHelper.getInstance().purchased(
                    0,
                    "",
                    null,
                    PayType.channel);
            finish();
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // Back reports code 2 and finishes directly instead of calling super, the same as the
        // cancel button.
        Yodo1PayHelper.getInstance().purchased(
                2,
                "",
                null,
                PayType.channel);
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the initial ACTION_DOWN is tested; a press outside the window is consumed so it
        // does not reach the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isOutOfBounds(this, event))
                return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOutOfBounds(Activity context, MotionEvent event) {

        // Event coordinates are relative to this window, so a negative value or one past the decor
        // view's size lies outside it.
        final int x = (int) event.getX();
        final int y = (int) event.getY();

        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();

        final View decorView = context.getWindow().getDecorView();

        // The slop widens the window by a margin: with width 1080 and slop 16, x = 1100 exceeds
        // 1096 and is outside, while x = -10 is not below -16 and counts as inside.
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));

    }
}

/*
 * Static facade over the Yodo1ImpubicProtectHelper singleton: every method forwards to it, and the
 * constants name numeric codes for play-time and payment limits. The helper is set up through
 * three different init overloads: init(appKey) directly, indentifyUser calling the no-argument
 * init before identification, and createImpubicProtectSystem calling init(age) before creating the
 * system. Play-time tracking needs its listener set before the keeper starts, and
 * startPlaytimeKeeper does both in that order.
 */
package com.drateno.android.sdk.open;

import android.app.Activity;

import com.drateno.android.sdk.callback.Yodo1ImpubicProtectListener;
import com.drateno.android.sdk.callback.Yodo1IndentifyUserCallback;
import com.drateno.android.sdk.callback.Yodo1PaymentLimitCallback;
import com.drateno.android.sdk.callback.Yodo1QueryImpubicProtectConfigCallback;
import com.drateno.android.sdk.callback.Yodo1QueryPlayerRemainingCallback;
import com.drateno.android.sdk.helper.ProductData;
import com.drateno.android.sdk.helper.Yodo1ImpubicProtectHelper;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;

/**
 * Holds no state of its own; all values live in the helper singleton.
 */
public class Yodo1ImpubicProtect {
	
    /** 累计登录时长达到上限（游戏） */
    public static final int ERROR_TIMEOVER_UPPER_LIMIT = 2101;
    
    /** 累计登录时长达到上限（访客） */
    public static final int ERROR_TIMEOVER_GUEST = 2444;
    
    /** 非游戏时间段不可以登录游戏。 */
    public static final int ERROR_TIME_OVER_NOGAMES_HOURS = 3101;
    
    /** 支付限制（访客）。 */
    public static final int ERROR_PAYMENT_BAN_GUEST = 4444;
    
    /** 本月(暫取自然月)累計儲值達到上限。 */
    public static final int ERROR_PAYMENT_UPPER_LIMIT_TOTAL = 4211;
    
    /** 首次實名認證時儲值達到上限。 */
    public static final int ERROR_PAYMENT_UPPER_LIMIT_PER = 4311;
    
    /** 儲值抑製時間内禁止充值。 */
    public static final int ERROR_PAYMENT_HOLD_BACK = 4411;
    
    public static void init(String appKey)
    {
    	// Passes the app key to the helper; indentifyUser and createImpubicProtectSystem call
    	// other init overloads on the same instance.
    	Yodo1ImpubicProtectHelper.getInstance().init(appKey);
    }

    /**
     * 待实名认证用户身份。
     * 
     * @param activity　首次调用该接口的Activity对象
     * @param player 玩家的唯一标识（如用userId）
     * @param indentifyUserCallback 实名认证回调接口。
     */
    public static void indentifyUser(Activity activity,String player,Yodo1IndentifyUserCallback indentifyUserCallback)
    {
    	// The parameterless init runs on every call, before the identification request is
    	// forwarded with the activity and player.
    	Yodo1ImpubicProtectHelper.getInstance().init();
    	Yodo1ImpubicProtectHelper.getInstance().indentifyUser(activity, player, indentifyUserCallback);
    }
    
    /**
     * 创建未成年人保护系统。
     * 
     * @param activity　首次调用该接口的Activity对象
     * @param age 玩家年龄。
     * @param listener 成功、失败回调接口。
     */
    public static void createImpubicProtectSystem(Activity activity,int age, Yodo1ResultCallback listener)
    {
    	// The age goes to the helper's init first, then the system is created with the activity
    	// and listener.
    	Yodo1ImpubicProtectHelper.getInstance().init(age);
    	Yodo1ImpubicProtectHelper.getInstance().initImpubicProtectSystem(activity, listener);
    }
    
    /**
     * 启动时长统计。
     * 
     * 调用该接口，计时开始
     */
    public static void startPlaytimeKeeper(Activity activity,Yodo1ImpubicProtectListener listener)
    {
    	// The listener is set before startPlaytimeKeeper so it is already in place when timing
    	// begins.
    	Yodo1ImpubicProtectHelper.getInstance().setListener(listener);
    	Yodo1ImpubicProtectHelper.getInstance().startPlaytimeKeeper();
    }
    
    /**
     * 购买验证。
     * 
     * @param productData 商品参数。
     * @param callBack 金额验证回调接口。
     */
    public static void verifyPaymentAmount(ProductData productData,Yodo1PaymentLimitCallback callBack)
    {
    	// Only the product's price is used, so this is the same check as passing getProductPrice()
    	// to the double overload; a null productData throws here.
    	verifyPaymentAmount(productData.getProductPrice(), callBack);
    }
    
    /**
     * 购买验证。
     * 
     * @param price 商品金额。
     * @param callBack 金额验证回调接口。
     */
    public static void verifyPaymentAmount(double price,Yodo1PaymentLimitCallback callBack)
    {
    	Yodo1ImpubicProtectHelper.getInstance().verifyPaymentAmount(price, callBack);
    }
    
    public static void queryPlayerRemainingTime(Yodo1QueryPlayerRemainingCallback callback)
    {
    	// Time and cost queries share the Yodo1QueryPlayerRemainingCallback type;
    	// queryPlayerRemainingCost below asks for cost.
    	Yodo1ImpubicProtectHelper.getInstance().queryPlayerRemainingTime(callback);
    }
    
    public static void queryPlayerRemainingCost(Yodo1QueryPlayerRemainingCallback callback)
    {
    	Yodo1ImpubicProtectHelper.getInstance().queryPlayerRemainingCost(callback);
    }
    
    public static  Yodo1ImpubicProtectHelper.Indentify getSystemType()
    {
    	return Yodo1ImpubicProtectHelper.getInstance().getIndentifySystemType();
    }
    
    /**
     * 剩余游戏时间回调间隔。
     * 
     * @param iSecond 时间间隔，单位秒。
     */
    public static void setPlaytimeNotifyTime(long iSecond)
    {
    	// For example, 300 asks for a remaining-time callback every five minutes.
    	Yodo1ImpubicProtectHelper.getInstance().setPlayTimerNotifyTime(iSecond);
    }
    
    /**
     * 获取未成年保护配置信息。
     */
    public static void queryImpubicProtectConfig(Yodo1QueryImpubicProtectConfigCallback callback)
    {
    	Yodo1ImpubicProtectHelper.getInstance().queryImpubicProtectInfo(callback);
    }
    
    public static boolean isGuestMode()
    {
    	// Read straight from the helper singleton, with no request made.
    	return Yodo1ImpubicProtectHelper.getInstance().isGuestMode();
    }
}

package com.drateno.android.sdk.open;

import android.app.Activity;

import com.drateno.android.sdk.callback.Yodo1PurchaseListener;
import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.exception.ProductNotFindException;
import com.drateno.android.sdk.helper.ProductData;
import com.drateno.android.sdk.helper.Yodo1PayHelper;
import com.drateno.sdk.kit.YLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** 
 * 提供支付相关功能。
 */
@SuppressWarnings("deprecation")
public class Yodo1Purchase {
	private static final String TAG = "[Yodo1Purchase] ";
	/**
	 * Minimum gap in milliseconds between pay calls. A call within 3000 ms of the last accepted
	 * one is dropped without any callback.
	 */
	private static final long CALLTAME_MAX = 3000l;

	private static Yodo1PayHelper helper = Yodo1PayHelper.getInstance();
	
	/**
	 * Shared by every pay variant, so a call to one overload also blocks the others for 3000 ms.
	 * It is not synchronized.
	 */
	private static long callTime = 0l;

	/** 
	 * 设置支付回调监听器。
	 * 
	 * @param activity 表示游戏主Activity的对象。
	 * @param listener 表示设置的Yodo1支付监听器对象。
	 */
	public static void setListener(Activity activity, Yodo1PurchaseListener listener) {
		YLog.d(TAG + "The setListener method is called ...");
		helper.init(activity, listener);
	}

	/** 
	 * 进行商品购买。
	 * 
	 * @param activity 表示游戏主Activity的对象。
	 * @param productId 表示商品的唯一标识。
	 */
	public static void pay(Activity activity, String productId) {
		// Passes a null pay-type list and a discount of 0, which means no discount.
		pay(activity, null, productId, 0);
	}
	
	/** 
	 * 进行商品购买。
	 * 
	 * @param activity 表示游戏主Activity的对象。
	 * @param discount 商品的折扣。
	 * @param productId 表示商品的唯一标识。
	 */
	public static void pay(Activity activity, String productId, double discount) {
		pay(activity, null, productId, discount);
	}

	/** 
	 * 进行商品购买。
	 * 
	 * @param activity 表示游戏主Activity的对象。
	 * @param payType 表示使用的支付渠道类型。
	 * @param productId 表示商品的商品唯一标识。
	 * @param extra 表示游戏扩展参数。
	 */
	public static void pay(Activity activity, String productId, PayType payType, String extra) {
		long nowTime = System.currentTimeMillis();
		// The wall clock is used, so moving the device clock backwards makes the difference
		// negative and blocks calls until it catches up.
		if(((nowTime - callTime) < CALLTAME_MAX)){
			YLog.d("Yodo1PayHelper, repeatClick ...");
			return;
		}
		callTime = System.currentTimeMillis();
		
		YLog.i(TAG + "call Yodo1PurchaseLocal pay ...");
		
		try {
			// Build is only a check here: a missing product is logged, the result is discarded,
			// and the payment still goes ahead.
			ProductData.build(productId);
		} catch (ProductNotFindException e) {
			e.printStackTrace();
		}

		List<PayType> payTypeList = new ArrayList<PayType>();
		payTypeList.add(payType);
		// The discount is always 0 on this path.
		helper.pay(activity, payTypeList, productId, 0D, extra, true);
	}

	/** 
	 * 进行商品购买。
	 * 
	 * @param activity 表示游戏主Activity的对象。
	 * @param payTypes 表示使用的支付渠道类型列表。
	 * @param productId 表示商品的商品唯一标识。
	 */
	public static void pay(Activity activity, List<PayType> payTypes, String productId) {
		long nowTime = System.currentTimeMillis();
		if(((nowTime - callTime) < CALLTAME_MAX)){
			YLog.d("Yodo1PayHelper, repeatClick ...");
			return;
		}
		callTime = System.currentTimeMillis();
		
		helper.pay(activity, payTypes, productId, 0D, null, true);
	}
	
	/** 
	 * 进行商品购买。
	 * 
	 * @param activity 表示游戏主Activity的对象。
	 * @param payTypes 表示使用的支付渠道类型列表。
	 * @param discount 商品的折扣。
	 * @param productId 表示商品的唯一标识。
	 */
	public static void pay(Activity activity, List<PayType> payTypes, String productId, double discount) {
		long nowTime = System.currentTimeMillis();
		if(((nowTime - callTime) < CALLTAME_MAX)){
			YLog.d("Yodo1PayHelper, repeatClick ...");
			return;
		}
		callTime = System.currentTimeMillis();
		helper.pay(activity, payTypes, productId, discount, null, true);
	}

	/** 
	 * 进行商品购买。
	 * 
	 * @param activity 表示游戏主Activity的对象。
	 * @param productId 表示商品的唯一标识。
	 * @param extra 表示游戏扩展参数。
	 */
	public static void pay(Activity activity, List<PayType> payTypes, String productId, double discount, String extra) {
		long nowTime = System.currentTimeMillis();
		if(((nowTime - callTime) < CALLTAME_MAX)){
			YLog.d("Yodo1PayHelper, repeatClick ...");
			return;
		}
		callTime = System.currentTimeMillis();
		helper.pay(activity, payTypes, productId, discount, extra, true);
	}

	/** 
	 * 进行商品折扣购买。
	 * 
	 * @param activity 表示游戏主Activity的对象。
	 * @param productId 表示商品的唯一标识。
	 * @param discount 商品的折扣。
	 * @param payType 表示使用的支付渠道类型。
	 * @param extra 表示游戏扩展参数。
	 */
	public static void discountPay(Activity activity, String productId, double discount, PayType payType, String extra) {
		long nowTime = System.currentTimeMillis();
		if(((nowTime - callTime) < CALLTAME_MAX)){
			YLog.d("Yodo1PayHelper, repeatClick ...");
			return;
		}
		
		callTime = System.currentTimeMillis();

		YLog.i("call Yodo1PurchaseLocal discountPay ...");

		/*
		 * discount = 0 表示无折扣 
		 * discount = 0.85 折上折 
		 * discount = 0.5 半价
		 */
		try {
			// Only the product data built here gets the reduced price; helper.pay receives the
			// productId and the raw discount.
			ProductData productData = ProductData.build(productId);
			// A discount of 0 means no discount, not free. 0.85 means 85% of the price.
			if (discount != 0) {
				double price = productData.getProductPrice();
				// The product is rounded half-up to 2 decimals through its string form, for
				// example 9.99 × 0.85 = 8.4915, which becomes 8.49.
				BigDecimal bg = new BigDecimal((price * discount) + "").setScale(2, BigDecimal.ROUND_HALF_UP);
				productData.setProductPrice(bg.doubleValue());

				YLog.i("call Yodo1PurchaseLocal pay 商品原来价格： " + price);
				YLog.i("call Yodo1PurchaseLocal pay 商品折扣后价格： " + bg.doubleValue());
			}
		} catch (ProductNotFindException e) {
			e.printStackTrace();
		}

		List<PayType> payTypeList = new ArrayList<PayType>();
		payTypeList.add(payType);
		helper.pay(activity, payTypeList, productId, discount, extra, true);
	}

	/** 
	 * 交易完成，发送通知到服务端。
	 * 
	 * @param orderIds 表示完成购买的商品订单号列表。
	 */
	public static void sendGoods(String[] orderIds) {
		YLog.d(TAG + "The sendGoods method is called ...");
		// The order is recorded as received before the server is told the goods were delivered.
		helper.trackOrderReceived(orderIds);
		helper.sendGoods(orderIds);
	}

	/** 
	 * 补发商品失败，通知订单失败。
	 * 
	 * @param orderIds 购买完成后的商品订单号列表。
	 */
	public static void sendGoodsFail(String[] orderIds) {
		// The log text names sendGoods although this method is sendGoodsFail.
		YLog.d(TAG + "The sendGoods method is called ...");
		helper.sendGoodsFail(orderIds);
	}

	/** 
	 * 查询商店商品信息。
	 * 
	 * @param activity 表示游戏主Acttivity的对象。
	 */
	public static void queryProducts(Activity activity) {
		YLog.d(TAG + "The queryProducts method is called ...");
		helper.requestProductInfo(activity,null);
	}
	
	/** 
	 * 根据商品ID查询商店商品信息。
	 * 
	 * @param activity 表示游戏主Acttivity的对象。
	 * @param productId 表示查询商品的Id。
	 */
	public static void queryProductsById(Activity activity, String productId) {
		YLog.d(TAG + "The queryProductsById method is called, productId: " + productId);
		helper.requestProductInfo(activity, productId);
	}
	
	/** 
	 * 查询丢失订单。
	 * 
	 * @param activity 表示游戏主Acttivity的对象。
	 */
	public static void queryMissOrder(Activity activity) {
		YLog.d(TAG + "The queryMissOrder method is called ...");
		helper.queryMissOrder(activity);
	}
	
	/** 
	 * 获取支付类型列表。
	 * 
	 * @param activity 表示游戏主Acttivity的对象。
	 */
	public static List<PayType> getPayTypeList(Activity activity) {
		YLog.i("call Yodo1Purchase getPayTypeList ...");
		return helper.getPayTypeList(activity);
	}
	
	/**
	 * 进行订阅查询。
	 * 
	 * @param activity 表示游戏主Acttivity的对象。
	 */
	public static void querySubscriptions(Activity activity){
		YLog.i("call Yodo1PurchaseLocal querySubscriptions ...");
		helper.querySubscriptions(activity);
	}
	
	/**
	 * 进行商品恢复查询。
	 * 
	 * @param activity 表示游戏主Acttivity的对象。
	 */
	public static boolean restoreProduct(Activity activity){
		YLog.i("call Yodo1PurchaseLocal restoreProduct ...");
		return helper.restorePurchase(activity);
	}
	
	/**
	 * 进行票据客户端验证。
	 * 
	 * @param activity 表示游戏主Acttivity的对象。
	 */
	public static void inAppVerify(Activity activity){
		YLog.i("call Yodo1PurchaseLocal inAppVerify ...");
		helper.inAppVerify(activity);
	}
}

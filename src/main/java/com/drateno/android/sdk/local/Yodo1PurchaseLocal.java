package com.drateno.android.sdk.local;

import android.app.Activity;

import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.exception.ProductNotFindException;
import com.drateno.android.sdk.helper.ProductData;
import com.drateno.android.sdk.helper.Yodo1PayHelper;
import com.drateno.sdk.kit.YLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Deprecated static purchase facade over Yodo1PayHelper; every method logs and forwards.
 */
public class Yodo1PurchaseLocal {
	private static Yodo1PayHelper helper = Yodo1PayHelper.getInstance();
	private static final long CALLTAME_MAX = 1000;
	private static long callTime = 0;

	/**
	 * Purchase the product by the payment platform.
	 * @param activity
	 * @param productCode  Your product code. This value can be got from Drateno's backend when register your in app purchase item.
	 * @param payType      Your chosen payment platform
	 * @param extraParam   Extra parameter passed on to the payment.
	 */
	@Deprecated
	public static void pay(final Activity activity, String productCode, PayType payType,
			String extraParam) {
		long nowTime = System.currentTimeMillis();
		// Debounce: a second call within 1000 ms of the last accepted pay or discountPay call is
		// dropped silently, with no callback. Both methods share callTime, so one blocks the
		// other.
		if (nowTime - callTime < CALLTAME_MAX) {
			return;
		}
		// The clock is read again rather than reusing nowTime; callTime records when the call was
		// accepted. The field is static and unsynchronised, so the debounce holds only for calls
		// on one thread.
		callTime = System.currentTimeMillis();

		YLog.i("call Yodo1PurchaseLocal pay ...");

		// The result is unused here. A missing product only prints the stack trace, and the
		// purchase still goes on to the helper.
		try {
			ProductData.build(productCode);
		} catch (ProductNotFindException e1) {
			e1.printStackTrace();
		}

		List<PayType> payTypeList = new ArrayList<PayType>();
		payTypeList.add(payType);

		// A discount of 0 is passed for a plain purchase, and the one chosen platform is wrapped
		// in a single-element list.
		helper.pay(activity, payTypeList, productCode, 0, extraParam, true);
	}

	/**
	 * Purchase the product by the payment platform.
	 * @param activity
	 * @param productCode   Your product code. This value can be got from Drateno's backend when register your in app purchase item.
	 * @param discount	    The discount of product when purchase one.
	 * @param payType       Your chosen payment platform
	 * @param extraParam    Extra parameter passed on to the payment.
	 */
	@Deprecated
	public static void discountPay(final Activity activity, String productCode,
			double discount, PayType payType, String extraParam) {
		// 限制连击
		long nowTime = System.currentTimeMillis();
		if (nowTime - callTime < CALLTAME_MAX) {
			return;
		}
		callTime = System.currentTimeMillis();

		YLog.i("call Yodo1PurchaseLocal discountPay ...");

		try {
			ProductData product = ProductData.build(productCode);
			// A discount of 0 leaves the stored price untouched. Any other value multiplies it, so
			// 0.8 means 80% of the price.
			if (discount != 0) {
				double productPrice = product.getProductPrice();
				// The product is built from the double's string form, so the BigDecimal matches
				// the printed value and not the binary expansion of the double.
				BigDecimal bg = new BigDecimal(productPrice * discount + "");
				// Rounds half up to cents. Example: 9.99 * 0.85 = 8.4915 becomes 8.49, and 1.005
				// becomes 1.01.
				bg = bg.setScale(2, BigDecimal.ROUND_HALF_UP);
				// The rounded price is written back into the ProductData built above, before the
				// helper is called. Whether the helper reads that same object depends on
				// ProductData.build.
				product.setProductPrice(bg.doubleValue());

				YLog.i("call Yodo1PurchaseLocal pay 商品原来价格： " + productPrice);
				YLog.i("call Yodo1PurchaseLocal pay 商品折扣后价格： " + bg.doubleValue());
			}
		} catch (ProductNotFindException e1) {
			e1.printStackTrace();
		}

		List<PayType> payTypeList = new ArrayList<PayType>();
		payTypeList.add(payType);

		// The raw discount factor is also forwarded, so the helper receives both the adjusted
		// product price and the factor.
		helper.pay(activity, payTypeList, productCode, discount, extraParam, true);
	}

	/**
	 * Obtain all subscriptions for current user.
	 * @param activity
	 */
	@Deprecated
	public static void querySubscriptions(Activity activity) {
		YLog.i("call Yodo1PurchaseLocal querySubscriptions ...");

		helper.querySubscriptions(activity);
	}

	/**
	 * Restore the purchase product which are currently active for current user.
	 * @param activity
	 * @return result true is the processing is coming into effect or false is not supported.
	 */
	@Deprecated
	public static boolean restoreProduct(Activity activity) {
		YLog.i("call Yodo1PurchaseLocal restoreProduct ...");

		return helper.restorePurchase(activity);
	}

	/**
	 * Query all purchased inapp for the current user.
	 * @param activity
	 */
	@Deprecated
	public static void inAppVerify(Activity activity) {
		YLog.i("call Yodo1PurchaseLocal inAppVerify ...");

		helper.inAppVerify(activity);
	}
}

/*
 * Bridges purchase-related calls from Unity to Yodo1Purchase. Each entry point first writes the
 * Unity game object and callback names into static fields of UnityYodo1Payment, so any later reply
 * goes to the pair stored last, and a newer call replaces an older one's target. Nothing further
 * happens when UnityYodo1SDK has no activity. The two purchase overloads turn an integer pay type
 * into a PayType. They send a result to Unity directly only when starting the payment throws.
 */
package com.drateno.android.sdk.unity.local;

import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.open.Yodo1Purchase;
import com.drateno.android.sdk.unity.UnityYodo1Payment;
import com.drateno.android.sdk.unity.UnityYodo1SDK;
import com.drateno.sdk.kit.YLog;

public class UnityYodo1PaymentLocal {

	public static void purchase(String iapKey, int payType, String tradeOrder, String GameObjcetName, String CallbackName) {

		YLog.i("Yodo1SDK, Unity call Android Local --- purchase ...");

		// The names are stored before the activity check, so they are replaced even when no
		// payment is started.
		UnityYodo1Payment.gameObjcetName = GameObjcetName;
		UnityYodo1Payment.callbackName = CallbackName;

		if(UnityYodo1SDK.getActivity() != null) {
			try {

				PayType yodo1PayType = PayType.channel;
				// Mapping: 1 gives wechat, 2 gives alipay, 4 gives carriers, and any other value,
				// such as 0 or 3, falls back to channel.
				switch(payType) {
					case 1 :{
						yodo1PayType = PayType.wechat;
						break;
					}

					case 2 :{
						yodo1PayType = PayType.alipay;
						break;
					}

					case 4 :{
						yodo1PayType = PayType.carriers;
						break;
					}

					default: {
						yodo1PayType = PayType.channel;
						break;
					}

				}

				Yodo1Purchase.pay(UnityYodo1SDK.getActivity(), iapKey, yodo1PayType, tradeOrder);

			} catch (Exception e) {
				e.printStackTrace();
				// Only an exception thrown while starting the payment reaches Unity from here, as
				// code 0 carrying the raw integer payType rather than the mapped PayType. A null
				// activity sends nothing.
				UnityYodo1SDK.unitySendMessage(GameObjcetName, CallbackName, UnityYodo1Payment.convertPayResultToJsonStr(0,null,"",payType));
			}
		}
	}


	/**
	 * Follows the same flow as the other overload, but forwards productPrice to discountPay. The
	 * price is logged and passed on without any check.
	 */
	public static void purchase(String iapKey, double productPrice, int payType, String tradeOrder, String GameObjcetName, String CallbackName) {

		YLog.i("Yodo1SDK, Unity call Android Local --- discountPurchase ..." + productPrice);

		UnityYodo1Payment.gameObjcetName = GameObjcetName;
		UnityYodo1Payment.callbackName = CallbackName;

		if(UnityYodo1SDK.getActivity() != null) {
			try {

				PayType yodo1PayType = PayType.channel;
				switch(payType) {
					case 1 :{
						yodo1PayType = PayType.wechat;
						break;
					}

					case 2 :{
						yodo1PayType = PayType.alipay;
						break;
					}

					case 4 :{
						yodo1PayType = PayType.carriers;
						break;
					}

					default: {
						yodo1PayType = PayType.channel;
						break;
					}

				}

				Yodo1Purchase.discountPay(UnityYodo1SDK.getActivity(), iapKey, productPrice, yodo1PayType, tradeOrder);

			} catch (Exception e) {
				e.printStackTrace();
				UnityYodo1SDK.unitySendMessage(GameObjcetName, CallbackName, UnityYodo1Payment.convertPayResultToJsonStr(0,null,"",payType));
			}
		}

	}


	/**
	 * Only records where the reply should go and starts the query. Unlike purchase, an exception
	 * here is not caught or reported to Unity.
	 */
	public static void querySubscriptions(String GameObjcetName, String CallbackName) {

		YLog.i("Yodo1SDK, Unity call Android --- querySubscriptions ...");

		UnityYodo1Payment.gameObjcetName = GameObjcetName;
		UnityYodo1Payment.callbackName = CallbackName;

		if(UnityYodo1SDK.getActivity() != null) {
			Yodo1Purchase.querySubscriptions(UnityYodo1SDK.getActivity());
		}
	}


	public static void restorePurchases(String GameObjcetName, String CallbackName) {

		YLog.i("Yodo1SDK, Unity call Android --- restorePurchases ...");

		UnityYodo1Payment.gameObjcetName = GameObjcetName;
		UnityYodo1Payment.callbackName = CallbackName;

		if(UnityYodo1SDK.getActivity() != null) {
			Yodo1Purchase.restoreProduct(UnityYodo1SDK.getActivity());
		}
	}


	public static void verifyPurchases(String GameObjcetName, String CallbackName) {

		YLog.i("Yodo1SDK, Unity call Android --- verifyPurchases ...");

		UnityYodo1Payment.gameObjcetName = GameObjcetName;
		UnityYodo1Payment.callbackName = CallbackName;

		if(UnityYodo1SDK.getActivity() != null) {
			Yodo1Purchase.inAppVerify(UnityYodo1SDK.getActivity());
		}
	}

}

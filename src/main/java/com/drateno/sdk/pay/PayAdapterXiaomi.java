/*
 * Bridges a game's purchase request to the Xiaomi game-center SDK. pay fills a MiBuyInfo with the
 * order id and the channel product code for a single unit, then starts miUniPay. It translates the
 * SDK's integer result into the shared ChannelSDKCallback convention through a wrapper that
 * delivers on the activity's UI thread. createOrderExtra supplies the Mi account uid sent with the
 * order, and needLogin and needQueryOrder both answer true.
 */
package com.drateno.sdk.pay;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.User;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.kit.YLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;

public class PayAdapterXiaomi extends PayAdapterBase {

	private static final String TAG = "[PayAdapterXiaomi] ";

	@Override
	public boolean needLogin(Activity activity) {
		return true;
	}

	@Override
	public boolean needQueryOrder(Activity activity) {
		return true;
	}

	@Override
	public void pay(final Activity activity, ChannelPayInfo payInfo,
			Element payElement, String params, User user, final ChannelSDKCallback callback) {
		final String orderId = payInfo.getOrderId();
		String productCode = payInfo.getChannelFid();

		MiBuyInfo miBuyInfo = new MiBuyInfo();
		miBuyInfo.setCpOrderId(orderId);
		miBuyInfo.setProductCode(productCode);
		miBuyInfo.setCount(1);

		YLog.d(TAG + "The pay method is called, orderId: " + orderId
				+ ", productCode: " + productCode
				+ ", params: " + params);

		// Wraps the caller's callback so every result, including the exception path, is posted to
		// the UI thread; with a null callback, results are dropped.
		final ChannelSDKCallback mCallBack = new ChannelSDKCallback() {
			@Override
			public void onResult(final int resultCode, final int errorCode, final String resultValue) {
				if (callback != null) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							callback.onResult(resultCode, errorCode, resultValue);
						}
					});
				}
			}
		};

		try {
			MiCommplatform.getInstance().miUniPay(activity, miBuyInfo,
					new OnPayProcessListener() {
						@Override
						public void finishPayProcess(int code) {
							YLog.d(TAG + "finishPayProcess, MiErrorCode: " + code);
							// result codes: 1 = success, 0 = failed, 2 = cancelled
							switch (code) {
								case 0: // 购买成功
									JSONObject jsonObject = new JSONObject();
									try {
										jsonObject.put("channelOrderId", orderId);
									} catch (JSONException e) {
										YLog.i(TAG, e);
									}
									// Success reports result 1 with a JSON body such as
									// {"channelOrderId":"A1"} for order A1, while every other
									// branch passes the bare order id.
									mCallBack.onResult(1, code, jsonObject.toString());
									break;
								case -18006:
									mCallBack.onResult(1, code, orderId);
									break;
								case -18004:
									mCallBack.onResult(2, code, orderId);
									break;
								case -18005:
									// This code keeps result 0 but reports error code 208 instead
									// of the SDK's code; the other failure branches forward the
									// raw code.
									mCallBack.onResult(0, 208, orderId);
									break;
								default:
									mCallBack.onResult(0, code, orderId);
									break;
							}
						}
					});
		} catch (Exception e) {
			// A synchronous exception from miUniPay becomes a failure with error code 0 and the
			// exception message as its value.
			mCallBack.onResult(0, 0, e.getMessage());
		}
	}

	@Override
	public String createOrderExtra(ChannelPayInfo payInfo, User user) {
		return "channelUserid=" + MiCommplatform.getInstance().getMiAccountInfo().getUid();
	}
}

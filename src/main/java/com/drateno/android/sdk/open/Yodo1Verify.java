/*
 * Checks an activation code through Yodo1VerifyHelper, sending the channel code from Yodo1Builder,
 * and reshapes the reply for Yodo1VerifyCodeCallback. On success the callback gets code 0, the
 * "reward" object and the "comment" string parsed from the message. Otherwise it gets the server's
 * error_code and error fields, or -1 and null when the message is absent or not JSON.
 */
package com.drateno.android.sdk.open;

import com.drateno.android.ops.activationcode.Yodo1VerifyHelper;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.callback.Yodo1VerifyCodeCallback;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.kit.YLog;

import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1Verify {

	public static void verifyActivationcode(String activation_code, final Yodo1VerifyCodeCallback callback) {
		YLog.i("call Yodo1Verify VerifyActivationcode ...activation_code:" + activation_code);

		String channelCode = Yodo1Builder.getInstance().getChannelCode();

		Yodo1VerifyHelper.getInstance().VerifyActivationcode(channelCode, activation_code, new Yodo1OpsCallback() {

			@Override
			public void onResult(ResultCode resultCode, String msg) {
				if(resultCode == ResultCode.Success){
					JSONObject jsonobj = null;
					String commen = "";
					// If "reward" is missing, parsing stops there and comment stays empty; if only
					// "comment" is missing, reward is kept. Either way the callback still reports
					// Success.
					try {
						JSONObject jsonObject = new JSONObject(msg);
						jsonobj = jsonObject.getJSONObject("reward");
						
						commen = jsonObject.getString("comment");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					callback.onResult(Yodo1ResultCallback.ResultCode.Success, 0, "success", jsonobj, commen);
				} else {
					
					JSONObject jsonObject = null;
					if (msg!=null) {
						try {
							jsonObject = new JSONObject(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					int errorCode = -1;
					String errorMsg = null;
					if (jsonObject!=null) {
						// optInt gives 0 and optString an empty string for missing fields, so a
						// JSON reply without them reports 0 rather than -1.
						errorCode = jsonObject.optInt("error_code");
						errorMsg = jsonObject.optString("error");
					}
					YLog.i("verifyActivationcode callback, resultCode = " + resultCode + ", errorCode = " + errorCode + ", errorMsg = " + errorMsg);
					callback.onResult(Yodo1ResultCallback.ResultCode.Failed, errorCode, errorMsg,null,"");
					
				}
				
			}
			
		});
	}
}

/*
 * Parses the Unity init config, then starts analytics with the full JSON, the game SDK with appKey
 * and regionCode, and notifications, in that order, on the current activity. Malformed JSON is
 * only printed, and none of the three steps runs.
 */
package com.drateno.android.sdk.unity.local;

import com.drateno.analytics.unity.UnityYodo1Analytics;
import com.drateno.android.sdk.open.Yodo1Game;
import com.drateno.android.sdk.unity.UnityYodo1SDK;
import com.drateno.sdk.kit.YLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityYodo1SDKLocal {

	private static final String TAG = UnityYodo1SDKLocal.class.getSimpleName();

	public static void initSDK(String sdkInitConfigJson) {

		YLog.i("Yodo1SDK, Unity call Android Local ---  UnityYodo1SDKLocal initSDK ...");

		try {

			JSONObject jsonObject = new JSONObject(sdkInitConfigJson);
			// optString returns an empty string for a missing key, so an absent appKey or
			// regionCode reaches Yodo1Game.initSDK as empty rather than null.
			String opsAppKey = jsonObject.optString("appKey");
			String opsRegionCode = jsonObject.optString("regionCode");
			UnityYodo1Analytics.initSDK(UnityYodo1SDK.getActivity(), sdkInitConfigJson);

			Yodo1Game.initSDK(UnityYodo1SDK.getActivity(), opsAppKey, opsRegionCode);

			UnityYodo1Notification.init();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}

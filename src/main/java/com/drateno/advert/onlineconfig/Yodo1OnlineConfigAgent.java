package com.drateno.advert.onlineconfig;

import android.text.TextUtils;

import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.drateno.sdk.kit.YLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads ad ids from the online config. The value under an ad type's name is JSON text keyed by
 * advert code, each entry an object of key to value, e.g.
 * Platform_InterstitialAd = {"Xiaomi":{"ad_mi_appid":"...","ad_mi_interstitial_id":"..."}}.
 */
public class Yodo1OnlineConfigAgent {

	private static final String TAG = "[Yodo1OnlineConfigAgent] ";

	public enum AdvertType {
		Platform_InterstitialAd,
		Platform_VideoAd
	}

	/**
	 * Returns the value for key of the given advert code under the ad type, or "" when any part
	 * is absent.
	 */
	public static String getKeyConfigParam(AdvertType type, String advertCode, String key) {
		// The whole value is read and parsed again on every call.
		String config = Yodo1OnlineConfig.getInstance().getConfigParam(type.name(), "");
		if (TextUtils.isEmpty(config)) {
			return "";
		}
		try {
			// optJSONObject gives null when the code is absent or its value is not an object.
			JSONObject advert = new JSONObject(config).optJSONObject(advertCode);
			if (advert == null) {
				return "";
			}
			// A non-string value comes back as text, e.g. 123 as "123".
			return advert.optString(key, "");
		} catch (JSONException e) {
			YLog.e(TAG + type.name() + " is not JSON: " + e.getMessage());
			return "";
		}
	}
}

package com.drateno.onlineconfig;

import android.app.Activity;
import android.content.Context;

import com.drateno.android.ops.net.HttpStringListener;
import com.drateno.android.ops.net.Yodo1HttpManage;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.sdk.kit.MD5EncodeUtil;
import com.drateno.sdk.kit.YLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's online config: fetched from the backend on init and kept in the cache file, so the
 * values of the last fetch answer until the new one arrives, and after onDestroy.
 */
public class Yodo1OnlineConfig {

	private static final String TAG = "[Yodo1OnlineConfig] ";
	private static final String URL_ONLINE_CONFIG = "https://olc.api.example/config/onlineConfig/getInfo";
	private static final String CACHE_NAME = "drateno_online_config";

	private static Yodo1OnlineConfig instance;

	/**
	 * Application context, so the singleton keeps no activity. It is null until init, and while it
	 * is, the cache is not read.
	 */
	private Context context;

	/**
	 * Values in memory; null until read from the cache or fetched.
	 */
	private volatile JSONObject config;

	private Yodo1OnlineConfig() {
	}

	public static synchronized Yodo1OnlineConfig getInstance() {
		if (instance == null)
			instance = new Yodo1OnlineConfig();
		return instance;
	}

	public void init(Activity activity, String appKey) {
		context = activity.getApplicationContext();
		// The sign covers appKey and the same timestamp sent in the body, so both must come from
		// this one value.
		String timestamp = "" + System.currentTimeMillis();
		JSONObject body = new JSONObject();
		try {
			body.put("game_appkey", appKey);
			body.put("channel_code", Yodo1Builder.getInstance().getPublishChannelCode());
			body.put("timestamp", timestamp);
			body.put("sign", MD5EncodeUtil.MD5Encode(appKey + timestamp + "drateno"));
		} catch (JSONException e) {
			// A put failure is only logged, and the request is still sent with what was put.
			YLog.d(TAG, e);
		}
		Yodo1HttpManage.getInstance().post(URL_ONLINE_CONFIG, body, new HttpStringListener(URL_ONLINE_CONFIG) {
			@Override
			public void onSuccess(int code, String msg, JSONObject response) {
				JSONObject data = response.optJSONObject("data");
				// An answer without a data object keeps the old values and the cache.
				if (data == null) {
					YLog.e(TAG + "no data in the answer: " + response);
					return;
				}
				YLog.d(TAG + "fetched " + data.length() + " values");
				// Replaces all values at once, so keys missing from the new fetch are gone.
				config = data;
				JsonCacheUtils.writeJson(context, data, CACHE_NAME);
			}

			@Override
			public void onFailure(int code, String msg) {
				// A failed fetch keeps the values and the cache of the last fetch.
				YLog.e(TAG + "fetch failed, code = " + code + ", msg = " + msg);
			}
		});
	}

	/**
	 * The value of the last fetch; the default when the key is unknown or nothing was fetched yet.
	 */
	public String getConfigParam(String key, String defaultValue) {
		// Read once into a local, so a concurrent fetch or onDestroy cannot swap the object
		// midway.
		JSONObject values = config;
		// Before init there is no context, so only defaults come back.
		if (values == null && context != null) {
			values = readCache();
			config = values;
		}
		if (values == null || !values.has(key))
			return defaultValue;
		// Numbers and booleans come back as text: 3 gives "3".
		return values.optString(key);
	}

	/**
	 * Drops the values in memory; the next read takes them from the cache again.
	 */
	public void onDestroy() {
		config = null;
	}

	/**
	 * Null for no cache or an unreadable one. config then stays null, and each getConfigParam
	 * tries the cache again.
	 */
	private JSONObject readCache() {
		String text = JsonCacheUtils.readJson(context, CACHE_NAME);
		// Empty text counts as no cache, and the defaults answer.
		if (text.isEmpty())
			return null;
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			YLog.d(TAG + "cache is not JSON: " + text);
			return null;
		}
	}
}

package com.drateno.android.sdk.local;

import android.app.Activity;

import com.drateno.android.sdk.helper.Yodo1CoreHelper;
import com.drateno.sdk.kit.YLog;

/**
 * Deprecated static entry for SDK start-up; it only logs and forwards to the shared core helper,
 * so its behaviour follows Yodo1CoreHelper.initSDK.
 */
public class Yodo1GameLocal {
	private static Yodo1CoreHelper helper = Yodo1CoreHelper.getInstance();

	/**
	 * Init the sdk. This called by the app when the game first time start up.
	 * @param activity
	 * @param appKey	    Your app's key. This value can be got from Drateno's backend when register your app.
	 * @param region      Region code passed on to the SDK.
	 */
	@Deprecated
	public static void initSDK(Activity activity, String appKey, String region) {
		YLog.d("The initSDK method is called, appKey: " + appKey + ", region code: " + region);
		helper.initSDK(activity, appKey, region);
	}
}

// Stand-in for the Xiaomi Mimo ad SDK's entry point (com.miui.zeus.mimo.sdk.MimoSdk): init keeps the
// app id and reports success to the listener on the main thread.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

public class MimoSdk {

	private static boolean enableUpdate = true;
	private static String appId;

	public static void setEnableUpdate(boolean enable) {
		enableUpdate = enable;
	}

	public static void init(Context context, String id, String appKey, String appToken,
							final IMimoSdkListener listener) {
		appId = id;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onSdkInitSuccess();
			}
		});
	}
}

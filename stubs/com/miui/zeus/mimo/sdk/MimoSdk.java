// Stand-in for the Xiaomi Mimo ad SDK's entry point (com.miui.zeus.mimo.sdk.MimoSdk): init reports
// success to the listener on the main thread; there is no SDK to update.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

public class MimoSdk {

	public static void setEnableUpdate(boolean enable) {
	}

	public static void init(Context context, String id, String appKey, String appToken,
							final IMimoSdkListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onSdkInitSuccess();
			}
		});
	}
}

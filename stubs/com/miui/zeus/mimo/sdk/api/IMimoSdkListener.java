// Stand-in for the Xiaomi Mimo ad SDK's init listener (com.miui.zeus.mimo.sdk.api.IMimoSdkListener).
package com.miui.zeus.mimo.sdk.api;

public interface IMimoSdkListener {

	void onSdkInitSuccess();

	void onSdkInitFailed();
}

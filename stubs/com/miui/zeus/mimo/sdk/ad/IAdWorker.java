// Stand-in for the Xiaomi Mimo ad SDK's ad worker (com.miui.zeus.mimo.sdk.ad.IAdWorker).
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {

	boolean isReady();

	void show();

	void load(String adId);

	void recycle();
}

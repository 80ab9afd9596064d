// Stand-in for the Xiaomi Mimo ad SDK's reward video worker (com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker).
package com.miui.zeus.mimo.sdk.ad;

import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;

public interface IRewardVideoAdWorker {

	boolean isReady();

	void show();

	void load();

	void recycle();

	void setListener(MimoRewardVideoListener listener);
}

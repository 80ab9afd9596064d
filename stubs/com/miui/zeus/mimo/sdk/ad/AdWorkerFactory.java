// Stand-in for the Xiaomi Mimo ad SDK's worker factory (com.miui.zeus.mimo.sdk.ad.AdWorkerFactory) and
// its workers: load() makes an ad ready (onAdLoaded), show() uses it up (onAdPresent, for a reward
// video onVideoStart and onVideoComplete, then onAdDismissed). Listeners are called on the main thread.
// A test may make loaded ads expire: isReady() then answers false.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {

	private static volatile boolean loadedAdsExpired = false;

	/** Test switch: true makes every loaded ad count as expired (isReady() false), false (the default) keeps them. */
	public static void setLoadedAdsExpired(boolean expired) {
		loadedAdsExpired = expired;
	}

	public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener,
										AdType adType) {
		Worker worker = new Worker();
		worker.listener = listener;
		return worker;
	}

	public static IRewardVideoAdWorker getRewardVideoAdWorker(Context context, String adId, AdType adType) {
		Worker worker = new Worker();
		worker.adId = adId;
		return worker;
	}

	private static class Worker implements IAdWorker, IRewardVideoAdWorker {
		private final Handler main = new Handler(Looper.getMainLooper());
		private MimoAdListener listener;
		private String adId;
		private volatile boolean ready;

		@Override
		public boolean isReady() {
			return ready && !loadedAdsExpired;
		}

		@Override
		public void load(String id) {
			adId = id;
			load();
		}

		@Override
		public void load() {
			final String id = adId;
			main.post(new Runnable() {
				@Override
				public void run() {
					if (listener == null) return;
					if (TextUtils.isEmpty(id)) {
						listener.onAdFailed("no ad id");
						return;
					}
					ready = true;
					listener.onAdLoaded(1);
				}
			});
		}

		@Override
		public void show() {
			final boolean hadAd = isReady();
			ready = false;
			main.post(new Runnable() {
				@Override
				public void run() {
					if (listener == null) return;
					if (!hadAd) {
						listener.onAdFailed("no ad loaded");
						return;
					}
					listener.onAdPresent();
					if (listener instanceof MimoRewardVideoListener) {
						((MimoRewardVideoListener) listener).onVideoStart();
						((MimoRewardVideoListener) listener).onVideoComplete();
					}
					listener.onAdDismissed();
				}
			});
		}

		@Override
		public void recycle() {
			ready = false;
			listener = null;
		}

		@Override
		public void setListener(MimoRewardVideoListener listener) {
			this.listener = listener;
		}
	}
}

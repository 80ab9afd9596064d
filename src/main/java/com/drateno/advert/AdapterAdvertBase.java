package com.drateno.advert;

import android.app.Activity;
import android.app.Application;

/**
 * Base of the ad adapters: every ad method does nothing by default, so an adapter overrides only
 * what its ad SDK supports. It also holds the adapter's init/load state and the callbacks of the
 * current show and reload calls, which the adapter's SDK listeners read later.
 */
public class AdapterAdvertBase {

	/**
	 * Written only by subclasses through the protected setters below. The base class keeps no rule
	 * tying these flags to one another.
	 */
	private boolean initialized;
	private boolean interInitialized;
	private boolean interLoaded;
	private boolean videoInitialized;
	private boolean videoLoaded;

	/**
	 * Each holds the callback of the latest show or reload call. A new call replaces it, so an SDK
	 * listener reporting later reaches only the most recent caller.
	 */
	private Yodo1AdCallback intersititalCallback;
	private Yodo1AdCallback videoCallback;
	private Yodo1ReloadCallback reloadInterCallback;
	private Yodo1ReloadCallback reloadVideoCallback;

	/**
	 * Returns null unless overridden.
	 */
	public String getSDKVesion() {
		return null;
	}

	public String getAdvertCode() {
		return null;
	}

	public void onCreateApplication(Application application) {

	}

	public void onCreate(Activity activity) {

	}

	public void onResume(Activity activity) {

	}

	public void onPause(Activity activity) {

	}

	public void onDestroy(Activity activity) {

	}

	public void initSdk(Activity activity, Yodo1AdInitializeCallback initializeCallback) {

	}

	public void initInterstitialAd(Activity activity, Yodo1AdInitializeCallback initializeCallback) {

	}

	/**
	 * Does nothing unless overridden, so the callback is never called and a caller waiting on it
	 * gets no answer.
	 */
	public void showIntersititalAdvert(Activity activity, Yodo1AdCallback callback) {

	}

	public void reloadInterstitialAdvert(Activity activity, Yodo1ReloadCallback callback) {

	}

	/**
	 * Returns false unless overridden, so a caller that checks first never shows from an adapter
	 * lacking this ad type.
	 */
	public boolean interstitialAdvertIsLoaded(Activity activity) {
		return false;
	}

	public void initVideoAd(Activity activity, Yodo1AdInitializeCallback initializeCallback) {

	}

	public void showVideoAdvert(Activity activity, Yodo1AdCallback callback) {

	}

	public void reloadVideoAdvert(Activity activity, Yodo1ReloadCallback callback) {

	}

	public boolean videoAdvertIsLoaded(Activity activity) {
		return false;
	}

	protected void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	protected void setInterInitialized(boolean interInitialized) {
		this.interInitialized = interInitialized;
	}

	/**
	 * The loaded flags are separate from interstitialAdvertIsLoaded and videoAdvertIsLoaded; an
	 * override may report them.
	 */
	protected void setInterLoaded(boolean interLoaded) {
		this.interLoaded = interLoaded;
	}

	protected boolean isInterLoaded() {
		return interLoaded;
	}

	protected void setVideoInitialized(boolean videoInitialized) {
		this.videoInitialized = videoInitialized;
	}

	protected void setVideoLoaded(boolean videoLoaded) {
		this.videoLoaded = videoLoaded;
	}

	protected boolean isVideoLoaded() {
		return videoLoaded;
	}

	protected void setIntersititalCallback(Yodo1AdCallback intersititalCallback) {
		this.intersititalCallback = intersititalCallback;
	}

	protected Yodo1AdCallback getIntersititalCallback() {
		return intersititalCallback;
	}

	protected void setVideoCallback(Yodo1AdCallback videoCallback) {
		this.videoCallback = videoCallback;
	}

	protected Yodo1AdCallback getVideoCallback() {
		return videoCallback;
	}

	protected void setReloadInterCallback(Yodo1ReloadCallback reloadInterCallback) {
		this.reloadInterCallback = reloadInterCallback;
	}

	protected Yodo1ReloadCallback getReloadInterCallback() {
		return reloadInterCallback;
	}

	protected void setReloadVideoCallback(Yodo1ReloadCallback reloadVideoCallback) {
		this.reloadVideoCallback = reloadVideoCallback;
	}

	protected Yodo1ReloadCallback getReloadVideoCallback() {
		return reloadVideoCallback;
	}
}

package com.drateno.advert;

/**
 * Result of loading (reloading) an ad before it is shown.
 */
public interface Yodo1ReloadCallback {

	void onReloadSuccess(String advertCode);

	/**
	 * Same arguments as onInitializeFailed, for a failed load.
	 */
	void onReloadFailed(int errorCode, int sdkCode, String msg, String advertCode);
}

package com.drateno.advert;

/**
 * Result of initialising an ad SDK or one of its ad formats.
 */
public interface Yodo1AdInitializeCallback {

	void onInitializeSuccess(String advertCode);

	/**
	 * Both codes are reported as the failing adapter gives them.
	 */
	void onInitializeFailed(int errorCode, int sdkCode, String msg, String advertCode);
}

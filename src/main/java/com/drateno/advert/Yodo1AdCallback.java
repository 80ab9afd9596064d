package com.drateno.advert;

/**
 * Events of a shown ad. Event codes are those of Yodo1ErrorCode (0 close, 2 click, 4 display; the
 * adapter sends 5 when a reward video was watched to the end); error 2 means no ad was loaded.
 */
public interface Yodo1AdCallback {

	/**
	 * event takes the codes listed above.
	 */
	void onEvent(int event, String advertCode);

	void onAdError(int errorCode, String msg, String advertCode);
}

package com.drateno.analytics.cocos;

import android.app.Activity;

import com.drateno.analytics.open.Yodo1Analytics;

/**
 * Thin static bridge for the Cocos layer; each call just forwards to Yodo1Analytics.
 */
public class CocosYodo1Analytics {
	
	public static Activity mainActivity = null;
	
	public static void initSDK(Activity activity, String appKey){
		// Kept so that other Cocos-side code can reach the activity. It is set before the SDK
		// call, so it holds the activity even if initialisation throws.
		mainActivity = activity;
		Yodo1Analytics.initSDK(activity, appKey);
	}
	
	/**
	 * GDPR
	 * @param consent True user consent otherwise False
	 */
	public static void setUserConsent(boolean consent) {
		Yodo1Analytics.setUserConsent(consent);
	}

	/**
	 * Set if you want to reduce your users exposure to ads that might not be suitable for their age group
	 * @param tagForUnderAgeOfConsent True if it is a advert under age of consent otherwise False
	 */
	public static void setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {Yodo1Analytics.setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent);}

	/**
	 * CCPA
	 * Set the CCPA user right to forbid the sale of their personal information.
	 * @param doNotSell User whether to prohibit the sale of private information is located in California，True user prohibition otherwise False
	 */
	public static void setDoNotSell(boolean doNotSell) {
		Yodo1Analytics.setDoNotSell(doNotSell);
	}
	
}

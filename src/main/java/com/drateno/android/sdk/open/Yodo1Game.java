package com.drateno.android.sdk.open;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.drateno.android.sdk.callback.Yodo1LicenseCallback;
import com.drateno.android.sdk.callback.Yodo1QueryUserAgreementCallback;
import com.drateno.android.sdk.helper.Yodo1CoreHelper;
import com.drateno.android.sdk.helper.Yodo1UIHelper;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1Privacy;

/**
 * This class implements the interface Drateno SDK to the game
 */
public class Yodo1Game {

	/**
	 * Prefix for every log line from this class.
	 */
	private static final String TAG = "[Yodo1Game] ";

	// initialize the Drateno SDK user privacy object
	static Yodo1Privacy privacy = new Yodo1Privacy();

	private static Yodo1CoreHelper helper = Yodo1CoreHelper.getInstance();
	private static Yodo1UIHelper uiHelper = Yodo1UIHelper.getInstance();

	/**
	 * Method used to initialize the SDK of Drateno Game platform.
	 * It is very important to initialize the Drateno SDK at the beginning of the game,
	 * for example in the 'onCreate' method of the MainActivity.
	 * @param activity the instance of the MainActivity
	 * @param merchantUid uid of the app
	 */
	public static void initSDK(Activity activity, String merchantUid) {
		YLog.d(TAG + "The initSDK method is called, appKey: " + merchantUid);
		// The two-argument form passes an empty region code to the same helper call.
		helper.initSDK(activity, merchantUid, "");
	}

	/**
	 * Method used to initialize the SDK of Drateno Game platform.
	 * It is very important to initialize the Drateno SDK at the beginning of the game,
	 * for example in the 'onCreate' method of the MainActivity.
	 * @param activity the instance of the MainActivity
	 * @param merchantUid uid of the app
	 * @param region      Region code passed on to the SDK.
	 */
	public static void initSDK(Activity activity, String merchantUid, String region) {
		YLog.d(TAG + "The initSDK method is called, appKey: " + merchantUid + ", region code: " + region);
		helper.initSDK(activity, merchantUid, region);
	}

	/**
	 * Display user privacy settings. This method will show a dialog to provide options for the user,
	 * for them to choose whether to agree with data collection by the SDK.
	 * <p>The privacy settings can be displayed anywhere in the game,
	 * but we recommend that you call it in the settings menu. This way, users can change their privacy settings anytime.
	 *
	 * @param activity The instance of the MainActivity
	 * @param merchantUid The merchantUid associated with your account Drateno Game
	 * @param callback callback for the result of the dialog
	 */
	public static void showUserPrivateInfoUI(Activity activity, final String merchantUid, final Yodo1LicenseCallback callback) {
		YLog.d(TAG + "The showUserPrivateInfoUI method is called, appKey: " + merchantUid);
		// Note the argument order: the helper takes merchantUid first and the activity second.
		uiHelper.dialogShowUserConsent(merchantUid, activity, callback);
	}

	/**
	 * Call this method following user consent status for all ad SDK partners. This method should be called whenever 
	 * the user provides or changes their consent, such as on app startup or when the user agrees to a privacy policy. 
	 * Please note that the user can withdraw consent at any time and this method must be called when they do. 
	 * The consent provided by the user should not be indefinitely considered valid. 
	 * <p>If you wish to set user privacy settings before initializing Drateno Game's SDK, you can call this method before calling the initialization method.
	 *
	 * @param isGranted Set to true when the user consents to data sharing, else false. 
	 */
	public static void setUserConsent(boolean isGranted) {
		YLog.d(TAG + "The setUserConsent method is called, consent: " + isGranted);
		// The updated privacy object is pushed to the helper on every call, not only at init, so
		// later changes are forwarded too.
		privacy.setHasUserConsent(isGranted);
		helper.setPrivacy(privacy);
	}

	/**
	 * Use this method to indicate whether the user is to be treated as under the age of consent
	 * (the age of consent provision of Article 8(1) of the GDPR).
	 * <p>
	 * If you wish to set this value before initializing Drateno Game, you may call this method before calling the initialization methods.
	 *
	 * @param isAged Set to true when the app or specific data/tools pertaining to your app are to be considered as being subject
	 *               to the EEA's Article 8(1) of the GDPR, else false
	 */
	public static void setTagForUnderAgeOfConsent(boolean isAged) {
		YLog.d(TAG + "The setTagForUnderAgeOfConsent method is called, underAgeOfConsent: " + isAged);
		// Only the age-restriction field changes here; the consent and do-not-sell values already
		// set travel with it.
		privacy.setAgeRestrictedUser(isAged);
		helper.setPrivacy(privacy);
	}

	/**
	 * Notify Drateno Game whether the game's users are opting out of the sale of their personal information or not. 
	 * <p>If you wish to set this value before initializing Drateno Game, you may call this method before calling the initialization methods.
	 *
	 * @param isDoNotSell Set to true if the user is in the US and is opting out of the sale of their personal information, else false.
	 */
	public static void setDoNotSell(boolean isDoNotSell) {
		YLog.d(TAG + "The setDoNotSell method is called, doNotSell: " + isDoNotSell);
		privacy.setDoNotSell(isDoNotSell);
		// Sends the full privacy object again, including the consent and age values set earlier.
		helper.setPrivacy(privacy);
	}

	/**
	 * The method is required to be called in the 'attachBaseContext' method of the Application class.
	 *
	 * <p>application.attachBaseContext(context)
	 *
	 * @param application instance
	 * @param context instance
	 */
	public static void attachBaseContextApplication(Application application, Context context) {
		YLog.d(TAG + "The attachBaseContextApplication life cycle method is called...");
		// Forwards the Application's attachBaseContext to the core helper.
		helper.attachBaseContextApplication(application, context);
	}

	/**
	 * The method with lifecycle requires to be called in the 'onCreate' method of the Application class.
	 * @param application instance
	 */
	public static void onCreateApplication(Application application) {
		YLog.d(TAG + "The onCreateApplication life cycle method is called...");
		// Application-level onCreate hook; createApp forwards to the same helper method.
		helper.onCreateApplication(application);
	}

	/**
	 * The method required to be called in the 'onCreate' method of the Application class.
	 * @param application instance
	 */
	public static void createApp(Application application) {
		YLog.d(TAG + "The createApp life cycle method is called...");
		// The same helper call as onCreateApplication, so an app should call only one of the two,
		// or the helper's application setup runs twice.
		helper.onCreateApplication(application);
	}

	/**
	 * The method with lifecycle requires to be called in the 'onLowMemory' method of the Application class.
	 * <p>public void onLowMemory() {
	 * <p>Yodo1Game.onLowMemoryApplication(this);
	 * <p>}
	 *
	 * @param application instance
	 */
	public static void onLowMemoryApplication(Application application) {
		YLog.d(TAG + "The onLowMemoryApplication life cycle method is called...");
		helper.onLowMemoryApplication(application);
	}

	/**
	 * The method with lifecycle requires to be called in the 'onTrimMemory' method of the Application class.
	 * <p>public void onTrimMemory(int level) {
	 * <p>Yodo1Game.onTrimMemoryApplication(this, level);
	 * <p>}
	 *
	 * @param application instance
	 * @param level
	 */
	public static void onTrimMemoryApplication(Application application, int level) {
		YLog.d(TAG + "The onTrimMemoryApplication life cycle method is called...");
		// The trim level is forwarded unchanged.
		helper.onTrimMemoryApplication(application, level);
	}

	/**
	 * The method with lifecycle required to be called in the 'onConfigurationChanged' method of the Application class.
	 * <p>public void onConfigurationChanged(android.content.res.Configuration newConfig) {
	 * <p>Yodo1Game.onConfigurationChanged(this, newConfig);
	 * <p>}
	 *
	 * @param application instance
	 * @param newConfig instance
	 */
	public static void onConfigurationChanged(Application application, Configuration newConfig) {
		YLog.d(TAG + "The onConfigurationChanged life cycle method is called...");
		// Application-level configuration change, forwarded with the new configuration.
		helper.onConfigurationChanged(application, newConfig);
	}

	/**
	 * The method with lifecycle required to be called in the 'onCreate' method of every Activity in your project
	 * except for the MainActivity Class,
	 * which should override the MainActivity's.
	 * @param activity instance
	 */
	public static void onCreate(Activity activity) {
		// Activity lifecycle hooks from here on all pass the activity straight to the core helper,
		// one-to-one with the Android callback of the same name.
		YLog.d(TAG + "The onCreate of activity life cycle method is called...");
		helper.onCreate(activity);
	}

	/**
	 * The method with lifecycle required to be called in the 'onStart' method of every Activity in your project
	 * except for the MainActivity Class,
	 * which should override the MainActivity's.
	 * @param activity instance
	 */
	public static void onStart(Activity activity) {
		YLog.d(TAG + "The onStart of activity life cycle method is called...");
		helper.onStart(activity);
	}

	/**
	 * The method with lifecycle required to be called in the 'onResume' method of every Activity in your project
	 * except for the MainActivity Class,
	 * which should override the MainActivity's.
	 * @param activity instance
	 */
	public static void onResume(Activity activity) {
		YLog.d(TAG + "The onResume of activity life cycle method is called...");
		helper.onResume(activity);
	}

	/**
	 * The method with lifecycle required to be called in the 'onPause' method of every Activity in your project
	 * except for the MainActivity Class,
	 * which should override the MainActivity's.
	 * @param activity instance
	 */
	public static void onPause(Activity activity) {
		YLog.d(TAG + "The onPause of activity life cycle method is called...");
		helper.onPause(activity);
	}

	/**
	 * The method with lifecycle required to be called in the 'onRestart' method of every Activity in your project
	 * except for the MainActivity Class,
	 * which should override the MainActivity's.
	 * @param activity instance
	 */
	public static void onRestart(Activity activity) {
		YLog.d(TAG + "The onRestart of activity life cycle method is called...");
		helper.onRestart(activity);
	}

	/**
	 * The method with lifecycle required to be called in the 'onStop' method of every Activity in your project
	 * except for the MainActivity Class,
	 * which should override the MainActivity's.
	 * @param activity instance
	 */
	public static void onStop(Activity activity) {
		YLog.d(TAG + "The onStop of activity life cycle method is called...");
		helper.onStop(activity);
	}

	/**
	 * The method with lifecycle required to be called in the 'onDestroy' method of every Activity in your project
	 * except for the MainActivity Class,
	 * which should override the MainActivity's.
	 * @param activity instance
	 */
	public static void onDestroy(Activity activity) {
		YLog.d(TAG + "The onDestroy of activity life cycle method is called...");
		helper.onDestroy(activity);
	}

	/**
	 * The method with lifecycle required to be called in the 'onActivityResult' method of every Activity in your project
	 * except for the MainActivity Class,
	 * which should override the MainActivity's.
	 * @param activity instance
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		YLog.d(TAG + "The onActivityResult of activity life cycle method is called...");
		// Request and result codes and the data intent are forwarded unchanged, so helper plugins
		// can match their own request codes.
		helper.onActivityResult(activity, requestCode, resultCode, data);
	}

	/**
	 * The method with lifecycle required to be called in the 'onNewIntent' method of every Activity in your project
	 * except for the MainActivity Class,
	 * which should override the MainActivity's.
	 * @param activity instance
	 * @param intent instance
	 */
	public static void onNewIntent(Activity activity, Intent intent) {
		YLog.d(TAG + "The onNewIntent of activity life cycle method is called...");
		helper.onNewIntent(activity, intent);
	}

	/**
	 * The method with lifecycle potential required to be called in the 'onRequestPermissionsResult' method of your project.
	 * @param activity instance
	 * @param requestCode requestCode
	 * @param permissions instance
	 * @param grantResults instance
	 */
	public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		YLog.d(TAG + "The onRequestPermissionsResult of activity life cycle method is called...");
		// The arrays are passed as received from Android; this method does not inspect them.
		helper.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
	}

	/**
	 * The method with lifecycle required to be called in the 'onBackPressed' method of every Activity in your project
	 * except for the MainActivity Class,
	 * which should override the MainActivity's.
	 * @param activity instance
	 */
	public static void onBackPressed(Activity activity) {
		YLog.d(TAG + "The onBackPressed of activity life cycle method is called...");
		// Only forwards the event; whether the activity's default back handling still runs is up
		// to the caller.
		helper.onBackPressed(activity);
	}

	/**
	 * This truly exit application.
	 * @param activity the instance of the MainActivity
	 * @param callback called after exit SDK
	 */
	public static void exit(Activity activity, ChannelSDKCallback callback) {
		YLog.d(TAG + "The exit method is called...");
		// Exit goes through the UI helper, not the core helper; the callback is forwarded to it.
		uiHelper.exit(activity, callback);
	}

	/**
	 * 更多游戏
	 *
	 * @param activity
	 */
	public static void moreGame(Activity activity) {
		YLog.d(TAG + "The moreGame method is called...");
		uiHelper.moreGame(activity);
	}

	/**
	 * 是否支持更多游戏
	 *
	 * @return 支持为true，不支持为false
	 */
	public static boolean hasMoreGame() {
		// The value is read once and the same value is both logged and returned.
		boolean hasMoreGame = uiHelper.hasMoreGame();
		YLog.d(TAG + "The hasMoreGame method is called, " + hasMoreGame);
		return hasMoreGame;
	}

	/**
	 * Open the community page.
	 * @param activity
	 * @param callback ChannelSDKCallback object to receive the callback result of user's operation on community page.
	 */
	public static void openCommunity(Activity activity, ChannelSDKCallback callback) {
		YLog.d(TAG + "The openCommunity method is called...");
		uiHelper.openCommunity(activity, callback);
	}

	/**
	 * Check if community feature is available or not.
	 * @return true if available and false otherwise
	 */
	public static boolean hasCommunity() {
		// The value is read once so the logged and returned results always agree.
		boolean hasCommunity = uiHelper.hasCommunity();
		YLog.d(TAG + "The hasCommunity method is called, " + hasCommunity);
		return hasCommunity;
	}

	/**
	 * Query user agreements (if any) for updates.
	 *
	 * @param activity the instance of the MainActivity
	 * @param callback Yodo1QueryUserAgreementCallback object which receives the result.
	 */
	public static void queryUserAgreementHasUpdate(Activity activity, Yodo1QueryUserAgreementCallback callback) {
		// Unlike the other methods here, this call writes no log line.
		helper.queryUserAgreementHasUpdate(activity, callback);
	}
}

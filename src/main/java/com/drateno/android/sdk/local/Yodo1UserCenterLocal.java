package com.drateno.android.sdk.local;

import android.app.Activity;
import android.content.Context;

import com.drateno.android.sdk.constants.LoginType;
import com.drateno.android.sdk.helper.Yodo1AccountHelper;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.kit.YLog;

/**
 * Static facade for account, leaderboard, achievement and cloud-save calls; every method logs and
 * forwards to the Yodo1AccountHelper singleton.
 */
public class Yodo1UserCenterLocal {
	private static Yodo1AccountHelper helper = Yodo1AccountHelper.getInstance();

	/**
	 * This can start drawing and rendering what user does in the screen.
	 * @param activity
	 * @param loginType
	 */
	public static void showRecordVideo(Activity activity, LoginType loginType) {
		YLog.i("call Yodo1UserCenterLocal showRecordVideo ...");

		helper.screenRecording(activity, loginType);
	}

	/**
	 * This can check out if current device support this functionality.
	 * @param activity
	 * @param loginType
	 */
	public static boolean isCaptureSupported(Activity activity, LoginType loginType) {
		YLog.i("call Yodo1UserCenterLocal isCaptureSupported ...");

		return helper.isCaptureSupported(activity, loginType);
	}

	/**
	 * This can show the social leaderboard with assigned leaderboard id.
	 *
	 * @param activity
	 * @param leaderboardId
	 * @return result true is the processing is coming into effect or false is not supported
	 */
	public static boolean openAssignLeaderboards(Activity activity, String leaderboardId) {
		YLog.i("call Yodo1UserCenterLocal openAssignLeaderboards ...");

		return helper.openAssignLeaderboards(activity, leaderboardId);
	}

	/**
	 * This can show the social leaderboard list.
	 * @param activity
	 * @return result true is the processing is coming into effect or false is not supported
	 */
	public static boolean openLeaderboards(Activity activity) {
		YLog.i("call Yodo1UserCenterLocal openLeaderboards ...");

		return helper.openLeaderboards(activity);
	}

	/**
	 * This can update current user's best score with assigned leaderboard id.
	 *
	 * @param activity
	 * @param leaderboardId
	 * @param bestScore
	 * @return result true is the processing is coming into effect or false is not supported
	 */
	public static boolean updateScore(Activity activity, String leaderboardId, long bestScore) {
		YLog.i("call Yodo1UserCenterLocal updateScore ...");

		return helper.updateScore(activity, leaderboardId, bestScore);
	}

	/**
	 * This can activate current user's achievement achievedment with assigned achievement id.
	 * Fully achieve one Achievement with the param.
	 *
	 * @param activity
	 * @param achievementsId
	 * @return result true is the processing is coming into effect or false is not supported
	 */
	public static boolean achievementsUnlock(Activity activity, String achievementsId) {
		YLog.i("call Yodo1UserCenterLocal achievementsUnlock ...");
		
		// -1 is the steps value used for a full unlock, as opposed to the stepped overload below.
		return helper.achievementsUnlock(activity, achievementsId, -1);
	}

	/**
	 * This can activate current user's achievement achievedment with assigned achievement id.
	 * If Achievements is not a step-by-step Achievement, just achieve one Achievement with
	 * the param. If GameCenter Achievements is step-by-step, add the param as step distance.
	 *
	 * @param activity
	 * @param achievementsId
	 * @param steps
	 * @return result true is the processing is coming into effect or false is not supported
	 */
	public static boolean achievementsUnlock(Activity activity, String achievementsId, int steps) {
		YLog.i("call Yodo1UserCenterLocal achievementsUnlock ...");
		
		// steps is forwarded unchanged, so a caller that passes -1 gets the same call as the
		// one-argument form.
		return helper.achievementsUnlock(activity, achievementsId, steps);
	}

	/**
	 * This can show the social achievements list.
	 * @param activity
	 * @return result true is the processing is coming into effect or false is not supported
	 */
	public static boolean achievementsOpen(Activity activity) {
		YLog.i("call Yodo1UserCenterLocal achievementsOpen ...");
		
		return helper.achievementsOpen(activity);
	}

	/**
	 * This can get current user's achievements list depend on
	 * Yodo1ResultCallback, which contain all achievements's achievement id and step record.
	 *
	 * @param activity
	 * @param cloudSaveCallback
	 * @return result true is the processing is coming into effect or false is not supported
	 */
	public static boolean getAchievementSteps(Activity activity, Yodo1ResultCallback cloudSaveCallback) {
		YLog.i("call Yodo1UserCenterLocal getAchievementSteps ...");
		
		return helper.getAchievementSteps(activity, cloudSaveCallback);
	}

	/**
	 * This can save user's data to cloud.
	 * @param context
	 * @param tag
	 * @param value
	 */
	public static void saveToCloud(Context context, String tag, String value) {
		YLog.i("call Yodo1UserCenterLocal saveToCloud ...");
		
		helper.saveToCloud(context, tag, value);
	}

	/**
	 * This can load user's data from cloud, which will be called back on Yodo1ResultCallback.
	 * @param context
	 * @param tag
	 * @param cloudSaveCallback
	 */
	public static void loadToCloud(Context context, String tag, Yodo1ResultCallback cloudSaveCallback) {
		YLog.i("call Yodo1UserCenterLocal loadToCloud ...");
		
		helper.loadToCloud(context, tag, cloudSaveCallback);
	}
	
	/**
	 * This can jump into account system of drateno to regist or login with username and password.
	 * @param username
	 * @param password
	 */
	public static void loginDrateno(String username, String password) {
		YLog.i("call Yodo1UserCenterLocal loginDrateno ...");

		// The false flag marks a normal login; changeAccountDrateno makes the same call with true.
		helper.loginDrateno(username, password, false);
	}

	/**
	 * This can jump into account system of drateno to regist or change account with username and password.
	 * @param username
	 * @param password
	 */
	public static void changeAccountDrateno(String username, String password) {
		YLog.i("call Yodo1UserCenterLocal changeAccountDrateno ...");

		// The same helper call as loginDrateno, with true to mark an account change.
		helper.loginDrateno(username, password, true);
	}

	/**
	 * With this method, guest users can transfer all their data into Drateno accounts
	 *
	 * @param uid used for with Yodo1ResultCallback callback
	 * @param context Activity context, which is used for showing the progressbar in the processing
	 */
	public static void guestUserConvertTransfer(Context context, String uid, Yodo1ResultCallback callback) {
		YLog.i("call Yodo1UserCenterLocal guestUserConvertTransfer ...");

		// Transfer keeps the guest's data. guestUserConvertReplace makes the matching call that
		// overwrites it with the server copy.
		helper.guestUserConvertTransfer(context, uid, callback);
	}

	/**
	 * With this method, guest users can replace their old data by their Drateno accounts' old data on the server.
	 * All current data which was existed before the user log in will be replaced by
	 * the old data on the server using this Drateno account.
	 *
	 * @param uid used for with Yodo1ResultCallback callback
	 * @param context Activity context, which is used for showing the progressbar in the processing
	 */
	public static void guestUserConvertReplace(Context context, String uid, Yodo1ResultCallback callback) {
		YLog.i("call Yodo1UserCenterLocal guestUserConvertReplace ...");

		helper.guestUserConvertReplace(context, uid, callback);
	}
	
	/**
	 * This can check the current state if the user is logged by channel or not.
	 * @param context
	 */
	public static boolean isLoginByChannel(Context context) {
		YLog.i("call Yodo1UserCenterLocal isLoginByChannel ...");

		return helper.isLoginByChannel(context);
	}

	/**
	 * 对单机游戏，或尚未接入社区的游戏，直接返回false，表示没有用户中心
	 */
	public static boolean hasSupport() {
		YLog.i("call Yodo1UserCenterLocal hasSupport ...");

		// The helper decides support; this method adds only the log line.
		return helper.hasSupport();
	}
	
}

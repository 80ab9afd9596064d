/*
 * Forwards Unity calls for leaderboards, achievements, cloud saves and video capture to
 * Yodo1UserCenterLocal, guarding each one with a non-null activity check. Calls that need an
 * answer take the Unity object and callback names and reply with JSON through
 * UnityYodo1SDK.unitySendMessage from an anonymous Yodo1ResultCallback. Cloud calls also require
 * isConnected, which asks whether the user is logged in through the channel. loadToCloud answers
 * with a failure code when that check fails, while saveToCloud just does nothing. Other calls are
 * skipped without a reply when there is no activity, and isCaptureSupported returns false in that
 * case.
 */
package com.drateno.android.sdk.unity.local;

import com.drateno.android.sdk.constants.LoginType;
import com.drateno.android.sdk.local.Yodo1UserCenterLocal;
import com.drateno.android.sdk.unity.UnityFlag;
import com.drateno.android.sdk.unity.UnityYodo1SDK;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.kit.YLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityYodo1UserAccountLocal {

	private static UnityYodo1UserAccountLocal instance = null;
	/**
	 * Codes put in cloud-load replies: 1 when the load succeeded, 2 for every failure, including
	 * not being connected.
	 */
	private static final int CONNECT_SUCCESS = 1;
	private static final int CONNECT_FAIL = 2;

	public static void leaderboardsOpen() {

		YLog.i("Yodo1SDK, Unity call Android --- leaderboardsOpen ...");

		if(UnityYodo1SDK.getActivity() != null) {
			Yodo1UserCenterLocal.openLeaderboards(UnityYodo1SDK.getActivity());
		}
	}

	public static void updateScore(String scoreId, long scoreVal) {

		YLog.i("Yodo1SDK, Unity call Android --- updateScore ...scoreId:"+scoreId);

		// A null id or a score of zero or below is dropped without notice. For example,
		// updateScore("id", 0) does nothing.
		if(scoreId != null && UnityYodo1SDK.getActivity() != null && scoreVal > 0) {
			Yodo1UserCenterLocal.updateScore(UnityYodo1SDK.getActivity(), scoreId, scoreVal);
		}
	}


	public static void achievementsOpen() {

		YLog.i("Yodo1SDK, Unity call Android --- achievementsOpen ...");

		if(UnityYodo1SDK.getActivity() != null) {
			Yodo1UserCenterLocal.achievementsOpen(UnityYodo1SDK.getActivity());
		}
	}


	public static void achievementsUnlock(String Achievements_Str) {

		YLog.i("Yodo1SDK, Unity call Android --- achievementsOpen , str = " + Achievements_Str);

		if(UnityYodo1SDK.getActivity() != null) {
			Yodo1UserCenterLocal.achievementsUnlock(UnityYodo1SDK.getActivity(), Achievements_Str);
		}
	}


	public static void achievementsUnlock(String Achievements_Str, int increment) {
        YLog.i("Yodo1SDK, Unity call Android --- achievementsUnlock ...achievementStr:"+Achievements_Str);
		if(UnityYodo1SDK.getActivity() != null) {
			// The step count is passed through unchecked; this overload does not look at its sign.
			Yodo1UserCenterLocal.achievementsUnlock(UnityYodo1SDK.getActivity(), Achievements_Str, increment);
		}
	}


	public static void getAchievementSteps(final String gameObjcetName, final String callbackName) {

		YLog.i("Yodo1SDK, Unity call Android --- getAchievementSteps ...gameObjcetName:"+gameObjcetName);

		if(UnityYodo1SDK.getActivity() != null) {
			Yodo1UserCenterLocal.getAchievementSteps(UnityYodo1SDK.getActivity(), new Yodo1ResultCallback() {
				@Override
				public void onResult(ResultCode code, String message) {
					// The reply carries the result code's value and the message as "data",
					// whatever the outcome.
					UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertResultToJsonString(code, message));
				}
			});
		}
	}

	/**
	 * ret starts empty, so if building the JSON throws, including when code is null, Unity
	 * receives an empty string.
	 */
	private static String convertResultToJsonString(Yodo1ResultCallback.ResultCode code, String steps) {
		String ret = "";
		try {
			JSONObject jObj = new JSONObject();
			jObj.put("code", code.value());
			jObj.put("data", steps);
			ret = jObj.toString();
		}catch (Exception e){
			YLog.i("convertResultToJsonString",e);
		}
		return ret;
	}

	/**
	 * The FLAG_CLOUD tag marks the reply type; saveValue holds the loaded data and saveName
	 * repeats the name that was requested.
	 */
	private static String convertCloudResultToJsonString(int code, String data, String saveName) {
		String ret = "";
		try {
			JSONObject jo = new JSONObject();
			jo.put("resulType", UnityFlag.FLAG_CLOUD);
			jo.put("code", code);
			jo.put("saveValue", data);
			jo.put("saveName", saveName);
			ret = jo.toString();
		}catch (JSONException e){
			YLog.i("convertCloudResultToJsonString",e);
		}
		return ret;
	}

	/**
	 * Returns false when there is no activity, so callers that check this first never reach the
	 * user center without one.
	 */
	private static boolean isConnected() {
		boolean bRet = false;
		if(UnityYodo1SDK.getActivity() != null) {
			bRet = Yodo1UserCenterLocal.isLoginByChannel(UnityYodo1SDK.getActivity());
		}
		YLog.i("Yodo1SDK,isConnected:"+bRet);
		return bRet;
	}

	public static void saveToCloud(String saveName, String saveValue) {

		YLog.i("Yodo1SDK, Unity call Android --- saveToCloud ...");

		// When not connected, the save is dropped and Unity gets no callback.
		if(isConnected() && UnityYodo1SDK.getActivity() != null) {
			Yodo1UserCenterLocal.saveToCloud(UnityYodo1SDK.getActivity(), saveName, saveValue);
		}

	}


	public static void loadToCloud(final String name, final String gameObjcetName, final String callbackName) {

		YLog.i("Yodo1SDK, Unity call Android --- loadToCloud ...");

		if(isConnected() && UnityYodo1SDK.getActivity() != null) {
			Yodo1UserCenterLocal.loadToCloud(UnityYodo1SDK.getActivity(), name, new Yodo1ResultCallback() {
				@Override
				public void onResult(ResultCode resultCode, String msg) {
					// Only Success forwards msg as the saved value. Any other code sends
					// CONNECT_FAIL with an empty value and discards the message.
					if(ResultCode.Success == resultCode){
						UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertCloudResultToJsonString(CONNECT_SUCCESS,msg,name));
					}else{
						UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertCloudResultToJsonString(CONNECT_FAIL,"",name));
					}
				}
			});
		}
		else{
			// Replying here too means a load made while not connected still gets a failure answer
			// instead of none.
			UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertCloudResultToJsonString(CONNECT_FAIL,"",name));
		}
	}


	public static void showRecordVideo() {
        YLog.i("Yodo1SDK, Unity call Android --- showRecordVideo ...");
		if (UnityYodo1SDK.getActivity() != null) {
			// The capture calls always pass LoginType.Google, whatever login the user actually
			// has.
			Yodo1UserCenterLocal.showRecordVideo(UnityYodo1SDK.getActivity(), LoginType.Google);
        }
    }

    public static boolean isCaptureSupported() {
        YLog.i("Yodo1SDK, Unity call Android --- isCaptureSupported ...");
        if (UnityYodo1SDK.getActivity() != null) {
            return Yodo1UserCenterLocal.isCaptureSupported(UnityYodo1SDK.getActivity(), LoginType.Google);
        }
        return false;
    }

}

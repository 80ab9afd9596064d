/*
 * Supplies do-nothing defaults for a channel's account features: login and logout, user
 * identification, the timer-based protection keeper, leaderboards, achievements, screen capture
 * and cloud saves. Every boolean method returns false, and most take a callback they never call,
 * so a subclass overrides only what its channel supports. logout alone reports a result, through
 * its callback, before it too returns false.
 */
package com.drateno.sdk.adapter.function;

import android.app.Activity;
import android.content.Context;

import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKImpubicProtectTimerCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKIndentifyUserCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.adapter.entity.User;

public class AccountAdapterBase {

	/**
	 * 是否实现了AccountAdapter
	 * @return
	 */
	public boolean hasSupport(){
		return false;
	}
	/**
	 * The callback is never invoked by this default, so a caller waiting on it gets no answer
	 * unless a subclass calls it; the same holds for every other callback in this class except
	 * logout's.
	 */
	public boolean indentifyUser(Activity act, String indentifyParams, ChannelSDKIndentifyUserCallback callback){
		return false;
	}
	public boolean initImpubicProtectSystem(Activity act, ChannelSDKImpubicProtectTimerCallback timercallback, Yodo1ResultCallback resultcallback){
		return false;
	}
	public boolean startImpubicProtectKeeper(Activity act){
		return false;
	}
	public boolean endImpubicProtectKeeper(Activity act){
		return false;
	}
	public boolean login(Activity act, boolean md, String extraPlayerInfo, ChannelSDKLoginCallback callback) {
		return false;
	}
	public boolean loginCallback(Activity act, boolean md, String extraMsg, int opsResCode, String opsMsg) {
		return false;
	}
	public boolean saveLoginUserInfo(Activity act, User userInfo, String opsExtra){
		return false;
	}
	
	public boolean isLoggin(Context context){
		return false;
	}
	
	public boolean logout(Activity act, ChannelSDKCallback callback){
		// A null callback is skipped; otherwise it gets code 1 at once on the calling thread, even
		// though the method still returns false.
		if (callback!=null) {
			callback.onResult(1, 0, "渠道没有实现登出方法, 默认成功");	//渠道调起的登出或退出统一成功的判定
		}
		return false;
	}
	public void submitUser(Activity act, User userInfo) {
		
	}
	
	public String[] getLoginPermissions(){
		// Returns null rather than an empty array, so callers must null-check before iterating.
		return null;
	}
	
	//排行榜
	/**
	 * 打开渠道指定的排行榜
	 * @param activity
	 * @param leaderboardId
	 * @return
	 */
	public boolean openAssignLeaderboards(Activity activity,String leaderboardId){
		return false;
	}
	/**
	 * 打开渠道默认的排行榜
	 * @param activity
	 * @return
	 */
	public boolean openLeaderboards(Activity activity){
		return false;
	}
	/**
	 * 更新渠道排行榜的分数
	 * @param activity
	 * @param leaderboardId
	 * @param score
	 * @return
	 */
	public boolean updateScore(Activity activity,String leaderboardId,long score){
		return false;
	}
	//成就
	/**
	 * 成就解锁
	 * @param activity
	 * @param achievementid
	 * @param step
	 * @return
	 */
	public boolean achievementsUnlock(Activity activity,String achievementid,int step){
		return false;
	}
	/**
	 * 打开成就
	 * @param activity
	 * @return
	 */
	public boolean achievementsOpen(Activity activity){
		return false;
	}
	/**
	 * 渠道成就步骤的查询
	 * @param activity
	 * @param callback
	 * @return
	 */
	public boolean getAchievementSteps(Activity activity, ChannelSDKCallback callback){
		return false;
	}
	/**
	 * 直播
	 * @param activity
	 */
	public void screenRecording(Activity activity){
	}
	public boolean isCaptureSupported(Activity activity){
		return false;
	}
	public boolean isOverlayVisible(Activity activity){
		return false;
	}
	/**
	 * 上传数据到云存档
	 * @param context
	 * @param key
	 * @param value
	 * @return
	 */
	public boolean saveToCloud(Context context,String key,String value){
		return false;
	}
	/**
	 * 从云存档获取数据
	 * @param context
	 * @param key
	 * @param callback
	 * @return
	 */
	public boolean loadToCloud(Context context,String key,ChannelSDKCallback callback){
		// Reads come back through the callback, while saveToCloud gives its outcome only as the
		// return value; both defaults return false and leave any callback untouched.
		return false;
	}
}

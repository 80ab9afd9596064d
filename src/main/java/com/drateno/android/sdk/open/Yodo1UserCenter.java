/*
 * Static facade over the Yodo1AccountHelper singleton for login, account switching, logout, user
 * submission and user lookup. Every login and changeAccount overload calls the same helper.login.
 * They differ only in the boolean flag, which is true for account changes, and in the login type
 * and extra, which default to LoginType.Channel and an empty string.
 */
package com.drateno.android.sdk.open;

import android.app.Activity;

import com.drateno.android.sdk.callback.Yodo1AccountListener;
import com.drateno.android.sdk.constants.LoginType;
import com.drateno.android.sdk.helper.Yodo1AccountHelper;
import com.drateno.sdk.adapter.entity.User;
import com.drateno.sdk.kit.YLog;

/** 
 * 提供用户中心相关的功能。
 */
public class Yodo1UserCenter {
	private static final String TAG = "[Yodo1UserCenter] ";
	
	/**
	 * Fetched once when the class loads, so every call shares this one helper instance.
	 */
	private static Yodo1AccountHelper helper = Yodo1AccountHelper.getInstance();

	/**
	 * 设置登录、登出监听器
	 */
	public static void setListener(Yodo1AccountListener listener) {
		YLog.d(TAG + "The setListener method is called ...");
		helper.setAccountListener(listener);
	}

	/**
	 * 开始登录
	 */
	public static boolean login(Activity activity) {
		YLog.d(TAG + "The login method is called ...");
		// false marks a plain login; changeAccount passes true to the same method.
		return helper.login(activity, false, LoginType.Channel, "");
	}

	/**
	 * 以指定的登录类型开始登录
	 * @param activity 表示游戏主Activity的对象。
	 * @param loginType 表示拉起登录的类型。
	 * @param extra 表示预留参数。
	 */
	public static boolean login(Activity activity, LoginType loginType, String extra) {
		// loginType must not be null, since its channel code is read for the log before login
		// starts.
		YLog.d(TAG + "The login method is called, login type: " + loginType.getChannelCode() + ", extra: " + extra);
		return helper.login(activity, false, loginType, extra);
	}
	
	/**
	 * 开始登录
	 * @param activity 表示游戏主Activity的对象。
	 * @param extra 表示预留参数。
	 */
	public static boolean login(Activity activity, String extra) {
		YLog.d(TAG + "The login method is called, extra: " + extra);
		return helper.login(activity, false, LoginType.Channel, extra);
	}

	/**
	 * 判断当前用户是否已经登录
	 */
	public static boolean isLogin() {
		YLog.d(TAG + "The isLogin method is called ...");
		// isLogin is called on the helper's user directly, so a null user throws here.
		return helper.getUser().isLogin();
	}

	/**
	 * 切换账户
	 */
	public static boolean changeAccount(Activity activity) {
		YLog.d(TAG + "The changeAccount method is called ...");
		// Same path as login with the flag set to true.
		return helper.login(activity, true, LoginType.Channel, "");
	}
	
	/**
	 * 以指定的登录类型切换账户
	 * @param activity 表示游戏主Activity的对象。
	 * @param loginType 表示拉起登录的类型。
	 * @param extra 表示预留参数。
	 */
	public static boolean changeAccount(Activity activity, LoginType loginType, String extra) {
		YLog.d(TAG + "The changeAccount method is called, login type: " + loginType.getChannelCode() + ", extra:" + extra);
		return helper.login(activity, true, loginType, extra);
	}
	

	/**
	 * 执行退出操作
	 */
	public static void logout(Activity activity) {
		YLog.d(TAG + "The logout method is called ...");
		helper.logout(activity);
	}

	/**
	 * 提交用户信息
	 * @param activity 表示游戏主Activity的对象。
	 */
	public static void sumbitUser(Activity activity, User user) {
		// user may be null: the log then shows an empty string, and the null is still passed to
		// the helper.
		YLog.d(TAG + "The sumbitUser method is called, the user information: " + (user == null ? "" : user.toJson()));
		helper.submitUser(activity, user);
	}

	/**
	 * 获取当前用户
	 * @return 当前的User对象。
	 */
	public static User getUser() {
		User user = helper.getUser();
		YLog.d(TAG + "The getUser method is called, the user information: " + (user == null ? "" : user.toJson()));
		return helper.getUser();
	}
}

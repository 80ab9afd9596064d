/*
 * Reads values from the Yodo1OnlineConfig singleton. One helper tries a country-specific key
 * before the plain key. Typed getters report the name-verification switches, the forced
 * guest-binding switch and two payment price ceilings. Each switch counts as on only when its
 * value, trimmed and lower-cased, is exactly "on", and each asks for "off" as its default, so a
 * missing key reads as off. The price getters ask for "1000" as their default and parse the text
 * as a double.
 */
package com.drateno.android.sdk.utils;

import android.text.TextUtils;

import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.drateno.sdk.kit.YLog;

import java.util.Locale;

public class YOnlineConfigUtils {
	
	/**
	 * Keys of the standalone, online, forced and real-identity name-verification switches, read by
	 * the matching isTrunOn/isForceTrunOn methods.
	 */
	private static String nameVerified = "Platform_NameVerified_Switch";
	private static String nameVerified_online = "Platform_NameVerified_Switch_Online";
	private static String nameVerified_force = "Platform_NameVerified_Switch_Force";
	private static String nameVerified_real = "Platform_NameVerified_Switch_Real";

//	在线参数 - 开始游戏权限申请开关
	private static String RequestPermisson = "Platform_Permisson_StartGame";

//	在线参数 - 单机 - 支付触发实名时区间价格最大值
	private static String nameVerified_maxPrice = "Platform_NameVerified_Switch_MaxPrice";
//	在线参数 - 单机 - 支付触发引导绑定的区间价格最大值
	private static String guestConvert_maxPrice = "Platform_GuestConvert_Switch_MaxPrice";
//	在线参数 - 单机 - 支付触发引导绑定的开关强制开启
	private static String guestConvert_force = "Platform_GuestConvert_Switch_Force";


	public static String getYodo1OnlineConfigParams(String key) {

		YLog.i("call Yodo1AnalyticsLocal getOnlineConfigParams ...");

		String country = Locale.getDefault().getCountry();
		// For key "Foo" with default locale country "CN" the first lookup is "Foo_CN"; a locale
		// with no country gives "Foo_".
		String countryKey = key + "_" + country;
		String value = Yodo1OnlineConfig.getInstance().getConfigParam(
				countryKey, "");

		// A country value that is empty or the literal text "null" falls back to the plain key,
		// whose own default is "".
		if (TextUtils.isEmpty(value) || "null".equals(value)) {
			value = Yodo1OnlineConfig.getInstance()
					.getConfigParam(key, "");
		}

		return value;
	}


	public static boolean isTrunOnNameVerified() {
		String value = Yodo1OnlineConfig.getInstance().getConfigParam(
				nameVerified, "off");
		YLog.d("Drateno, 是否开启实名认证_单机： " + value);
		// Equivalent to value being non-empty and equal to "on" after trimming and lower-casing,
		// so " ON " is true while "yes" or "1" is false.
		return   !(TextUtils.isEmpty(value)||!("on".equals(value.trim().toLowerCase(Locale.getDefault()))));
	}

	public static boolean isTrunOnNameVerifiedOnline() {
		String value = Yodo1OnlineConfig.getInstance().getConfigParam(
				nameVerified_online, "off");
		YLog.d("Drateno, 是否开启实名认证_网游： " + value);
		return   !(TextUtils.isEmpty(value)||!("on".equals(value.trim().toLowerCase(Locale.getDefault()))));
	}

	public static boolean isTrunOnRealNameVerified() {
		String value = Yodo1OnlineConfig.getInstance().getConfigParam(
				nameVerified_real, "off");
		YLog.d("Drateno, 是否开启真实实名认证： " + value);
		return   !(TextUtils.isEmpty(value)||!("on".equals(value.trim().toLowerCase(Locale.getDefault()))));
	}


	public static boolean isForceTrunOnNameVerified() {
		String value = Yodo1OnlineConfig.getInstance().getConfigParam(
				nameVerified_force, "off");
		YLog.d("Drateno, 是否开启强制实名认证： " + value);
		return   !(TextUtils.isEmpty(value)||!("on".equals(value.trim().toLowerCase(Locale.getDefault()))));
	}

	/**
	 * 支付时 实名认证时最大价格
	 */
	public static double maxPriceforNameVerified(){
		String value = Yodo1OnlineConfig.getInstance().getConfigParam(
				nameVerified_maxPrice, "1000");
		YLog.d("Drateno, 支付时 实名时最大价格： " + value);
		// Double.valueOf throws NumberFormatException for a non-numeric or empty value, so a
		// malformed config value surfaces as an exception to the caller.
		return Double.valueOf(value);
	}


	public static boolean isForceTrunOnGuestConvert() {
		String value = Yodo1OnlineConfig.getInstance().getConfigParam(
				guestConvert_force, "off");
		YLog.d("Drateno, 是否开启强制游客绑定： " + value);
		// Uses the same "on" test as the name-verification switches.
		return   !(TextUtils.isEmpty(value)||!("on".equals(value.trim().toLowerCase(Locale.getDefault()))));
	}

	/**
	 * 支付时 引导绑定的最大价格
	 */
	public static double maxPriceForGuestConvert(){
		String value = Yodo1OnlineConfig.getInstance().getConfigParam(
				guestConvert_maxPrice, "1000");
		YLog.d("Drateno, 支付时 引导绑定的最大价格： " + value);
		// Parses like maxPriceforNameVerified, so a value such as "6.5" gives 6.5 and a
		// non-numeric value throws.
		return Double.valueOf(value);
	}

}

/*
 * Holds the config key that names the share adapters to load. Also checks whether a network's app
 * is installed by mapping the network type to an Android package name and searching the installed
 * packages.
 */
package com.drateno.share.constants;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.drateno.sdk.kit.YLog;

import java.util.List;

public class Yodo1ShareConstants {

	public static final String CONFIG_KEY_SHARE_CODE = "share_code";

	/**
	 * 判断分享渠道是否安装
	 */
	public static boolean isShareChannelInstall(Context context, Yodo1SNSType sns) {
		String pkg = "";
		// Both WeChat types map to one package; None and All leave pkg empty, so the method
		// returns false without querying the package manager.
		switch (sns) {
		case Yodo1SNSTypeTencentQQ:
			pkg = "com.tencent.mobileqq";
			break;

		case Yodo1SNSTypeWeixinMoments:
		case Yodo1SNSTypeWeixinContacts:
			pkg = "com.tencent.mm";
			break;

		case Yodo1SNSTypeSinaWeibo:
			pkg = "com.sina.weibo";
			break;
			
		case Yodo1SNSTypeFacebook:
			pkg = "com.facebook.katana";
			break;

		case Yodo1SNSTypeTwitter:
			pkg = "com.twitter.android";
			break;

		case Yodo1SNSTypeInstagram:
			pkg = "com.instagram.android";
			break;

		default:
			break;
		}

		if (!TextUtils.isEmpty(pkg) && (isAvilible(context, pkg))) {
			YLog.d("type==" + sns.getValue() +  "  pkg==" + pkg);
			return true;
		}
		return false;
	}

	/**
	 * Scans the installed package list on every call and compares names ignoring case, so the cost
	 * grows with the number of installed apps.
	 */
	private static boolean isAvilible(Context context, String packageName) {
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		for (int i = 0; i < pinfo.size(); i++) {
			if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
				return true;
		}
		return false;
	}

}

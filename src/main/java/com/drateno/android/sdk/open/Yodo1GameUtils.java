/*
 * Static facade that gives a game device, channel, configuration, locale, legal-link and web-page
 * helpers. Most methods fetch the current Activity from the Yodo1Builder singleton and pass it to
 * a kit utility, so that Activity must be set first. The two server lookups forward to the
 * Yodo1OpsUserCenter singleton and map its result code onto Yodo1ResultCallback's, passing the
 * message string through unchanged. Values stored with saveToNativeRuntime are read back by
 * getNativeRuntime from the shared Yodo1Cache instance.
 */
package com.drateno.android.sdk.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.usercenter.Yodo1OpsUserCenter;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.utils.YPrivacyUtils;
import com.drateno.android.sdk.utils.Yodo1LocaleUtils;
import com.drateno.android.sdk.view.Yodo1WebActivity;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.kit.JsonUtils;
import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1CommonUtils;
import com.drateno.sdk.kit.Yodo1DeviceUtils;
import com.drateno.sdk.kit.Yodo1OperatorUtils;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.drateno.sdk.kit.Yodo1SdkUtils;
import com.drateno.sdk.kit.Yodo1SharedPreferences;
import com.drateno.sdk.kit.cache.Yodo1Cache;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class Yodo1GameUtils {

	public static String getDeviceId(Context ctx) {
		YLog.i("call Yodo1GameUtils getDeviceId ...");
		return Yodo1DeviceUtils.getDeviceId(ctx);
	}
	
	public static String getTalkingDataDeviceId(Context ctx){
		YLog.i("call Yodo1GameUtils getDeviceId ...");
		 try {
			 // The class is looked up by name at runtime, so its library need not be present; a
			 // missing class or method, a failed call, or a null result whose toString throws is
			 // logged, and null is returned.
			 Class<?>    TalkingDataSDKClass = Class.forName("com.tendcloud.tenddata.TalkingDataGA");
			 Method method = TalkingDataSDKClass.getMethod("getDeviceId", Context.class);
			 return method.invoke(null, ctx).toString();
		} catch (Exception e) {
			YLog.i("getTalkingDataDeviceId", e);
		}		
		return null;
	}
	
	public static void getRegionList(String regionGroupCode,final Yodo1ResultCallback callback){
		YLog.i("call Yodo1GameUtils getRegionList ...");
		// Channel code and game app key come from the two builder singletons, so both must be
		// initialized before this call; regionGroupCode is forwarded as given.
		Yodo1OpsUserCenter.getInstance().getRegionList(Yodo1Builder.getInstance().getChannelCode(), Yodo1OPSBuilder.getInstance().getGameAppKey(),regionGroupCode,  new Yodo1OpsCallback() {
			
			@Override
			public void onResult(Yodo1OpsCallback.ResultCode resultCode, String msg) {
				// Any result other than Success, including null, maps to Failed; the callback is
				// optional and receives the message for either outcome.
				Yodo1ResultCallback.ResultCode _resultCode = Yodo1ResultCallback.ResultCode.Failed;
				if(resultCode== Yodo1OpsCallback.ResultCode.Success)
				{
					_resultCode = Yodo1ResultCallback.ResultCode.Success;
				}
				if(callback!=null)
				{
					callback.onResult(_resultCode, msg);
				}
			}
		});
	}
	
	public static void getGameUpdataInfo(final Yodo1ResultCallback callback)
	{
		YLog.i("call Yodo1GameUtils getGameUpdataInfo ...");

		// Same result mapping as getRegionList; this request takes no parameters from the caller.
		Yodo1OpsUserCenter.getInstance().userCenterGetGameUpdate(new Yodo1OpsCallback() {
			
			@Override
			public void onResult(Yodo1OpsCallback.ResultCode resultCode, String msg) {
				Yodo1ResultCallback.ResultCode _resultCode = Yodo1ResultCallback.ResultCode.Failed;
				if(resultCode== Yodo1OpsCallback.ResultCode.Success)
				{
					_resultCode = Yodo1ResultCallback.ResultCode.Success;
				}
				if(callback!=null)
				{
					callback.onResult(_resultCode, msg);
				}
			}
		});
	}
	
	public static String getConfigParameter(String key){
		String value = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(key);
		// A null or empty property comes back as the four-letter text "null", not Java null, so
		// callers must compare against that string.
		return TextUtils.isEmpty(value) ? "null":value;
	}
	
	public static String getChannelCode(){
		Activity activity = Yodo1Builder.getInstance().getActivity();
		return Yodo1SdkUtils.getChannelCode(activity);
	}
	
	public static String getChannelCodePublish(){
		return getPublishChannelCode();
	}
	
	public static String getPublishChannelCode(){
		Activity activity = Yodo1Builder.getInstance().getActivity();
		return Yodo1SdkUtils.getPublishCode(activity);
	}
	
	public static String getVersionName(){
		Activity activity = Yodo1Builder.getInstance().getActivity();
		return SysUtils.getVersionName(activity);
	}
	
	public static String getMetaValueForKey(String key){
		Activity activity = Yodo1Builder.getInstance().getActivity();
		return Yodo1CommonUtils.getMetedataStr(activity, key);
	}
	
	public static void openReviewPage(String url) {
		YLog.i("call Yodo1GameUtils openReviewPage ...");
		Activity activity = Yodo1Builder.getInstance().getActivity();
		// Returns without doing anything when no Activity is registered or the url is null or
		// empty.
		if(activity == null) return;
		
		if (TextUtils.isEmpty(url))
			return;
		
		// ACTION_VIEW lets the system pick a handler for the URL; if none exists or the launch
		// throws, the message is logged and the call ends quietly.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
          	intent.setData(Uri.parse(url)); 
          	activity.startActivity(intent);
		} catch (Exception e) {
			YLog.i("Yodo1GameUtils", e.getMessage());
		}
	}
	
	public static String getCountryCode(){
		Activity activity = Yodo1Builder.getInstance().getActivity();
		String countrycode = Yodo1DeviceUtils.getCountryCode(activity);
		YLog.i("call Yodo1GameUtils getCountryCode: " + countrycode);
		return countrycode;
	}
	
	public static String getSIM(){
		Activity activity = Yodo1Builder.getInstance().getActivity();
		int operator = Yodo1OperatorUtils.getOperatorType(activity);
		YLog.i("call Yodo1GameUtils getSIM: " + operator);
		// The operator type is returned as its decimal text, e.g. 2 becomes "2".
		return String.valueOf(operator);
	}
	
	public static void setLocalLanguage(Context context, String code) {
		YLog.d("call Yodo1Game saveSelectLanguage ... : " + code);
		// The code is saved under "Yodo1LocalLanguage" and applied only when needUpdateLocale
		// reports a change, so repeating the current code writes nothing.
		if (Yodo1LocaleUtils.needUpdateLocale(context, code)) {
			Yodo1SharedPreferences.put(context, "Yodo1LocalLanguage", code);
			Yodo1LocaleUtils.updateLocale(context, code);
		}
	}
	
	public static String getTermsLink() {
		Activity activity = Yodo1Builder.getInstance().getActivity();
		if(activity == null) return "";
		String linkUrl = Yodo1SharedPreferences.getString(activity, "drateno_terms_link");
		YLog.i("call Yodo1GameUtils getTermsLink: " + linkUrl);
		// A non-empty link saved in shared preferences wins over the YPrivacyUtils default; an
		// empty or absent value falls back to it. getPolicyLink follows the same rule.
		return !TextUtils.isEmpty(linkUrl) ? linkUrl : YPrivacyUtils.getTermsLicense(activity);
	}
	
	public static String getPolicyLink() {
		Activity activity = Yodo1Builder.getInstance().getActivity();
		if(activity == null) return "";
		String linkUrl = Yodo1SharedPreferences.getString(activity, "drateno_policy_link");
		YLog.i("call Yodo1GameUtils getPolicyLink: " + linkUrl);
		return !TextUtils.isEmpty(linkUrl) ? linkUrl : YPrivacyUtils.getPrivacyLicense(activity);
	}
	
	public static void openWebPage(String url, String maps) {
		Activity activity = Yodo1Builder.getInstance().getActivity();
		YLog.i("call Yodo1GameUtils openWebPage: " + url + " maps:" + maps);
		Intent intent = new Intent(activity, Yodo1WebActivity.class);
		intent.putExtra("url", url);
		// maps is read as a JSON object; each key becomes a string extra, with values converted by
		// toString, so nested objects arrive as JSON text. If parsing or reading throws, the error
		// is logged and the pairs copied before it are still added.
		Map<String, String> bundle = new HashMap<String, String>();
		try {
			JSONObject jsonobj = JsonUtils.toJSONObject(maps);
			for (Iterator<String> it = jsonobj.keys(); it.hasNext();) {
				String key = it.next();
				bundle.put(key, jsonobj.get(key).toString());
			}
		} catch (Exception e) {
			YLog.i("Yodo1GameUtils", e);
		}

		// These extras are added after "url", so a "url" key in maps replaces the url argument.
		Set<String> value = bundle.keySet();
		
		for (String key : value) {
			intent.putExtra(key, bundle.get(key));
		}
		activity.startActivity(intent);
	}
	
	public static void saveToNativeRuntime(String key, String value) {
		YLog.i("call Yodo1GameUtils saveToNativeRuntime,key:" + key  + " value:" + value);
		Yodo1Cache.getmInstanche().put(key, value);
	}
	
	public static String getNativeRuntime(String key) {
		YLog.i("call Yodo1GameUtils getNativeRuntime: " + key);
		return Yodo1Cache.getmInstanche().getAsString(key);
	}
	
	/**
	 * sParam is not used. The result is false only when the channel code equals "GooglePlay"
	 * (the overseas channel), ignoring case.
	 */
	public static boolean IsChineseMainland(String sParam){
		Activity activity = Yodo1Builder.getInstance().getActivity();
		YLog.i("call Yodo1GameUtils IsChineseMainland,Android不提供确切的判断结果");
		// A null channel code makes equalsIgnoreCase return false, so the result is true.
		return  !"GooglePlay".equalsIgnoreCase(Yodo1SdkUtils.getChannelCode(activity));
	}

}

/*
 * Routes exit, more-games and community calls to the UI adapter of the current channel, and runs
 * the user-consent flow. dialogShowUserConsent2 drives that flow. getOnlineUserConsent posts a
 * signed request for the age limit and the current terms and privacy versions and links, and falls
 * back to built-in defaults on failure. Stored preferences then decide whether to show the age
 * dialog, the policy dialog, or answer at once. Both dialogs report through the same callback and
 * save their answers under the key constants below. Channel calls that touch UI are posted to the
 * activity's UI thread, while the has* queries run on the caller's thread.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drateno.android.ops.net.HttpStringListener;
import com.drateno.android.ops.net.Yodo1HttpManage;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.callback.Yodo1LicenseCallback;
import com.drateno.android.sdk.callback.Yodo1UserContentCallback;
import com.drateno.android.sdk.utils.YPrivacyUtils;
import com.drateno.android.sdk.utils.Yodo1LocaleUtils;
import com.drateno.android.sdk.view.seekbar.OnRangeChangedListener;
import com.drateno.android.sdk.view.seekbar.RangeSeekBar;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.function.UIAdapterBase;
import com.drateno.sdk.kit.MD5EncodeUtil;
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.kit.ToastUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1SdkUtils;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A singleton with no instance state: everything that persists between launches lives in
 * Yodo1SharedPreferences under the key constants below.
 */
public class Yodo1UIHelper {
	private static Yodo1UIHelper instance = null;
	
	/**
	 * Holds the age picked in the age dialog as a decimal string. dialogShowUserConsent2 and the
	 * policy dialog's confirm button parse it back with Integer.valueOf.
	 */
	public static String USERCONTENT_AGE = "drateno_usercontent_age";
	/**
	 * The terms version and link are written together by both dialogs, and the privacy pair below
	 * is written the same way; the stored versions are what later launches compare with the online
	 * versions.
	 */
	public static String TERMSAGREEMENT = "drateno_terms_version";
	public static String TERMSAGREEMENT_LINK = "drateno_terms_link";
	public static String PLOICYAGREEMENT = "drateno_policy_version";
	public static String PLOICYAGREEMENT_LINK = "drateno_policy_link";
	/**
	 * Read only in dialogShowUserConsent2, where any non-empty value skips the age logic and
	 * always shows the policy dialog.
	 */
	public static String PLOICYAGREEMENT2 = "drateno_policy_agreement";
	
	private Yodo1UIHelper() {
	}
	
	/**
	 * The instance is created lazily on the first call and reused by every later call.
	 */
	public static Yodo1UIHelper getInstance() {
		if (instance == null) {
			instance = new Yodo1UIHelper();
		}
		return instance;
	}
	
	public void exit(final Activity activity, final ChannelSDKCallback callback) {
		YLog.i("Yodo1UIHelper, exit call ...");
		
		// The adapter lookup and the exit flow run on the UI thread, so this may be called from
		// any thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final String channelCode = Yodo1Builder.getInstance().getChannelCode();
				ChannelAdapterBase channelBase = ChannelAdapterFactory.getInstance().getChannelAdapter(channelCode);
				UIAdapterBase uiAdapterBase = channelBase.getUIAdapter();
				
				if (uiAdapterBase != null) {
					uiAdapterBase.exit(activity, new ChannelSDKCallback() {
						@Override
						public void onResult(int status, int errorCode, String params) {
							YLog.i("Yodo1UIHelper, exit callback, status = " + status + ", errorCode = " + errorCode + ", params = " + params);
							// Only a successful first exit goes on; any other status is reported
							// to the caller as STATUS_CANCEL.
							if(status == STATUS_SUCCESS) {
								// When the current channel is not the fixed code below, an adapter
								// registered under that code still gets its own exit step. Without
								// that adapter, or without its UI adapter, the caller gets
								// STATUS_SUCCESS directly.
								if(!"CMCC".equals(channelCode)) {
									final ChannelAdapterBase cmccChannelBase = ChannelAdapterFactory.getInstance().getChannelAdapter("CMCC");
									if (cmccChannelBase != null) {
										YLog.i("Yodo1UIHelper, 退出时检测到渠道为CMCC, 将执行移动退出逻辑");
										UIAdapterBase uiAdapterBaseCmcc = cmccChannelBase.getUIAdapter();
										if (uiAdapterBaseCmcc != null) {
											// The CMCC exit flow gives the caller its one result.
											uiAdapterBaseCmcc.exit(activity, callback);
										} else {
											callback.onResult(STATUS_SUCCESS, 0, "");
										}
									} else {
										YLog.i("找不到CMCC渠道引入");
										callback.onResult(STATUS_SUCCESS, 0, "");
									}
								} else {
									callback.onResult(STATUS_SUCCESS, 0, "");
								}
							} else {
								callback.onResult(STATUS_CANCEL, 0, "");
							}
						}
					});
				}
			}
		});
	}
	
	public void moreGame(final Activity activity) {
		YLog.i("Yodo1UIHelper, moreGame call ...");
		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ChannelAdapterBase channelBase = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
				UIAdapterBase uiAdapterBase = channelBase.getUIAdapter();
				
				if (uiAdapterBase != null) {
					uiAdapterBase.moreGame(activity);
				}
			}
		});
	}
	
	/**
	 * Unlike moreGame, this runs on the caller's thread and returns false when the channel has no
	 * UI adapter.
	 */
	public boolean hasMoreGame() {
		YLog.i("Yodo1UIHelper, hasMoreGame call ...");
		
		ChannelAdapterBase channelBase = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
		UIAdapterBase uiAdapterBase = channelBase.getUIAdapter();
		
		if(uiAdapterBase != null) {
			return uiAdapterBase.hasMoreGame();
		}
		
		return false;
	}
	
	public void openCommunity(final Activity activity, final ChannelSDKCallback callback) {
		YLog.i("Yodo1UIHelper, openCommunity call ...");
		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ChannelAdapterBase channelBase = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
				UIAdapterBase uiAdapterBase = channelBase.getUIAdapter();
				
				if (uiAdapterBase != null) {
					uiAdapterBase.openCommunity(activity, callback);
				}
			}
		});
	}
	
	/**
	 * Runs synchronously on the caller's thread and returns false when the channel has no UI
	 * adapter.
	 */
	public boolean hasCommunity() {
		YLog.i("Yodo1UIHelper, hasCommunity call ...");
		
		ChannelAdapterBase channelBase = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
		UIAdapterBase uiAdapterBase = channelBase.getUIAdapter();
		
		if(uiAdapterBase != null) {
			return uiAdapterBase.hasCommunity();
		}
		
		return false;
	}
	
	/**
	 * 获取用户同意内容
	 */
	public void getOnlineUserConsent(String appKey, Context mContext,Yodo1UserContentCallback callback){
		// The field names below are the JSON keys of the reply; license_name selects whether an
		// entry is the terms ("default") or the privacy ("privacy") license.
		String onlineConfigUrl = "https://olc.api.example/config/userLicense/getInfo";
		String child_age_limit = "child_age_limit";
		String open_switch = "open_switch";
		String license_info = "license_info";
		
		String license_name = "license_name";
		String license_version = "license_version";
		String license_links = "links";
		
		
		JSONObject dataJson = new JSONObject(); 
        try {
        	// The timestamp is sent as a field and also signed. The sign is the MD5 of appKey, SDK
        	// version, publish code, this timestamp and a fixed suffix joined in that order, so
        	// the server can rebuild it from the other fields.
        	String time = ""+System.currentTimeMillis();
        	String sign = MD5EncodeUtil.MD5Encode(appKey+Yodo1SdkUtils.getSdkVersion(mContext)+Yodo1SdkUtils.getPublishCode(mContext)+time+"drateno");
        	//读取配置
        	dataJson.put("game_appkey", appKey);
        	dataJson.put("game_version", SysUtils.getVersionName(mContext));
			dataJson.put("channel_code", Yodo1Builder.getInstance().getPublishChannelCode());
			dataJson.put("sdk_version", Yodo1SdkUtils.getSdkVersion(mContext));
			dataJson.put("sdk_type", Yodo1SdkUtils.getSdkType(mContext));
			dataJson.put("timestamp", time);
			dataJson.put("sign", sign);
		} catch (JSONException e) {
			YLog.d("getOnlineUserConsent", e);
		}
		
        Yodo1HttpManage.getInstance().post(onlineConfigUrl, dataJson, new HttpStringListener(null){
        	
        	@Override
        	public void onSuccess(int error_code, String message, JSONObject jsonObject){
        		
        		// A reply without "data" is taken as a failure, and one without license_info as an
        		// empty license list.
        		JSONObject jsonData = jsonObject.optJSONObject("data");
        		if (jsonData == null) {
        			onFailure(error_code, message);
        			return;
        		}
        		
        		// optInt and optBoolean give 0 and false when the keys are absent, so a reply
        		// lacking both turns the switch off.
        		int child_age_limit_i = jsonData.optInt(child_age_limit);
        		
        		boolean open_switch_b = jsonData.optBoolean(open_switch);
        		
        		JSONArray jsonArray = jsonData.optJSONArray(license_info);
        		if (jsonArray == null) {
        			jsonArray = new JSONArray();
        		}
        		
        		String license_info_term = "";
        		String license_term_version = "";
        		String license_info_privacy = "";
        		String license_privacy_version = "";
        		
        		// Entries that are not JSON objects are skipped. If several entries share a name,
        		// the last one wins.
        		for ( int j = 0; j < jsonArray.length(); j++) {
        			 
        			JSONObject jsonItem = null;
        			try {
         	                jsonItem = jsonArray.getJSONObject(j);
         	        } catch (Exception e) {
         	        	YLog.d("getOnlineUserConsent",e);
         	        }
        			
		           	if(jsonItem != null){
		           		String license_name_v = jsonItem.optString(license_name);
				        	
			           	if(license_name_v.equals("default")){
			           		license_term_version = jsonItem.optString(license_version);
			           		JSONObject jsonObjLinks = jsonItem.optJSONObject(license_links);
			           		// The links object is looked up by locale. For TW or HK the key is
			           		// "zh-hant", otherwise the language code: a fr_FR device reads
			           		// links["fr"], and an empty result falls back to links["default"].
			           		String country = Yodo1LocaleUtils.getCurrentLocale(mContext).getCountry();
							if (country.equals("TW") || country.equals("HK")) {
								license_info_term = jsonObjLinks.optString("zh-hant");
							} else {
								license_info_term = jsonObjLinks.optString(Yodo1LocaleUtils.getCurrentLocale(mContext).getLanguage());
							}
							
			           		if(TextUtils.isEmpty(license_info_term)){
			           			license_info_term = jsonObjLinks.optString("default");
			           		}
			           	}
			           	
			           	// Same locale lookup as the terms entry, filling the privacy link and
			           	// version.
			           	if(license_name_v.equals("privacy")){
			           		license_privacy_version = jsonItem.optString(license_version);
			           		JSONObject jsonObjLinks = jsonItem.optJSONObject(license_links);
			           		
			           		String country = Yodo1LocaleUtils.getCurrentLocale(mContext).getCountry();
							if (country.equals("TW") || country.equals("HK")) {
								license_info_privacy = jsonObjLinks.optString("zh-hant");
							} else {
								license_info_privacy = jsonObjLinks.optString(Yodo1LocaleUtils.getCurrentLocale(mContext).getLanguage());
							}
							
			           		if(TextUtils.isEmpty(license_info_privacy)){
			           			license_info_privacy = jsonObjLinks.optString("default");
			           		}
			           	}
		           	}
        		}
			           	
	           	// With an empty license array every link and version is reported as "". The age
	           	// argument from this method is always 0; the real age comes from preferences or
	           	// the dialogs.
	           	if(jsonArray.length() ==0){
	           		callback.onResult(open_switch_b,0,child_age_limit_i,"","","","");
	           	}else{
	           		callback.onResult(open_switch_b,0,child_age_limit_i,license_info_term,license_term_version,license_info_privacy,license_privacy_version);
	           	}
        		
        	}
        	
        	@Override
        	public void onFailure(int errorCode, String message){
        		String license_terms = YPrivacyUtils.getTermsLicense(mContext);
				String license_privacy = YPrivacyUtils.getPrivacyLicense(mContext);
        		callback.onResult(true,0,16,license_terms,"1.0",license_privacy ,"1.0");
        	}
        	
        });
	
	}
	
	/**
	 * Converts the consent result into the license callback. With the switch on, age 18 against
	 * limit 16 gives (18, false, true), while age 12 or exactly 16 gives (age, true, true). With
	 * the switch off the answer is always (100, false, true).
	 */
	public void dialogShowUserConsent(String appKey, Context mContext,Yodo1LicenseCallback callback){
		dialogShowUserConsent2(appKey, mContext, new Yodo1UserContentCallback(){
			@Override
			public void onResult(boolean open_switch, int age,int limitAge, String license_info_term, String license_term_version , String license_info_privacy, String license_privacy_version){
				if(open_switch){
					if(age>limitAge){
						callback.onResult(age,false,true);
					}else{
						callback.onResult(age,true,true);
					}
				}else{//默认开启
					callback.onResult(100,false,true);//默认开放
				}
			}
		});
	}
	
	public void dialogShowUserConsent2(String appKey, Context mContext,Yodo1UserContentCallback callback){
		//本地存储的数
		String local_age = Yodo1SharedPreferences.getString(mContext, USERCONTENT_AGE);
		String local_terms_version = Yodo1SharedPreferences.getString(mContext, TERMSAGREEMENT);
		String local_privacy_version = Yodo1SharedPreferences.getString(mContext, PLOICYAGREEMENT);
		
		String local_terms_old = Yodo1SharedPreferences.getString(mContext, PLOICYAGREEMENT2);
		
		getOnlineUserConsent(appKey, mContext, new Yodo1UserContentCallback(){
			
			@Override
			public void onResult(boolean open_switch, int age,int limitAge, String term, String term_version  , String privacy, String privacy_version){
				
				YLog.d("Yodo1UIHelper getOnlineUserConsent open_switch: "+open_switch);
				YLog.d("Yodo1UIHelper getOnlineUserConsent age: "+age);
				YLog.d("Yodo1UIHelper getOnlineUserConsent limitAge: "+limitAge);
				YLog.d("Yodo1UIHelper getOnlineUserConsent license_info_term: "+term);
				YLog.d("Yodo1UIHelper getOnlineUserConsent license_info_privacy: "+privacy);
				YLog.d("Yodo1UIHelper getOnlineUserConsent license_term_version: "+term_version);
				YLog.d("Yodo1UIHelper getOnlineUserConsent license_privacy_version: "+privacy_version);
				
				// A non-empty legacy agreement value sends the user to the policy dialog, whatever
				// the switch or stored age says.
				if(!TextUtils.isEmpty(local_terms_old)){
					dialogShowPloicyAgreement(mContext,limitAge, term, term_version, privacy, privacy_version ,callback);
					return;
				}
				
				//默认
				int savedAge =100;
				
				// With the switch on: no stored age shows the age dialog. A stored age with both
				// versions equal to the online ones answers at once, and a version mismatch shows
				// the policy dialog. If either stored version is missing, it answers at once
				// without asking again.
				if(open_switch){
					//第一次进入游戏, 显示框格式
					if(TextUtils.isEmpty(local_age)){
						dialogShowAgeConsent(mContext,limitAge, term, term_version, privacy, privacy_version ,callback);
					}else{
						if(!TextUtils.isEmpty(local_age)){
							// The stored age is the digit string written by dialogShowAgeConsent.
							savedAge = Integer.valueOf(local_age);
						}
						
						//判断local_string与变量值是否相等
						if( !TextUtils.isEmpty(local_terms_version) && !TextUtils.isEmpty(local_privacy_version) ){
							if(local_terms_version.equals(term_version) && local_privacy_version.equals(privacy_version)){
								//直接返回
								callback.onResult(true,savedAge,limitAge, term, term_version  , privacy, privacy_version);
							}else{
								//进入打开隐私协议框
								dialogShowPloicyAgreement(mContext,limitAge, term, term_version, privacy, privacy_version ,callback);
							}
						}else{
							//本地非第一次安装进入,版本等未存储的情况,直接返回
							callback.onResult(true,savedAge,limitAge, term, term_version  , privacy, privacy_version);
						}
					}
				}else{//默认开启
					// With the switch off the caller gets limit 0 and empty links and versions,
					// and nothing is stored.
					callback.onResult(false,savedAge,0,"","","","");//默认开放
				}
				
			}
		});
	}
		
	/**
	 * 年龄
	 */
	public void dialogShowAgeConsent(Context mContext,int limitAge, String term, String term_version, String privacy, String privacy_version , Yodo1UserContentCallback callback){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		
		LayoutInflater inflater=LayoutInflater.from(mContext);
		View v = inflater.inflate(RR.layout(mContext, "drateno_games_dialog_usercontent"), null);
		
		TextView uc_age = (TextView)v.findViewById(RR.id(mContext, "drateno_dialog_uc_year"));
		TextView uc_msg = (TextView)v.findViewById(RR.id(mContext, "drateno_dialog_uc_msg"));
		Button uc_confrim = (Button)v.findViewById(RR.id(mContext, "drateno_dialog_uc_confrim"));
		
		// show() runs before setContentView, so the window already exists when its content is
		// replaced by the inflated layout.
		final Dialog dialog = builder.create();
		dialog.show();
		dialog .getWindow().setContentView(v);
		dialog.getWindow().setGravity(Gravity.CENTER);
		// The dialog cannot be dismissed by back or outside touches; the confirm button is the
		// only way out, and the caller is answered there.
		dialog.setCancelable(false);

		RangeSeekBar mseekbar = (RangeSeekBar)v.findViewById(RR.id(mContext, "drateno_dialog_uc_seekbar"));
		uc_confrim.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "0" is the starting text set below and marks that no age was picked yet; confirm
				// only shows a prompt until the seek bar moves.
				if(uc_age.getText().toString().equals("0")){
					ToastUtils.showToast(mContext, RR.stringTo(mContext, "drateno_string_uc_selectage"));
				}else{
					dialog.dismiss();
					
					int age =Integer.valueOf(uc_age.getText().toString()) ;
					// The callback fires before the preferences are written, so code in the
					// callback that reads them still sees the old values.
					callback.onResult(true,age,limitAge, term, term_version, privacy, privacy_version);
					
					// The age and both versions with their links are stored together;
					// dialogShowUserConsent2 and later launches compare against these
					// versions.
					Yodo1SharedPreferences.put(mContext, USERCONTENT_AGE, uc_age.getText().toString());
					Yodo1SharedPreferences.put(mContext, TERMSAGREEMENT, term_version);
					Yodo1SharedPreferences.put(mContext, TERMSAGREEMENT_LINK, term);	
					Yodo1SharedPreferences.put(mContext, PLOICYAGREEMENT, privacy_version);
					Yodo1SharedPreferences.put(mContext, PLOICYAGREEMENT_LINK, privacy);	
				}
			}
		});
		
		// This sentinel text must stay in step with the "0" check in the confirm handler.
		uc_age.setText("0");
		
		mseekbar.setOnRangeChangedListener(new OnRangeChangedListener(){
			@Override
			public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
				// The left thumb's float value is rounded, so 17.6 shows and later stores as 18.
				int age = Math.round(leftValue);
				uc_age.setText(""+ age);
			}
			@Override
			public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
			}
			@Override
			public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
			}
		});
		
		String str_txt = RR.stringTo(mContext, "drateno_string_uc_msg");
		String str_trems = RR.stringTo(mContext,"drateno_string_protocol_term").trim();
		String str_privacy = RR.stringTo(mContext,"drateno_string_protocol_privacy").trim();
		// The message string is cut at the terms label, then the tail at the privacy label, so the
		// dialog shows text, terms link, text, privacy link, and any trailing text. aroundTerms[1]
		// requires the terms label to appear in the message; otherwise the index is out of range.
		String[] aroundTerms= str_txt.split(str_trems);//遇到分隔符分割成几段
		String textBeforeTerms = aroundTerms[0];
		// split takes a regular expression and drops trailing empty pieces. With message "Read the
		// Terms and the Privacy now", aroundTerms is ["Read the ", " and the Privacy now"] and
		// aroundPrivacy is [" and the ", " now"]. A message ending with the privacy label gives
		// one piece, and textAfterPrivacy stays "".
		String[] aroundPrivacy = aroundTerms[1].split(str_privacy);
		String textBetween = aroundPrivacy[0];
			
		String textAfterPrivacy = "";
		if(aroundPrivacy.length>1){
			textAfterPrivacy = aroundPrivacy[1];
		}
	
		//设置显示文本
		uc_msg.setText(textBeforeTerms);
		
		SpannableString clickString = new SpannableString(str_trems);//分割后的内容
		clickString.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				String str_link = "";
				// An empty online link falls back to the built-in terms link; the privacy span
				// below does the same with the privacy link.
				if(TextUtils.isEmpty(term)){
					str_link = YPrivacyUtils.getTermsLicense(mContext);
				}else{
					str_link = term;
				}
				goWebView(mContext,str_link);
			}
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(Color.RED);
				ds.setFlags(Paint.UNDERLINE_TEXT_FLAG);
				ds.setAntiAlias(true);  
			}
		}, 0,clickString.length(), 33);
			
		uc_msg.append(clickString);
		uc_msg.append(new SpannableString(textBetween));

		
		SpannableString clickString2 = new SpannableString(str_privacy);
		clickString2.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				String str_link = "";
				if(TextUtils.isEmpty(privacy)){
					str_link = YPrivacyUtils.getPrivacyLicense(mContext);
				}else{
					str_link = privacy;
				}
				goWebView(mContext,str_link);
			}
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(Color.RED);
				ds.setFlags(Paint.UNDERLINE_TEXT_FLAG);
				ds.setAntiAlias(true);  
			}
		}, 0, clickString2.length(), 33);
		uc_msg.append(clickString2);
		
		//特殊的语言，分割后不是三段的处理
		if(!TextUtils.isEmpty(textAfterPrivacy)){
			uc_msg.append(textAfterPrivacy);
		}
		
		// LinkMovementMethod is needed for the ClickableSpan taps to reach their onClick handlers.
		uc_msg.setMovementMethod(LinkMovementMethod.getInstance());
		//拦截长按删除粘贴功能
		uc_msg.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so the text view never starts its own
				// selection or copy handling.
				return true;
			}
		});

	}
	
	/**
	 * 政策同意
	 */
	public void dialogShowPloicyAgreement(Context mContext,int limitAge, String term, String term_version, String privacy, String privacy_version , Yodo1UserContentCallback callback){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		// Setting cancelable on the builder carries over to the created dialog, so only confirm
		// closes it.
		builder.setCancelable(false);
		
		LayoutInflater inflater=LayoutInflater.from(mContext);
		View v = inflater.inflate(RR.layout(mContext, "drateno_games_dialog_agreement"), null);
		
		TextView uc_msg = (TextView)v.findViewById(RR.id(mContext, "drateno_dialog_agree_prompt"));
		Button uc_confrim = (Button)v.findViewById(RR.id(mContext, "drateno_dialog_agree_confrim"));
		
		
		final Dialog dialog = builder.create();
		
		boolean overlay_pm = true;
		// If showing the dialog throws, the method logs and returns without ever calling the
		// callback.
		try{
			dialog.show();
			dialog.getWindow().setContentView(v);
			dialog.getWindow().setGravity(Gravity.CENTER);
		}catch(Exception e1){
            overlay_pm = false;
        }
		//Activity不存在
		if(!overlay_pm){
			YLog.e("Yodo1UIHelper dialog can't,activiy not exist.");
			return ;
		}
		
		uc_confrim.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Reads the age saved earlier by dialogShowAgeConsent instead of asking again.
				int age = Integer.valueOf(Yodo1SharedPreferences.getString(mContext, USERCONTENT_AGE));
				callback.onResult(true,age,limitAge, term, term_version, privacy, privacy_version);
				
				// Only the versions and links are refreshed here; the stored age is left as it
				// was, and the next launch sees matching versions.
				Yodo1SharedPreferences.put(mContext, TERMSAGREEMENT, term_version);
				Yodo1SharedPreferences.put(mContext, TERMSAGREEMENT_LINK, term);	
				Yodo1SharedPreferences.put(mContext, PLOICYAGREEMENT, privacy_version);
				Yodo1SharedPreferences.put(mContext, PLOICYAGREEMENT_LINK, privacy);	
			}
		});
		
		
		String str_txt = RR.stringTo(mContext, "drateno_string_uc_msg");
		String str_trems = RR.stringTo(mContext,"drateno_string_protocol_term").trim();
		String str_privacy = RR.stringTo(mContext,"drateno_string_protocol_privacy").trim();
		// Builds the same text, links and long-press handling as the age dialog, from the same
		// message and label strings.
		String[] aroundTerms= str_txt.split(str_trems);//遇到分隔符分割成几段
		String textBeforeTerms = aroundTerms[0];
		String[] aroundPrivacy = aroundTerms[1].split(str_privacy);
		String textBetween = aroundPrivacy[0];
		
		String textAfterPrivacy = "";
		if(aroundPrivacy.length>1){
			textAfterPrivacy = aroundPrivacy[1];
		}
	
		//设置显示文本
		uc_msg.setText(textBeforeTerms);
		
		SpannableString clickString = new SpannableString(str_trems);//分割后的内容
		clickString.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				String str_link = "";
				if(TextUtils.isEmpty(term)){
					str_link = YPrivacyUtils.getTermsLicense(mContext);
				}else{
					str_link = term;
				}
				goWebView(mContext,str_link);
			}
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(Color.RED);
				ds.setFlags(Paint.UNDERLINE_TEXT_FLAG);
				ds.setAntiAlias(true);  
			}
		}, 0,clickString.length(), 33);
			
		uc_msg.append(clickString);
		uc_msg.append(new SpannableString(textBetween));

		
		SpannableString clickString2 = new SpannableString(str_privacy);
		clickString2.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				String str_link = "";
				if(TextUtils.isEmpty(privacy)){
					str_link = YPrivacyUtils.getPrivacyLicense(mContext);
				}else{
					str_link = privacy;
				}
				goWebView(mContext,str_link);
			}
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(Color.RED);
				ds.setFlags(Paint.UNDERLINE_TEXT_FLAG);
				ds.setAntiAlias(true);  
			}
		}, 0, clickString2.length(), 33);
		uc_msg.append(clickString2);
		
		//特殊的语言，分割后不是三段的处理
		if(!TextUtils.isEmpty(textAfterPrivacy)){
			uc_msg.append(textAfterPrivacy);
		}
		
		
		uc_msg.setMovementMethod(LinkMovementMethod.getInstance());
		//拦截长按删除粘贴功能
		uc_msg.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});

	}
	
	/**
	 * 打开链接
	 */
	private void goWebView(Context mContext,String msg){
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");  
		String str = msg;
		// An empty link falls back to the built-in terms link.
		if(TextUtils.isEmpty(str)){
			str = YPrivacyUtils.getTermsLicense(mContext);
		}
		Uri uri = Uri.parse(str);
		intent.setData(uri);
		try {
			// The activity query with no flags checks that some app can open the URI; without a
			// match it only logs, and any exception from parsing or starting is caught and
			// printed.
			List<ResolveInfo> appList = mContext.getPackageManager().queryIntentActivities(intent, 0);
	        if(appList.size() > 0){//说明系统中有相应的应用程序 
	        	mContext.startActivity(intent);
	        }else{//说明系统没有应用程序可以去处理 Intent 请求的特定数据类型。 
	        	YLog.d("查看隐私信息失败");
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}

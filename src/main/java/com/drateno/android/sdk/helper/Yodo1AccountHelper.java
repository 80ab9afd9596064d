/*
 * Keeps one shared logged-in User and login type in static fields and routes every account action
 * to the channel adapter picked by the builder's channel code. Activity and Application lifecycle
 * events are forwarded to every registered account plugin. Login starts on the UI thread with a
 * channel SDK login or a device login, then hands the SDK token to the user-center service.
 * saveUserInfoForOps turns the user-center JSON reply into User data, the yid and an analytics
 * binding, and the mapped result then goes to the listener. Results reach the game only through
 * the listener given to setAccountListener. Leaderboard and achievement calls work only after a
 * successful Channel login.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.drateno.analytics.open.Yodo1Analytics;
import com.drateno.android.dmp.Yodo1DMPAccount;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.usercenter.Yodo1OpsUserCenter;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.callback.Yodo1AccountListener;
import com.drateno.android.sdk.constants.LoginType;
import com.drateno.android.sdk.constants.Yodo1ErrorCode;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.android.sdk.utils.YPermissionUtils;
import com.drateno.plugin.account.AccountPluginCallback;
import com.drateno.plugin.account.AccountPluginFactory;
import com.drateno.plugin.account.Yodo1AccountPluginBase;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.adapter.entity.User;
import com.drateno.sdk.adapter.function.AccountAdapterBase;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1SdkUtils;
import com.drateno.sensor.Yodo1Sensor;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号信息帮助类
 */
public class Yodo1AccountHelper
{

	/**
	 * Shared instance, created lazily by getInstance; it is public, so callers can also assign it
	 * directly.
	 */
	public static Yodo1AccountHelper instance;
	// 当前已登录的用户信息
	private static User _user = new User();
	// 当前的登录类型
	private static LoginType _loginType;
	// 记录唯一标识 yid
	private String yid = "";
	/**
	 * 获取唯一标识
	 *
	 * @return
	 */
	public String getYid()
	{
		return yid;
	}

	/**
	 * 设置登录返回的yid
	 *
	 * @param yid
	 */
	public void setYid(String yid)
	{
		this.yid = yid;
	}
	// 账号回调
	private Yodo1AccountListener _listener;

	/**
	 * Creates the instance on the first call; callback, loginOps and logoutByChannel all go
	 * through it, so the listener stored on this one object receives their results.
	 */
	public static Yodo1AccountHelper getInstance()
	{
		if (instance == null)
			instance = new Yodo1AccountHelper();
		return instance;
	}

	/**
	 * Written only by setGuest; nothing in this class reads it.
	 */
	private boolean isGuest = false;

	/**
	 * 是否为游客登录
	 *
	 * @return
	 */
	public boolean isGuest()
	{
		return this.isGuest;
	}

	/**
	 * 设置游客标志
	 *
	 * @return
	 */
	public void setGuest(boolean isGuest)
	{
		this.isGuest = isGuest;
	}

	/**
	 * 在Application的onCreate回调方法中调用
	 *
	 * @param application
	 *            应用
	 */
	public void onCreateApplication(Application application)
	{
		// Runs the factory initialization before the plugin map is read, then gives
		// onCreateApplication to every non-null plugin in that map.
		AccountPluginFactory.getInstance().initAccountPlugin(application);
		Map<String, Yodo1AccountPluginBase> chanMap = AccountPluginFactory.getInstance().getAllPlugins();
		Set<Entry<String, Yodo1AccountPluginBase>> entries = chanMap.entrySet();
		for (Entry<String, Yodo1AccountPluginBase> entry : entries)
		{
			if (entry.getValue() != null)
			{
				entry.getValue().onCreateApplication(application);
			}
		}
	}

	/**
	 * 在Activity的onCreate中调用
	 *
	 * @param activity
	 */
	public void onCreate(Activity activity)
	{
		// Each lifecycle hook follows the same pattern: it reads the factory's plugin map again
		// and forwards the event to every entry whose value is non-null, so a null entry is
		// skipped without a log.
		Map<String, Yodo1AccountPluginBase> chanMap = AccountPluginFactory.getInstance().getAllPlugins();
		Set<Entry<String, Yodo1AccountPluginBase>> entries = chanMap.entrySet();
		for (Entry<String, Yodo1AccountPluginBase> entry : entries)
		{
			if (entry.getValue() != null)
			{
				entry.getValue().onCreate(activity);
			}
		}
	}

	/**
	 * 在Activity的onResume中调用
	 *
	 * @param activity
	 */
	public void onResume(Activity activity)
	{
		Map<String, Yodo1AccountPluginBase> chanMap = AccountPluginFactory.getInstance().getAllPlugins();
		Set<Entry<String, Yodo1AccountPluginBase>> entries = chanMap.entrySet();
		for (Entry<String, Yodo1AccountPluginBase> entry : entries)
		{
			if (entry.getValue() != null)
			{
				entry.getValue().onResume(activity);
			}
		}
	}

	/**
	 * 在Activity的onPause中调用
	 *
	 * @param activity
	 */
	public void onPause(Activity activity)
	{
		Map<String, Yodo1AccountPluginBase> chanMap = AccountPluginFactory.getInstance().getAllPlugins();
		Set<Entry<String, Yodo1AccountPluginBase>> entries = chanMap.entrySet();
		for (Entry<String, Yodo1AccountPluginBase> entry : entries)
		{
			if (entry.getValue() != null)
			{
				entry.getValue().onPause(activity);
			}
		}
	}

	/**
	 * 在Activity的onDestroy中调用
	 *
	 * @param activity
	 */
	public void onDestroy(Activity activity)
	{
		Map<String, Yodo1AccountPluginBase> chanMap = AccountPluginFactory.getInstance().getAllPlugins();
		Set<Entry<String, Yodo1AccountPluginBase>> entries = chanMap.entrySet();
		for (Entry<String, Yodo1AccountPluginBase> entry : entries)
		{
			if (entry.getValue() != null)
			{
				entry.getValue().onDestroy(activity);
			}
		}
	}

	/**
	 * 在Activity的onActivityResult中调用
	 *
	 * @param activity
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
	{
		// All four arguments pass through unchanged; no plugin is chosen by requestCode here, so
		// every plugin sees every result.
		Map<String, Yodo1AccountPluginBase> chanMap = AccountPluginFactory.getInstance().getAllPlugins();
		Set<Entry<String, Yodo1AccountPluginBase>> entries = chanMap.entrySet();
		for (Entry<String, Yodo1AccountPluginBase> entry : entries)
		{
			if (entry.getValue() != null)
			{
				entry.getValue().onActivityResult(activity, requestCode, resultCode, data);
			}
		}
	}
	/**
	 * 在Activity的onNewIntent中调用
	 *
	 * @param activity
	 */
	public void onNewIntent(Activity activity, Intent intent)
	{
		Map<String, Yodo1AccountPluginBase> chanMap = AccountPluginFactory.getInstance().getAllPlugins();
		Set<Entry<String, Yodo1AccountPluginBase>> entries = chanMap.entrySet();
		for (Entry<String, Yodo1AccountPluginBase> entry : entries)
		{
			if (entry.getValue() != null)
			{
				entry.getValue().onNewIntent(activity, intent);
			}
		}
	}

	/**
	 * 自有账号系统 登录回调接口
	 *
	 * @param code
	 *            回调结果 1. 成功 2. 取消 其他. 失败
	 * @param msg
	 *            回调描述信息
	 */
	public void callbackForYodo1View(final int code, String msg) {

		YLog.i("Yodo1AccountHelper, callbackForYodo1View, call ...");

		// For code 1 the user is stored from msg before analyticsLogin runs, because
		// analyticsLogin reads the User that saveUserInfoForOps has just filled; the listener
		// hears Success last.
		switch (code) {
			case 1:
				_loginType = LoginType.Drateno;

				// call listener
				saveUserInfoForOps(Yodo1Builder.getInstance().getActivity(), _loginType, msg);
				analyticsLogin();
				_listener.onLogin(_loginType, Yodo1ResultCallback.ResultCode.Success, 0);
				break;
			case 2:
				// On cancel or failure _loginType keeps its old value, so the listener receives
				// the previous login type, which can be null.
				_listener.onLogin(_loginType, Yodo1ResultCallback.ResultCode.Cancel, 0);
				break;
			default:
				_listener.onLogin(_loginType, Yodo1ResultCallback.ResultCode.Failed, 0);
				break;
		}
	}

	/**
	 * 自有账号系统 注册回调接口
	 *
	 * @param code
	 *            回调结果 1. 成功 2. 取消 其他. 失败
	 * @param msg
	 *            回调描述信息
	 */
	public void callbackForYodo1RegistView(final int code, String msg)
	{

		YLog.i("Yodo1AccountHelper, callbackForYodo1View, call ...");

		// Registration results only reach the listener; no user data is saved on this path.
		switch (code) {
			case 1:
				// call listener
				_listener.onRegist(Yodo1ResultCallback.ResultCode.Success, 0);
				break;
			case 2:
				_listener.onRegist(Yodo1ResultCallback.ResultCode.Cancel, 0);
				break;
			default:
				_listener.onRegist(Yodo1ResultCallback.ResultCode.Failed, 0);
				break;
		}
	}

	/**
	 * 账号回调
	 *
	 * @param type
	 *            0. 登录 1. 切换账号 2. 登出 3. 注册
	 * @param resultCode
	 */
	public void callback(final int type, final int loginType, final int resultCode, final int errorCode)
	{
		// Delegates to the shared instance, so the call reaches the listener set on getInstance()
		// whichever instance it was made on.
		getInstance().callback1(type, loginType, resultCode, errorCode);
	}

	public void callback1(final int type, final int loginType, final int resultCode, final int errorCode)
	{
		YLog.i("Yodo1AccountHelper, callback1, call ...");
		YLog.d("Yodo1AccountHelper, callback1, type = " + type + ", loginType = " + loginType + ", resultCode = " + resultCode + ", errorCode = " + errorCode);

		// This local hides the static field of the same name, so callback1 only reports the type
		// and never changes the stored login type.
		LoginType _loginType = LoginType.getEntry(loginType);
		// Any resultCode equal to neither the Success value nor the Cancel value maps to Failed.
		Yodo1ResultCallback.ResultCode _resultCode = Yodo1ResultCallback.ResultCode.Failed;
		if (resultCode == Yodo1ResultCallback.ResultCode.Success.value())
		{
			_resultCode = Yodo1ResultCallback.ResultCode.Success;
		}
		else if (resultCode == Yodo1ResultCallback.ResultCode.Cancel.value())
		{
			_resultCode = Yodo1ResultCallback.ResultCode.Cancel;
		}

		// Types 0 to 3 select login, switch, logout and register; any other type returns without
		// calling the listener.
		switch (type)
		{
			case 0:
				_listener.onLogin(_loginType, _resultCode, errorCode);
				break;

			case 1:
				_listener.onSwitchAccount(_loginType, _resultCode, errorCode);
				break;

			case 2:
				_listener.onLogout(_resultCode, errorCode);
				break;

			case 3:
				_listener.onRegist(_resultCode, errorCode);
				break;

			default:
				break;
		}
	}

	/**
	 * 设置账号回调接口
	 *
	 * @param listener
	 */
	public void setAccountListener(Yodo1AccountListener listener)
	{
		YLog.i("Yodo1AccountHelper, setAccountListener, call ...");
		_listener = listener;
	}

	public void screenRecording(Activity context, LoginType loginType)
	{
		YLog.i("Yodo1AccountHelper, showVideo, call ... loginType = " + loginType);
		// A missing channel adapter or a missing account adapter only logs an error; nothing
		// reports back to the caller.
		ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance()
				.getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
		if (null != channelAdapter)
		{
			AccountAdapterBase _accountAdapter = channelAdapter.getAccountAdapter();

			if (null != _accountAdapter)
			{
				_accountAdapter.screenRecording(context);
			}
			else
			{
				YLog.e("Yodo1Account, 录屏异常 ChannelCode为" + Yodo1Builder.getInstance().getChannelCode()
						+ "的相关SDK没有账号功能！");
			}
		}
		else
		{
			YLog.e("Yodo1Account, 录屏异常 ChannelCode为" + Yodo1Builder.getInstance().getChannelCode() + "的相关SDK没有引入！");
		}
	}

	/**
	 * 该平台是否支持游戏录屏
	 *
	 * @param context
	 * @return
	 */
	public boolean isCaptureSupported(Activity context, LoginType loginType)
	{
		YLog.i("Yodo1AccountHelper, isCaptureSupported, call , loginType = " + loginType);

		// Returns false whenever the channel adapter or its account adapter is missing; the
		// loginType argument is only logged.
		ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance()
				.getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
		if (channelAdapter != null)
		{
			AccountAdapterBase _accountAdapter = channelAdapter.getAccountAdapter();
			if (_accountAdapter != null)
			{
				return _accountAdapter.isCaptureSupported(context);
			}
			else
			{
				YLog.e("Yodo1Account, 录屏异常 ChannelCode为" + Yodo1Builder.getInstance().getChannelCode()
						+ "的相关SDK没有账号功能！");
			}
		}
		else
		{
			YLog.e("Yodo1Account, isCaptureSupported异常 ChannelCode为" + Yodo1Builder.getInstance().getChannelCode()
					+ "的相关SDK没有引入！");
		}

		return false;
	}

	/**
	 * 使用外部传入的渠道登录参数进行渠道登录
	 *
	 * @param activity
	 * @param isChange
	 * @param token
	 * @param uid
	 * @param extra
	 * @return
	 */
	public boolean loginOps(Activity activity, boolean isChange, String token, String uid, String extra) {
		return getInstance().loginOps1(activity, isChange, token, uid, extra);
	}

	/**
	 * No channel SDK runs here: the caller's token, uid and extra go straight to the user-center
	 * channel login, and the result is always reported as LoginType.Channel. Returns true once the
	 * work is queued, and the outcome reaches only the listener.
	 */
	public boolean loginOps1(final Activity activity, final boolean isChange, final String token, final String uid, final String extra) {
		YLog.i("Yodo1AccountHelper, loginOps1, call ...");
		YLog.d("Yodo1AccountHelper, loginOps1, isChange:" + isChange +" token:" + token + " uid:" + uid + " extra:" + extra);

		// 参数检查
		if (_listener == null)
			YLog.w("Yodo1Account, 检测到没有设置回调函数，请调用setAccountListener传递有效的回调函数才能收到回调!");

		// Posted to the UI thread, so the request runs after this method has already returned
		// true.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Yodo1OpsCallback callback = new Yodo1OpsCallback() {
					@Override
					public void onResult(Yodo1OpsCallback.ResultCode resultCode, String msg) {
						YLog.d("Yodo1AccountHelper, loginOps, callback, resultCode = " + resultCode + ", msg = "
								+ msg);
						// The user is saved before resultCode is checked; an empty msg makes
						// saveUserInfoForOps return at once, and its hold result is ignored here,
						// unlike in login.
						saveUserInfoForOps(activity, LoginType.Channel, msg);

						int errorCode = 0;
						try {
							// With no error_code field optString gives an empty string, parseInt
							// throws, the catch only logs, and errorCode stays 0.
							String codeStr = (new JSONObject(msg).optString("error_code"));
							errorCode = Integer.parseInt(codeStr);
						} catch (Exception e) {
							YLog.i("Yodo1AccountHelper", "onResult error_code" + msg);
						}
						Yodo1ResultCallback.ResultCode _resultCode = Yodo1ResultCallback.ResultCode.Failed;
						if (resultCode == Yodo1OpsCallback.ResultCode.Success) {
							_loginType = LoginType.Channel;
							_resultCode = Yodo1ResultCallback.ResultCode.Success;
							analyticsLogin();
						} else if (resultCode == Yodo1OpsCallback.ResultCode.Cancel) {
							_resultCode = Yodo1ResultCallback.ResultCode.Cancel;
						} else {
							// A failure with no usable error_code gets ACCOUNT_ERROR_OPS_ERROR, so
							// a failed result from this path never carries code 0.
							if (errorCode == 0)
								errorCode = Yodo1ErrorCode.ACCOUNT_ERROR_OPS_ERROR;
						}
						// 调用账号回调
						if (_listener != null) {
							if (isChange)
								_listener.onSwitchAccount(LoginType.Channel, _resultCode, errorCode);
							else
								_listener.onLogin(LoginType.Channel, _resultCode, errorCode);
						}

					}

				};

				// The channel code here comes from Yodo1SdkUtils for the activity, while most
				// other methods use the builder's channel code.
				String channelCode = Yodo1SdkUtils.getChannelCode(activity);
				ChannelAdapterBase channelAdapterBase = ChannelAdapterFactory.getInstance().getChannelAdapter(channelCode);
				// game_type stays "offline" and channel_version stays "1" unless a pay adapter
				// exists and returns a non-empty value; for example an empty sdk mode keeps
				// "offline".
				PayAdapterBase _payAdapter = channelAdapterBase == null ? null : channelAdapterBase.getPayAdapter();
				String game_type = "offline";
				String channel_version = "1";
				if (_payAdapter != null && !TextUtils.isEmpty(_payAdapter.getSdkMode(activity)))
					game_type = _payAdapter.getSdkMode(activity);
				if (_payAdapter != null && !TextUtils.isEmpty(_payAdapter.getChannelVersion(activity)))
					channel_version = _payAdapter.getChannelVersion(activity);
				Yodo1OpsUserCenter.getInstance().userCenterChannelLogin(
						token,
						uid,
						extra,
						game_type,
						channel_version,
						Yodo1OPSBuilder.getInstance().getGameAppKey(),
						Yodo1OPSBuilder.getInstance().getGameRegionCode(),
						channelCode, callback);
			}
		});

		return true;
	}

	/**
	 * 用户登陆
	 *
	 * @param activity
	 *            activity
	 * @param loginType
	 *            登录类型
	 */
	public void login(Activity activity, boolean isChange, int loginType, String extra)
	{
		YLog.i("Yodo1AccountHelper, login1, call ...");

		// Int form of login: the value goes through LoginType.getEntry to the LoginType overload,
		// which validates it.
		login(activity, isChange, LoginType.getEntry(loginType), extra);
	}

	/**
	 * 用户登陆
	 *
	 * @param activity
	 *            activity
	 * @param loginType
	 *            登录类型
	 */
	public void login1(Activity activity, boolean isChange, int loginType, String extra)
	{
		// Same as the int login overload; both end in the LoginType overload.
		YLog.i("Yodo1AccountHelper, login1, call ...");

		login(activity, isChange, LoginType.getEntry(loginType), extra);
	}

	/**
	 * 用户登陆
	 *
	 * @param activity
	 *            activity
	 * @param isChange
	 *            是否是从账号切换进来的
	 * @param loginType
	 *            登录类型
	 * @param extra
	 *            透传字段，用于标记作用
	 * @return 是否支持该类型的登录
	 */
	public boolean login(final Activity activity, final boolean isChange, final LoginType loginType, final String extra)
	{
		YLog.i("Yodo1AccountHelper, login, call ...");
		YLog.d("Yodo1AccountHelper, login, isChange = " + isChange + ", loginType = " + loginType + ", extra = "
				+ extra);

		// 参数检查
		if (_listener == null)
			YLog.w("Yodo1AccountHelper, 检测到没有设置回调函数，请调用setAccountListener传递有效的回调函数才能收到回调!");

		// A null loginType reports failure straight away, to the listener when one is set.
		if (null == loginType)
		{
			YLog.e("Yodo1AccountHelper, 检测到LoginType传递错误! 请传递正确的类型。当前loginType = " + loginType);
			if (_listener == null)
			{
				return false;
			}
			if (isChange)
			{
				_listener.onSwitchAccount(loginType, Yodo1ResultCallback.ResultCode.Failed, 0);
			}
			else
			{
				_listener.onLogin(loginType, Yodo1ResultCallback.ResultCode.Failed, 0);
			}
			return false;
		}

		ChannelAdapterBase channelAdapter = null;
		// Each type is checked before anything is queued. Channel needs an adapter, account
		// support and granted permissions; QQ, Wechat and Sina each need their plugin present and
		// reporting support. Any other type passes with no check.
		if (loginType == LoginType.Channel)
		{
			channelAdapter = ChannelAdapterFactory.getInstance()
					.getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
			if (channelAdapter == null)
			{
				// A missing channel adapter returns false and no listener call is made.
				return false;
			}
			// 检测当前渠道是否有登录功能
			if (!channelAdapter.getAccountAdapter().hasSupport())
			{
				YLog.w("Yodo1AccountHelper, 该渠道不支持登录, hasSupport = false, channelCode = "
						+ Yodo1Builder.getInstance().getChannelCode());
				return false;
			}

			// 检查登录所需的权限
			if (!YPermissionUtils.requestedPermissions(activity, channelAdapter.getAccountAdapter()
					.getLoginPermissions()))
			{
				// The permission failure is reported through onLogin, whatever the value of
				// isChange.
				if (_listener != null)
					_listener.onLogin(loginType, Yodo1ResultCallback.ResultCode.Failed, Yodo1ErrorCode.ACCOUNT_ERROR_NO_PERMISSIONS);
				return false;
			}
		}
		else if (loginType == LoginType.QQ)
		{
			Yodo1AccountPluginBase plugin = AccountPluginFactory.getInstance().getPlugin("QQ");
			if (plugin == null)
			{
				YLog.e("Yodo1AccountHelper, 检测到QQ渠道没有引入!");
				return false;
			}
			if (!plugin.hasSupport())
			{
				YLog.w("Yodo1AccountHelper, 检测到qq渠道不支持登录, hasSupport = false");
				return false;
			}
		}
		else if (loginType == LoginType.Wechat)
		{
			Yodo1AccountPluginBase plugin = AccountPluginFactory.getInstance().getPlugin("WECHAT");
			if (plugin == null)
			{
				YLog.e("Yodo1AccountHelper, 检测到微信渠道没有引入!");
				return false;
			}
			if (!plugin.hasSupport())
			{
				YLog.w("Yodo1AccountHelper, 检测到微信渠道不支持登录, hasSupport = false");
				return false;
			}
		}
		else if (loginType == LoginType.Sina)
		{
			Yodo1AccountPluginBase plugin = AccountPluginFactory.getInstance().getPlugin("SINA");
			if (plugin == null)
			{
				YLog.e("Yodo1AccountHelper, 检测到新浪微博没有引入!");
				return false;
			}
			if (!plugin.hasSupport())
			{
				YLog.w("Yodo1AccountHelper, 检测到新浪微博不支持登录, hasSupport = false");
				return false;
			}
		}

		// Switching needs an existing login; without one the listener gets ACCOUNT_ERROR_NO_LOGIN
		// while the method still returns true, since false comes only from the checks above.
		if (isChange)
		{
			if (!_user.isLogin())
			{
				YLog.w("Yodo1AccountHelper, 用户没有登陆, 不能进行账号切换");
				if (_listener != null)
				{
					_listener.onSwitchAccount(loginType, Yodo1ResultCallback.ResultCode.Failed, Yodo1ErrorCode.ACCOUNT_ERROR_NO_LOGIN);
				}
				return true;
			}
			// When switching to a different login type, the current session is logged out and a
			// plain login of the new type is started instead of the switch.
			if (loginType != _loginType)
			{
				YLog.i("Yodo1AccountHelper, 本次账号切换至的渠道与上次不同, 执行异平台处理逻辑");
				// The recursive call passes isChange as false, so its result reaches onLogin
				// rather than onSwitchAccount.
				logout(activity);

				return login(activity, false, loginType, extra);
			}
		}

		// The login itself runs on the UI thread, after this method has returned.
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Yodo1OpsCallback callback = new Yodo1OpsCallback()
				{
					@Override
					public void onResult(Yodo1OpsCallback.ResultCode resultCode, String msg) {
						YLog.d("Yodo1AccountHelper, opsLogin, callback, resultCode = " + resultCode
								+ ", loginType = " + String.valueOf(loginType));
						// If the channel adapter holds the saved user info, processing ends here,
						// and neither the adapter's loginCallback nor the listener is called.
						boolean isHold = Yodo1AccountHelper.this.saveUserInfoForOps(activity, loginType, msg);
						if (isHold) {
							YLog.v("Yodo1AccountHelper, 注意, 在保存用户信息时被adapter中断!");
							return;
						}

						int errorCode = 0;
						try {
							// The default "0" lets a reply without error_code parse cleanly to 0;
							// a msg that is not JSON is caught and also leaves 0.
							String codeStr = (new JSONObject(msg).optString("error_code", "0"));
							errorCode = Integer.parseInt(codeStr);
						} catch (Exception e) {
							YLog.i("Yodo1AccountHelper", "onResult error_code" + msg);
						}
						Yodo1ResultCallback.ResultCode _resultCode = Yodo1ResultCallback.ResultCode.Failed;
						if (resultCode == Yodo1OpsCallback.ResultCode.Success) {
							// Only success updates the stored login type; the listener is then
							// given the stored _loginType, not the loginType argument, so cancel
							// and failure report the previous value.
							_loginType = loginType;
							_resultCode = Yodo1ResultCallback.ResultCode.Success;
							Yodo1AccountHelper.this.analyticsLogin();
						} else if (resultCode == Yodo1OpsCallback.ResultCode.Cancel) {
							_resultCode = Yodo1ResultCallback.ResultCode.Cancel;
						} else {
							if (errorCode == 0)
								errorCode = Yodo1ErrorCode.ACCOUNT_ERROR_OPS_ERROR;
						}
						// For channel logins the adapter's loginCallback sees the raw result
						// first, and by returning true it stops the listener call.
						if (loginType == LoginType.Channel) {
							ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance()
									.getChannelAdapter(Yodo1SdkUtils.getChannelCode(activity));
							if (null != channelAdapter) {
								AccountAdapterBase _accountAdapter = channelAdapter.getAccountAdapter();

								boolean isHold_loginCallback = _accountAdapter.loginCallback(activity, isChange, extra,
										resultCode.value(), msg);
								if (isHold_loginCallback) {
									YLog.v("Yodo1AccountHelper, 注意, 在调用账号回调前被adapter中断!");
									return;
								}
							}
						}
						// 调用账号回调
						if (_listener != null) {
							if (isChange)
								_listener.onSwitchAccount(_loginType, _resultCode, errorCode);
							else
								_listener.onLogin(_loginType, _resultCode, errorCode);
						}
					}

				};

				// 登录逻辑
				if (loginType == LoginType.Channel) {
					// 渠道登陆
					loginByPayChannel(activity, isChange, Yodo1Builder.getInstance().getChannelCode(), extra, callback);
				} else if (loginType == LoginType.Device) {
					// 设备登录
					loginByDevice(activity, callback);
				}
			}
		});

		// True means only that the type passed the checks; the login outcome arrives later,
		// through the listener.
		return true;
	}

	/**
	 * 用户登录后上报统计
	 *
	 */
	private void analyticsLogin() {
		// Copies the stored User's fields into a DMP account and reports a login; callers run it
		// after saveUserInfoForOps, so the source set there is included.
		YLog.i("Yodo1AccountHelper, analyticsLogin call ...");

		Yodo1DMPAccount analyticsAccount = new Yodo1DMPAccount();
		analyticsAccount.setAccountId(getUser().getPlayerId());
		analyticsAccount.setLevel(getUser().getLevel());
		analyticsAccount.setAge(getUser().getAge());
		analyticsAccount.setAccountName(getUser().getNickName());// 角色名
		analyticsAccount.setGameServer(getUser().getGameServerId());
		analyticsAccount.setGender(Yodo1DMPAccount.Gender.getEntry(getUser()
				.getGender()));
		analyticsAccount.setFrom(getUser().getFrom());
		Yodo1Analytics.login(analyticsAccount);
	}

	/**
	 * 用户登录后的信息保存
	 *
	 * @param activity
	 *            activity
	 * @param loginType
	 *            登录类型
	 * @param msg
	 *            参数json数据
	 * @return true注意, 在保存用户信息时被adapter中断！
	 */
	public boolean saveUserInfoForOps(Activity activity, LoginType loginType, String msg)
	{

		// Expects msg to be JSON whose data field, read as text and parsed again, holds uid,
		// token, isnewuser, yid and extra. Returns true only when the channel adapter's
		// saveLoginUserInfo asks to hold; any parse error is printed and gives false.
		YLog.d("Yodo1AccountHelper, saveUserInfoForOps, loginType = " + loginType + ", msg = " + msg);
		// An empty msg or a null loginType leaves the user untouched and reports no hold.
		if (TextUtils.isEmpty(msg)) { return false; }
		if (loginType == null) { return false; }
		try
		{
			JSONObject json = new JSONObject(msg);
			String dataStr = json.optString("data");
			if (!TextUtils.isEmpty(dataStr))
			{
				JSONObject dataJson = new JSONObject(dataStr);
				String uid = dataJson.optString("uid");
				String token = dataJson.optString("token");
				int isNewUser = dataJson.optInt("isnewuser");
				// yid is stored and sent to analytics before the uid check, so a reply that has
				// data but no uid still changes the yid.
				setYid(dataJson.optString("yid"));
				profileSet(activity,yid); // 记录用户注册/活跃，以及渠道等信息
				sendSensorId(yid);
				if (!TextUtils.isEmpty(uid))
				{
					// isLogin becomes true only when uid is present; a token alone does not mark
					// the user as logged in.
					_user.setOpsUid(uid);
					_user.setIsLogin(true);
				}
				if (!TextUtils.isEmpty(token))
				{
					_user.setOpsToken(token);
				}
				// Only isnewuser equal to 1 marks a new user; a missing field reads as 0 and gives
				// false.
				if (isNewUser == 1)
				{
					_user.setIsNewUser(true);
				}
				else
				{
					_user.setIsNewUser(false);
				}
				String from;
				// from records where the login came from: the builder's channel code for Channel
				// logins, otherwise the login type's own channel code.
				switch (loginType)
				{
					case Channel:
						from = Yodo1Builder.getInstance().getChannelCode();
						break;
					default:
						from = loginType.getChannelCode();
						break;
				}
				_user.setFrom(from);

				// 自有渠道追加字段
				String extraStr = (dataJson.optString("extra"));
				// The adapter receives the filled User and the raw extra text; a true return tells
				// the caller to stop its further handling.
				ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance()
						.getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
				if (channelAdapter != null)
				{
					AccountAdapterBase _accountAdapter = channelAdapter.getAccountAdapter();

					// 保存 ops 接口中有的参数
					boolean isHold = _accountAdapter.saveLoginUserInfo(activity, _user, extraStr);
					if (isHold)
						return true;
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 记录用户注册/活跃信息
	 * @param context 上下文对象
	 * @param yid 记录
	 */
	private void profileSet(Activity context, String yid) {
		// Sends the yid with the package name and the publish channel code as analytics profile
		// properties; a JSON error is only logged.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("yID", yid);
			jsonObject.put("game", "" + SysUtils.getPackageName(context));
			jsonObject.put("channel", Yodo1Builder.getInstance().getPublishChannelCode());
			Yodo1Sensor.profileSet(jsonObject);
		} catch (JSONException e) {
			YLog.d("Yodo1AccountHelper", e);
		}
	}

	/**
	 * 设备登陆
	 *
	 * @param activity
	 *            activity
	 */
	public void loginByDevice(Activity activity, Yodo1OpsCallback callback)
	{
		// Logs in by device id at the user center with the publish channel code; the callback
		// receives the user-center reply unchanged.
		YLog.i("Yodo1AccountHelper, loginByDevice, call ...");

		String deviceIDString = Yodo1GameUtils.getDeviceId(activity);

		Yodo1OpsUserCenter.getInstance().userCenterDeviceLogin(
				deviceIDString,
				Yodo1OPSBuilder.getInstance().getGameAppKey(),
				Yodo1OPSBuilder.getInstance().getGameRegionCode(),
				Yodo1Builder.getInstance().getPublishChannelCode(), callback);
	}

	/**
	 * 第三方外部登陆
	 *
	 * @param activity
	 *            activity
	 * @param channelCode
	 *            渠道code
	 * @param callback
	 *            渠道对应回调
	 */
	public void loginByThirdparty(final Activity activity, final String channelCode, Yodo1OpsCallback callback)
	{
		// Runs the named plugin's login and, on success, exchanges its uid, token and extra for a
		// user-center channel login with null game type and version. Cancel and failure go to the
		// callback as a body holding only error_code. With no plugin only an error is logged, and
		// the callback is never called.
		YLog.i("Yodo1AccountHelper, loginByThirdparty, call ... channelCode = " + channelCode);

		Yodo1AccountPluginBase plugin = AccountPluginFactory.getInstance().getPlugin(channelCode);
		if (plugin != null)
		{
			final Yodo1OpsCallback finalCallback = callback;
			plugin.login(activity, false, "", new AccountPluginCallback()
			{
				@Override
				public void onResult(int state, int errorCode, String msg)
				{
					YLog.d("Yodo1AccountHelper, loginByThirdparty callback, state = " + state + ", errorCode = "
							+ errorCode + ", msg = " + msg);

					if (state == STATE_SUCCESS)
					{
						String uid = "", token = "", extra = "";
						try
						{
							// A parse failure leaves uid, token and extra empty, and the
							// user-center request is still sent with them.
							JSONObject jsonObject = new JSONObject(msg);
							uid = jsonObject.optString("uid");
							token = jsonObject.optString("token");
							extra = jsonObject.optString("extra");
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}

						Yodo1OpsUserCenter.getInstance().userCenterChannelLogin(token, uid, extra, null, null, Yodo1OPSBuilder.getInstance().getGameAppKey(), Yodo1OPSBuilder.getInstance().getGameRegionCode(),
								channelCode, finalCallback);
					}
					else if (state == STATE_CANCEL)
					{
						if (finalCallback != null)
						{
							finalCallback.onResult(Yodo1OpsCallback.ResultCode.Cancel, formatOpsRespones(errorCode));
						}
					}
					else
					{
						if (finalCallback != null)
						{
							finalCallback.onResult(Yodo1OpsCallback.ResultCode.Failed, formatOpsRespones(errorCode));
						}
					}
				}
			});
		}
		else
		{
			YLog.e("Yodo1Account, 登录错误! ChannelCode为" + Yodo1Builder.getInstance().getChannelCode()+ "的相关SDK没有引入！");
		}
	}

	/**
	 * 渠道登陆
	 *
	 * @param activity
	 *            activity
	 * @param isChange
	 *            标识（渠道切换是与其他方式登陆是有区别的）
	 * @param channelCode
	 *            渠道code
	 * @param extra
	 *            备注
	 */
	public void loginByPayChannel(final Activity activity, final boolean isChange, final String channelCode,
								  final String extra, final Yodo1OpsCallback callback)
	{

		// Runs a channel SDK login, then exchanges its token, uid and extra at the user center;
		// every result goes to callback, never to the listener directly.
		YLog.i("Yodo1AccountHelper, loginByPayChannel call");
		YLog.d("Yodo1AccountHelper, isChange = " + isChange + ", channelCode = " + channelCode + ", extra = " + extra);

		// _loginType is set before the SDK login starts, so it holds Drateno or Channel even if
		// this login later fails or falls back to device login.
		if ("Drateno".equals(channelCode))
		{
			_loginType = LoginType.Drateno;
		}
		else
		{
			_loginType = LoginType.Channel;
		}

		// The adapter is looked up by the builder's channel code; the channelCode argument only
		// feeds the logs and the user-center request.
		final ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance()
				.getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());

		if (channelAdapter != null)
		{
			// When the channel reports no account support, the method falls back to device login
			// with the same callback.
			if (hasSupport())
			{
				AccountAdapterBase _accountAdapter = channelAdapter.getAccountAdapter();

				_accountAdapter.login(activity, isChange, extra, new ChannelSDKLoginCallback()
				{
					@Override
					public void onLogin(String token, String uid, String extra)
					{
						YLog.d("Yodo1AccountHelper, " + channelCode + "渠道登陆成功, arg1 = " + token + ", arg2 = " + uid
								+ ", arg3 = " + extra);
						// game_type starts from Yodo1SdkUtils.getSdkMode and channel_version from
						// "1"; non-empty values from the pay adapter replace them.
						String game_type = Yodo1SdkUtils.getSdkMode();
						String channel_version = "1";
						PayAdapterBase _payAdapter = channelAdapter.getPayAdapter();
						if (_payAdapter != null)
						{
							String sdkMode = _payAdapter.getSdkMode(activity);
							if (!TextUtils.isEmpty(sdkMode))
								game_type = sdkMode;
						}
						if (_payAdapter != null)
						{
							String channelVersion = _payAdapter.getChannelVersion(activity);
							if (!TextUtils.isEmpty(channelVersion))
								channel_version = channelVersion;
						}

						// This path takes the app key and region code from Yodo1Builder, while
						// loginOps1 and loginByDevice take them from Yodo1OPSBuilder.
						Yodo1OpsUserCenter.getInstance().userCenterChannelLogin(
								token,
								uid,
								extra,
								game_type,
								channel_version,
								Yodo1Builder.getInstance().getGameAppkey(),
								Yodo1Builder.getInstance().getRegionCode(),
								channelCode, callback);
					}

					@Override
					public void onFailed(int errorCode, String errorMsg)
					{
						// 101: 渠道要求转为设备登录
						if (errorCode == ERROR_CODE_DEVICE_LOGIN)
						{
							YLog.i("Yodo1AccountHelper, 转为设备登录 ... ");
							loginByDevice(activity, callback);
						}
						else
						{
							// Any failure other than the device-login request marks the user as
							// logged out before the result is reported.
							_user.setIsLogin(false);
							if (null != callback)
							{
								// 用户取消
								if (errorCode == ERROR_CODE_CANCEL)
								{
									YLog.i("Yodo1AccountHelper, 用户取消登陆 ... ");
									callback.onResult(Yodo1OpsCallback.ResultCode.Cancel,
											formatOpsRespones(errorCode));
								}
								else
								{
									YLog.w("Yodo1AccountHelper, " + channelCode + "渠道登陆失败! errorCode = " + errorCode
											+ ", msg = " + errorMsg);
									callback.onResult(Yodo1OpsCallback.ResultCode.Failed,
											formatOpsRespones(errorCode));
								}
							}
						}
					}
				});
			}
			else
			{
				loginByDevice(activity, callback);
			}
		}
		else
		{
			// Without an adapter only an error is logged and callback is never called, so the
			// caller receives no result.
			YLog.e("Yodo1Account, 登录错误! ChannelCode为" + Yodo1Builder.getInstance().getChannelCode() + "的相关SDK没有引入！");
		}
	}

	/**
	 * 渠道登出（此处不会执行logout的方法）
	 *
	 * @param resultCode
	 */
	public void logoutByChannel(final int resultCode)
	{
		getInstance().logoutByChannel1(resultCode);
	}

	public void logoutByChannel1(final int resultCode)
	{
		// Clears the user whatever resultCode is and always reports a logout: 1 maps to Success, 2
		// to Cancel and any other value to Failed. _loginType is left as it is.
		YLog.i("Yodo1AccountHelper, logoutByChannel1, call ...");
		_user = new User();
		Yodo1Analytics.logout();

		Yodo1ResultCallback.ResultCode code = Yodo1ResultCallback.ResultCode.Failed;
		if (resultCode == 1)
		{
			code = Yodo1ResultCallback.ResultCode.Success;
		}
		else if (resultCode == 2)
		{
			code = Yodo1ResultCallback.ResultCode.Cancel;
		}

		if (_listener != null)
		{
			_listener.onLogout(code, 0);
		}

		// The analytics login id is ended only when one is set.
		if (!TextUtils.isEmpty(Yodo1Sensor.getLoginId())) {
			Yodo1Sensor.loginOut(); // 登出统计中的id
		}
	}

	/**
	 * 渠道登出
	 *
	 * @param activity
	 *            activity
	 */
	public void logout(Activity activity)
	{

		// Needs both a logged-in user and a known login type; otherwise the listener gets Failed
		// with ACCOUNT_ERROR_NO_LOGIN.
		YLog.i("Yodo1AccountHelper, logout, call, isLogin = " + _user.isLogin());

		if (_user.isLogin() && _loginType != null)
		{
			YLog.d("Yodo1AccountHelper, logout, playerId == " + _user.getPlayerId() + ", loginType = " + _loginType);

			// Channel logins ask the channel adapter to log out and clear the user only when it
			// reports success; every other login type is cleared at once and reported as Success.
			if (_loginType == LoginType.Channel)
			{
				ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance()
						.getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
				// If the adapter is missing, nothing is cleared and the listener is not called.
				if (channelAdapter != null)
				{
					channelAdapter.getAccountAdapter().logout(activity, new ChannelSDKCallback()
					{
						@Override
						public void onResult(int status, int errorCode, String params)
						{
							YLog.i("Yodo1AccountHelper, logout channel, callback, status = " + status + ", errorCode = "
									+ errorCode + ", params = " + params);

							Yodo1ResultCallback.ResultCode resultCode = Yodo1ResultCallback.ResultCode.Failed;
							switch (status)
							{
								case STATUS_SUCCESS:
									_user = new User();
									resultCode = Yodo1ResultCallback.ResultCode.Success;
									Yodo1Analytics.logout();
									break;
								case STATUS_CANCEL:
									resultCode = Yodo1ResultCallback.ResultCode.Cancel;
									break;
								default:
									resultCode = Yodo1ResultCallback.ResultCode.Failed;
									break;
							}

							if (_listener != null)
							{
								_listener.onLogout(resultCode, errorCode);
							}
						}
					});
				}
			}
			else
			{
				YLog.i("Yodo1AccountHelper, logout device ...");
				_user = new User();
				Yodo1Analytics.logout();
				if (_listener != null)
				{
					_listener.onLogout(Yodo1ResultCallback.ResultCode.Success, 0);
				}
			}

			// The analytics id is logged out at once, even while a channel logout is still waiting
			// for its callback.
			if (!TextUtils.isEmpty(Yodo1Sensor.getLoginId())) {
				Yodo1Sensor.loginOut(); // 登出统计中的id
			}
		}
		else
		{
			YLog.w("Yodo1AccountHelper, 登出异常, 检测到当前没有登录的用户!");
			if (_listener != null)
			{
				_listener.onLogout(Yodo1ResultCallback.ResultCode.Failed, Yodo1ErrorCode.ACCOUNT_ERROR_NO_LOGIN);
			}
		}
	}

	/**
	 * 该平台是否支持登录功能
	 *
	 * @return true支持，false不支持，默认不是账号平台
	 */
	public boolean hasSupport()
	{
		// Asks the account adapter of the builder's channel code; with no adapter the answer is
		// false.
		YLog.i("Yodo1AccountHelper, hasSupport, call ...");

		ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance()
				.getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
		if (channelAdapter != null)
		{
			return channelAdapter.getAccountAdapter().hasSupport();
		}
		else
		{
			return false;
		}
	}

	/**
	 * 提交数据
	 *
	 * @param activity
	 *            activity
	 * @param user
	 *            合作方提交的必要信息，用于统计或其他渠道用
	 */
	public void submitUser(Activity activity, User user)
	{

		// Merges only meaningful values into the stored User: non-empty strings, positive numbers
		// and non-zero gender. Zero or empty values keep the old value; for example a submitted
		// level of 0 with a stored level of 12 keeps 12.
		YLog.i("Yodo1AccountHelper, submitUser, call ...");
		if (user == null) {
			YLog.e("Yodo1AccountHelper, submitUser warning  >>>>>  User is null !");
			return;
		}

		String playerId = user.getPlayerId();
		int gender = user.getGender();
		int age = user.getAge();
		int level = user.getLevel();
		String nickName = user.getNickName();
		String serverId = user.getGameServerId();
		int partyid = user.getPartyid();
		String partyname = user.getPartyname();
		int partyroleid = user.getPartyroleid();
		String partyrolename = user.getPartyrolename();
		int power = user.getPower();
		String type = user.getType();
		String roleCTime = user.getRoleCTime();
		YLog.d("Yodo1AccountHelper, submitUser, playerId = " + playerId + ", gender = " + gender + ", age = " + age
				+ ", level = " + level + ", nickName = " + nickName + ", serverId = " + serverId + ", partyId = "
				+ partyid + ", partyName = " + partyname + ", partyRoleName = " + partyrolename + ", power = " + power
				+ ", Type = " + type + ", roleCTime = " + roleCTime);

		if (!TextUtils.isEmpty(playerId))
		{
			getUser().setPlayerId(playerId);
		}
		if (!TextUtils.isEmpty(nickName))
		{
			getUser().setNickName(nickName);
		}
		if (level > 0)
		{
			getUser().setLevel(level);
		}
		if (age > 0)
		{
			getUser().setAge(age);
		}
		if (gender != 0)
		{
			getUser().setGender(gender);
		}
		if (!TextUtils.isEmpty(serverId))
		{
			getUser().setGameServerId(serverId);
		}
		if (!TextUtils.isEmpty(nickName))
		{
			getUser().setNickName(nickName);
		}
		if (partyid > 0)
		{
			getUser().setPartyid(partyid);
		}
		if (!TextUtils.isEmpty(partyname))
		{
			getUser().setPartyname(partyname);
		}

		if (partyroleid > 0)
		{
			getUser().setPartyroleid(partyroleid);
		}
		if (!TextUtils.isEmpty(partyrolename))
		{
			getUser().setPartyrolename(partyrolename);
		}
		if (power > 0)
		{
			getUser().setPower(power);
		}
		if (!TextUtils.isEmpty(type))
		{
			getUser().setType(type);
		}
		if (!TextUtils.isEmpty(roleCTime))
		{
			getUser().setRoleCTime(roleCTime);
		}

		// After the merge, the combined stored User, not the argument, goes to analytics and to
		// the channel adapter.
		Yodo1DMPAccount analyticsAccount = new Yodo1DMPAccount();
		analyticsAccount.setAccountId(getUser().getPlayerId());
		analyticsAccount.setLevel(getUser().getLevel());
		analyticsAccount.setAge(getUser().getAge());
		analyticsAccount.setAccountName(getUser().getNickName());// 角色名
		analyticsAccount.setGameServer(getUser().getGameServerId());
		analyticsAccount.setGender(Yodo1DMPAccount.Gender.getEntry(getUser().getGender()));
		analyticsAccount.setFrom(getUser().getFrom());
		Yodo1Analytics.setAccount(analyticsAccount);

		ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance()
				.getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
		if (channelAdapter != null)
		{
			channelAdapter.getAccountAdapter().submitUser(activity, _user);
		}

	}

	/**
	 * 无Ui框登录游戏自有账号 (游戏自有账号，不需要弹出登录界面)
	 *
	 * @param username
	 * @param password
	 * @param isChange
	 *            是否是账号切换
	 */
	public void loginDrateno(String username, String password, final boolean isChange)
	{

		// Logs in with username and password at the user center without showing any UI. The result
		// is mapped as in login, but the saveUserInfoForOps hold result is ignored and no adapter
		// loginCallback runs.
		YLog.i("Yodo1AccountHelper, loginDrateno, call ...");
		YLog.d("Yodo1AccountHelper, loginDrateno, userName = " + username + ", isChange = "
				+ isChange);

		Yodo1OpsUserCenter.getInstance().userCenterGameUserLogin(
				username,
				password,
				Yodo1OPSBuilder.getInstance().getGameAppKey(),
				Yodo1OPSBuilder.getInstance().getGameRegionCode(),
				Yodo1SdkUtils.getChannelCode(null),
				new Yodo1OpsCallback()
				{
					@Override
					public void onResult(Yodo1OpsCallback.ResultCode resultCode, String msg)
					{

						YLog.d("Yodo1AccountHelper, loginDrateno, callback , resultCode = " + resultCode + ", msg = "
								+ msg);

						// The Activity comes from the builder, since this method receives none.
						Yodo1AccountHelper.this.saveUserInfoForOps(Yodo1Builder.getInstance().getActivity(), LoginType.Drateno, msg);

						int errorCode = 0;
						try
						{
							String codeStr = (new JSONObject(msg).optString("error_code", "0"));
							errorCode = Integer.parseInt(codeStr);
						}
						catch (Exception e)
						{
							YLog.i("Yodo1AccountHelper", "onResult error_code" + msg);
						}

						Yodo1ResultCallback.ResultCode _resultCode = Yodo1ResultCallback.ResultCode.Failed;
						if (resultCode == Yodo1OpsCallback.ResultCode.Success)
						{
							_loginType = LoginType.Drateno;
							_resultCode = Yodo1ResultCallback.ResultCode.Success;
							analyticsLogin();
						}
						else if (resultCode == Yodo1OpsCallback.ResultCode.Cancel)
						{
							_resultCode = Yodo1ResultCallback.ResultCode.Cancel;
						}
						else
						{
							if (errorCode == 0)
								errorCode = Yodo1ErrorCode.ACCOUNT_ERROR_OPS_ERROR;
						}

						// 调用账号回调
						if (_listener != null)
						{
							if (isChange)
								_listener.onSwitchAccount(_loginType, _resultCode, errorCode);
							else
								_listener.onLogin(_loginType, _resultCode, errorCode);
						}

					}
				});
	}

	/**
	 * 设备登录 --> Yodo1账号 转换通用服务
	 *
	 * @param context
	 *            activity.this
	 * @param newUid
	 *            用户uid
	 * @param callback
	 *            回调方法
	 */
	public void guestUserConvertTransfer(Context context, String newUid, Yodo1ResultCallback callback)
	{

		// Sends the new uid with this device's id to the user center; only Success maps to
		// Success, Cancel also becomes Failed, and msg is passed on unchanged.
		Yodo1OpsUserCenter.getInstance().userCenterDeviceUidTransfer(
				newUid,
				Yodo1GameUtils.getDeviceId(context),
				Yodo1OPSBuilder.getInstance().getGameAppKey(),
				Yodo1OPSBuilder.getInstance().getGameRegionCode(),
				Yodo1Builder.getInstance().getChannelCode(),
				new Yodo1OpsCallback()
				{
					@Override
					public void onResult(Yodo1OpsCallback.ResultCode resultCode, String msg)
					{
						Yodo1ResultCallback.ResultCode result = Yodo1ResultCallback.ResultCode.Failed;
						if (resultCode == Yodo1OpsCallback.ResultCode.Success)
						{
							result = Yodo1ResultCallback.ResultCode.Success;
						}
						if (callback != null)
						{
							callback.onResult(result, msg);
						}
					}
				});
	}

	/**
	 * 设备登录 --> Yodo1账号 替换通用服务
	 *
	 * @param context
	 *            activity.this
	 * @param newUid
	 *            用户uid
	 * @param callback
	 *            回调方法
	 */
	public void guestUserConvertReplace(Context context, String newUid, Yodo1ResultCallback callback)
	{

		// Same as the transfer call but uses the replace request; the result mapping is identical.
		Yodo1OpsUserCenter.getInstance().userCenterDeviceUidReplace(
				newUid,
				Yodo1GameUtils.getDeviceId(context),
				Yodo1OPSBuilder.getInstance().getGameAppKey(),
				Yodo1OPSBuilder.getInstance().getGameRegionCode(),
				Yodo1Builder.getInstance().getChannelCode(),
				new Yodo1OpsCallback()
				{
					@Override
					public void onResult(Yodo1OpsCallback.ResultCode resultCode, String msg)
					{
						Yodo1ResultCallback.ResultCode result = Yodo1ResultCallback.ResultCode.Failed;
						if (resultCode == Yodo1OpsCallback.ResultCode.Success)
						{
							result = Yodo1ResultCallback.ResultCode.Success;
						}
						if (callback != null)
						{
							callback.onResult(result, msg);
						}
					}
				});

	}

	// ------------------ 账号相关业务 start
	/**
	 * 打开排行榜(所有排行榜)
	 *
	 * @param activity
	 *            activity
	 * @return true支持，false不支持
	 */
	public boolean openLeaderboards(Activity activity)
	{

		YLog.i("Yodo1AccountHelper, openLeaderboards call ...");

		// The leaderboard, score and achievement calls share this gate: they need a known login
		// type and a logged-in user, and they only serve Channel logins through the channel
		// adapter; any other type returns false without a log.
		if (_loginType != null && getUser().isLogin())
		{
			if (_loginType == LoginType.Channel)
			{
				ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance()
						.getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
				if (channelAdapter != null)
				{
					// The adapter's own return value decides true or false.
					return channelAdapter.getAccountAdapter().openLeaderboards(activity);
				}
				else
				{
					YLog.e("Yodo1AccountHelper, 该渠道没有引入, ChannelCode = " + Yodo1Builder.getInstance().getChannelCode());
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		else
		{
			YLog.e("Yodo1AccountHelper, 错误, 打开排行榜功能必须要先登录!");
			return false;
		}
	}

	/**
	 * 打开指定排行榜
	 *
	 * @param activity
	 *            activity
	 * @param id
	 *            排行榜id
	 * @return true支持，false不支持
	 */
	public boolean openAssignLeaderboards(Activity activity, String id)
	{

		YLog.i("Yodo1AccountHelper, openAssignLeaderboards call ...");

		if (_loginType != null && getUser().isLogin())
		{
			if (_loginType == LoginType.Channel)
			{
				ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance()
						.getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
				if (channelAdapter != null)
				{
					// The leaderboard id passes to the adapter unchanged.
					return channelAdapter.getAccountAdapter().openAssignLeaderboards(activity, id);
				}
				else
				{
					YLog.e("Yodo1AccountHelper, 该渠道没有引入, ChannelCode = " + Yodo1Builder.getInstance().getChannelCode());
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		else
		{
			YLog.w("Yodo1AccountHelper, 错误, 打开排行榜功能必须要先登录!");
			return false;
		}

	}

	/**
	 * 上传积分
	 *
	 * @param activity
	 *            activity
	 * @param id
	 *            排行榜id
	 * @param score
	 *            积分数字
	 * @return true支持，false不支持
	 */
	public boolean updateScore(Activity activity, String id, long score)
	{

		YLog.i("Yodo1AccountHelper, updateScore call ...");

		// Same login gate as openLeaderboards; the long score goes to the adapter unchanged.
		if (_loginType != null && getUser().isLogin())
		{
			if (_loginType == LoginType.Channel)
			{
				ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance()
						.getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
				if (channelAdapter != null)
				{
					return channelAdapter.getAccountAdapter().updateScore(activity, id, score);
				}
				else
				{
					YLog.e("Yodo1AccountHelper, 该渠道没有引入, ChannelCode = " + Yodo1Builder.getInstance().getChannelCode());
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		else
		{
			YLog.w("Yodo1AccountHelper, 错误, 上传积分之前必须要先登录!");
			return false;
		}

	}

	/**
	 * 当前是否有渠道账号登录
	 *
	 * @param context
	 *            上下文
	 * @return true已登录，false未登录或渠道没有引入
	 */
	public boolean isLoginByChannel(Context context)
	{

		YLog.i("Yodo1AccountHelper, isLoginByChannel call ...");

		// Reports the channel SDK's own login state, separate from the stored User's isLogin flag.
		ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance()
				.getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());

		if (channelAdapter != null)
		{
			return channelAdapter.getAccountAdapter().isLoggin(context);
		}
		else
		{
			return false;
		}
	}

	/**
	 * 成就解锁接口
	 *
	 * @param activity
	 *            activity
	 * @param achievementStr
	 *            成就ID
	 * @param step
	 *            成就进度
	 * @return true支持，false不支持
	 */
	public boolean achievementsUnlock(Activity activity, String achievementStr, int step)
	{

		YLog.i("Yodo1AccountHelper, achievementsUnlock call ...");

		if (_loginType != null && getUser().isLogin())
		{
			if (_loginType == LoginType.Channel)
			{
				ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance()
						.getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
				if (channelAdapter != null)
				{
					// step is passed as given; how it is applied depends on the channel's account
					// adapter.
					return channelAdapter.getAccountAdapter().achievementsUnlock(activity, achievementStr, step);
				}
				else
				{
					YLog.e("Yodo1AccountHelper, 该渠道没有引入, ChannelCode = " + Yodo1Builder.getInstance().getChannelCode());
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		else
		{
			YLog.e("Yodo1AccountHelper, 错误, 解锁成就之前必须要先登录!");
			return false;
		}
	}

	/**
	 * 打开成就页面
	 *
	 * @param activity
	 *            activity
	 * @return true支持，false不支持
	 */
	public boolean achievementsOpen(Activity activity)
	{

		YLog.i("Yodo1AccountHelper, achievementsOpen call ...");

		if (_loginType != null && getUser().isLogin())
		{
			if (_loginType == LoginType.Channel)
			{
				ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance()
						.getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
				if (channelAdapter != null)
				{
					return channelAdapter.getAccountAdapter().achievementsOpen(activity);
				}
				else
				{
					YLog.e("Yodo1AccountHelper, 该渠道没有引入, ChannelCode = " + Yodo1Builder.getInstance().getChannelCode());
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		else
		{
			YLog.w("Yodo1AccountHelper, 错误, 打开成就页面之前必须要先登录!");
			return false;
		}
	}

	/**
	 * 获取成就进度接口
	 *
	 * @param activity
	 *            activity
	 * @param callback
	 *            回调对象
	 * @return true支持，false不支持
	 */
	public boolean getAchievementSteps(Activity activity, final Yodo1ResultCallback callback)
	{

		YLog.i("Yodo1AccountHelper, getAchievementSteps call ...");

		if (_loginType != null && getUser().isLogin())
		{
			if (_loginType == LoginType.Channel)
			{
				ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance()
						.getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
				if (channelAdapter != null)
				{
					// The returned boolean is the adapter's answer to the request; the steps
					// arrive later in params through callback, with Success only for
					// STATUS_SUCCESS.
					return channelAdapter.getAccountAdapter().getAchievementSteps(activity, new ChannelSDKCallback()
					{
						@Override
						public void onResult(int status, int errorCode, String params)
						{
							YLog.i("Yodo1AccountHelper, getAchievementSteps callback, status = " + status
									+ ", errorCode = " + errorCode + ", params = " + params);
							Yodo1ResultCallback.ResultCode resultCode = Yodo1ResultCallback.ResultCode.Failed;
							if (status == STATUS_SUCCESS)
							{
								resultCode = Yodo1ResultCallback.ResultCode.Success;
							}
							if (callback != null)
							{
								callback.onResult(resultCode, params);
							}
						}
					});
				}
				else
				{
					YLog.e("Yodo1AccountHelper, 该渠道没有引入, ChannelCode = " + Yodo1Builder.getInstance().getChannelCode());
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		else
		{
			YLog.w("Yodo1AccountHelper, 错误, 获取成就进度之前必须要先登录!");
			return false;
		}
	}

	/**
	 * 保存数据到云端
	 *
	 * @param context
	 *            上下文
	 * @param key
	 *            保存字段key
	 * @param value
	 *            保存value
	 */
	public void saveToCloud(Context context, String key, String value)
	{

		YLog.i("Yodo1AccountHelper, saveToCloud call ...");

		// No login check here, unlike the leaderboard calls; key and value go straight to the
		// channel's account adapter.
		ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance()
				.getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
		if (channelAdapter != null)
		{
			channelAdapter.getAccountAdapter().saveToCloud(context, key, value);
		}
		else
		{
			YLog.e("Yodo1AccountHelper, 该渠道没有引入, ChannelCode = " + Yodo1Builder.getInstance().getChannelCode());
		}
	}

	/**
	 * 获取存在云端的数据
	 *
	 * @param context
	 *            上下文
	 * @param key
	 *            保存字段key
	 * @param callback
	 *            回调对象
	 */
	public void loadToCloud(Context context, String key, final Yodo1ResultCallback callback)
	{

		YLog.i("Yodo1AccountHelper, loadToCloud call ...");

		ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance()
				.getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
		if (channelAdapter != null)
		{
			// The loaded value reaches callback as msg; any status other than STATUS_SUCCESS
			// becomes Failed.
			channelAdapter.getAccountAdapter().loadToCloud(context, key, new ChannelSDKCallback()
			{
				@Override
				public void onResult(int state, int errorCode, String msg)
				{
					YLog.i("Yodo1AccountHelper, loadToCloud callback, status = " + state + ", errorCode = " + errorCode
							+ ", params = " + msg);
					Yodo1ResultCallback.ResultCode resultCode = Yodo1ResultCallback.ResultCode.Failed;
					if (state == STATUS_SUCCESS)
					{
						resultCode = Yodo1ResultCallback.ResultCode.Success;
					}
					if (callback != null)
					{
						callback.onResult(resultCode, msg);
					}
				}
			});
		} else
		{
			YLog.e("Yodo1AccountHelper, 不能从云端获取数据  该渠道没有引入, ChannelCode = "
					+ Yodo1Builder.getInstance().getChannelCode());
		}
	}

	/**
	 * 获取当前登录用户
	 *
	 * @return 当前用户对象
	 */
	public User getUser()
	{
		YLog.i("Yodo1AccountHelper, getUser call ...");

		// The caller never receives null: a null _user is replaced by an empty User first.
		if (_user == null)
		{
			YLog.w("Yodo1AccountHelper , error >>>>> getUser = null, create newUser !!!!!");
			_user = new User();
		}
		return _user;
	}

	private String formatOpsRespones(int errorCode)
	{
		// Builds the body used for locally made results; for example errorCode 3 gives
		// {"error_code":"3"}. The code is stored as a string, so the result handlers parse it with
		// Integer.parseInt in the same way as a server reply.
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("error_code", "" + errorCode);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * 将SensorsData中生成的匿名ID通知给游戏服务器
	 * @param yid 唯一用户ID
	 */
	private void sendSensorId(String yid) {

		// Binds the analytics anonymous id to yid, first in the client SDK and then on the server;
		// without an anonymous id nothing is bound.
		String sensorId = Yodo1Sensor.getAnonymousId();
		if(TextUtils.isEmpty(sensorId)){
			YLog.d("Yodo1AccountHelper client getAnonymousId is null，stop bind");
			return;
		}
		try {

			// 关联用户信息
			if (!TextUtils.isEmpty(Yodo1Sensor.getLoginId())) {
				if (Yodo1Sensor.getLoginId().equals(yid)) {
					YLog.d("Yodo1AccountHelper yid == loginId ,no need bind");
				}else{
					// 解除原先的关联
					Yodo1Sensor.loginOut();
					YLog.d("Yodo1AccountHelper before bind , getAnonymousId  = " + sensorId + ", yid = " + yid);
					Yodo1Sensor.login(yid);
				}
			} else {
				YLog.d("Yodo1AccountHelper before bind , getAnonymousId  = " + sensorId + ", yid = " + yid);
				Yodo1Sensor.login(yid); // 统计sdk 关联yid
			}

			// 上报服务器执行关联
			Yodo1OpsUserCenter.getInstance().sendSensorID(yid, sensorId,new Yodo1OpsCallback() {
				@Override
				public void onResult(Yodo1OpsCallback.ResultCode resultCode, String msg) {
					if (resultCode == Yodo1OpsCallback.ResultCode.Success)
						YLog.d("Yodo1AccountHelper server bind sensor success，msg = " + msg);
					else
						YLog.d("Yodo1AccountHelper server bind sensor fail，msg = " + msg);
				}
			});
		}catch(Exception e){
			// Exceptions are only logged, so a binding problem never interrupts
			// saveUserInfoForOps.
			YLog.d("Yodo1AccountHelper client bind sensor exception : " + e.getMessage());
		}
	}

	/**
	 * 支付之前登录
	 * @param activity
	 */
	public void loginBeforePay(final Activity activity, String payChannelCode, String extraParam, final Yodo1OpsCallback callback) {
		// Logs in through the builder's channel before a payment and uses payChannelCode only to
		// read the sdk mode and version. The wrapper saves the user and reports analytics, then
		// passes the raw result to callback before the adapter's loginCallback and the listener.
		// An adapter hold stops only the listener call, and callback is called without a null
		// check.
		loginBeforePay(activity, Yodo1Builder.getInstance().getChannelCode(), payChannelCode, extraParam, new Yodo1OpsCallback()
		{
			@Override
			public void onResult(Yodo1OpsCallback.ResultCode resultCode, String msg) {
				YLog.d("Yodo1AccountHelper, opsLogin, callback, resultCode = " + resultCode
						+ ", loginType = " + String.valueOf(_loginType));
				// _loginType was set by the private overload before the SDK login started, so it
				// matches the path taken, including the Device fallback.
				boolean isHold = Yodo1AccountHelper.this.saveUserInfoForOps(activity, _loginType, msg);
				if (isHold) {
					YLog.v("Yodo1AccountHelper, 注意, 在保存用户信息时被adapter中断!");
					return;
				}

				int errorCode = 0;
				try {
					String codeStr = (new JSONObject(msg).optString("error_code", "0"));
					errorCode = Integer.parseInt(codeStr);
				} catch (Exception e) {
					YLog.i("Yodo1AccountHelper", "onResult error_code" + msg);
				}
				Yodo1ResultCallback.ResultCode _resultCode = Yodo1ResultCallback.ResultCode.Failed;
				// Unlike login, _loginType is not set here; the private overload has already
				// chosen it.
				if (resultCode == Yodo1OpsCallback.ResultCode.Success) {
					_resultCode = Yodo1ResultCallback.ResultCode.Success;
					Yodo1AccountHelper.this.analyticsLogin();
				} else if (resultCode == Yodo1OpsCallback.ResultCode.Cancel) {
					_resultCode = Yodo1ResultCallback.ResultCode.Cancel;
				} else {
					if (errorCode == 0)
						errorCode = Yodo1ErrorCode.ACCOUNT_ERROR_OPS_ERROR;
				}
				// 回调调用方
				callback.onResult(resultCode,msg);

				// 渠道登录回调
				if (_loginType == LoginType.Channel) {
					ChannelAdapterBase channelAdapter = ChannelAdapterFactory
							.getInstance().getChannelAdapter(Yodo1SdkUtils.getChannelCode(activity));
					if (null != channelAdapter) {
						AccountAdapterBase _accountAdapter = channelAdapter.getAccountAdapter();

						boolean isHold_loginCallback = _accountAdapter.loginCallback(activity, false, extraParam,
								resultCode.value(), msg);
						if (isHold_loginCallback) {
							YLog.v("Yodo1AccountHelper, 注意, 在调用账号回调前被adapter中断!");
							return;
						}
					}
				}
				// 对游戏平台进行登录回调
				if (_listener != null)
					_listener.onLogin(_loginType, _resultCode, errorCode);
			}
		});
	}

	/**
	 * Works like loginByPayChannel but takes separate login and pay channels, and also sets
	 * _loginType to Device on both device fallbacks.
	 */
	private void loginBeforePay(final Activity activity, final String loginChannelCode, final String payChannelCode,  final String extraParam,
								final Yodo1OpsCallback callback) {
		YLog.i("Yodo1AccountHelper, loginBeforePay call");
		YLog.d("Yodo1AccountHelper, loginChannelCode = " + loginChannelCode + ", payChannelCode = "+payChannelCode + " , extra = " + extraParam);
		if ("Drateno".equals(loginChannelCode)) {
			_loginType = LoginType.Drateno;
		} else {
			_loginType = LoginType.Channel;
		}
		final ChannelAdapterBase loginChannelAdapter = ChannelAdapterFactory
				.getInstance().getChannelAdapter(loginChannelCode);
		final ChannelAdapterBase payChannelAdapter = ChannelAdapterFactory
				.getInstance().getChannelAdapter(payChannelCode);
		if (loginChannelAdapter != null) {
			// hasSupport checks the builder's channel rather than loginChannelCode; the public
			// overload passes the builder's code, so the two agree.
			if(hasSupport()) {
				AccountAdapterBase _accountAdapter = loginChannelAdapter.getAccountAdapter();
				_accountAdapter.login(activity, false, extraParam, new ChannelSDKLoginCallback() {
					@Override
					public void onLogin(String arg1, String arg2, String arg3) {
						YLog.d("Yodo1AccountHelper, " + loginChannelCode + "渠道登陆成功, arg1 = " + arg1 + ", arg2 = " + arg2 + ", arg3 = " + arg3);
						String game_type = Yodo1SdkUtils.getSdkMode();
						String channel_version = "1";
						if(payChannelAdapter!=null) {
							PayAdapterBase _payAdapter = payChannelAdapter.getPayAdapter();
							if (_payAdapter != null) {
								String _sdkMode = _payAdapter.getSdkMode(activity);
								if (!TextUtils.isEmpty(_sdkMode))
									game_type = _sdkMode;
							}
							if (_payAdapter != null) {
								String _channelVersion = _payAdapter.getChannelVersion(activity);
								if (!TextUtils.isEmpty(_channelVersion))
									channel_version = _channelVersion;
							}
						}
						Yodo1OpsUserCenter.getInstance().userCenterChannelLogin(arg1, arg2, arg3, game_type, channel_version, Yodo1Builder.getInstance().getGameAppkey(),
								Yodo1Builder.getInstance().getRegionCode(),
								loginChannelCode, callback);
					}

					@Override
					public void onFailed(int errorCode, String msg) {
						// 101: 渠道要求转为设备登录
						if (errorCode == ERROR_CODE_DEVICE_LOGIN) {
							YLog.i("Yodo1AccountHelper, 转为设备登录 ... ");
							_loginType = LoginType.Device;
							loginByDevice(activity, callback);
						} else {
							_user.setIsLogin(false);
							if (null != callback) {
								// 用户取消
								if (errorCode == ERROR_CODE_CANCEL) {
									YLog.i("Yodo1AccountHelper, 用户取消登陆 ... ");
									callback.onResult(Yodo1OpsCallback.ResultCode.Cancel, formatOpsRespones(errorCode));
								} else {
									YLog.w("Yodo1AccountHelper, " + loginChannelCode + "渠道登陆失败! errorCode = " + errorCode + ", msg = " + msg);
									callback.onResult(Yodo1OpsCallback.ResultCode.Failed, formatOpsRespones(errorCode));
								}
							}
						}
					}
				});
			}
			else {
				// 渠道不支持登录时改为设备登录
				_loginType = LoginType.Device;
				loginByDevice(activity, callback);
			}
		} else {
			// A missing login adapter reports Failed with the plain text "error". That text is not
			// JSON, so the wrapper's parse leaves errorCode at 0 and then sets
			// ACCOUNT_ERROR_OPS_ERROR.
			callback.onResult(Yodo1OpsCallback.ResultCode.Failed,"error");
			YLog.e("Yodo1Account, 登录错误! ChannelCode为"
					+ Yodo1Builder.getInstance().getChannelCode() + "的相关SDK没有引入！");
		}

	}
	// ------------------ 账号相关业务 end

}

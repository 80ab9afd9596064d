/*
 * Enforces play-time and spending limits for a player: it identifies the player, counts play
 * seconds against a server allowance, and checks and syncs payments. One shared instance holds
 * appkey, version, publish code, player id and age, and its server calls fail early when these are
 * empty. Identification goes to the channel adapter if it accepts, otherwise to server config.
 * initImpubicProtectSystem fetches remaining seconds and cents, then startPlaytimeKeeper ticks
 * them down each second, saving played time to shared preferences. pauseGame, restartGame and
 * stopGame drive the isPause flag that timer threads read.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;

import com.drateno.android.ops.impubicprotect.Yodo1OpsImpubicProtectHelper;
import com.drateno.android.ops.impubicprotect.Yodo1OpsImpubicProtectHelper.NotifyOrder;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.callback.Yodo1ImpubicProtectListener;
import com.drateno.android.sdk.callback.Yodo1IndentifyUserCallback;
import com.drateno.android.sdk.callback.Yodo1PaymentLimitCallback;
import com.drateno.android.sdk.callback.Yodo1PlayerRemainingCallback;
import com.drateno.android.sdk.callback.Yodo1QueryImpubicProtectConfigCallback;
import com.drateno.android.sdk.callback.Yodo1QueryPlayerRemainingCallback;
import com.drateno.android.sdk.entity.Yodo1ImpubicProtectConfig;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.android.sdk.view.impubic.Yodo1PlayerInfoActivity;
import com.drateno.android.sdk.view.impubic.Yodo1RealNameActivity;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.ChannelSDKImpubicProtectTimerCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKIndentifyUserCallback;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 防沉迷系统管理者：<br>
 * 1. 初始化<br>
 * 2. 用户身份验证（渠道验证、玩家信息验证或实名验证）<br>
 * 3. 充值验证（金额使用分为单位）<br>
 * 4. 开始计时，剩余可玩时间通知<br>
 * 5. 同步充值<br>
 * 6. 游戏暂停、恢复、停止<br>
 */
public class Yodo1ImpubicProtectHelper {

	/**
	 * Local result codes. Server replies are also compared with ERROR_CODE_FAIELD: an error_code
	 * of 0 in a reply selects the branch that reads the data payload, while any other value is
	 * treated as a refusal or time-over.
	 */
	public static final int ERROR_CODE_SUCCESS = 1;
	public static final int ERROR_CODE_FAIELD = 0;

	/**
	 * 日志前缀
	 */
	private static final String _NAME = "[drateno-impubic-protect-system] ";
	/**
	 * 每隔多少秒在本地保存一次已玩时长
	 */
	private static final int SAVE_PLAYED_TIME_DALAY = 60;
	/**
	 * 计时器每次累加的秒数
	 */
	private static final int PLAYED_TIMER_DALAY = 1;

	/**
	 * Lazily created in getInstance with no locking, so the first call decides which thread builds
	 * it; every caller then shares the same fields and timers.
	 */
	private static Yodo1ImpubicProtectHelper instance = null;
	private boolean isInit = false;
	/**
	 * Which identification path ran last. It starts as DISABLED, becomes Channel when the adapter
	 * accepts, and becomes PlayerInfo, RealName or DISABLED from the server config in
	 * indentifyUserDrateno.
	 */
	private Indentify indentify = Indentify.DISABLED;
	/**
	 * Stored by indentifyUser and reused by indentifyUserDrateno and onCallbackIndentifyUser, so
	 * identification results arrive through it even when they come from another screen.
	 */
	private Yodo1IndentifyUserCallback indentifyUserCallback;
	private Yodo1ImpubicProtectListener listener = null;
	/**
	 * Built in initImpubicProtectSystem and handed to the channel adapter, which calls it with
	 * tips, time-over notices or a web page to show.
	 */
	private ChannelSDKImpubicProtectTimerCallback channelTimerCallback;

	/**
	 * Pause length in milliseconds, 1000 * 60 * 5 = 300000, above which restartGame asks the
	 * server for a fresh remaining time instead of resuming directly.
	 */
	private final long PAUSE_MAX_TIME = 1000 * 60 * 5;

	/**
	 * Check switches set by the constructor; indentifyUserDrateno overwrites the age and real-name
	 * flags from the server config, and the others are exposed through getters.
	 */
	private boolean openAgeCheck = false;
	private boolean openRealNameCheck = false;
	private boolean openPlayedCheck = false;
	private boolean openHoursCheck = false;
	private boolean openPaymentCheck = false;

	private String appkey = null;
	private String version = null;
	private String publishCode = null;
	private String userId = null;
	/**
	 * Player age, -1 when unknown. The play timer counts only while age >= 0 or isGuestMode is
	 * true, so an unknown age with no guest mode never consumes time.
	 */
	private int age = -1;

	private String realName;

	private String realId;
	private long timeStart;
	/**
	 * Remaining play seconds. It is -1 until the first server answer, and only values above 0 are
	 * counted down; volatile because the timer thread and server callbacks both write it.
	 */
	private volatile int timeRemain = -1;
	/**
	 * Seconds played since the last server sync, restored from shared preferences and reset to 0
	 * each time the server hands out a new allowance.
	 */
	private volatile int timePlayed = 0;
	/**
	 * Remaining spendable amount in cents (fen) from the server, -1 until the first answer;
	 * queryPlayerRemainingCost converts it to yuan.
	 */
	private int moneyRemain = -1;
	private Timer defendTimer = null;
	private TimerTask defendTimerTask = null;
	private Timer playTimer = null;
	private TimerTask playTimerTask = null;
	/**
	 * Threshold in seconds, default 3600, at or below which each tick calls
	 * listener.onConsumePlaytime.
	 */
	private long playTimerNotifyTime = 60 * 60;
	/**
	 * Read by the timer threads on every tick, so volatile keeps pause and resume visible to them
	 * at once.
	 */
	protected volatile boolean isPause = false;
	/**
	 * Set by channel or callback results (cancel means guest, success means not guest) and sent to
	 * the server as 1 or 0.
	 */
	private boolean isGuestMode = false;
	/**
	 * Set in initImpubicProtectSystem; when true, the query and payment methods return early and
	 * the play timer is left to the channel.
	 */
	private boolean isThirdPartySystem;
	/**
	 * Only stored and returned by the test-mode accessors here.
	 */
	private boolean isTest = true;
	private long pauseTime;

	// ----------------------------------------------------
	// 计时调试 --------------
	// ----------------------------------------------------
	private long timeGetTimeStart = 0;
	/**
	 * Timestamps used to measure how long the first remaining-time request took;
	 * timeGetInitTimeDelay is later added to the play timer's first delay.
	 */
	private long timeGetTimeEnd = 0;
	private long timeGetInitTimeDelay = 0;
	private long timeTimerStart = 0;
	private long timeTimeEnd = 0;

	/**
	 * Outcome of the last server query in initImpubicProtectSystem, kept so startPlaytimeKeeper
	 * can report a failure to the listener once counting starts.
	 */
	private int initErrorCode = ERROR_CODE_SUCCESS;
	private String initErrorMsg = "";
	/**
	 * Guards the channel's web popup so that only one is shown at a time; it is cleared by the
	 * close button handler.
	 */
	private boolean mAntiAddictExecuteState = false;


	private Yodo1ImpubicProtectHelper() {
		// The GooglePlay publish channel starts with age checking and the others with real-name
		// checking. indentifyUserDrateno may overwrite both flags from the server config.
		if ("GooglePlay".equals(Yodo1Builder.getInstance().getPublishChannelCode())) {
			openAgeCheck = true;
			openRealNameCheck = false;
		} else {
			openAgeCheck = false;
			openRealNameCheck = true;
		}
		openPlayedCheck = true;
		openHoursCheck = true;
		openPaymentCheck = true;
	}

	/**
	 *
	 * @return 本帮助类实例
	 */
	public static Yodo1ImpubicProtectHelper getInstance() {
		// Creates the instance on first use; the constructor reads the publish channel from
		// Yodo1Builder, so that builder must be set up before this call.
		if (instance == null) {
			instance = new Yodo1ImpubicProtectHelper();
		}
		return instance;
	}

	// ----------------------------------------------------
	// put api --------------
	// ----------------------------------------------------

	public boolean isThirdPartySystem() {
		return isThirdPartySystem;
	}

	/**
	 * 设置是否是Test模式
	 * @param test
	 */
	public void setTestMode(boolean test) {
		isTest = test;
	}

	/**
	 *
	 * @return 返回当前是否为Test模式
	 */
	public boolean isTestMode() {
		return isTest;
	}

	/**
	 * 初始化，并设置 appkey，版本号，发布渠道，玩家id
	 * @param appkey
	 * @param version
	 * @param channel 发布渠道
	 * @param userId
	 * @param age  玩家年龄，未知是-1，游客是1，其他是正确数值
	 * @return
	 */
	public boolean init(String appkey, String version, String channel, String userId, int age) {
		// Overwrites every field directly, including empty ones, and does not fill defaults; call
		// init() afterwards to fill empty appkey, version or publish code.
		this.appkey = appkey;
		this.version = version;
		this.publishCode = channel;
		this.userId = userId;
		this.age = age;
		isInit = true;

		return isInit;
	}

	/**
	 * 初始化，并设置玩家年龄
	 * @param age
	 *            玩家年龄，未知是-1，游客是1，成年是18
	 * @return
	 */
	public boolean init(int age) {
		// Fills missing game info first, then sets age; it always returns true.
		init();
		this.age = age;
		return true;
	}

	public void init() {
		// Each value is filled only if still empty, so values given earlier through
		// init(String...) win over the builder defaults.
		if (TextUtils.isEmpty(this.appkey)) {
			this.appkey = Yodo1Builder.getInstance().getGameAppkey();
		}
		if (TextUtils.isEmpty(this.version)) {
			this.version = Yodo1GameUtils.getVersionName();
		}
		if (TextUtils.isEmpty(this.publishCode)) {
			this.publishCode = Yodo1GameUtils.getPublishChannelCode();
		}
	}

	/**
	 * 初始化，只设置 appkey
	 * @param appkey
	 */
	public void init(String appkey) {
		// Sets appkey first so init() keeps it and fills only version and publish code.
		this.appkey = appkey;
		init();
	}

	/**
	 * 设置防沉迷回调监听器
	 * @param listener
	 */
	public void setListener(Yodo1ImpubicProtectListener listener) {
		this.listener = listener;
	}

	/**
	 *
	 * @return 返回监听器
	 */
	public Yodo1ImpubicProtectListener getListener() {
		return listener;
	}

	// ----------------------------------------------------
	// business api --------------
	// ----------------------------------------------------

	/**
	 * 验证用户身份，渠道支持时使用渠道验证，否则使用Yodo1验证
	 * @param activity
	 * @param playerId
	 * @param callback
	 */
	public void indentifyUser(final Activity activity, final String playerId, final Yodo1IndentifyUserCallback callback) {
		// Both are stored before any branch runs, so getPlayerId and later callbacks see this
		// player even if the channel answers asynchronously.
		this.indentifyUserCallback = callback;
		this.userId = playerId;

		YLog.d("[drateno-impubic-protect-system] indentifyUser, channelAdapter get channel_code = " + Yodo1Builder.getInstance().getChannelCode());

		ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
		ChannelSDKIndentifyUserCallback channelIndentifyCallback = new ChannelSDKIndentifyUserCallback() {
			@Override
			public void onResult(int errorCode, int failType, ChannelSDKIndentifyUserCallback.IndentifyUserInfo userInfo) {
				// Channel codes map as: 1 is success with the channel's age, 2 is cancel and
				// switches to guest mode with age 1, and any other value fails with age -1.
				if (errorCode == 1) {
					isGuestMode = false;
					int age = userInfo.age;
					if (callback != null) {
						callback.onResult(Yodo1ResultCallback.ResultCode.Success, Indentify.Channel, failType, age);
					}
				} else if (errorCode == 2) {
					isGuestMode = true;
					int age = 1;
					if (callback != null) {
						callback.onResult(Yodo1ResultCallback.ResultCode.Cancel, Indentify.Channel, failType, age);
					}
				} else {
					if (callback != null) {
						callback.onResult(Yodo1ResultCallback.ResultCode.Failed, Indentify.Channel, failType, -1);
					}
				}
			}
		};

		YLog.d("[drateno-impubic-protect-system] indentifyUser, channelAdapter Object = " + channelAdapter);
		// The adapter returns true when the channel takes over identification, and its answer then
		// arrives through channelIndentifyCallback. Without an adapter, or when it declines, the
		// Drateno flow runs.
		if (channelAdapter != null && channelAdapter.getAccountAdapter().indentifyUser(activity, "", channelIndentifyCallback)) {
			// The type is set only after the adapter accepted; the Drateno path sets its own type
			// inside indentifyUserDrateno.
			this.indentify = Indentify.Channel;
		} else {
			indentifyUserDrateno(activity);
		}

	}

	// ----------------------------------------------------
	// 防沉系统 api --------------
	// ----------------------------------------------------

	/**
	 * 查询防沉迷规则，调用该方法前，请确认已经设置玩家Id,否则无法查询
	 * @param callback 回调函数，查询的结果通知
	 */
	public void queryImpubicProtectInfo(final Yodo1QueryImpubicProtectConfigCallback callback) {
		// Passed to the callback on every early failure, so callers get an empty config object
		// rather than null.
		Yodo1ImpubicProtectConfig response_data = new Yodo1ImpubicProtectConfig();
		if (isThirdPartySystem()) {
			if (callback != null) {
				String msg = "查询防沉迷规则失败，因为当前使用的第三方防沉迷功能。";
				YLog.e(_NAME + msg);
				if (callback != null) {
					callback.onResult(Yodo1ResultCallback.ResultCode.Failed, Yodo1QueryImpubicProtectConfigCallback.TodayType.Unknow, response_data, msg);
				}
			}
			return;
		}

		// All three game values are needed here, unlike queryPlayerRemainingTime, which checks
		// publishCode in a separate step.
		if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(version) || TextUtils.isEmpty(publishCode)) {
			String msg = "查询防沉迷规则失败，因为游戏信息未配置";
			YLog.e(_NAME + msg);
			if (callback != null) {
				callback.onResult(Yodo1ResultCallback.ResultCode.Failed,
						Yodo1QueryImpubicProtectConfigCallback.TodayType.Unknow, response_data, msg);
			}
			return;
		}

		if (TextUtils.isEmpty(getPlayerId())) {
			String msg = "查询防沉迷规则失败，因为玩家id没有传入";
			YLog.e(_NAME + msg);
			if (callback != null) {
				callback.onResult(Yodo1ResultCallback.ResultCode.Failed, Yodo1QueryImpubicProtectConfigCallback.TodayType.Unknow, response_data, msg);
			}
			return;
		}

		YLog.d(_NAME + "queryImpubicProtectInfo, 查询防沉迷规则, 该玩家的年龄 = " + age);

		Yodo1OpsImpubicProtectHelper.getInstance().queryProtectTemplate(0, appkey, version, publishCode, getPlayerId(),
				new Yodo1OpsCallback() {
					@Override
					public void onResult(ResultCode resultCode, String json) {
						YLog.d(_NAME + "indentifyUser-queryImpubicProtectInfo callback, resultCode = " + resultCode
								+ ", msg = " + json);
						if (!TextUtils.isEmpty(json)) {
							try {
								JSONObject jsonObject = new JSONObject(json);
								int error_code = jsonObject.optInt("error_code");
								String error_msg = jsonObject.optString("error");
								String data_str = jsonObject.optString("data");
								// Success needs both a Success result code and a non-empty data
								// field; otherwise the callback gets Failed with TodayType.Unknow.
								if (resultCode == ResultCode.Success && !TextUtils.isEmpty(data_str)) {
									JSONObject data_json = new JSONObject(data_str);
									int code = data_json.optInt("code");
									int age = data_json.optInt("age");
									boolean isHoliday = data_json.optBoolean("isHoliday");
									String template = data_json.optString("template");

									Yodo1QueryImpubicProtectConfigCallback.TodayType todayType = Yodo1QueryImpubicProtectConfigCallback.TodayType.Unknow;
									// isHoliday missing from the data reads as false and so maps
									// to Workday.
									if (isHoliday) {
										todayType = Yodo1QueryImpubicProtectConfigCallback.TodayType.Holiday;
									} else {
										todayType = Yodo1QueryImpubicProtectConfigCallback.TodayType.Workday;
									}
									Yodo1ImpubicProtectConfig response_data = new Yodo1ImpubicProtectConfig();
									// The config is built from the helper's stored age
									// (Yodo1ImpubicProtectHelper.this.age), not from the age field
									// parsed above.
									response_data = response_data.create(Yodo1ImpubicProtectHelper.this.age, isHoliday, template);
									if (callback != null) {
										callback.onResult(Yodo1ResultCallback.ResultCode.Success, todayType, response_data, "查询防沉迷规则成功");
									}
								} else {
									if (callback != null) {
										callback.onResult(Yodo1ResultCallback.ResultCode.Failed, Yodo1QueryImpubicProtectConfigCallback.TodayType.Unknow, response_data, "未查询到防沉迷规则信息");
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								if (callback != null) {
									callback.onResult(Yodo1ResultCallback.ResultCode.Failed, Yodo1QueryImpubicProtectConfigCallback.TodayType.Unknow, response_data, "服务器异常");
								}
							}
						} else {
							YLog.e(_NAME + "indentifyUserDrateno error, 服务器异常");
							if (callback != null) {
								callback.onResult(Yodo1ResultCallback.ResultCode.Failed,
										Yodo1QueryImpubicProtectConfigCallback.TodayType.Unknow, response_data, "服务器异常");
							}
						}
					}
				});
	}

	/**
	 * 查询玩家剩余可玩时长，剩余时间的单位是s
	 * @param callback 回调函数，成功时返回剩余时长，失败时返回 -1
	 */
	public void queryPlayerRemainingTime(final Yodo1QueryPlayerRemainingCallback callback) {
		// Same guard order as the other queries: third-party system, game info, publish channel,
		// then player id, each ending with -1 and a message.
		if (isThirdPartySystem()) {
			if (callback != null) {
				callback.onResult(ERROR_CODE_FAIELD, -1, "查询失败，当前使用第三方渠道防沉迷，无法查询。");
			}
			return;
		}
		if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(version)) {
			YLog.e(_NAME + "查询剩余时间失败， 游戏信息没有配置。 appkey = " + appkey + ", gameVersion = " + version);
			if (callback != null) {
				callback.onResult(ERROR_CODE_FAIELD, -1, "查询失败，没有设置过游戏配置");
			}
			return;
		}

		if (TextUtils.isEmpty(publishCode)) {
			YLog.e(_NAME + "查询剩余时间失败， 发布渠道没有传入");
			if (callback != null) {
				callback.onResult(ERROR_CODE_FAIELD, -1, "查询失败，没有设置过发布渠道");
			}
			return;
		}

		if (TextUtils.isEmpty(getPlayerId())) {
			YLog.e(_NAME + "查询剩余时间失败， 因为playeId为空");
			if (callback != null) {
				callback.onResult(ERROR_CODE_FAIELD, -1, "查询失败，没有设置过玩家id");
			}
			return;
		}
		if (callback != null) {
			// Answers from the local timeRemain without a server call, so it returns -1 before the
			// first server answer and a value that drops each second while the timer runs.
			callback.onResult(ERROR_CODE_SUCCESS, timeRemain, "查询成功");
		}
	}

	/**
	 * 查询玩家剩余可支付金额，会先与服务器同步一次
	 * @param callback 回调函数，成功时返回剩余金额（元），失败时返回 -1 或 0
	 */
	public void queryPlayerRemainingCost(final Yodo1QueryPlayerRemainingCallback callback) {
		if (isThirdPartySystem()) {
			if (callback != null) {
				callback.onResult(ERROR_CODE_FAIELD, -1, "查询失败，当前使用第三方渠道防沉迷，无法查询。");
			}
			return;
		}

		if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(version)) {
			YLog.e(_NAME + "查询剩余金额失败， 游戏信息没有传入。 appkey = " + appkey + ", gameVersion = " + version);
			if (callback != null) {
				callback.onResult(ERROR_CODE_FAIELD, -1, "查询失败，没有设置过游戏配置");
			}
			return;
		}

		if (TextUtils.isEmpty(publishCode)) {
			YLog.e(_NAME + "查询剩余金额失败， 发布渠道没有传入");
			if (callback != null) {
				callback.onResult(ERROR_CODE_FAIELD, -1, "查询失败，没有设置过发布渠道");
			}
			return;
		}

		if (TextUtils.isEmpty(getPlayerId())) {
			YLog.e(_NAME + "查询剩余金额失败， 因为playeId为空");
			if (callback != null) {
				callback.onResult(ERROR_CODE_FAIELD, -1, "查询失败，没有设置过玩家id");
			}
			return;
		}

		List<NotifyOrder> orderList = new ArrayList<NotifyOrder>();
		// An empty order list turns the payment sync into a plain refresh of moneyRemain, which
		// the callback then reads.
		getInstance().synchronizedPaymentAmount(orderList, new Yodo1ResultCallback() {
			@Override
			public void onResult(ResultCode resultCode, String json) {
				if (resultCode == ResultCode.Success) {
					// Positive cents are converted to yuan and rounded to two places: 12345
					// becomes 123.45. Zero or -1 pass through unchanged.
					double money = moneyRemain;
					if (moneyRemain > 0) {
						money = moneyRemain / 100.0;
						BigDecimal b = new BigDecimal(money);
						money = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
					}
					if (callback != null) {
						callback.onResult(ERROR_CODE_SUCCESS, money, "查询成功");
					}
				} else {
					if (callback != null) {
						callback.onResult(ERROR_CODE_FAIELD, 0, "查询失败，数据解析错误");
					}
				}
			}
		});
	}

	/**
	 * 清空保存的玩家实名验证状态，跟玩家id
	 * @param ctx
	 * @param playerId
	 */
	public void clearSavedPlayerConfig(Context ctx, String playerId) {
		// Resets both verification caches for this player. The keys must match those read in
		// indentifyUserDrateno.
		Yodo1SharedPreferences.put(ctx, "drateno_playerinfo_ispass" + playerId, false);
		// Age -1 and a false pass flag make indentifyUserDrateno treat the player as unverified
		// again.
		Yodo1SharedPreferences.put(ctx, "drateno_playerinfo_age" + playerId, -1);

		Yodo1SharedPreferences.put(ctx, "drateno_realname_age" + playerId, -1);
		Yodo1SharedPreferences.put(ctx, "drateno_realname_ispass" + playerId, false);
		Yodo1SharedPreferences.put(ctx, "drateno_realname_num" + playerId, 0);
		// The real-name attempt count is reset to 0 and the time key restamped with the current
		// time.
		Yodo1SharedPreferences.put(ctx, "drateno_realname_time" + playerId, System.currentTimeMillis());
	}

	private void indentifyUserDrateno(final Activity activity) {

		// The player id is checked before game info, and both failures report DISABLED with age
		// -1.
		if (TextUtils.isEmpty(getPlayerId())) {
			String msg = "错误，用户id没有传入";
			YLog.e(_NAME + "indentifyUserDrateno, " + msg);
			if (indentifyUserCallback != null) {
				indentifyUserCallback.onResult(Yodo1ResultCallback.ResultCode.Failed, Indentify.DISABLED, 0, -1);
			}
			return;
		}

		if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(version) || TextUtils.isEmpty(publishCode)) {
			String msg = "错误，游戏尚未初始化";
			YLog.e(_NAME + "indentifyUserDrateno, " + msg);
			if (indentifyUserCallback != null) {
				indentifyUserCallback.onResult(Yodo1ResultCallback.ResultCode.Failed, Indentify.DISABLED, 0, -1);
			}
			return;
		}

		// The server config decides which single check runs: age form, real-name form, or none.
		Yodo1OpsImpubicProtectHelper.getInstance().verifyRealNameConfig(appkey, version, publishCode, new Yodo1OpsCallback() {
					@Override
					public void onResult(ResultCode resultCode, String json) {
						YLog.d(_NAME + "indentifyUser-getRealNameConfig callback, resultCode = " + resultCode
								+ ", msg = " + json);
						if (!TextUtils.isEmpty(json)) {
							try {
								JSONObject jsonObject = new JSONObject(json);
								String data_str = jsonObject.optString("data");
								if (!TextUtils.isEmpty(data_str)) {
									JSONObject data_json = new JSONObject(data_str);
									boolean ageOpen = data_json.optBoolean("verify_age_enabled");
									boolean idOpen = data_json.optBoolean("verify_idcode_enabled");
									boolean force = data_json.optBoolean("forced");
									String verifier = data_json.optString("verifier");
									int max_count = data_json.optInt("max_count");
									int level = data_json.optInt("level");

									// When both checks are enabled, the method logs and returns
									// without calling indentifyUserCallback.
									if (ageOpen && idOpen) {
										YLog.e(_NAME + "错误，同时开启了实名和年龄认证功能");
										return;
									} else {
										setOpenAgeCheck(ageOpen);
										setOpenRealNameCheck(idOpen);
									}
									YLog.d(_NAME + "indentifyUser, ageOpen:" + ageOpen + ", idOpen:" + idOpen
											+ ", force:" + force + ", verifier:" + verifier + ", max_count:" + max_count + ", level : " + level);
									// A stored pass with a positive age skips the form and reports
									// that age at once; anything else opens the player-info
									// screen.
									if (ageOpen) {
										indentify = Indentify.PlayerInfo;
										boolean ageOpenVerified= Yodo1SharedPreferences.getBoolean(activity, "drateno_playerinfo_ispass" + getPlayerId());
										int ageOpenVerifiedCode = Yodo1SharedPreferences.getInt(activity, "drateno_playerinfo_age" + getPlayerId());
										if(ageOpenVerified && ageOpenVerifiedCode > 0){
											if (indentifyUserCallback != null) {
												indentifyUserCallback.onResult(Yodo1ResultCallback.ResultCode.Success, indentify, 0, ageOpenVerifiedCode);
											}
										}else{
											verifiedPlayerInfo(activity);
										}
									} else if (idOpen) {
										indentify = Indentify.RealName;

										// The server is asked first; a positive age is cached
										// under drateno_realname_age and reported, and any other
										// age opens the real-name screen with the config values.
										Yodo1OpsImpubicProtectHelper.getInstance().queryPlayerRealnameState(appkey, getPlayerId(), new Yodo1OpsCallback() {
											@Override
											public void onResult(ResultCode resultCode, String msg) {
												YLog.d(_NAME + "indentifyUserDrateno, queryPlayerRealnameState, 查询用户是否已经实名， resultCode = " + resultCode + ", msg = " + msg);
												if (!TextUtils.isEmpty(msg)) {
													try {
														JSONObject jsonObject = new JSONObject(msg);
														int error_code = jsonObject.optInt("error_code");
														String error = jsonObject.optString("error");
														// A missing age field reads as 0, which counts as
														// not yet verified.
														int age = jsonObject.optInt("age");
														if (age > 0) {
															Yodo1SharedPreferences.put(activity, "drateno_realname_age" + getPlayerId(), age);
															if (indentifyUserCallback != null) {
																indentifyUserCallback.onResult(Yodo1ResultCallback.ResultCode.Success, indentify, 0, age);
															}
														} else {
															verifiedRealName(activity, force, verifier, max_count, level);
														}
													} catch (Exception e) {
														YLog.e(_NAME + "indentifyUserDrateno error, 服务器异常");
														e.printStackTrace();
														if (indentifyUserCallback != null) {
															indentifyUserCallback.onResult(Yodo1ResultCallback.ResultCode.Failed, indentify, level, -1);
														}
													}
												} else {
													YLog.e(_NAME + "indentifyUserDrateno error, 服务器异常");
													if (indentifyUserCallback != null) {
														indentifyUserCallback.onResult(Yodo1ResultCallback.ResultCode.Failed, indentify, level, -1);
													}
												}
											}
										});


									} else {
										// With no check enabled, the cached real-name age is used,
										// falling back to the player-info age; a stored 0 becomes
										// -1. For example, -1 then 0 yields -1.
										indentify = Indentify.DISABLED;
										int age = Yodo1SharedPreferences.getInt(activity, "drateno_realname_age" + getPlayerId());
										if (age <= 0) {
											age = Yodo1SharedPreferences.getInt(activity, "drateno_playerinfo_age" + getPlayerId());
										}
										if (age == 0) age = -1;
										if (indentifyUserCallback != null) {
											indentifyUserCallback.onResult(Yodo1ResultCallback.ResultCode.Success, indentify, level, age);
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								if (indentifyUserCallback != null) {
									indentifyUserCallback.onResult(Yodo1ResultCallback.ResultCode.Failed, indentify, 0, -1);
								}
							}
						} else {
							YLog.e(_NAME + "indentifyUserDrateno error, 服务器异常");
							if (indentifyUserCallback != null) {
								indentifyUserCallback.onResult(Yodo1ResultCallback.ResultCode.Failed, indentify, 0, -1);
							}
						}
					}
				});
	}

	/**
	 *  调用实名窗口
	 */
	private void verifiedRealName(final Activity activity, final boolean force, final String verifier, final int max_count, final int level) {
		// startActivity is posted to the UI thread, so this works whatever thread the server
		// callback runs on.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(activity, Yodo1RealNameActivity.class);
				intent.putExtra("orientation", activity.getResources().getConfiguration().orientation); // 设置窗口
				// These extras carry the server's forced flag, verifier, attempt limit and level
				// to the real-name screen.
				intent.putExtra("forced", force);
				intent.putExtra("playerId", getPlayerId());
				intent.putExtra("verifier", verifier);
				intent.putExtra("maxCount", max_count);
				intent.putExtra("level", level);
				activity.startActivity(intent);
			}
		});
	}

	private void verifiedPlayerInfo(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(activity, Yodo1PlayerInfoActivity.class);
				intent.putExtra("orientation", activity.getResources().getConfiguration().orientation); // 设置窗口
				// The player-info screen gets only orientation and player id; its result comes
				// back through onCallbackIndentifyUser.
				intent.putExtra("playerId", getPlayerId());
				activity.startActivity(intent);
			}
		});
	}

	/**
	 * 向服务器请求玩家剩余时长、剩余金额
	 */
	protected void getPlayerRemainingResources(final int type, final Yodo1PlayerRemainingCallback callback) {
		// type picks which callback method receives failures: 1 goes to onRemainingCostResult,
		// others to onRemainingTimeResult. On success both are called, cost first, then time.
		if (TextUtils.isEmpty(getPlayerId())) {
			YLog.e(_NAME + "playtime, 获取用户剩余资源失败, 由于没有取到用户id");
			if (callback != null) {
				if (type == 1) {
					callback.onRemainingCostResult(ERROR_CODE_FAIELD, 0, "用户没有登录");
				} else {
					callback.onRemainingTimeResult(ERROR_CODE_FAIELD, 0, "用户没有登录");
				}
			}
			return;
		}
		// Sends the locally played seconds and guest flag (1 or 0) along with the query, so the
		// reply reflects the time played since the last sync.
		Yodo1OpsImpubicProtectHelper.getInstance().queryPlayedRemainingResources(appkey, version, publishCode, getPlayerId(), age, timePlayed, isGuestMode ? 1 : 0, new Yodo1OpsCallback() {
			@Override
			public void onResult(ResultCode resultCode, String json) {
				YLog.d(_NAME + "indentifyUser-getPlayerRemainingResources callback, resultCode = "
						+ resultCode + ", msg = " + json);
				if (!TextUtils.isEmpty(json)) {
					try {
						JSONObject jsonObject = new JSONObject(json);
						int error_code = jsonObject.optInt("error_code");
						String error = jsonObject.optString("error");
						if (resultCode == ResultCode.Success) {
							String data = jsonObject.optString("data");
							JSONObject dataJson = new JSONObject(data);
							// remaining_time is read as a long and cast to int; a missing field
							// reads as 0.
							int remaining_time = (int) dataJson.optLong("remaining_time");
							int remaining_cost = dataJson.optInt("remaining_cost");
							if (callback != null) {
								callback.onRemainingCostResult(ERROR_CODE_SUCCESS, remaining_cost, "successful");
								callback.onRemainingTimeResult(ERROR_CODE_SUCCESS, remaining_time, "successful");
							}
						} else {
							if (callback != null) {
								if (type == 1) {
									callback.onRemainingCostResult(error_code, 0, error);
								} else {
									callback.onRemainingTimeResult(error_code, 0, error);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (callback != null) {
							if (type == 1) {
								callback.onRemainingCostResult(ERROR_CODE_FAIELD, 0, "数据解析异常");
							} else {
								callback.onRemainingTimeResult(ERROR_CODE_FAIELD, 0, "数据解析异常");
							}
						}
					}
				} else {
					YLog.e(_NAME + "indentifyUserDrateno error, 服务器异常");
					if (callback != null) {
						if (type == 1) {
							callback.onRemainingCostResult(ERROR_CODE_FAIELD, 0, "数据解析异常");
						} else {
							callback.onRemainingTimeResult(ERROR_CODE_FAIELD, 0, "数据解析异常");
						}
					}
				}
			}
		});
	}

	/**
	 * 当退出游戏的时候，销毁这些计时器
	 */
	private void destoryPlaytimeKeeper() {

		// Fields are set to null after cancel so startPlaytimeKeeper and startDefendTimer see no
		// timer and can build new ones.
		try {
			if (playTimerTask != null) {
				playTimerTask.cancel();
			}
			if (playTimer != null) {
				playTimer.cancel();
			}
			playTimerTask = null;
			playTimer = null;
			if (defendTimerTask != null) {
				defendTimerTask.cancel();
			}
			if (defendTimer != null) {
				defendTimer.cancel();
			}
			defendTimerTask = null;
			defendTimer = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建保卫者计时器，游戏回到前台且处于暂停状态时恢复计时
	 */
	private void startDefendTimer() {
		// Only one defend timer runs at a time. destoryPlaytimeKeeper cancels it, and the next
		// startPlaytimeKeeper creates it again.
		if (defendTimer == null && defendTimerTask == null) {
			defendTimer = new Timer();
			defendTimerTask = new TimerTask() {
				@Override
				public void run() {
					if (Yodo1CoreHelper.getInstance().isForeground() && isPause) {
						YLog.d(_NAME + " defendTimer, restartGameKeeper");
						restartGame(Yodo1Builder.getInstance().getApplication());
					}
				}
			};
			// First check after 5 seconds, then every 5 seconds; it resumes counting only when the
			// app is in the foreground and still paused.
			defendTimer.schedule(defendTimerTask, 5000, 5000);
		}
	}

	public void initImpubicProtectSystem(final Activity activity, final Yodo1ResultCallback callback) {
		ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
		// Channel notices are dispatched by type: 1 shows a remaining-time tip, 2 reports time
		// over, and 3 opens a web popup; other types are ignored.
		channelTimerCallback = new ChannelSDKImpubicProtectTimerCallback() {
			/**
			 * 渠道SDK回调的防沉迷策略
			 */
			@Override
			public void onTimeLimitNotify(final AnitRet ret) {
				if (ret != null) {
					YLog.i("[drateno-impubic-protect-system] ChannelSDKImpubicProtectTimerCallback, callback type = " + ret.type
							+ ", content = " + ret.content
							+ ", title = " + ret.title
							+ ", rule = " + ret.rule);

					switch (ret.type) {
						case 1:
							if (listener != null) {
								listener.onRemainTimeTips(ret.title, ret.content);
							}
							break;
						case 2:
							if (listener != null) {
								listener.onPlaytimeOver(ret.rule, ret.content, 0);
							}
							break;
						case 3:

							// The flag stays true until the close button is pressed with ret.modal
							// equal to 1, so repeated type-3 notices open no second popup.
							if (!mAntiAddictExecuteState) {
								mAntiAddictExecuteState = true;

								View popwindowView = View.inflate(activity, RR.layout(activity, "drateno_pop_window_web_layout"), null);
								WebView webView = (WebView) popwindowView.findViewById(RR.id(activity, "pop_window_webview"));
								Button closeBtn = (Button) popwindowView.findViewById(RR.id(activity, "pop_window_close"));
								WebSettings webSettings = webView.getSettings();
								webSettings.setJavaScriptEnabled(true);
								webView.setWebViewClient(new WebViewClient());
								webView.loadUrl(ret.url);

								// The popup is a fixed 1000 by 1000 pixels, centred, and does not
								// respond to touches outside it.
								final PopupWindow popupWindow = new PopupWindow(popwindowView, 1000, 1000);
								popupWindow.setTouchable(true);
								popupWindow.setOutsideTouchable(false);
								BitmapDrawable drawable = new BitmapDrawable();
								popupWindow.setBackgroundDrawable(drawable);
								closeBtn.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Closing works only for modal 1; it then reports code
										// 3101 to the listener, dismisses the popup and clears the
										// guard.
										if (ret.modal == 1) {
											if (listener != null) {
												listener.onPlaytimeOver(3101, ret.content, 0);
											}
											popupWindow.dismiss();
											mAntiAddictExecuteState = false;
										}
									}
								});
								popupWindow.showAtLocation(popwindowView, Gravity.CENTER, 0, 0);
							}
							break;
					}
				} else {
					YLog.e("[drateno-impubic-protect-system] ChannelSDKImpubicProtectTimerCallback , callback error, AnitRet = null");
				}
			}
		};

		YLog.d("[drateno-impubic-protect-system] initImpubicProtectSystem, channelAdapter Object = " + channelAdapter);
		// When the channel runs its own system, every Drateno check in this class short-circuits
		// through isThirdPartySystem().
		if (channelAdapter != null && channelAdapter.getAccountAdapter().initImpubicProtectSystem(activity, channelTimerCallback, callback)) {
			YLog.i(_NAME + "initImpubicProtectSystem, ThirdParty ImpubicProtectSystem : OPEN ... Yodo1System : DISABLED");
			this.isThirdPartySystem = true;
		} else {
			YLog.i(_NAME + "initImpubicProtectSystem, ThirdParty ImpubicProtectSystem : DISABLED ... Yodo1System : OPEN");
			this.isThirdPartySystem = false;
			// Game info and player id are checked only on the Drateno path, since a channel system
			// is accepted before these checks.
			if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(version)) {
				YLog.e(_NAME + "防沉迷系统启动失败， 游戏配置无效。 appkey = " + appkey + ", gameVersion = " + version);
				if (callback != null) {
					callback.onResult(Yodo1ResultCallback.ResultCode.Failed, "防沉迷系统启动失败， 游戏配置无效");
				}
				return;
			}

			if (TextUtils.isEmpty(publishCode)) {
				YLog.e(_NAME + "防沉迷系统启动失败， 发布渠道没有传入");
				if (callback != null) {
					callback.onResult(Yodo1ResultCallback.ResultCode.Failed, "防沉迷系统启动失败， 没有发布渠道");
				}
				return;
			}

			if (TextUtils.isEmpty(getPlayerId())) {
				YLog.e(_NAME + "防沉迷系统启动失败， 因为playeId为空");
				if (callback != null) {
					callback.onResult(Yodo1ResultCallback.ResultCode.Failed, "防沉迷系统启动失败， 没有设置玩家ID");
				}
				return;
			}

			// Error state is reset here so a failure from an earlier init is not reported by
			// startPlaytimeKeeper.
			initErrorCode = ERROR_CODE_SUCCESS;
			initErrorMsg = "";

			// Stored played seconds are loaded before the query so getPlayerRemainingResources
			// sends them to the server.
			timePlayed = loadPlaytimed();
			YLog.i(_NAME + ", 一开始取到的已玩时间 = " + timePlayed);
			timeGetTimeStart = System.currentTimeMillis();
			YLog.d(_NAME + ", getTime, 首次与服务器请求拿取剩余时间的时间: " + timeGetTimeStart);

			getPlayerRemainingResources(0, new Yodo1PlayerRemainingCallback() {
				@Override
				public void onRemainingTimeResult(int errorCode, int remainingTime, String errorMsg) {
					if (errorCode == ERROR_CODE_SUCCESS) {
						// On a positive remainder the played count restarts at 0 and is saved, and
						// the request time is kept to offset the first timer tick.
						if (remainingTime > 0) {
							timePlayed = 0;
							savePlaytimed();
							timeGetTimeEnd = System.currentTimeMillis();
							timeRemain = remainingTime;
							YLog.d(_NAME + ", getTime, 首次拿到剩余时间并赋值时: " + timeGetTimeEnd);
							timeGetInitTimeDelay = timeGetTimeEnd - timeGetTimeStart;
							YLog.d(_NAME + ", getTime, 拿剩余时间经过了: " + timeGetInitTimeDelay);
						} else if (remainingTime == 0) {
							// Zero remaining time ends play at once through the listener with the
							// played seconds so far.
							timeRemain = 0;
							if (listener != null) {
								listener.onPlaytimeOver(0, "数据解析失败", timePlayed);
							}
						} else {
							timeRemain = remainingTime; // negative: no limit for this player
						}
					} else {
						// A server failure sets timeRemain to 0 and keeps the code and message,
						// which startPlaytimeKeeper reports when counting starts.
						YLog.w(_NAME + "initImpubicProtectSystem, 玩家上线时已无剩余游戏时间。");
						timeRemain = 0;
						initErrorCode = errorCode;
						initErrorMsg = errorMsg;
					}
					// The init callback reports Success even when the query failed; the failure
					// surfaces later through initErrorCode.
					if (callback != null) {
						callback.onResult(Yodo1ResultCallback.ResultCode.Success, "初始化成功");
					}
				}

				@Override
				public void onRemainingCostResult(int errorCode, int remainingCost, String errorMsg) {
					// Stores the cents value on success and 0 on failure, since failures arrive
					// with 0.
					moneyRemain = remainingCost;
				}
			});
		}
	}

	/**
	 * 启动游戏时长计时器，使用第三方防沉迷时交给渠道处理
	 */
	public void startPlaytimeKeeper() {
		// With a channel system, only the adapter's keeper is started and no local timer runs.
		if (isThirdPartySystem()) {
			YLog.i(_NAME + "call startPlaytimeKeeper, ImpubicProtectSystem : ThirdParty ...");
			ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
			if (channelAdapter != null && channelAdapter.getAccountAdapter().startImpubicProtectKeeper(Yodo1Builder.getInstance().getActivity())) {
				YLog.i(_NAME + "initImpubicProtectSystem, start ThirdParty ImpubicProtect Keeper ...");
			} else {
				YLog.i(_NAME + "initImpubicProtectSystem, ThirdParty ImpubicProtect noKeeper ...");
			}
			return;
		}
		YLog.i(_NAME + "call startPlaytimeKeeper ... remainTime = " + timeRemain + ", age = " + age);
		// Cleared before the timer check, so a repeat call while timers exist still resumes
		// counting.
		isPause = false;
		if (playTimer == null && playTimerTask == null) {
			// Start time of this counting run, used by notifyServerPlaytime to log how long the
			// run lasted.
			timeStart = System.currentTimeMillis();
			playTimer = new Timer();
			playTimerTask = new TimerTask() {
				@Override
				public void run() {
					if (timeTimerStart == 0) {
						timeTimerStart = System.currentTimeMillis();
						YLog.d(_NAME + ", getTime, 启动计时器的时间:" + timeTimerStart);
					}
					// A tick counts only when not paused, time remains, and the age is known or
					// the player is a guest; a negative timeRemain is never decremented.
					if (!isPause && timeRemain > 0 && (age >= 0 || isGuestMode)) {
						timePlayed = timePlayed + PLAYED_TIMER_DALAY;
						timeRemain = timeRemain - PLAYED_TIMER_DALAY;
						// Saves once every 60 counted seconds, e.g. at played 60, 120, 180.
						if (timePlayed % SAVE_PLAYED_TIME_DALAY == 0) {
							savePlaytimed();
						}
						if (timeRemain <= playTimerNotifyTime && listener != null) {
							listener.onConsumePlaytime(timePlayed, timeRemain);
						}

						// Reaching 0 triggers a server sync from the timer thread; later ticks
						// stop counting because timeRemain is no longer above 0.
						if (timeRemain <= 0) {
							notifyServerPlaytime();
						}
					}
				}
			};
			// A failed init left timeRemain at 0, so no tick would ever count; the stored error is
			// reported here once and the played count is reset.
			if (timeRemain == 0 && initErrorCode != ERROR_CODE_SUCCESS && (age >= 0 || isGuestMode)) {
				YLog.i(_NAME + "启动时已检查到没有剩余时间，直接通知。");
				if (listener != null) {
					listener.onPlaytimeOver(initErrorCode, initErrorMsg, 0);
				}
				timePlayed = 0;
				savePlaytimed();
			}

			// Ticks every second; the first waits 1000 ms plus the init request time, e.g. 1000 +
			// 350 = 1350 ms.
			playTimer.schedule(playTimerTask, getInitDelay(), 1000);


			startDefendTimer();
		}
	}

	private long getInitDelay() {
		YLog.d(_NAME + "init后和服务器误差时间 : " + timeGetInitTimeDelay);
		// timeGetInitTimeDelay stays 0 when the first query gave no positive time, leaving a plain
		// one-second delay.
		long delay = 1000 + timeGetInitTimeDelay;
		return delay;
	}

	private void notifyServerPlaytime() {
		timeTimeEnd = System.currentTimeMillis();
		YLog.d(_NAME + ", getTime, 同步服务器的时间: " + timeTimeEnd);
		long inits = timeTimeEnd - timeStart;
		YLog.d(_NAME + ", getTime, 从启动计时到同步服务器总共经过了 : " + inits + "毫秒");
		// The server either grants more time (error_code 0 with remaining_time, counting resumes)
		// or ends play: timeRemain stays 0 and the listener gets the code.
		notifyServerPlayerRemaining(new Yodo1OpsCallback() {
			@Override
			public void onResult(ResultCode resultCode, String json) {
				YLog.d(_NAME + "startPlaytimeKeeper, notifyServerPlayerRemaining, msg = " + json);
				if (!TextUtils.isEmpty(json)) {
					try {
						JSONObject jsonObject = new JSONObject(json);
						int error_code = jsonObject.optInt("error_code");
						String error = jsonObject.optString("error");
						if (error_code == ERROR_CODE_FAIELD) {
							String data_str = jsonObject.optString("data");
							JSONObject data_json = new JSONObject(data_str);
							int remaining_time = (int) data_json.optLong("remaining_time");
							timePlayed = 0;
							timeRemain = remaining_time;
						} else {
							timeRemain = 0;
							// The played seconds are copied before the reset so the listener gets
							// the value from before zeroing.
							int _timePlayed = timePlayed;
							YLog.i(_NAME + "notify game, timeover");
							if (listener != null) {
								listener.onPlaytimeOver(error_code, error, _timePlayed);
							}
							timePlayed = 0;
							savePlaytimed();
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (listener != null) {
							// On a parse error or empty reply timeRemain stays at 0, so counting
							// does not resume.
							listener.onPlaytimeOver(ERROR_CODE_FAIELD, "数据解析异常", timePlayed);
						}
					}
				} else {
					if (listener != null) {
						listener.onPlaytimeOver(ERROR_CODE_FAIELD, "数据解析异常", timePlayed);
					}
				}
			}
		});
	}

	private void notifyServerPlayerRemaining(Yodo1OpsCallback callback) {
		// Reports the played seconds, age and guest flag (1 or 0); the callback in
		// notifyServerPlaytime decides what happens next.
		Yodo1OpsImpubicProtectHelper.getInstance().notifyPlayerRemainingTime(appkey, version, publishCode, getPlayerId(), age, timePlayed, isGuestMode ? 1 : 0, callback);
	}

	private void notifyServerPaymentRemaining(List<NotifyOrder> orderList, Yodo1OpsCallback callback) {
		if (orderList == null) {
			YLog.e(_NAME + "notifyServerPaymentRemaining, 同步失败， 传入订单数组为空");
		}
		// The order list, possibly empty, is forwarded with the player's age.
		Yodo1OpsImpubicProtectHelper.getInstance().notifyPlayerRemainingCost(appkey, version, publishCode, getPlayerId(), age, orderList, callback);
	}

	/**
	 * 付款前向服务器查询本次金额是否超出限额
	 */
	public void verifyPaymentAmount(final double money, final Yodo1PaymentLimitCallback callback) {
		if (isThirdPartySystem()) {
			callback.onResult(1, "");
			return;
		}
		if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(version)) {
			String msg = _NAME + "付款验证失败， 游戏信息没有传入。 appkey = " + appkey + ", gameVersion = " + version;
			YLog.e(msg);
			if (callback != null) {
				callback.onResult(0, "付款验证失败， 游戏信息没有传入。");
			}
			return;
		}

		if (TextUtils.isEmpty(publishCode)) {
			String msg = _NAME + "付款验证失败， 发布渠道没有传入";
			YLog.e(msg);
			if (callback != null) {
				callback.onResult(0, "付款验证失败， 发布渠道没有传入");
			}
			return;
		}

		if (TextUtils.isEmpty(getPlayerId())) {
			YLog.e(_NAME + "付款验证失败， 因为playeId为空");
			if (callback != null) {
				callback.onResult(0, "付款验证失败， 玩家id没有传入");
			}
			return;
		}

		// Yuan is turned into rounded cents: 6.0 gives 600, 0.1 gives 10; zero or negative amounts
		// send 0.
		final double moneys = money <= 0 ? 0 : ((double) (money * 100));
		Yodo1OpsImpubicProtectHelper.getInstance().queryPlayerRemainingMoney(appkey, version, publishCode, getPlayerId(), age, (int) Math.round(moneys), "",
				isGuestMode ? 1 : 0, new Yodo1OpsCallback() {
					@Override
					public void onResult(ResultCode resultCode, String json) {
						if (!TextUtils.isEmpty(json)) {
							try {
								JSONObject jsonObject = new JSONObject(json);
								int error_code = jsonObject.optInt("error_code");
								String error_msg = jsonObject.optString("error");
								// Server code 0 becomes 1 ("limit not reached") for the caller;
								// any other server code and message pass through unchanged.
								if (error_code == ERROR_CODE_FAIELD) {
									if (callback != null) {
										callback.onResult(1, "可支付金额并未达到上限");
									}
								} else {
									if (callback != null) {
										callback.onResult(error_code, error_msg);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								if (callback != null) {
									callback.onResult(0, "解析数据异常");
								}
							}
						} else {
							if (callback != null) {
								callback.onResult(0, "解析数据异常");
							}
						}
					}
				});
	}

	/**
	 * 每完成一笔支付同步一次
	 */
	public void synchronizedPaymentAmount(String cpOrderId, double money, final Yodo1ResultCallback callback) {
		// Amounts go to the server in cents, e.g. 9.99 becomes 999; with an empty order id the
		// sync still runs with an empty list.
		List<NotifyOrder> orderList = new ArrayList<NotifyOrder>();
		if (!TextUtils.isEmpty(cpOrderId)) {
			NotifyOrder order = new Yodo1OpsImpubicProtectHelper.NotifyOrder(cpOrderId, (int) Math.round(money * 100));
			orderList.add(order);
		} else {
			YLog.d(_NAME + "veryifyPayment, synchronizedPaymentAmount,  同步错误，传入订单号为空");
		}
		synchronizedPaymentAmount(orderList, callback);
	}

	/**
	 * 每完成一笔支付同步一次
	 */
	public void synchronizedPaymentAmount(List<NotifyOrder> orderList, final Yodo1ResultCallback callback) {
		if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(version)) {
			YLog.e(_NAME + "同步支付信息失败， 游戏配置没有传入。 appkey = " + appkey + ", gameVersion = " + version);
			if (callback != null) {
				callback.onResult(Yodo1ResultCallback.ResultCode.Failed, "同步支付信息失败， 游戏配置没有传入");
			}
			return;
		}
		if (TextUtils.isEmpty(publishCode)) {
			YLog.e(_NAME + "同步支付信息失败， 发布渠道没有传入");
			if (callback != null) {
				callback.onResult(Yodo1ResultCallback.ResultCode.Failed, "同步支付信息失败， 没有找到发布渠道");
			}
			return;
		}
		if (TextUtils.isEmpty(getPlayerId())) {
			YLog.e(_NAME + "同步支付信息失败， 因为playeId为空");
			if (callback != null) {
				callback.onResult(Yodo1ResultCallback.ResultCode.Failed, "同步支付信息失败， 玩家id没有传入");
			}
			return;
		}

		notifyServerPaymentRemaining(orderList, new Yodo1OpsCallback() {
			@Override
			public void onResult(ResultCode resultCode, String json) {
				YLog.d(_NAME + "veryifyPayment, synchronizedPaymentAmount, msg = " + json);
				if (!TextUtils.isEmpty(json)) {
					try {
						JSONObject jsonObject = new JSONObject(json);
						int error_code = jsonObject.optInt("error_code");
						String error = jsonObject.optString("error");
						// Only code 0 updates moneyRemain, with the server's remaining cents; any
						// other code leaves it unchanged and reports the server message.
						if (error_code == ERROR_CODE_FAIELD) {
							String data_str = jsonObject.optString("data");
							JSONObject data_json = new JSONObject(data_str);
							int remaining_cost = data_json.optInt("remaining_cost");
							moneyRemain = remaining_cost;
							if (callback != null) {
								callback.onResult(Yodo1ResultCallback.ResultCode.Success, "订单同步成功");
							}
						} else {
							if (callback != null) {
								callback.onResult(Yodo1ResultCallback.ResultCode.Failed, error);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (callback != null) {
							callback.onResult(Yodo1ResultCallback.ResultCode.Failed, "数据传输异常");
						}
					}
				} else {
					if (callback != null) {
						callback.onResult(Yodo1ResultCallback.ResultCode.Failed, "数据传输异常");
					}
				}
			}
		});
	}

	/**
	 * 保存玩家已玩时间
	 */
	protected void savePlaytimed() {
		// Play-time persistence needs the Application context from Yodo1Builder; without it the
		// method logs and skips saving.
		if (Yodo1Builder.getInstance().getApplication() == null) {
			YLog.e(_NAME + "时长系统异常！ application为空，请检查是否接入Yodo1Application");
			return;
		}
		YLog.d(_NAME + "储存的时间：time_played_day_" + getPlayerId() + " = " + System.currentTimeMillis());
		YLog.d(_NAME + "储存的已玩时长：time_played_" + getPlayerId() + " = " + timePlayed);
		// The save timestamp lets loadPlaytimed tell whether the stored seconds belong to today.
		Yodo1SharedPreferences.put(Yodo1Builder.getInstance().getApplication(), "time_played_day_" + getPlayerId(), System.currentTimeMillis());
		Yodo1SharedPreferences.put(Yodo1Builder.getInstance().getApplication(), "time_played_" + getPlayerId(), timePlayed);
	}

	/**
	 * 获取玩家已玩时间，如果已不是同一天，返回的是从0开始的时间
	 */
	private int loadPlaytimed() {
		int played_time = 0;
		if (Yodo1Builder.getInstance().getApplication() == null) {
			YLog.e(_NAME + "时长系统异常！ application为空，请检查是否接入Yodo1Application");
			return played_time;
		}
		long played_time_day = Yodo1SharedPreferences.getLong(Yodo1Builder.getInstance().getApplication(), "time_played_day_" + getPlayerId());
		played_time = Yodo1SharedPreferences.getInt(Yodo1Builder.getInstance().getApplication(), "time_played_" + getPlayerId());
		YLog.d(_NAME + "取到的储存的时间：time_played_day_" + getPlayerId() + " = " + played_time_day);
		YLog.d(_NAME + "取到的储存的已玩时长：time_played_" + getPlayerId() + " = " + played_time);
		// Stored seconds from another day are dropped: both keys are restamped to now and 0, so
		// each day starts from zero.
		if (DateUtils.isToday(played_time_day)) {
			YLog.d(_NAME + "拿取时间，还是同一天");
			return played_time;
		} else {
			YLog.d(_NAME + "拿取当前时间时已不在当天。。。");
			Yodo1SharedPreferences.put(Yodo1Builder.getInstance().getApplication(), "time_played_day_" + getPlayerId(), System.currentTimeMillis());
			Yodo1SharedPreferences.put(Yodo1Builder.getInstance().getApplication(), "time_played_" + getPlayerId(), 0);
			return 0;
		}
	}

	/**
	 * 游戏暂停给一个暂停标记，标记时，计时的数据会立即更新本地
	 */
	public void pauseGame() {
		YLog.d(_NAME + " pauseGame, " + timePlayed);

		// Ticks stop counting at once; the save time lets restartGame measure the pause length.
		isPause = true;
		pauseTime = System.currentTimeMillis();
		savePlaytimed();
	}

	/**
	 * 游戏恢复，暂停超过5分钟时先向服务器重新查询剩余时长，再清除暂停标志
	 */
	public void restartGame(Context ctx) {
		// Reloads the saved seconds first, so a pause across midnight resumes from 0.
		timePlayed = loadPlaytimed();
		YLog.d(_NAME + " restartGame, " + timePlayed);
		if (isPause && pauseTime > 0) {
			long delay = System.currentTimeMillis() - pauseTime;
			YLog.d(_NAME + " restartGame, delay = " + delay);
			// Longer than 300000 ms, e.g. 360000 after six minutes, means the server is asked
			// again and isPause clears only inside its callback.
			if (delay > PAUSE_MAX_TIME) {
				getPlayerRemainingResources(0, new Yodo1PlayerRemainingCallback() {
					@Override
					public void onRemainingTimeResult(int errorCode, int remainingTime, String errorMsg) {
						if (errorCode == ERROR_CODE_SUCCESS) {
							// A zero or negative remaining time leaves timeRemain unchanged.
							if (remainingTime > 0) {
								timePlayed = 0;
								savePlaytimed();
								timeRemain = remainingTime;
							}
						} else {
							YLog.w(_NAME + "restartGame, 玩家重新回到游戏时已无剩余游戏时间。");
							// On failure 6 seconds are granted, so after 6 ticks the timer reaches
							// 0 and notifyServerPlaytime asks the server again.
							int safeValue = 5;
							timeRemain = safeValue + 1;
						}
						isPause = false;
					}

					@Override
					public void onRemainingCostResult(int errorCode, int remainingCost, String errorMsg) {
						moneyRemain = remainingCost;
					}
				});
			} else {
				// Pauses of 5 minutes or less, or a missing pause time, resume without a server
				// call.
				isPause = false;
			}
		} else {
			isPause = false;
		}
	}

	/**
	 * 游戏主动退出，保存数据，并且销毁计时器
	 */
	public void stopGame() {
		// Saves and marks paused before the play and defend timers are cancelled.
		pauseGame();
		destoryPlaytimeKeeper();
	}

	/**
	 * 获取使用的防沉迷系统类型
	 * @return
	 */
	public Indentify getIndentifySystemType() {
		if (indentify == null) {
			YLog.e(_NAME
					+ "当前没有配置任何验证系统，这是由于没有初始化。请在适当位置调用indentifyUser()接口对用户身份进行验证！");
		}
		return indentify;
	}

	// ----------------------------------------------------
	// put 参数配置 api --------------
	// ----------------------------------------------------
	public boolean isOpenAgeCheck() {
		return openAgeCheck;
	}

	protected void setOpenAgeCheck(boolean openAgeCheck) {
		this.openAgeCheck = openAgeCheck;
	}

	public boolean isOpenRealNameCheck() {
		return openRealNameCheck;
	}

	protected void setOpenRealNameCheck(boolean openRealNameCheck) {
		this.openRealNameCheck = openRealNameCheck;
	}

	public boolean isOpenPlayedCheck() {
		return openPlayedCheck;
	}

	protected void setOpenPlayedCheck(boolean openPlayedCheck) {
		this.openPlayedCheck = openPlayedCheck;
	}

	public boolean isOpenHoursCheck() {
		return openHoursCheck;
	}

	protected void setOpenHoursCheck(boolean openHoursCheck) {
		this.openHoursCheck = openHoursCheck;
	}

	public boolean isOpenPaymentCheck() {
		return openPaymentCheck;
	}

	protected void setOpenPaymentCheck(boolean openPaymentCheck) {
		this.openPaymentCheck = openPaymentCheck;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public long getTimeRemain() {
		return timeRemain;
	}

	public long getTimePlayed() {
		return timePlayed;
	}

	/**
	 * 通知游戏主体剩余可玩时间的阈值,单位是秒，默认是3600秒。 <br>
	 * 计时开始后，当剩余时间 <= 该值时开始调用通知，可以调用
	 * {@link #setPlayTimerNotifyTime(long)} 函数进行设置
	 */
	public long getPlayTimerNotifyTime() {
		return playTimerNotifyTime;
	}

	/**
	 * 设置通知游戏主体剩余可玩时间的阈值,单位是秒
	 *
	 * @param timerNotifyTime
	 *            剩余时长通知，单位秒，默认为1小时<br>
	 * @see #getPlayTimerNotifyTime()
	 */
	public void setPlayTimerNotifyTime(long timerNotifyTime) {
		this.playTimerNotifyTime = timerNotifyTime;
	}

	/**
	 * @return 返回用户身份验证的回调
	 */
	public Yodo1IndentifyUserCallback getIndentifyUserCallback() {
		return indentifyUserCallback;
	}

	/**
	 * 回调的处理
	 */
	public void onCallbackIndentifyUser(Yodo1ResultCallback.ResultCode errorCode, Indentify type, int failType, int age_state) {
		// Cancel switches to guest mode and success leaves it; a failure keeps the current mode
		// before forwarding the result.
		if(errorCode == Yodo1ResultCallback.ResultCode.Cancel){
			isGuestMode = true;
		} else if(errorCode == Yodo1ResultCallback.ResultCode.Success){
			isGuestMode = false;
		}
		if (indentifyUserCallback != null) {
			indentifyUserCallback.onResult(errorCode, type, failType, age_state);
		}
	}

	/**
	 * 所有请求都用这个玩家ID
	 * @return
	 */
	public String getPlayerId() {
		// The account helper's Yid takes priority; userId from init or indentifyUser is used only
		// when Yid is empty.
		if (!TextUtils.isEmpty(Yodo1AccountHelper.getInstance().getYid())) {
			return Yodo1AccountHelper.getInstance().getYid();
		} else {
			return userId;
		}
	}

	public boolean isGuestMode() {
		return isGuestMode;
	}

	/**
	 * Identification types; toString returns the Chinese label and value() gives the numeric code
	 * 0 to 3.
	 */
	public enum Indentify {
		/**
		 * 玩家信息验证方式
		 */
		PlayerInfo("玩家信息系统", 1),
		/**
		 * 实名制验证方式
		 */
		RealName("实名制系统", 2),
		Channel("渠道实名系统", 3),
		/**
		 * 不验证方式
		 */
		DISABLED("禁用", 0),
		;

		private String name;
		private int value;

		Indentify(String name, int value) {
			this.name = name;
			this.value = value;
		}

		public String toString() {
			return name;
		}

		public int value() {
			return value;
		}
	}
}

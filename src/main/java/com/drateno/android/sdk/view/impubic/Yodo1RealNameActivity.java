/*
 * Presents a real-name form that checks a Chinese name and an ID card number locally, then sends
 * them to the user-center service and reports the outcome with an age and a rating level. onCreate
 * reads the launch extras (orientation, forced mode, player id, attempt limit, verifier, level),
 * and initView wires the buttons and fields. The confirm button leads to verify, which validates
 * the input, enforces a per-player daily attempt limit kept in shared preferences, and sends the
 * request. Guest play, the daily-limit failure and the service response each end in callback,
 * which passes the result, level and age to the protect helper and finishes the activity.
 */
package com.drateno.android.sdk.view.impubic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drateno.android.ops.usercenter.Yodo1OpsUserCenter;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.android.sdk.helper.Yodo1ImpubicProtectHelper;
import com.drateno.android.sdk.utils.RegexUtils;
import com.drateno.android.sdk.view.UIUtils;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.ToastUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 实名认证类
 */
public class Yodo1RealNameActivity extends Activity {

	/**
	 * Prefix added to this screen's log messages.
	 */
	public static final String _NAME = "[drateno-impubic-protect-system]";

	public static final String KEY_FORCED = "forced";
	public static final String KEY_PLAYER_ID = "playerId";
	public static final String KEY_MAX_COUNT = "maxCount";
	public static final String KEY_VERIFIER = "verifier";//验证类型
	public static final String KEY_LEVEL = "level";//防沉迷分级

	/**
	 * These keys are prefixes joined with playerId, so pass state, attempt count, first-attempt
	 * time and age are stored separately for each player.
	 */
	public static final String DATE_REALNAME_IS_PASS = "drateno_realname_ispass";// 用户是否通过了实名
	public static final String DATE_REALNAME_VERIFY_NUM = "drateno_realname_num";// 实名认证次数
	public static final String DATE_REALNAME_VERIFY_TIME = "drateno_realname_time";// 实名认证时时间
	public static final String DATE_REALNAME_AGE = "drateno_realname_age";// 实名认证年龄

	public static final int CODE_FAILED = 0;
	public static final int CODE_SUCCESS = 1;
	public static final int CODE_CANCEL = 2;
	public static final int RESULT_CODE = 9873;

	private ImageButton btn_clear_realname;
	private ImageButton btn_clear_realid;

	private TextView btn_close;
	private Button btn_confirm;

	private EditText et_realname;
	private EditText et_realid;

	private TextView tv_error;

	private RelativeLayout rel_realname;
	private RelativeLayout rel_realid;

	private boolean isForces = false;
	private String playerId = null;
	/**
	 * Number of verification tries allowed per calendar day; onCreate replaces it with the intent
	 * extra.
	 */
	private int maxCount = 3;
	/**
	 * Stays -1 until the guest dialog sets it to 1 or verify derives it from the ID number;
	 * callback reports whatever it holds, so a daily-limit failure reports -1.
	 */
	private int age = -1;
	/**
	 * In verify, only the value "server" selects the online sign-in type; any other value,
	 * including a null extra, gives offline.
	 */
	private String verifier = "client";//验证类型，默认为客户端
	private int level = 0;//防沉迷分级

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(RR.layout(this, "drateno_games_layout_impubic_realname"));
		Intent intent = getIntent();
		// A missing orientation extra falls back to portrait, and any value other than portrait
		// locks the screen to landscape.
		int orientation = intent.getIntExtra("orientation",
				Configuration.ORIENTATION_PORTRAIT);
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			// 竖屏orientation==1
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			// 其他情况均为横屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		// Forced mode is assumed when the extra is absent; it hides the close button and blocks
		// the guest path.
		isForces = intent.getBooleanExtra(KEY_FORCED, true);
		playerId = intent.getStringExtra(KEY_PLAYER_ID);
		maxCount = intent.getIntExtra(KEY_MAX_COUNT, 3);
		verifier = intent.getStringExtra(KEY_VERIFIER);
		level = intent.getIntExtra(KEY_LEVEL, 0);
		initView();
	}

	private void initView() {

		et_realname = (EditText) findViewById(RR.id(this, "drateno_layout_realname_username"));
		et_realid = (EditText) findViewById(RR.id(this, "drateno_layout_realname_idcard"));

		btn_clear_realname = (ImageButton) findViewById(RR.id(this, "drateno_layout_realname_name_clear"));
		btn_clear_realid = (ImageButton) findViewById(RR.id(this, "drateno_layout_realname_idcard_clear"));

		btn_close = (TextView) findViewById(RR.id(this, "drateno_tvbtn_realname_close"));
		btn_confirm = (Button) findViewById(RR.id(this, "drateno_layout_realname_confrim"));

		tv_error = (TextView) findViewById(RR.id(this, "drateno_layout_realname_errortxt"));

		rel_realname = (RelativeLayout) findViewById(RR.id(this,
				"drateno_layoutt_realname_verified_username"));
		rel_realid = (RelativeLayout) findViewById(RR.id(this,
				"drateno_layout_realname_verified_idcard"));

		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click is also ignored in forced mode, not just hidden, so the guest dialog
				// can only appear in non-forced mode.
				if (!isForces) {
					goGuestConfirm();
				}
			}
		});
		if (isForces) {
			btn_close.setVisibility(View.GONE);
		} else {
			btn_close.setVisibility(View.VISIBLE);
		}

		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a player id, confirm only logs and returns, leaving the form open and no
				// attempt counted.
				if (TextUtils.isEmpty(playerId)) {
					YLog.e(_NAME + "身份证验证失败, playerId没有传入");
					return;
				}

				verify();
			}
		});

		btn_clear_realname.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (et_realname != null && et_realname.getText() != null) {
					et_realname.setText("");
				}
			}
		});

		btn_clear_realid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (et_realid != null && et_realid.getText() != null) {
					et_realid.setText("");
				}
			}
		});

		// Leaving a field clears the shared error text and restores the normal background that a
		// failed check in verify may have replaced.
		et_realname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {

					tv_error.setText("");
					rel_realname.setBackground(getResources().getDrawable(
							RR.drawable(Yodo1RealNameActivity.this, "drateno_verified_input_normal")));
				}
			}
		});

		et_realid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {

					tv_error.setText("");
					rel_realid.setBackground(getResources().getDrawable(
							RR.drawable(Yodo1RealNameActivity.this, "drateno_verified_input_normal")));
				}
			}
		});
	}

	private void goGuestConfirm() {
		// The dialog cannot be dismissed by back or an outside touch. The negative button
		// (labelled as confirm) takes the guest path, and the positive one only closes the dialog
		// and returns to the form.
		AlertDialog.Builder builder = new AlertDialog.Builder(Yodo1RealNameActivity.this);
		builder.setTitle("提示");
		builder.setMessage(RR.string(Yodo1RealNameActivity.this, "drateno_string_indenty_guest_mode"));
		builder.setCancelable(false);
		builder.setNegativeButton(RR.string(Yodo1RealNameActivity.this, "drateno_string_indenty_guest_mode_btn_confirm"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Guest play reports age 1 with a Cancel result, then callback finishes the
				// activity.
				age = 1;
				callback(Yodo1ResultCallback.ResultCode.Cancel, "进行试玩");
			}
		});

		builder.setPositiveButton(RR.string(Yodo1RealNameActivity.this, "drateno_string_indenty_guest_mode_btn_cancel"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Checks run name first, then ID. The first failure highlights that field, shows its error
	 * text and returns before the attempt counter is read or changed.
	 */
	private void verify() {
		String realInfoName = null;
		String realInfoId = null;
		if (et_realname != null && et_realname.getText() != null) {
			realInfoName = et_realname.getText().toString().trim();
		}
		if (et_realid != null && et_realid.getText() != null) {
			realInfoId = et_realid.getText().toString().trim();
		}

		if (TextUtils.isEmpty(realInfoName)) {
			rel_realname.setBackground(getResources().getDrawable(
					RR.drawable(Yodo1RealNameActivity.this, "drateno_verified_input_select")));
			tv_error.setText(RR.stringTo(Yodo1RealNameActivity.this, "drateno_string_account_verified_name_error"));
			return;
		}

		// The name must pass the Chinese-character check in RegexUtils.
		boolean isChineses = RegexUtils.checkChinese(realInfoName);

		if (!isChineses) {
			YLog.i(_NAME + "isChineses = " + isChineses
					+ ", realname = " + realInfoName);
			rel_realname.setBackground(getResources().getDrawable(
					RR.drawable(Yodo1RealNameActivity.this, "drateno_verified_input_select")));
			tv_error.setText(RR.stringTo(Yodo1RealNameActivity.this, "drateno_string_account_verified_name_error"));
			return;
		}

		int nameNum = realInfoName.length();
		if (nameNum <= 0) {
			rel_realname.setBackground(getResources().getDrawable(
					RR.drawable(Yodo1RealNameActivity.this, "drateno_verified_input_select")));
			tv_error.setText(RR.stringTo(Yodo1RealNameActivity.this, "drateno_string_account_verified_name_error"));
			return;
		}

		if (TextUtils.isEmpty(realInfoId)) {
			rel_realid.setBackground(getResources().getDrawable(
					RR.drawable(Yodo1RealNameActivity.this, "drateno_verified_input_select")));
			tv_error.setText(RR.stringTo(Yodo1RealNameActivity.this, "drateno_string_account_verified_idcard_error"));
			return;
		}

		boolean isIdCard = RegexUtils.checkIdCard(realInfoId);
		if (!isIdCard) {
			rel_realid.setBackground(getResources().getDrawable(
					RR.drawable(Yodo1RealNameActivity.this, "drateno_verified_input_select")));
			tv_error.setText(RR.stringTo(Yodo1RealNameActivity.this, "drateno_string_account_verified_idcard_error"));
			return;
		}

		int num = Yodo1SharedPreferences.getInt(Yodo1RealNameActivity.this,
				DATE_REALNAME_VERIFY_NUM + playerId);
		long saveTime = Yodo1SharedPreferences.getLong(Yodo1RealNameActivity.this,
				DATE_REALNAME_VERIFY_TIME + playerId);
		YLog.d(_NAME + "实名认证次数：" + num + ", 上次的时间戳：" + saveTime);
		// A zero or not-today timestamp starts a new day: the count resets to 0 and the time
		// becomes now. Example with maxCount 3: the first try of the day stores 1, the second 2,
		// the third 3. The fourth finds num 3 > 2 and fails with the timeout message, so three
		// tries are allowed per calendar day.
		if (0 == saveTime || (!DateUtils.isToday(saveTime))) {
			num = 0;
			Yodo1SharedPreferences
					.put(Yodo1RealNameActivity.this, DATE_REALNAME_VERIFY_TIME + playerId,
							System.currentTimeMillis());
			Yodo1SharedPreferences
					.put(Yodo1RealNameActivity.this, DATE_REALNAME_VERIFY_NUM + playerId, num);
		} else {
			// If today's count is still zero, the stored time is refreshed so it marks the first
			// counted attempt.
			if (num <= 0) {
				Yodo1SharedPreferences
						.put(Yodo1RealNameActivity.this, DATE_REALNAME_VERIFY_TIME + playerId,
								System.currentTimeMillis());
			}
			if (num > (maxCount - 1)) {
				String msg = RR.stringTo(Yodo1RealNameActivity.this, "drateno_string_account_verified_timeout");
				showToast(msg);
				// Hitting the limit ends the activity with Failed through callback, not just a
				// toast.
				callback(Yodo1ResultCallback.ResultCode.Failed, msg);
				return;
			}
		}

		// The attempt is counted before the request is sent, so a failed or rejected request still
		// uses up one try.
		Yodo1SharedPreferences.put(Yodo1RealNameActivity.this,
				DATE_REALNAME_VERIFY_NUM + playerId, ++num);

		// Age comes from the ID number. It is saved only after a successful response, but callback
		// reports it on every outcome of the request.
		age = RegexUtils.getBirAgeSex(realInfoId);
		YLog.d(_NAME + "通过身份证号计算的年龄为 = " + age);

		String signintype;
		if ("server".equals(verifier)){
			signintype = "online";
		}else{
			signintype = "offline";
		}

		// The loading dialog stays up until the service callback hides it.
		UIUtils.showLoadingDialog(Yodo1RealNameActivity.this);
		Yodo1OpsUserCenter.getInstance().userCenterVerifiedUserInfo(playerId, signintype, "1", realInfoId, realInfoName,
				new Yodo1OpsCallback() {
					@Override
					public void onResult(ResultCode resultCode, String msg) {
						UIUtils.hideLoadingDialog();
						YLog.d(_NAME + "verifiedUserInfo, code = " + resultCode + ", msg = " + msg);
						if (resultCode == Yodo1OpsCallback.ResultCode.Success) {
							JSONObject jo;
							try {
								jo = new JSONObject(msg);
								int errorCode = jo.optInt("error_code");
								// A nonzero error_code arrives as Failed (the ops listener checks it), so
								// it takes the else branch below: a toast and a Failed callback.
								if (errorCode == 0) {

									// Only a Success with error_code 0 reaches here; it marks the
									// player as passed and saves the age under that player's keys.
									Yodo1SharedPreferences.put(Yodo1RealNameActivity.this, DATE_REALNAME_IS_PASS + playerId, true);
									Yodo1SharedPreferences.put(Yodo1RealNameActivity.this, DATE_REALNAME_AGE + playerId, age);

									String errorMsg = RR.stringTo(Yodo1RealNameActivity.this, "drateno_string_account_verified_success");
									showToast(errorMsg);
									callback(Yodo1ResultCallback.ResultCode.Success, errorMsg);
								}
							} catch (JSONException e) {
								// An unparsable success body is treated like a failed request:
								// failure toast and a Failed callback.
								YLog.d("json解析异常 " + e.getMessage() + "   " + e.getCause());
								showToast(RR.stringTo(Yodo1RealNameActivity.this, "drateno_string_account_verified_failed"));
								callback(Yodo1ResultCallback.ResultCode.Failed, "数据解析失败");

							}
						} else {
							showToast(RR.stringTo(Yodo1RealNameActivity.this, "drateno_string_account_verified_failed"));
							callback(Yodo1ResultCallback.ResultCode.Failed, "数据解析失败");
						}
					}
				});
	}

	/**
	 * The helper receives the code, its own current identify-system type, the level from the
	 * intent and the current age, then the activity finishes. The msg argument is not passed on.
	 */
	public void callback(Yodo1ResultCallback.ResultCode code, String msg) {
		Yodo1ImpubicProtectHelper.getInstance().onCallbackIndentifyUser(code,
				Yodo1ImpubicProtectHelper.getInstance().getIndentifySystemType(),
				level, age);
		finish();
	}

	public void showToast(String msg) {
		ToastUtils.showToast(this, msg);
	}

	@Override
	public void onBackPressed() {
		// Back does nothing, so the screen closes only through callback.
		return;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}

/*
 * Lets the user turn the current guest account into an account bound to a phone number, a password
 * and a verification code. The send-code button checks the number, starts a countdown, and asks
 * the user center for a code. The countdown runs on a background Timer whose ticks are posted to a
 * main-thread Handler. The register button checks all three fields. If no guest uid is known it
 * first performs a device login, then submits the conversion. Results go to shared preferences and
 * to static fields on Yodo1LoginFragment and Yodo1AccountActivity. Network callbacks check the
 * inherited activity field, which is cleared in onDestroy, before touching the screen.
 */
package com.drateno.android.sdk.view.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.usercenter.Yodo1OpsUserCenter;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.helper.Yodo1AccountHelper;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.android.sdk.utils.YOnlineConfigUtils;
import com.drateno.android.sdk.view.UIUtils;
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.ToastUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1CommonUtils;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1ConvertFragment extends Yodo1Fragment {
	private ImageView iv_check_username;
	private ImageView iv_check_password;
	private TextView tv_error_title;
	private EditText et_username;
	private EditText et_password;
	private EditText et_code;
	private Button btn_sendcode;
	private Button btn_regist;
	private TextView tv_gusetname;
	
	/**
	 * Seconds left on the resend countdown; set to 60 in requestCode and reduced once per handler
	 * tick.
	 */
	private int time;
	/**
	 * Receives countdown ticks on the main thread; set to null in onDestroy, and the timer task
	 * checks for that before posting.
	 */
	private Handler sendHandler;
	/**
	 * Fires one tick per second; replaced by each accepted send-code request and cancelled when
	 * the countdown reaches zero or the fragment is destroyed.
	 */
	private Timer sendTimer;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(RR.layout(activity, "drateno_games_layout_convert"), null);
		initView(view);
		
		// Bound to the main looper because TimerTask.run executes on the timer's own thread, which
		// must not touch views.
		sendHandler = new Handler(getActivity().getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// Countdown trace: time starts at 60, so the first tick fires at once and
					// shows 60s, and each later tick shows one less. The tick that finds 0
					// restores the label, re-enables the button and stops the timer, about a
					// minute after the click.
					if (time <= 0) {
						btn_sendcode.setText(RR.stringTo(activity, "drateno_string_account_sendcode_again_txt"));
						btn_sendcode.setEnabled(true);
						sendTimer.cancel();
					}else{
						// Post-decrement: the current value is shown, then reduced for the next
						// tick.
						btn_sendcode.setText(RR.stringTo(activity, "drateno_string_account_sendcode_again_txt")+"("+time--+"s)");
					}
					break;
				default:
					break;
				}
			}
		};
		return view;
	}
	
	private void initView(View view) {
		tv_gusetname = (TextView) view.findViewById(RR.id(activity, "drateno_convert_username_txt"));
		
		et_username = (EditText) view.findViewById(RR.id(activity, "drateno_convert_et_username"));
		et_password = (EditText) view.findViewById(RR.id(activity, "drateno_convert_et_password"));
		et_code = (EditText) view.findViewById(RR.id(activity, "drateno_convert_regist_et_code"));
		btn_sendcode = (Button) view.findViewById(RR.id(activity, "drateno_convert_regist_btn_sendcode"));
		btn_regist = (Button) view.findViewById(RR.id(activity, "drateno_convert_regist_btn_reg"));
		iv_check_username = (ImageView) view.findViewById(RR.id(activity, "drateno_convert_check_username_icon"));
		iv_check_password = (ImageView) view.findViewById(RR.id(activity, "drateno_convert_check_password_icon"));
		tv_error_title = (TextView) view.findViewById(RR.id(activity, "drateno_convert_error_txt"));
		
		// Shows the guest name built from the device id held statically by Yodo1AccountActivity.
		tv_gusetname.setText(Yodo1AccountActivity.getGuestName(Yodo1AccountActivity.deviceId));
		
		btn_sendcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				requestCode();
			}
		});
		btn_regist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				requestRegist();
			}
		});
		
		et_username.addTextChangedListener(new TextWatcher() {
			private CharSequence temp = "";
			
	        @Override
	        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	        	temp = charSequence;
	        }

	        @Override
	        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	        }

	        @Override
	        public void afterTextChanged(Editable editable) {
	        	// Feedback appears while typing. Fewer than 11 characters counts as an error
	        	// without calling isMobile; longer text must pass Yodo1CommonUtils.isMobile. Both
	        	// watchers write to tv_error_title, so the field edited last decides the message.
	        	iv_check_username.setVisibility(View.VISIBLE);
	        	if (temp.length() < 11) {
	        		iv_check_username.setBackgroundResource(RR.drawable(activity, "drateno_account_check_error"));
	        		tv_error_title.setText(RR.stringTo(activity, "drateno_string_account_msg_phonenumber"));
				} else {
					boolean isMobile = Yodo1CommonUtils.isMobile(temp.toString());
					if (isMobile) {
						iv_check_username.setBackgroundResource(RR.drawable(activity, "drateno_account_check_succ"));
						tv_error_title.setText("");
					}else{
						iv_check_username.setBackgroundResource(RR.drawable(activity, "drateno_account_check_error"));
						tv_error_title.setText(RR.stringTo(activity, "drateno_string_account_msg_phonenumber"));
					}
				}
	        }
	    });
		
		et_password.addTextChangedListener(new TextWatcher() {
			private CharSequence temp = "";
			
	        @Override
	        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	        	temp = charSequence;
	        }

	        @Override
	        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	        }

	        @Override
	        public void afterTextChanged(Editable editable) {
	            iv_check_password.setVisibility(View.VISIBLE);
	        	// Accepted password lengths are 6 to 18 inclusive, the same range requestRegist
	        	// enforces.
	        	if (temp.length() < 6 || temp.length() > 18) {
	        		iv_check_password.setBackgroundResource(RR.drawable(activity, "drateno_account_check_error"));
	        		tv_error_title.setText(RR.stringTo(activity, "drateno_string_account_msg_password"));
				} else {
					iv_check_password.setBackgroundResource(RR.drawable(activity, "drateno_account_check_succ"));
					tv_error_title.setText("");
				}
	        }
	    });
	}
	
	private void requestCode() {
		String phoneNumber = null;
	    if (null != et_username && null != et_username.getText()) {
	    	phoneNumber = et_username.getText().toString();
	    }

		// The number is checked again here because the watcher only shows feedback and never
		// blocks the button.
		boolean isMobile = Yodo1CommonUtils.isMobile(phoneNumber);
		if (!isMobile) {
			tv_error_title.setText(RR.stringTo(activity, "drateno_string_account_msg_phonenumber"));
			return;
		}
		// The button stays disabled until the countdown ends, whatever the server answers, so the
		// user cannot request another code before then.
		btn_sendcode.setEnabled(false);
		sendTimer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Handler handler = sendHandler;
				if (null != handler) {
					// Uses what = 1, the only case handleMessage acts on.
					Message msg = Message.obtain(handler, 1);
					handler.sendMessage(msg);
				}
			}
		};
		time = 60;
		// Zero delay and a 1000 ms period: the first tick comes immediately, then one each second.
		sendTimer.schedule(task, 0, 1000);
		// The result of the code request is only logged. A failure leaves the countdown running
		// and shows nothing to the user.
		Yodo1OpsUserCenter.getInstance().userCenterGetVerificationCode(phoneNumber, Yodo1OPSBuilder.getInstance().getGameAppKey(), 
				Yodo1OPSBuilder.getInstance().getGameRegionCode(), Yodo1Builder.getInstance().getChannelCode(), "3", 
				"+86", new Yodo1OpsCallback(){
					
					@Override
					public void onResult(ResultCode resultCode, String msg) {
						YLog.i("regist, resultCode = "+resultCode+", msg = "+msg);
					}
		});
	}
	
	private void requestRegist() {
		String username = null;
		String password = null;
		String code = null;
		if (null != et_username && null != et_username.getText()) {
			username = et_username.getText().toString();
		}
		if (null != et_password && null != et_password.getText()) {
			password = et_password.getText().toString();
		}
		if (null != et_code && null != et_code.getText()) {
			code = et_code.getText().toString();
		}
		
		// Checks run in the order phone number, code, password. The first failure sets its message
		// and stops; the code is checked only for emptiness, not format.
		boolean isMobile = Yodo1CommonUtils.isMobile(username);
		if (!isMobile) {
			tv_error_title.setText(RR.stringTo(activity, "drateno_string_account_msg_phonenumber"));
			return;
		}
		
		if (TextUtils.isEmpty(code)) {
			tv_error_title.setText(RR.stringTo(activity, "drateno_string_account_msg_code"));
			return;
		}
		
		if (null == password || password.length() < 6 || password.length() > 18) {
			tv_error_title.setText(RR.stringTo(activity, "drateno_string_account_msg_password"));
			return;
		}
		
		// Without a guest uid the conversion has no account to attach to. A device login creates
		// or fetches one first, and the conversion then runs from its callback.
		if (TextUtils.isEmpty(Yodo1AccountActivity.guestUid)) {
			YLog.i("convert, not login, device login begin ...");
			// Prefers the device id saved by an earlier guest login so the same guest account is
			// reused; otherwise it falls back to the device id read now.
			String deviceId = Yodo1SharedPreferences.getString(activity, "drateno_account_guest_device_id");
			if (TextUtils.isEmpty(deviceId)) {
				deviceId = Yodo1GameUtils.getDeviceId(activity);
			}
			// Final copies let the anonymous callback use these values.
			final String fUsername = username;
			final String fPassword = password;
			final String fCode = code;
			final String fDeviceId = deviceId;
			Yodo1OpsUserCenter.getInstance().userCenterDeviceLogin(deviceId, Yodo1OPSBuilder.getInstance().getGameAppKey(), 
					Yodo1OPSBuilder.getInstance().getGameRegionCode(), Yodo1Builder.getInstance().getChannelCode(), new Yodo1OpsCallback() {
				
				@Override
				public void onResult(ResultCode resultCode, String msg) {
					UIUtils.hideLoadingDialog();
					if (activity == null) {
						return; // the page was left before the answer came
					}
					if (resultCode == ResultCode.Success) {
						try {
							JSONObject jsonObj = new JSONObject(msg);
							// optInt yields 0 when error_code is absent, so a reply without that
							// key is treated as success.
							int errorCode = jsonObj.optInt("error_code");
							if (errorCode == 0) {
								// The data field holds a nested JSON object given as a string.
								// optString returns "" when it is missing, which makes this
								// constructor throw and lands in the catch below.
								JSONObject jsonData = new JSONObject(jsonObj.optString("data"));
								
								Yodo1LoginFragment.LoginYid = jsonData.optString("yid");
								String uid = jsonData.optString("uid");
								Yodo1LoginFragment.LoginMsg = msg;
								Yodo1AccountHelper.getInstance().setYid(Yodo1LoginFragment.LoginYid);
								// Records the guest state before converting: the device id is
								// saved, the account is marked not yet converted and as a guest,
								// and the static uid and device id are updated. A later attempt
								// then takes the direct path in requestRegist.
								Yodo1SharedPreferences.put(activity, "drateno_account_guest_device_id", fDeviceId);
								Yodo1SharedPreferences.put(activity, "drateno_account_guest_isconvert", false);
								Yodo1AccountHelper.getInstance().setGuest(true);
								Yodo1AccountActivity.guestUid = uid;
								Yodo1AccountActivity.deviceId = fDeviceId;
								
								convert(Yodo1AccountActivity.guestUid, Yodo1AccountActivity.deviceId, fUsername, fPassword, fCode);
							} else {
								showToast(RR.stringTo(activity, "drateno_string_account_msg_convert_failed"));
							}
						} catch (JSONException e) {
							YLog.d("json解析异常 "+e.getMessage()+"   "+e.getCause());
							showToast(RR.stringTo(activity, "drateno_string_account_msg_convert_failed"));
						}
					} else {
						showToast(RR.stringTo(activity, "drateno_string_account_msg_convert_failed"));
					}
				}
			});
		} else {
			// A guest uid already exists, so the conversion uses it and the device id held in
			// Yodo1AccountActivity directly.
			convert(Yodo1AccountActivity.guestUid, Yodo1AccountActivity.deviceId, username, password, code);
		}
	}
	
	/**
	 * Submits the conversion and handles the reply; both paths of requestRegist reach it once the
	 * guest uid is known.
	 */
	private void convert(String uid, String deviceid, String username, String password, String code) {
		Yodo1OpsUserCenter.getInstance().userCenterGameUserConvertForPhonenumber(uid, deviceid, username, password, code, Yodo1OPSBuilder.getInstance().getGameAppKey(), 
				Yodo1OPSBuilder.getInstance().getGameRegionCode(), Yodo1Builder.getInstance().getChannelCode(), new Yodo1OpsCallback() {
					@Override
					public void onResult(ResultCode resultCode, String msg) {
						YLog.i("convert, resultCode = "+resultCode+", msg = "+msg);
						if (activity == null) {
							return; // the page was left before the answer came
						}
						if(resultCode == Yodo1OpsCallback.ResultCode.Success){
							// Reads the fields again instead of using the parameters, so the
							// stored values are whatever the fields hold when the reply arrives.
							Yodo1SharedPreferences.put(activity, "drateno_account_username", et_username.getText().toString());
							Yodo1LoginFragment.LoginPassword = et_password.getText().toString();
							// Marks the guest as converted and clears the saved guest device id,
							// so a later device login in requestRegist falls back to a freshly
							// read device id.
							Yodo1SharedPreferences.put(activity, "drateno_account_guest_isconvert", true);
							Yodo1SharedPreferences.put(activity, "drateno_account_guest_device_id", "");
							Yodo1AccountHelper.getInstance().setGuest(false);
							showToast(RR.stringTo(activity, "drateno_string_account_msg_convert_suc"));
                            // When online name verification is on, the activity switches to view 3
                            // before the result is passed to registCallback.
                            if(YOnlineConfigUtils.isTrunOnNameVerifiedOnline()){
	                            activity.selectView(3);
                            }
							activity.registCallback(1, msg);
						} else {
							try {
								// Error mapping trace: a reply of {"error_code":1021} gives the
								// text "1021", which parses to 1021 and shows the
								// repeat-conversion message. A code of 1026 shows the code
								// message, and any other number shows the generic failure. A
								// missing key gives "", so parseInt throws and the catch shows the
								// generic failure, as it does for a reply that is not JSON.
								String errorCodeText = new JSONObject(msg).optString("error_code");
								int error_code = Integer.parseInt(errorCodeText);
								switch (error_code) {
								case 1026:
							        showToast(RR.stringTo(activity, "drateno_string_account_msg_code"));
									break;
								case 1021:
							        showToast(RR.stringTo(activity, "drateno_string_account_msg_convert_failed_repeat"));
									break;
								default:
							        showToast(RR.stringTo(activity, "drateno_string_account_msg_convert_failed"));
									break;
								}
							} catch (Exception e) {
								e.printStackTrace();
								showToast(RR.stringTo(activity, "drateno_string_account_msg_convert_failed"));
							}
						}
					}
		});
	}

	private void showToast(String msg){
		ToastUtils.showToast(activity, msg);
	}
	
	@Override
	public void onBack(Activity activity) {
		// Back always returns to a new login fragment and selects view 0, discarding what was
		// typed here.
		Yodo1LoginFragment f = new Yodo1LoginFragment();
		f.setActivity(this.activity);
		this.activity.changeFragment(f, true);
		this.activity.selectView(0);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Stopping the timer and dropping queued messages keeps ticks from reaching views after
		// destruction. Nulling sendHandler also makes a task that is already running skip its
		// post.
		if (null != sendTimer) {
			sendTimer.cancel();
			sendTimer = null;
		}
		sendHandler.removeCallbacksAndMessages(null);
		sendHandler = null;
	}
}

/*
 * Runs a password recovery screen that takes a phone number, a new password and a verification
 * code. It checks the phone and password fields as the user types, requests an SMS code, and
 * submits the password change. onCreateView inflates the layout, and initView binds the widgets
 * and their listeners. requestCode starts a one-second Timer whose ticks are passed through
 * sendHandler to the main thread, where they count down the shared time field on the resend
 * button. requestModify validates all three inputs, calls the user center, and on success stores
 * the credentials and calls selectView(0). onDestroy stops the timer and drops queued ticks.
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
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.ToastUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1CommonUtils;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class Yodo1GetBackFragment  extends Yodo1Fragment {
    private EditText et_username;//用户名
    private EditText et_password;//密码
    private EditText et_code;//验证码
    private TextView tv_error_title;//错误提示信息

    private Button btn_sendcode;//显示时间
    private Button btn_modify;//修改按钮

    /**
     * Status icons beside the phone and password fields. They stay hidden until the field is first
     * edited, then show a success or error drawable.
     */
    private ImageView iv_check_username;
    private ImageView iv_check_password;

    /**
     * A new Timer is made on each code request. It is cancelled when the countdown reaches zero or
     * in onDestroy.
     */
    private Timer sendTimer;
    /**
     * Bound to the main looper, so ticks posted from the Timer's background thread change the
     * buttons on the UI thread. It is set to null in onDestroy.
     */
    private Handler sendHandler;

    /**
     * Seconds left before a new code can be requested. requestCode sets it to 60, and only the
     * handler decrements it, always on the main thread.
     */
    private int time;
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(RR.layout(activity,"drateno_games_layout_getback"), null);
        initView(view);
        // Each message with what == 1 is one tick. While time is positive, the label shows the
        // current value and then decrements it. The first tick shows "(60s)" and leaves time at
        // 59. After sixty ticks time is 0, so the next tick restores the label, re-enables the
        // button and stops the timer.
        sendHandler = new Handler(getActivity().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    if (time <= 0) {
                        btn_sendcode.setText(RR.stringTo(activity,"drateno_string_account_sendcode_again_txt"));
                        btn_sendcode.setEnabled(true);
                        // Only the Timer is cancelled here. The handler stays usable for the next
                        // countdown.
                        sendTimer.cancel();
                    } else {
                        btn_sendcode.setText(RR.stringTo(activity,"drateno_string_account_sendcode_again_txt") + "("+time--+"s)");
                    }
                }
            };
        };
        return view;
    }

    private void initView(View view) {
        et_username = view.findViewById(RR.id(activity,"drateno_getback_et_username"));
        et_password = view.findViewById(RR.id(activity,"drateno_getback_et_password"));
        et_code = view.findViewById(RR.id(activity,"drateno_account_getback_et_code"));
        btn_sendcode = view.findViewById(RR.id(activity,"drateno_account_getback_btn_sendcode"));
        btn_modify = view.findViewById(RR.id(activity,"drateno_account_getback_btn_modify"));
        iv_check_username = view.findViewById(RR.id(activity,"drateno_getback_check_username_icon"));
        iv_check_password = view.findViewById(RR.id(activity,"drateno_getback_check_password_icon"));
        tv_error_title = view.findViewById(RR.id(activity,"drateno_getback_error_txt"));

        btn_sendcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode();
            }
        });
        btn_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestModify();
            }
        });
        // This validation is only visual. requestModify checks the number again before anything is
        // sent.
        et_username.addTextChangedListener(new TextWatcher() {
            // Holds the sequence passed to beforeTextChanged. afterTextChanged runs its checks on
            // this value, not on its own argument.
            private CharSequence temp = "";
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                iv_check_username.setVisibility(View.VISIBLE);
                // Anything under 11 characters is rejected without calling isMobile. Longer input
                // is left to isMobile to judge.
                if (temp.length() < 11) {
                    iv_check_username.setBackgroundResource(RR.drawable(activity,"drateno_account_check_error"));
                    tv_error_title.setText(RR.stringTo(activity,"drateno_string_account_msg_phonenumber"));
                } else {
                    boolean flag = Yodo1CommonUtils.isMobile(temp.toString());
                    if (flag) {
                        iv_check_username.setBackgroundResource(RR.drawable(activity, "drateno_account_check_succ"));
                        tv_error_title.setText("");
                    } else {
                        iv_check_username.setBackgroundResource(RR.drawable(activity,"drateno_account_check_error"));
                        tv_error_title.setText(RR.stringTo(activity,"drateno_string_account_msg_phonenumber"));
                    }
                }
            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            private CharSequence temp = "";
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                iv_check_password.setVisibility(View.VISIBLE);
                // Valid lengths are 6 to 18 inclusive, the same bounds requestModify enforces. For
                // example, 5 or 19 characters shows the error.
                if (temp.length() < 6 || temp.length() > 18) {
                    iv_check_password.setBackgroundResource(RR.drawable(activity,"drateno_account_check_error"));
                    tv_error_title.setText(RR.stringTo(activity,"drateno_string_account_msg_password"));
                } else {
                    iv_check_password.setBackgroundResource(RR.drawable(activity,"drateno_account_check_succ"));
                    tv_error_title.setText("");
                }
            }
        });

    }
    /**
     * Reads the three fields and validates them in a fixed order: phone, then code, then password.
     * It stops at the first failure and writes that message into tv_error_title. Only input that
     * passes all three checks reaches the server.
     */
    private void requestModify() {
        String phoneNumber = null;
        String password = null;
        String verificationCode = null;
        if (et_username != null && et_username.getText() != null) {
            phoneNumber = et_username.getText().toString();
        }
        if (et_password != null && et_password.getText() != null) {
            password = et_password.getText().toString();
        }
        if (et_code != null && et_code.getText() != null) {
            verificationCode = et_code.getText().toString();
        }
        boolean isPhone = Yodo1CommonUtils.isMobile(phoneNumber);
        if (!isPhone) {
            tv_error_title.setText(RR.stringTo(activity,"drateno_string_account_msg_phonenumber"));
            return ;
        }
        if (TextUtils.isEmpty(verificationCode)) {
            tv_error_title.setText(RR.stringTo(activity,"drateno_string_account_msg_code"));
            return ;
        }
        // Uses the same 6 to 18 range as the password watcher, so the icon and the submit check
        // agree.
        if (password == null || password.length() < 6 || password.length() > 18) {
            tv_error_title.setText(RR.stringTo(activity,"drateno_string_account_msg_password"));
            return ;
        }

        // Sends the game app key and region code from Yodo1OPSBuilder, plus the channel code from
        // Yodo1Builder, along with the form values.
        Yodo1OpsUserCenter.getInstance().userCenterUpdatePwd(phoneNumber, password, verificationCode, Yodo1OPSBuilder.getInstance().getGameAppKey(),
                Yodo1OPSBuilder.getInstance().getGameRegionCode(), Yodo1Builder.getInstance().getChannelCode(), new Yodo1OpsCallback() {
            @Override
            public void onResult(Yodo1OpsCallback.ResultCode resultCode, String msg) {
                YLog.i("drateno, getBack, updatePwd, resultCode = " + resultCode + ", msg = " + msg);
                if (activity == null) {
                    return; // the page was destroyed before the answer came
                }
                String errorCode;
                if (resultCode == Yodo1OpsCallback.ResultCode.Success) {
                    // On success, the phone number is saved under drateno_account_username and the
                    // new password goes into Yodo1LoginFragment.LoginPassword. selectView(0) is
                    // then called with the fields still filled in.
                    Yodo1SharedPreferences.put(activity, "drateno_account_username", et_username.getText().toString());
                    Yodo1LoginFragment.LoginPassword = et_password.getText().toString();
                    showToast(RR.stringTo(activity,"drateno_string_account_msg_modify_suc"));
                    activity.selectView(0);
                } else {
                    try {
                        JSONObject json = new JSONObject(msg);
                        // optString returns an empty string when error_code is absent. parseInt
                        // then throws, and control falls into the catch below.
                        errorCode = json.optString("error_code");
                        // 1026: the verification code was rejected
                        if (Integer.parseInt(errorCode) != 1026){
                            showToast(RR.stringTo(activity,"drateno_string_account_msg_modify_failed"));
                        }else {
                            showToast(RR.stringTo(activity,"drateno_string_account_msg_code"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(RR.stringTo(activity,"drateno_string_account_msg_modify_failed"));
                    }
                }
            }
        });

    }
    private void showToast(String str){
        ToastUtils.showToast(activity,str);
    }

    /**
     *
     * 获取验证码
     */
    private void requestCode() {
        // Validates the phone number, starts the 60-second resend countdown, and asks the user
        // center to send a verification code.
        String phoneNumber = null;
        if (et_username != null && et_username.getText() != null) {
            phoneNumber = et_username.getText().toString();
        }
        boolean isPhone = Yodo1CommonUtils.isMobile(phoneNumber);
        if (!isPhone) {
            ToastUtils.showToast(activity, RR.stringTo(activity,"drateno_string_account_msg_phonenumber"));
            // An invalid number is shown as a toast rather than in tv_error_title, and the field
            // is cleared.
            et_username.setText("");
            return;
        }
        // The button is disabled before the timer starts, so repeated taps cannot start
        // overlapping countdowns. Only the handler re-enables it, when time reaches zero.
        btn_sendcode.setEnabled(false);
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Copies the field to a local first, because onDestroy can null sendHandler on the
                // main thread between the null check and the send.
                Handler handler = sendHandler;
                if (handler != null) {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        };
        sendTimer = new Timer();
        time = 60;
        // The zero delay shows "(60s)" at once, and each later tick follows one second apart.
        sendTimer.schedule(timerTask, 0, 1000);
        // The request goes out after the countdown has started. The callback only logs the result,
        // so a failed request still makes the user wait out the 60 seconds.
        Yodo1OpsUserCenter.getInstance().userCenterGetVerificationCode(phoneNumber, Yodo1OPSBuilder.getInstance().getGameAppKey(),
                Yodo1OPSBuilder.getInstance().getGameRegionCode(), Yodo1Builder.getInstance().getChannelCode(), "2", "+86", new Yodo1OpsCallback() {
            @Override
            public void onResult(Yodo1OpsCallback.ResultCode resultCode, String msg) {
                YLog.i("drateno getback, verificationCode, msg = " + msg);
            }
        });
    }



    /**
     * Left empty, so this fragment does nothing when onBack is called.
     */
    @Override
    public void onBack(Activity activity) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled first so no new ticks arrive, then pending messages are removed,
        // then the handler is nulled so a task already running skips its send.
        if (sendTimer != null) {
            sendTimer.cancel();
            sendTimer = null;
        }
        // Assumes onCreateView ran, because sendHandler is only created there.
        sendHandler.removeCallbacksAndMessages(null);
        sendHandler = null;
    }

}

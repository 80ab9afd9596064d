/*
 * Drives a phone-number registration screen: it inflates the layout, wires two buttons and two
 * live validators, then calls the user-center service. Sending a code disables its button and
 * starts a Timer that posts message 1 to a main-looper Handler once a second, and that handler
 * rewrites the button text until the shared countdown reaches zero. Registering checks phone, code
 * and password in that order, blocks repeat taps with a flag, and on success stores the account
 * details and tells the host activity which view to show next. onDestroy stops the timer and drops
 * the handler so late ticks do nothing.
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
import com.drateno.android.sdk.utils.YOnlineConfigUtils;
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.ToastUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1CommonUtils;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1RegistFragment extends Yodo1Fragment {

    /**
     * Views are looked up once in initView, so they are null until onCreateView has run.
     */
    private Button btn_sendcode, btn_regist;
    private TextView tv_error_title;
    private EditText et_username, et_password, et_code;
    private ImageView iv_check_username, iv_check_password;
    /**
     * Set just before the register request is sent and cleared in its callback, so a second tap
     * while a request is in flight returns at once.
     */
    private boolean isRegisting = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(RR.layout(activity, "drateno_games_layout_regist"), null);
        initView(view);

        // The handler runs on the main looper because the Timer thread cannot touch views; it only
        // reacts to message 1, the countdown tick.
        this.sendHandler = new Handler(activity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // time is decremented after it is shown, so starting at 60 the button
                        // reads (60s), (59s) … (1s), and the tick after that finds 0, restores the
                        // plain text, re-enables the button and stops the timer.
                        if (time <= 0) {
                            btn_sendcode.setText(RR.stringTo(activity, "drateno_string_account_sendcode_again_txt"));
                            btn_sendcode.setEnabled(true);
                            sendTimer.cancel();
                        } else {
                            btn_sendcode.setText(RR.stringTo(activity, "drateno_string_account_sendcode_again_txt") + "(" + time-- + "s)");
                        }
                        break;
                }
            }
        };

        return view;
    }

    private void initView(View view) {
        et_username = (EditText) view.findViewById(RR.id(activity, "drateno_regist_et_username"));
        et_password = (EditText) view.findViewById(RR.id(activity, "drateno_regist_et_password"));
        et_code = (EditText) view.findViewById(RR.id(activity, "drateno_account_regist_et_code"));
        btn_sendcode = (Button) view.findViewById(RR.id(activity, "drateno_account_regist_btn_sendcode"));
        btn_regist = (Button) view.findViewById(RR.id(activity, "drateno_account_regist_btn_reg"));
        iv_check_username = (ImageView) view.findViewById(RR.id(activity, "drateno_regist_check_username_icon"));
        iv_check_password = (ImageView) view.findViewById(RR.id(activity, "drateno_regist_check_password_icon"));
        tv_error_title = (TextView) view.findViewById(RR.id(activity, "drateno_regist_error_txt"));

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

        // Re-checks the phone number on every edit; the icon is made visible on the first change
        // and then switches between the error and success images.
        et_username.addTextChangedListener(new TextWatcher() {

            private CharSequence temp = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                iv_check_username.setVisibility(View.VISIBLE);
                // Anything shorter than 11 characters is rejected without calling the
                // mobile-number check.
                if (temp.length() < 11) {
                    iv_check_username.setBackgroundResource(RR.drawable(activity, "drateno_account_check_error"));
                    tv_error_title.setText(RR.stringTo(activity, "drateno_string_account_msg_phonenumber"));
                } else {
                    boolean isMobile = Yodo1CommonUtils.isMobile(temp.toString());
                    if (isMobile) {
                        iv_check_username.setBackgroundResource(RR.drawable(activity, "drateno_account_check_succ"));
                        tv_error_title.setText("");
                    } else {
                        iv_check_username.setBackgroundResource(RR.drawable(activity, "drateno_account_check_error"));
                        tv_error_title.setText(RR.stringTo(activity, "drateno_string_account_msg_phonenumber"));
                    }
                }
            }
        });

        // Live password check using the same 6 to 18 character rule that requestRegist enforces,
        // so the icon and the submit check agree.
        et_password.addTextChangedListener(new TextWatcher() {

            private CharSequence temp = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                iv_check_password.setVisibility(View.VISIBLE);
                // Both ends are inclusive: 6 and 18 characters pass, 5 and 19 fail.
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

    /**
     * sendHandler, sendTimer and time are shared by the countdown: requestCode sets them, the
     * timer task reads the handler, the handler decrements time, and onDestroy clears the first
     * two.
     */
    private Handler sendHandler;
    private Timer sendTimer;
    private int time;

    /**
     * 请求手机验证码
     */
    private void requestCode() {
        String username = null;
        if (et_username != null && et_username.getText() != null) {
            username = et_username.getText().toString();
        }

        // The number is checked before anything else so an invalid entry neither disables the
        // button nor starts the timer.
        if (!Yodo1CommonUtils.isMobile(username)) {
            tv_error_title.setText(RR.stringTo(activity, "drateno_string_account_msg_phonenumber"));
            return;
        }

        // The button stays disabled until the countdown reaches zero, which limits code requests
        // to one per 60 seconds.
        btn_sendcode.setEnabled(false);
        sendTimer = new Timer();
        TimerTask mTimerTask = new TimerTask() {

            @Override
            public void run() {
                // Copied into a local and null-checked because onDestroy may null the field while
                // this task is running on the Timer thread.
                Handler handler = sendHandler;
                if (handler != null) {
                    Message msg = Message.obtain(handler, 1);
                    handler.sendMessage(msg);
                }
            }
        };

        time = 60;
        // Delay 0 makes the first tick fire at once, so the button shows (60s) immediately, then
        // one tick per second.
        sendTimer.schedule(mTimerTask, 0, 1000);

        // The countdown starts before the request is sent and does not depend on its outcome; the
        // callback only logs the result.
        Yodo1OpsUserCenter.getInstance().userCenterGetVerificationCode(username,
                Yodo1OPSBuilder.getInstance().getGameAppKey(),
                Yodo1OPSBuilder.getInstance().getGameRegionCode(),
                Yodo1Builder.getInstance().getChannelCode(), "1", "+86", new Yodo1OpsCallback() {
                    @Override
                    public void onResult(ResultCode resultCode, String msg) {
                        YLog.i("regist, resultCode = " + resultCode + ", msg = " + msg);
                    }
                });
    }

    /**
     * 注册游戏账号
     */
    private void requestRegist() {
        if (isRegisting) {
            return;
        }

        String username = null;
        String password = null;
        String code = null;

        if (et_username != null && et_username.getText() != null) {
            username = et_username.getText().toString();
        }

        if (et_password != null && et_password.getText() != null) {
            password = et_password.getText().toString();
        }

        if (et_code != null && et_code.getText() != null) {
            code = et_code.getText().toString();
        }

        // Checks run phone, then code, then password, and the first failure sets the error text
        // and stops, so only one message shows at a time.
        boolean isMobile = Yodo1CommonUtils.isMobile(username);
        if (!isMobile) {
            tv_error_title.setText(RR.stringTo(activity, "drateno_string_account_msg_phonenumber"));
            return;
        }

        if (TextUtils.isEmpty(code)) {
            tv_error_title.setText(RR.stringTo(activity, "drateno_string_account_msg_code"));
            return;
        }

        if (password == null || password.length() < 6 || password.length() > 18) {
            tv_error_title.setText(RR.stringTo(activity, "drateno_string_account_msg_password"));
            return;
        }

        // Flag and button state are set before the network call so repeat taps during the request
        // are ignored.
        isRegisting = true;
        if (btn_regist != null) {
            btn_regist.setEnabled(false);
            btn_regist.setText(RR.stringTo(activity, "drateno_string_account_regist_loading_txt"));
        }

        Yodo1OpsUserCenter.getInstance().userCenterGameUserRegisterForPhonenumber(username, password, code,
                Yodo1OPSBuilder.getInstance().getGameAppKey(),
                Yodo1OPSBuilder.getInstance().getGameRegionCode(),
                Yodo1Builder.getInstance().getChannelCode(), new Yodo1OpsCallback() {
                    @Override
                    public void onResult(ResultCode resultCode, String msg) {
                        YLog.i("regist, resultCode = " + resultCode + ", msg = " + msg);
                        if (activity == null) {
                            return; // the page was left before the answer came
                        }
                        // Reset on every reply that reaches this point, success or failure, so the
                        // user can submit again.
                        isRegisting = false;

                        if (btn_regist != null) {
                            btn_regist.setEnabled(true);
                            btn_regist.setText(RR.stringTo(activity, "drateno_string_account_regist_txt"));
                        }

                        if (resultCode == ResultCode.Success) {
                            // Username and password are read again from the fields at reply time,
                            // not from the values that were sent.
                            Yodo1SharedPreferences.put(activity, "drateno_account_username", Yodo1RegistFragment.this.et_username.getText().toString());
                            Yodo1LoginFragment.LoginPassword = Yodo1RegistFragment.this.et_password.getText().toString();
                            showToast(RR.stringTo(activity, "drateno_string_account_msg_reg_suc"));

                            try {
                                JSONObject jsonObj = new JSONObject(msg);
                                // optInt gives 0 when error_code is absent, so a reply without
                                // that key is treated as success; a non-zero code here shows the
                                // success toast but does not change the view.
                                int errorCode = jsonObj.optInt("error_code");
                                if (errorCode == 0) {
                                    JSONObject data = new JSONObject(jsonObj.optString("data"));
                                    String yid = data.optString("yid");
                                    Yodo1LoginFragment.LoginYid = yid;
                                    Yodo1LoginFragment.LoginMsg = msg;
                                    Yodo1AccountHelper.getInstance().setYid(yid);
                                    // The online config switch picks the next view: 3 when it is
                                    // on, otherwise 5; the host is then told the result with code
                                    // 1 and the raw reply.
                                    if (YOnlineConfigUtils.isTrunOnNameVerifiedOnline()) {
                                        activity.selectView(3);
                                    }else{
                                        activity.selectView(5);
                                    }
                                    activity.registCallback(1, msg);
                                }
                            } catch (JSONException e) {
                                // Reached when the reply or its data field is not valid JSON; the
                                // account details above have already been saved.
                                showToast("数据解析异常，请重试");
                                YLog.d("json解析异常 " + e.getMessage() + "   " + e.getCause());
                            }
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(msg);
                                // optString returns an empty string when the key is missing, and
                                // parseInt then throws, which falls into the catch below and shows
                                // the generic failure toast.
                                String errorCodeText = jsonObject.optString("error_code");
                                int error_code = Integer.parseInt(errorCodeText);
                                switch (error_code) {
                                    // 1021 shows the already-registered message and 1026 reuses
                                    // the verification-code message; any other code shows the
                                    // generic failure toast.
                                    case 1021:
                                        showToast(RR.stringTo(activity, "drateno_string_account_msg_reg_failed_repeat"));
                                        break;
                                    case 1026:
                                        showToast(RR.stringTo(activity, "drateno_string_account_msg_code"));
                                        break;
                                    default:
                                        showToast(RR.stringTo(activity, "drateno_string_account_msg_reg_failed"));
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast(RR.stringTo(activity, "drateno_string_account_msg_reg_failed"));
                            }
                        }
                    }
                });
    }

    private void showToast(String msg) {
        ToastUtils.showToast(activity, msg);
    }

    /**
     * The parameter is not used; the fragment's own activity field is given to a new login
     * fragment, which replaces this one before view 0 is selected.
     */
    @Override
    public void onBack(Activity activity) {
        Yodo1LoginFragment f = new Yodo1LoginFragment();
        f.setActivity(this.activity);
        this.activity.changeFragment(f, true);
        this.activity.selectView(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops any further ticks; ticks already queued are removed from the handler on
        // the next step.
        if (sendTimer != null) {
            sendTimer.cancel();
            sendTimer = null;
        }

        // Removing all callbacks and messages and then nulling the field makes any timer run that
        // is still in progress skip sending.
        sendHandler.removeCallbacksAndMessages(null);
        sendHandler = null;
    }
}

/*
 * Runs the account login screen inside the account activity: a username/password form, guest login
 * by device id, a guest-conversion entry, a recover-account button and optional third-party login
 * buttons. Each network login shows a loading dialog, calls the user center with the game app key,
 * region code and channel code, and hides the dialog when the callback fires. Successful logins
 * store the yid in the static fields and in Yodo1AccountHelper, then report to the host through
 * activity.callback. Code 1 follows success, 0 follows a failed guest login and 2 follows back.
 * Page changes go through activity.selectView with indices 2, 3 and 4.
 */
package com.drateno.android.sdk.view.account;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1LoginFragment extends Yodo1Fragment {
    /**
     * Yid of the last successful guest or password login; static, so it outlives this fragment and
     * is shared by every instance.
     */
    public static String LoginYid = "";
    /**
     * Raw JSON response of the last successful guest or password login, kept alongside LoginYid.
     */
    public static String LoginMsg = "";
    /** The password last used to log in, register or reset, kept in memory only to fill the form again. */
    public static String LoginPassword = "";

    private EditText et_username;
    private EditText et_password;
    private Button btn_login;
    private Button btn_guestlogin;
    private Button btn_guestconvert;
    private Button btn_guestloginbig;
    private TextView tv_guestname;
    private Button btn_getback;

    private ImageButton btn_third_qq;
    private ImageButton btn_third_wechat;
    private ImageButton btn_third_sina;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_* attributes from the XML are not
        // applied; the host attaches the returned view.
        View view = inflater.inflate(RR.layout(activity, "drateno_games_layout_login"), null);
        initView(view);
        return view;
    }


    private void initView(View view) {
        et_username = (EditText) view.findViewById(RR.id(activity, "drateno_login_et_username"));
        et_password = (EditText) view.findViewById(RR.id(activity, "drateno_login_et_password"));
        btn_login = (Button) view.findViewById(RR.id(activity, "drateno_account_login_btn"));
        btn_guestlogin = (Button) view.findViewById(RR.id(activity, "drateno_account_guestlogin_btn"));
        btn_guestconvert = (Button) view.findViewById(RR.id(activity, "drateno_account_guestconvert_btn"));
        btn_guestloginbig = (Button) view.findViewById(RR.id(activity, "drateno_account_guestlogin_big_btn"));
        tv_guestname = (TextView) view.findViewById(RR.id(activity, "drateno_account_guestlogin_txt"));
        btn_getback = (Button) view.findViewById(RR.id(activity, "drateno_account_getback_btn"));
        btn_third_qq = (ImageButton) view.findViewById(RR.id(activity, "drateno_account_btn_third_qq"));
        btn_third_wechat = (ImageButton) view.findViewById(RR.id(activity, "drateno_account_btn_third_wechat"));
        btn_third_sina = (ImageButton) view.findViewById(RR.id(activity, "drateno_account_btn_third_sina"));
        // Must run after the three third-party buttons are looked up, because it sets their
        // visibility directly.
        checkThirdPartyLogin();

        // Any change to the username clears the password field, so a filled-in password is not
        // sent under a different username.
        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_password != null) {
                    et_password.setText("");
                }
            }
        });
        btn_guestlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the device id saved by the last successful guest login, so the same guest
                // account is found again; the current device id is only the fallback when nothing
                // is saved.
                String deviceId = Yodo1SharedPreferences.getString(activity, "drateno_account_guest_device_id");
                if(TextUtils.isEmpty(deviceId)){
                    deviceId = Yodo1GameUtils.getDeviceId(activity);
                }
                // isFirst is false here, so success reports straight away instead of showing the
                // conversion prompt.
                deviceLogin(deviceId,false);
            }
        });


        // Hidden from the start, and every visibility branch at the end of this method keeps it
        // hidden.
        btn_guestloginbig.setVisibility(View.GONE);
        btn_guestloginbig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Always takes the current device id, ignoring the saved one, and passes isFirst
                // true so success shows the conversion prompt dialog.
                String deviceId = Yodo1GameUtils.getDeviceId(activity);
                deviceLogin(deviceId,true);
            }
        });
        btn_guestconvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deviceConvert();
            }
        });
        btn_third_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginByThirdParty("QQ");
            }
        });

        btn_third_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginByThirdParty("WECHAT");
            }
        });

        btn_third_sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginByThirdParty("SINA");
            }
        });


        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        btn_getback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the host to view index 2; nothing is sent to the server here.
                activity.selectView(2);
            }
        });

        // The username must be filled before the password: setting the username fires the watcher
        // above, which clears the password, so the reverse order would lose the restored password.
        String save_username = Yodo1SharedPreferences.getString(activity, "drateno_account_username");
        String save_password = LoginPassword;
        if (!TextUtils.isEmpty(save_username)) {
            et_username.setText(save_username);
        }
        if (!TextUtils.isEmpty(save_password)) {
            et_password.setText(save_password);
        }


        // Yodo1AccountActivity.deviceId is set by a successful guest login. With a guest id and no
        // conversion in progress, the guest name, guest login and convert controls show. While
        // isGuestConvert is set, every guest control is hidden whether or not a guest id exists.
        if (!TextUtils.isEmpty(Yodo1AccountActivity.deviceId)) {
            if (Yodo1AccountActivity.isGuestConvert) {
                btn_guestloginbig.setVisibility(View.GONE);
                btn_guestlogin.setVisibility(View.GONE);
                btn_guestconvert.setVisibility(View.GONE);
                tv_guestname.setVisibility(View.GONE);
            } else {
                tv_guestname.setText(Yodo1AccountActivity.getGuestName(Yodo1AccountActivity.deviceId));
                btn_guestloginbig.setVisibility(View.GONE);
                btn_guestlogin.setVisibility(View.VISIBLE);
                btn_guestconvert.setVisibility(View.VISIBLE);
            }
        } else {
            if (Yodo1AccountActivity.isGuestConvert) {
                btn_guestloginbig.setVisibility(View.GONE);
                btn_guestlogin.setVisibility(View.GONE);
                btn_guestconvert.setVisibility(View.GONE);
                tv_guestname.setVisibility(View.GONE);
            }
        }
    }


    /**
     *  游客登录
     * @param deviceId 设备的唯一标识
     * @param isFirst 是否首次登录
     */
    private void deviceLogin(final String deviceId, final boolean isFirst) {

        YLog.i("device login begin ...");
        // The loading dialog stays up until the callback below hides it.
        UIUtils.showLoadingDialog(activity);
        Yodo1OpsUserCenter.getInstance().userCenterDeviceLogin(deviceId, Yodo1OPSBuilder.getInstance().getGameAppKey(), Yodo1OPSBuilder.getInstance().getGameRegionCode(), Yodo1Builder.getInstance().getChannelCode(), new Yodo1OpsCallback() {
            @Override
            public void onResult(Yodo1OpsCallback.ResultCode resultCode, final String msg) {
                // Hidden before the activity check, so the dialog is dismissed on every path,
                // including when the page is gone.
                UIUtils.hideLoadingDialog();
                if (activity == null) {
                    return; // the page was destroyed before the answer came
                }
                if (resultCode == Yodo1OpsCallback.ResultCode.Success) {
                    try {
                        JSONObject jsonObj = new JSONObject(msg);
                        // optInt returns 0 when error_code is absent, so a response with no code
                        // takes the success branch.
                        int errorCode = jsonObj.optInt("error_code");
                        if (errorCode == 0) {
                            // If data is absent, optString gives an empty string, new JSONObject
                            // throws, and the catch below reports failure with code 0.
                            final JSONObject jsonData = new JSONObject(jsonObj.optString("data"));
                            LoginYid = jsonData.optString("yid");
                            final String uid = jsonData.optString("uid");
                            LoginMsg = msg;
                            Yodo1AccountHelper.getInstance().setYid(LoginYid);
                            // The saved id is what the small guest button reads next time. The
                            // flag records this session as an unconverted guest login.
                            Yodo1SharedPreferences.put(activity, "drateno_account_guest_device_id", deviceId);//将成功登录的id存入
                            Yodo1SharedPreferences.put(activity, "drateno_account_guest_isconvert", false);//标记为游客登录
                            Yodo1AccountHelper.getInstance().setGuest(true);
                            Yodo1AccountActivity.guestUid = uid;
                            // Setting the shared static fields lets the next build of this screen
                            // show the guest name and the convert button.
                            Yodo1AccountActivity.deviceId = deviceId;
                            // First login only: a dialog offers conversion. Confirm moves to the
                            // convert page without reporting. Cancel shows the success toast and
                            // reports code 1 with the raw response.
                            if(isFirst) {
                                View view = LayoutInflater.from(activity).inflate(RR.layout(activity,"drateno_games_layout_dialog_guest"),null, false);
                                final Dialog dialog = new Dialog(activity, RR.style(activity,"Yodo1Dialog"));
                                dialog.setContentView(view);
                                TextView titleView = (TextView) view.findViewById(RR.id(activity,"drateno_dialog_guest_title"));
                                Button btn_confirm = (Button) view.findViewById(RR.id(activity,"drateno_dialog_guest_confirm"));
                                Button btn_cancel = (Button) view.findViewById(RR.id(activity,"drateno_dialog_guest_cancel"));
                                btn_confirm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        deviceConvert();
                                    }
                                });
                                btn_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        activity.showToast(RR.stringTo(activity, "drateno_string_account_msg_login_suc"));
                                        dialog.dismiss();
                                        activity.callback(1, msg);
                                    }
                                });
                                // Not cancelable, so the back key cannot close it. One of the two
                                // buttons must be chosen, and each leads either to conversion or
                                // to a success report.
                                dialog.setCancelable(false);
                                dialog.show();
                            }else{
                                activity.showToast(RR.stringTo(activity, "drateno_string_account_msg_login_suc"));

                                activity.callback(1, msg);
                            }
                        } else {
                            // Non-zero error_code: failure toast and code 0 with the server's raw
                            // message.
                            activity.showToast(RR.stringTo(activity, "drateno_string_account_msg_login_failed"));
                            activity.callback(0, msg);
                        }
                    } catch (JSONException e) {
                        YLog.d("json解析异常 " + e.getMessage() + "   " + e.getCause());
                        activity.showToast(RR.stringTo(activity, "drateno_string_account_msg_login_failed"));
                        activity.callback(0, msg);
                    }
                } else {
                    // Transport or request failure takes the same failure report as a server
                    // error.
                    activity.showToast(RR.stringTo(activity, "drateno_string_account_msg_login_failed"));
                    activity.callback(0, msg);
                }
            }
        });
    }


    /**
     * 游客转正
     */
    private void deviceConvert() {

        // Conversion is a separate page; index 4 is handed to the host's selectView, and the guest
        // state set by deviceLogin stays in place.
        activity.selectView(4);
    }


    /**
     * control the third party login button visibility
     */
    private void checkThirdPartyLogin() {
        String str_used_wechat = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("thirdlogin_import_wechat");
        String str_used_qq = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("thirdlogin_import_qq");
        String str_used_sina = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("thirdlogin_import_sina");
        // Only the exact string "true" shows a button. A null, missing or differently cased value
        // such as "TRUE" hides it.
        if ("true".equals(str_used_wechat)) {
            btn_third_wechat.setVisibility(View.VISIBLE);
        } else {
            btn_third_wechat.setVisibility(View.GONE);
        }
        if ("true".equals(str_used_sina)) {
            btn_third_sina.setVisibility(View.VISIBLE);
        } else {
            btn_third_sina.setVisibility(View.GONE);
        }
        if ("true".equals(str_used_qq)) {
            btn_third_qq.setVisibility(View.VISIBLE);
        } else {
            btn_third_qq.setVisibility(View.GONE);
        }
    }

    private void login() {
        YLog.i("login begin ...");

        // A missing field or text shows the not-null toast, but an empty username or password
        // further down returns silently with no toast and no request.
        if (et_username == null) {
            ToastUtils.showToast(activity, RR.stringTo(activity, "drateno_string_account_msg_notnull"));
            return;
        }
        if (et_username.getText() == null) {
            ToastUtils.showToast(activity, RR.stringTo(activity, "drateno_string_account_msg_notnull"));
            return;
        }
        String username = et_username.getText().toString();
        if (et_password == null) {
            ToastUtils.showToast(activity, RR.stringTo(activity, "drateno_string_account_msg_notnull"));
            return;
        }
        if (et_password.getText() == null) {
            ToastUtils.showToast(activity, RR.stringTo(activity, "drateno_string_account_msg_notnull"));
            return;
        }
        String password = et_password.getText().toString();
        if (TextUtils.isEmpty(username)) {
            return;
        }
        if (TextUtils.isEmpty(password)) {
            return;
        }
        // Credentials are sent as typed, with no trimming, so surrounding spaces are part of the
        // username and password.
        UIUtils.showLoadingDialog(activity);
        Yodo1OpsUserCenter.getInstance().userCenterGameUserLogin(username, password, Yodo1OPSBuilder.getInstance().getGameAppKey(), Yodo1OPSBuilder.getInstance().getGameRegionCode(), Yodo1Builder.getInstance().getChannelCode(), new Yodo1OpsCallback() {
            @Override
            public void onResult(Yodo1OpsCallback.ResultCode resultCode, final String msg) {
                UIUtils.hideLoadingDialog();
                YLog.i("login, code = " + resultCode + ", msg = " + msg);
                if (activity == null) {
                    return; // the page was destroyed before the answer came
                }
                if (resultCode == ResultCode.Success) {
                    // Both fields are read again at callback time rather than reusing the values
                    // that were sent.
                    Yodo1SharedPreferences.put(activity, "drateno_account_username", et_username.getText().toString());
                    LoginPassword = et_password.getText().toString();
                    // The success toast is shown before the body is parsed, so it appears even
                    // when error_code is non-zero or parsing fails.
                    activity.showToast(RR.stringTo(activity, "drateno_string_account_msg_login_suc"));
                    try {
                        JSONObject jsonObj = new JSONObject(msg);
                        int errorCode = jsonObj.optInt("error_code");
                        // When error_code is non-zero or the JSON fails to parse, no callback is
                        // made on this path; only the toast and a log line result.
                        if (errorCode == 0) {
                            JSONObject jsonData = new JSONObject(jsonObj.optString("data"));
                            String isRealName = jsonData.optString("isRealName");
                            String isOLRealName = jsonData.optString("isOLRealName");
                            YLog.d("login  是否完成实名制: " + isRealName);
                            YLog.d("login  是否完成联网实名制: " + isOLRealName);
                            LoginYid = jsonData.optString("yid");
                            LoginMsg = msg;
                            Yodo1AccountHelper.getInstance().setYid(LoginYid);
                            // Real-name check. If online verification is off, report success. If
                            // it is on and isOLRealName is "1", report success. Otherwise, when
                            // real-name verification is switched on, go to view 3 even if
                            // isRealName is "1". When it is off, "1" reports success and any other
                            // value goes to view 3.
                            if (!YOnlineConfigUtils.isTrunOnNameVerifiedOnline()) {
                                activity.callback(1, msg);
                            } else {
                                // The isEmpty test is covered by the equals check; an empty value
                                // already fails "1".equals.
                                if (!TextUtils.isEmpty(isOLRealName) && "1".equals(isOLRealName)) {
                                    activity.callback(1, msg);
                                } else {
                                    if (YOnlineConfigUtils.isTrunOnRealNameVerified()) {
                                        activity.selectView(3);
                                    } else {
                                        if (!TextUtils.isEmpty(isRealName) && "1".equals(isRealName)) {
                                            activity.callback(1, msg);
                                        } else {
                                            activity.selectView(3);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        YLog.d("json解析异常 " + e.getMessage() + "   " + e.getCause());
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        String errorCodeText = jsonObject.optString("error_code");
                        // Code 1011 gets the account-specific failure message; any other number
                        // gets the generic one.
                        if (Integer.parseInt(errorCodeText) != 1011) {
                            activity.showToast(RR.stringTo(activity, "drateno_string_account_msg_login_failed"));
                        } else {
                            activity.showToast(RR.stringTo(activity, "drateno_string_account_msg_login_failed_account"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.showToast(RR.stringTo(activity, "drateno_string_account_msg_login_failed"));
                    }
                }
            }
        });
    }

    /**
     * channelCode is one of "QQ", "WECHAT" or "SINA" from the buttons above. Unlike the other
     * logins, no loading dialog is shown and LoginYid is not touched here.
     */
    private void loginByThirdParty(final String channelCode) {

        Yodo1AccountHelper.getInstance().loginByThirdparty(activity, channelCode, new Yodo1OpsCallback() {
            @Override
            public void onResult(Yodo1OpsCallback.ResultCode resultCode, final String msg) {
                YLog.i("login, code = " + resultCode + ", msg = " + msg);
                // Failures are dropped without a toast or callback, so only a successful
                // third-party login reaches the host.
                if (resultCode != ResultCode.Success || activity == null) {
                    return;
                }
                // Reports code 1 with the helper's raw message before showing the toast.
                activity.callback(1, msg);
                activity.showToast(RR.stringTo(activity, "drateno_string_account_msg_login_suc"));

            }
        });
    }

    @Override
    public void onBack(Activity param) {
        // Back ignores the given activity and reports code 2 with an empty message through the
        // fragment's own activity.
        activity.callback(2, "");
    }

}

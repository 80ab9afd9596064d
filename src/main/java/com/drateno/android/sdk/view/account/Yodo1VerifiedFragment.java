/*
 * Collects a real name and an ID number, checks them on the device, and sends them to the ops user
 * center for real-name verification, then reports the outcome to the host activity's callback. The
 * confirm tap first makes sure a yid is held in the static Yodo1LoginFragment.LoginYid. When it is
 * empty, a device login fetches one, and only then does verified() run. verified() checks the
 * name, then the ID, then an attempt counter kept in shared preferences, and only after that sends
 * the request behind a loading dialog. The focus listeners and verified() share the error text and
 * the two field backgrounds: a failed check marks a field, and leaving that field clears the mark.
 */
package com.drateno.android.sdk.view.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drateno.android.ops.usercenter.Yodo1OpsUserCenter;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.android.sdk.helper.Yodo1AccountHelper;
import com.drateno.android.sdk.utils.RegexUtils;
import com.drateno.android.sdk.utils.YOnlineConfigUtils;
import com.drateno.android.sdk.view.UIUtils;
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1VerifiedFragment extends Yodo1Fragment{

    // 用户名和校验码
    private EditText et_username;

    /**
     * Trimmed before it is checked and sent, so spaces around the ID number do not cause it to
     * fail.
     */
    private EditText et_idcard;
    
    /**
     * Hidden while the name field has focus and shown again when it loses focus; tapping it
     * empties the name field.
     */
    private ImageButton ib_name_clear;

    /**
     * Wrapper whose background marks the name field: verified() sets the select drawable on a
     * failed check, and losing focus puts the normal drawable back.
     */
    private RelativeLayout rel_username;

    private RelativeLayout rel_idcard;
    
    /**
     * Shown when the ID field loses focus, but, unlike the name button, the ID focus listener
     * never hides it.
     */
    private ImageButton ib_idcard_clear;
    
    /**
     * Shows one message at a time: verified() sets it at the first failed check, and either field
     * losing focus clears it.
     */
    private TextView tv_error;
    
  

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(RR.layout(activity, "drateno_games_layout_verified"), null);
        // Views and listeners must be bound before the view is returned, because verified() and
        // the listeners read these fields.
        initView(view);
        return view;
    }

    private void initView(View view) {
       ImageButton verified_cancel = (ImageButton) view.findViewById(RR.id(activity, "drateno_btn_verified_cancel"));
        et_username = (EditText) view.findViewById(RR.id(activity, "drateno_layout_verified_username"));
        et_idcard = (EditText) view.findViewById(RR.id(activity, "drateno_layout_verified_idcard"));
        
        rel_username= (RelativeLayout) view.findViewById(RR.id(activity, "drateno_layout_rel_verified_username"));
        rel_idcard= (RelativeLayout) view.findViewById(RR.id(activity, "drateno_layout_rel_verified_idcard"));
        tv_error = (TextView) view.findViewById(RR.id(activity, "drateno_layout_verified_errortxt"));
        ib_idcard_clear =   (ImageButton) view.findViewById(RR.id(activity, "drateno_layout_verified_idcard_clear"));
        ib_name_clear = (ImageButton) view.findViewById(RR.id(activity, "drateno_layout_verified_name_clear")) ;
        Button btn_confrim = (Button) view.findViewById(RR.id(activity, "drateno_layout_verified_confrim"));
        
        // Losing focus clears the error text and restores the normal background, so an error mark
        // lasts only until the user leaves the field.
        et_username.setOnFocusChangeListener(new View.OnFocusChangeListener() { 
            @Override 
            public void onFocusChange(View v, boolean hasFocus) { 
                if(hasFocus){
                    ib_name_clear.setVisibility(View.GONE);
                    YLog.d("et_username获取焦点");
                }else{
                    YLog.d("et_username失去焦点");
                    tv_error.setText("");
                    ib_name_clear.setVisibility(View.VISIBLE);
                    rel_username.setBackground(activity.getResources().getDrawable(RR.drawable(activity, "drateno_verified_input_normal")));
                }
            } 
        }); 
        et_idcard.setOnFocusChangeListener(new View.OnFocusChangeListener() { 
            @Override 
            public void onFocusChange(View v, boolean hasFocus) { 
                if(hasFocus){
                    YLog.d("et_idcard获取焦点");
                }else{
                    YLog.d("et_idcard失去焦点");
                    tv_error.setText("");
                    ib_idcard_clear.setVisibility(View.VISIBLE);
                    rel_idcard.setBackground(activity.getResources().getDrawable(RR.drawable(activity, "drateno_verified_input_normal")));
                }
            } 
        }); 
        //激活/实名验证确定按钮
        btn_confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        // TextUtils.isEmpty treats both null and "" as empty, so with no yid a
                        // device login runs first; the verification request needs the yid as its
                        // first argument.
                        if(TextUtils.isEmpty(Yodo1LoginFragment.LoginYid)){
                            Yodo1AccountHelper.getInstance().loginByDevice(activity, new Yodo1OpsCallback() {
                                @Override
                                public void onResult(Yodo1OpsCallback.ResultCode code, String msg) {
                                    YLog.d("Login msg : "+msg);
                                    if (activity == null) {
                                        return; // the page was destroyed before the answer came
                                    }
                                    // A non-zero error_code or a body that is not JSON arrives as
                                    // Failed (the ops listener checks it) and shows the toast below.
                                    if(code== Yodo1OpsCallback.ResultCode.Success){
                                        //请求成功
                                        try{
                                            JSONObject jsonObj=new JSONObject(msg);
                                            int errorcode = jsonObj.optInt("error_code");
                                            if(errorcode==0){
                                                // Keeping the yid in the static field means later
                                                // taps skip the device login and go straight to
                                                // verified().
                                                Yodo1LoginFragment.LoginYid = jsonObj.optJSONObject("data").optString("yid");
                                                Yodo1AccountHelper.getInstance().setYid(Yodo1LoginFragment.LoginYid);
                                                verified();
                                            }else{
                                                // A Success result carrying a non-zero error_code is
                                                // only logged; verified() does not run and no toast
                                                // is shown.
                                                YLog.d("设备登录数据异常 "+msg);
                                            }
                                        }catch (JSONException e) {
                                            // A Success body that is not JSON is also only logged,
                                            // with no toast, unlike the Failed branch below.
                                            YLog.d("json解析异常 "+e.getMessage()+"   "+e.getCause());
                                        }
                                    }else{
                                        activity.showToast(RR.stringTo(activity, "drateno_string_account_verified_failed"));
                                    }
                                }
                            });
                        }else{
                            verified();
                        }

            }
        });
        //身份证清空输入框
        ib_idcard_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_idcard.setText("");
            }
        });
      //真实姓名清空输入框
        ib_name_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_username.setText("");
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, so each tap marks at most one field; for
     * example, an empty name with a bad ID shows only the name error.
     */
    private void verified() {
        //1.判断用户名
        String username=et_username.getText().toString().trim();
        if(TextUtils.isEmpty(username)){
            rel_username.setBackground(activity.getResources().getDrawable(RR.drawable(activity, "drateno_verified_input_select")));
            tv_error.setText(RR.stringTo(activity, "drateno_string_account_verified_name_error"));
            return ;
        }
        // The name must pass RegexUtils.checkChinese before its length is looked at.
        boolean ischineses=RegexUtils.checkChinese(username);
        if(!ischineses){
            rel_username.setBackground(activity.getResources().getDrawable(RR.drawable(activity, "drateno_verified_input_select")));
            tv_error.setText(RR.stringTo(activity, "drateno_string_account_verified_name_error"));
            return ;
        }
        // Length is counted in Java chars after trimming, so a single-character name is rejected
        // even when it passes the Chinese check.
        if(username.length()<2){
            rel_username.setBackground(activity.getResources().getDrawable(RR.drawable(activity, "drateno_verified_input_select")));
            tv_error.setText(RR.stringTo(activity, "drateno_string_account_verified_name_error"));
            return ;
        }
        //2.判断身份证号
        final String idcode =et_idcard.getText().toString().trim();
        if(TextUtils.isEmpty(idcode)){
            rel_idcard.setBackground(activity.getResources().getDrawable(RR.drawable(activity, "drateno_verified_input_select")));
            tv_error.setText(RR.stringTo(activity, "drateno_string_account_verified_idcard_error"));
            return ;
        }
        // The ID must be non-empty and pass RegexUtils.checkIdCard; either failure shows the same
        // ID error.
        boolean isIdCard= RegexUtils.checkIdCard(idcode);
        if(!isIdCard){
            rel_idcard.setBackground(activity.getResources().getDrawable(RR.drawable(activity, "drateno_verified_input_select")));
            tv_error.setText(RR.stringTo(activity, "drateno_string_account_verified_idcard_error"));
            return ;
        }
        // The counter is raised before the request goes out, so it counts valid submissions, not
        // answers. Starting from 0, valid taps one to three store 1, 2 and 3, and each sends a
        // request. The fourth valid tap reads 3, resets the counter to 0, calls back with 0 and
        // the stored login message, and shows the timeout toast without sending.
        int num =Yodo1SharedPreferences.getInt(activity, "drateno_account_nameverified_num");

        if(num==0){
            // The time is stored only when the counter reads 0, so it marks the first attempt of
            // each round.
            Yodo1SharedPreferences.put(activity,"drateno_account_nameverified_time", System.currentTimeMillis());
        }
        if(num>2){
            Yodo1SharedPreferences.put(activity,"drateno_account_nameverified_num",0);
            activity.callback(0, Yodo1LoginFragment.LoginMsg);
            activity.showToast(RR.stringTo(activity, "drateno_string_account_verified_timeout"));
            return ;
        }else{
            num++;
            Yodo1SharedPreferences.put(activity,"drateno_account_nameverified_num",num);
        }
        //3.根据在线配置确定认证类型
        String signintype ="";
        // When real-name verification is turned on in the online config the type sent is "online";
        // otherwise it is the empty string.
        boolean isnameverified =  YOnlineConfigUtils.isTrunOnRealNameVerified();
        if(isnameverified){
        	signintype ="online";
        }
        
        // The callback hides this dialog first, before the null check on activity, so it is
        // dismissed even when the page is already gone.
        UIUtils.showLoadingDialog(activity);
        // 4.认证
        Yodo1OpsUserCenter.getInstance().userCenterVerifiedUserInfo(Yodo1LoginFragment.LoginYid, signintype, "1", idcode, username,new Yodo1OpsCallback() {
            @Override
            public void onResult(ResultCode code, String msg) {
                UIUtils.hideLoadingDialog();
                YLog.d("verifiedUserInfo, code = " + code + ", msg = " + msg);
                if (activity == null) {
                    return; // the page was destroyed before the answer came
                }
                if (code == Yodo1OpsCallback.ResultCode.Success) {
                    try {
                        JSONObject jsonObj = new JSONObject(msg);
                        int errorcode = jsonObj.optInt("error_code");
                        // Only error_code 0 calls back with 1 and stores the verified flag; a
                        // non-zero code arrives as Failed (the ops listener checks it).
                        if (errorcode == 0) {
                            activity.callback(1, Yodo1LoginFragment.LoginMsg);
                            Yodo1SharedPreferences.put(activity,"drateno_account_nameverified",true);
                            activity.showToast(RR.stringTo(activity, "drateno_string_account_verified_success"));
                        }
                    } catch (JSONException e) {
                        YLog.d("json解析异常 " + e.getMessage() + "   " + e.getCause());
                        // A Success body that is not JSON counts as a failure here and shows the
                        // same toast as a Failed result.
                        activity.showToast(RR.stringTo(activity, "drateno_string_account_verified_failed"));
                    }
                } else {
                    activity.showToast(RR.stringTo(activity, "drateno_string_account_verified_failed"));
                }
            }
        });
    }


    /**
     * Empty body: back handling routed to this fragment takes no action.
     */
    @Override
    public void onBack(Activity activity) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

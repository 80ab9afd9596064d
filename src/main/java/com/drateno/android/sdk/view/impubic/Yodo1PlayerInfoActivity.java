/*
 * Shows a title-less activity that asks the player for an age with a range seek bar and hands the
 * result to the callback held by Yodo1ImpubicProtectHelper. onCreate locks the orientation from
 * the intent and reads the player id, then initView links the seek bar to the age label and the
 * confirm button to saving the age. Confirming stores the age and a pass flag in shared
 * preferences before calling callback(), which reports the result and then finishes. The back key
 * does nothing, so the screen closes through callback().
 */
package com.drateno.android.sdk.view.impubic;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.drateno.android.sdk.helper.Yodo1ImpubicProtectHelper;
import com.drateno.android.sdk.view.seekbar.OnRangeChangedListener;
import com.drateno.android.sdk.view.seekbar.RangeSeekBar;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.ToastUtils;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

public class Yodo1PlayerInfoActivity extends Activity{

    /**
     * The stored keys are these prefixes joined to playerId, the extra the helper passes, so the
     * helper finds the answer under the same keys.
     */
    public static final String DATE_PLAYERINFO_AGE = "drateno_playerinfo_age";
    public static final String DATE_PLAYERINFO_IS_PASS = "drateno_playerinfo_ispass";
    public static final String _NAME = "[drateno-impubic-protect-system]";

    public static final String KEY_PLAYER_ID = "playerId";
    /**
     * Stays -1 until a confirm with a non-zero age sets it; callback() reports whatever value it
     * holds.
     */
    private int age =-1;
    private TextView tv_age;
    private RangeSeekBar mseekbar;
    private Button btn_confirm;

    /**
     * Null when the intent lacks the extra; string concatenation then makes the stored keys end in
     * "null".
     */
    private String playerId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(RR.layout(this,"drateno_games_layout_impubic_playerinfo"));
        //init screen orientation
        Intent intent = getIntent();
        // A missing extra defaults to portrait; any other value, known or not, locks landscape.
        int orientation = intent.getIntExtra("orientation", Configuration.ORIENTATION_PORTRAIT);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        this.playerId = intent.getStringExtra(KEY_PLAYER_ID);

        initView();

    }


    private void initView() {
        tv_age = (TextView) this.findViewById(RR.id(this,"drateno_dialog_playinfo_year"));
        btn_confirm = (Button) this.findViewById(RR.id(this,"drateno_dialog_playinfo_confrim"));
        mseekbar = (RangeSeekBar) this.findViewById(RR.id(this, "drateno_dialog_playinfo_seekbar"));

        // The label starts at "0", which confirm treats as no age chosen.
        tv_age.setText("0");
        mseekbar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Only the left thumb is read, rounded to the nearest whole number; for example,
                // 17.6 shows 18, while 0.4 shows 0, which confirm rejects.
                tv_age.setText(""+Math.round(leftValue));
            }
            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {}
            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {}
        });

        //确认年龄按钮
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A label reading "0" gets a toast and the screen stays open, with nothing stored.
                if(tv_age==null||tv_age.getText()==null||"0".equals(tv_age.getText().toString())){
                    showToast(RR.stringTo(Yodo1PlayerInfoActivity.this, "drateno_string_uc_selectage"));
                    return ;
                }
                // The label holds Math.round output, so parsing reads back exactly the age on
                // screen.
                age =Integer.parseInt(tv_age.getText().toString());
                Yodo1SharedPreferences.put(Yodo1PlayerInfoActivity.this, DATE_PLAYERINFO_AGE+playerId,age);
                Yodo1SharedPreferences.put(Yodo1PlayerInfoActivity.this, DATE_PLAYERINFO_IS_PASS+playerId,true);
                callback(Yodo1ResultCallback.ResultCode.Success, "");
            }
        });
    }

    public void callback(final Yodo1ResultCallback.ResultCode code, final String msg){
        // The helper's callback runs only when one is set, with the helper's system type, a fixed
        // 0 and the age; finish() runs in either case.
        if(Yodo1ImpubicProtectHelper.getInstance().getIndentifyUserCallback()!=null){
             Yodo1ImpubicProtectHelper.getInstance().getIndentifyUserCallback()
            .onResult(code, Yodo1ImpubicProtectHelper.getInstance().getIndentifySystemType(),0,age);
        }
        finish();

    }
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }
}

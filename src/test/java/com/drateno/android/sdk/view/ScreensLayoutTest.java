package com.drateno.android.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.drawable.BitmapDrawable;

import android.view.LayoutInflater;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drateno.android.sdk.callback.Yodo1AccountListener;
import com.drateno.android.sdk.constants.LoginType;
import com.drateno.android.sdk.open.Yodo1UserCenter;
import com.drateno.android.sdk.view.account.Yodo1AccountActivity;
import com.drateno.android.sdk.view.account.Yodo1LoginFragment;

import com.drateno.android.sdk.view.seekbar.RangeSeekBar;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.adapter.view.Yodo1CashierGridView;
import com.drateno.sdk.kit.RR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The screens' resources, looked up by name as the code does, and the account screen's pages. */
@RunWith(RobolectricTestRunner.class)
public class ScreensLayoutTest {

    /** Each row: a layout the code inflates, then the ids it looks up with the types it casts to. */
    private static final Object[][] LAYOUTS = {
        {"drateno_games_layout_login", "drateno_login_et_username", EditText.class, "drateno_login_et_password", EditText.class,
            "drateno_account_login_btn", Button.class, "drateno_account_guestlogin_btn", Button.class,
            "drateno_account_guestconvert_btn", Button.class, "drateno_account_guestlogin_big_btn", Button.class,
            "drateno_account_guestlogin_txt", TextView.class, "drateno_account_getback_btn", Button.class,
            "drateno_account_btn_third_qq", ImageButton.class, "drateno_account_btn_third_wechat", ImageButton.class,
            "drateno_account_btn_third_sina", ImageButton.class},
        {"drateno_games_layout_dialog_guest", "drateno_dialog_guest_title", TextView.class,
            "drateno_dialog_guest_confirm", Button.class, "drateno_dialog_guest_cancel", Button.class},
        {"drateno_games_layout_regist", "drateno_regist_et_username", EditText.class, "drateno_regist_et_password", EditText.class,
            "drateno_account_regist_et_code", EditText.class, "drateno_account_regist_btn_sendcode", Button.class,
            "drateno_account_regist_btn_reg", Button.class, "drateno_regist_check_username_icon", ImageView.class,
            "drateno_regist_check_password_icon", ImageView.class, "drateno_regist_error_txt", TextView.class},
        {"drateno_games_layout_getback", "drateno_getback_et_username", EditText.class, "drateno_getback_et_password", EditText.class,
            "drateno_account_getback_et_code", EditText.class, "drateno_account_getback_btn_sendcode", Button.class,
            "drateno_account_getback_btn_modify", Button.class, "drateno_getback_check_username_icon", ImageView.class,
            "drateno_getback_check_password_icon", ImageView.class, "drateno_getback_error_txt", TextView.class},
        {"drateno_games_layout_convert", "drateno_convert_username_txt", TextView.class, "drateno_convert_et_username", EditText.class,
            "drateno_convert_et_password", EditText.class, "drateno_convert_regist_et_code", EditText.class,
            "drateno_convert_regist_btn_sendcode", Button.class, "drateno_convert_regist_btn_reg", Button.class,
            "drateno_convert_check_username_icon", ImageView.class, "drateno_convert_check_password_icon", ImageView.class,
            "drateno_convert_error_txt", TextView.class},
        {"drateno_games_layout_verified", "drateno_layout_verified_username", EditText.class,
            "drateno_layout_verified_idcard", EditText.class, "drateno_layout_rel_verified_username", RelativeLayout.class,
            "drateno_layout_rel_verified_idcard", RelativeLayout.class, "drateno_layout_verified_errortxt", TextView.class,
            "drateno_layout_verified_idcard_clear", ImageButton.class, "drateno_layout_verified_name_clear", ImageButton.class,
            "drateno_layout_verified_confrim", Button.class},
        {"drateno_games_layout_impubic_playerinfo", "drateno_dialog_playinfo_year", TextView.class,
            "drateno_dialog_playinfo_confrim", Button.class, "drateno_dialog_playinfo_seekbar", RangeSeekBar.class},
        {"drateno_games_layout_impubic_realname", "drateno_layout_realname_username", EditText.class,
            "drateno_layout_realname_idcard", EditText.class, "drateno_layout_realname_name_clear", ImageButton.class,
            "drateno_layout_realname_idcard_clear", ImageButton.class, "drateno_tvbtn_realname_close", TextView.class,
            "drateno_layout_realname_confrim", Button.class, "drateno_layout_realname_errortxt", TextView.class,
            "drateno_layoutt_realname_verified_username", RelativeLayout.class,
            "drateno_layout_realname_verified_idcard", RelativeLayout.class},
        {"drateno_games_dialog_usercontent", "drateno_dialog_uc_year", TextView.class, "drateno_dialog_uc_msg", TextView.class,
            "drateno_dialog_uc_confrim", Button.class, "drateno_dialog_uc_seekbar", RangeSeekBar.class},
        {"drateno_games_dialog_agreement", "drateno_dialog_agree_prompt", TextView.class, "drateno_dialog_agree_confrim", Button.class},
        {"drateno_games_layout_pay", "cashier_btn_exit", ImageButton.class, "btn_cashier_pay", Button.class,
            "cashier_gv_btns", Yodo1PayCashierGridView.class},
        {"drateno_games_layout_share", "cashier_btn_share_exit", ImageButton.class, "cashier_gv_btns_share", Yodo1CashierGridView.class},
        {"drateno_games_permission_layout", "drateno_permission_gosetting", Button.class, "drateno_permission_txt", TextView.class},
        {"drateno_web_layout", "drateno_webpage_web", WebView.class, "drateno_webpage_progress", ProgressBar.class,
            "drateno_webpage_body", View.class, "drateno_webpage_back", TextView.class, "drateno_webpage_finish", TextView.class,
            "drateno_webpage_actionbar", View.class},
        {"drateno_pop_window_web_layout", "pop_window_webview", WebView.class, "pop_window_close", Button.class},
        {"drateno_games_loading"},
        {"drateno_games_layout_account", "drateno_account_layout", View.class},
    };

    /** Strings, drawables and styles the code asks for by name. */
    private static final String STRINGS = "account_msg_login_suc account_msg_login_failed account_msg_login_failed_account"
            + " account_msg_notnull account_msg_phonenumber account_msg_password account_msg_code account_sendcode_again_txt"
            + " account_regist_loading_txt account_regist_txt account_msg_reg_suc account_msg_reg_failed account_msg_reg_failed_repeat"
            + " account_msg_modify_suc account_msg_modify_failed account_msg_convert_suc account_msg_convert_failed"
            + " account_msg_convert_failed_repeat account_verified_failed account_verified_name_error account_verified_idcard_error"
            + " account_verified_success account_verified_timeout indenty_guest_mode indenty_guest_mode_btn_confirm"
            + " indenty_guest_mode_btn_cancel uc_selectage uc_msg protocol_term protocol_privacy cashier_paytype_name_alipay"
            + " cashier_paytype_name_wechat cashier_paytype_name_carriers cashier_paytype_name_channel network_error share_sina"
            + " share_wechat share_moments share_qq share_facebook share_instagram share_twitter dialog_exit_message dialog_btn_yes"
            + " dialog_btn_no exit_title exit_yes exit_no permisson_hint_needs permisson_hint permisson_hint_login ok"
            + " permission_go_setting permission_need install_error";
    /**
     * Drawables are listed under their full resource names. Strings are listed without their
     * drateno_string_ prefix, which the test adds.
     */
    private static final String DRAWABLES = "drateno_account_check_error drateno_account_check_succ drateno_verified_input_normal"
            + " drateno_verified_input_select drateno_sdk_cashier_paytype_icon_alipay drateno_sdk_cashier_paytype_icon_wechat"
            + " drateno_sdk_cashier_paytype_icon_carriers drateno_sdk_cashier_paytype_icon_channel drateno_sdk_share_icon_sinaweibo"
            + " drateno_sdk_share_icon_wechat drateno_sdk_share_icon_wechatmoments drateno_sdk_share_icon_qq"
            + " drateno_sdk_share_icon_facebook drateno_sdk_share_icon_instagram drateno_sdk_share_icon_twitter app_icon push_icon";

    /**
     * The ids are resolved by name at run time, so a renamed id or a changed view type would only
     * fail when a screen runs. This walks every layout the code inflates to catch that here.
     */
    @Test
    public void everyLayoutInflatesWithItsIdsAndTypes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (Object[] row : LAYOUTS) {
            String layout = (String) row[0];
            // getIdentifier returns 0 for an unknown name, so a missing layout fails here before
            // inflating.
            int layoutId = activity.getResources().getIdentifier(layout, "layout", activity.getPackageName());
            assertNotEquals(layout, 0, layoutId);
            View root = LayoutInflater.from(activity).inflate(layoutId, null);
            // Pairs start at index 1: an id name, then the class it is cast to. A row holding only
            // a layout name, like drateno_games_loading, is checked for inflating alone.
            for (int i = 1; i < row.length; i += 2) {
                View view = root.findViewById(RR.id(activity, (String) row[i]));
                // isInstance is false for null, so this fails both when the id is missing from the
                // layout and when the view has another type.
                assertTrue(layout + "/" + row[i], ((Class<?>) row[i + 1]).isInstance(view));
            }
        }
    }

    @Test
    public void everyNamedStringDrawableAndStyleResolves() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String name : STRINGS.split(" ")) {
            // A missing string comes back as "", and trim makes a blank text count as missing too.
            assertNotEquals(name, "", RR.stringTo(activity, "drateno_string_" + name).trim());
        }
        for (String name : DRAWABLES.split(" ")) {
            // 0 means no drawable of that name.
            assertNotEquals(name, 0, RR.drawable(activity, name));
        }
        assertNotEquals(0, RR.style(activity, "Yodo1Dialog"));
        assertNotEquals(0, RR.style(activity, "Yodo1WebDialgStyle"));
        // the splash casts the logo to a bitmap
        assertTrue(activity.getResources().getDrawable(RR.drawable(activity, "drateno_logo")) instanceof BitmapDrawable);
        // the agreement text is cut at the term label, then at the privacy label (Yodo1UIHelper)
        String[] atTerm = RR.stringTo(activity, "drateno_string_uc_msg").split(RR.stringTo(activity, "drateno_string_protocol_term").trim());
        // String.split takes a regular expression and drops trailing empty parts. Exactly 2 parts
        // means the term label occurs once and has text after it, which the cut in the UI helper
        // relies on.
        assertEquals(2, atTerm.length);
        // The text after the term label must in turn hold the privacy label once, with text after
        // it.
        assertEquals(2, atTerm[1].split(RR.stringTo(activity, "drateno_string_protocol_privacy").trim()).length);
    }

    @Test
    public void accountScreenOpensOnLoginAndBackThereReportsCancel() {
        final List<Yodo1ResultCallback.ResultCode> logins = new ArrayList<>();
        // The listener is set before the screen is built, so the Cancel that the back press
        // reports reaches it.
        Yodo1UserCenter.setListener(new Yodo1AccountListener() {
            @Override
            public void onLogin(LoginType loginType, Yodo1ResultCallback.ResultCode resultCode, int msg) {
                logins.add(resultCode);
            }

            @Override
            public void onSwitchAccount(LoginType loginType, Yodo1ResultCallback.ResultCode resultCode, int msg) {
            }

            @Override
            public void onRegist(Yodo1ResultCallback.ResultCode resultCode, int msg) {
            }

            @Override
            public void onLogout(Yodo1ResultCallback.ResultCode resultCode, int msg) {
            }
        });
        Yodo1AccountActivity activity = Robolectric.buildActivity(Yodo1AccountActivity.class).setup().get();
        // The account screen hosts its pages in the drateno_account_layout container, and the
        // first page must be the login page.
        Fragment page = activity.getFragmentManager().findFragmentById(RR.id(activity, "drateno_account_layout"));
        assertTrue(page instanceof Yodo1LoginFragment);

        activity.onBackPressed();
        // Work posted by the back press only runs once the main looper idles, so the count below
        // waits for it.
        ShadowLooper.idleMainLooper();

        assertEquals(1, logins.size());
        assertEquals(Yodo1ResultCallback.ResultCode.Cancel, logins.get(0));
        // Back on the login page reports exactly one Cancel login and also closes the screen.
        assertTrue(activity.isFinishing());
    }
}

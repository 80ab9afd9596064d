package com.drateno.android.sdk.view.account;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.drateno.android.sdk.helper.Yodo1AccountHelper;
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.ToastUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

/**
 * Account screen. It shows one account fragment at a time as a page: 0 login, 1 register, 2 get
 * back password, 3 real-name verification, 4 guest convert, 5 login again after a registration
 * (the new name is saved and the password kept in memory for the login form). Started with the
 * extra drateno_account_nameverified it opens on page 3. The register button above the pages, shown
 * with the login page, opens page 1. The back key goes to the shown page's onBack.
 * Login results go to Yodo1AccountHelper.callbackForYodo1View and close the screen; registration
 * results go to callbackForYodo1RegistView.
 */
public class Yodo1AccountActivity extends Activity {

	private static final String TAG = "[Yodo1AccountActivity] ";

	/**
	 * The guest account: its device id and uid from the last device login, and whether the guest
	 * on this device was converted to a phone account. deviceId and isGuestConvert are loaded from
	 * the saved values each time the screen opens.
	 */
	public static String deviceId;
	/**
	 * Not reloaded in onCreate. It keeps whatever was last set in this process.
	 */
	public static String guestUid;
	public static boolean isGuestConvert;

	private int containerId;
	private Fragment currentFragment;
	private View registButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Portrait for orientation 1, as the caller had it; landscape otherwise.
		int orientation = intent.getIntExtra("orientation", Configuration.ORIENTATION_PORTRAIT);
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		setContentView(RR.layout(this, "drateno_games_layout_account"));
		containerId = RR.id(this, "drateno_account_layout");
		registButton = findViewById(RR.id(this, "drateno_account_regist_entry_btn"));
		registButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectView(1);
			}
		});

		// Loaded before the first page is shown, so that page already sees the saved guest values.
		deviceId = Yodo1SharedPreferences.getString(this, "drateno_account_guest_device_id");
		isGuestConvert = Yodo1SharedPreferences.getBoolean(this, "drateno_account_guest_isconvert");

		if (intent.getBooleanExtra("drateno_account_nameverified", false)) {
			selectView(3);
		} else {
			selectView(0);
		}
	}

	/**
	 * Shows the page of that index, unless a page of that kind is already shown (the fragments
	 * call it right after changeFragment).
	 */
	public void selectView(int index) {
		YLog.d(TAG + "selectView, index = " + index);
		// Index 0, index 5 and any unknown index all give the login page.
		Yodo1Fragment fragment;
		switch (index) {
			case 1:
				fragment = new Yodo1RegistFragment();
				break;
			case 2:
				fragment = new Yodo1GetBackFragment();
				break;
			case 3:
				fragment = new Yodo1VerifiedFragment();
				break;
			case 4:
				fragment = new Yodo1ConvertFragment();
				break;
			default:
				fragment = new Yodo1LoginFragment();
				break;
		}
		// Compares classes, not instances, since a new fragment is built on every call. The page
		// of the same kind stays, with its state.
		if (currentFragment != null && currentFragment.getClass() == fragment.getClass()) {
			return;
		}
		changeFragment(fragment, false);
	}

	/**
	 * Puts the fragment in place of the shown page. The change runs on the next main-loop pass, so
	 * the fragment that asks for it can still use its activity afterwards. isBack is true when a
	 * page is left with the back key (both callers); the change is the same.
	 */
	public void changeFragment(Fragment fragment, boolean isBack) {
		// Set before the commit runs, so onBackPressed and selectView see the new page at once.
		currentFragment = fragment;
		// The register entry shows only over the login page.
		registButton.setVisibility(fragment instanceof Yodo1LoginFragment ? View.VISIBLE : View.GONE);
		// commitAllowingStateLoss lets the change go through after the state was saved, instead of
		// throwing. The change may then be lost on restore.
		getFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
	}

	@Override
	public void onBackPressed() {
		// The back key never finishes the screen by itself. The shown page decides in onBack.
		if (currentFragment instanceof Yodo1Fragment) {
			((Yodo1Fragment) currentFragment).onBack(this);
		}
	}

	/**
	 * Login result: 1 success, 2 cancel, other failed. The screen closes after it.
	 */
	public void callback(int code, String msg) {
		YLog.i(TAG + "callback, code = " + code);
		Yodo1AccountHelper.getInstance().callbackForYodo1View(code, msg);
		// Runs after the helper call, so the result is handed on before the screen closes.
		finish();
	}

	/**
	 * Registration result: 1 success, 2 cancel, other failed. The screen stays on the page chosen.
	 */
	public void registCallback(int code, String msg) {
		YLog.i(TAG + "registCallback, code = " + code);
		Yodo1AccountHelper.getInstance().callbackForYodo1RegistView(code, msg);
	}

	public void showToast(String msg) {
		ToastUtils.showToast(this, msg);
	}

	/**
	 * Name shown for a guest account: "游客" and the last six characters of its device id.
	 */
	public static String getGuestName(String deviceId) {
		if (TextUtils.isEmpty(deviceId)) {
			return "游客";
		}
		// Math.max keeps ids shorter than six characters whole. "0123456789" gives "游客456789", and
		// "ab" gives "游客ab".
		return "游客" + deviceId.substring(Math.max(0, deviceId.length() - 6));
	}
}

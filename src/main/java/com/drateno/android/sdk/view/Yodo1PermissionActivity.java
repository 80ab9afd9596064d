/*
 * Gate activity that runs before the app's main screen. It notifies every channel adapter of the
 * launch, checks for runtime permissions that are still missing, and forwards to the next activity
 * only when none remain. onCreate sends splashOnCreate for the first instance in the process and
 * splashOnNewIntent after that, using the static isCreated flag; onNewIntent sends
 * splashOnNewIntent again. While permissions are missing, onResume either shows an explanation
 * dialog that starts the request, or, after a recorded denial with no rationale due, shows a
 * button to the app's system settings page. onRequestPermissionsResult writes a denial to shared
 * preferences, which onResume reads on its next pass.
 */
package com.drateno.android.sdk.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.utils.ClassUtils;
import com.drateno.android.sdk.utils.YPermissionUtils;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.kit.ToastUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PermissonUtils;
import com.drateno.sdk.kit.Yodo1SdkUtils;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import java.util.List;
import java.util.Map;

public class Yodo1PermissionActivity extends Activity {

	private static final String TAG = "[Yodo1PermissionActivity] ";

	/**
	 * Preference key written as true after any failed request and never cleared in this class, so
	 * from then on onResume shows the settings button whenever no rationale is due.
	 */
	public static final String KEY_SHARE_PERMISSION_DENIED = "drateno_permission_denied";
	/**
	 * onRequestPermissionsResult checks results only when they carry this code; a result with any
	 * other code is handled as a denial.
	 */
	public static final int REQUEST_CODE = 5014;

	/**
	 * Set once the first instance has finished splashOnCreate, so a later instance knows the
	 * channel adapters already ran their create hook and sends splashOnNewIntent instead.
	 */
	private static boolean isCreated = false;

	/**
	 * Resolved in onCreate; goMainActivity falls back to this class when the splash activity
	 * cannot be used.
	 */
	private String MainClassName;

	private Button btn_goSet;
	private TextView tv_txt;

	private boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		MainClassName = Yodo1SdkUtils.getMainClassName(this);
		// Second launch in the same process: adapters get the new-intent hook instead of the
		// create hook. If permissions are still missing, this path returns without inflating the
		// layout and leaves onResume to show the dialog.
		if (isCreated) {
			YLog.d("Yodo1PermissionActivity onCreate splashOnNewIntent");
			ChannelAdapterFactory.getInstance().initChannelAdapters(
					getApplicationContext());
			for (Map.Entry<String, ChannelAdapterBase> mChannelEntry : ChannelAdapterFactory
					.getInstance().getAllChannelAdapter().entrySet()) {
				if (mChannelEntry.getValue() != null) {
					mChannelEntry.getValue().getBasicAdapter()
							.splashOnNewIntent(this, getIntent());
				}
			}
			if (Build.VERSION.SDK_INT < 23) { // 6.0才用动态权限
				goMainActivity();
				return;
			}
			// A null or empty result is treated as nothing left to request.
			String[] permissons = YPermissionUtils.checkPermission(this, null);
			if (permissons == null || permissons.length <= 0) {
				goMainActivity();
				return;
			}
			return;
		}

		YLog.d("Yodo1PermissionActivity onCreate splashOnCreate");
		ChannelAdapterFactory.getInstance().initChannelAdapters(
				getApplicationContext());
		for (Map.Entry<String, ChannelAdapterBase> mChannelEntry : ChannelAdapterFactory
				.getInstance().getAllChannelAdapter().entrySet()) {
			if (mChannelEntry.getValue() != null) {
				mChannelEntry.getValue().getBasicAdapter()
						.splashOnCreate(this);
			}
		}
		// Set after the adapters' splashOnCreate so it is only set once that hook ran.
		isCreated = true;

		if (Build.VERSION.SDK_INT < 23) { // 6.0才用动态权限
			goMainActivity();
			return;
		}

		String[] permissons = YPermissionUtils.checkPermission(this, null);
		if (permissons != null && permissons.length > 0) {
			// The layout is inflated only when something is missing, and initView keeps its button
			// and text hidden until onResume decides a settings prompt is needed.
			setContentView(RR.layout(this, "drateno_games_permission_layout"));
			initView();
		} else {
			goMainActivity();
		}
	}

	private void initView(){
		btn_goSet = (Button) findViewById(RR.id(this, "drateno_permission_gosetting"));
        btn_goSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	goSetting();
            }
        });
		tv_txt = (TextView) findViewById(RR.id(this, "drateno_permission_txt"));

		String channelCode = Yodo1Builder.getInstance().getChannelCode();
		// When the channel code is non-empty and differs from the literal compared here, the
		// layout gets the alternative hint text.
		if(!TextUtils.isEmpty(channelCode) && !channelCode.equals("GooglePlay")){
			tv_txt.setText(RR.stringTo(this, "drateno_string_permisson_hint_needs"));;
		}

        isShowView(false);
	}

	private void isShowView(boolean isShow){
		// Both views exist only after initView, which runs only on the first-instance path with
		// missing permissions; in every other case this call does nothing.
		if(btn_goSet == null || tv_txt == null){
			return;
		}

		if(isShow){
			btn_goSet.setVisibility(View.VISIBLE);
			tv_txt.setVisibility(View.VISIBLE);
		} else {
			btn_goSet.setVisibility(View.INVISIBLE);
			tv_txt.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		YLog.i(TAG + "onResume... ");
		// The check repeats on every resume, so permissions granted elsewhere send the user
		// straight to goMainActivity.
		final String[] permissons = YPermissionUtils.checkPermission(this, null);
		if (permissons != null && permissons.length > 0) {
			boolean hasRationale = false;
            for (int i = 0; i < permissons.length; i++) {
            	boolean shouldShow = Yodo1PermissonUtils.shouldShowRequestPermissionRationale(this, permissons[i]);
            	YLog.i(TAG + "shouldShowRequestPermissionRationale, permissons = " + permissons[i] + ", isShould = " + shouldShow);
            	if(shouldShow){
            		hasRationale = true;
            		break;
            	}
            }

			boolean isDenied = Yodo1SharedPreferences.getBoolean(this,
					KEY_SHARE_PERMISSION_DENIED);
			// Example: after a denial where the system reports no rationale for any missing
			// permission, isDenied is true and hasRationale false, so only the settings button
			// appears. If a single permission has a rationale due, the dialog is shown again
			// despite the earlier denial.
			if (isDenied && !hasRationale) {
				isShowView(true);
			} else {
				isShowView(false);
				Yodo1PermissionDialog.show(this, new ChannelSDKCallback() {

					@Override
					public void onResult(int type, int result, String msg) {
						isFirst = false;
						YLog.i(TAG + "call YPermissionUtils.request");
						YPermissionUtils.request(Yodo1PermissionActivity.this, permissons);
					}
				});
			}
		} else {
			goMainActivity();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		boolean result = true;
		// A different request code, or null or empty grant results, count as a denial.
		if (requestCode != REQUEST_CODE || grantResults == null || grantResults.length == 0) {
			result = false;
		} else {
			for (int i = 0; i < permissions.length; i++){
				YLog.i(TAG + "onRequestPermissionsResult, permissionName: " + permissions[i]
						+ ", grantResults: " + grantResults[i]);
                // The loop stops at the first permission that was not granted; every entry must be
                // granted to proceed.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                    break;
                }
            }
		}

		YLog.i(TAG + "onRequestPermissionsResult, result = " + result);
		if (result) {
			goMainActivity();
		} else {
			// Recording the denial makes the next onResume choose the settings button over the
			// dialog when no rationale is due.
			Yodo1SharedPreferences.put(this, KEY_SHARE_PERMISSION_DENIED, true);
			isShowView(true);
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
	}

	private void goMainActivity() {
		Class goClass = null;
		List<Class> list = ClassUtils.getActivitiesClass(Yodo1PermissionActivity.this,
				SysUtils.getPackageName(Yodo1PermissionActivity.this), null);
		// An empty or null list returns early without starting anything and without calling
		// finish, so this activity stays open.
		if (list == null || list.size() == 0) {
			return;
		}
		try {
		    // The splash activity is preferred, but only if it loads and is in the list above;
		    // otherwise MainClassName is tried.
		    goClass = Class.forName("com.drateno.android.sdk.view.Yodo1SplashActivity");
		    YLog.i(TAG + "Class Found: com.drateno.android.sdk.view.Yodo1SplashActivity");
		} catch(Exception e) {
			e.printStackTrace();
			YLog.v(TAG + "Class Not Found: com.drateno.android.sdk.view.Yodo1SplashActivity");
		}
		if (goClass == null || !list.contains(goClass)) {
			YLog.v(TAG + "Class Found: com.drateno.android.sdk.view.Yodo1SplashActivity, but is not in manifest.");
			try {
			    goClass = Class.forName(MainClassName);
			    YLog.i(TAG + "Found MainClassName: " + MainClassName);
			} catch(Exception e1) {
				YLog.v(TAG + "Class Not Found:" + MainClassName);
				e1.printStackTrace();
			}
		}
		if (goClass != null) {
			YLog.i(TAG + "goMainActivity: " + goClass.getName());
			Intent intent = new Intent(Yodo1PermissionActivity.this, goClass);
			startActivity(intent);
		} else {
			// With no loadable target only a toast appears, but finish below still runs.
			ToastUtils.showToast(this, RR.stringTo(this, "drateno_string_install_error"));
		}

		finish();
	}

	private void goSetting() {
		ToastUtils.showToast(this, RR.stringTo(this, "drateno_string_permission_need"));
	    Intent intent = new Intent();
	    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
	    // Opens this app's system details page, where the user can grant permissions; this
	    // activity then finishes instead of waiting for the user to return.
	    intent.setData(Uri.fromParts("package", getPackageName(), null));
	    startActivity(intent);
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		YLog.d("Yodo1PermissionActivity onNewIntent");
		super.onNewIntent(intent);
		// Replaced first so the adapters below get the new intent through getIntent, not the one
		// that started the activity.
		setIntent(intent);
		ChannelAdapterFactory.getInstance().initChannelAdapters(
				getApplicationContext());
		for (Map.Entry<String, ChannelAdapterBase> mChannelEntry : ChannelAdapterFactory
				.getInstance().getAllChannelAdapter().entrySet()) {
			if (mChannelEntry.getValue() != null) {
				mChannelEntry.getValue().getBasicAdapter()
						.splashOnNewIntent(this, getIntent());
			}
		}
	}
}

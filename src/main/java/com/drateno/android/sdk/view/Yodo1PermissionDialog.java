/*
 * Shows the dialogs that explain why permissions are needed and reports the user's answer to a
 * ChannelSDKCallback with the fixed arguments (1, 0, ""). show builds a non-cancelable AlertDialog
 * whose only button fires the callback. showSetting builds a MaterialDialog with a settings
 * button, and it also fires the callback when the back key is pressed.
 */
package com.drateno.android.sdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.YLog;

public class Yodo1PermissionDialog {

	public static void show(Activity activity, final ChannelSDKCallback callback) {
		// When the channel code is non-empty and differs from the literal compared here, the
		// dialog shows the alternative message, the same text choice the permission activity's
		// layout makes.
		String channelCode = Yodo1Builder.getInstance().getChannelCode();
		new AlertDialog.Builder(activity)
				.setMessage(
						RR.stringTo(
								activity,
								!TextUtils.isEmpty(channelCode)
										&& !channelCode.equals("GooglePlay") ? "drateno_string_permisson_hint_needs"
										: "drateno_string_permisson_hint"))
				.setPositiveButton(RR.stringTo(activity, "drateno_string_ok"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (callback != null) {
									callback.onResult(1, 0, "");
								}
							}
						}).setCancelable(false)
				.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						// Consumes the search key so it has no effect on the dialog; every
						// other key passes through.
						return keyCode == KeyEvent.KEYCODE_SEARCH ? true : false;
					}
				}).show();
	}

	public static void showSetting(Activity activity, final ChannelSDKCallback callback) {
		MaterialDialog mMaterialDialog = new MaterialDialog(activity);
		mMaterialDialog
				.setMessage(
						RR.stringTo(activity, "drateno_string_permisson_hint"))
				.setPositiveButton(RR.stringTo(activity, "drateno_string_permission_go_setting"),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (callback != null) {
									callback.onResult(1, 0, "");
								}
							}
						})
				.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						// Fires only on the first back key-down, not on repeats or on key-up;
						// returning false still lets the dialog handle the key itself.
						if (keyCode == KeyEvent.KEYCODE_BACK
								&& event.getRepeatCount() == 0
								&& event.getAction() == KeyEvent.ACTION_DOWN) {
							YLog.i("ExitDialog, back down");
							if (callback != null) {
								callback.onResult(1, 0, "");
							}
						}
						return false;
					}
				}).show();
	}

}

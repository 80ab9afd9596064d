/*
 * Works out which storage and phone-state permissions still need a runtime grant. On API 23 and
 * above it asks the user in a dialog that cannot be cancelled, then requests them.
 * requestedPermissions is the entry point: it skips the work on older platforms or for an empty
 * list. It then has checkPermission narrow the wanted list, through getRequestPermission, to
 * permissions the manifest declares and the app does not yet hold. If any remain, the dialog's
 * positive button passes them to request, which issues the system request under
 * RESULT_CODE_PERMISSON. The outcome arrives later through the activity's result callback, not
 * through any return value here.
 */
package com.drateno.android.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PermissonUtils;

import java.util.ArrayList;

public class YPermissionUtils {
	
	/**
	 * Default list when the channel code is empty or matches the single named channel; every other
	 * channel gets phoneStatePermissionList, which adds READ_PHONE_STATE.
	 */
	private static String[] permissionList = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
	private static String[] phoneStatePermissionList = {Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};

        /**
         * Request code sent with each permission request, so the activity's result callback can
         * match the answer to it.
         */
        public static final int RESULT_CODE_PERMISSON = 5014;
	public static final String FLAG = "hint_permisson_flag";
	
	/**
	 * 检测与请求权限sdk 内部使用，不使用反射
	 * @return 尚未授权的权限列表，全部已授权时返回 null
	 */
	public static String[] checkPermission(Activity activity,String[] permissions) {
		// This fallback is reached only by direct callers, because requestedPermissions returns
		// before calling here when its list is null or empty.
		if (permissions == null || permissions.length == 0) {
			// 按渠道选择默认权限列表
			String channelCode = Yodo1Builder.getInstance().getChannelCode();
			if (TextUtils.isEmpty(channelCode) || channelCode.equals("GooglePlay")) {
                permissions = permissionList;
            }else{
                permissions = phoneStatePermissionList;
            }
		}
		for (int i = 0; i < permissions.length; i++) {
			YLog.i("YPermissionUtils, permissionList:" + permissions[i]);
		}
		String[] requestPermissions = null;
		PackageManager pm = activity.getPackageManager();
		try {
			// GET_PERMISSIONS fills requestedPermissions with the manifest's declared permissions,
			// so a wanted permission that is not declared there never appears in the result.
			PackageInfo pack = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
			String[] strings = pack.requestedPermissions;
			requestPermissions = getRequestPermission(activity, strings,permissions);
		} catch (PackageManager.NameNotFoundException e) {
			// When the package lookup fails, null is returned, the same value as when nothing is
			// missing.
			e.printStackTrace();
		}
		return requestPermissions;
	}
	
	public static void request(Activity activity, String[] permissions) {
		// A null or empty list makes no request at all.
		if (permissions != null && permissions.length > 0) {
                    Yodo1PermissonUtils.requestPermission(activity, permissions,RESULT_CODE_PERMISSON);
		}
	}

	/**
	 * 获取请求权限中需要授权的权限
	 */
	private static String[] getRequestPermission(Context activity, String[] declaredPermissions,String[] wantedPermissions) {
		// The result keeps manifest order, not the order of wantedPermissions; for example, if the
		// manifest declares WRITE then READ external storage and both are wanted and ungranted,
		// the result is {WRITE, READ}.
		ArrayList<String> list = new ArrayList<>();
		// A null declaredPermissions, as when the manifest declares no permissions, throws here.
		for (int i = 0; i < declaredPermissions.length; i++) {
			// 将declaredPermissions[i]与数组wantedPermissions[j]循环比较
			String permission = declaredPermissions[i];
			for (int j = 0; j < wantedPermissions.length; j++) {
				if (permission.equals(wantedPermissions[j])) {
					// Only permissions that are both named in the wanted list and not yet granted
					// are collected.
					if (!Yodo1PermissonUtils.checkSelfPermission(activity, permission)) {
						list.add(permission);
						YLog.i("YPermissionUtils, getRequestPermission, add: " + permission);
					}
				}
			}
		}

		if (list.size() > 0) {
			String[] result = new String[list.size()];
			return list.toArray(result);
		} else {
			// Null rather than an empty array signals that nothing is missing.
			return null;
		}
	}
	
	/** 提示并请求尚未授权的权限 */
    public static boolean requestedPermissions(final Activity context,String[] array) {
        // 版本判断
        if (Build.VERSION.SDK_INT < 23) {
            // Runtime permissions begin at API 23; below that they are granted at install, so true
            // is returned at once.
            YLog.i("YPermissionUtils, Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT + ", 无需处理权限问题 ...");
            return true;
        }
        
        if (array == null || array.length == 0){
        	YLog.i("YPermissionUtils, 所需申请权限列表为空, 无需处理权限问题 ...");
        	return true;
        }
        
        // A true return tells the caller it may go on now; false means a dialog is showing and any
        // request waits for the user's tap.
        final String[] permissons = checkPermission(context, array);
        
        if (permissons == null || permissons.length <= 0) {
        	YLog.i("YPermissionUtils, 当前渠道登录时所需权限都已经拥有, 无需处理权限问题 ...");
            return true;
            
        } else {
        	new AlertDialog.Builder(context)
        	       .setMessage(RR.stringTo(context, "drateno_string_permisson_hint_login"))
                .setPositiveButton(RR.stringTo(context, "drateno_string_ok"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The request starts only after the positive tap; the negative button just
                        // dismisses the dialog, and no request is made.
                        YPermissionUtils.request(context, permissons);
                    }
                })
                .setNegativeButton(RR.stringTo(context, "drateno_string_exit_no"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // The back key cannot close the dialog because it is not cancelable; the
                        // search key is also consumed here, while every other key falls through
                        // unhandled.
                        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                            return true; //默认返回 false
                        }
                        return false;
                    }
                })
                .show();
        	
        	// False is returned right after show(), since the dialog does not block the caller.
        	return false;
        }
    }
}

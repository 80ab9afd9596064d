package com.drateno.sdk.kit;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

/**
 * Runtime permissions. Before Android 6 every declared permission is granted at install, so
 * there is nothing to request and no rationale to show.
 */
public class Yodo1PermissonUtils {

    /**
     * checkPermission with this process's pid and uid exists on every API level, so no version
     * check is needed here.
     */
    public static boolean checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks the user; the answer arrives in the activity's onRequestPermissionsResult. */
    public static void requestPermission(Activity activity, String[] permissions, int requestCode) {
        // Below 23 nothing is requested, and onRequestPermissionsResult is never called, so
        // callers must not wait for it.
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
        // Below 23 there is never a rationale to show.
        return false;
    }
}

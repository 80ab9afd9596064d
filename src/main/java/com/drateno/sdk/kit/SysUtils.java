package com.drateno.sdk.kit;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.util.List;

/**
 * Facts about this app and its process.
 */
public class SysUtils {

    private static final String TAG = "SysUtils ";

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * A missing package is logged and gives null; the getters below turn that into "", 0 or null.
     */
    private static PackageInfo getPackageInfo(Context context, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            YLog.e(TAG + "package not found: " + context.getPackageName());
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, 0);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, 0);
        return info == null ? 0 : info.versionCode;
    }

    /** The application label. */
    public static String getAppName(Context context) {
        // toString keeps only the characters of the label, dropping any styling.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** Name of the running process with that pid; null when it is not one of this app's. */
    public static String getProcessName(Context context, int pid) {
        // getRunningAppProcesses may return null; that case also ends in null.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    /** True while this app's main process is in the foreground. */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // With no process list, the app counts as not in the foreground.
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Matching on the package name checks only the main process. A process named
            // "<package>:remote" never counts.
            if (packageName.equals(process.processName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /** The app's signing certificate; null when the package has none. */
    public static Signature getSignature(Context context) {
        // Only the first certificate is returned, so an app signed with several gives just one.
        PackageInfo info = getPackageInfo(context, PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return null;
        }
        return info.signatures[0];
    }
}

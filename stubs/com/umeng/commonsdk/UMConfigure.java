// Stand-in for the UMeng common SDK's start-up and privacy entry (com.umeng.commonsdk.UMConfigure).
// Nothing is sent: the start-up and the player's answer to the privacy policy are kept in memory
// and logged with android.util.Log.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    private static final String TAG = "[UMConfigure] ";

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean policyGranted = false;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        Log.i(TAG, "init: app key " + appkey + ", channel " + channel + ", device type " + deviceType);
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        policyGranted = granted;
        Log.i(TAG, "submitPolicyGrantResult: " + granted);
    }

    /** The player's last answer to the privacy policy; false until one is submitted. */
    public static boolean isPolicyGranted() {
        return policyGranted;
    }
}

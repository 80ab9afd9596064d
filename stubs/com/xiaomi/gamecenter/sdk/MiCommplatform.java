// Stand-in for the Xiaomi game center SDK entry point (com.xiaomi.gamecenter.sdk.MiCommplatform):
// sign-in, role data, billing and the exit dialog. Sign-in answers with the device's one Xiaomi account
// (its uid made up at the first login) and a new session each time, or "cancelled" when a test switches it with setLoginCancelled(true); billing answers
// "not paid" unless a test switches it with setPayAnswersPaid(true);
// exit answers the exit code 10001. Every answer reaches its listener on the main thread.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Random;
import java.util.UUID;

public class MiCommplatform {

    private static final String TAG = "[MiCommplatform] ";

    private static final String SDK_VERSION = "standin-1.0";

    /** Login and pay codes of this stand-in: 0 = done, -12 = login cancelled, -18003 = pay failed, 10001 = exit confirmed. */
    private static final int CODE_SUCCESS = 0;
    private static final int CODE_LOGIN_CANCEL = -12;
    private static final int CODE_PAY_FAILURE = -18003;
    private static final int CODE_EXIT = 10001;

    private static MiCommplatform instance;

    private static boolean payAnswersPaid = false;

    private static boolean loginCancelled = false;

    private final Random random = new Random();

    private MiAccountInfo accountInfo;
    private RoleData lastRoleData;

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    /** Test switch: true makes miUniPay answer paid (0), false (the default) not paid. */
    public static void setPayAnswersPaid(boolean paid) {
        payAnswersPaid = paid;
    }

    /** Test switch: true makes miLogin answer that the player closed the sign-in (-12), false (the default) signed in. */
    public static void setLoginCancelled(boolean cancelled) {
        loginCancelled = cancelled;
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        if (loginCancelled) {
            Log.d(TAG, "miLogin: cancelled by the player");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.finishLoginProcess(CODE_LOGIN_CANCEL, null);
                }
            });
            return;
        }
        final MiAccountInfo info = new MiAccountInfo(accountInfo != null ? accountInfo.getUid()
                : String.valueOf(1000000000L + random.nextInt(Integer.MAX_VALUE)), UUID.randomUUID().toString());
        accountInfo = info;
        Log.d(TAG, "miLogin: signed in " + info);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(CODE_SUCCESS, info);
            }
        });
    }

    public MiAccountInfo getMiAccountInfo() {
        return accountInfo;
    }

    public void submitRoleData(Activity activity, RoleData roleData) {
        lastRoleData = roleData;
        Log.d(TAG, "submitRoleData: " + roleData);
    }

    /** The role data of the last submitRoleData call, or null when none was submitted. */
    public RoleData getLastRoleData() {
        return lastRoleData;
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        final int code = payAnswersPaid ? CODE_SUCCESS : CODE_PAY_FAILURE;
        Log.d(TAG, "miUniPay: " + buyInfo + " -> " + code);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(code);
            }
        });
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        Log.d(TAG, "miAppExit: exit confirmed");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onExit(CODE_EXIT);
            }
        });
    }
}

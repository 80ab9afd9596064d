package com.drateno;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.drateno.android.sdk.unity.UnityYodo1SDK;
import com.drateno.android.sdk.unity.UnityYodo1Utils;
import com.drateno.android.sdk.unity.local.UnityYodo1AnalyticsLocal;
import com.drateno.plugin.u3d.Yodo1UnityActivity;
import com.drateno.standin.BackendStandIn;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * The start command, mvn -q test -Dtest=GameStart: the game starts as Android starts it, under
 * Robolectric, against the backend stand-in. The Application's set-up, the LAUNCHER activity, each
 * activity the last one starts up to the Unity activity, then the Unity script's part.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    private static final String APP_KEY = "demo_appkey";

    @Test
    public void start() throws Exception {
        // The backend is started first so it is up before any activity of the game runs.
        BackendStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== Application " + app.getClass().getName() + " is set up");

        // This is the manifest's LAUNCHER activity, where the chain below begins.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // Each pass starts the activity the previous one started. The chain ends when an activity
        // starts nothing further.
        while (next != null) {
            System.out.println("== start " + next.getComponent().getClassName());
            // setup drives the activity through create, start, resume and visible, as a real
            // launch would.
            activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
            // getLatestDialog is the last dialog of the whole run, so isShowing skips one an
            // earlier activity already dismissed.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                allowPermissions(app, activity, (AlertDialog) dialog);
            }
            // the splash shows its logos on a timer thread, then posts the start of the main class
            final Activity current = activity;
            // The Unity activity ends the chain. Any other activity gets up to 15 s to start its
            // successor.
            waitFor(15000, () -> current instanceof Yodo1UnityActivity || shadowOf(current).peekNextStartedActivity() != null);
            // This consumes the started intent. It is null when nothing was started within the
            // wait, which ends the loop.
            next = shadowOf(activity).getNextStartedActivity();
        }
        // The chain ended before reaching the Unity activity.
        if (!(activity instanceof Yodo1UnityActivity)) {
            throw new AssertionError("the launch stopped at " + activity.getClass().getName());
        }
        System.out.println("== the game runs in " + activity.getClass().getName());

        System.out.println("== Unity: UnityYodo1SDK.initSDK(\"" + APP_KEY + "\")");
        UnityYodo1SDK.initSDK(APP_KEY);
        // The online config arrives asynchronously; a value for this key shows it has come. The
        // wait returns silently on timeout.
        waitFor(10000, () -> !UnityYodo1AnalyticsLocal.getStringParams("Platform_VideoAd", "").isEmpty());
        System.out.println("== Unity: UnityYodo1AnalyticsLocal.getStringParams(\"Platform_VideoAd\", \"\") = "
                + UnityYodo1AnalyticsLocal.getStringParams("Platform_VideoAd", ""));
        System.out.println("== Unity: UnityYodo1Utils.queryUserAgreementHasUpdate(\"Yodo1SDK\", \"Yodo1U3dSDKCallBack\")");
        UnityYodo1Utils.queryUserAgreementHasUpdate("Yodo1SDK", "Yodo1U3dSDKCallBack");
        // The answer to the query reaches the script as a UnitySendMessage, recorded by
        // UnityPlayer.
        waitFor(10000, () -> !UnityPlayer.getSentMessages().isEmpty());
        System.out.println("== " + UnityPlayer.getSentMessages().size() + " UnitySendMessage line(s); end");
    }

    /** The permission gate's notice is up: the user taps OK, then allows all in the system's dialog. */
    private static void allowPermissions(Application app, Activity gate, AlertDialog notice) {
        System.out.println("== " + gate.getClass().getSimpleName() + " shows its screen and: " + shadowOf(notice).getMessage());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This runs the work the OK click posted, which issues the permission request.
        ShadowLooper.idleMainLooper();
        // the system's permission dialog, an activity of its own
        Intent dialog = shadowOf(gate).getNextStartedActivity();
        ShadowActivity.PermissionsRequest request = shadowOf(gate).getLastRequestedPermission();
        System.out.println("== " + dialog.getAction() + " " + String.join(", ", request.requestedPermissions) + ": the user allows");
        // Granting in the app makes later permission checks pass; the result is then delivered as
        // the system would.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // Robolectric does not call this back by itself.
        gate.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /**
     * This polls every 50 ms and runs the main looper each time, because background work posts its
     * results there. It never fails on timeout.
     */
    private static void waitFor(long millis, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}

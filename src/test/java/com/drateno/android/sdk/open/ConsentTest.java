package com.drateno.android.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.drateno.android.sdk.helper.Yodo1UIHelper;
import com.drateno.android.sdk.unity.UnityYodo1Utils;
import com.drateno.plugin.u3d.Yodo1UnityActivity;
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.Yodo1SharedPreferences;
import com.drateno.standin.BackendStandIn;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Age consent and the user agreement, with the license info from the backend stand-in (versions 1.1). */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    private Yodo1UnityActivity activity;

    @Before
    public void setUp() {
        BackendStandIn.start();
        activity = Robolectric.buildActivity(Yodo1UnityActivity.class).setup().get();
        // Cleared so unityResult reads only this test's messages.
        UnityPlayer.getSentMessages().clear();
    }

    /**
     * Fails as soon as 10 s have passed, and idles only after each sleep; GameServicesTest imports
     * it.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private JSONObject unityResult() throws Exception {
        waitFor(() -> !UnityPlayer.getSentMessages().isEmpty());
        // Removes the message it returns, so a second call waits for the next one.
        return new JSONObject(UnityPlayer.getSentMessages().remove(0)[2]);
    }

    @Test
    public void firstTimeTheAgeDialogAsksAndUnityHearsTheAgeAndThatItIsAChild() throws Exception {
        UnityYodo1Utils.showUserPrivateInfoUI("Consent", "OnConsent", "test_appkey");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View bar = dialog.findViewById(RR.id(activity, "drateno_dialog_uc_seekbar"));
        long t = SystemClock.uptimeMillis();
        // A touch at a tenth of the bar's width; the test then expects an age from 1 to 16
        // reported as a child.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 10f, 5, 0));
        dialog.findViewById(RR.id(activity, "drateno_dialog_uc_confrim")).performClick();

        JSONObject result = unityResult();
        assertEquals(8001, result.getInt("resulType"));
        int age = result.getInt("age");
        assertTrue(age > 0 && age <= 16);
        assertTrue(result.getBoolean("isChild"));
        // Confirming stores the chosen age and the terms version from the license info.
        assertEquals(String.valueOf(age), Yodo1SharedPreferences.getString(activity, Yodo1UIHelper.USERCONTENT_AGE));
        assertEquals("1.1", Yodo1SharedPreferences.getString(activity, Yodo1UIHelper.TERMSAGREEMENT));
        assertTrue(BackendStandIn.lastBody("/config/userLicense/getInfo").contains("test_appkey"));
    }

    @Test
    public void theAgreementDialogComesOnlyWhenAVersionChanged() throws Exception {
        // With an age and both versions stored at 1.1, no dialog shows and the callback gets the
        // stored age.
        Yodo1SharedPreferences.put(activity, Yodo1UIHelper.USERCONTENT_AGE, "30");
        Yodo1SharedPreferences.put(activity, Yodo1UIHelper.TERMSAGREEMENT, "1.1");
        Yodo1SharedPreferences.put(activity, Yodo1UIHelper.PLOICYAGREEMENT, "1.1");
        List<Object> results = new ArrayList<>();
        Yodo1Game.showUserPrivateInfoUI(activity, "test_appkey", (age, isChild, accept) -> results.add(age));
        waitFor(() -> results.size() == 1);
        assertNull(ShadowDialog.getLatestDialog());

        // Lowering only the policy version brings the agreement dialog back; confirming stores 1.1
        // again.
        Yodo1SharedPreferences.put(activity, Yodo1UIHelper.PLOICYAGREEMENT, "1.0");
        Yodo1Game.showUserPrivateInfoUI(activity, "test_appkey", (age, isChild, accept) -> results.add(isChild));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(RR.id(activity, "drateno_dialog_agree_confrim")).performClick();

        // The first call recorded the age, 30, the second isChild, false.
        assertEquals(List.of(30, false), results);
        assertEquals("1.1", Yodo1SharedPreferences.getString(activity, Yodo1UIHelper.PLOICYAGREEMENT));
    }

    @Test
    public void aLicenseReplyWithoutDataOrLicenseListStillAsksTheAge() throws Exception {
        for (String game : new String[]{"no_license_game", "no_list_game"}) {
            // Reset so the previous round's dialog cannot satisfy the wait.
            ShadowDialog.reset();
            Yodo1Game.showUserPrivateInfoUI(activity, game, (age, isChild, accept) -> { });
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            assertTrue(ShadowDialog.getLatestDialog().findViewById(RR.id(activity, "drateno_dialog_uc_seekbar")) != null);
            assertTrue(BackendStandIn.lastBody("/config/userLicense/getInfo").contains(game));
        }
    }

    @Test
    public void unityQueryOfTheAgreementSaysUpdatedOnlyUntilTheVersionsAreKept() throws Exception {
        // The first query must report is_update true and the second false, so the first query
        // keeps the versions.
        Yodo1Game.initSDK(activity, "test_appkey");
        UnityYodo1Utils.queryUserAgreementHasUpdate("Consent", "OnAgreement");
        JSONObject first = unityResult();
        assertEquals(8002, first.getInt("resulType"));
        assertTrue(first.getJSONObject("data").getBoolean("is_update"));
        assertEquals(16, first.getJSONObject("data").getInt("child_age_limit"));
        assertEquals("https://policy.example/privacy.html", first.getJSONObject("data").getString("url_privacy"));

        UnityYodo1Utils.queryUserAgreementHasUpdate("Consent", "OnAgreement");
        assertEquals(false, unityResult().getJSONObject("data").getBoolean("is_update"));
    }
}

package com.drateno.android.sdk.open;

import static com.drateno.android.sdk.open.ConsentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.drateno.android.sdk.Yodo1Application;
import com.drateno.android.sdk.unity.UnityYodo1Utils;
import com.drateno.android.sdk.view.Yodo1WebActivity;
import com.drateno.plugin.u3d.Yodo1UnityActivity;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.adapter.function.UIAdapterBase;
import com.drateno.sdk.kit.RR;
import com.drateno.standin.BackendStandIn;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Web page, exit, activation code and the game utilities, called as a game calls them. */
@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {

    /**
     * Kept so a test can take the activity through pause, stop and destroy.
     */
    private ActivityController<Yodo1UnityActivity> controller;
    private Yodo1UnityActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(Yodo1UnityActivity.class).setup();
        activity = controller.get();
        // Cleared so unityMessage reads only this test's messages.
        UnityPlayer.getSentMessages().clear();
    }

    private String unityMessage() throws Exception {
        waitFor(() -> !UnityPlayer.getSentMessages().isEmpty());
        // Removes the message it returns, so a second call waits for the next one.
        return UnityPlayer.getSentMessages().remove(0)[2];
    }

    @Test
    public void webPageLoadsTheUrlInDialogStyleAndBackAndCloseWork() {
        // isDialog is passed as the string "true", hideActionBar as a boolean; both must take
        // effect.
        Yodo1GameUtils.openWebPage("https://policy.example/terms.html", "{\"isDialog\":\"true\",\"hideActionBar\":true}");
        // Robolectric records the started intent without launching it, so the web activity is
        // built from it here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Yodo1WebActivity page = Robolectric.buildActivity(Yodo1WebActivity.class, intent).setup().get();

        WebView web = page.findViewById(RR.id(page, "drateno_webpage_web"));
        assertEquals("https://policy.example/terms.html", shadowOf(web).getLastLoadedUrl());
        int width = page.getWindowManager().getDefaultDisplay().getWidth();
        // In dialog style the web view is the width less a seventh in integer division, e.g. 1080
        // gives 1080 - 154 = 926.
        assertEquals(width - width / 7, web.getLayoutParams().width);
        assertEquals(View.GONE, page.findViewById(RR.id(page, "drateno_webpage_actionbar")).getVisibility());

        // Made able to go back, so the back button must call goBack exactly once.
        shadowOf(web).setCanGoBack(true);
        page.findViewById(RR.id(page, "drateno_webpage_back")).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        page.findViewById(RR.id(page, "drateno_webpage_finish")).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void unityExitGoesThroughTheXiaomiExitAndGetsCode1() throws Exception {
        UnityYodo1Utils.exit("Game", "OnExit");
        // The reply reaches Unity through the Xiaomi adapter's exit with code 1.
        assertEquals(1, new JSONObject(unityMessage()).getInt("code"));
    }

    @Test
    public void dratenoChannelExitAsksAndConfirmGives1AndDeclineGives2() {
        List<Integer> codes = new ArrayList<>();
        // Confirm first, then decline, so the codes must be 1 and then 2 in that order.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            ChannelAdapterFactory.getInstance().getChannelAdapter("Drateno").getUIAdapter()
                    .exit(activity, (code, error, msg) -> codes.add(code));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(RR.stringTo(activity, "drateno_string_exit_title"), shadowOf(dialog).getTitle().toString());
            dialog.getButton(button).performClick();
            // Idled so whatever the click posts has run before isShowing is checked.
            ShadowLooper.idleMainLooper();
            assertFalse(dialog.isShowing());
        }
        assertEquals(List.of(1, 2), codes);
    }

    @Test
    public void exitConfirmedOnTheChannelGivesOneAnswerWhenACmccAdapterIsThere() {
        // The factory map is shared across tests; the CMCC entry is removed in finally.
        Map<String, ChannelAdapterBase> adapters = ChannelAdapterFactory.getInstance().getAllChannelAdapter();
        List<Integer> codes = new ArrayList<>();
        try {
            // a CMCC adapter with the default exit dialog: the user declines there
            adapters.put("CMCC", new ChannelAdapterBase() {
                public String getChannelCode() { return "CMCC"; }
            });
            Yodo1Game.exit(activity, (code, error, msg) -> codes.add(code));
            ShadowLooper.idleMainLooper();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Looper time is advanced a second so delayed answers arrive; exactly one answer, 2
            // from the decline, must come.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(List.of(2), codes);

            // a CMCC adapter without a UI adapter: the channel's confirmed exit is the answer
            adapters.put("CMCC", new ChannelAdapterBase() {
                public String getChannelCode() { return "CMCC"; }
                // A null UI adapter leaves the channel's confirmed exit as the answer, 1, after
                // the first run's 2.
                public UIAdapterBase getUIAdapter() { return null; }
            });
            Yodo1Game.exit(activity, (code, error, msg) -> codes.add(code));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(List.of(2, 1), codes);
        } finally {
            adapters.remove("CMCC");
        }
    }

    @Test
    public void everyActivationCodeIsRefusedWithTheServersCodeAndMessage() throws Exception {
        BackendStandIn.start();
        Yodo1Game.initSDK(activity, "test_appkey");
        List<Object> result = new ArrayList<>();
        // Every code is refused, so the exact value does not matter.
        Yodo1Verify.verifyActivationcode("GIFT2024", (code, errorCode, msg, reward, des) -> {
            result.add(code);
            result.add(errorCode);
            result.add(msg);
        });
        waitFor(() -> !result.isEmpty());
        // Java gets Failed with the server's code and message.
        assertEquals(List.of(Yodo1ResultCallback.ResultCode.Failed, 1301, "activation code not valid"), result);
        assertTrue(BackendStandIn.lastBody("/activation/verify").contains("activation_code=GIFT2024"));

        UnityYodo1Utils.verifyActivationcode("GIFT2024", "Game", "OnCode");
        JSONObject unity = new JSONObject(unityMessage());
        assertEquals(7001, unity.getInt("resulType"));
        // Unity's reply carries code 0 and the server's message as errorMsg.
        assertEquals(0, unity.getInt("code"));
        assertEquals("activation code not valid", unity.getString("errorMsg"));
    }

    @Test
    public void gameUtilitiesGiveDeviceConfigAndRuntimeValues() throws Exception {
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Set in lower case; getCountryCode must report "CN".
        shadowOf(telephony).setSimCountryIso("cn");
        shadowOf(telephony).setSimOperator("46001");
        Bundle meta = new Bundle();
        meta.putString("GAME_CHANNEL", "store-7");
        // Written into the package info the package manager serves, where getMetaValueForKey reads
        // it.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = meta;

        String deviceId = UnityYodo1Utils.getDeviceId();
        assertFalse(deviceId.isEmpty());
        assertEquals(deviceId, Yodo1GameUtils.getDeviceId(activity));
        assertEquals("CN", UnityYodo1Utils.getCountryCode());
        assertEquals("1.0", UnityYodo1Utils.getVersion());
        assertEquals("XIAOMI", UnityYodo1Utils.getConfigParameter("CHANNEL_CODE"));
        // A missing key comes back as the string "null", not as null.
        assertEquals("null", UnityYodo1Utils.getConfigParameter("no_such_key"));
        assertEquals("store-7", UnityYodo1Utils.getMetaValueForKey("GAME_CHANNEL"));
        assertEquals("2", UnityYodo1Utils.getSIM());
        assertTrue(UnityYodo1Utils.IsChineseMainland("")); // the Xiaomi channel, not the overseas GooglePlay

        UnityYodo1Utils.saveToNativeRuntime("level", "{\"n\":3}");
        assertEquals("{\"n\":3}", UnityYodo1Utils.getNativeRuntime("level"));
        // After destroy the runtime value must be gone.
        controller.pause().stop().destroy();
        assertNull(UnityYodo1Utils.getNativeRuntime("level"));
    }

    @Test
    public void unityAlertReportsTheButtonPressed() throws Exception {
        UnityYodo1Utils.showAlert("Rate us", "Do you like the game?", "Yes", "No", "Later", "Game", "OnAlert");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertEquals("2", unityMessage());
    }

    @Test
    public void debugModeSwitchesTheDebugLog() {
        Yodo1Setting setting = new Yodo1Setting();
        setting.setDebugMode(true);
        // Called once with debug on and once off; exactly one debug line must appear, so the
        // switch takes effect at once.
        Yodo1Game.hasMoreGame();
        setting.setDebugMode(false);
        Yodo1Game.hasMoreGame();

        int debugLines = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Drateno")) {
            if (item.type == Log.DEBUG && item.msg.contains("hasMoreGame method is called")) {
                debugLines++;
            }
        }
        assertEquals(1, debugLines);
    }

    @Test
    public void theChosenLanguageIsAppliedNowAndAgainOnTheNextStart() {
        UnityYodo1Utils.setLocalLanguage("zh-hant");
        UnityYodo1Utils.setLocalLanguage("zh"); // Traditional to Simplified: the same language part
        assertEquals(Locale.SIMPLIFIED_CHINESE, activity.getResources().getConfiguration().getLocales().get(0));

        // the next start: a new application attached to a base context in the device's language
        Configuration english = new Configuration();
        english.setLocale(Locale.ENGLISH);
        Context base = activity.getApplicationContext().createConfigurationContext(english);
        assertEquals("en", base.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The subclass reaches the protected attachBaseContext; start returns the instance so
        // building and attaching is one expression.
        Yodo1Application next = new Yodo1Application() {
            Yodo1Application start() {
                attachBaseContext(base);
                return this;
            }
        }.start();
        // The saved language must win over the base context's English.
        assertEquals(Locale.SIMPLIFIED_CHINESE, next.getResources().getConfiguration().getLocales().get(0));
    }
}

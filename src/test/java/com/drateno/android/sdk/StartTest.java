package com.drateno.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.drateno.android.sdk.unity.UnityYodo1SDK;
import com.drateno.android.sdk.utils.YOnlineConfigUtils;
import com.drateno.android.sdk.view.Yodo1PermissionActivity;
import com.drateno.android.sdk.view.Yodo1SplashActivity;
import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.drateno.plugin.u3d.Yodo1UnityActivity;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.kit.RR;
import com.drateno.standin.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** The game's start: the Application's set-up, the launch chain, the Unity script's initSDK. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationSetUpRegistersTheConfiguredChannelAdapters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field instance = ChannelAdapterFactory.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Cleared so the adapters counted below are only those this onCreate registers, not ones
        // left by earlier set-ups.
        instance.set(null, null);

        // Called by hand a second time, after the factory was cleared.
        app.onCreate();

        assertTrue(app instanceof Yodo1Application);
        // Two adapters: XIAOMI and Drateno.
        assertEquals(2, ChannelAdapterFactory.getInstance().getAllChannelAdapter().size());
        assertEquals("XIAOMI", ChannelAdapterFactory.getInstance().getChannelAdapter("XIAOMI").getChannelCode());
        assertEquals("Drateno", ChannelAdapterFactory.getInstance().getChannelAdapter("Drateno").getChannelCode());
    }

    @Test
    public void gateShowsItsScreenWhileAPermissionIsMissingAndForwardsOnceGranted() {
        Yodo1PermissionActivity gate = Robolectric.buildActivity(Yodo1PermissionActivity.class).setup().get();
        String[] missing = {"android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"};
        // Only the first two are granted to the app, matching the result array below. The third
        // stays denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(missing[0], missing[1]);
        gate.onRequestPermissionsResult(Yodo1PermissionActivity.REQUEST_CODE, missing,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        // With one permission denied, the go-to-settings view shows and nothing is started.
        assertEquals(View.VISIBLE, gate.findViewById(RR.id(gate, "drateno_permission_gosetting")).getVisibility());
        assertNull(shadowOf(gate).getNextStartedActivity());

        // Now both the app's grants and the result array say every permission is granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(missing[2]);
        gate.onRequestPermissionsResult(Yodo1PermissionActivity.REQUEST_CODE, missing,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertEquals(Yodo1SplashActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void splashStartsTheMainClassOfTheConfig() throws Exception {
        // a fresh process: the splash has not run yet
        Yodo1Builder.getInstance().splashIsLaunch = false;
        Yodo1SplashActivity splash = Robolectric.buildActivity(Yodo1SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(Yodo1UnityActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashRecreatedWhileShowingStillStartsTheMainClass() throws Exception {
        // Reset because a splash that ran earlier in this process would have set the flag.
        Yodo1Builder.getInstance().splashIsLaunch = false;
        ActivityController<Yodo1SplashActivity> controller = Robolectric.buildActivity(Yodo1SplashActivity.class).create();
        controller.recreate(); // e.g. the device turned before the logo's time is up
        Yodo1SplashActivity splash = controller.get();
        // Checked on the recreated activity, since the first instance is gone.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        assertEquals(Yodo1UnityActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void initSdkFetchesTheOnlineConfigFromTheBackend() throws Exception {
        BackendStandIn.start();
        // Cleared so the value read below can only come from this init's fetch.
        Yodo1OnlineConfig.getInstance().onDestroy();
        Robolectric.buildActivity(Yodo1UnityActivity.class).setup();

        UnityYodo1SDK.initSDK("start_appkey");
        // Both conditions: the request carried this key, and the answer has been stored.
        waitFor(() -> String.valueOf(BackendStandIn.lastBody("/config/onlineConfig/getInfo")).contains("\"game_appkey\":\"start_appkey\"")
                && !YOnlineConfigUtils.getYodo1OnlineConfigParams("Platform_VideoAd").isEmpty());

        assertTrue(YOnlineConfigUtils.getYodo1OnlineConfigParams("Platform_VideoAd").contains("\"ad_mi_video_id\":\"d4e5f6\""));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}

package com.drateno.android.sdk.view.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.open.AccountJobsTest;
import com.drateno.android.sdk.open.Yodo1UserCenter;
import com.drateno.android.sdk.unity.UnityYodo1UserAccount;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.kit.RR;
import com.drateno.standin.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The Drateno channel's own account screens, opened as its account adapter opens them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Each callback the game receives, as text like "login Drateno Success 0", collected by the
     * game AccountJobsTest.startGame starts.
     */
    private final List<String> events = new ArrayList<>();
    private Activity game;
    private ActivityController<Yodo1AccountActivity> controller;
    private Yodo1AccountActivity screen;

    @Before
    public void setUp() {
        // Each test starts from a running game with the account screen opened the way the channel
        // adapter opens it.
        game = AccountJobsTest.startGame(events);
        openScreen();
    }

    @Test
    public void wrongPasswordShowsTheServersAccountAnswer() throws Exception {
        type("drateno_login_et_username", AccountJobsTest.newPhone());
        type("drateno_login_et_password", "wrong-password");
        click("drateno_account_login_btn");
        // The server answers off the main thread, so waitFor polls until a toast shows up.
        AccountJobsTest.waitFor(() -> ShadowToast.getLatestToast() != null);

        // The toast must be the account-specific failure text, not the generic one. The game hears
        // nothing and the screen stays open.
        assertEquals(RR.stringTo(screen, "drateno_string_account_msg_login_failed_account"), ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void guestLoginLogsTheGameIn() throws Exception {
        click("drateno_account_guestlogin_btn");
        AccountJobsTest.waitFor(() -> events.size() == 1);

        assertEquals("[login Drateno Success 0]", events.toString());
        assertTrue(Yodo1UserCenter.isLogin());
        // A successful guest login closes the account screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void registerByPhoneThenRealNameLogsTheGameIn() throws Exception {
        String phone = AccountJobsTest.newPhone();
        click("drateno_account_regist_entry_btn");
        type("drateno_regist_et_username", phone);
        type("drateno_regist_et_password", "secret1");
        click("drateno_account_regist_btn_sendcode");
        AccountJobsTest.waitFor(() -> BackendStandIn.verificationCode(phone) != null);
        type("drateno_account_regist_et_code", BackendStandIn.verificationCode(phone));
        click("drateno_account_regist_btn_reg");
        AccountJobsTest.waitFor(() -> events.size() == 1);
        assertEquals("[regist Success 0]", events.toString());
        // The typed password must never be kept in the SDK preferences.
        assertFalse(preferences().containsValue("secret1"));

        // the real-name page: an ID number with a wrong check digit is refused before the server is asked
        String id = idNumber("11010519900307701");
        String sentBefore = BackendStandIn.lastBody("/uc/user/realName");
        type("drateno_layout_verified_username", "张三");
        // Changing the last digit from 1 to 2 raises the sum by its weight of 2, to 228, which
        // needs check character 4. Keeping 6 leaves only the check digit wrong.
        type("drateno_layout_verified_idcard", "11010519900307702" + id.charAt(17));
        click("drateno_layout_verified_confrim");
        assertEquals(RR.stringTo(screen, "drateno_string_account_verified_idcard_error"),
                ((TextView) screen.findViewById(RR.id(screen, "drateno_layout_verified_errortxt"))).getText().toString());
        // The last realName body is unchanged, which shows the screen refused the number without
        // asking the server.
        assertEquals(sentBefore, BackendStandIn.lastBody("/uc/user/realName"));

        type("drateno_layout_verified_idcard", id);
        click("drateno_layout_verified_confrim");
        AccountJobsTest.waitFor(() -> events.size() == 2);
        // Registering reports regist first. The login only reaches the game after the real-name
        // step succeeds.
        assertEquals("login Drateno Success 0", events.get(1));
        assertTrue(BackendStandIn.lastBody("/uc/user/realName").contains(id));
        assertTrue(Yodo1UserCenter.isLogin());
    }

    @Test
    public void registerAnswersAWrongCodeAndAPhoneAlreadyRegistered() throws Exception {
        String known = AccountJobsTest.newPhone();
        AccountJobsTest.register(known, "secret1");
        click("drateno_account_regist_entry_btn");
        type("drateno_regist_et_username", AccountJobsTest.newPhone());
        type("drateno_regist_et_password", "secret1");
        type("drateno_account_regist_et_code", "000000"); // no code was sent to this phone
        click("drateno_account_regist_btn_reg");
        AccountJobsTest.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(RR.stringTo(screen, "drateno_string_account_msg_code"), ShadowToast.getTextOfLatestToast());

        // Cleared so the wait below ends on a new toast and not on the wrong-code one still
        // showing.
        ShadowToast.reset();
        // Only the phone changes, to one already registered. The password and the unsent code
        // typed before stay in place.
        type("drateno_regist_et_username", known);
        click("drateno_account_regist_btn_reg");
        AccountJobsTest.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(RR.stringTo(screen, "drateno_string_account_msg_reg_failed_repeat"), ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
    }

    @Test
    public void getBackPasswordThenLoginWithTheNewOne() throws Exception {
        String phone = fillReset();
        click("drateno_account_getback_btn_modify");
        AccountJobsTest.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(RR.stringTo(screen, "drateno_string_account_msg_modify_suc"), ShadowToast.getTextOfLatestToast());

        // back on the login page, filled with the new password
        ShadowToast.reset();
        // The login page is left filled with the phone and the new password, so a click alone logs
        // in.
        click("drateno_account_login_btn");
        AccountJobsTest.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(RR.stringTo(screen, "drateno_string_account_msg_login_suc"), ShadowToast.getTextOfLatestToast());
        // The login request must carry the new password, while the preferences still must not hold
        // it.
        assertTrue(BackendStandIn.lastBody("/uc/user/login").contains("secret2"));
        assertFalse(preferences().containsValue("secret2"));
    }

    @Test
    public void theScreenMadeAnewBeforeTheResetIsAnsweredStillLogsIn() throws Exception {
        String phone = fillReset();
        screen.findViewById(RR.id(screen, "drateno_account_getback_btn_modify")).performClick();
        controller.recreate(); // a configuration change while the server works
        // recreate makes a new activity instance. Keeping the old reference would leave the test
        // driving a destroyed screen.
        screen = controller.get();
        // String.valueOf turns a null body, before any update request, into "null" so contains
        // cannot throw inside the wait.
        AccountJobsTest.waitFor(() -> String.valueOf(BackendStandIn.lastBody("/uc/user/updatePwd")).contains(phone));

        ShadowToast.reset();
        type("drateno_login_et_username", phone);
        type("drateno_login_et_password", "secret2");
        click("drateno_account_login_btn");
        AccountJobsTest.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(RR.stringTo(screen, "drateno_string_account_msg_login_suc"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guestConvertBindsAPhoneToTheGuest() throws Exception {
        click("drateno_account_guestlogin_btn");
        AccountJobsTest.waitFor(() -> events.size() == 1);
        // The guest login closed the first screen, so the convert page needs a fresh one.
        openScreen();
        String phone = AccountJobsTest.newPhone();
        click("drateno_account_guestconvert_btn");
        type("drateno_convert_et_username", phone);
        type("drateno_convert_et_password", "secret1");
        click("drateno_convert_regist_btn_sendcode");
        AccountJobsTest.waitFor(() -> BackendStandIn.verificationCode(phone) != null);
        type("drateno_convert_regist_et_code", BackendStandIn.verificationCode(phone));
        click("drateno_convert_regist_btn_reg");
        AccountJobsTest.waitFor(() -> events.size() == 2);

        // Converting a guest reports regist to the game and no second login.
        assertEquals("[login Drateno Success 0, regist Success 0]", events.toString());
        assertEquals(RR.stringTo(screen, "drateno_string_account_msg_convert_suc"), ShadowToast.getTextOfLatestToast());
        assertFalse(preferences().containsValue("secret1"));
    }

    @Test
    public void switchingFromTheGuestToTheDratenoChannelOpensOneScreenAndTellsTheGameOnce() throws Exception {
        click("drateno_account_guestlogin_btn");
        AccountJobsTest.waitFor(() -> events.size() == 1);
        Field channel = Yodo1Builder.class.getDeclaredField("channelCode");
        channel.setAccessible(true);
        // The configured channel is kept so the finally block can restore it for the other tests.
        Object configured = channel.get(Yodo1Builder.getInstance());
        channel.set(Yodo1Builder.getInstance(), "Drateno"); // a game set up for the Drateno channel
        Field bridge = UnityYodo1UserAccount.class.getDeclaredField("activity");
        bridge.setAccessible(true);
        bridge.set(null, game); // the Unity bridge keeps the activity it was made with, another test's
        try {
            UnityYodo1UserAccount.changeAccount(0, "", "Game", "OnAccount");
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            List<Intent> screens = new ArrayList<>();
            // Every started activity is drained. Switching logs out and logs in, yet exactly one
            // account screen may open.
            for (Intent next; (next = shadowOf(game).getNextStartedActivity()) != null; ) {
                screens.add(next);
            }
            assertEquals(1, screens.size());
            screen = Robolectric.buildActivity(Yodo1AccountActivity.class, screens.get(0)).setup().get();
            ShadowLooper.idleMainLooper();
            click("drateno_account_guestlogin_btn");
            AccountJobsTest.waitFor(() -> events.size() == 3);
            // Another second of idling lets any late duplicate callback show up in the events
            // before they are checked.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        } finally {
            channel.set(Yodo1Builder.getInstance(), configured);
        }
        // The game hears the old login, then one logout and one login. Nothing is repeated.
        assertEquals("[login Drateno Success 0, logout Success 0, login Drateno Success 0]", events.toString());
    }

    /** Registers a phone with the password secret1 and fills the get-back page with its code and the new password secret2. */
    private String fillReset() throws Exception {
        String phone = AccountJobsTest.newPhone();
        AccountJobsTest.register(phone, "secret1");
        click("drateno_account_getback_btn");
        type("drateno_getback_et_username", phone);
        type("drateno_getback_et_password", "secret2");
        click("drateno_account_getback_btn_sendcode");
        AccountJobsTest.waitFor(() -> BackendStandIn.verificationCode(phone) != null);
        type("drateno_account_getback_et_code", BackendStandIn.verificationCode(phone));
        return phone;
    }

    /** As AccountAdapterDrateno does on the Drateno channel's login: the screen opens a second after the call. */
    private void openScreen() {
        // The adapter posts the screen's start a second after the call, so idling for one second
        // runs it.
        ChannelAdapterFactory.getInstance().getChannelAdapter("Drateno").getAccountAdapter().login(game, false, "", null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The screen is built from the very intent the game started, so it gets the same extras as
        // on a device.
        controller = Robolectric.buildActivity(Yodo1AccountActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        screen = controller.get();
        // Lets work posted during setup, such as showing the first page, run before the test
        // clicks.
        ShadowLooper.idleMainLooper();
    }

    /** What the SDK keeps in its preferences file. */
    private Map<String, ?> preferences() {
        // The SDK's preferences file, read to check which values it keeps.
        return screen.getSharedPreferences("drateno_sdk_preferences", Context.MODE_PRIVATE).getAll();
    }

    private void type(String id, String text) {
        ((EditText) screen.findViewById(RR.id(screen, id))).setText(text);
    }

    private void click(String id) {
        View view = screen.findViewById(RR.id(screen, id));
        // performClick fires even on a hidden view, so visibility is checked to be sure the page
        // the user sees holds the button.
        assertEquals(id, View.VISIBLE, view.getVisibility());
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A resident ID number: 17 digits and their ISO 7064 MOD 11-2 check character. */
    private static String idNumber(String digits) {
        // Worked example for 11010519491231002: the weighted sum is 167 and 167 % 11 = 2, which
        // picks X.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (digits.charAt(i) - '0') * weights[i];
        }
        // The index is the sum modulo 11, from 0 to 10, into the 11 check characters.
        return digits + "10X98765432".charAt(sum % 11);
    }
}

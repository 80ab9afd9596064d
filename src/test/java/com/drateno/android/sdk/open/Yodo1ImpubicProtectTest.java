package com.drateno.android.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drateno.android.sdk.entity.Yodo1ImpubicProtectConfig;
import com.drateno.android.sdk.helper.Yodo1AccountHelper;
import com.drateno.android.sdk.helper.Yodo1ImpubicProtectHelper;
import com.drateno.android.sdk.helper.Yodo1ImpubicProtectHelper.Indentify;
import com.drateno.android.sdk.unity.UnityYodo1ImpubicProtect;
import com.drateno.android.sdk.unity.UnityYodo1SDK;
import com.drateno.android.sdk.utils.RegexUtils;
import com.drateno.android.sdk.view.impubic.Yodo1PlayerInfoActivity;
import com.drateno.android.sdk.view.impubic.Yodo1RealNameActivity;
import com.drateno.plugin.u3d.Yodo1UnityActivity;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback.ResultCode;
import com.drateno.sdk.kit.RR;
import com.drateno.standin.BackendStandIn;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Clock;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

/** The minor-protection jobs from the game's entries (Java and Unity) to its results, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Yodo1ImpubicProtectTest {

    /**
     * A fixed zone makes the hours passed to setServerTime mean the same wall-clock hour on any
     * machine.
     */
    private static final ZoneId SHANGHAI = ZoneId.of("Asia/Shanghai");
    /** Valid resident id numbers (born 2012-06-01: 14 on the server's pinned day) and one with a wrong check digit. */
    private static final String ID = "110105201206011236", ID2 = "110105201206011455", BAD_ID = "110105201206011237";

    private Activity game;
    /**
     * Each entry is {code, type, level, age} from one identify callback, in arrival order;
     * assertResult reads only the last.
     */
    private final List<Object[]> identified = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        setServerTime(10); // a Wednesday, 10:00: inside the minors' hours, a workday
        // The singleton is cleared by reflection; otherwise one test's player, timers and limits
        // would carry into the next.
        Field instance = Yodo1ImpubicProtectHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // each test starts the protection system afresh, as a new game start would
        Yodo1AccountHelper.getInstance().setYid("");
        // Unity messages are recorded across tests, and unity(type) counts them, so the record
        // starts empty.
        UnityPlayer.getSentMessages().clear();
        game = Robolectric.buildActivity(Yodo1UnityActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        BackendStandIn.setClock(null);
    }

    @Test
    public void agePromptAnswerIsKeptPerPlayer() throws Exception {
        Yodo1Game.initSDK(game, "age_check_game");
        identify("kid-1");
        // For this game identify does not answer at once; it starts the age prompt, which is what
        // identify() waits for.
        Intent prompt = shadowOf(game).getNextStartedActivity();
        assertEquals(Yodo1PlayerInfoActivity.class.getName(), prompt.getComponent().getClassName());

        Yodo1PlayerInfoActivity screen = Robolectric.buildActivity(Yodo1PlayerInfoActivity.class, prompt).setup().get();
        View bar = screen.findViewById(RR.id(screen, "drateno_dialog_playinfo_seekbar"));
        long t = SystemClock.uptimeMillis();
        // A down and an up at half the bar's width pick the middle position, which the result
        // below reports as age 50.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth() / 2f, 10, 0));
        screen.findViewById(RR.id(screen, "drateno_dialog_playinfo_confrim")).performClick();
        assertResult(ResultCode.Success, Indentify.PlayerInfo, 0, 50);
        assertTrue(screen.isFinishing());

        identify("kid-1"); // answered before: no screen
        assertResult(ResultCode.Success, Indentify.PlayerInfo, 0, 50);
        assertNull(shadowOf(game).getNextStartedActivity());

        identify("kid-2"); // another player is asked
        assertEquals(Yodo1PlayerInfoActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // Only kid-1's two answers reached the callback; kid-2 is still waiting on the prompt.
        assertEquals(2, identified.size());
    }

    @Test
    public void realNameScreenChecksLocallyThenTheBackendRemembersThePlayer() throws Exception {
        Yodo1Game.initSDK(game, "real_name_game");
        identify("kid-3");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Yodo1RealNameActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("forced", false));

        Yodo1RealNameActivity screen = realNameScreen(intent, BAD_ID);
        assertEquals(RR.stringTo(screen, "drateno_string_account_verified_idcard_error"),
                ((TextView) screen.findViewById(RR.id(screen, "drateno_layout_realname_errortxt"))).getText().toString());
        assertFalse(screen.isFinishing());
        // The bad check digit is caught on the device: either nothing has been posted yet, or the
        // last post did not carry this id.
        assertTrue(BackendStandIn.lastBody("/uc/user/realName") == null || !BackendStandIn.lastBody("/uc/user/realName").contains(BAD_ID));

        submit(screen, ID);
        // The valid id goes to the backend off the main thread, so the result is polled for.
        waitFor(() -> identified.size() == 1);
        // The expected age comes from the SDK's own parser for the same id rather than from a
        // fixed number.
        assertResult(ResultCode.Success, Indentify.RealName, 0, RegexUtils.getBirAgeSex(ID));

        identify("kid-3"); // the backend now knows the player's age: no screen
        // Now the age is the backend's record, counted on the pinned server day, so it is the
        // fixed 14.
        assertResult(ResultCode.Success, Indentify.RealName, 0, 14);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void playerWhoTriesTheGameWithoutTheRealNameIsAGuest() throws Exception {
        Yodo1Game.initSDK(game, "trial_game");
        identify("kid-9");
        Yodo1RealNameActivity screen = Robolectric.buildActivity(Yodo1RealNameActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        screen.findViewById(RR.id(screen, "drateno_tvbtn_realname_close")).performClick();
        // Closing the screen asks for confirmation; taking the negative button is what ends in
        // guest mode here.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> identified.size() == 1);
        // A guest is reported as Cancel with age 1.
        assertResult(ResultCode.Cancel, Indentify.RealName, 0, 1);
        assertTrue(Yodo1ImpubicProtect.isGuestMode());
    }

    @Test
    public void noCheckConfiguredReportsDisabledWithTheLevel() throws Exception {
        Yodo1Game.initSDK(game, "no_check_game");
        identify("adult-1");
        // With no check there is no age (-1); the level is still reported.
        assertResult(ResultCode.Success, Indentify.DISABLED, 1, -1);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void createdSystemHoldsTheBackendsRemainingTimeAndMoneyForThePlayerOfTheMoment() throws Exception {
        Yodo1Game.initSDK(game, "no_check_game");
        identify("kid-4");
        final List<Object> results = new ArrayList<>();
        // The age given here is posted to the backend, as the request body checked below shows.
        Yodo1ImpubicProtect.createImpubicProtectSystem(game, 12, (code, msg) -> results.add(code));
        waitFor(() -> results.size() == 1);
        assertEquals(ResultCode.Success, results.get(0));
        assertTrue(BackendStandIn.lastBody("/protect/remaining").contains("\"age\":12"));

        Yodo1ImpubicProtect.queryPlayerRemainingTime((code, count, error) -> results.add(code + "/" + count));
        Yodo1ImpubicProtect.queryPlayerRemainingCost((code, count, error) -> results.add(code + "/" + count));
        waitFor(() -> results.size() == 3);
        assertEquals("1/5400.0", results.get(1)); // 90 minutes on a workday
        assertEquals("1/200.0", results.get(2));  // 200 yuan a month at 12

        // an adult takes over in the same session: no limit (-1), not the minor's time
        identify("adult-4");
        // Creating the system again with the adult's age replaces the minor's limits.
        Yodo1ImpubicProtect.createImpubicProtectSystem(game, 30, (code, msg) -> results.add(code));
        waitFor(() -> results.size() == 4);
        Yodo1ImpubicProtect.queryPlayerRemainingTime((code, count, error) -> results.add(code + "/" + count));
        waitFor(() -> results.size() == 5);
        assertEquals("1/-1.0", results.get(4));
    }

    @Test
    public void keeperReportsTheLastSecondsAndTheBackendEndsPlayAtZero() throws Exception {
        TimerTask tick = startKeeper("kid-5", 12);
        // One run per second of play: 5400 runs are the workday's 90 minutes.
        for (int second = 0; second < 5400; second++) {
            tick.run();
        }
        waitFor(() -> unity(9003).size() == 1);
        // With a notify window of 2 seconds, only the last three seconds are reported.
        assertEquals("[2, 1, 0]", values(9002, "remaining_time").toString());
        JSONObject over = unity(9003).get(0);
        assertEquals(2101, over.getInt("code")); // today's time is used up
        assertEquals(5400, over.getJSONObject("data").getInt("played_time"));
        // The backend is told of the whole 5400 seconds, not just the last tick.
        assertTrue(BackendStandIn.lastBody("/protect/remaining/notify").contains("\"consume_time\":5400"));
    }

    @Test
    public void keeperStartedAtNightStopsAtZeroAndTellsTheGameOnce() throws Exception {
        // 23:00 is outside the minors' hours, so play ends as soon as the keeper starts, with
        // nothing played.
        setServerTime(23);
        TimerTask tick = startKeeper("kid-6", 12);
        JSONObject over = unity(9003).get(0);
        assertEquals(3101, over.getInt("code"));
        assertEquals(0, over.getJSONObject("data").getInt("played_time"));
        // Ticks after the end must not count time or send anything more to Unity.
        for (int second = 0; second < 5; second++) {
            tick.run();
        }
        ShadowLooper.idleMainLooper();
        assertEquals(0, Yodo1ImpubicProtectHelper.getInstance().getTimeRemain());
        assertEquals(0, Yodo1ImpubicProtectHelper.getInstance().getTimePlayed());
        assertTrue(unity(9002).isEmpty());
        assertEquals(1, unity(9003).size());
    }

    @Test
    public void stopGameEndsTheDefendTimerAndTheKeeperStartsItAgain() throws Exception {
        startKeeper("kid-10", 12);
        Yodo1ImpubicProtectHelper helper = Yodo1ImpubicProtectHelper.getInstance();
        TimerTask defend = (TimerTask) field(helper, "defendTimerTask");
        helper.stopGame();
        // cancel() returns false for a task that was already cancelled.
        assertFalse(defend.cancel()); // stopGame cancelled it already

        UnityYodo1ImpubicProtect.startPlaytimeKeeper("Game", "onProtect");
        ((Timer) field(helper, "playTimer")).cancel();
        // True means the task is a fresh one that was still pending.
        assertTrue(((TimerTask) field(helper, "defendTimerTask")).cancel()); // a new one was scheduled
    }

    @Test
    public void paymentCheckRemainingQueriesAndTemplateReachUnity() throws Exception {
        UnityYodo1SDK.initSDK("no_check_game");
        UnityYodo1ImpubicProtect.indentifyUser("kid-7", "Game", "onProtect");
        UnityYodo1ImpubicProtect.createImpubicProtectSystem(12, "Game", "onProtect");
        waitFor(() -> unity(9008).size() == 1);
        UnityYodo1ImpubicProtect.verifyPaymentAmount(60, "Game", "onProtect");
        waitFor(() -> unity(9004).size() == 1);
        UnityYodo1ImpubicProtect.verifyPaymentAmount(6, "Game", "onProtect");
        UnityYodo1ImpubicProtect.queryPlayerRemainingTime("Game", "onProtect");
        UnityYodo1ImpubicProtect.queryPlayerRemainingCost("Game", "onProtect");
        UnityYodo1ImpubicProtect.queryImpubicProtectConfig("Game", "onProtect");
        // All four answers arrive asynchronously; waiting for all of them keeps their order out of
        // the test.
        waitFor(() -> unity(9001).size() == 1 && unity(9004).size() == 2 && unity(9006).size() == 1 && unity(9007).size() == 1);
        assertEquals("[1]", values(9001, "level").toString()); // no check configured for this game: its level

        assertEquals("[4311, 1]", values(9004, "code").toString()); // 60 yuan is over the 50 per payment at 12
        assertEquals(5400, unity(9005).get(0).getJSONObject("data").getInt("remaining_time"));
        assertEquals(200, unity(9006).get(0).getJSONObject("data").getInt("remaining_cost"));
        JSONObject config = unity(9007).get(0).getJSONObject("data");
        assertEquals(2, config.getInt("today_type")); // Workday
        assertEquals(5400, config.getJSONObject("template_playtime").getInt("playtime"));
        assertEquals("22:00", config.getJSONObject("template_playhours").getString("end_time"));
        assertEquals(50, config.getJSONObject("template_payment").getInt("amountMaxPer"));
    }

    @Test
    public void templateAppliesTheFirstRuleWhoseAgeRangeHoldsTheAge() {
        // Payment amounts in the template are in cents: 5000 becomes 50 and 10000 becomes 100.
        String template = "{\"check_played\":{\"state\":1,\"rule\":[{\"age_min\":0,\"age_max\":17,\"day_work\":5400,\"day_offwork\":10800}]},"
                + "\"check_hours\":{\"state\":0,\"rule\":[]},"
                + "\"check_payment\":{\"state\":1,\"rule\":[{\"age_min\":8,\"age_max\":15,\"payment_amount_per\":5000},"
                + "{\"age_min\":15,\"age_max\":17,\"payment_amount_per\":10000}]}}";
        // Age 15 falls in both payment ranges; the first rule wins, so the limit is 50, not 100.
        Yodo1ImpubicProtectConfig at15 = new Yodo1ImpubicProtectConfig().create(15, false, template);
        assertEquals(50, at15.getPaymentTemplate().getAmountMaxPer(), 0);
        assertEquals(5400, at15.getPlaytimeTemplate().getPlaytime());
        assertFalse(at15.getPlayhoursTemplate().isOpen());
        // With the second argument true, the day_offwork figure of 10800 applies instead of 5400.
        Yodo1ImpubicProtectConfig at17 = new Yodo1ImpubicProtectConfig().create(17, true, template);
        assertEquals(100, at17.getPaymentTemplate().getAmountMaxPer(), 0);
        assertEquals(10800, at17.getPlaytimeTemplate().getPlaytime());
        assertTrue(at17.isExistLimit());
        // No rule's range holds 18, so no limit applies.
        assertFalse(new Yodo1ImpubicProtectConfig().create(18, false, template).isExistLimit());
    }

    @Test
    public void realNameScreenAllowsTheBackendsMaxCountOfAttemptsADay() throws Exception {
        // The screen stores the attempt time from the app's clock and asks DateUtils, which reads
        // Robolectric's, whether it is today: one clock, as on a device.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Yodo1Game.initSDK(game, "real_name_game");
        identify("kid-8");
        Intent intent = shadowOf(game).getNextStartedActivity();
        // Each of the three attempts with the valid id reaches the callback.
        for (int attempt = 1; attempt <= 3; attempt++) {
            realNameScreen(intent, ID);
            final int n = attempt;
            waitFor(() -> identified.size() == n);
        }
        // The fourth attempt is refused on the device: it fails at once, and its id never reaches
        // the backend.
        Yodo1RealNameActivity fourth = realNameScreen(intent, ID2);
        assertEquals(4, identified.size());
        assertResult(ResultCode.Failed, Indentify.RealName, 0, -1);
        assertTrue(fourth.isFinishing());
        assertFalse(BackendStandIn.lastBody("/uc/user/realName").contains(ID2));
    }

    // ------------------------------------------------------------------ helpers

    private void identify(String player) throws Exception {
        // The count is taken first so that the wait needs a new result and not an old one.
        int before = identified.size();
        Yodo1ImpubicProtect.indentifyUser(game, player, (code, type, level, age) -> identified.add(new Object[]{code, type, level, age}));
        // identify ends with either a result or a started screen; peek leaves the intent for the
        // test to take.
        waitFor(() -> identified.size() > before || shadowOf(game).peekNextStartedActivity() != null);
    }

    private void assertResult(ResultCode code, Indentify type, int level, int age) {
        Object[] last = identified.get(identified.size() - 1);
        assertEquals(code, last[0]);
        assertEquals(type, last[1]);
        assertEquals(level, last[2]);
        assertEquals(age, last[3]);
    }

    private Yodo1RealNameActivity realNameScreen(Intent intent, String id) {
        Yodo1RealNameActivity screen = Robolectric.buildActivity(Yodo1RealNameActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(RR.id(screen, "drateno_layout_realname_username"))).setText("张三");
        submit(screen, id);
        return screen;
    }

    private void submit(Yodo1RealNameActivity screen, String id) {
        ((EditText) screen.findViewById(RR.id(screen, "drateno_layout_realname_idcard"))).setText(id);
        screen.findViewById(RR.id(screen, "drateno_layout_realname_confrim")).performClick();
    }

    /** Identifies (no check configured), creates the system through Unity and starts the keeper; returns its one-second tick. */
    private TimerTask startKeeper(String player, int age) throws Exception {
        UnityYodo1SDK.initSDK("no_check_game");
        UnityYodo1ImpubicProtect.indentifyUser(player, "Game", "onProtect");
        UnityYodo1ImpubicProtect.createImpubicProtectSystem(age, "Game", "onProtect");
        waitFor(() -> unity(9008).size() == 1);
        // A 2-second notify window produces the [2, 1, 0] reports.
        UnityYodo1ImpubicProtect.setPlaytimeNotifyTime(2);
        UnityYodo1ImpubicProtect.startPlaytimeKeeper("Game", "onProtect");
        // The keeper ticks on a java.util.Timer thread, which Robolectric's clock does not drive:
        // its schedule is cancelled and the test runs the tick itself, once per second of play.
        Yodo1ImpubicProtectHelper helper = Yodo1ImpubicProtectHelper.getInstance();
        ((Timer) field(helper, "playTimer")).cancel();
        // Work posted to the main thread by create and start runs before the tick is handed out.
        ShadowLooper.idleMainLooper();
        return (TimerTask) field(helper, "playTimerTask");
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The messages of one result type sent to Unity, oldest first. */
    private static List<JSONObject> unity(int type) {
        List<JSONObject> found = new ArrayList<>();
        for (String[] m : UnityPlayer.getSentMessages()) {
            // This is a substring match, so the key must be spelled exactly as the SDK writes it,
            // "resulType".
            if (m[2].contains("\"resulType\":" + type)) {
                try {
                    found.add(new JSONObject(m[2]));
                } catch (Exception e) {
                    // A message of the type that does not parse fails the test instead of being
                    // skipped.
                    throw new AssertionError(e);
                }
            }
        }
        return found;
    }

    private static List<Object> values(int type, String key) throws Exception {
        List<Object> values = new ArrayList<>();
        for (JSONObject m : unity(type)) {
            // A key is looked up at the top level first, then under "data"; code sits at the top
            // and remaining_time sits in data.
            values.add(m.has(key) ? m.get(key) : m.getJSONObject("data").get(key));
        }
        return values;
    }

    private static void setServerTime(int hour) {
        // Only the hour changes between tests; the day stays pinned, and with it the age the
        // backend counts.
        BackendStandIn.setClock(Clock.fixed(ZonedDateTime.of(2027, 3, 3, hour, 0, 0, 0, SHANGHAI).toInstant(), SHANGHAI));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The 10-second limit turns a result that never arrives into a failure instead of a hang.
        long end = System.currentTimeMillis() + 10000;
        // Idling once before the first check lets work that is already posted finish without a
        // sleep.
        ShadowLooper.idleMainLooper();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The short sleep gives backend threads time to answer between looper runs.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}

package com.drateno.android.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drateno.android.ops.usercenter.Yodo1OpsUserCenter;
import com.drateno.android.sdk.callback.Yodo1AccountListener;
import com.drateno.android.sdk.constants.LoginType;
import com.drateno.android.sdk.helper.Yodo1AccountHelper;
import com.drateno.android.sdk.local.Yodo1UserCenterLocal;
import com.drateno.android.sdk.unity.UnityYodo1UserAccount;
import com.drateno.plugin.u3d.Yodo1UnityActivity;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback.ResultCode;
import com.drateno.sdk.adapter.entity.User;
import com.drateno.standin.BackendStandIn;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.RoleData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

/** The account jobs a game starts through Yodo1UserCenter, Yodo1UserCenterLocal, Yodo1GameUtils and the Unity bridge. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final String APP_KEY = "test_appkey";

    /**
     * Each listener call appends one line of kind, type, code and error, so tests wait on the list
     * size and compare its toString, e.g. "[login Channel Success 0]".
     */
    private final List<String> events = new ArrayList<>();
    private Activity game;

    @Before
    public void setUp() {
        game = startGame(events);
    }

    /** The game's activity after initSDK, with no user logged in and a listener that records each result. */
    public static Activity startGame(final List<String> events) {
        // Started before the activity and initSDK, so no step below runs without the backend up.
        BackendStandIn.start();
        Activity game = Robolectric.buildActivity(Yodo1UnityActivity.class).setup().get();
        Yodo1Game.initSDK(game, APP_KEY);
        Yodo1AccountHelper.getInstance().logoutByChannel(1); // no user left from another test
        // Set after the logout above, so that logout's result never lands in events and every test
        // starts from an empty list.
        Yodo1UserCenter.setListener(new Yodo1AccountListener() {
            public void onLogin(LoginType type, ResultCode code, int error) {
                events.add("login " + type.name() + " " + code + " " + error);
            }

            public void onSwitchAccount(LoginType type, ResultCode code, int error) {
                events.add("switch " + type.name() + " " + code + " " + error);
            }

            public void onRegist(ResultCode code, int error) {
                events.add("regist " + code + " " + error);
            }

            public void onLogout(ResultCode code, int error) {
                events.add("logout " + code + " " + error);
            }
        });
        return game;
    }

    @Test
    public void channelLoginSignsInAtXiaomiThenAtTheServerOnTheXiaomiUid() throws Exception {
        // The result comes later through the listener, so the test waits for exactly one event
        // before checking.
        assertTrue(Yodo1UserCenter.login(game));
        waitFor(() -> events.size() == 1);

        assertEquals("[login Channel Success 0]", events.toString());
        assertTrue(Yodo1UserCenter.isLogin());
        // arg1 of the channel login body must be the Xiaomi uid.
        JSONObject sent = new JSONObject(BackendStandIn.lastBody("/uc/channel/login")).getJSONObject("data");
        assertEquals(MiCommplatform.getInstance().getMiAccountInfo().getUid(), sent.getString("arg1"));
        String uid = Yodo1UserCenter.getUser().getOpsUid();
        assertFalse(uid.isEmpty());
        assertFalse(Yodo1AccountHelper.getInstance().getYid().isEmpty());

        // the same Xiaomi player signs in again with a new session: the same account
        Yodo1UserCenter.logout(game);
        Yodo1UserCenter.login(game);
        waitFor(() -> events.size() == 3);
        // arg2 must differ between the two logins while the ops uid stays the same.
        assertFalse(sent.getString("arg2").equals(new JSONObject(BackendStandIn.lastBody("/uc/channel/login"))
                .getJSONObject("data").getString("arg2")));
        assertEquals(uid, Yodo1UserCenter.getUser().getOpsUid());
    }

    @Test
    public void channelCancelReachesTheGameAsCancel() throws Exception {
        // The flag is static and outlives this test, so it is cleared in finally even when the
        // wait times out.
        MiCommplatform.setLoginCancelled(true);
        try {
            Yodo1UserCenter.login(game);
            waitFor(() -> events.size() == 1);
        } finally {
            MiCommplatform.setLoginCancelled(false);
        }
        // A cancel reaches the game as Cancel with error 1, not as Failed, and leaves no user
        // logged in.
        assertEquals("[login Channel Cancel 1]", events.toString());
        assertFalse(Yodo1UserCenter.isLogin());
    }

    @Test
    public void guestLoginFromJavaAndFromUnity() throws Exception {
        Yodo1UserCenter.login(game, LoginType.Device, "");
        waitFor(() -> events.size() == 1);
        assertEquals("[login Device Success 0]", events.toString());
        // The device login body must carry the same device id that Yodo1GameUtils reports.
        assertTrue(BackendStandIn.lastBody("/uc/device/login").contains(Yodo1GameUtils.getDeviceId(game)));

        // Logs out the Java guest so the Unity login below starts with no user.
        Yodo1AccountHelper.getInstance().logoutByChannel(1);
        UnityYodo1UserAccount.getInstance().init(); // the bridge's listener, as UnityYodo1SDK.onCreate sets it
        // Cleared so index 0 below is the bridge's reply to this login.
        UnityPlayer.getSentMessages().clear();
        UnityYodo1UserAccount.login(1, "", "Game", "OnAccount");
        waitFor(() -> !UnityPlayer.getSentMessages().isEmpty());
        JSONObject result = new JSONObject(UnityPlayer.getSentMessages().get(0)[2]);
        assertEquals(3001, result.getInt("resulType"));
        assertEquals(ResultCode.Success.value(), result.getInt("code"));
        assertEquals(Yodo1UserCenter.getUser().getOpsUid(), result.getJSONObject("data").getString("userId"));
        assertTrue(Yodo1UserCenter.isLogin());
    }

    @Test
    public void switchAndLogoutNeedALoggedInUser() throws Exception {
        // Neither call has a user yet; both must fail with error 12 and be recorded before the
        // login's event.
        Yodo1UserCenter.changeAccount(game);
        Yodo1UserCenter.logout(game);
        Yodo1UserCenter.login(game);
        waitFor(() -> events.size() == 3);
        Yodo1UserCenter.changeAccount(game);
        waitFor(() -> events.size() == 4);
        // No wait follows: the logout result must be in events before logout returns.
        Yodo1UserCenter.logout(game);

        assertEquals("[switch Channel Failed 12, logout Failed 12, login Channel Success 0, switch Channel Success 0,"
                + " logout Success 0]", events.toString());
        assertFalse(Yodo1UserCenter.isLogin());
    }

    @Test
    public void submittedRoleReachesXiaomi() throws Exception {
        Yodo1UserCenter.login(game);
        waitFor(() -> events.size() == 1);
        User role = new User();
        role.setPlayerId("role-7");
        role.setNickName("Archer");
        role.setLevel(12);
        role.setGameServerId("s3");
        // No wait follows: the role must reach Xiaomi before sumbitUser returns.
        Yodo1UserCenter.sumbitUser(game, role);

        RoleData sent = MiCommplatform.getInstance().getLastRoleData();
        assertEquals("role-7 Archer 12 s3", sent.getRoleId() + " " + sent.getRoleName() + " " + sent.getLevel()
                + " " + sent.getServerId());
    }

    @Test
    public void loginWithTheGamesOwnChannelTokenWhenNoAdapterServesTheChannel() throws Exception {
        // Taken out of the shared factory map so loginOps finds no adapter for the channel, and
        // put back in finally so later tests keep it.
        ChannelAdapterBase xiaomi = ChannelAdapterFactory.getInstance().getAllChannelAdapter().remove("XIAOMI");
        try {
            assertTrue(Yodo1AccountHelper.getInstance().loginOps(game, false, "token-1", "player-1", ""));
            waitFor(() -> events.size() == 1);
        } finally {
            ChannelAdapterFactory.getInstance().getAllChannelAdapter().put("XIAOMI", xiaomi);
        }
        assertEquals("[login Channel Success 0]", events.toString());
    }

    @Test
    public void aUsersThirdPartyChannelSurvivesItsJson() {
        User user = new User();
        // Set as a JSON object string; after toJson and getEntry only the bare channel value is
        // read back.
        user.setThirdpartyChannel("{\"channel\":" + User.CONST_CHANNEL_QQ + "}");
        assertEquals(User.CONST_CHANNEL_QQ, User.getEntry(user.toJson()).getThirdpartyChannel());
    }

    @Test
    public void loginWithoutScreensUsesTheAccountsPassword() throws Exception {
        // A random phone, so each run registers a new account.
        String phone = newPhone();
        register(phone, "secret1");
        Yodo1UserCenterLocal.loginDrateno(phone, "secret1");
        waitFor(() -> events.size() == 1);

        assertEquals("[login Drateno Success 0]", events.toString());
        assertTrue(Yodo1UserCenter.isLogin());
    }

    @Test
    public void guestConvertTransferAndReplaceBindThisDeviceToTheAccount() throws Exception {
        String uid = register(newPhone(), "secret1");
        List<String> results = new ArrayList<>();
        // Transfer and then replace against the same uid; each answers once, with "Success" and a
        // message naming the uid.
        Yodo1UserCenterLocal.guestUserConvertTransfer(game, uid, (code, msg) -> results.add(code + " " + msg));
        waitFor(() -> results.size() == 1);
        Yodo1UserCenterLocal.guestUserConvertReplace(game, uid, (code, msg) -> results.add(code + " " + msg));
        waitFor(() -> results.size() == 2);
        assertTrue(results.get(0), results.get(0).startsWith("Success ") && results.get(0).contains(uid));
        assertTrue(results.get(1), results.get(1).startsWith("Success ") && results.get(1).contains(uid));

        // After both binds a guest login on this device must land on the registered account.
        Yodo1UserCenter.login(game, LoginType.Device, "");
        waitFor(() -> events.size() == 1);
        assertEquals(uid, Yodo1UserCenter.getUser().getOpsUid());
    }

    @Test
    public void regionListAndGameUpdateInfoComeFromTheServer() throws Exception {
        List<String> results = new ArrayList<>();
        Yodo1GameUtils.getRegionList("CN", (code, msg) -> results.add(code + " " + msg));
        waitFor(() -> results.size() == 1);
        Yodo1GameUtils.getGameUpdataInfo((code, msg) -> results.add(code + " " + msg));
        waitFor(() -> results.size() == 2);

        assertTrue(results.get(0), results.get(0).startsWith("Success ") && results.get(0).contains("\"region_code\""));
        assertTrue(results.get(1), results.get(1).startsWith("Success ") && results.get(1).contains("\"version_name\""));
    }

    public static String newPhone() {
        // "139" and eight zero-padded digits from 0 to 99999999 make 11 digits, e.g. 7 gives
        // "13900000007".
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** Registers a phone account at the server as the register screen does; returns its uid. */
    public static String register(String phone, String password) throws Exception {
        List<String> answers = new ArrayList<>();
        Yodo1OpsUserCenter uc = Yodo1OpsUserCenter.getInstance();
        // The code must be requested before registering; its value is then read from
        // BackendStandIn by phone.
        uc.userCenterGetVerificationCode(phone, APP_KEY, "", "XIAOMI", "1", "+86", (code, msg) -> answers.add(msg));
        waitFor(() -> answers.size() == 1);
        uc.userCenterGameUserRegisterForPhonenumber(phone, password, BackendStandIn.verificationCode(phone), APP_KEY, "",
                "XIAOMI", (code, msg) -> answers.add(msg));
        waitFor(() -> answers.size() == 2);
        // The uid is data.uid of the second answer, the register reply.
        return new JSONObject(answers.get(1)).getJSONObject("data").getString("uid");
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 10 s, idling the main looper each round so posted callbacks are
        // delivered; the idle after the loop delivers any callback posted after the last check.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }
}

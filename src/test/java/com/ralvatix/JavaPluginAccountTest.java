/*
 * Drives the account SDK the way Unity would, through JavaPlugin's static calls, against
 * RalvatixServer and FacebookGraphServer started on the test application. Before each test, the
 * SDK's static screen flags are reset, Facebook is logged out, MainActivity is launched through
 * Host, and the SDK is initialised. Each check makes one call and lets Host settle the main
 * looper, due alarms, started activities and WebView loads. It then compares the Unity messages
 * that the call produced and the user JSON that the plugin reports.
 */
package com.ralvatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.calsatra.kbo3.aos.google.kr.Host;
import com.calsatra.kob3.mainactivity.MainActivity;
import com.facebook.login.LoginManager;
import com.ralvatix.core.GPNetwork;
import com.ralvatix.interfaces.RALVATIX;
import com.ralvatix.layout.AccountInfoActivity;
import com.ralvatix.layout.AccountLinkActivity;
import com.ralvatix.layout.LoginActivity;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.HttpResponse;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.FacebookGraphServer;
import standin.RalvatixServer;

/** Init, service mode, login, link, logout and the account screens, as Unity calls them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class JavaPluginAccountTest {
    /**
     * Each service mode's platform URL is expected to be this base plus the mode's lowercase name
     * and /v1.0.
     */
    private static final String BASE = "http://127.0.0.1:18180/";

    /**
     * The launched MainActivity, which is handed to the SDK as its activity and used to reach
     * system services.
     */
    private MainActivity host;

    @Before
    public void startGame() {
        // a new process: no screen of the SDK is open and no one is signed in to Facebook
        RALVATIX.isCallAccountInfoActivity = false;
        RALVATIX.isShowAccountInfoActivity = false;
        LoginManager.getInstance().logOut();
        Context app = RuntimeEnvironment.getApplication();
        RalvatixServer.start(app);
        FacebookGraphServer.start(app);
        // The package manager's launch intent starts MainActivity as a launcher would. Host.start
        // also clears its own records whenever Robolectric supplies a new application, so earlier
        // tests leave nothing behind there.
        host = Host.start(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        JavaPlugin.javaInitSDK("kbo3", -1, true, host);
        // Settling here lets the work that init starts run before any test makes its first call.
        settle();
    }

    private static void settle() {
        // The loop stops after 600 ms of quiet, or after 20 s at most. That is a shorter quiet
        // than Host's default of 1500 ms, with a long ceiling for multi-step flows.
        Host.settle(600, 20000);
    }

    /** The messages to Unity that the call leads to. */
    private static List<String> unity(Runnable call) {
        // Counting first and slicing afterwards keeps only the messages this call led to. With 4
        // messages before the call and one new one, subList(4, 5) returns just that one.
        int seen = Host.unityMessages().size();
        call.run();
        settle();
        List<String> messages = Host.unityMessages();
        return messages.subList(seen, messages.size());
    }

    /**
     * The type goes straight to javaLogin. The tests use 1000, 0, 1, 1001 and 10000 and check
     * which provider each one yields.
     */
    private static List<String> login(int type) {
        return unity(() -> JavaPlugin.javaLogin(type));
    }

    /**
     * The user is parsed again on every call, so a check made after a later call sees the new
     * state.
     */
    private static JSONObject user() throws Exception {
        return new JSONObject(JavaPlugin.javaGetUser());
    }

    private static List<String> messages(String... messages) {
        return List.of(messages);
    }

    @Test
    public void initFetchesTheServerInfoAndKeepsTheModeName() throws Exception {
        // Initialising again with mode 0, on top of the init in @Before, is expected to switch to
        // the beta server and report the mode's name.
        JavaPlugin.javaInitSDK("kbo3", 0, true, host);
        settle();

        assertEquals(BASE + "beta/v1.0", RALVATIX.getPlatformBaseUrl());
        assertEquals("BETA", JavaPlugin.javaGetServiceMode());
        assertEquals(messages("GPListener.didFinishedLogin()"), login(1000));
    }

    @Test
    public void serviceModeChoosesTheServerAndClearingTheCachesGoesBackToAlpha() {
        // Setting the mode alone, without a new init, is expected to change the platform URL at
        // once. Modes 1 and 100 map to REAL and TEST.
        JavaPlugin.javaSetServiceMode(1);
        assertEquals("REAL", JavaPlugin.javaGetServiceMode());
        assertEquals(BASE + "real/v1.0", RALVATIX.getPlatformBaseUrl());
        assertEquals(messages("GPListener.didFinishedLogin()"), login(1000));

        JavaPlugin.javaSetServiceMode(100);
        assertEquals("TEST", JavaPlugin.javaGetServiceMode());
        assertEquals(BASE + "test/v1.0", RALVATIX.getPlatformBaseUrl());

        // Clearing the caches is expected to drop the chosen mode back to ALPHA and its URL.
        JavaPlugin.javaClearAllCaches();
        assertEquals("ALPHA", JavaPlugin.javaGetServiceMode());
        assertEquals(BASE + "alpha/v1.0", RALVATIX.getPlatformBaseUrl());
    }

    @Test
    public void guestLoginMakesAnAccountForTheDevice() throws Exception {
        assertEquals(messages("GPListener.didFinishedLogin()"), login(1000));
        JSONObject user = user();
        assertEquals("1", user.getString("provider"));
        assertEquals("1000", user.getString("platformType"));
        assertTrue(user.getString("platformUID").startsWith("U"));
        String token = user.getString("accessTokenPlatform");

        // A second login on the same device is expected to keep the account's key but hand out a
        // new platform token.
        assertEquals(messages("GPListener.didFinishedLogin()"), login(1000));
        assertEquals(user.getString("platformUID"), user().getString("platformUID"));
        assertNotEquals(token, user().getString("accessTokenPlatform"));
    }

    @Test
    public void facebookLoginReadsTheProfileFromGraph() throws Exception {
        assertEquals(messages("GPListener.didFinishedLogin()"), login(0));
        JSONObject user = user();
        assertEquals("3", user.getString("provider"));
        assertEquals("0", user.getString("platformType"));
        assertTrue(user.getString("email").endsWith("@facebook.example"));
        assertTrue(user.getString("name").startsWith("Player "));
        assertTrue(user.getString("accessToken").startsWith("EAA"));
    }

    @Test
    public void googlePlusLoginGoesThroughTheSignInScreen() throws Exception {
        assertEquals(messages("GPListener.didFinishedLogin()"), login(1));
        JSONObject user = user();
        assertEquals("5", user.getString("provider"));
        assertEquals("1", user.getString("platformType"));
        assertTrue(user.getString("email").endsWith("@gmail.com"));
    }

    @Test
    public void googlePlayLoginFinishesTheGamesSignIn() throws Exception {
        assertEquals(messages("GPListener.didFinishedLogin()"), login(1001));
        JSONObject user = user();
        assertEquals("4", user.getString("provider"));
        assertEquals("1001", user.getString("platformType"));
        assertTrue(user.getString("id").startsWith("g"));
    }

    @Test
    public void autoLoginUsesTheLastPlatformAndNothingWithoutOne() throws Exception {
        // Auto login with no earlier platform returns -1 at once, and no Unity message is checked.
        assertEquals(-1, JavaPlugin.javaLogin(10000));

        login(0);
        String userKey = user().getString("platformUID");
        // Type 10000 repeats the last platform, here Facebook (provider 3), and lands on the same
        // account.
        assertEquals(messages("GPListener.didFinishedLogin()"), login(10000));
        assertEquals(userKey, user().getString("platformUID"));
        assertEquals("3", user().getString("provider"));
    }

    @Test
    public void linkingFacebookToTheGuestAccount() throws Exception {
        login(1000);
        String guestKey = user().getString("platformUID");

        assertEquals(messages("GPListener.didFinishedLoginForLink()"), unity(() -> JavaPlugin.javaLoginForLink(0, true)));
        // Before the confirm dialog, the user carries no isLinked field.
        assertTrue(!user().has("isLinked"));

        JavaPlugin.javaShowAlertLinkConfirm();
        settle();
        // ShadowDialog.getLatestDialog returns the last dialog shown, which is the one
        // javaShowAlertLinkConfirm opened.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // "예" (yes) links the Facebook account
        assertEquals(messages("GPListener.didFinishedLogin()"), unity(() -> confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()));
        // Linking is expected to keep the guest's key rather than move to a key of the Facebook
        // account's own.
        assertEquals(guestKey, user().getString("platformUID"));

        assertEquals(messages("GPListener.didFinishedGetAccountLinkStatus()"), unity(JavaPlugin::javaGetAccountLinkStatus));
        assertTrue(user().getString("facebookEmail").endsWith("@facebook.example"));

        // the Facebook account now signs in to the guest's account
        assertEquals(messages("GPListener.didFinishedLogin()"), login(0));
        assertEquals(guestKey, user().getString("platformUID"));
    }

    @Test
    public void restoreLoginGoesBackToTheAccountBeforeTheLinkCheck() throws Exception {
        login(1000);
        String guestKey = user().getString("platformUID");
        unity(() -> JavaPlugin.javaLoginForLink(0, true));
        // The link login has switched the current user to the Facebook provider, which restore is
        // expected to undo.
        assertEquals("3", user().getString("provider"));

        // Restore answers with the link-status message and brings back the guest's provider and
        // key, after which auto login stays on the guest.
        assertEquals(messages("GPListener.didFinishedGetAccountLinkStatus()"), unity(JavaPlugin::javaRestoreLogin));
        assertEquals("1", user().getString("provider"));
        assertEquals(guestKey, user().getString("platformUID"));
        assertEquals(messages("GPListener.didFinishedLogin()"), login(10000));
        assertEquals(guestKey, user().getString("platformUID"));
    }

    @Test
    public void logoutEndsTheSessionAndASecondLogoutHasNoTokenToEnd() throws Exception {
        login(1000);

        assertEquals(messages("GPListener.didFinishedLogout()"), unity(JavaPlugin::javaLogout));
        // The logout drops the platform token from the user, so the second logout below has no
        // token to end and is expected to fail.
        assertTrue(!user().has("accessTokenPlatform"));
        assertEquals(messages("GPListener.didFailedLogout()"), unity(JavaPlugin::javaLogout));
    }

    @Test
    public void accountScreensShowTheAccountAndItsLinks() throws Exception {
        login(1000);
        String userKey = user().getString("platformUID");

        JavaPlugin.javaShowAccountInfo();
        settle();
        // Host.top returns the newest activity that is not finishing, so after settling it is the
        // account screen that was just opened.
        Activity info = Host.top();
        assertTrue(info instanceof AccountInfoActivity);
        assertEquals("인증 상태 : Guest", ((TextView) info.findViewById(R.id.status)).getText().toString());
        assertEquals("User Key : " + userKey, ((TextView) info.findViewById(R.id.uid)).getText().toString());

        JavaPlugin.javaShowAlertAccountInfo("hello");
        settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Tapping the link-status row is expected to produce exactly one Unity message, the
        // link-status answer.
        assertEquals(messages("GPListener.didFinishedGetAccountLinkStatus()"),
                unity(() -> info.findViewById(R.id.textview_account_link_status).performClick()));

        // The account button opens the link screen, and that screen's Facebook button starts a
        // link login.
        info.findViewById(R.id.button_account).performClick();
        settle();
        Activity link = Host.top();
        assertTrue(link instanceof AccountLinkActivity);
        assertEquals(messages("GPListener.didFinishedLoginForLink()"),
                unity(() -> link.findViewById(R.id.button_facebook).performClick()));
    }

    @Test
    public void loginPopupButtonsSignInWithTheirPlatform() throws Exception {
        // Buttons and expected providers pair up by index: guest 1, Facebook 3, Google 5 and
        // Google Play 4.
        int[] buttons = {R.id.button_guest, R.id.button_facebook, R.id.button_google, R.id.button_google_play};
        String[] providers = {"1", "3", "5", "4"};
        for (int i = 0; i < buttons.length; i++) {
            // The popup is reopened in every round, and Host.top must be a LoginActivity again
            // before its button is tapped.
            JavaPlugin.javaShowLoginPopup();
            settle();
            Activity popup = Host.top();
            assertTrue(popup instanceof LoginActivity);
            int button = buttons[i];
            assertEquals(messages("GPListener.didFinishedLogin()"), unity(() -> popup.findViewById(button).performClick()));
            assertEquals(providers[i], user().getString("provider"));
        }

        JavaPlugin.javaShowLoginPopup();
        settle();
        // This is checked without settling. Host.top skips activities that are finishing, so
        // MainActivity is on top as soon as the close has finished the popup.
        Host.top().findViewById(R.id.topBarClose).performClick();
        assertTrue(Host.top() instanceof MainActivity);
    }

    @Test
    public void loginWithoutNetworkFails() {
        ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, ConnectivityManager reports no connection, and the guest
        // login is expected to fail with -1000.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        assertEquals(messages("GPListener.didFailedLogin(-1000)"), login(1000));
    }

    @Test
    public void blockedAccountIsRefusedWithTheBlockInfo() throws Exception {
        login(1000);
        // RalvatixServer is told to block this account. The next login is expected to fail with
        // 100 and leave only the block details in the user, with no platformUID.
        RalvatixServer.block(user().getString("platformUID"), "abuse", "2026-01-01", "2026-12-31");

        assertEquals(messages("GPListener.didFailedLogin(100)"), login(1000));
        JSONObject user = user();
        assertEquals("abuse", user.getString("blockReason"));
        assertEquals("2026-12-31", user.getString("blockEndDate"));
        assertTrue(!user.has("platformUID"));
    }

    @Test
    public void refusedTokenIsRefreshedAndTheCallRetried() throws Exception {
        login(1000);
        String token = user().getString("accessTokenPlatform");
        // Once its token is refused, the link-status call is expected to obtain a new token and
        // still succeed, and logout then works with that new token.
        RalvatixServer.expire(token);

        assertEquals(messages("GPListener.didFinishedGetAccountLinkStatus()"), unity(JavaPlugin::javaGetAccountLinkStatus));
        assertNotEquals(token, user().getString("accessTokenPlatform"));
        assertEquals(messages("GPListener.didFinishedLogout()"), unity(JavaPlugin::javaLogout));
    }

    @Test
    public void requestParametersAreSent() throws Exception {
        HttpServer server = Host.queryEchoServer();
        String[] answer = new String[1];
        GPNetwork.sendAsyncRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/", "GET", null,
                List.of(new GPNetwork.NameValuePairEx("gameID", "kbo3 game")), new GPNetwork.GPNetworkListener() {
                    public void didFinished(HttpResponse response, String result) { answer[0] = result; }
                    public void didFailed(String result) { answer[0] = result; }
                });
        settle();
        server.stop(0);
        // The space in the value must arrive as %20, because the echo server returns the raw query
        // string.
        assertEquals("gameID=kbo3%20game", answer[0]);
    }
}

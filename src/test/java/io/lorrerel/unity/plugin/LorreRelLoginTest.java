/*
 * Drives LorreRelUnityPlugin.SDK the way Unity does and checks the messages it sends back. Each
 * test starts the game activity against a fresh LorreRelServer. Every call runs through unity() or
 * answer(), which keep only the messages that appeared after the call and after Host has settled.
 * The helpers login() and logout() assert the last-login-type bookkeeping, so each test can chain
 * sign-ins. Apple's sign-in is a WebView dialog that webView(), load() and tap() drive. They fetch
 * its pages over HTTP and hand each URL to the dialog's WebViewClient.
 */
package io.lorrerel.unity.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.calsatra.kbo3.aos.google.kr.Host;
import com.calsatra.kob3.mainactivity.MainActivity;
import com.facebook.login.LoginManager;
import com.ralvatix.JavaPlugin;

import io.lorrerel.channel.LorreRelChannelType;
import io.lorrerel.unity.plugin.xigncode.GameActivityXignCode;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.LorreRelServer;
import standin.RalvatixServer;

/** Login for each channel, logout, delete member, links, the login UI and Play Games, as Unity calls LorreRelUnityPlugin. */
@RunWith(RobolectricTestRunner.class)
public class LorreRelLoginTest {
    /**
     * Prefix that every message to Unity carries before the callback name, as in
     * "LorreRelAndroidManager.onLoginSuccess({...})"; answer() strips it by length.
     */
    private static final String ANDROID = "LorreRelAndroidManager.";

    @Before
    public void startGame() {
        // Drops any Facebook session left in the process by an earlier test, so a FACEBOOK login
        // starts signed out.
        LoginManager.getInstance().logOut();
        Context app = RuntimeEnvironment.getApplication();
        // The server is started before the activity, so whatever the activity's start-up requests
        // already has something to answer it.
        LorreRelServer.start(app);
        Host.start(GameActivityXignCode.class, new Intent(app, GameActivityXignCode.class));
        // Lets the activity's start-up work finish before the test makes its first call.
        settle();
        // Unity's choice: no agreement screen before the first login
        LorreRelUnityPlugin.SDK.setAutoAgree(false);
    }

    private static void settle() {
        // All waits in this class go through here, so they share one set of settle arguments.
        Host.settle(600, 20000);
    }

    /** The messages to Unity that the call leads to. */
    private static List<String> unity(Runnable call) {
        // Counts the messages already sent, so that messages from earlier steps are never
        // attributed to this call.
        int seen = Host.unityMessages().size();
        call.run();
        settle();
        List<String> messages = Host.unityMessages();
        // A view of Host's list covering only the new messages; it is read before the next call
        // adds more.
        return messages.subList(seen, messages.size());
    }

    /**
     * Like Runnable but allowed to throw, so steps such as tap() can be passed as lambdas.
     */
    interface Step {
        void run() throws Exception;
    }

    /** The one message to Unity that the step leads to, which must be method; its JSON ("" as {}, an array as {"list":..}). */
    private static JSONObject answer(String method, Step step) throws Exception {
        List<String> messages = unity(() -> {
            try {
                step.run();
            } catch (Exception e) {
                // unity() takes a Runnable, so checked exceptions are rethrown as AssertionError
                // and still fail the test.
                throw new AssertionError(e);
            }
        });
        // Exactly one message is allowed; a second callback (say a failure after a success) fails
        // here, and the message list is shown.
        assertEquals(messages.toString(), 1, messages.size());
        String message = messages.get(0);
        assertTrue(message, message.startsWith(ANDROID + method + "("));
        // Cuts off the prefix, the method name and "(" at the front and the closing ")" at the
        // end. For example, "LorreRelAndroidManager.onLogoutSuccess()" gives the empty payload,
        // which is parsed as {}.
        String payload = message.substring(ANDROID.length() + method.length() + 1, message.length() - 1);
        // A payload starting with "[" is wrapped under "list", so callers such as
        // loadAchievement's answer read it with getJSONArray("list").
        return payload.startsWith("[") ? new JSONObject().put("list", new JSONArray(payload)) : new JSONObject(payload.isEmpty() ? "{}" : payload);
    }

    /** A login of the type (Apple's page continued) that succeeds; the user. */
    private static JSONObject login(String type) throws Exception {
        JSONObject user = answer("onLoginSuccess", () -> {
            LorreRelUnityPlugin.SDK.login(type);
            // Apple opens a sign-in page instead of answering at once, so the dialog must be
            // settled and its Continue link tapped inside the same step to reach onLoginSuccess.
            if (type.equals("APPLE")) {
                settle();
                tap(webView(), "Continue");
            }
        });
        assertFalse(type, user.getString("memberid").isEmpty());
        assertFalse(type, user.getString("token").isEmpty());
        // A successful login must also record its channel as the last login type.
        assertEquals(type, LorreRelUnityPlugin.SDK.getLastLoginType());
        return user;
    }

    private static void logout() throws Exception {
        answer("onLogoutSuccess", LorreRelUnityPlugin.SDK::logout);
        // Logging out resets the last login type to "NONE".
        assertEquals("NONE", LorreRelUnityPlugin.SDK.getLastLoginType());
    }

    /** The WebView of the dialog on top (Apple's sign-in page). */
    private static WebView webView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Assumes the WebView is the first child of the dialog's content view; a
        // ClassCastException here means the dialog's layout changed.
        return (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Loads url in the WebView as its client lets it, following redirects; the page shown, or null when the client took the URL. */
    private static String load(WebView view, String url) throws Exception {
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Each hop is first offered to the client. Once it takes a URL (a redirect to a URL it
        // intercepts, say), the loop ends with null instead of fetching the URL.
        while (!client.shouldOverrideUrlLoading(view, url)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Redirects are followed by hand, so every Location is offered to the client rather
            // than fetched directly.
            connection.setInstanceFollowRedirects(false);
            // Only 3xx codes continue the loop: 200 / 100 is 2 and returns the body, while 302 /
            // 100 is 3 and moves on to the Location header.
            if (connection.getResponseCode() / 100 != 3) {
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    in.transferTo(out);
                    return out.toString(StandardCharsets.UTF_8.name());
                }
            }
            url = connection.getHeaderField("Location");
        }
        return null;
    }

    /** Taps the link that reads text on the page the WebView was asked to load. */
    private static void tap(WebView view, String text) throws Exception {
        String page = load(view, shadowOf(view).getLastLoadedUrl());
        // The label is quoted so that characters in it match literally; only a plain <a
        // href="..."> with exactly that text is found.
        Matcher link = Pattern.compile("<a href=\"([^\"]*)\">" + Pattern.quote(text) + "</a>").matcher(page);
        assertTrue(page, link.find());
        // The href is HTML-escaped in the page, so &amp; is turned back into & before loading. The
        // link must end in a URL the client takes, which is what finishes or refuses the sign-in.
        assertNull(load(view, link.group(1).replace("&amp;", "&")));
    }

    @Test
    public void loginWithEachChannel() throws Exception {
        String google = null;
        // Each channel signs in and out in turn, so every login starts from "NONE".
        for (String type : new String[] {"GUEST", "GOOGLE", "GOOGLEPLAY", "FACEBOOK", "APPLE"}) {
            JSONObject user = login(type);
            // Only a guest has an empty userid; every other channel must report one.
            assertEquals(type, type.equals("GUEST"), user.getString("userid").isEmpty());
            if (type.equals("GOOGLE")) {
                google = user.getString("memberid");
            }
            logout();
        }
        // the same account again is the same member
        assertEquals(google, login("GOOGLE").getString("memberid"));
        logout();

        // THIRDPARTYSDK has its own call; login only tells the developer so
        assertEquals(List.of(), unity(() -> LorreRelUnityPlugin.SDK.login("THIRDPARTYSDK")));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("loginByThirdPartySDK"));
        JSONObject third = answer("onLoginSuccess", () -> LorreRelUnityPlugin.SDK.loginByThirdPartySDK("player-7"));
        assertEquals("THIRDPARTYSDK", LorreRelUnityPlugin.SDK.getLastLoginType());
        logout();
        // Signing in again with the same player id ("player-7") must give the memberid of the
        // first third-party login.
        assertEquals(third.getString("memberid"), answer("onLoginSuccess", () -> LorreRelUnityPlugin.SDK.loginByThirdPartySDK("player-7")).getString("memberid"));
    }

    @Test
    public void loginWithLineNaverAndTwitter() throws Exception {
        // a guest links a LINE account, which then signs in as that guest
        String guest = login("GUEST").getString("memberid");
        // Linking LINE to the signed-in guest answers with the guest's own memberid.
        assertEquals(guest, answer("onCreateLinkingSuccess", () -> LorreRelUnityPlugin.SDK.createLinking("LINE")).getString("memberid"));
        logout();
        for (String type : new String[] {"LINE", "NAVER", "TWITTER"}) {
            JSONObject user = login(type);
            assertFalse(type, user.getString("userid").isEmpty());
            assertFalse(type, user.getString("name").isEmpty());
            // Only LINE was linked to the guest, so only LINE must sign in as that memberid; NAVER
            // and TWITTER get members of their own.
            assertEquals(type, type.equals("LINE"), user.getString("memberid").equals(guest));
            logout();
        }
    }

    @Test
    public void appleLoginCancelledAndDeclined() throws Exception {
        // closing Apple's page cancels the login
        assertEquals(List.of(), unity(() -> LorreRelUnityPlugin.SDK.login("APPLE")));
        // Cancelling the dialog is the step that produces the callback, so onLoginCancel is its
        // only message.
        answer("onLoginCancel", () -> ShadowDialog.getLatestDialog().cancel());

        // declining at Apple's page fails it
        unity(() -> LorreRelUnityPlugin.SDK.login("APPLE"));
        JSONObject error = answer("onLoginFailure", () -> tap(webView(), "Cancel"));
        // Declining answers onLoginFailure with code 2 and leaves no login type recorded.
        assertEquals(2, error.getInt("code"));
        assertEquals("NONE", LorreRelUnityPlugin.SDK.getLastLoginType());
    }

    @Test
    public void guestMigrationTakesTheOlderGenerationsGuest() throws Exception {
        // A game name other than "CalsaTra" is refused with code 9999.
        assertEquals(9999, answer("onLoginFailure", () -> LorreRelUnityPlugin.SDK.migGuestLogin("Other")).getInt("code"));

        // no token of the older generation: a new guest
        JSONObject guest = answer("onLoginSuccess", () -> LorreRelUnityPlugin.SDK.migGuestLogin("CalsaTra"));
        // Deletes the new guest so that no session is active when the older generation's guest is
        // migrated below.
        answer("onDeleteMemberSuccess", LorreRelUnityPlugin.SDK::deleteMember);

        // the older generation signed in a guest on this device
        Context app = RuntimeEnvironment.getApplication();
        // The older generation's SDK needs its own server (RalvatixServer) and activity on the
        // same device before it can sign a guest in.
        RalvatixServer.start(app);
        MainActivity older = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        JavaPlugin.javaInitSDK("kbo3", -1, true, older);
        settle();
        JavaPlugin.javaLogin(1000);
        settle();
        // The older generation's platformUID is the key the migrated member must take over as its
        // memberid.
        String userKey = new JSONObject(JavaPlugin.javaGetUser()).getString("platformUID");

        JSONObject migrated = answer("onLoginSuccess", () -> LorreRelUnityPlugin.SDK.migGuestLogin("CalsaTra"));
        assertNotEquals(guest.getString("memberid"), migrated.getString("memberid"));
        // With an older token present, migration does not reuse the earlier guest's memberid; it
        // adopts the older platformUID instead.
        assertEquals(userKey, migrated.getString("memberid"));
    }

    @Test
    public void deleteMemberEndsTheAccount() throws Exception {
        String member = login("GOOGLE").getString("memberid");
        answer("onDeleteMemberSuccess", LorreRelUnityPlugin.SDK::deleteMember);
        // Deleting the member also signs out, just as logout() does.
        assertEquals("NONE", LorreRelUnityPlugin.SDK.getLastLoginType());
        // the Google account no longer leads to it
        assertNotEquals(member, login("GOOGLE").getString("memberid"));
    }

    @Test
    public void linkAndUnlinkAnAccount() throws Exception {
        String member = login("GOOGLE").getString("memberid");
        JSONObject linked = answer("onCreateLinkingSuccess", () -> LorreRelUnityPlugin.SDK.createLinking("FACEBOOK"));
        assertEquals(member, linked.getString("memberid"));
        assertTrue(LorreRelUnityPlugin.SDK.isLinked("FACEBOOK"));
        // Links are listed in the order they were made, with providers in lower case.
        assertEquals("[{\"provider\":\"google\"},{\"provider\":\"facebook\"}]", LorreRelUnityPlugin.SDK.getLinkedList());

        answer("onDeleteLinkingSuccess", () -> LorreRelUnityPlugin.SDK.deleteLinking("FACEBOOK"));
        assertFalse(LorreRelUnityPlugin.SDK.isLinked("FACEBOOK"));
        // Removing a link that is already gone answers onDeleteLinkingFailure with 2006.
        assertEquals(2006, answer("onDeleteLinkingFailure", () -> LorreRelUnityPlugin.SDK.deleteLinking("FACEBOOK")).getInt("code"));
        // the last link too
        answer("onDeleteLinkingSuccess", () -> LorreRelUnityPlugin.SDK.deleteLinking("GOOGLE"));
        // Even the original GOOGLE link can be removed, leaving an empty list while still signed
        // in.
        assertEquals("[]", LorreRelUnityPlugin.SDK.getLinkedList());
        // Facebook now signs in as an account of its own
        logout();
        // With the Facebook link removed, FACEBOOK no longer leads to the Google member.
        assertNotEquals(member, login("FACEBOOK").getString("memberid"));
    }

    @Test
    public void loginScreenLogsInAndCloses() throws Exception {
        // Opening the screen sends nothing. The lower-case "guest" in loginTypes still yields a
        // GUEST button, since both buttons are found by their LorreRelChannelType tags.
        assertEquals(List.of(), unity(() -> LorreRelUnityPlugin.SDK.showLoginWithUI("{\"loginTypes\":\"guest,GOOGLE\",\"showLogo\":true}")));
        Dialog screen = ShadowDialog.getLatestDialog();
        View guest = screen.getWindow().getDecorView().findViewWithTag(LorreRelChannelType.GUEST);
        assertNotNull(screen.getWindow().getDecorView().findViewWithTag(LorreRelChannelType.GOOGLE));
        // A button click signs in directly and must also close the screen.
        answer("onLoginSuccess", guest::performClick);
        assertFalse(screen.isShowing());
        assertEquals("GUEST", LorreRelUnityPlugin.SDK.getLastLoginType());

        unity(() -> LorreRelUnityPlugin.SDK.showLoginWithUI("{\"loginTypes\":\"GUEST\"}"));
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The close button is taken as the first child of the screen's first content view.
        Button close = (Button) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        // Closing the screen without signing in answers onLoginExit.
        answer("onLoginExit", close::performClick);
    }

    @Test
    public void achievementsOfThePlayGamesPlayer() throws Exception {
        // every login signs in to Play Games as well
        login("GUEST");
        // Unlock and increment are called without unity(), since neither is expected to message
        // Unity; only loadAchievement answers.
        LorreRelUnityPlugin.SDK.unlockAchievement("first_win");
        LorreRelUnityPlugin.SDK.incrementAchievement("hundred_hits", "3");
        JSONArray loaded = answer("onLoadAchievementSuccess", LorreRelUnityPlugin.SDK::loadAchievement).getJSONArray("list");
        assertTrue(loaded.toString(), loaded.toString().contains("{\"id\":\"first_win\",\"unlocked\":true}"));
        // first_win is listed as unlocked, while hundred_hits must not appear after being
        // incremented by "3".
        assertFalse(loaded.toString(), loaded.toString().contains("hundred_hits"));
    }
}

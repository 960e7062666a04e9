/*
 * Drives the SDK's dialogs through static LorreRelUnityPlugin.SDK calls under Robolectric, after
 * Host has started GameActivityXignCode against a LorreRelServer started on the test application,
 * and checks both the views shown and the messages sent to Unity. Every action is followed by
 * settle(), so assertions see its finished outcome. unity() and only() take Host's message count
 * before an action, so messages from earlier steps never count. The server's project is shared,
 * mutable state: tests set maintenance, update, notices or GDPR consent on it, and restoreProject
 * resets those after each test. Every dialog helper works on the latest dialog Robolectric
 * recorded, which may already be dismissed, so tests check isShowing() themselves.
 */
package io.lorrerel.unity.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calsatra.kbo3.aos.google.kr.Host;

import io.lorrerel.common.LorreRel;
import io.lorrerel.common.LorreRelAgreeDialog;
import io.lorrerel.common.LorreRelGDPRDialog;
import io.lorrerel.common.LorreRelNoticeDialog;
import io.lorrerel.common.LorreRelWebViewDialog;
import io.lorrerel.unity.plugin.xigncode.GameActivityXignCode;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Set;

import standin.LorreRelServer;

/**
 * Agreement and GDPR dialogs, the app status popup, notices and web views, as Unity calls
 * LorreRelUnityPlugin with GameActivityXignCode started, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LorreRelDialogTest {
    /**
     * Prefix of every Unity message; only() expects "LorreRelAndroidManager.method(" and strips it
     * along with the closing parenthesis.
     */
    private static final String MANAGER = "LorreRelAndroidManager.";

    private LorreRelServer server;

    @Before
    public void startServer() {
        server = LorreRelServer.start(RuntimeEnvironment.getApplication());
        // Set back to true before every test because several tests switch it off so that a login
        // shows no agreement dialog.
        LorreRelUnityPlugin.SDK.setAutoAgree(true);
    }

    @After
    public void restoreProject() {
        // Only the project fields these tests change are reset here.
        server.project().gdprConsentRequired = false;
        server.project().maintenance = null;
        server.project().update = null;
        server.project().notices.clear();
    }

    private static void startGame() {
        Context app = RuntimeEnvironment.getApplication();
        Host.start(GameActivityXignCode.class, new Intent(app, GameActivityXignCode.class));
        // Lets init finish before the test calls the SDK.
        settle();
    }

    private static void settle() {
        Host.settle(600, 20000);
    }

    /** The messages to Unity that the call leads to. */
    private static List<String> unity(Runnable call) {
        // Only messages appended after this count are returned: with 5 earlier messages and 1 new
        // one, the result holds just the element at index 5.
        int seen = Host.unityMessages().size();
        call.run();
        settle();
        List<String> messages = Host.unityMessages();
        return messages.subList(seen, messages.size());
    }

    private static Dialog dialog() {
        // Null until a dialog has been shown in the test, which noticePageHiddenForTheRestOfTheDay
        // relies on.
        return ShadowDialog.getLatestDialog();
    }

    private static <T extends View> T view(int id) {
        return dialog().findViewById(id);
    }

    /** The view of the latest dialog that shows this text. */
    private static View text(String text) {
        return find(dialog().getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // Depth-first, pre-order search; contentEquals compares the characters of any
        // CharSequence, so styled text matches too, and the first match wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        // The instanceof test in the loop condition makes a leaf view skip the loop and return
        // null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void click(View view) {
        view.performClick();
        settle();
    }

    /** The page the latest web view dialog loaded, checked to be one the server serves. */
    private static String page(int webViewId) throws Exception {
        // The URL the shadow recorded is fetched for real, so the assertion fails unless the
        // server answers 200; the URL doubles as the failure message.
        String url = shadowOf((WebView) view(webViewId)).getLastLoadedUrl();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, connection.getResponseCode());
        connection.disconnect();
        return url;
    }

    /** What the page's script would call through the LorreRelInterface bridge of the web view. */
    private static void bridge(int webViewId, String method, String data) {
        // Looked up by the name the page's script would use and invoked with one String argument;
        // setAccessible lets the reflective call through even if the bridge class is not public.
        Object bridge = shadowOf((WebView) view(webViewId)).getJavascriptInterface("LorreRelInterface");
        try {
            Method call = bridge.getClass().getMethod(method, String.class);
            call.setAccessible(true);
            call.invoke(bridge, data);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become assertion failures, so callers need not handle checked
            // exceptions.
            throw new AssertionError(e);
        }
        settle();
    }

    /** The message of the one Unity message the call leads to, which must be of this method. */
    private static String only(String method, Runnable call) {
        List<String> messages = unity(call);
        // Exactly one message is required. For example,
        // "LorreRelAndroidManager.onWebviewClose({"result":"done"})" yields {"result":"done"}.
        assertEquals(messages.toString(), 1, messages.size());
        assertTrue(messages.get(0), messages.get(0).startsWith(MANAGER + method + "("));
        return messages.get(0).substring((MANAGER + method + "(").length(), messages.get(0).length() - 1);
    }

    private static Set<String> set(String jsonArray) throws Exception {
        JSONArray array = new JSONArray(jsonArray);
        // A TreeSet makes the comparison with Set.of independent of the order in which the SDK
        // lists the ids.
        java.util.Set<String> set = new java.util.TreeSet<>();
        for (int i = 0; i < array.length(); i++) set.add(array.getString(i));
        return set;
    }

    @Test
    public void termsFaqAndCsPagesOpenInTheWebView() throws Exception {
        startGame();
        // Each pair holds an SDK method name and a path the loaded URL must contain.
        String[][] jobs = {{"showTerms", "/policy/terms"}, {"showPrivacy", "/policy/privacy"}, {"showRefund", "/policy/refund"},
                {"showFaq", "/cs/faq"}, {"showCSWebView", "/cs/question"}};
        for (String[] job : jobs) {
            // Invoked reflectively as static no-argument methods, hence the null target.
            LorreRelUnityPlugin.SDK.class.getMethod(job[0]).invoke(null);
            settle();
            assertTrue(job[0], dialog() instanceof LorreRelWebViewDialog && dialog().isShowing());
            assertTrue(job[0], page(103).contains(job[1]));
            // Clicking view 102 must dismiss the dialog before the next page opens.
            click(view(102));
            assertFalse(job[0], dialog().isShowing());
        }
    }

    @Test
    public void showWebViewTellsUnityHowItClosed() throws Exception {
        startGame();
        // Built on the server's host and port, so page() returns exactly this URL.
        String url = "http://127.0.0.1:18200/dash/kbo3-lorrerel/policy/terms";
        LorreRelUnityPlugin.SDK.showWebView(url);
        settle();
        assertEquals(url, page(103));
        assertEquals(View.VISIBLE, view(101).getVisibility());
        // Closing through view 102 sends onWebviewClose with no argument.
        assertEquals(List.of(MANAGER + "onWebviewClose()"), unity(() -> click(view(102))));

        // With false, view 101 is GONE instead of VISIBLE; closing through the bridge's
        // CloseWindow then passes the page's data to Unity unchanged.
        LorreRelUnityPlugin.SDK.showWebView(url, false);
        settle();
        assertEquals(View.GONE, view(101).getVisibility());
        assertEquals("{\"result\":\"done\"}", only("onWebviewClose", () -> bridge(103, "CloseWindow", "{\"result\":\"done\"}")));
        assertFalse(dialog().isShowing());
    }

    @Test
    public void noticePageHiddenForTheRestOfTheDay() throws Exception {
        startGame();
        LorreRelUnityPlugin.SDK.showNoticeWebView();
        settle();
        // With no notices, no dialog is shown at all.
        assertNull(dialog());
        server.project().notices.add(new LorreRelServer.Notice("", "notice", "http://127.0.0.1:18200/notice/image?id=1", "", ""));
        LorreRelUnityPlugin.SDK.showNoticeWebView();
        settle();
        Dialog notice = dialog();
        assertTrue(page(103).contains("/notice?projectid=kbo3-lorrerel"));
        assertEquals(View.VISIBLE, view(105).getVisibility());
        // Clicking view 106 before closing is what makes the next call show nothing new: the
        // latest dialog stays the closed one.
        click(view(106));
        click(view(102));
        assertFalse(notice.isShowing());

        LorreRelUnityPlugin.SDK.showNoticeWebView();
        settle();
        assertSame(notice, dialog());
    }

    @Test
    public void agreementDeclinedStaysThenAcceptedGoesToUnity() throws Exception {
        startGame();
        LorreRelUnityPlugin.SDK.showAgreeDialog("");
        settle();
        assertTrue(dialog() instanceof LorreRelAgreeDialog);
        // required terms and privacy left unchecked: the dialog stays and Unity hears nothing
        click(view(0x43));
        // An empty list means no callback reached Unity at all.
        assertEquals(List.of(), unity(() -> click(view(0x200))));
        assertTrue(dialog().isShowing());

        // Only after view 0x40 is clicked does the same click on 0x200 close the dialog and send
        // one onAgreeDialogSuccess.
        click(view(0x40));
        JSONObject info = new JSONObject(only("onAgreeDialogSuccess", () -> click(view(0x200))));
        assertFalse(dialog().isShowing());
        assertTrue(info.getBoolean("agree") && info.getBoolean("agreePush"));
        Set<String> all = Set.of("gdpr_term", "gdpr_privacy", "gdpr_push_normal", "gdpr_push_night");
        // Accepting this way leaves all four GDPR ids checked.
        assertEquals(all, set(LorreRelUnityPlugin.SDK.getGDPRCheckedList()));

        // Unity hands an agreement back: with a GDPR list, then without one
        info.put("agreeGDPR", "gdpr_term,gdpr_privacy");
        // The comma-separated agreeGDPR replaces the checked list; an agreement without it leaves
        // the list as an empty JSON array.
        only("onSetAgreeInfoSuccess", () -> LorreRelUnityPlugin.SDK.setAgreeInfo(info.toString()));
        assertEquals(Set.of("gdpr_term", "gdpr_privacy"), set(LorreRelUnityPlugin.SDK.getGDPRCheckedList()));
        LorreRelUnityPlugin.SDK.setAgreeInfo("{\"agree\":true}");
        assertEquals("[]", LorreRelUnityPlugin.SDK.getGDPRCheckedList());
    }

    @Test
    public void firstLoginRightAfterInitShowsTheAgreementAndGoesOn() {
        // The builder's headerTitle is later found as text in the dialog; the theme is set back at
        // the end, though only when the test gets that far.
        LorreRelUnityPlugin.SDK.setAutoAgreeBuilder("{\"theme\":\"MATERIAL_BLUE\",\"headerTitle\":\"먼저 동의해 주세요\"}");
        startGame();
        // the game comes up again (a new setup) and Unity logs in as soon as init is done, while
        // the GDPR data is still on its way
        Context app = RuntimeEnvironment.getApplication();
        // The activity is only created, not started. The loop runs main-looper tasks one at a time
        // until LorreRel is ready and yields while the looper is idle so background work can post
        // more, so login is issued right after init and before start, resume and visible.
        ActivityController<GameActivityXignCode> game = Robolectric.buildActivity(GameActivityXignCode.class, new Intent(app, GameActivityXignCode.class)).create();
        while (!LorreRel.getInstance().isReady()) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.yield();
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        LorreRelUnityPlugin.SDK.login("GUEST");
        game.start().resume().visible();
        settle();
        // The agreement dialog appears for that early login and carries the builder's title.
        assertTrue(dialog() instanceof LorreRelAgreeDialog);
        assertTrue(text("먼저 동의해 주세요") != null);

        click(view(0x40));
        // Accepting finishes the pending login with a single onLoginSuccess.
        only("onLoginSuccess", () -> click(view(0x200)));
        LorreRelUnityPlugin.SDK.setAutoAgreeBuilder("{\"theme\":\"BLUE\"}");
    }

    @Test
    public void noAgreementBeforeLoginWhenAutoAgreeIsOff() {
        startGame();
        LorreRelUnityPlugin.SDK.setAutoAgree(false);
        Dialog before = dialog();
        only("onLoginSuccess", () -> LorreRelUnityPlugin.SDK.login("GUEST"));
        // The latest dialog is unchanged, so login showed no agreement dialog.
        assertSame(before, dialog());
    }

    @Test
    public void underSixteenConfirmsAnEmailOfTheRightFormat() throws Exception {
        startGame();
        // ageCertificationShow adds the age choice whose text is ageUnderMessage; clicking it
        // makes the email field 0x70 usable.
        LorreRelUnityPlugin.SDK.showAgreeDialog("{\"theme\":\"BLUE\",\"ageCertificationShow\":true,\"ageUnderMessage\":\"16세 미만\",\"emailConfirm\":\"인증\"}");
        settle();
        click(text("16세 미만"));
        EditText email = view(0x70);
        email.setText("player.example.com");
        click(view(0x90));
        // An address without "@" only raises the format toast, read from the SDK's string
        // resource.
        assertEquals(RuntimeEnvironment.getApplication().getString(io.lorrerel.common.R.string.agree_email_format_validate_error),
                ShadowToast.getTextOfLatestToast());

        email.setText("player@example.com");
        click(view(0x90));
        // The click goes to the parent of the view showing the emailConfirm text.
        click((View) text("인증").getParent());
        click(view(0x40));
        JSONObject info = new JSONObject(only("onAgreeDialogSuccess", () -> click(view(0x200))));
        // The under-age path with a confirmed email reports agreeGDPRStatus 4 and echoes the email
        // as emailVerified.
        assertEquals(4, info.getInt("agreeGDPRStatus"));
        assertEquals("player@example.com", info.getString("emailVerified"));
    }

    @Test
    public void agreementEmailFromUnity() throws Exception {
        startGame();
        // Each call gives exactly one message: a malformed address fails with code 400, a valid
        // one returns a key, the wrong key "0000" fails with 404, and the returned key checks out
        // as {"status":1}.
        assertEquals(400, new JSONObject(only("onSendAgreeEmailFailure", () -> LorreRelUnityPlugin.SDK.sendAgreeEmail("player.example.com"))).getInt("code"));
        String key = new JSONObject(only("onSendAgreeEmailSuccess", () -> LorreRelUnityPlugin.SDK.sendAgreeEmail("player@example.com"))).getString("key");
        assertEquals(404, new JSONObject(only("onCheckAgreeEmailFailure", () -> LorreRelUnityPlugin.SDK.checkAgreeEmail("player@example.com", "0000"))).getInt("code"));
        assertEquals("{\"status\":1}", only("onCheckAgreeEmailSuccess", () -> LorreRelUnityPlugin.SDK.checkAgreeEmail("player@example.com", key)));
    }

    @Test
    public void appInMaintenanceShowsItsPopup() throws Exception {
        startGame();
        // With no maintenance set, the status check succeeds; once set, the same call reports
        // onMainternance instead.
        only("onCheckAppStatusSuccess", LorreRelUnityPlugin.SDK::checkAppStatus);
        server.project().maintenance = new LorreRelServer.Maintenance("점검 중", "http://127.0.0.1:18200/notice", "1700000000000", "1700003600000", "google");
        String status = only("onMainternance", LorreRelUnityPlugin.SDK::checkAppStatus);
        assertEquals("maintenance", new JSONObject(status).getString("type"));

        // The status JSON Unity received is handed back unchanged to build the popup, whose
        // message is the maintenance text.
        LorreRelUnityPlugin.SDK.showAppStatusPopup(status);
        settle();
        AlertDialog popup = (AlertDialog) dialog();
        assertEquals("점검 중", ((TextView) popup.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, popup.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        // The negative button sends onAppClose.
        only("onAppClose", () -> click(popup.getButton(DialogInterface.BUTTON_NEGATIVE)));
    }

    @Test
    public void updateOnLoginPopupLetsThePlayerGoOn() throws Exception {
        startGame();
        server.project().update = new LorreRelServer.Update("", "9.0", 900, false, "");
        LorreRelUnityPlugin.SDK.setAutoAgree(false);
        // With auto-agree off, login stops at onNeedUpdate, carrying the server's version "9.0".
        JSONObject status = new JSONObject(only("onNeedUpdate", () -> LorreRelUnityPlugin.SDK.login("GUEST")));
        assertEquals("9.0", status.getString("updateAppVersion"));

        LorreRelUnityPlugin.SDK.showAppStatusPopup(status.toString());
        settle();
        AlertDialog popup = (AlertDialog) dialog();
        assertEquals(View.VISIBLE, popup.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        // The neutral button continues the login; the user it reports has the memberid from the
        // status's resultPayload.
        String user = only("onLoginSuccess", () -> click(popup.getButton(DialogInterface.BUTTON_NEUTRAL)));
        assertEquals(new JSONObject(status.getString("resultPayload")).getString("memberid"), new JSONObject(user).getString("memberid"));
    }

    @Test
    public void signInWithoutGdprConsentOpensTheConsentPageThenGoesOn() throws Exception {
        startGame();
        server.project().gdprConsentRequired = true;
        LorreRelUnityPlugin.SDK.setAutoAgree(false);
        // Login sends nothing to Unity while consent is pending; it opens the GDPR dialog, whose
        // web view has id 100.
        assertEquals(List.of(), unity(() -> LorreRelUnityPlugin.SDK.login("GUEST")));
        assertTrue(dialog() instanceof LorreRelGDPRDialog && dialog().isShowing());
        String url = page(100);
        assertTrue(url, url.startsWith("http://127.0.0.1:18200/dashapi/gdpr?projectid=kbo3-lorrerel&memberid="));

        // the page posts the member's choice, then hands it to the app
        HttpURLConnection post = (HttpURLConnection) new URL(url).openConnection();
        post.setDoOutput(true);
        // The test posts the choice to the same URL the dialog loaded, as the page would, before
        // calling the bridge.
        post.getOutputStream().write("checked=gdpr_term,gdpr_privacy,gdpr_push_normal".getBytes());
        assertEquals(200, post.getResponseCode());
        // The bridge's Success call completes the login, closes the dialog and makes the checked
        // list exactly the ids it passed.
        only("onLoginSuccess", () -> bridge(100, "Success", "{\"checkedCategoryIds\":[\"gdpr_term\",\"gdpr_privacy\",\"gdpr_push_normal\"]}"));
        assertFalse(dialog().isShowing());
        assertEquals(Set.of("gdpr_term", "gdpr_privacy", "gdpr_push_normal"), set(LorreRelUnityPlugin.SDK.getGDPRCheckedList()));
    }

    @Test
    public void noticesAndEventsShowTheirImagesAndHandTheSchemeToUnity() {
        startGame();
        String image = "http://127.0.0.1:18200/notice/image?id=";
        // One event with a scheme and one notice whose first field is "google".
        server.project().notices.add(new LorreRelServer.Notice("", "event", image + 1, "", "kbo3://event/1"));
        server.project().notices.add(new LorreRelServer.Notice("google", "notice", image + 2, "http://127.0.0.1:18200/notice", ""));
        LorreRelUnityPlugin.SDK.showNotice();
        settle();
        Dialog notice = dialog();
        assertTrue(notice instanceof LorreRelNoticeDialog);
        // Both notices are shown as pages of the pager, and view 103 is visible.
        assertEquals(2, ((ViewPager) view(101)).getAdapter().getCount());
        assertEquals(View.VISIBLE, view(103).getVisibility());
        // "not today", then close: the notices stay hidden for today unless Unity asks regardless
        click(view(103));
        click(view(104));
        assertFalse(notice.isShowing());
        // With true, nothing new is shown after the hide, so the latest dialog is still the closed
        // one; with false, a fresh dialog appears and view 103 is GONE.
        LorreRelUnityPlugin.SDK.showNotice(true);
        settle();
        assertSame(notice, dialog());
        LorreRelUnityPlugin.SDK.showNotice(false);
        settle();
        assertTrue(dialog() != notice && dialog().isShowing());
        assertEquals(View.GONE, view(103).getVisibility());
        click(view(104));

        // showEvent("event") pages only the entry of that type.
        LorreRelUnityPlugin.SDK.showEvent("event");
        settle();
        ViewPager pager = view(101);
        assertEquals(1, pager.getAdapter().getCount());
        // Clicking its page sends that entry's scheme to Unity and closes the dialog.
        assertEquals("kbo3://event/1", only("onReceiveScheme", () -> click(pager.getChildAt(0))));
        assertFalse(dialog().isShowing());
    }
}

/*
 * Drives the SDK's screens through the calls Unity makes into JavaPlugin, under Robolectric, and
 * checks three things: which activity ends up on top, which URL its web view loaded, and which
 * GPListener messages reached Unity. startGame clears RALVATIX's static screen flags and the
 * user's platform token, starts both local servers and the MainActivity host, then initialises the
 * SDK, so each test starts with no SDK screen open. unity() returns only the messages a single
 * step produced. script() and page() reach web views through Robolectric's WebView shadow.
 * fromUnityThread runs a call off the main thread, as Unity does.
 */
package com.ralvatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.calsatra.kbo3.aos.google.kr.Host;
import com.calsatra.kob3.mainactivity.MainActivity;
import com.google.android.gms.games.Games;
import com.ralvatix.interfaces.RALVATIX;
import com.ralvatix.layout.AgreementActivity;
import com.ralvatix.layout.BannerActivity;
import com.ralvatix.layout.BannerTestActivity;
import com.ralvatix.layout.CommonWebActivity;
import com.ralvatix.layout.LogViewerActivity;
import com.ralvatix.layout.LogoActivity;
import com.ralvatix.layout.SupportActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.security.Permission;
import java.time.Duration;
import java.util.List;

import standin.AppPermissionServer;
import standin.RalvatixServer;

/** Logo, log viewer, banners, web views, support, terms, permissions, game services and the small calls, as Unity makes them. */
@RunWith(RobolectricTestRunner.class)
public class JavaPluginScreensTest {
    /**
     * Prefix of every expected page URL below; banner, coupon, terms and support pages are all
     * expected to load under it.
     */
    private static final String BASE = "http://127.0.0.1:18180/alpha";

    /**
     * Game activity started anew in startGame; it is handed to the SDK and later checked for
     * permission requests and for finishing.
     */
    private MainActivity host;

    /**
     * Like Runnable, but may throw, so lambdas given to unity() can call methods with checked
     * exceptions such as script().
     */
    private interface Call {
        void run() throws Exception;
    }

    @Before
    public void startGame() {
        // a new process: no screen of the SDK is open
        RALVATIX.isCallAccountInfoActivity = false;
        RALVATIX.isShowAccountInfoActivity = false;
        RALVATIX.isShowAgreemnet = false;
        // The user is static and may still be set from an earlier test in the same JVM; blanking
        // its platform token keeps that sign-in from carrying over, and null simply means no one
        // has signed in.
        if (RALVATIX.getUser() != null) {
            RALVATIX.getUser().accessTokenPlatform = "";
        }
        Context app = RuntimeEnvironment.getApplication();
        // Both servers are started first, ahead of the activity and the SDK init that follow.
        RalvatixServer.start(app);
        AppPermissionServer.start(app);
        // The host is launched with the package's own launcher intent.
        host = Host.start(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Game key kbo3, -1 and true, with the host as the SDK's activity; -1 is also the mode
        // appPermissionCheckIsRefusedWithTheServersMessage restores after switching to 1.
        JavaPlugin.javaInitSDK("kbo3", -1, true, host);
        // Runs queued main-looper work so the init has finished before any test step.
        Host.settle();
    }

    /** The messages to Unity that the call leads to. */
    private static List<String> unity(Call call) throws Exception {
        // Messages pile up over the whole run; keeping the earlier count lets the sublist hold
        // only this call's messages, e.g. 5 before and 7 after returns the last two.
        int seen = Host.unityMessages().size();
        call.run();
        // Settling first lets posted work and screen changes finish before the messages are read.
        Host.settle();
        List<String> messages = Host.unityMessages();
        return messages.subList(seen, messages.size());
    }

    /** Calls the screen's JavaScript bridge "Android" as the page's script does. */
    private static void script(Activity screen, int webView, String method, Object... args) throws Exception {
        // Gets the object registered under the JavaScript name Android on that web view; if the
        // screen added no such bridge this is null and the loop below throws.
        Object bridge = shadowOf((WebView) screen.findViewById(webView)).getJavascriptInterface("Android");
        // Invokes every public method with that name, overloads included, so the given args must
        // fit each one or invoke throws.
        for (Method candidate : bridge.getClass().getMethods()) {
            if (candidate.getName().equals(method)) {
                // Needed when the bridge class itself is not public, since reflection then cannot
                // call its methods without it.
                candidate.setAccessible(true);
                candidate.invoke(bridge, args);
            }
        }
    }

    private static String page(Activity screen, int webView) {
        // Last URL handed to loadUrl on that web view as the Robolectric shadow records it, not
        // proof the page finished loading.
        return shadowOf((WebView) screen.findViewById(webView)).getLastLoadedUrl();
    }

    /** Runs the call on a thread of its own, as Unity calls the plug-in from its thread, and settles. */
    private static void fromUnityThread(Runnable call) throws Exception {
        // One-slot array so the lambda can hand back what the thread threw, because a captured
        // local must be effectively final.
        Throwable[] thrown = {null};
        Thread unity = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        unity.start();
        // join waits for the call to end, so any dialog or toast it posted is already queued when
        // the host settles.
        unity.join();
        // Rethrown so that a failure on the other thread fails the test instead of being lost with
        // the thread.
        if (thrown[0] != null) throw new AssertionError(thrown[0]);
        Host.settle();
    }

    private static String signInAsGuest() throws Exception {
        // Signs in with 1000 and returns the platformUID from javaGetUser's JSON, which
        // couponAndSupportOpenTheAccountsPages expects as the userKey.
        unity(() -> JavaPlugin.javaLogin(1000));
        return new JSONObject(JavaPlugin.javaGetUser()).getString("platformUID");
    }

    @Test
    public void logoShowsThenTellsUnity() throws Exception {
        // Opening the logo sends nothing yet; the message only comes once the screen's delay has
        // passed.
        assertEquals(List.of(), unity(() -> JavaPlugin.javaShowLogoPopup(host)));
        Activity logo = Host.top();
        assertTrue(logo instanceof LogoActivity);

        // Advancing the main looper by 3.5 seconds fires the logo's delayed step, which tells
        // Unity and finishes the screen.
        assertEquals(List.of("GPListener.didFinishedShowLogo()"),
                unity(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500))));
        assertTrue(logo.isFinishing());
    }

    @Test
    public void logViewerShowsPushedLinesAndClears() throws Exception {
        // Pushed before the viewer opens, so the viewer must read the pushed log, not only lines
        // added while it is open.
        JavaPlugin.javaPushLog("hello from Unity");
        JavaPlugin.javaShowLogViewer();
        Host.settle();
        Activity viewer = Host.top();
        assertTrue(viewer instanceof LogViewerActivity);
        EditText log = viewer.findViewById(R.id.edittext_log);
        assertTrue(log.getText().toString().contains("hello from Unity"));

        // Clear empties the log; a line pushed afterwards shows only after Reload rebuilds the
        // text, and the line from before the clear must be gone.
        viewer.findViewById(R.id.textview_clear).performClick();
        JavaPlugin.javaPushLog("after the clear");
        viewer.findViewById(R.id.textview_reload).performClick();
        assertTrue(log.getText().toString().contains("after the clear"));
        assertTrue(!log.getText().toString().contains("hello from Unity"));

        viewer.findViewById(R.id.textview_close).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void bannerClosesAndCanBeHiddenForTheDay() throws Exception {
        // Banners need a signed-in user; bannerRequestWithoutSignInEndsTheBannerUnnamed covers the
        // case without one.
        signInAsGuest();
        assertEquals(List.of(), unity(() -> JavaPlugin.javaShowBanner("main")));
        Activity banner = Host.top();
        assertTrue(banner instanceof BannerActivity);
        // Slot main loads promotion key main1 in the big basic layout, which must be the visible
        // one.
        assertEquals(BASE + "/web/promotion?key=main1", page(banner, R.id.webview_big_basic));
        assertEquals(View.VISIBLE, banner.findViewById(R.id.layout_banner_big_basic).getVisibility());
        assertEquals(List.of("GPListener.didFinishedBanner(main)"),
                unity(() -> banner.findViewById(R.id.banner_big_basic_close).performClick()));
        assertTrue(banner.isFinishing());

        unity(() -> JavaPlugin.javaShowBanner("main"));
        Activity again = Host.top();
        assertTrue(again instanceof BannerActivity);
        // Ticking hide-for-today also closes the banner and ends it for Unity.
        assertEquals(List.of("GPListener.didFinishedBanner(main)"),
                unity(() -> again.findViewById(R.id.checkbox_today_basic).performClick()));
        // hidden for today: no screen, only the end of the banner
        assertEquals(List.of("GPListener.didFinishedBanner(main)"), unity(() -> JavaPlugin.javaShowBanner("main")));
        // The game activity on top shows that no banner screen opened.
        assertTrue(Host.top() instanceof MainActivity);
    }

    @Test
    public void bannerDeepLinkGoesToUnity() throws Exception {
        signInAsGuest();
        unity(() -> JavaPlugin.javaShowBanner("shop"));
        Activity banner = Host.top();
        // Slot shop uses the big full web view rather than the big basic one.
        assertEquals(BASE + "/web/promotion?key=shop1", page(banner, R.id.webview_big_full));

        // A deep link from the page's script is passed to Unity first, then the banner ends, in
        // that order.
        assertEquals(List.of("GPListener.didReceivedBannerLink(kbo3://promotion/shop1)", "GPListener.didFinishedBanner(shop)"),
                unity(() -> script(banner, R.id.webview_big_full, "deep", "kbo3://promotion/shop1")));
        assertTrue(banner.isFinishing());
    }

    @Test
    public void bannerRequestWithoutSignInEndsTheBannerUnnamed() throws Exception {
        // Without a sign-in no screen opens and the end message carries no slot name.
        assertEquals(List.of("GPListener.didFinishedBanner()"), unity(() -> JavaPlugin.javaShowBanner("main")));
        assertTrue(Host.top() instanceof MainActivity);
    }

    @Test
    public void bannerTestPopupShowsTheSlotsBanner() throws Exception {
        signInAsGuest();
        unity(JavaPlugin::javaShowBannerTestPopup);
        Activity popup = Host.top();
        assertTrue(popup instanceof BannerTestActivity);

        // The bottom-slide test button opens the login slot's banner on top of the test popup.
        unity(() -> popup.findViewById(R.id.button_slide_bottom).performClick());
        Activity banner = Host.top();
        assertTrue(banner instanceof BannerActivity);
        assertEquals(BASE + "/web/promotion?key=login1", page(banner, R.id.webview_slide_bottom));
        // Closing the slide banner ends the login slot, and the test popup is still there to
        // close.
        assertEquals(List.of("GPListener.didFinishedBanner(login)"),
                unity(() -> banner.findViewById(R.id.banner_slide_bottom_close).performClick()));

        popup.findViewById(R.id.button_testMode_close).performClick();
        assertTrue(popup.isFinishing());
    }

    @Test
    public void webviewOpensThePageAndItsScriptClosesIt() throws Exception {
        String url = BASE + "/web/terms?type=001";
        // A plain web view reuses BannerActivity; false picks the big basic layout, true the big
        // full one used further down.
        unity(() -> JavaPlugin.javaShowWebview(url, false));
        Activity web = Host.top();
        assertTrue(web instanceof BannerActivity);
        assertEquals(url, page(web, R.id.webview_big_basic));
        assertEquals(View.VISIBLE, web.findViewById(R.id.layout_banner_big_basic).getVisibility());
        // a Unity build keeps the screen in the orientation it opened in
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, web.getRequestedOrientation());
        // The page's close call finishes the screen without any message to Unity.
        assertEquals(List.of(), unity(() -> script(web, R.id.webview_big_basic, "close")));
        assertTrue(web.isFinishing());

        // Outside a Unity build the orientation is left unspecified; the flag stays off for the
        // rest of this test.
        JavaPlugin.javaSetUnityBuild(false);
        unity(() -> JavaPlugin.javaShowWebview(url, true));
        Activity full = Host.top();
        assertEquals(url, page(full, R.id.webview_big_full));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, full.getRequestedOrientation());
    }

    @Test
    public void couponAndSupportOpenTheAccountsPages() throws Exception {
        String userKey = signInAsGuest();
        // The coupon page's URL carries the platform access token of the signed-in user.
        String token = new JSONObject(JavaPlugin.javaGetUser()).getString("accessTokenPlatform");
        unity(JavaPlugin::javaShowCouponPopup);
        Activity coupon = Host.top();
        assertTrue(coupon instanceof BannerActivity);
        assertEquals(BASE + "/coupon?token=" + token, page(coupon, R.id.webview_big_full));
        // Closes the coupon screen so the support screen opens on top of the game.
        script(coupon, R.id.webview_big_full, "close");

        unity(JavaPlugin::javaShowSupportView);
        Activity support = Host.top();
        assertTrue(support instanceof SupportActivity);
        // Only the prefix is compared, so the version value at the end is not pinned.
        assertTrue(page(support, R.id.webview_support).startsWith(
                BASE + "/support/v1.0/web/cs?gameKey=kbo3&userKey=" + userKey + "&os=Android&version="));
    }

    @Test
    public void agreementScreenShowsTheTermsAndTellsUnity() throws Exception {
        // The argument is the night-push notice text, shown only after agreeing; opening the
        // screen sends nothing to Unity.
        assertEquals(List.of(), unity(() -> JavaPlugin.javaShowAgreementView("야간 푸시 안내")));
        Activity terms = Host.top();
        assertTrue(terms instanceof AgreementActivity);

        // The first terms link opens CommonWebActivity on terms type 001, and the page's close
        // returns to the agreement screen.
        unity(() -> terms.findViewById(R.id.text_check1_v).performClick());
        Activity text = Host.top();
        assertTrue(text instanceof CommonWebActivity);
        assertEquals(BASE + "/web/terms?type=001", page(text, R.id.webview_common));
        script(text, R.id.webview_common, "close");

        // Select-all answers with the terms-and-night-push message; agree-all then sends the plain
        // terms message and finishes the screen.
        assertEquals(List.of("GPListener.didAgreedTermsAndNightPush()"),
                unity(() -> terms.findViewById(R.id.button_selectall_v).performClick()));
        assertEquals(List.of("GPListener.didAgreedTerms()"),
                unity(() -> terms.findViewById(R.id.button_agreeall_v).performClick()));
        assertTrue(terms.isFinishing());
        // The notice text given to javaShowAgreementView is shown in a dialog once the terms are
        // agreed.
        assertEquals("야간 푸시 안내", ((TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getText().toString());

        // agreed once: no screen again
        assertEquals(List.of("GPListener.didAgreedTerms()"), unity(() -> JavaPlugin.javaShowAgreementView("")));
        assertTrue(Host.top() instanceof MainActivity);
    }

    @Test
    public void initAgreementAgreesWithoutAScreen() throws Exception {
        // Init agreement records the agreement without any screen, so a later show call answers at
        // once and opens nothing.
        assertEquals(List.of("GPListener.didAgreedTerms()"), unity(JavaPlugin::javaInitAgreement));
        assertTrue(Host.top() instanceof MainActivity);
        assertEquals(List.of("GPListener.didAgreedTerms()"), unity(() -> JavaPlugin.javaShowAgreementView("")));
        assertTrue(Host.top() instanceof MainActivity);
    }

    @Test
    public void permissionAlertAsksForThePermissions() throws Exception {
        // The alert opens a dialog; its positive button makes the host ask for the three
        // permissions below.
        assertEquals(List.of(), unity(JavaPlugin::javaShowPermissionAlert));
        unity(() -> ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        assertEquals(List.of(permissions), List.of(request.requestedPermissions));

        // the user allows them all
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // Robolectric shows no system prompt, so the grant is set on the shadow and the result
        // delivered to the host by hand.
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        assertEquals(List.of("GPListener.didAllowedPermissions(true)"),
                unity(() -> host.onRequestPermissionsResult(request.requestCode, permissions, granted)));
        // With the permissions held, asking again answers true at once.
        assertEquals(List.of("GPListener.didAllowedPermissions(true)"), unity(JavaPlugin::javaShowPermissionAlert));
    }

    @Test
    public void appPermissionCheckIsRefusedWithTheServersMessage() throws Exception {
        // Counted first to prove the two skipped checks below open no dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // skipped for an empty build id and in REAL mode
        unity(() -> JavaPlugin.javaCheckAppPermission(""));
        // Mode 1 is the one the comment above calls REAL; -1 restores the mode javaInitSDK was
        // given.
        JavaPlugin.javaSetServiceMode(1);
        unity(() -> JavaPlugin.javaCheckAppPermission("build-7"));
        JavaPlugin.javaSetServiceMode(-1);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // With a build id in the init mode, the check is refused and the refusal text is shown in
        // a dialog.
        unity(() -> JavaPlugin.javaCheckAppPermission("build-7"));
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(refusal.isShowing());
        assertEquals("This build may not run on this device.", ((TextView) shadowOf(refusal).getView()).getText().toString());
        // its OK and cancel end the app: the test stops here
    }

    @Test
    public void gameServicesReachPlayGames() throws Exception {
        // 1001 signs in first; the achievement and score calls then show up in Games' unlocked set
        // and scores map.
        unity(() -> JavaPlugin.javaLogin(1001));
        JavaPlugin.javaUnlockAchievement("first_win");
        JavaPlugin.javaUpdateLeaderboardScore("season", 1200);
        assertTrue(Games.unlocked.contains("first_win"));
        assertEquals(Long.valueOf(1200), Games.scores.get("season"));
        // Play Games' client offers no reset: the achievement stays
        JavaPlugin.javaResetAchievement("first_win");
        assertTrue(Games.unlocked.contains("first_win"));

        // The monitor counts each achievement or leaderboard intent started; false lets the start
        // go ahead instead of blocking it.
        IntentFilter boards = new IntentFilter(Games.ACTION_VIEW_ACHIEVEMENTS);
        boards.addAction(Games.ACTION_VIEW_LEADERBOARDS);
        Instrumentation.ActivityMonitor opened = InstrumentationRegistry.getInstrumentation().addMonitor(boards, null, false);
        JavaPlugin.javaShowAchievementBoard();
        JavaPlugin.javaShowLeaderBoard();
        Host.settle();
        assertEquals(2, opened.getHits());
    }

    @Test
    public void alertToastExitAndCrash() throws Exception {
        // Alert and toast are called off the main thread, as Unity calls them, so they appear only
        // if the plug-in passes them to the main thread.
        fromUnityThread(() -> JavaPlugin.javaShowAlert("점검 안내"));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("점검 안내", ((TextView) shadowOf(alert).getView()).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!alert.isShowing());

        fromUnityThread(() -> JavaPlugin.javaShowToastMessage("보상 지급"));
        assertEquals("보상 지급", ShadowToast.getTextOfLatestToast());

        // the exit ends the process: refused here, after the screen has finished
        int[] status = {-1};
        // Turns System.exit into a SecurityException and records its status, so the test JVM keeps
        // running.
        System.setSecurityManager(new SecurityManager() {
            // Empty, so every other permission check still passes while this manager is set.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            assertThrows(SecurityException.class, JavaPlugin::javaExitApp);
        } finally {
            // Removed in finally so a failed assertion cannot leave exit blocked for later tests.
            System.setSecurityManager(null);
        }
        // Exit status 0, and the host activity had already been finished before exiting.
        assertEquals(0, status[0]);
        assertTrue(host.isFinishing());

        // The crash is not thrown to the caller; it comes out as a NullPointerException when the
        // main looper next runs.
        JavaPlugin.javaForceCrash();
        assertThrows(NullPointerException.class, () -> shadowOf(Looper.getMainLooper()).idle());
    }
}

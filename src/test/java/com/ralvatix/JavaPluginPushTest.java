/*
 * Covers push features through JavaPlugin and GPFCMListener. These are Firebase init and its
 * token, local pushes set as alarms, and remote messages with their tap and dismiss intents. The
 * push agreement calls are also covered. startGame deletes any Firebase app and clears the token
 * in all three places it is kept, so each test begins without push set up. Notifications and
 * alarms are read from the Robolectric shadows. A tap is simulated by sending the notification's
 * PendingIntent and collecting the Unity messages that follow.
 */
package com.ralvatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.calsatra.kbo3.aos.google.kr.Host;
import com.calsatra.kob3.mainactivity.MainActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import com.ralvatix.core.GPUtil;
import com.ralvatix.interfaces.RALVATIX;
import com.ralvatix.notification.GPFCMListener;
import com.ralvatix.notification.GPPush;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.RalvatixServer;

/** Push init, local and remote push with their tap and dismiss, and the push agreements, as Unity and Android start them. */
@RunWith(RobolectricTestRunner.class)
public class JavaPluginPushTest {
    /**
     * The application id given to javaInitPush. The resulting token must end with it, with colons
     * turned into underscores.
     */
    private static final String APP_ID = "1:402615340519:android:7c1a2b3d4e5f6a7b";
    /**
     * The image address that the picture push downloads for its big picture.
     */
    private static final String IMAGE = "http://127.0.0.1:18180/push/image.png";

    private Context app;
    private MainActivity host;

    @Before
    public void startGame() throws Exception {
        app = RuntimeEnvironment.getApplication();
        RalvatixServer.start(app);
        host = Host.start(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // a new process of an app without Firebase settings: no Firebase app and no push token yet
        // (the app's settings, google_app_id for the lorrerel generation, made one at the start,
        // and ralvatix took its token when the activity started)
        FirebaseApp firebase = FirebaseApp.getInstanceOrNull();
        if (firebase != null) {
            firebase.delete();
        }
        // The token is cleared in GPPush, on the user and in the cache, because the init tests
        // check all three.
        GPPush.pushToken = "";
        RALVATIX.getUser().pushToken = "";
        GPUtil.setCacheDataString("registration_id", "");
        JavaPlugin.javaInitSDK("kbo3", -1, true, host);
        settle();
    }

    private static void settle() {
        Host.settle(600, 20000);
    }

    /** The messages to Unity that the action leads to. */
    private static List<String> unity(ThrowingRunnable action) throws Exception {
        int seen = Host.unityMessages().size();
        action.run();
        settle();
        List<String> messages = Host.unityMessages();
        return messages.subList(seen, messages.size());
    }

    /**
     * Lets actions throw checked exceptions, such as the one PendingIntent.send declares.
     */
    interface ThrowingRunnable {
        void run() throws Exception;
    }

    private static JSONObject user() throws Exception {
        return new JSONObject(JavaPlugin.javaGetUser());
    }

    private Notification posted() {
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification is required, so a second push must replace the first instead of
        // adding one.
        assertEquals(1, all.size());
        return all.get(0);
    }

    private static String text(Notification notification, String key) {
        CharSequence value = notification.extras.getCharSequence(key);
        // Returns null for a missing extra rather than failing on it.
        return value == null ? null : value.toString();
    }

    /** The alarm that the local push set, fired. */
    private void fireAlarm(int seconds) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The alarm is set relative to when the push was requested. For 5 seconds the delay must
        // be over 3000 ms and at most 5000 ms, leaving 2 s for the time passed since then.
        long delay = alarm.triggerAtTime - System.currentTimeMillis();
        assertTrue(delay > (seconds - 2) * 1000L && delay <= seconds * 1000L);
        alarms.fireAlarm(alarm);
        settle();
    }

    private static void remotePush(String... keysAndValues) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("402615340519@fcm.googleapis.com");
        // Arguments are read in key and value pairs; an odd count would read past the end.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.addData(keysAndValues[i], keysAndValues[i + 1]);
        }
        // The message is handed straight to the service, as FCM delivery would.
        Robolectric.setupService(GPFCMListener.class).onMessageReceived(message.build());
    }

    private static List<String> messages(String... messages) {
        return List.of(messages);
    }

    @Test
    public void initPushGivesTheTokenToTheUserAndTheCache() throws Exception {
        JavaPlugin.javaInitPush(APP_ID, "AIzaSyStandInKey", host);
        settle();

        // Init creates the Firebase app with this application id, and the token it gets is stored
        // on the user and in the cache.
        assertEquals(APP_ID, FirebaseApp.getInstance().getOptions().getApplicationId());
        String token = user().getString("pushToken");
        assertTrue(token.endsWith(":" + APP_ID.replace(':', '_')));
        assertEquals(token, GPUtil.getCacheDataString("registration_id"));
    }

    @Test
    public void initPushWithoutAnAppIdOrKeyDoesNothing() throws Exception {
        JavaPlugin.javaInitPush("", "AIzaSyStandInKey", host);
        // An empty application id or an empty key each stop the init, so no app, token or cache
        // entry appears.
        JavaPlugin.javaInitPush(APP_ID, "", host);
        settle();

        assertNull(FirebaseApp.getInstanceOrNull());
        assertTrue(!user().has("pushToken"));
        assertEquals("", GPUtil.getCacheDataString("registration_id"));
    }

    @Test
    public void localPushShowsTheMessageAndItsTapSendsTheLocalLink() throws Exception {
        JavaPlugin.javaSendLocalPushNotification(5, "Your team is waiting");
        fireAlarm(5);

        Notification notification = posted();
        // Without a title the notification uses the app name. The tap sends the fixed local link
        // to Unity.
        assertEquals(app.getString(R.string.app_name), text(notification, Notification.EXTRA_TITLE));
        assertEquals("Your team is waiting", text(notification, Notification.EXTRA_TEXT));
        assertEquals(messages("GPListener.didReceivePushUrl(linkUrl://localPush)"), unity(() -> notification.contentIntent.send()));
    }

    @Test
    public void localPushWithATitleShowsTitleAndMessage() throws Exception {
        JavaPlugin.javaSendLocalPushNotification(60, "Opening day", "The season starts today");
        fireAlarm(60);

        Notification notification = posted();
        assertEquals("Opening day", text(notification, Notification.EXTRA_TITLE));
        assertEquals("The season starts today", text(notification, Notification.EXTRA_TEXT));
    }

    @Test
    public void eachLocalPushShowsItsOwnMessage() throws Exception {
        JavaPlugin.javaSendLocalPushNotification(2, "Come back to the dugout");
        fireAlarm(2);
        assertEquals("Come back to the dugout", text(posted(), Notification.EXTRA_TEXT));

        JavaPlugin.javaSendLocalPushNotification(2, "Opening day", "Season starts");
        fireAlarm(2);
        // After the second alarm the single notification must show the new title and message, not
        // the first push's.
        Notification notification = posted();
        assertEquals("Opening day", text(notification, Notification.EXTRA_TITLE));
        assertEquals("Season starts", text(notification, Notification.EXTRA_TEXT));
    }

    @Test
    public void remotePushTapReportsTheOpenAndSendsItsLink() throws Exception {
        // The data keys map to the notification: title, msg as its text, bigmsg as the big text,
        // and ticker. linkurl goes to Unity on tap, and pushidx is reported to the server as
        // opened.
        remotePush("title", "Daily reward", "msg", "Collect it now", "ticker", "Reward", "bigmsg", "Three days in a row",
                "linktype", "app", "linkurl", "kbo3://reward", "pushidx", "4711");

        Notification notification = posted();
        assertEquals("Daily reward", text(notification, Notification.EXTRA_TITLE));
        assertEquals("Collect it now", text(notification, Notification.EXTRA_TEXT));
        assertEquals("Three days in a row", text(notification, Notification.EXTRA_BIG_TEXT));
        assertEquals("Reward", notification.tickerText.toString());

        assertEquals(messages("GPListener.didReceivePushUrl(kbo3://reward)"), unity(() -> notification.contentIntent.send()));
        assertTrue(RalvatixServer.openedPushes().contains("4711"));
    }

    @Test
    public void remotePushWithAPictureAndAWebLinkOpensTheBrowser() throws Exception {
        remotePush("title", "New uniforms", "msg", "See them", "bigimage", IMAGE, "linktype", "web", "linkurl", "https://kbo3.example/news");

        Notification notification = posted();
        // The picture extra is present only if the bigimage download finished before the
        // notification was posted.
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        List<Intent> started = new ArrayList<>();
        // Returning null lets each start go ahead while recording its intent, so the browser
        // intent can be read afterward.
        InstrumentationRegistry.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                started.add(intent);
                return null;
            }
        });
        // A web link goes to the browser, so Unity receives nothing.
        assertEquals(messages(), unity(() -> notification.contentIntent.send()));
        Intent browser = started.get(started.size() - 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://kbo3.example/news", browser.getDataString());
        // the app that the tap opened steps aside for the browser
        assertTrue(Host.top() == host);
    }

    @Test
    public void pushWithoutALinkOpensTheAppAndSendsNothing() throws Exception {
        remotePush("title", "Server maintenance", "msg", "Back at noon");

        Notification notification = posted();
        assertEquals(messages(), unity(() -> notification.contentIntent.send()));
        assertTrue(Host.top() instanceof MainActivity);
        // A push without a link opens a new MainActivity instance and sends no message.
        assertTrue(Host.top() != host);
    }

    @Test
    public void dismissedPushIsForgotten() throws Exception {
        remotePush("title", "Daily reward", "msg", "Collect it now", "linkurl", "kbo3://reward");
        // A received push keeps its data as JSON in the cache under push_extras until it is
        // dismissed.
        assertEquals("kbo3://reward", new JSONObject(GPUtil.getCacheDataString("push_extras")).getString("linkurl"));

        posted().deleteIntent.send();
        settle();
        // Dismissing empties the cached extras.
        assertEquals("", GPUtil.getCacheDataString("push_extras"));
    }

    @Test
    public void pushTappedAfterTheProcessDiedStillSendsItsLink() throws Exception {
        Field context = RALVATIX.class.getDeclaredField("mContext");
        context.setAccessible(true);
        // Clearing the static context through reflection imitates a fresh process both when the
        // push arrives and before the tap. The icon must still be the app's notification icon.
        context.set(null, null);
        remotePush("title", "Daily reward", "msg", "Collect it now", "linkurl", "kbo3://reward");
        Notification notification = posted();
        assertEquals(R.drawable.notification_icon, notification.getSmallIcon().getResId());

        // Cleared again, because handling the message may have set the context.
        context.set(null, null);
        assertEquals(messages("GPListener.didReceivePushUrl(kbo3://reward)"), unity(() -> notification.contentIntent.send()));
    }

    @Test
    public void pushAgreementsReachTheAccount() throws Exception {
        // The agreements are stored on the account, so a sign-in comes first.
        JavaPlugin.javaLogin(1000);
        settle();

        assertEquals(messages("GPListener.didFinishedAgreedPush()"), unity(() -> JavaPlugin.javaAgreePushNotification(false)));
        // The toast text must include the message for the agreement just changed.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("PUSH 알림(광고성 정보 포함) 수신을 철회하셨습니다."));
        // The next agreement call meets a refused token and must refresh it and retry, still
        // sending one message to Unity.
        RalvatixServer.expire(user().getString("accessTokenPlatform"));
        assertEquals(messages("GPListener.didFinishedAgreedPush()"), unity(() -> JavaPlugin.javaAgreeNightPushNotification(true)));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("야간 시간 PUSH 알림(광고성 정보 포함) 수신을 동의하셨습니다."));

        // the next sign-in reads the agreements back from the account
        JavaPlugin.javaLogin(1000);
        settle();
        // Read back after the new login, the agreements come as the strings "false" and "true".
        assertEquals("false", user().getString("isAgreedPush"));
        assertEquals("true", user().getString("isAgreedNightPush"));
    }
}

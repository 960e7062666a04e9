/*
 * Exercises remote and local pushes, push settings, user data, configs and the project id through
 * LorreRelUnityPlugin.SDK and the FCM service. Every test starts a reachable LorreRelServer and
 * the game activity. Tests that need a sign-in call login(), which also fetches the FCM token.
 * push() feeds a Bundle to LorreRelFCMService the way FCM does, then reads back the notification
 * posted. launch() runs the activity again in the same process to show which state survives a
 * relaunch and which comes back from the server.
 */
package io.lorrerel.unity.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calsatra.kbo3.aos.google.kr.Host;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

import io.lorrerel.common.LorreRelFCMService;
import io.lorrerel.unity.plugin.xigncode.GameActivityXignCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import standin.LorreRelServer;

/** Remote and local pushes, push settings, user data, configs and the sample helpers, as Unity calls them. */
@RunWith(RobolectricTestRunner.class)
public class LorreRelPushTest {
    private Context app;
    private LorreRelServer server;
    /**
     * Robolectric's shadow of this manager records posted notifications, which the push tests read
     * by id.
     */
    private NotificationManager notifications;

    @Before
    public void startGame() {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        server = LorreRelServer.start(app);
        // Each test starts with the server answering; only the settings test turns it off.
        server.setReachable(true);
        launch();
    }

    private void launch() {
        Host.start(GameActivityXignCode.class, new Intent(app, GameActivityXignCode.class));
        // Waits until the activity's start-up work, which reads configs and the country, has
        // finished.
        Host.settle(600, 20000);
    }

    /** The messages to Unity that the call leads to. */
    private static List<String> unity(Runnable call) {
        // Only messages after this index count as caused by the call.
        int seen = Host.unityMessages().size();
        call.run();
        Host.settle(600, 20000);
        List<String> messages = Host.unityMessages();
        return messages.subList(seen, messages.size());
    }

    private static List<String> manager(String method) {
        // The form of a callback sent with an empty payload, for comparing whole message lists.
        return List.of("LorreRelAndroidManager." + method + "()");
    }

    /** A guest sign-in as Unity makes it (terms already agreed), which fetches the push token. */
    private static void login() {
        LorreRelUnityPlugin.SDK.setAutoAgree(false);
        // Only the first message is checked, so any later ones are ignored.
        assertTrue(unity(() -> LorreRelUnityPlugin.SDK.login("GUEST")).get(0).startsWith("LorreRelAndroidManager.onLoginSuccess("));
    }

    /** Hands a message to the FCM service as the push service does: a MESSAGING_EVENT intent carrying it. */
    private Notification push(Bundle message) {
        // The package is set so that the intent stays inside the app, and the extras are the
        // push's data fields.
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(app.getPackageName()).putExtras(message);
        // Creating the service and starting it with this intent runs its message handling as a
        // delivered push would.
        Robolectric.buildService(LorreRelFCMService.class, intent).create().startCommand(0, 1);
        Host.settle(600, 20000);
        // A remote push is read back under notification id 100.
        return shadowOf(notifications).getNotification(100);
    }

    @Test
    public void remotePushPostsItsNotificationWithItsPicture() {
        Bundle data = new Bundle();
        data.putString("from", "/topics/push");
        data.putString("title", "Event");
        data.putString("content", "Double gems today");
        // The picture URL points at the server's API URL, so the image is fetched from the local
        // server.
        data.putString("imageUrl", app.getString(R.string.lorrerel_api_url) + "/push/image.png");
        Notification withImage = push(data);
        assertEquals("Event", withImage.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Double gems today", withImage.extras.getString(Notification.EXTRA_TEXT));
        // A push with imageUrl carries the picture in the notification's extras.
        assertNotNull(withImage.extras.get(Notification.EXTRA_PICTURE));

        Bundle notice = new Bundle();
        notice.putString("from", "/topics/push");
        // Only a gcm.n.body is given, with no title field.
        notice.putString("gcm.n.body", "Server check at 4");
        Notification plain = push(notice);
        // Without a title the app's title is used, and the body goes into the big text.
        assertEquals(app.getString(R.string.lorrerel_app_title), plain.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Server check at 4", plain.extras.getString(Notification.EXTRA_BIG_TEXT));
        assertNull(plain.extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void localPushFiresAtItsDateUnlessCancelled() {
        // Lets scheduled alarms fire as soon as their time passes while settling.
        ShadowAlarmManager.setAutoSchedule(true);
        // The date string is two seconds ahead, in the format sendLocalPush parses.
        String soon = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + 2000));
        // The returned id is also the id of the notification it posts.
        int fired = LorreRelUnityPlugin.SDK.sendLocalPush(soon, "Stamina", "Your stamina is full");
        int cancelled = LorreRelUnityPlugin.SDK.sendLocalPush(soon, "Daily", "Daily reward");
        assertTrue(LorreRelUnityPlugin.SDK.cancelLocalPush(cancelled));
        // Waits 3.5 seconds, past the two-second mark, so the uncancelled alarm has fired.
        Host.settle(3500, 20000);
        Notification posted = shadowOf(notifications).getNotification(fired);
        assertEquals("Stamina", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your stamina is full", posted.extras.getString(Notification.EXTRA_TEXT));
        // The cancelled push never posts.
        assertNull(shadowOf(notifications).getNotification(cancelled));
    }

    @Test
    public void pushSettingsWithoutATokenAreKeptOnTheDevice() {
        // No sign-in has happened, so there is no token and the settings stay on the device.
        assertEquals("", LorreRelUnityPlugin.SDK.getFCMToken());
        assertEquals(manager("onPushSuccess"), unity(() -> LorreRelUnityPlugin.SDK.setPush(false)));
        assertEquals(manager("onPushNightSuccess"), unity(() -> LorreRelUnityPlugin.SDK.setPushNightStatus(false)));
        // The ad flag stays at its default of true while enable and night are turned off.
        assertEquals("{\"enable\":false,\"night\":false,\"ad\":true}", LorreRelUnityPlugin.SDK.getPushStatus());
        assertEquals(manager("onPushAdSuccess"), unity(() -> LorreRelUnityPlugin.SDK.setPushAdStatus(false)));
        // setPushStatus sets all three flags at once and has its own success callback.
        assertEquals(manager("onPushStatusSuccess"), unity(() -> LorreRelUnityPlugin.SDK.setPushStatus(true, false, true)));
        assertEquals("{\"enable\":true,\"night\":false,\"ad\":true}", LorreRelUnityPlugin.SDK.getPushStatus());
    }

    @Test
    public void pushSettingsWithATokenGoToTheServerAndTheTopics() {
        login();
        // The sign-in fetched a token, so from here on the settings go to the server.
        assertFalse(LorreRelUnityPlugin.SDK.getFCMToken().isEmpty());
        FirebaseMessaging fcm = FirebaseMessaging.getInstance();
        // With all flags on, the device follows both plain topics and both night topics.
        assertEquals(Set.of("androidpush", "push", "androidnightpush", "nightpush"), fcm.subscribedTopics());

        assertEquals(manager("onPushNightSuccess"), unity(() -> LorreRelUnityPlugin.SDK.setPushNightStatus(false)));
        // Turning night off drops only the two night topics.
        assertEquals(Set.of("androidpush", "push"), fcm.subscribedTopics());
        assertEquals(manager("onPushAdSuccess"), unity(() -> LorreRelUnityPlugin.SDK.setPushAdStatus(false)));
        assertEquals(manager("onPushSuccess"), unity(() -> LorreRelUnityPlugin.SDK.setPush(false)));
        // Turning push off leaves no topics at all.
        assertEquals(Set.of(), fcm.subscribedTopics());
        assertEquals("{\"enable\":false,\"night\":false,\"ad\":false}", LorreRelUnityPlugin.SDK.getPushStatus());
        assertEquals(manager("onPushStatusSuccess"), unity(() -> LorreRelUnityPlugin.SDK.setPushStatus(true, true, false)));
        // Turning push and night back on subscribes all four topics again, whatever the ad flag
        // is.
        assertEquals(Set.of("androidpush", "push", "androidnightpush", "nightpush"), fcm.subscribedTopics());

        // the server keeps the member's flags: the next sign-in brings them back
        launch();
        login();
        // After a relaunch the flags come from the server at sign-in, not from the calls made
        // before it.
        assertEquals("{\"enable\":true,\"night\":true,\"ad\":false}", LorreRelUnityPlugin.SDK.getPushStatus());

        server.setReachable(false);
        List<String> down = unity(() -> LorreRelUnityPlugin.SDK.setPush(false));
        // With the server unreachable, a signed-in setting change answers onPushFailure.
        assertTrue(down.toString(), down.get(0).startsWith("LorreRelAndroidManager.onPushFailure({"));
    }

    @Test
    public void userDataIsSetOnTheServerAndReadBackAtSignIn() {
        login();
        // A member with no data reads "{}".
        assertEquals("{}", LorreRelUnityPlugin.SDK.getUserData());
        assertEquals(manager("onSetUserDataSuccess"), unity(() -> LorreRelUnityPlugin.SDK.setUserData("{\"level\":3}")));
        assertEquals("{\"level\":3}", LorreRelUnityPlugin.SDK.getUserData());
        // Text that is not JSON is refused with -1000.
        List<String> bad = unity(() -> LorreRelUnityPlugin.SDK.setUserData("level 3"));
        assertTrue(bad.toString(), bad.get(0).startsWith("LorreRelAndroidManager.onSetUserDataFailure({") && bad.get(0).contains("-1000"));

        launch();
        login();
        // The data set before the relaunch comes back from the server at the next sign-in.
        assertEquals("{\"level\":3}", LorreRelUnityPlugin.SDK.getUserData());
    }

    @Test
    public void configsComeFromInit() {
        // Configs are read from the init answer; a missing key reads "" rather than null.
        assertEquals("2024", LorreRelUnityPlugin.SDK.getConfig("season"));
        assertEquals("", LorreRelUnityPlugin.SDK.getConfig("missing"));
        assertEquals("{\"season\":\"2024\"}", LorreRelUnityPlugin.SDK.getConfigs());
    }

    @Test
    public void projectIdAndBetaAreKeptForTheNextLaunch() {
        // Until changed, the project id is the one in the app's resources.
        assertEquals(app.getString(R.string.lorrerel_project_id), LorreRelUnityPlugin.SDK.getProjectID());
        assertFalse(LorreRelUnityPlugin.SDK.getBeta());
        LorreRelUnityPlugin.SDK.setProjectID("kbo3-other");
        LorreRelUnityPlugin.SDK.setBeta(true);
        assertEquals("kbo3-other", LorreRelUnityPlugin.SDK.getProjectID());
        assertTrue(LorreRelUnityPlugin.SDK.getBeta());
        // The country also comes from the init answer for the default project.
        assertEquals("KR", LorreRelUnityPlugin.SDK.getCountry());

        // the next launch sets up with that project, which this server does not know
        launch();
        // The relaunch initialises with "kbo3-other", which the server does not know, so no
        // country is set.
        assertEquals("", LorreRelUnityPlugin.SDK.getCountry());
        // Setting "" returns the project id to the resource default, so later launches use it
        // again.
        LorreRelUnityPlugin.SDK.setProjectID("");
        assertEquals(app.getString(R.string.lorrerel_project_id), LorreRelUnityPlugin.SDK.getProjectID());
    }
}

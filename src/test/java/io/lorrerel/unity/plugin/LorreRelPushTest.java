package io.lorrerel.unity.plugin;

import static org.junit.Assert.assertEquals;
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

import standin.LorreRelServer;

/** Issue 13: remote and local pushes, push settings, user data, configs and the sample helpers, as Unity calls them. */
@RunWith(RobolectricTestRunner.class)
public class LorreRelPushTest {
    private Context app;
    private NotificationManager notifications;

    @Before
    public void startGame() {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        LorreRelServer.start(app);
        Host.start(GameActivityXignCode.class, new Intent(app, GameActivityXignCode.class));
        Host.settle(600, 20000);
    }

    /** The messages to Unity that the call leads to. */
    private static java.util.List<String> unity(Runnable call) {
        int seen = Host.unityMessages().size();
        call.run();
        Host.settle(600, 20000);
        java.util.List<String> messages = Host.unityMessages();
        return messages.subList(seen, messages.size());
    }

    private static String manager(String method) {
        return "LorreRelAndroidManager." + method + "()";
    }

    /** Hands a message to the FCM service as the push service does: a MESSAGING_EVENT intent carrying it. */
    private Notification push(Bundle message) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(app.getPackageName()).putExtras(message);
        Robolectric.buildService(LorreRelFCMService.class, intent).create().startCommand(0, 1);
        Host.settle(600, 20000);
        return shadowOf(notifications).getNotification(100);
    }

    @Test
    public void remotePushPostsItsNotificationWithItsPicture() {
        Bundle data = new Bundle();
        data.putString("from", "/topics/push");
        data.putString("title", "Event");
        data.putString("content", "Double gems today");
        data.putString("imageUrl", app.getString(R.string.lorrerel_api_url) + "/push/image.png");
        Notification withImage = push(data);
        assertEquals("Event", withImage.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Double gems today", withImage.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(withImage.extras.get(Notification.EXTRA_PICTURE));
        System.out.println("EXTRAS " + withImage.extras);

        Bundle notice = new Bundle();
        notice.putString("from", "/topics/push");
        notice.putString("gcm.n.body", "Server check at 4");
        Notification plain = push(notice);
        assertEquals(app.getString(R.string.lorrerel_app_title), plain.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Server check at 4", plain.extras.getString(Notification.EXTRA_BIG_TEXT));
        assertNull(plain.extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void localPushFiresAtItsDateUnlessCancelled() {
        ShadowAlarmManager.setAutoSchedule(true);
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
        String soon = format.format(new java.util.Date(System.currentTimeMillis() + 2000));
        int fired = LorreRelUnityPlugin.SDK.sendLocalPush(soon, "Stamina", "Your stamina is full");
        int cancelled = LorreRelUnityPlugin.SDK.sendLocalPush(soon, "Daily", "Daily reward");
        assertTrue(LorreRelUnityPlugin.SDK.cancelLocalPush(cancelled));
        System.out.println("ALARMS " + shadowOf((android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms());
        Host.settle(3500, 20000);
        Notification posted = shadowOf(notifications).getNotification(fired);
        assertNotNull(posted);
        assertEquals("Your stamina is full", posted.extras.getString(Notification.EXTRA_TEXT));
        assertNull(shadowOf(notifications).getNotification(cancelled));
    }

    @Test
    public void pushSettingsWithoutATokenAreKeptOnTheDevice() throws Exception {
        assertEquals("", LorreRelUnityPlugin.SDK.getFCMToken());
        assertEquals(java.util.List.of(manager("onPushSuccess")), unity(() -> LorreRelUnityPlugin.SDK.setPush(false)));
        assertEquals(java.util.List.of(manager("onPushNightSuccess")), unity(() -> LorreRelUnityPlugin.SDK.setPushNightStatus(false)));
        assertEquals("{\"enable\":false,\"night\":false,\"ad\":true}", LorreRelUnityPlugin.SDK.getPushStatus());
        assertEquals(java.util.List.of(manager("onPushAdSuccess")), unity(() -> LorreRelUnityPlugin.SDK.setPushAdStatus(false)));
        assertEquals(java.util.List.of(manager("onPushStatusSuccess")), unity(() -> LorreRelUnityPlugin.SDK.setPushStatus(true, false, true)));
        assertEquals("{\"enable\":true,\"night\":false,\"ad\":true}", LorreRelUnityPlugin.SDK.getPushStatus());
    }

    @Test
    public void configsComeFromInit() {
        assertEquals("2024", LorreRelUnityPlugin.SDK.getConfig("season"));
        assertEquals("{\"season\":\"2024\"}", LorreRelUnityPlugin.SDK.getConfigs());
    }
}

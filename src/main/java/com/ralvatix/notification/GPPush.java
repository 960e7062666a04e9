/*
 * Central push helper that initialises Firebase and keeps the device push token. It also schedules
 * local notifications through AlarmManager, builds and posts the notification itself, and acts on
 * a tapped push when the app comes up. Remote pushes arrive through GPFCMListener and scheduled
 * ones through GPBroadcastReceiver. Both end in sendNotification(Context, Bundle, int), which
 * caches the extras as JSON under push_extras and wires tap and dismiss to GPFCMReceiver and
 * GPFCMDismissReceiver. Those receivers set or clear push_open, and receiveNotification(Activity)
 * reads both cache values before clearing them.
 */
package com.ralvatix.notification;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.ralvatix.core.GPBitmapUrl;
import com.ralvatix.core.GPUser;
import com.ralvatix.core.GPUtil;
import com.ralvatix.interfaces.GPLog;
import com.ralvatix.interfaces.GPPlatformAPI;
import com.ralvatix.interfaces.RALVATIX;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class GPPush {
    /**
     * Cache key under which the push token is stored.
     */
    public static final String REG_ID = "registration_id";
    private static final String NOTIFICATION_SERVICE = "notification";
    public static final int NOTIFICATION_ID = 1;
    /**
     * Process-wide copy of the last non-empty token from Firebase. While it is non-empty, initPush
     * does nothing.
     */
    public static String pushToken = "";

    /**
     * Returns early once a token is held, so the token is fetched at most once per process unless
     * pushToken is reset. Otherwise it asks Firebase for the current token through
     * registerPushToken.
     */
    @TargetApi(9)
    public static void initPush(Context context) {

        if (context == null ) {
            return;
        }

        if (pushToken != null &&  pushToken.length() > 0) {
            return;
        } else {
            getRegistrationId(context);
        }

        GPLog.pushLog( "[GPPush] initPush" );

        registerPushToken();
    }

    /**
     * Builds FirebaseOptions from the given application id and API key, initialises the default
     * FirebaseApp with them, and then fetches the token. registerPushToken relies on the default
     * app this call creates. A second call in the same process makes FirebaseApp.initializeApp
     * throw, because the default app already exists.
     */
    public static void initFirebase(Context context, String appId, String APIKey) {
        if (context == null) {
            return;
        }

        GPLog.pushLog( "[GPPush] initFirebase" );
        GPLog.pushLog( "[GPPush] context : " + context +  " appId : " + appId );

        FirebaseOptions options = new FirebaseOptions.Builder()
                .setApplicationId(appId)
                .setApiKey(APIKey)
                .build();

        FirebaseApp.initializeApp(context, options);
        initPush(context);
    }

    /**
     * getToken returns null while Firebase has not yet produced a token; in that case nothing is
     * stored and a later call must try again. A non-empty token goes first to the static field,
     * then to the current GPUser and the cache. Without a user, the cache write is skipped.
     */
    public static void registerPushToken() {
        FirebaseInstanceId instance = FirebaseInstanceId.getInstance();
        GPLog.pushLog( "[registerPushToken] FirebaseInstanceId instance : " + instance );

        if (instance == null) {
            GPLog.pushLog("[registerPushToken] FirebaseInstanceId instance is null");
            return;
        }

        // This local variable shadows the static field, which is why the assignment below names
        // GPPush.pushToken.
        String pushToken = FirebaseInstanceId.getInstance().getToken();

        GPLog.pushLog("[registerPushToken] pushToken : " + pushToken);

        if (pushToken != null && pushToken.length() > 0) {
            GPPush.pushToken = pushToken;
        } else {
            return;
        }

        GPUser user = RALVATIX.getUser();

        if (user == null) {
            return;
        }

        user.pushToken = pushToken;

        storeRegistrationId(pushToken);
    }

    private static void sendRegistrationIdToBackend() {
    }

    private static void storeRegistrationId( String registoinId ) {
        GPUtil.setCacheDataString(REG_ID, registoinId);
    }

    //reads the registration ID from the cache
    private static String getRegistrationId(Context context) {
        return GPUtil.getCacheDataString(REG_ID);
    }

    private static void registerInBackground(Context context) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";

                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
            }
        }.execute(null, null, null);
    }

    /**
     * Acts on a push once the app is in front, and needs both cache values. push_extras is written
     * when the notification is posted, and push_open = "1" is written by GPFCMReceiver on a tap.
     * For an opened push, it first reports a non-empty pushidx to
     * GPPlatformAPI.openPushNotification. It then either opens an http or https link in a viewer
     * and finishes the activity, or passes any other non-empty linkurl to the main listener.
     */
    public static void receiveNotification(Activity activity) {
        GPLog.pushLog("[GPPush] receiveNotification - activity : " + activity);

        String json = GPUtil.getCacheDataString("push_extras");
        GPLog.pushLog("[GPPush] receiveNotification - json : " + json);

        if (activity == null) {
            GPLog.pushLog("[receiveNotification] activity is null.");
            return;
        }

        String linkType = "";
        String linkUrl = "";
        String pushIdx = "";

        // An empty cache value means there is no pending push.
        if (json.length() <= 0) {
            return;
        }

        try {
            JSONObject object = new JSONObject(json);

            // isNull is true for a missing key as well as for an explicit null, so absent fields
            // stay "".
            if (!object.isNull("linktype")) {
                linkType = object.getString("linktype");
            }

            if (!object.isNull("linkurl")) {
                linkUrl = object.getString("linkurl");
            }

            if( !object.isNull("pushidx") ) {
                pushIdx = object.getString("pushidx");
            }

            GPLog.pushLog("[receiveNotification] linktype : " + linkType);
            GPLog.pushLog("[receiveNotification] linkurl : " + linkUrl);
            GPLog.pushLog("[receiveNotification] pushIdx : " + pushIdx);

            String open = GPUtil.getCacheDataString("push_open");
            GPLog.pushLog("[receiveNotification] open : " + open);

            if( pushIdx != null && pushIdx.length() > 0 ) {
                if( open != null && open.equals("1") ) {
                    GPPlatformAPI.openPushNotification(pushIdx, null);
                }
            }

            // Extras are cleared only for an opened push, while push_open is reset below in every
            // case. An untapped push therefore keeps its extras, but it needs a fresh tap before
            // anything acts on it.
            if (open != null && open.equals("1")) {
                Context context = RALVATIX.getContext();

                // Returning here skips the reset below, so the opened flag survives to a later
                // call.
                if (context == null) {
                    return;
                }

                if (linkType.equals("web")) {
                    Uri linkUri = Uri.parse(linkUrl);
                    String scheme = linkUri.getScheme();

                    if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                        GPLog.pushLog("receiveNotification - web : " + linkUrl);

                        Intent intent = new Intent(Intent.ACTION_VIEW, linkUri);

                        // REORDER_TO_FRONT brings an existing instance of the target activity
                        // forward instead of starting another.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                        context.startActivity(intent);

                        activity.finish();
                    }
                } else {
                    GPLog.pushLog("receiveNotification - app : " + linkUrl);

                    //callback
                    if (linkUrl.length() > 0) {
                        RALVATIX.getMainListener().didReceivePushUrl(linkUrl);
                    }
                }

                GPUtil.setCacheDataString("push_extras", "");
            }

            GPUtil.setCacheDataString("push_open", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules a local notification interval seconds from now, titled with the app's label. The
     * alarm fires GPBroadcastReceiver, which rebuilds the bundle from these extras.
     */
    public static void sendNotification( int interval, String message) {
        Context context = RALVATIX.getContext();

        if (context == null) {
            return;
        }

        AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, GPBroadcastReceiver.class);

        ApplicationInfo applicationInfo = context.getApplicationInfo();

        int stringId = applicationInfo.labelRes;

        // labelRes is 0 when the label is a literal string rather than a resource, and
        // nonLocalizedLabel then holds it.
        String title = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);

        intent.putExtra("title", title);
        intent.putExtra("message", message);
        // The receiver restores RALVATIX.isUnityBuild from this string by comparing it with
        // "true".
        intent.putExtra("buildtype", String.valueOf(RALVATIX.isUnityBuild));

        // Request code 0 matches any earlier pending broadcast: it takes this push's extras and
        // the new alarm replaces the earlier one.
        PendingIntent sender =  PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        GPUtil.getCurrentTimestamp();

        Calendar calendar = Calendar.getInstance();
        // For example, interval 3600 sets the trigger one hour after now, and RTC_WAKEUP wakes the
        // device at that wall-clock time. A negative interval gives a past time, and AlarmManager
        // fires such an alarm right away.
        calendar.add(Calendar.SECOND, interval);

        alarm.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);

        GPLog.pushLog("[sendNotification] interval : " + interval
                + " title : " + title
                + " message : " + message);
    }

    /**
     * Works like the label-titled overload, but takes a caller-supplied title and an optional raw
     * sound name. An empty soundFile leaves the extra out, so the default sound is used.
     */
    public static void sendNotification(int interval, String title, String message, String soundFile) {
        Context context = RALVATIX.getContext();

        if (context == null) {
            return;
        }

        AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, GPBroadcastReceiver.class);

        intent.putExtra("title", title);
        intent.putExtra("message", message);

        if (!soundFile.isEmpty()) {
            intent.putExtra("sound", soundFile);
        }

        intent.putExtra("buildtype", String.valueOf(RALVATIX.isUnityBuild));

        // This overload shares request code 0 with the other one, so each replaces an alarm set by
        // the other.
        PendingIntent sender =  PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        GPUtil.getCurrentTimestamp();

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, interval);

        alarm.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);

        GPLog.pushLog("[sendNotification] interval : " + interval
                + " title : " + title
                + " message : " + message);
    }

    /**
     * 실질적인 Notification을 메시지에 따라서 보내는 부분입니다.
     * @param context
     * @param extras
     * @param resid
     */
    public static void sendNotification(Context context, Bundle extras, int resid) {
        GPLog.pushLog("[sendNotification] sendNotification is started.");

        if (extras == null) {
            GPLog.pushLog("[sendNotification] extras is null.");
            return;
        }

        if (context == null) {
            GPLog.pushLog("[sendNotification] context is null.");
            return;
        }

        String packageName = context.getPackageName();

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);

        Context sdkcontext = RALVATIX.getContext();

        // Posting can happen with no SDK context, as when a broadcast starts the process. The
        // given context is then installed, so the cache writes below have one.
        if (sdkcontext == null) {
            GPLog.pushLog("[sendNotification] RALVATIX context is null.");
            RALVATIX.setContext(context);
        }

        NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        intent.putExtra("extras", extras);

        final int REQUEST_CODE = 0;

        PendingIntent.getActivity(context, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        //extra parsing
        JSONObject json = new JSONObject();

        // Missing keys become "", so every field is written to the JSON. The keys are the ones the
        // callers use, such as "msg" rather than "message".
        String title        = extras.containsKey("title")       ? extras.getString("title")         : "";
        String msg          = extras.containsKey("msg")         ? extras.getString("msg")           : "";
        String ticker       = extras.containsKey("ticker")      ? extras.getString("ticker")        : "";
        String bigmsg       = extras.containsKey("bigmsg")      ? extras.getString("bigmsg")        : "";
        String bigimage     = extras.containsKey("bigimage")    ? extras.getString("bigimage")      : "";
        String linktype     = extras.containsKey("linktype")    ? extras.getString("linktype")      : "";
        String linkurl      = extras.containsKey("linkurl")     ? extras.getString("linkurl")       : "";
        String sound        = extras.containsKey("sound")       ? extras.getString("sound")         : "";
        if (extras.containsKey("buildtype")) {
            extras.getString("buildtype");
        }
        String pushidx      = extras.containsKey("pushidx")     ? extras.getString("pushidx")       : "";

        GPUtil.putStringToJSON(json, "title", title);
        GPUtil.putStringToJSON(json, "msg", msg);
        GPUtil.putStringToJSON(json, "ticker", ticker);
        GPUtil.putStringToJSON(json, "bigmsg", bigmsg);
        GPUtil.putStringToJSON(json, "bigimage", bigimage);
        GPUtil.putStringToJSON(json, "linktype", linktype);
        GPUtil.putStringToJSON(json, "linkurl", linkurl);
        GPUtil.putStringToJSON(json, "sound", sound);
        GPUtil.putStringToJSON(json, "pushidx", pushidx);
        // receiveNotification later reads this JSON. Posting a new notification overwrites the
        // extras of any earlier one, just as the fixed id replaces the shown notification.
        GPUtil.setCacheDataString("push_extras", json.toString());

        NotificationCompat.Builder builder = null;

        // A non-empty bigmsg switches to BigTextStyle, so the long text shows when the
        // notification is expanded. Otherwise only msg is shown.
        if (bigmsg.length() <= 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android 8.0 every notification needs a channel. Creating "channel_id" again
                // is allowed but only updates its name, so the name follows the latest title while
                // the importance stays as first created.
                NotificationChannel notificationChannel = new NotificationChannel("channel_id", title, NotificationManager.IMPORTANCE_DEFAULT);

                nm.createNotificationChannel(notificationChannel);

                builder = new NotificationCompat.Builder(context, "channel_id")
                        .setSmallIcon(resid)
                        .setContentTitle(title)
                        .setTicker(ticker)
                        .setContentText(msg);
            } else {
                builder = new NotificationCompat.Builder(context)
                        .setSmallIcon(resid)
                        .setContentTitle(title)
                        .setTicker(ticker)
                        .setContentText(msg);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("channel_id", title, NotificationManager.IMPORTANCE_DEFAULT);

                nm.createNotificationChannel(notificationChannel);

                builder = new NotificationCompat.Builder(context, "channel_id")
                        .setSmallIcon(resid)
                        .setContentTitle(title)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(bigmsg))
                        .setTicker(ticker)
                        .setContentText(msg);
            } else {
                builder = new NotificationCompat.Builder(context)
                        .setSmallIcon(resid)
                        .setContentTitle(title)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(bigmsg))
                        .setTicker(ticker)
                        .setContentText(msg);
            }
        }

        if (sound.length() <= 0) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        } else {
            builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/"+ sound));
        }

        builder.setAutoCancel(true);

        // Tap and dismiss go to broadcast receivers rather than straight to an activity.
        // GPFCMReceiver marks the push opened and launches the app, and GPFCMDismissReceiver
        // clears the cached push.
        builder.setContentIntent(createTouchNotificationIntent(context, NOTIFICATION_ID));
        builder.setDeleteIntent(createDismissNotificationIntent(context, NOTIFICATION_ID));

        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "TAG");

            int millis = 0;

            wl.acquire(millis);
        }

        // A bigimage URL is turned into a bitmap by GPBitmapUrl.getBitmapFromURL inside this call.
        // BigPictureStyle wraps the same builder, so the title, text, sound and intents set above
        // still apply.
        if (bigimage.length() <= 0) {
            // The fixed id 1 means each new notification replaces the one already shown.
            nm.notify(NOTIFICATION_ID, builder.build());
        } else {
            Bitmap bitmap = GPBitmapUrl.getBitmapFromURL(bigimage);

            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle(builder);

            bigPictureStyle.bigPicture(bitmap).setBigContentTitle(title).setSummaryText(msg);

            nm.notify(NOTIFICATION_ID, bigPictureStyle.build());
        }

        GPLog.pushLog("[sendNotification] finished to send notification.");
    }

    /**
     * The notification id serves as request code and flags are 0, so a matching existing
     * PendingIntent is returned unchanged, extras included.
     */
    private static PendingIntent createDismissNotificationIntent(Context context, int id) {
        // Generates an intent that will be called when the notification is dismissed (by swiping or "Clear All")
        final Intent intent = new Intent(context, GPFCMDismissReceiver.class) ;
        intent.putExtra("com.gongames.notificationId", id);

        // Wraps the intent in a PendingIntent
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context.getApplicationContext(),
                id,
                intent,
                0);

        return pendingIntent;
    }

    /**
     * Targets GPFCMReceiver with the notification id, which the receiver reads back only for its
     * log line.
     */
    private static PendingIntent createTouchNotificationIntent(Context context, int id) {
        // Generates an intent that will be called when the notification is touched to open the application
        final Intent intent = new Intent(context, GPFCMReceiver.class) ;
        intent.putExtra("com.gongames.notificationId", id);

        // Wraps the intent in a PendingIntent
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context.getApplicationContext(),
                id,
                intent,
                0);

        return pendingIntent;
    }
}

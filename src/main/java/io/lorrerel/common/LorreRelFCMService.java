/*
 * Turns incoming Firebase Cloud Messaging messages into one system notification that opens the
 * app's launcher activity. onMessageReceived picks the title, body, channel and image URL from the
 * data payload, falling back to the notification payload and to string resources. It hands them to
 * the five-argument makeDefaultNotification, which finds the launcher activity class by name and
 * calls the six-argument overload. That overload builds the channel, the tap intent and the style,
 * and may download an image through getBitmapByImageUrl. Every notification is posted under the
 * same id, so a new message replaces the one already shown.
 */
package io.lorrerel.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.concurrent.ExecutionException;

public class LorreRelFCMService extends FirebaseMessagingService {

    private final String KEY_PREVPUSHID = "PrevPushId";

    private static final String TAG = "FCMService";

    /**
     * Called by the messaging library for each message. The data branch is taken whenever any data
     * key exists, even if a notification payload is also present.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        if( remoteMessage == null){

            Log.d(TAG, "remoteMessage is null");

            return;
        }

        Log.d(TAG, "From: " + remoteMessage.getFrom());
        Log.d(TAG, "Collapse: " + remoteMessage.getCollapseKey());
        Log.d(TAG, "MessageId: " + remoteMessage.getMessageId());
        Log.d(TAG, "MessageType: " + remoteMessage.getMessageType());
        Log.d(TAG, "SentTime: " + remoteMessage.getSentTime());


        // Data payload takes precedence over the notification payload.
        if (remoteMessage.getData().size() > 0) {

            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            try {
                Map<String, String> message = remoteMessage.getData();

                String title = getApplicationContext().getResources().getString(R.string.lorrerel_app_title);
                String ch_default = getApplicationContext().getResources().getString(R.string.lorrerel_push_default_channel);
                String channel = ch_default;
                String body = "";
                String imageUrl = "";

                // A "title" key with an empty value keeps the app title and does not consult the
                // notification payload, because the else branch only runs when the key is absent.
                if(message != null && message.containsKey("title")) {
                    if(!TextUtils.isEmpty(message.get("title"))) {
                        title = message.get("title");
                    }
                }
                else if(remoteMessage.getNotification() != null) {
                    if(!TextUtils.isEmpty(remoteMessage.getNotification().getTitle())) {
                        title = remoteMessage.getNotification().getTitle();
                    }
                }

                // The channel id is taken as sent, with no emptiness check, and is later used as
                // both the id and the visible name of the channel.
                if(message != null && message.containsKey("channel")) {
                    channel = message.get("channel");
                }

                // Unlike the title, "content" is taken even when it is empty. An empty body makes
                // the six-argument overload return without posting anything.
                if(message != null && message.containsKey("content")) {
                    body = message.get("content");
                }
                else if(remoteMessage.getNotification() != null) {
                    if(!TextUtils.isEmpty(remoteMessage.getNotification().getBody())){
                        body = remoteMessage.getNotification().getBody();
                    }
                }

                if(message != null && message.containsKey("imageUrl")) {
                    imageUrl = message.get("imageUrl");
                }

                // -1 means no large icon resource, so on this path only an image URL can supply a
                // large icon.
                makeDefaultNotification(title, body, -1, channel, imageUrl);

            }catch(Exception e){
                e.printStackTrace();
            }
        }
        else if(remoteMessage.getNotification() != null){

            Log.d(TAG, "Message Notification Title: " + remoteMessage.getNotification().getTitle());
            Log.d(TAG, "Message Notification Title localization key: " + remoteMessage.getNotification().getTitleLocalizationKey());
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            Log.d(TAG, "Message Notification Body localization key: " + remoteMessage.getNotification().getBodyLocalizationKey());
            Log.d(TAG, "Message Notification Tag: " + remoteMessage.getNotification().getTag());

            try {
                String appTitle = getApplicationContext().getResources().getString(R.string.lorrerel_app_title);
                String title = !TextUtils.isEmpty(remoteMessage.getNotification().getTitle())
                        ? remoteMessage.getNotification().getTitle() : appTitle;
                String ch_default = getApplicationContext().getResources().getString(R.string.lorrerel_push_default_channel);

                makeDefaultNotification(title, remoteMessage.getNotification().getBody(), -1, ch_default, "");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Looks the small icon up by resource name at runtime, so it can live in the host app.
     * getIdentifier returns 0 when no drawable with that name exists.
     */
    private int getSmallIcon(Context context) {

        return context.getResources().getIdentifier("ic_stat_lorrerel_small", "drawable", context.getPackageName());
    }



    /**
     * Finds the activity to open from the package's launch intent. Any failure there, including a
     * package with no launcher activity, is only printed and no notification is shown.
     */
    private void makeDefaultNotification(final String title, final String message, final int icon, final String channel, String imageUrl){

        final Class<?> main;
        try {

            String packageName = getApplicationContext().getPackageName();

            PackageManager pm = getApplicationContext().getPackageManager();

            String className = pm.getLaunchIntentForPackage(packageName).getComponent().getClassName();
            Log.d(TAG, "Class = " + className);

            try{

                main = Class.forName(className);

                makeDefaultNotification(title, message, icon, main, channel, imageUrl);

            }catch(Exception e){

                // Retry once on the main thread after a short delay.
                try {

                    // If the class lookup throws, the same lookup and build are tried once more on
                    // the main looper 100 ms later. A second failure is only printed.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            try{
                                final Class<?> main = Class.forName(className);

                                makeDefaultNotification(title, message, icon, main, channel, imageUrl);

                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                    }, 100);

                }catch(Exception e1){
                    e1.printStackTrace();
                }
            }

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Builds and posts the notification; main is the activity class that the tap intent starts.
     */
    private void makeDefaultNotification(final String title, final String message, final int icon, Class<?> main, final String channel, String imageUrl){

        Log.d(TAG, "makeDefaultNoti - " + title + ", message : " + message);

        if(TextUtils.isEmpty(message)){
            return;
        }

        // ACTION_MAIN with CATEGORY_LAUNCHER makes a tap behave like a launcher tap. NEW_TASK is
        // needed because the start comes from outside an activity.
        Intent intent = new Intent(getApplicationContext(), main);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pendingIntent = null;

        // Android 12 and later require an explicit mutability flag. Request code 0 with
        // FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }else{
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationManager notificationManager = (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android 8. Creating a channel whose id already exists does not
        // change its importance, so IMPORTANCE_HIGH applies only the first time an id is seen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel channel1 = new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel1);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channel)
                .setSmallIcon(getSmallIcon(getApplicationContext()))
                .setTicker(message)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true);

        if(icon != -1) {
            builder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), icon));
        }

        Bitmap iconBit = null;

        // The download blocks the calling thread. A null result falls through to the big-text
        // style.
        if(!TextUtils.isEmpty(imageUrl)) {
            iconBit = getBitmapByImageUrl(imageUrl);
        }

        if(iconBit != null) {

            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            builder.setLargeIcon(iconBit);
            bigPictureStyle.bigPicture(iconBit);
            // Passing null hides the large icon when the notification is expanded, so the picture
            // is not shown twice.
            bigPictureStyle.bigLargeIcon(null);
            builder.setStyle(bigPictureStyle);
        } else {

            NotificationCompat.BigTextStyle bigtext = new NotificationCompat.BigTextStyle();
            bigtext.setBigContentTitle(title);
            bigtext.bigText(message);
            builder.setStyle(bigtext);
        }

        builder.setContentIntent(pendingIntent);
        builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        // The fixed id 100 means each new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(100, builder.build());
    }

    /**
     * Fetches the image as a 64 dp square converted to pixels: for example, density 2.75 gives
     * round(176.0) = 176 px. It blocks until Glide finishes and returns null on any failure so the
     * caller can fall back.
     */
    private Bitmap getBitmapByImageUrl(String url) {
        float pixelForIcon = 64;
        float density = getApplicationContext().getResources().getDisplayMetrics().density;
        int convertPixcel = Math.round(pixelForIcon * density);

        try {
            return Glide.with(getApplicationContext())
                    .load(url)
                    .asBitmap()
                    .into(convertPixcel, convertPixcel)
                    .get();
        } catch (ExecutionException e) {
            Log.e(TAG, "ExecutionException occurs. check the trace log.");
            e.printStackTrace();
        } catch (InterruptedException e) {
            Log.e(TAG, "InterruptedException occurs. check the trace log.");
            e.printStackTrace();
        } catch (Exception e) {
            Log.e(TAG, "Exception occurs. check the trace log.");
            e.printStackTrace();
        }

        return null;
    }
}

/*
 * Receives the alarm broadcast, reads the id, title and message from its extras, and posts them as
 * a high-importance notification that cancels itself when tapped. It uses the SDK's default
 * channel. A blank title falls back to the app title resource. A tap opens the launcher activity
 * when the package has one.
 */
package io.lorrerel.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

/**
 * Posts a due local push (scheduled by LorreRelLocalAlarm) as a notification that opens the
 * app's launcher activity; the push id is the notification id.
 */
public class LorreRelLocalReceiver extends BroadcastReceiver {
    /**
     * Package-private keys shared with LorreRelLocalAlarm, which writes these extras.
     */
    static final String EXTRA_ID = "lorrerel_local_push_id";
    static final String EXTRA_TITLE = "lorrerel_local_push_title";
    static final String EXTRA_MESSAGE = "lorrerel_local_push_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id extra becomes 0. A later push with the same id replaces that notification.
        int id = intent.getIntExtra(EXTRA_ID, 0);
        String title = intent.getStringExtra(EXTRA_TITLE);
        String message = intent.getStringExtra(EXTRA_MESSAGE);
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.lorrerel_app_title);
        }
        String channel = context.getString(R.string.lorrerel_push_default_channel);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists changes nothing, so doing it on every push is
            // harmless. The channel's name equals its id.
            notificationManager.createNotificationChannel(new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_HIGH));
        }

        // The small icon is looked up by name at run time, and getIdentifier returns 0 when the
        // app package has no drawable of that name.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(context.getResources().getIdentifier("ic_stat_lorrerel_small", "drawable", context.getPackageName()))
                .setTicker(message)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(message))
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true);

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
            // Using the push id as the request code keeps each notification's tap intent apart
            // from the others.
            builder.setContentIntent(PendingIntent.getActivity(context, id, launch, flags));
        }

        notificationManager.notify(id, builder.build());
    }
}

/*
 * Handles a tap on a notification, since GPPush sets this receiver as the content intent. It marks
 * the cached push as opened and then starts the app's launch activity, leaving
 * GPPush.receiveNotification to act on the cached extras.
 */
package com.ralvatix.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvatix.core.GPUtil;
import com.ralvatix.interfaces.GPLog;
import com.ralvatix.interfaces.RALVATIX;

public class GPFCMReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A tap may start the process: the cache needs the SDK context before it is written.
        if (RALVATIX.getContext() == null) RALVATIX.setContext(context.getApplicationContext());
        // GPPush.receiveNotification follows links or reports the push only when this value is
        // "1", and it resets the value afterwards.
        GPUtil.setCacheDataString("push_open", "1");
        GPLog.pushLog("[GPFCMReceiver] onReceive - notificationId : " + intent.getExtras().getInt("com.gongames.notificationId"));

        if (context == null) {
            return;
        }

        String packageName = context.getPackageName();
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        context.startActivity(launchIntent);
    }
}

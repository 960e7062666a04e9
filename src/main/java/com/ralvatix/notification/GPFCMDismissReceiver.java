/*
 * Handles the delete intent that GPPush attaches to each notification. When the user dismisses a
 * notification, it clears the cached push_open and push_extras values, so
 * GPPush.receiveNotification finds no pending push to act on.
 */
package com.ralvatix.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvatix.core.GPUtil;
import com.ralvatix.interfaces.GPLog;
import com.ralvatix.interfaces.RALVATIX;

public class GPFCMDismissReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (RALVATIX.getContext() == null) RALVATIX.setContext(context.getApplicationContext());
        GPUtil.setCacheDataString("push_open", "");
        GPUtil.setCacheDataString("push_extras", "");
        GPLog.pushLog("[GPFCMDismissReceiver] onReceive - notificationId : " + intent.getExtras().getInt("com.gongames.notificationId"));
    }
}

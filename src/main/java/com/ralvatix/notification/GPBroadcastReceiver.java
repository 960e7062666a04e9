/*
 * Turns a scheduled local-notification broadcast into a visible notification.
 * GPPush.sendNotification(interval, ...) sets an alarm whose intent targets this receiver with
 * title, message, sound and buildtype extras. onReceive copies those extras into a Bundle under
 * the keys that GPPush.sendNotification(Context, Bundle, int) reads. It sets the shared
 * RALVATIX.isUnityBuild flag from the buildtype extra, then passes the bundle on with a small-icon
 * resource chosen by build type and OS level.
 */
package com.ralvatix.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.ralvatix.R;
import com.ralvatix.interfaces.GPLog;
import com.ralvatix.interfaces.RALVATIX;

public class GPBroadcastReceiver extends BroadcastReceiver {
    String INTENT_ACTION = "android.intent.action.BOOT_COMPLETED";

    @Override
    public void onReceive(Context context, Intent intent) {
        GPLog.pushLog("[GPBroadcastReceiver] onReceive - context : " + context + " intent : " + intent);

        if (intent == null) {
            return;
        }

        // The extras are read under the names the alarm scheduler writes. The message arrives as
        // "message" but is stored below under "msg", the key the notification builder reads.
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");
        String sound = intent.getStringExtra("sound");
        String buildType = intent.getStringExtra("buildtype");
        String pushIdx = intent.getStringExtra("pushidx");

        Bundle bundle = new Bundle();
        // Missing or empty strings are left out of the bundle, and the builder then falls back to
        // "" for them.
        if (title != null && title.length() > 0) {
            bundle.putString("title", title);
        }

        if (message != null && message.length() > 0) {
            bundle.putString("msg", message);
        }

        if (sound != null && sound.length() > 0) {
            bundle.putString("sound", sound);
        }

        // Every local push gets this fixed link. No linktype is set, so a tap takes the non-web
        // branch of GPPush.receiveNotification, which hands this string to the main listener's
        // didReceivePushUrl.
        bundle.putString("linkurl", "linkUrl://localPush");

        if (pushIdx != null && pushIdx.length() > 0) {
            bundle.putString("pushidx", pushIdx);
        }

        GPLog.pushLog("[GPBroadcastReceiver] onReceive - extras : " + bundle);
        GPLog.pushLog("[GPBroadcastReceiver] onReceive - buildType : " + buildType);

        // The scheduler writes String.valueOf(boolean), so only "true" selects the Unity icons. A
        // missing extra counts as a native build.
        if (buildType != null && buildType.equals("true")) {
            RALVATIX.isUnityBuild = true;
        } else {
            RALVATIX.isUnityBuild = false;
        }

        GPLog.pushLog("[GPBroadcastReceiver] onReceive - OS Version : " + Build.VERSION.SDK_INT);
        GPLog.pushLog("[GPBroadcastReceiver] onReceive - RALVATIX.isUnityBuild : " + RALVATIX.isUnityBuild);

        // Changing the global flag here also affects any later code that reads RALVATIX.isUnityBuild,
        // not only this notification.
        if (RALVATIX.isUnityBuild) {
            // Level 21 and above get the first resource of each pair, and older releases get the
            // second.
            if (Build.VERSION.SDK_INT >= 21) {
                GPPush.sendNotification(context, bundle, R.drawable.notification_icon);
                GPLog.pushLog("[GPBroadcastReceiver] Unity build - R.mipmap.app_icon_round");
            } else {
                GPPush.sendNotification(context, bundle, R.drawable.app_icon);
                GPLog.pushLog("[GPBroadcastReceiver] Unity build - R.drawable.app_icon_round");
            }
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                GPPush.sendNotification(context, bundle, R.mipmap.ic_launcher_round);
                GPLog.pushLog("[GPBroadcastReceiver] Native build - R.mipmap.ic_launcher_round");
            } else {
                GPPush.sendNotification(context, bundle, R.mipmap.ic_launcher);
                GPLog.pushLog("[GPBroadcastReceiver] Native build - R.mipmap.ic_launcher");
            }
        }

        GPLog.pushLog("[GPBroadcastReceiver] onReceive - onReceive - message : " + message);
    }
}

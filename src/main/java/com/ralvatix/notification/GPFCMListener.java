/*
 * Receives Firebase Cloud Messaging data messages and shows each one as a notification.
 * onMessageReceived passes the message through receiveNotification to parseNotification. That
 * method copies the known data keys into a Bundle and sets the shared RALVATIX.isUnityBuild flag
 * from the cached UNITY_BUILD value. It then hands the bundle to GPPush.sendNotification with an
 * icon chosen by build type and OS level. Afterwards the bundle is cached as JSON under
 * push_extras, where GPPush.receiveNotification reads it once a tap has marked the push as opened.
 */
package com.ralvatix.notification;

import android.os.Build;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralvatix.R;
import com.ralvatix.core.GPUtil;
import com.ralvatix.interfaces.GPLog;
import com.ralvatix.interfaces.RALVATIX;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GPFCMListener extends FirebaseMessagingService {
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        GPLog.pushLog("[onMessageReceived] Received Message : " + message.getData());

        receiveNotification(message);
    }

    private void receiveNotification(RemoteMessage message) {
        parseNotification(message);
    }

    private void parseNotification(RemoteMessage message) {
        if (message == null) {
            return;
        }

        // A push may start the process: the cache needs the SDK context before it is read.
        if (RALVATIX.getContext() == null) RALVATIX.setContext(this);

        message.getFrom(); //푸쉬를 보낸구역

        Map<String, String> data = message.getData(); //데이터를 가져옴

        // Each key becomes "" when it is absent or empty, so the length checks below alone decide
        // what enters the bundle. For example, data {"title":"Hi","msg":""} yields a bundle
        // holding only title.
        String title        = (data.get("title")        ==  null || data.get("title").isEmpty())       ?   ""  :   data.get("title");
        String msg          = (data.get("msg")          ==  null || data.get("msg").isEmpty())         ?   ""  :   data.get("msg");
        String ticker       = (data.get("ticker")       ==  null || data.get("ticker").isEmpty())      ?   ""  :   data.get("ticker");
        String bigmsg       = (data.get("bigmsg")       ==  null || data.get("bigmsg").isEmpty())      ?   ""  :   data.get("bigmsg");
        String bigimage     = (data.get("bigimage")     ==  null || data.get("bigimage").isEmpty())    ?   ""  :   data.get("bigimage");
        String linktype     = (data.get("linktype")     ==  null || data.get("linktype").isEmpty())    ?   ""  :   data.get("linktype");
        String linkurl      = (data.get("linkurl")      ==  null || data.get("linkurl").isEmpty())     ?   ""  :   data.get("linkurl");
        String sound        = (data.get("sound")        ==  null || data.get("sound").isEmpty())       ?   ""  :   data.get("sound");
        String pushidx      = (data.get("pushidx")      ==  null || data.get("pushidx").isEmpty())       ?   ""  :   data.get("pushidx");

        Bundle bundle = new Bundle();

        if (title.length() > 0) {
            bundle.putString("title", title);
        }

        if (msg.length() > 0) {
            bundle.putString("msg", msg);
        }

        if (ticker.length() > 0) {
            bundle.putString("ticker", ticker);
        }

        if (bigmsg.length() > 0) {
            bundle.putString("bigmsg", bigmsg);
        }

        if (bigimage.length() > 0) {
            bundle.putString("bigimage", bigimage);
        }

        if (linktype.length() > 0) {
            bundle.putString("linktype", linktype);
        }

        if (linkurl.length() > 0) {
            bundle.putString("linkurl", linkurl);
        }

        if (sound.length() > 0) {
            bundle.putString("sound", sound);
        }

        if ( pushidx.length() > 0 ) {
            bundle.putString("pushidx", pushidx);
        }

        GPLog.pushLog("[parseNotification] extras : " + bundle);

        // The build type comes from the cache, not from the message, and only the exact value "1"
        // selects the Unity icons. A missing key or any other value means a native build, and the
        // result overwrites the shared flag for every later reader.
        String buildtype = GPUtil.getCacheDataString("UNITY_BUILD");
        GPLog.pushLog("[parseNotification] buildType : " + buildtype);

        if (buildtype != null && buildtype.equals("1")) {
            RALVATIX.isUnityBuild = true;
        } else {
            RALVATIX.isUnityBuild = false;
        }

        GPLog.pushLog("[parseNotification] RALVATIX.isUnityBuild : " + RALVATIX.isUnityBuild);

        if (RALVATIX.isUnityBuild) {
            // Level 21 and above get the first icon of each pair, and older releases get the
            // second.
            if (Build.VERSION.SDK_INT >= 21) {
                GPPush.sendNotification(this, bundle, R.drawable.notification_icon);
                GPLog.pushLog("[parseNotification] Unity build - R.mipmap.app_icon_round");
            } else {
                GPPush.sendNotification(this, bundle, R.drawable.app_icon);
                GPLog.pushLog("[parseNotification] Unity build - R.drawable.app_icon_round");
            }
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                GPPush.sendNotification(this, bundle, R.mipmap.ic_launcher_round);
                GPLog.pushLog("[parseNotification] Native build - R.mipmap.ic_launcher_round");
            } else {
                GPPush.sendNotification(this, bundle, R.drawable.ic_launcher);
                GPLog.pushLog("[parseNotification] Native build - R.mipmap.ic_launcher");
            }
        }

        // This write replaces the push_extras JSON that GPPush.sendNotification cached a moment
        // earlier. The cached copy then holds only the keys present in the bundle.
        JSONObject json = new JSONObject();

        for (String key: bundle.keySet()) {
            // A key whose put fails is skipped, and the remaining keys are still written.
            try {
                json.put(key, bundle.get(key));
            } catch (JSONException e) {

            }
        }

        GPUtil.setCacheDataString("push_extras", json.toString());
    }
}

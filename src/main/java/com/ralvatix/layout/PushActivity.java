/*
 * Handles a notification tap with no UI of its own. It copies the notification's known string
 * extras and saves them as JSON in the GPUtil cache, together with a "push_open" marker. It then
 * starts the app's launch activity. onCreate hands the intent extras to parseNotification, which
 * filters nine fixed keys, builds the JSON, writes both cache entries and launches.
 */
package com.ralvatix.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralvatix.core.GPUtil;
import com.ralvatix.interfaces.GPLog;
import com.ralvatix.interfaces.RALVATIX;

import org.json.JSONException;
import org.json.JSONObject;

public class PushActivity extends Activity {

    private static String TAG = "PushActivity";

    private Context mContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        GPLog.pushLog("[PushActivity] bundle : " + extras);

        mContext = this;

        // With no extras, nothing is cached and nothing is launched.
        if (extras == null) {
            return;
        }

        receiveNotification (extras);
    }

    private void receiveNotification (Bundle bundle)
    {
        parseNotification (bundle);
    }

    private void parseNotification (Bundle bundle)
    {
        if (bundle == null) {
            return;
        }

        // Each of the nine keys starts as an empty string and is replaced only by a non-null value
        // from the bundle.
        String title = "";


        if (bundle.getString("title") != null) {
            title = bundle.getString("title");
        }

        String msg = "";
        if (bundle.getString("msg") != null) {
            msg = bundle.getString("msg");
        }

        String ticker = "";
        if (bundle.getString("ticker") != null) {
            ticker = bundle.getString("ticker");
        }

        String bigmsg = "";
        if (bundle.getString("bigmsg") != null) {
            bigmsg = bundle.getString("bigmsg");
        }

        String bigimage = "";
        if (bundle.getString("bigimage") != null) {
            bigimage = bundle.getString("bigimage");
        }

        String linktype = "";
        if (bundle.getString("linktype") != null) {
            linktype = bundle.getString("linktype");
        }

        String linkurl = "";
        if (bundle.getString("linkurl") != null) {
            linkurl = bundle.getString("linkurl");
        }

        String sound = "";
        if (bundle.getString("sound") != null) {
            sound = bundle.getString("sound");
        }

        String pushidx = "";
        if (bundle.getString("pushidx") != null) {
            pushidx = bundle.getString("pushidx");
        }


        // Only non-empty values are copied, so a key sent as an empty string is dropped like a
        // missing one. For example, title "Hi", msg "" and no ticker give a bundle with title
        // alone, and the JSON below becomes {"title":"Hi"}.
        Bundle extras = new Bundle();

        if (title.length() > 0) {
            extras.putString("title", title);
        }

        if (msg.length() > 0) {
            extras.putString("msg", msg);
        }

        if (ticker.length() > 0) {
            extras.putString("ticker", ticker);
        }

        if (bigmsg.length() > 0) {
            extras.putString("bigmsg", bigmsg);
        }

        if (bigimage.length() > 0) {
            extras.putString("bigimage", bigimage);
        }

        if (linktype.length() > 0) {
            extras.putString("linktype", linktype);
        }

        if (linkurl.length() > 0) {
            extras.putString("linkurl", linkurl);
        }

        if (sound.length() > 0) {
            extras.putString("sound", sound);
        }

        if (pushidx.length() > 0) {
            extras.putString("pushidx", pushidx);
        }

        GPLog.pushLog("[PushActivity] [parseNotification] extras : " + extras);


        JSONObject jsonObjectExtras = new JSONObject();
        // A key whose put throws is skipped and the loop continues with the rest.
        for (String k : extras.keySet()) {
            try {
                jsonObjectExtras.put(k, extras.get(k));
            }
            catch(JSONException e) {
            }
        }

        // The context is given to RALVATIX before the cache writes and the launch below.
        RALVATIX.setContext(mContext);

        // Both entries are written before the launch, and the marker is always "1".
        GPUtil.setCacheDataString("push_open", "1");
        GPUtil.setCacheDataString("push_extras", jsonObjectExtras.toString());

        startMainActivity (mContext);
    }

    private void startMainActivity (Context context)
    {
        if (context == null) {
            return;
        }

        // The package manager supplies the launch intent for this app's own package.
        String packageName = context.getPackageName();
        Intent myInt = context.getPackageManager().getLaunchIntentForPackage(packageName);
        context.startActivity (myInt);
    }

}

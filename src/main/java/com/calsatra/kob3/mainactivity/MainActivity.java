/*
 * Unity player activity that runs the Xigncode client alongside the game. It initializes the
 * client in onCreate, forwards resume and pause to it, and cleans it up before the activity is
 * destroyed. As the client's callback, it turns detection codes into toasts on the UI thread.
 * Static methods hand out client cookies, with and without a seed.
 */
package com.calsatra.kob3.mainactivity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.ralvatix.layout.UnityPlayerActivity;
import com.wellbia.xigncode.XigncodeClient;
import com.wellbia.xigncode.XigncodeClientSystem;

public class MainActivity extends UnityPlayerActivity implements XigncodeClientSystem.Callback {
    /**
     * Latest detection code, written by OnHackDetected and read later by its UI-thread Runnable,
     * so a newer detection can overwrite it before the toast is shown.
     */
    int nXigncodeHackCode = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int nResult;
        String szXigncodeCertKey = "YOUR_XIGNCODE_LICENSE_KEY";
        nResult = XigncodeClient.getInstance().initialize(MainActivity.this, szXigncodeCertKey, "", MainActivity.this);
        // A nonzero initialize result is routed through OnHackDetected so it is reported like a
        // detection. It gets the default toast unless the value matches one of the listed codes.
        if (nResult != 0) {
            OnHackDetected(nResult, "InitFail");
        }
    }

    protected void onResume()
    {
        super.onResume();
        XigncodeClient.getInstance().onResume();
    }

    protected void onPause()
    {
        // The client is paused before the superclass pauses the activity. onDestroy likewise
        // cleans the client up before super.onDestroy.
        XigncodeClient.getInstance().onPause();
        super.onPause();
    }

    protected void onDestroy()
    {
        XigncodeClient.getInstance().cleanup();
        super.onDestroy();
    }

    public void OnLog(String log)
    {
    }

    public int SendPacket(byte[] packet){
        return 0;
    }

    public void OnHackDetected(int hackType, String hackInfo)
    {
        nXigncodeHackCode = hackType;
        // A Toast must be shown on the UI thread, so the message is posted with runOnUiThread
        // whatever thread delivered the callback.
        runOnUiThread(new Runnable() {
            public void run()
            {
                // Four known codes each get their own message, and every other value falls to the
                // default toast.
                switch (nXigncodeHackCode)
                {
                    case -528478207: Toast.makeText(MainActivity.this.getApplicationContext(), "OnHacekDetected Rooting", Toast.LENGTH_SHORT).show(); break;
                    case -528478197: Toast.makeText(MainActivity.this.getApplicationContext(), "OnHacekDetected Type 1", Toast.LENGTH_SHORT).show(); break;
                    case -535228405: Toast.makeText(MainActivity.this.getApplicationContext(), "OnHacekDetected Type 2", Toast.LENGTH_SHORT).show(); break;
                    case -528478206: Toast.makeText(MainActivity.this.getApplicationContext(), "OnHacekDetected USB Debugging", Toast.LENGTH_SHORT).show(); break;
                    default: Toast.makeText(MainActivity.this.getApplicationContext(), "OnHacekDetected Type default", Toast.LENGTH_SHORT).show(); break;
                }
            }
        });
    }

    public static String _GetXigncodeCookie(){
        String szCookie = XigncodeClient.getInstance().getCookie();
        // The cookie is written to logcat at debug level under the Xigncode3 tag before it is
        // returned.
        Log.d("Xigncode3", "[_GetXigncodeCookie] Cookie : " + szCookie);
        return szCookie;
    }
    public static String _GetXigncodeCookieWithSeed(String szSeed){
        String szCookie = XigncodeClient.getInstance().getCookie2(szSeed);
        Log.d("Xigncode3", "[_GetXigncodeCookieWithSeed] Seed : " + szSeed + " / Cookie : " + szCookie);
        return szCookie;
    }

}

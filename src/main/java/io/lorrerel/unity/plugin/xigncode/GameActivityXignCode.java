package io.lorrerel.unity.plugin.xigncode;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.wellbia.xigncode.XigncodeClient;
import com.wellbia.xigncode.XigncodeClientSystem;

import io.lorrerel.unity.plugin.LorreRelSDKActivity;

/**
 * Xigncode
 */
public class GameActivityXignCode extends LorreRelSDKActivity implements XigncodeClientSystem.Callback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String xcProjectName = "YOUR_XIGNCODE_PROJECT_KEY";
        String xcAppVersion = "";
        // This runs after super.onCreate, so LorreRel setup and channel registration finish first.
        // Any nonzero result is reported through OnHackDetected with "InitFail".
        int init = XigncodeClient.getInstance().initialize(this, xcProjectName, xcAppVersion, this);
        if (init != 0) {
            OnHackDetected(init, "InitFail");
            return;
        }
    }

    //////////////////////////////////////////////////////////////////
    // Activity Method <Start>

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause are forwarded to the client after the base activity has handled
        // them.
        XigncodeClient.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        XigncodeClient.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cleanup runs after the base class has shut down LorreRel and its channels.
        XigncodeClient.getInstance().cleanup();
    }

    // Activity Method <End>
    //////////////////////////////////////////////////////////////////



    //////////////////////////////////////////////////////////////////
    // Xigncode Method

    int nXigncodeHackCode = 0;

    @Override
    public int SendPacket(byte[] bData) {
        return 0;
    }

    @Override
    public void OnHackDetected(int hackCode, String errorInfo) {
        // The Runnable reads this field when it runs, not when it is posted. A second detection
        // before then replaces the code the first toast shows.
        nXigncodeHackCode = hackCode;

        // this function is called by other thread so it cannot manipulate UI objects directly
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Each listed code gets its own toast; any other value gets the default one.
                switch(nXigncodeHackCode)
                {
                    case -528478197:
                        Toast.makeText(getApplicationContext(), "OnHacekDetected Type 1", Toast.LENGTH_SHORT).show();
                        break;

                    case -535228405:
                        Toast.makeText(getApplicationContext(), "OnHacekDetected Type 2", Toast.LENGTH_SHORT).show();
                        break;

                    case -528478206:
                        Toast.makeText(getApplicationContext(), "OnHacekDetected USB Debugging", Toast.LENGTH_SHORT).show();
                        break;

                    case -528478207:
                        Toast.makeText(getApplicationContext(), "OnHacekDetected Rooting", Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        Toast.makeText(getApplicationContext(), "OnHacekDetected Type default", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    @Override
    public void OnLog(String message) {

    }

    // Xigncode Method
    //////////////////////////////////////////////////////////////////



    //////////////////////////////////////////////////////////////////
    // Xigncode Interface for Unity
    /**
     * 식별자 값을 반환.
     */
    public static String _GetXigncodeCookie() {

        // This is static so Unity can call it without an instance. It relies on the client having
        // been initialized in onCreate.
        return XigncodeClient.getInstance().getCookie();
    }

    /**
     * Seed 값 설정하여 식별자 값을 반환.
     *
     * @param seed 암호화를 위한 Seed 값.
     * @return 식별자 값.
     */
    public static String _GetXigncodeCookieWithSeed(String seed) {

        return XigncodeClient.getInstance().getCookie2(seed);
    }

}

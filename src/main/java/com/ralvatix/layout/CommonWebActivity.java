/*
 * Shows a full-screen WebView that loads the URL passed in the "url" intent extra, and lets the
 * page close the screen through a JavaScript bridge named "Android". onCreate reads the extra and
 * configures and loads the WebView. It then marks RALVATIX.isShowActivity true and resumes the
 * Unity player. The bridge's close sets that flag back to false before finishing. Certificate
 * errors are put to the user in a yes/no dialog, and page alerts are logged and confirmed without
 * being shown.
 */
package com.ralvatix.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvatix.R;
import com.ralvatix.interfaces.GPLog;
import com.ralvatix.interfaces.RALVATIX;

public class CommonWebActivity extends Activity {

    private WebView webviewMain;
    /**
     * Filled from the intent by initControls. loadWebview does nothing when this is null or empty,
     * so initControls must run first.
     */
    private String url = "";

    /**
     * Set only after loadWebview returns. The SSL callback needs it to build its dialog and
     * returns without answering the handler while it is still null.
     */
    private Context mContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, or the window rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView (R.layout.activity_commonweb);

        initControls ();
        loadWebview ();

        // The flag is shared with the other screens. In this class only the bridge's close clears
        // it; finishing by other means leaves it true.
        RALVATIX.isShowActivity = true;
        if (RALVATIX.mUnityPlayer != null) {
            RALVATIX.mUnityPlayer.resume();
        }

        mContext = this;

        GPLog.pushLog("[onCreate] RALVATIX.isShowActivity : " + RALVATIX.isShowActivity);
    }

    private void initControls ()
    {
        url = getIntent().getStringExtra("url");
    }

    // Exposed to the page's JavaScript as "Android"
    private class AndroidWebviewBridge {

        /**
         * JavaScript calls reach this method on a WebView thread, not the main thread, so
         * finishing is posted to the UI thread.
         */
        @JavascriptInterface
        public void close () {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    GPLog.pushLog("close");

                    // Cleared before finish, so anything that reads the flag after this point sees
                    // the screen as closed.
                    RALVATIX.isShowActivity = false;
                    finish ();
                }
            });
        }
    };


    protected void loadWebview () {
        webviewMain = (WebView) findViewById(R.id.webview_common);

        // An absent or empty URL returns before any setup, so neither the WebView client nor the
        // chrome client is installed.
        if (url == null || url.length() <= 0) {
            return;
        }

        if (webviewMain == null) {
            return;
        }

        // loadWebview is called from onCreate on the UI thread, where runOnUiThread runs the block
        // at once. The WebView is therefore configured and loading before the chrome client is set
        // below.
        runOnUiThread(new Runnable() {
            @SuppressLint({ "NewApi", "JavascriptInterface" })
            @Override
            public void run() {

                webviewMain.setVisibility(View.VISIBLE);
                webviewMain.setBackgroundColor(Color.WHITE);
                webviewMain.addJavascriptInterface(new AndroidWebviewBridge(), "Android");
                // An initial scale of 1 percent zooms out as far as the page allows. Together with
                // setUseWideViewPort, this fits wide pages to the screen width.
                webviewMain.setInitialScale(1);
                webviewMain.getSettings().setDomStorageEnabled(true);
                webviewMain.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                webviewMain.getSettings().setAppCacheEnabled(false);
                webviewMain.getSettings().setJavaScriptEnabled(true);
                webviewMain.getSettings().setUseWideViewPort(true);
                webviewMain.loadUrl(url);
                webviewMain.setWebViewClient( new WebViewClient() {
                    public void onPageStarted(WebView view, String url) {}

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Only logs the finished URL; no state changes when a page completes.
                        GPLog.pushLog("url : " + url);
                    }

                    @Override
                    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                        if (mContext == null) {
                            return;
                        }

                        // The dialog holds the load until the user answers. Yes calls proceed and
                        // no calls cancel on the same handler.
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialog);
                        builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                        builder.setPositiveButton(R.string.string_yes, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.proceed();
                            }
                        });
                        builder.setNegativeButton(R.string.string_no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                        final AlertDialog dialog = builder.create();
                        dialog.show ();

                        GPLog.pushLog("[onReceivedSslError] error " + error);
                    }
                });
            }
        });

        webviewMain.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                GPLog.pushLog("[onJsAlert] view : " + view + " url : " + url + " message : " + message + " result : " + result);

                // confirm releases the page's blocked alert call. Returning true keeps the WebView
                // from showing its own alert dialog.
                result.confirm();
                return true;
            }
        });
    }

}

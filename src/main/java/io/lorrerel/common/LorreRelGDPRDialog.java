/*
 * Shows a web page in a near-full-screen dialog and lets that page talk back to the app through a
 * JavaScript object named "LorreRelInterface". customView builds the layout and assigns the
 * WebView. datasetting then configures the WebView, attaches the bridge and clients, and loads the
 * start URL with identifying headers. The page callbacks Success and CloseWindow both go through
 * Close, which parses the page's string into JSON for the listener's onClose and dismisses the
 * dialog on the UI thread. mInstance and m_webview are static, so they always refer to the most
 * recently built dialog and view. The WebViewClient tracks the current URL and loading state that
 * the back key logic reads.
 */
package io.lorrerel.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-window dialog that shows the GDPR consent page in a WebView. The page calls back through
 * the "LorreRelInterface" JavaScript bridge to close the dialog and report a result.
 */
public class LorreRelGDPRDialog extends LorreRelCommonBaseDialog {

    /**
     * Set in the constructor and used by Close and slientClose to dismiss, so with two dialogs
     * alive the newer one is dismissed.
     */
    private static LorreRelGDPRDialog mInstance = null;

    public enum TYPE{
        INTRO,
        NORMAL,
        NORMALWITHBACK,
    };

    private static final int WEBVIEW_ID = 100;
    private static final int SPINNER_ID = 105;

    private String projectid = "";
    private String store = "";
    private String mURL;
    private static WebView m_webview = null;
    /**
     * Headers sent with the first load and with every same-origin navigation; each datasetting
     * call rebuilds them.
     */
    private static Map<String, String> m_mapHeader = null;
    private onListener mOnListener = null;

    private String mCurrentURL = null;
    /**
     * Set when a page starts and on back navigation, and cleared when a page finishes. It gates
     * the back key so one load allows at most one goBack.
     */
    private Boolean mLoading = false;
    private boolean mIsVisible = false;

    public boolean isVisible(){
        return mIsVisible;
    }

    public LorreRelGDPRDialog(Activity activity, String projectid, String store, String url, onListener onListener) {
        super(activity);

        LorreRelLog.v("LorreRelGDPRDialog - " + projectid  + ", "
                + url  + ", " + onListener );

        // datasetting reads m_webview, which only customView assigns, so customView must already
        // have run when this constructor reaches it.
        mInstance = this;
        mURL = url;
        mOnListener = onListener;
        this.projectid = projectid;
        this.store = store;
        datasetting();
    }

    @Override
    public View customView(final Activity activity) {

        // The window takes the full display size. The WebView is centered and made smaller by
        // getConvertDensity(50) in each dimension, leaving a margin around it.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        getWindow().setLayout(width, height);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout relativeLayout = new RelativeLayout(m_activity);
        relativeLayout.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(width - getConvertDensity(50), height - getConvertDensity(50));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        m_webview = new WebView(m_activity);
        m_webview.setLayoutParams(layoutParams);
        m_webview.setId(WEBVIEW_ID);
        relativeLayout.addView(m_webview);

        // The spinner sits on top of the WebView at its center and stays hidden until a page
        // starts loading.
        int imageSize = getConvertDensity(40);
        layoutParams = new RelativeLayout.LayoutParams(
                imageSize, imageSize);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ProgressBar progressBar = new ProgressBar(m_activity);
        progressBar.setLayoutParams(layoutParams);
        progressBar.setId(SPINNER_ID);
        progressBar.setVisibility(View.INVISIBLE);

        relativeLayout.addView(progressBar);

        return relativeLayout;
    }

    private void datasetting(){

        m_webview.getSettings().setDomStorageEnabled(true);

        // JavaScript is required for the LorreRelInterface bridge calls.
        m_webview.getSettings().setJavaScriptEnabled(true);
        m_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        m_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        m_webview.getSettings().setBuiltInZoomControls(true);
        m_webview.getSettings().setSupportZoom(false);
        m_webview.getSettings().setSupportMultipleWindows(true);
        // Consuming long clicks and disabling them keeps the page from showing text selection or
        // context menus.
        m_webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        m_webview.setLongClickable(false);

        m_webview.addJavascriptInterface(new AndroidBridge(), "LorreRelInterface");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Compatibility mode lets an https page load some http subresources. Third-party
            // cookies are accepted for this WebView only.
            m_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(m_webview, true);
        }

        m_mapHeader = new HashMap<String, String>();
        m_mapHeader.put("projectid", projectid);
        m_mapHeader.put("memberid", LorreRel.getInstance().getMemberId());
        String language = LorreRelLocale.getServerLanguage( LorreRel.getInstance().getApplicationContext() );
        m_mapHeader.put("language", language );
        m_mapHeader.put("device", "android" );
        m_mapHeader.put("store", store );

        // If the version string resource is missing, the sdkversion header is left out and loading
        // still goes on.
        try {
            m_mapHeader.put("sdkversion", LorreRel.getInstance().getApplicationContext().getResources().getString(R.string.lorrerel_common_version));
        } catch (Resources.NotFoundException e) {
            LorreRelLog.e("lorrerel_common_version is empty", e);
        }

        LorreRelLog.i( m_mapHeader.toString() );

        m_webview.setWebViewClient(new WebViewClientClass());
        m_webview.setWebChromeClient(new WebChromeClientClass());
        m_webview.loadUrl( mURL , m_mapHeader );
        // Marked visible once loading starts, before the page has finished; Close and slientClose
        // clear it.
        mIsVisible = true;
    }


    @Override
    public int getMargin() {
        return 0;
    }

    @Override
    public void onClick(View view){}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so it never dismisses the dialog. It only navigates back when
        // the current page URL contains "/gdpr/agreeDetail" and no load is in progress.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {

                if( mCurrentURL != null && mCurrentURL.contains("/gdpr/agreeDetail") && !mLoading){
                    mLoading = true;
                    m_webview.goBack();
                }
            } catch (Exception e) {

                LorreRelLog.e("backKey error", e);
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    ////////////////////////////////////////////////////////////////////////////////
    // Listener
    ////////////////////////////////////////////////////////////////////////////////

    public interface onListener{
        public void onSuccess(JSONObject data);
        public void onClose(JSONObject data);
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Bridge
    ////////////////////////////////////////////////////////////////////////////////

    private class AndroidBridge {
        /**
         * Bridge methods run on the WebView's JavaScript thread, not the UI thread, which is why
         * Close posts the dismiss to runOnUiThread.
         */
        @JavascriptInterface // must be added for API 17 or higher
        public void Success(String data) {
            LorreRelLog.i("Success - " + data);
            Close(data);
        }

        @JavascriptInterface // must be added for API 17 or higher
        public void CloseWindow(String data) {
            LorreRelLog.i("CloseWindow - " + data);
            Close(data);
        }

        /**
         * Opens the given URL in an external app through ACTION_VIEW; the dialog stays open.
         */
        @JavascriptInterface // must be added for API 17 or higher
        public void OpenBrowser(String url) {
            LorreRelLog.i("OpenBrowser - " + url);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            m_activity.startActivity(browserIntent);
        }

        @JavascriptInterface // must be added for API 17 or higher
        public void OpenAppStore() {
            LorreRelLog.i("OpenAppStore");
            LorreRel.getInstance().openAppStore(m_activity);
        }
    }

    /**
     * Reports the page's result, then dismisses; the listener runs on the calling thread before
     * the dismiss is posted. Text that is not valid JSON, such as "ok", is wrapped as {"status":
     * -997, "message": "ok"}, so the listener always receives a JSONObject. With no listener, the
     * dialog is still dismissed.
     */
    public void Close(String data){
        if( mOnListener != null ){
            JSONObject each = null;
            try {
                each = new JSONObject(data);
            } catch (Exception e) {
                LorreRelLog.e("CloseWindow error 1", e);
                each = new JSONObject();
                try {
                    each.put("status", -997);
                    each.put("message", data);
                } catch (JSONException jsonex) {
                    LorreRelLog.e("CloseWindow error 2", jsonex);
                }
            }

            mOnListener.onClose(each);
        }

        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIsVisible = false;
                mInstance.dismiss();
            }
        });
    }

    ////////////////////////////////////////////////////////////////////////////////
    // WebViewClientClass
    ////////////////////////////////////////////////////////////////////////////////

    private class WebViewClientClass extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);

            // Recording the URL here lets the back key check which page is showing even before it
            // finishes loading.
            mLoading = true;
            mCurrentURL = url;

            if( findViewById(SPINNER_ID)!=null ) {
                findViewById(SPINNER_ID).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            mLoading = false;

            if( findViewById(SPINNER_ID)!=null ) {
                findViewById(SPINNER_ID).setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Headers go only to URLs with the same host and scheme as the start URL. Returning
            // true means this client has taken over the load.
            if (isSameOrigin(url)) {
                view.loadUrl( url , m_mapHeader );
            } else {
                view.loadUrl( url );
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            super.onReceivedSslError(view, handler, error);
            // Any certificate error cancels the load, and the user has no way to proceed.
            handler.cancel();
        }
    }

    private class WebChromeClientClass extends WebChromeClient {

        /**
         * Replaces the page's alert() with a native dialog. The page waits until confirm is
         * called, so the fallback toast path also confirms. Returning true tells the WebView the
         * alert was handled.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult _jsResult) {

            try{
                new AlertDialog.Builder(m_activity)
                    .setTitle(LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.common_notice))
                    .setMessage(message)
                    .setPositiveButton(LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.common_ok), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (_jsResult != null) {
                                _jsResult.confirm();
                            }
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
            }catch(Exception e){
                LorreRel.getInstance().safetyToast(message);

                if (_jsResult != null) {
                    _jsResult.confirm();
                }
            }

            return true;
        }
    }


    /**
     * Compares host and scheme case-insensitively and ignores port and path. For example, https
     * with host A.b.c matches HTTPS with host a.b.c, but http against https does not. A target
     * with no host gives false, because equalsIgnoreCase(null) is false.
     */
    private boolean isSameOrigin(String url) {
        if (url == null || mURL == null) {
            return false;
        }
        Uri base = Uri.parse(mURL);
        Uri target = Uri.parse(url);
        return base.getHost() != null
                && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getScheme() != null
                && base.getScheme().equalsIgnoreCase(target.getScheme());
    }

    /**
     * Dismisses like Close but does not call the listener.
     */
    private void slientClose(){

        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIsVisible = false;
                mInstance.dismiss();
            }
        });
    }

}

/*
 * Shows a web page in a dialog sized to the whole display, with native bars around it and a bridge
 * the page can use to close it. The constructor adapts the bars to the TYPE, installs a dismiss
 * listener that reports closeMessage, then configures and loads the WebView. Every way out (the
 * close button, the back key with no history left, or the page's CloseWindow) goes through Close.
 * Close runs on the UI thread and records the INTRO checkbox before dismissing. A file chooser's
 * callback is held in fileCallback until onActivityResult answers it.
 */
package io.lorrerel.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Full-window dialog with a WebView: a top bar with close (and, for NORMALWITHBACK, a back button
 * that goes back in the page history), and for INTRO (the notice page) a "do not show today" box
 * whose day is kept under key_intro_check_oneday. The page may close it through the
 * "LorreRelInterface" JavaScript bridge with a JSON result. The listener hears each close once,
 * with that JSON or with null. File inputs open a chooser for result (request code 21594), whose
 * answer LorreRel.onActivityResult hands back.
 */
public class LorreRelWebViewDialog extends LorreRelCommonBaseDialog {

    /**
     * Selects the controls: INTRO shows the checkbox bar, NORMALWITHBACK the back button, NORMAL
     * only close.
     */
    public enum TYPE {
        INTRO,
        NORMAL,
        NORMALWITHBACK,
    }

    public interface onWebListener {
        void onWebviewClose(JSONObject eventMessage);
    }

    /**
     * Package-visible so code in this package can route the chooser's result here.
     */
    static final int FILE_CHOOSER_REQUEST = 21594;

    private static final int TOPBAR_ID = 100;
    private static final int BACKBTN_ID = 101;
    private static final int CLOSEBTN_ID = 102;
    private static final int WEBVIEW_ID = 103;
    private static final int SPINNER_ID = 104;
    private static final int BOTTOMBAR_ID = 105;
    private static final int CHECKBTN_ID = 106;
    private static final int BAR_HEIGHT = 44;

    private TYPE type;
    private onWebListener listener;
    /**
     * Stays null unless the page passes parseable JSON to CloseWindow; it is what onWebviewClose
     * receives.
     */
    private JSONObject closeMessage = null;
    /**
     * The WebView's pending file-input callback; each one is answered once, with files or with
     * null.
     */
    private ValueCallback<Uri[]> fileCallback = null;

    public LorreRelWebViewDialog(Activity activity, String projectId, String store, TYPE type, String url, onWebListener listener) {
        super(activity);
        LorreRelLog.v("LorreRelWebViewDialog - " + projectId + ", " + store + ", " + type + ", " + url);
        this.type = type;
        this.listener = listener;

        // These lookups need the views from customView to exist at this point.
        findViewById(BACKBTN_ID).setVisibility(type == TYPE.NORMALWITHBACK ? View.VISIBLE : View.GONE);
        findViewById(BOTTOMBAR_ID).setVisibility(type == TYPE.INTRO ? View.VISIBLE : View.GONE);

        // Dismissal from any path, including Close, reports here, so the listener hears
        // closeMessage or null.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (LorreRelWebViewDialog.this.listener != null) {
                    LorreRelWebViewDialog.this.listener.onWebviewClose(closeMessage);
                }
            }
        });

        WebView webView = findViewById(WEBVIEW_ID);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Popups are not opened as new windows, so links aimed at a new window stay in this
        // WebView.
        settings.setSupportMultipleWindows(false);
        // The bridge is added before loadUrl so the first page can already call it.
        webView.addJavascriptInterface(new AndroidBridge(), "LorreRelInterface");
        webView.setWebViewClient(new WebViewClientClass());
        webView.setWebChromeClient(new WebChromeClientClass());
        webView.loadUrl(url);
    }

    @Override
    public View customView(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        // The window is set to the full display size in pixels, so the dialog covers the screen.
        getWindow().setLayout(size.x, size.y);

        RelativeLayout root = new RelativeLayout(m_activity);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setBackgroundColor(Color.WHITE);

        // top bar: back on the left, close on the right
        RelativeLayout topBar = new RelativeLayout(m_activity);
        topBar.setId(TOPBAR_ID);
        topBar.setBackgroundColor(Color.parseColor("#FF222222"));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getConvertDensity(BAR_HEIGHT));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        root.addView(topBar, params);

        TextView backBtn = barButton(BACKBTN_ID, "<");
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        topBar.addView(backBtn, params);

        TextView closeBtn = barButton(CLOSEBTN_ID, m_activity.getString(R.string.noticeui_close));
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        topBar.addView(closeBtn, params);

        // bottom bar (INTRO): "do not show today"
        RelativeLayout bottomBar = new RelativeLayout(m_activity);
        bottomBar.setId(BOTTOMBAR_ID);
        bottomBar.setBackgroundColor(Color.parseColor("#FF222222"));
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getConvertDensity(BAR_HEIGHT));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(bottomBar, params);

        CheckBox checkBox = new CheckBox(m_activity);
        checkBox.setId(CHECKBTN_ID);
        checkBox.setText(m_activity.getString(R.string.noticeui_donotwatchtoday));
        checkBox.setTextColor(Color.WHITE);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = getConvertDensity(10);
        bottomBar.addView(checkBox, params);

        WebView webView = new WebView(m_activity);
        webView.setId(WEBVIEW_ID);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, TOPBAR_ID);
        // The WebView fills the space between the two bars.
        params.addRule(RelativeLayout.ABOVE, BOTTOMBAR_ID);
        root.addView(webView, params);

        ProgressBar progressBar = new ProgressBar(m_activity);
        progressBar.setId(SPINNER_ID);
        progressBar.setVisibility(View.INVISIBLE);
        params = new RelativeLayout.LayoutParams(getConvertDensity(40), getConvertDensity(40));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Added last so the spinner draws above the WebView.
        root.addView(progressBar, params);

        return root;
    }

    private TextView barButton(int id, String text) {
        TextView button = new TextView(m_activity);
        button.setId(id);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(16);
        button.setGravity(android.view.Gravity.CENTER_VERTICAL);
        button.setPadding(getConvertDensity(15), 0, getConvertDensity(15), 0);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public int getMargin() {
        return 0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case BACKBTN_ID:
                // The back button goes back in history first and closes only when there is no
                // earlier page.
                goBackOrClose();
                break;
            case CLOSEBTN_ID:
                Close();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrClose();
            // Returning true consumes the key so the dialog's default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBackOrClose() {
        WebView webView = findViewById(WEBVIEW_ID);
        if (webView.canGoBack()) webView.goBack();
        else Close();
    }

    /**
     * Keeps today's day number when INTRO's box is checked, then dismisses on the UI thread.
     */
    public void Close() {
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The checkbox is read only for INTRO, where its bar is visible.
                if (type == TYPE.INTRO && ((CheckBox) findViewById(CHECKBTN_ID)).isChecked()) {
                    // Days since the epoch in UTC, e.g. 1,000,000,000,000 ms divided by 86,400,000
                    // gives day 11574; the day changes at UTC midnight, not local midnight.
                    Long currentDay = System.currentTimeMillis() / 1000L / 60L / 60L / 24L;
                    LorreRelSharedPref.set(m_activity.getApplicationContext(),
                            LorreRelSharedPref.NAME_LORREREL_DEVICE,
                            LorreRelSharedPref.KEY_INTRO_CHECK_ONEDAY,
                            currentDay);
                }
                // isShowing guards repeated Close calls, e.g. the page's CloseWindow and a back
                // key at once, so dismiss runs only while the dialog is shown.
                if (isShowing()) dismiss();
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, or a result with no pending callback, are ignored.
        if (requestCode != FILE_CHOOSER_REQUEST || fileCallback == null) return;
        // parseResult gives the chosen Uris, or null for a cancelled chooser, which tells the page
        // nothing was picked.
        fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        // Cleared so the callback is not answered twice.
        fileCallback = null;
    }

    private void openExternal(String url) {
        try {
            // ACTION_VIEW lets the system pick the app for the URL's scheme; with no such app the
            // link is only logged.
            m_activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            LorreRelLog.e("no app for " + url, e);
        }
    }

    private class AndroidBridge {
        @JavascriptInterface
        public void CloseWindow(String data) {
            LorreRelLog.i("CloseWindow - " + data);
            try {
                // Data that is not JSON still closes the dialog, leaving closeMessage as it was.
                closeMessage = new JSONObject(data);
            } catch (Exception e) {
                LorreRelLog.e("CloseWindow data is not JSON", e);
            }
            // Close posts to the UI thread, which is needed because bridge calls arrive on a
            // WebView background thread.
            Close();
        }

        @JavascriptInterface
        public void OpenBrowser(String url) {
            LorreRelLog.i("OpenBrowser - " + url);
            openExternal(url);
        }
    }

    private class WebViewClientClass extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The spinner is visible from each page start until that page finishes.
            findViewById(SPINNER_ID).setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            findViewById(SPINNER_ID).setVisibility(View.INVISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Web pages stay in the dialog; other schemes (market:, mailto:, intent:, ...) go to
            // the app that handles them.
            if (url.startsWith("http://") || url.startsWith("https://")) return false;
            openExternal(url);
            // Returning true stops the WebView from trying to load a scheme it cannot handle
            // itself.
            return true;
        }
    }

    private class WebChromeClientClass extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // A request still pending from an earlier input is answered with null first, so that
            // input is not left waiting.
            if (fileCallback != null) fileCallback.onReceiveValue(null);
            fileCallback = filePathCallback;
            try {
                // createIntent builds the chooser from the input's accept types and its
                // multiple-selection flag.
                m_activity.startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_REQUEST);
            } catch (ActivityNotFoundException e) {
                LorreRelLog.e("no file chooser", e);
                // With no chooser app, the page is answered at once with no files.
                fileCallback.onReceiveValue(null);
                fileCallback = null;
                return true;
            }
            // True tells the WebView this dialog owns the callback and will answer it later.
            return true;
        }
    }
}

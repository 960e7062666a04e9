/*
 * Hosts a payment page in a WebView and turns the page's bridge calls into an activity result.
 * onCreate loads the URL with project, member, language, device, store and SDK-version headers.
 * The bridge methods parse the page's JSON into result extras and hand them to finishWith, which
 * sets the result and finishes on the UI thread. The back key also ends the screen, and onDestroy
 * releases the WebView.
 */
package io.lorrerel.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The web checkout of a third-party payment (extra "url", the dash server's /pay page). The page
 * ends it through the "LorreRelInterface" bridge, and LorreRel.onActivityResult (request 4275)
 * reads the result:
 * Success(json) gives RESULT_FIRST_USER with the purchase's extras (uniqueid, signature,
 * originaljson, orderid, currency, productname, price, productid, gamepotorderid, serverid,
 * playerid, etc); Failure(json {errcode, message}) gives RESULT_CANCELED with those extras;
 * CloseWindow and the back key give RESULT_OK, which LorreRel reports as a cancel.
 */
public class LorreRelThirdPayActivity extends Activity {

    /**
     * Only these keys are copied from the Success JSON into the result; any other field the page
     * sends is dropped.
     */
    private static final String[] RESULT_KEYS = {"uniqueid", "signature", "originaljson", "orderid", "currency",
            "productname", "price", "productid", "gamepotorderid", "serverid", "playerid", "etc"};

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        LorreRelLog.v("LorreRelThirdPayActivity - " + url);

        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        // JavaScript is needed for the page to call the bridge; caching is off so each checkout
        // loads fresh.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new AndroidBridge(), "LorreRelInterface");
        setContentView(webView);

        // The same headers the GDPR page receives.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("projectid", intent.getStringExtra("projectid"));
        headers.put("memberid", LorreRel.getInstance().getMemberId());
        headers.put("language", LorreRelLocale.getServerLanguage(getApplicationContext()));
        headers.put("device", "android");
        headers.put("store", intent.getStringExtra("store"));
        // A missing version resource only drops the sdkversion header; the page still loads.
        try {
            headers.put("sdkversion", getResources().getString(R.string.lorrerel_common_version));
        } catch (Resources.NotFoundException e) {
            LorreRelLog.e("lorrerel_common_version is empty", e);
        }
        webView.loadUrl(url, headers);
    }

    @Override
    public void onBackPressed() {
        finishWith(Activity.RESULT_OK, new Intent());
    }

    @Override
    protected void onDestroy() {
        if (webView != null) webView.destroy();
        super.onDestroy();
    }

    /**
     * Bridge methods run off the UI thread, so setResult and finish are posted with runOnUiThread.
     */
    private void finishWith(final int resultCode, final Intent data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setResult(resultCode, data);
                finish();
            }
        });
    }

    private static Intent failure(int code, String message) {
        Intent data = new Intent();
        data.putExtra("errcode", code);
        data.putExtra("message", message);
        return data;
    }

    /** Called by the checkout page; calls arrive on the WebView's bridge thread. */
    private class AndroidBridge {
        @JavascriptInterface
        public void Success(String data) {
            LorreRelLog.i("Success - " + data);
            try {
                JSONObject json = new JSONObject(data);
                Intent result = new Intent();
                for (String key : RESULT_KEYS) {
                    // optString turns numbers into text, e.g. price 1.99 becomes "1.99"; absent
                    // keys are left out, not added empty.
                    if (json.has(key)) result.putExtra(key, json.optString(key));
                }
                finishWith(Activity.RESULT_FIRST_USER, result);
            } catch (JSONException e) {
                LorreRelLog.e("Success data was wrong", e);
                // Unparsable success data is reported as a failure with code 5000 and the raw text
                // in the message.
                finishWith(Activity.RESULT_CANCELED, failure(5000, "wrong result - " + data));
            }
        }

        @JavascriptInterface
        public void Failure(String data) {
            LorreRelLog.i("Failure - " + data);
            JSONObject json;
            try {
                // Data that is not JSON becomes an empty object, so the defaults below apply.
                json = new JSONObject(data);
            } catch (JSONException e) {
                json = new JSONObject();
            }
            // Defaults are code 5000 and the raw data as message; e.g. {"errcode":3} gives code 3
            // with the whole raw string as message, and "timeout" gives 5000 with "timeout".
            finishWith(Activity.RESULT_CANCELED, failure(json.optInt("errcode", 5000), json.optString("message", data)));
        }

        @JavascriptInterface
        public void CloseWindow(String data) {
            LorreRelLog.i("CloseWindow - " + data);
            finishWith(Activity.RESULT_OK, new Intent());
        }
    }
}

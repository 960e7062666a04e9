/*
 * Provides a login channel whose sign-in runs in a web page. doInit builds the REST client that
 * doLogin and doValidLogin use, so it has to run first. doLogin asks the server for a login URL
 * and shows that page in a full-screen dialog WebView. The inner WebView client watches each
 * navigation until a done URL arrives, then reads its query parameters, saves them as one JSON
 * user record in shared preferences, and reports to the listener kept in mLoginListener.
 * doLocalUser, doValidLogin, doLogout and doUnregister all read or delete that same record, and
 * doValidLogin asks for a token refresh once the record's refresh_at is more than a day old.
 */
package io.lorrerel.channel.apple.signin;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import io.lorrerel.channel.LorreRelChannelInterface;
import io.lorrerel.channel.LorreRelChannelListener;
import io.lorrerel.channel.LorreRelUserInfo;
import io.lorrerel.common.LorreRel;
import io.lorrerel.common.LorreRelError;
import io.lorrerel.common.LorreRelListener;
import io.lorrerel.common.LorreRelLog;
import io.lorrerel.common.LorreRelSharedPref;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LorreRelAppleSignin implements LorreRelChannelInterface {

    /**
     * Shared-preferences key for the JSON user record (tokens, id, name, email, timestamps).
     * handleUrl writes it and a successful refresh rewrites it. doLogout, doUnregister and a
     * rejected refresh delete it.
     */
    public static final String KEY_USERINFO = "key_applesignin_userinfo";

    /**
     * Listener from the latest doLogin call. The dialog's cancel handler and handleUrl report
     * through it, so a second login changes where the results of the open dialog go.
     */
    private LorreRelChannelListener mLoginListener;
    /**
     * Only the WebView client reads it, and it checks for null before it changes the visibility.
     */
    private ProgressBar progressBar;
    /**
     * Login dialog built in doLogin. The WebView client dismisses it once handleUrl has used the
     * done URL.
     */
    private Dialog dialog;
    /**
     * Built by doInit. doLogin and doValidLogin call it with no null check, so doInit has to come
     * before them.
     */
    private LorreRelRestfulAppleSignin restfulAppleSignin;

    public LorreRelAppleSignin() {
        // log applesignin version
        Log.i("version", "LorreRelAppleSignin : " + LorreRel.getInstance().getApplicationContext().getResources().getString(R.string.lorrerel_channelapplesignin_version));
    }

    @Override
    public void doInit(Activity activity) {
        LorreRelLog.d("doInit");

        // get domain
        String domain = LorreRelSharedPref.get(LorreRel.getInstance().getApplicationContext(), "name_gamepotdevice", "key_domain", "");

        // create restful instance.
        restfulAppleSignin = new LorreRelRestfulAppleSignin(domain, LorreRel.getInstance().isSandbox());
    }

    @Override
    public void doLogin(final Activity activity, int gameuserid, final LorreRelChannelListener loginListener) {
        LorreRelLog.d("doLogin - " + gameuserid);
        mLoginListener = loginListener;

        final Map<String, String> params = new HashMap<>();
        params.put("projectid", LorreRel.getInstance().getProjectId());

        // The reply is a JSON object. Status 1 carries the login page url. Any other status
        // becomes error 4001 with the server's message.
        restfulAppleSignin.get("/v1/auth/apple/login", params, new LorreRelListener<String>() {
            @Override
            public void onSuccess(String result) {

                try {

                    final JSONObject jsonObject = new JSONObject(result);
                    LorreRelLog.d(jsonObject.toString());
                    final int status = jsonObject.optInt("status");

                    if (status == 1) {
                        final String url = jsonObject.optString("url");
                        // The dialog and WebView are UI objects, so they are created on the
                        // activity's UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LorreRelLog.d(url);

                                dialog = new Dialog(activity, R.style.DialogFullScreenTheme);
                                WebView webview = new WebView(activity);
                                webview.setVerticalScrollBarEnabled(false);
                                webview.setHorizontalScrollBarEnabled(false);
                                // The custom client catches navigation so the login can finish
                                // inside the dialog. JavaScript is turned on for the loaded page.
                                webview.setWebViewClient(new AppleWebViewClient());
                                webview.getSettings().setJavaScriptEnabled(true);
                                webview.loadUrl(url);
                                dialog.setContentView(webview);
                                // If the user backs out of the dialog, onCancel is reported, not a
                                // failure.
                                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        if (null != mLoginListener) {
                                            mLoginListener.onCancel();
                                        }
                                    }
                                });
                                dialog.show();
                            }
                        });

                    } else {
                        if (null != mLoginListener) mLoginListener.onFailure(new LorreRelError(4001, jsonObject.optString("message")));
                    }
                } catch (Exception ex) {
                    // If the reply cannot be parsed as JSON, the result is error 4003 with the
                    // exception message.
                    if (null != mLoginListener) mLoginListener.onFailure(new LorreRelError(4003, ex.getMessage()));
                }
            }

            @Override
            public void onFailure(LorreRelError error) {
                // If the request itself fails, its error goes to the caller unchanged.
                if (null != mLoginListener) mLoginListener.onFailure(error);
            }
        });
    }

    @Override
    public void doLocalUser(Activity activity, LorreRelListener loginListener) {
        LorreRelLog.d("doLocalUser");

        try {
            JSONObject userinfo = getUserInfo();

            if (null != userinfo) {
                LorreRelLog.i("userinfo - " + userinfo.optString("id"));
                // Maps the record's id, name, email and access_token onto LorreRelUserInfo. The
                // profile URL is left empty because the record does not store one.
                LorreRelUserInfo gpuserinfo = new LorreRelUserInfo(userinfo.optString("id"), userinfo.optString("name"), "", userinfo.optString("email"), userinfo.optString("access_token"));
                loginListener.onSuccess(gpuserinfo);
            } else {
                // Having no record gives error 2000. The record is missing after logout,
                // unregister or a rejected refresh, and getUserInfo also returns null for text it
                // cannot parse.
                loginListener.onFailure(new LorreRelError(2000, "not logined. Did you call login api?"));
            }

        } catch (Exception ex) {
            LorreRelLog.e("doLocalUser exception.", ex);
            loginListener.onFailure(new LorreRelError(2000, "not logined. Did you call login api?"));
        }
    }

    @Override
    public void doLogout(Activity activity, LorreRelListener logoutListener) {
        LorreRelLog.d("doLogout");

        // Logout only clears the local record. No request is sent to the server.
        LorreRelSharedPref.remove(LorreRel.getInstance().getApplicationContext(), "name_gamepotcommon", KEY_USERINFO);

        // success
        if (null != logoutListener) logoutListener.onSuccess("");
    }

    @Override
    public void doUnregister(Activity activity, LorreRelListener unregisterListener) {
        LorreRelLog.d("doUnregister");

        // Removes the same record that doLogout removes.
        LorreRelSharedPref.remove(LorreRel.getInstance().getApplicationContext(), "name_gamepotcommon", KEY_USERINFO);

        // no result callback
    }

    @Override
    public boolean doValidLogin(Activity activity) {
        LorreRelLog.d("doValidLogin");

        JSONObject userinfo = getUserInfo();
        if (userinfo == null) {
            return false;
        }

        // refresh_at is set at login and again after each successful refresh. A record with no
        // refresh_at (value 0) counts as not logged in.
        long loginedat = userinfo.optLong("refresh_at");

        if (loginedat == 0) {
            return false;
        }

        // Example: if refresh_at was 90,000,000 ms ago, then 90,000,000 > 86,400,000 and a refresh
        // request is sent. If it was 3,600,000 ms ago, nothing is sent.
        long gap = System.currentTimeMillis() - loginedat;
        // 86400000ms = 1d
        if (gap > (86400000)) {
            final Map<String, String> params = new HashMap<>();
            params.put("projectid", LorreRel.getInstance().getProjectId());
            params.put("refreshToken", userinfo.optString("refresh_token"));

            LorreRelLog.i("refreshAt was expired. so try to refresh the refresh token.");
            try {
                // A reply with both access_token and token_type replaces the stored access_token
                // and refresh_at. A reply missing either one, or one that fails to parse, deletes
                // the record, so later checks report not logged in. A failed request only logs and
                // keeps the record.
                restfulAppleSignin.get("/v1/auth/apple/refresh", params, new LorreRelListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            LorreRelLog.i("refresh result received.");
                            JSONObject jsonObject = new JSONObject(result);
                            if (!TextUtils.isEmpty(jsonObject.optString("access_token")) && !TextUtils.isEmpty(jsonObject.optString("token_type"))) {

                                // refresh success!!
                                JSONObject userinfo = getUserInfo();
                                userinfo.put("access_token", jsonObject.optString("access_token"));
                                userinfo.put("refresh_at", System.currentTimeMillis());

                                LorreRelSharedPref.set(LorreRel.getInstance().getApplicationContext(), "name_gamepotcommon", KEY_USERINFO, userinfo.toString());
                            } else {
                                LorreRelLog.w("validation refresh token was failed. " + jsonObject.optString("message"));
                                LorreRelSharedPref.remove(LorreRel.getInstance().getApplicationContext(), "name_gamepotcommon", KEY_USERINFO);
                            }
                        } catch (Exception ex) {
                            LorreRelLog.e("refresh exception", ex);
                            LorreRelSharedPref.remove(LorreRel.getInstance().getApplicationContext(), "name_gamepotcommon", KEY_USERINFO);
                        }
                    }

                    @Override
                    public void onFailure(LorreRelError error) {
                        LorreRelLog.e("refresh request was failed. " + error.toJSONString());
                    }
                });
            } catch (Exception ex) {
                LorreRelLog.e("doValidLogin exception.", ex);
            }
        }

        // true is returned whenever a record with refresh_at exists. It does not depend on whether
        // a refresh was started or how that refresh ended.
        return true;
    }

    @Override
    public boolean doActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LorreRelLog.d("doActivityResult - " + requestCode + ", " + resultCode);


        // No request codes are handled here. The method only logs and returns true.
        return true;
    }

    /**
     * Client for the login dialog's WebView. It shows or hides the optional progress bar while
     * pages load, and passes every navigation to handleUrl.
     */
    private class AppleWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView webview, String url, Bitmap favicon) {
            super.onPageStarted(webview, url, favicon);
            if (null != progressBar) progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        public void onPageFinished(WebView webview, String url) {
            super.onPageFinished(webview, url);
            if (null != progressBar) progressBar.setVisibility(View.INVISIBLE);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // If handleUrl takes the URL, the dialog is closed and the WebView does not load it.
            // Otherwise the WebView loads it as usual.
            if (null != request) {
                Uri uri = request.getUrl();
                if (null != uri) {
                    String url = uri.toString();

                    if (handleUrl(url)) {
                        dialog.dismiss();
                        return true;
                    }
                }
            }

            return false;
        }

        /**
         * Older string-based overload with the same handling as the request-based one. An empty
         * URL is left to the WebView.
         */
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!TextUtils.isEmpty(url)) {
                if (handleUrl(url)) {
                    dialog.dismiss();
                    return true;
                }
            }

            return false;
        }

        /**
         * Returns true when url is the done callback and a result has gone to mLoginListener.
         * Returns false for any other URL, so the WebView keeps loading, and also when parsing
         * throws, after error 4003 has been reported.
         */
        private boolean handleUrl(String url) {
            try {
                LorreRelLog.i("handleUrl - " + Uri.parse(url).getPath());

                if (!url.contains("auth/apple/done")) {
                    // do nothing!!
                    return false;
                }

                Uri data = Uri.parse(url);
                String status = data.getQueryParameter("status");
                String access_token = data.getQueryParameter("access_token");
                String refresh_token = data.getQueryParameter("refresh_token");
                String id = data.getQueryParameter("id");

                // The order matters here. A status that is present but not 1 is an explicit
                // failure and takes priority over missing fields. Example: status=0&message=denied
                // gives error 2 "denied". A missing status moves on to the next check and is
                // reported as data insufficient.
                if (!TextUtils.isEmpty(status) && !status.equals("1")) {
                    LorreRelLog.e("status was not 1. " + status);
                    String message = data.getQueryParameter("message");
                    if (null != mLoginListener)
                        mLoginListener.onFailure(new LorreRelError(2, TextUtils.isEmpty(message) ? "Login failed." : message));
                    return true;
                }

                // A successful callback must carry status, both tokens and id. If any one is
                // empty, error 2 is reported and nothing is saved.
                if (TextUtils.isEmpty(status) || TextUtils.isEmpty(access_token) || TextUtils.isEmpty(refresh_token) || TextUtils.isEmpty(id)) {
                    LorreRelLog.e("data insufficient! " + status + ", " + !TextUtils.isEmpty(access_token) + ", " + !TextUtils.isEmpty(refresh_token) + ", " + id);
                    if (null != mLoginListener)
                        mLoginListener.onFailure(new LorreRelError(2, "data insufficient!"));
                    return true;
                }

                // Email and name are optional. The lookups are wrapped so that a problem reading
                // them only logs, and the record stores "" in place of an empty value.
                String email = "";
                try {
                    email = data.getQueryParameter("email");
                } catch (Exception ex) {
                    LorreRelLog.e("email empty.", ex);
                }

                String _name = "";
                try {
                    _name = data.getQueryParameter("name");
                } catch (Exception ex) {
                    LorreRelLog.e("name empty.", ex);
                }
                final String name = _name;

                JSONObject userinfo = new JSONObject();
                try {
                    userinfo.put("access_token", access_token);
                    userinfo.put("refresh_token", refresh_token);
                    userinfo.put("id", id);
                    userinfo.put("name", TextUtils.isEmpty(name) ? "" : name);
                    userinfo.put("email", TextUtils.isEmpty(email) ? "" : email);
                    // Both timestamps start at the current time. doValidLogin measures the token's
                    // age from refresh_at.
                    userinfo.put("logined_at", System.currentTimeMillis());
                    userinfo.put("refresh_at", System.currentTimeMillis());
                } catch (Exception ex) {
                    LorreRelLog.e("userinfo parse error.", ex);
                }

                // save userinfo
                LorreRelSharedPref.set(LorreRel.getInstance().getApplicationContext(), "name_gamepotcommon", KEY_USERINFO, userinfo.toString());
                // Success carries an empty string. Callers get the user details from the record
                // saved just above by calling doLocalUser.
                if (null != mLoginListener) mLoginListener.onSuccess("");

            } catch (Exception ex) {
                LorreRelLog.e("handleUrl error.", ex);
                if (null != mLoginListener)
                    mLoginListener.onFailure(new LorreRelError(4003, "callback parsing error occurs."));
                return false;
            }

            return true;
        }
    }

    /**
     * Returns the stored record parsed as JSON. Returns null when the key is missing or empty, or
     * when the saved text is not valid JSON.
     */
    private JSONObject getUserInfo() {
        String userinfoString = LorreRelSharedPref.get(LorreRel.getInstance().getApplicationContext(), "name_gamepotcommon", KEY_USERINFO,"");
        try {
            return TextUtils.isEmpty(userinfoString) ? null : new JSONObject(userinfoString);
        } catch (JSONException ex) {
            LorreRelLog.e("getUserInfo", ex);
        }
        return null;
    }
}

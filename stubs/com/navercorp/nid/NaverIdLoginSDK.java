/*
 * Stand-in for Naver's login SDK (a sign-in service, not rebuilt): authenticate signs in this
 * device's stand-in Naver user at once, with a new token, and keeps that session until logout.
 */
package com.navercorp.nid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.navercorp.nid.oauth.NidOAuthErrorCode;
import com.navercorp.nid.oauth.NidOAuthLoginState;
import com.navercorp.nid.oauth.OAuthLoginCallback;

import java.util.UUID;

public final class NaverIdLoginSDK {
    public static final NaverIdLoginSDK INSTANCE = new NaverIdLoginSDK();

    private Context context;
    private String accessToken;
    private String userId;
    private NidOAuthErrorCode lastErrorCode = NidOAuthErrorCode.NONE;

    private NaverIdLoginSDK() {
    }

    /**
     * The client id, secret and name are ignored here; the SDK uses them for the OAuth login.
     */
    public void initialize(Context context, String clientId, String clientSecret, String clientName) {
        this.context = context.getApplicationContext();
    }

    public void authenticate(final Context context, final OAuthLoginCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (NaverIdLoginSDK.this.context == null) {
                    lastErrorCode = NidOAuthErrorCode.SDK_IS_NOT_INITIALIZED;
                    callback.onFailure(-1, "NaverIdLoginSDK.initialize() must be called first.");
                    return;
                }
                String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                userId = Integer.toUnsignedString(String.valueOf(device).hashCode());
                accessToken = "AAAA" + UUID.randomUUID().toString().replace("-", "");
                lastErrorCode = NidOAuthErrorCode.NONE;
                callback.onSuccess();
            }
        });
    }

    public String getAccessToken() {
        return accessToken;
    }

    public NidOAuthLoginState getState() {
        return context == null ? NidOAuthLoginState.NEED_INIT : accessToken == null ? NidOAuthLoginState.NEED_LOGIN : NidOAuthLoginState.OK;
    }

    public NidOAuthErrorCode getLastErrorCode() {
        return lastErrorCode;
    }

    public void logout() {
        accessToken = null;
        userId = null;
    }

    /** The stand-in's own: the id of the user signed in now, or null. */
    public String userId() {
        return userId;
    }
}

/*
 * Stand-in for the Facebook login screen (a sign-in service, not rebuilt): it signs in this
 * device's stand-in Facebook user at once, with a new token, and returns it as the result. It
 * keeps the users of the tokens it issued, which the Graph stand-in (standin.FacebookGraphServer)
 * answers from.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FacebookActivity extends Activity {
    static final String EXTRA_TOKEN = "facebook.token";
    static final String EXTRA_USER_ID = "facebook.userId";

    private static final Map<String, String[]> issued = new ConcurrentHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String device = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String userId = "10" + Integer.toUnsignedString(String.valueOf(device).hashCode());
        String token = "EAA" + UUID.randomUUID().toString().replace("-", "");
        issued.put(token, new String[] {userId, "Player " + userId, "fb" + userId + "@facebook.example"});
        // Finishes at once with no login screen or consent, unlike the real Facebook login.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_TOKEN, token).putExtra(EXTRA_USER_ID, userId));
        finish();
    }

    /** The user (id, name, email) a token was issued to, or null. */
    public static String[] userOf(String token) {
        return token == null ? null : issued.get(token);
    }
}

/*
 * Stand-in for the Facebook login screen (a sign-in service, not rebuilt): it signs in this
 * device's stand-in Facebook user at once, with a new token, and returns it as the result.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import java.util.UUID;

public class FacebookActivity extends Activity {
    static final String EXTRA_TOKEN = "facebook.token";
    static final String EXTRA_USER_ID = "facebook.userId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String device = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String userId = "10" + Integer.toUnsignedString(String.valueOf(device).hashCode());
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_TOKEN, "EAA" + UUID.randomUUID().toString().replace("-", ""))
                .putExtra(EXTRA_USER_ID, userId));
        finish();
    }
}

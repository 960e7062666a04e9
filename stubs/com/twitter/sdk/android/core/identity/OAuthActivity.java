/*
 * Stand-in for Twitter's login screen (a sign-in service, not rebuilt): it signs in this device's
 * stand-in Twitter user at once, with a new token and secret, and returns them as the result.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import java.util.UUID;

public class OAuthActivity extends Activity {
    static final String EXTRA_TOKEN = "twitter.token";
    static final String EXTRA_SECRET = "twitter.secret";
    static final String EXTRA_USER_ID = "twitter.userId";
    static final String EXTRA_USER_NAME = "twitter.userName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String device = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        long userId = 1000000000L + Integer.toUnsignedLong(String.valueOf(device).hashCode());
        setResult(RESULT_OK, new Intent()
                .putExtra(EXTRA_TOKEN, userId + "-" + UUID.randomUUID().toString().replace("-", ""))
                .putExtra(EXTRA_SECRET, UUID.randomUUID().toString().replace("-", ""))
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_USER_NAME, "player" + userId));
        finish();
    }
}

/*
 * Stand-in for the LINE login screen (a sign-in service, not rebuilt): it signs in this device's
 * stand-in LINE user at once, with a new token, keeps that session for the channel until logout,
 * and returns the user as the result.
 */
package com.linecorp.linesdk.auth.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LineAuthenticationActivity extends Activity {
    public static final String EXTRA_CHANNEL_ID = "line.channelId";
    public static final String EXTRA_USER_ID = "line.userId";

    /** The session (token, user id, display name) of each channel on this device, until logout. */
    public static final Map<String, String[]> sessions = new ConcurrentHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String device = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String userId = "U" + Integer.toHexString(String.valueOf(device).hashCode());
        sessions.put(getIntent().getStringExtra(EXTRA_CHANNEL_ID),
                new String[] {UUID.randomUUID().toString().replace("-", ""), userId, "Player " + userId});
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_USER_ID, userId));
        finish();
    }
}

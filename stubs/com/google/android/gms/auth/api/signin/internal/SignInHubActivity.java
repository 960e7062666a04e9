/*
 * Stand-in for Google sign-in's account picker (a sign-in service): it signs in this device's
 * stand-in account at once and returns it as the activity result.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, standInAccount(this).toIntent());
        finish();
    }

    public static GoogleSignInAccount standInAccount(android.content.Context context) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = "1" + Integer.toUnsignedString(String.valueOf(device).hashCode());
        return new GoogleSignInAccount(id, "player" + id + "@gmail.com", "Player " + id);
    }
}

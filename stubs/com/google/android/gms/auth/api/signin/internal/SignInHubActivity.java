/*
 * Stand-in for Google sign-in's account picker (a sign-in service): it signs in this device's
 * stand-in account at once, with what the sign-in options ask for, keeps it as the app's
 * signed-in account and returns it as the activity result.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes the device's account at once with no chooser or consent, unlike the real sign-in,
        // and never cancels.
        GoogleSignInAccount account = standInAccount(this);
        GoogleSignInOptions options = GoogleSignInOptions.fromIntent(getIntent());
        if (options != null) {
            account = account.signIn(options);
        }
        GoogleSignIn.setLastSignedInAccount(this, account);
        setResult(RESULT_OK, account.toIntent());
        finish();
    }

    public static GoogleSignInAccount standInAccount(android.content.Context context) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = "1" + Integer.toUnsignedString(String.valueOf(device).hashCode());
        return new GoogleSignInAccount(id, "player" + id + "@gmail.com", "Player " + id);
    }
}

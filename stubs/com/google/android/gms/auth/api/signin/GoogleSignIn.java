/*
 * Stand-in for Google sign-in (com.google.android.gms.auth.api.signin.GoogleSignIn, a sign-in
 * service). The stand-in sign-in screen keeps the signed-in account in this app's preferences,
 * as Play services keeps it for the app; signing out removes it.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;

public final class GoogleSignIn {
    private static final String PREFS = "com.google.android.gms.signin";

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(GoogleSignInAccount.EXTRA_ID)) {
            return null;
        }
        return new GoogleSignInAccount(prefs.getString(GoogleSignInAccount.EXTRA_ID, null), prefs.getString(GoogleSignInAccount.EXTRA_EMAIL, null),
                prefs.getString(GoogleSignInAccount.EXTRA_NAME, null), prefs.getString(GoogleSignInAccount.EXTRA_ID_TOKEN, null),
                prefs.getStringSet(GoogleSignInAccount.EXTRA_SCOPES, null));
    }

    /** The account of a sign-in result; a result without one is a cancelled sign-in. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = GoogleSignInAccount.fromIntent(data);
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(GoogleSignInApi.SIGN_IN_CANCELLED)));
        }
        return Tasks.forResult(account);
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account != null && account.getGrantedScopes().containsAll(Arrays.asList(scopes));
    }

    /** Kept by the stand-in sign-in screen; null (sign-out) removes it. */
    public static void setLastSignedInAccount(Context context, GoogleSignInAccount account) {
        SharedPreferences.Editor editor = prefs(context).edit().clear();
        if (account != null) {
            editor.putString(GoogleSignInAccount.EXTRA_ID, account.getId()).putString(GoogleSignInAccount.EXTRA_EMAIL, account.getEmail())
                    .putString(GoogleSignInAccount.EXTRA_NAME, account.getDisplayName())
                    .putString(GoogleSignInAccount.EXTRA_ID_TOKEN, account.getIdToken())
                    .putStringSet(GoogleSignInAccount.EXTRA_SCOPES, account.scopeUris());
        }
        editor.apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

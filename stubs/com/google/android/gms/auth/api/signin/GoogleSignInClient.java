/*
 * Stand-in for Google sign-in (com.google.android.gms.auth.api.signin.GoogleSignInClient): its
 * sign-in intent opens the stand-in sign-in screen with the client's options; signing out or
 * revoking access forgets the signed-in account.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return options.toIntent(new Intent(context, SignInHubActivity.class));
    }

    public Task<Void> signOut() {
        GoogleSignIn.setLastSignedInAccount(context, null);
        return Tasks.forResult(null);
    }

    public Task<Void> revokeAccess() {
        // Only forgets the local account here; the real call also revokes the app's granted
        // scopes.
        return signOut();
    }
}

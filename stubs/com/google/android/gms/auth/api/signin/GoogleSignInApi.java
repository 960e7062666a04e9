/*
 * Stand-in for Google sign-in's GoogleSignInApi (a sign-in service). The sign-in intent opens the
 * stand-in SignInHubActivity, which answers with the device's stand-in account; a result without
 * it is a cancelled sign-in.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public static final int SIGN_IN_CANCELLED = 12501;

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(client.getContext(), SignInHubActivity.class);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        GoogleSignInAccount account = GoogleSignInAccount.fromIntent(data);
        return new GoogleSignInResult(account, new Status(account != null ? 0 : SIGN_IN_CANCELLED));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        GoogleSignIn.setLastSignedInAccount(client.getContext(), null);
        return new PendingResult<>(new Status(0));
    }

    public PendingResult<Status> revokeAccess(GoogleApiClient client) {
        // Does nothing and still reports success here; the real call revokes the app's granted
        // access.
        return new PendingResult<>(new Status(0));
    }
}

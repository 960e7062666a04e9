/*
 * Stand-in for Google sign-in (com.google.android.gms.auth.api.signin.GoogleSignInOptions): what
 * a sign-in asks for (email, an ID token for a web client id, the Play Games scope). The client
 * hands it to the stand-in sign-in screen in the sign-in intent.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.games.Games;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, null, null);
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions(false, Games.SCOPE_GAMES_LITE.getScopeUri(), null);

    private static final String EXTRA_EMAIL = "googleSignInOptions.email";
    private static final String EXTRA_SCOPE = "googleSignInOptions.scope";
    private static final String EXTRA_ID_TOKEN = "googleSignInOptions.idTokenClientId";

    private final boolean email;
    /**
     * One scope here, where the real options hold a set.
     */
    private final String scope;
    private final String idTokenClientId;

    private GoogleSignInOptions(boolean email, String scope, String idTokenClientId) {
        this.email = email;
        this.scope = scope;
        this.idTokenClientId = idTokenClientId;
    }

    public boolean requestsEmail() {
        return email;
    }

    /** The scope asked for beyond the basic profile, or null. */
    public String getScope() {
        return scope;
    }

    public String getServerClientId() {
        return idTokenClientId;
    }

    Intent toIntent(Intent intent) {
        return intent.putExtra(EXTRA_EMAIL, email).putExtra(EXTRA_SCOPE, scope).putExtra(EXTRA_ID_TOKEN, idTokenClientId);
    }

    /** The options a sign-in intent carries; null for an intent of the older GoogleSignInApi. */
    public static GoogleSignInOptions fromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_EMAIL)) {
            return null;
        }
        return new GoogleSignInOptions(intent.getBooleanExtra(EXTRA_EMAIL, false), intent.getStringExtra(EXTRA_SCOPE),
                intent.getStringExtra(EXTRA_ID_TOKEN));
    }

    public static class Builder {
        private boolean email;
        private String scope;
        private String idTokenClientId;

        public Builder(GoogleSignInOptions options) {
            email = options.email;
            scope = options.scope;
            idTokenClientId = options.idTokenClientId;
        }

        /** The account id is always given by the stand-in. */
        public Builder requestId() {
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            // Unchecked here; the real builder rejects an empty client id or a second, different
            // one.
            idTokenClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(email, scope, idTokenClientId);
        }
    }
}

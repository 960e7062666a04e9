/*
 * Stand-in for Google sign-in (com.google.android.gms.auth.api.signin.GoogleSignInAccount): the
 * account the stand-in sign-in gives, carried in the sign-in result intent.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.common.api.Scope;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleSignInAccount {
    static final String EXTRA_ID = "googleSignInAccount.id";
    static final String EXTRA_EMAIL = "googleSignInAccount.email";
    static final String EXTRA_NAME = "googleSignInAccount.name";
    static final String EXTRA_ID_TOKEN = "googleSignInAccount.idToken";
    static final String EXTRA_SCOPES = "googleSignInAccount.scopes";

    private final String id;
    private final String email;
    private final String displayName;
    private final String idToken;
    private final Set<String> scopes;

    public GoogleSignInAccount(String id, String email, String displayName) {
        this(id, email, displayName, null, null);
    }

    GoogleSignInAccount(String id, String email, String displayName, String idToken, Collection<String> scopes) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.idToken = idToken;
        this.scopes = scopes == null ? new LinkedHashSet<String>() : new LinkedHashSet<>(scopes);
    }

    /** This account as signed in with the given options: email, ID token and scopes only as asked. */
    public GoogleSignInAccount signIn(GoogleSignInOptions options) {
        String token = null;
        if (options.getServerClientId() != null) {
            // an unsigned JWT of the claims a Google ID token carries
            try {
                JSONObject claims = new JSONObject().put("iss", "https://accounts.google.com").put("aud", options.getServerClientId())
                        .put("sub", id).put("email", email).put("name", displayName);
                // An unsigned token with no expiry, while a real Google ID token is signed and
                // carries expiry and issue times that servers check.
                token = base64("{\"alg\":\"none\"}") + "." + base64(claims.toString()) + ".";
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return new GoogleSignInAccount(id, options.requestsEmail() ? email : null, displayName, token,
                options.getScope() != null ? Arrays.asList(options.getScope()) : null);
    }

    private static String base64(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static GoogleSignInAccount fromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            return null;
        }
        ArrayList<String> scopes = data.getStringArrayListExtra(EXTRA_SCOPES);
        return new GoogleSignInAccount(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_EMAIL),
                data.getStringExtra(EXTRA_NAME), data.getStringExtra(EXTRA_ID_TOKEN), scopes);
    }

    public Intent toIntent() {
        return new Intent().putExtra(EXTRA_ID, id).putExtra(EXTRA_EMAIL, email).putExtra(EXTRA_NAME, displayName)
                .putExtra(EXTRA_ID_TOKEN, idToken).putStringArrayListExtra(EXTRA_SCOPES, new ArrayList<>(scopes));
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIdToken() {
        return idToken;
    }

    public Set<Scope> getGrantedScopes() {
        // Only the extra scope asked for; the real account also lists basic scopes such as openid
        // and profile.
        Set<Scope> granted = new LinkedHashSet<>();
        for (String scope : scopes) {
            granted.add(new Scope(scope));
        }
        return granted;
    }

    Set<String> scopeUris() {
        return scopes;
    }

    public Uri getPhotoUrl() {
        // Always null here; the real account gives the profile photo when one exists.
        return null;
    }

    @Override
    public String toString() {
        return "GoogleSignInAccount{id=" + id + ", email=" + email + ", displayName=" + displayName + "}";
    }
}

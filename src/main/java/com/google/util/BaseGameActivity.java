/*
 * Keeps one GoogleApiClient for Play Games and Google sign-in, and turns its connection into the
 * player id and player info held in GPGooglePlay. mSignInPending marks a sign-in in progress.
 * While it is set, onStopHelper leaves the client connected, and the next onConnected clears it
 * and calls GPGooglePlay.finishSignIn once. signOut clears the flag and the stored player.
 */
package com.google.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.ralvatix.authentication.GPGooglePlay;
import com.ralvatix.interfaces.GPLog;
import com.ralvatix.interfaces.RALVATIX;

/**
 * Google Play Games connection helper. createHelper opens the Games sign-in for a result with
 * request code 9001 on the current activity; the host hands that result to RALVATIX, which calls
 * onStartHelper after a successful sign-in, and the connection then ends in
 * GPGooglePlay.finishSignIn.
 */
public class BaseGameActivity extends Activity {
    public static final int RC_SIGN_IN = 9001;

    private GoogleApiClient mGoogleApiClient;
    private boolean mSignInPending = false;

    public GoogleApiClient getGoogleApiClient() {
        return mGoogleApiClient;
    }

    public boolean isSignedIn() {
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    public void createHelper() {
        Context context = RALVATIX.getContext();
        if (context == null) {
            GPLog.pushLog("[BaseGameActivity] createHelper - context is null.");
            return;
        }

        // Already connected: the flag is set so that calling onConnected directly still ends the
        // sign-in with finishSignIn.
        if (isSignedIn()) {
            mSignInPending = true;
            onConnected();
            return;
        }

        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Games.API)
                .addApi(Auth.GOOGLE_SIGN_IN_API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle connectionHint) {
                        BaseGameActivity.this.onConnected();
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                    }
                })
                .build();
        // Set before the sign-in screen opens, so that an onStopHelper call in the meantime does
        // not disconnect the new client.
        mSignInPending = true;

        // The sign-in result needs an Activity to return to. With any other context no screen
        // opens, and the client connects only through onStartHelper.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient), RC_SIGN_IN);
        }
    }

    public void onStartHelper() {
        // Nothing to do before createHelper has built a client, or when the client is already
        // connected.
        if (mGoogleApiClient == null || isSignedIn()) {
            return;
        }
        mGoogleApiClient.connect();
    }

    public void onStopHelper() {
        if (mGoogleApiClient != null && !mSignInPending) {
            mGoogleApiClient.disconnect();
        }
    }

    public void signOut() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        mSignInPending = false;
        GPGooglePlay.googlePlayerID = "";
        GPGooglePlay.playerInfo = null;
    }

    private void onConnected() {
        GPGooglePlay.playerInfo = Games.Players.getCurrentPlayer(mGoogleApiClient);
        GPGooglePlay.googlePlayerID = GPGooglePlay.playerInfo.getPlayerId();
        GPLog.pushLog("[BaseGameActivity] connected - googlePlayerID : " + GPGooglePlay.googlePlayerID);

        // Only a connection made while the flag is set reports finishSignIn; later reconnects just
        // refresh the player id and player info.
        if (mSignInPending) {
            mSignInPending = false;
            GPGooglePlay.finishSignIn();
        }
    }
}

/*
 * Runs Google sign-in, sign-out and access revoke through a GoogleApiClient, chosen by the
 * "action" extra of the starting intent. When the action contains "login", onCreate starts the
 * sign-in intent at once. onActivityResult then feeds the result to handleSignInResult, which
 * passes the account to GPGooglePlus and closes the screen. When the action contains "logout",
 * onStart schedules signOut. Failures and back presses close the screen and report a failed login
 * or failed logout to the main listener.
 */
package com.ralvatix.layout;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.Plus;
import com.ralvatix.R;
import com.ralvatix.authentication.GPGooglePlus;
import com.ralvatix.core.GPConfig.EResponseCode;
import com.ralvatix.interfaces.GPLog;
import com.ralvatix.interfaces.GPPlatformAPI;
import com.ralvatix.interfaces.RALVATIX;

public class SignInActivity extends FragmentActivity implements
        GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {

    private static final String TAG = "SignInActivity";
    /**
     * Request code that routes the sign-in intent's result back into onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Compared only against the failed result's status code, and a match only adds a log line.
     */
    private static final int RC_SIGN_IN_CANCELED = 12501;

    private TextView mStatusTextView;
    private ProgressDialog mProgressDialog;

    private GoogleApiClient mGoogleApiClient;
    /**
     * Every branch tests this with contains, so a value holding both "login" and "logout" takes
     * both paths.
     */
    private String action = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signin);

        mStatusTextView = (TextView) findViewById(R.id.status);

        // Button listeners
        findViewById(R.id.sign_in_button).setOnClickListener(this);
        findViewById(R.id.sign_out_button).setOnClickListener(this);
        findViewById(R.id.disconnect_button).setOnClickListener(this);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Set the dimensions of the sign-in button.
        SignInButton signInButton = (SignInButton) findViewById(R.id.sign_in_button);
        signInButton.setSize(SignInButton.SIZE_STANDARD);

        // enableAutoManage ties connect and disconnect to this activity's lifecycle. It sends
        // unresolved connection failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addApi(Plus.API)
                .build();

        GPLog.pushLog("[onCreate] mGoogleApiClient : " + mGoogleApiClient);

        mStatusTextView.setText("");


        Intent intent = getIntent();
        action = intent.getStringExtra("action");

        if (action.contains("login")) {
            signIn();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        GPLog.pushLog("[handleSignInResult] onStart");

        // Runs on every start, not just the first. The 100 ms delay plus the 500 ms inside signOut
        // puts the sign-out call about 600 ms after onStart.
        if (action.contains("logout")) {
            GPLog.pushLog("[handleSignInResult] onStart - logout");
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    signOut ();
                }
            }, 100);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // dismiss removes the dialog when the screen stops, whereas onResume only hides it.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        hideProgressDialog();
    }

    @Override
    public void onBackPressed() {
        // Finishes, then reports. With a login action, the listener gets a login-canceled code and
        // the platform API gets a log entry; otherwise the listener gets a failed logout.
        // handleSignInResult also reaches this path on failure.
        finish();

        if (action.contains("login")) {
            RALVATIX.getMainListener().didFailedLogin(EResponseCode.EResponseCodeLoginCanceled);
            GPPlatformAPI.sendLog ("Login","[login] google login is canceled.", null);
        } else {
            RALVATIX.getMainListener().didFailedLogout();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        GPLog.pushLog("onActivityResult requestCode :" + requestCode + " resultCode : " + resultCode + " data : " + data);

        // Any request code other than RC_SIGN_IN is reported as a failed Google login.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else {
            RALVATIX.getMainListener().didFailedLogin(EResponseCode.EResponseCodeLoginFailedGoogle);
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        GPLog.pushLog("handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            // Signed in successfully, show authenticated UI.
            GoogleSignInAccount acct = result.getSignInAccount();

            updateUI(true);

            if (action.contains("login")) {
                GPLog.pushLog("[handleSignInResult] google plus is logined : " + acct.toString());

                // The account goes to GPGooglePlus.getMyProfile, and the screen closes 10 ms later
                // without waiting on that call. With no login action, a success only updates the
                // buttons.
                GPGooglePlus oauth = new GPGooglePlus();
                oauth.getMyProfile(acct);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish ();
                    }
                }, 10);
            }
        } else {
            GPLog.pushLog("[handleSignInResult] result is failed : " + result.getStatus());

            if (result.getStatus().getStatusCode() ==  RC_SIGN_IN_CANCELED) {
                GPLog.pushLog("[handleSignInResult] result is canceled : " + result.getStatus());
            }

            // onBackPressed finishes the screen and sends the failure to the listener. updateUI
            // then runs on the already finishing activity.
            onBackPressed();

            // Signed out, show unauthenticated UI.
            updateUI(false);
        }
    }

    private void signIn() {
        GPLog.pushLog("[signIn] mGoogleApiClient : " + mGoogleApiClient);

        // The result returns to onActivityResult under RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void signOut() {
        GPLog.pushLog("[signOut] mGoogleApiClient : " + mGoogleApiClient);

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Without a connection, the sign-out is skipped and the screen closes with no
                // listener call.
                if (mGoogleApiClient.isConnected() == false) {
                    GPLog.pushLog("[signOut] mGoogleApiClient is not connected.");

                    finish();
                    return;
                }
                Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                        new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status status) {
                                // The screen closes only once the sign-out result arrives,
                                // whatever its status.
                                updateUI(false);

                                finish();
                                GPLog.pushLog("[signOut] finished");
                            }
                        });
            }
        }, 500);
    }

    /**
     * Revokes the granted access after a 10 ms delay and closes when the result arrives. It has no
     * connection check like the one in signOut.
     */
    private void revokeAccess() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GPLog.pushLog("[revokeAccess] mGoogleApiClient : " + mGoogleApiClient);

                Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient).setResultCallback(
                        new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status status) {
                                updateUI(false);
                                finish();
                            }
                        });
            }
        }, 10);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        GPLog.pushLog("onConnectionFailed : " + connectionResult);
    }

    /**
     * Builds the dialog once and reuses it on later calls.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.setIndeterminate(true);
        }

        mProgressDialog.show();
    }

    /**
     * hide keeps the dialog object for reuse; only onStop dismisses it.
     */
    private void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.hide();
        }
    }

    /**
     * Shows either the sign-in button or the sign-out and disconnect group, never both.
     */
    private void updateUI(boolean signedIn) {
        if (signedIn) {
            findViewById(R.id.sign_in_button).setVisibility(View.GONE);
            findViewById(R.id.sign_out_and_disconnect).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
            findViewById(R.id.sign_out_and_disconnect).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Routes the three on-screen buttons to the same operations the action extra drives.
        int id = v.getId();
        if (id == R.id.sign_in_button) {
            signIn();
        } else if (id == R.id.sign_out_button) {
            signOut();
        } else if (id == R.id.disconnect_button) {
            revokeAccess();
        }
    }
}

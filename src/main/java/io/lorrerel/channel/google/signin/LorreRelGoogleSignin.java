/*
 * Implements Google sign-in as a LorreRel channel on top of Google Play services. doInit builds a
 * GoogleSignInClient that requests an ID token and the email address. doLogin, doLocalUser,
 * doLogout and doUnregister stop early, after a toast, when that client is missing. doLogin checks
 * Play services, then shows a resolution dialog, reports a failure, or starts the sign-in
 * activity. doActivityResult later decodes the returned intent and reports to the listener that
 * doLogin stored, while doLocalUser turns the cached account into a LorreRelUserInfo and records
 * the social provider and id.
 */
package io.lorrerel.channel.google.signin;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.lorrerel.channel.LorreRelChannelInterface;
import io.lorrerel.channel.LorreRelChannel;
import io.lorrerel.channel.LorreRelChannelListener;
import io.lorrerel.channel.LorreRelChannelType;
import io.lorrerel.channel.LorreRelUserInfo;
import io.lorrerel.common.LorreRel;
import io.lorrerel.common.LorreRelError;
import io.lorrerel.common.LorreRelListener;
import io.lorrerel.common.LorreRelLog;
import io.lorrerel.common.LorreRelSendLog;

/**
 * Google sign-in channel for LorreRel. Login state lives in the Google Play services client;
 * doLogin stores the request code and listener so that doActivityResult can report the outcome
 * later.
 */
public class LorreRelGoogleSignin implements LorreRelChannelInterface {

    /**
     * Set only by doInit; it stays null if doInit was never called or failed, which is the state
     * isInit reports.
     */
    private GoogleSignInClient mGoogleSignInClient;
    private int mRequestCode;
    /**
     * Stored by doLogin and read by the dialog cancel callback and doActivityResult, so each new
     * doLogin replaces the listener of any earlier pending login.
     */
    private LorreRelChannelListener mLoginListener;

    /**
     * Request code for the Play services error dialog; doActivityResult claims results with this
     * code but makes no listener callback.
     */
    private static final int REQCODE_ERRDIALOG = 49750;

    public LorreRelGoogleSignin() {
        Log.i("version", "LorreRelGoogleSignin : " +  LorreRel.getInstance().getApplicationContext().getResources().getString(R.string.lorrerel_googlesignin_version));
    }

    /**
     * Gives feedback only as a toast, so when it returns false the calling operation ends without
     * invoking its listener.
     */
    private boolean isInit() {
        if (null == mGoogleSignInClient) {
            LorreRel.getInstance().safetyToast("LorreRelGoogleSignin failed to initialize. Please check the log.");
            return false;
        }

        return true;
    }

    @Override
    public void doInit(Activity activity) {
        LorreRelLog.d("doInit");

        // Without a web client id the ID token cannot be requested, so init stops here and the
        // client stays null.
        if (TextUtils.isEmpty(activity.getResources().getString(R.string.default_web_client_id))) {
            LorreRel.getInstance().safetyToast("LorreRelGoogleSignin initialization failed. Please apply the google-services.json file to your project.");
            return;
        }

        GoogleSignInOptions gso = null;
        // A builder failure is logged and toasted, again leaving the client null.
        try {
            gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(activity.getResources().getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();
        } catch (Exception exception) {
            LorreRelLog.e("init google singin fail!", exception);
            LorreRel.getInstance().safetyToast("LorreRelGoogleSignin failed to initialize. Please check the log.");
            return;
        }

        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
    }

    @Override
    public void doLogin(final Activity activity, final int requestCode, final LorreRelChannelListener loginListener) {
        LorreRelLog.d("doLogin - " + requestCode);

        // When init failed, the login listener is never called.
        if (!isInit()) {
            return;
        }

        // Saved before the availability check so that the dialog cancel path and doActivityResult
        // both use this listener.
        mRequestCode = requestCode;
        mLoginListener = loginListener;

        try {
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(activity);
            LorreRelLog.d("isGooglePlayServicesAvailable - " + resultCode);

            // A non-success code means Play services are missing, disabled or need an update;
            // resolvable codes get a dialog and the rest fail at once with error code 0.
            if (ConnectionResult.SUCCESS != resultCode) {
                try {
                    LorreRelSendLog.custom("googlesignin", "doLogin isGooglePlayServicesAvailable - " + resultCode);
                } catch (Exception exception) {
                    LorreRelLog.e("doLogin isGooglePlayServicesAvailable", exception);
                }

                if (googleApiAvailability.isUserResolvableError(resultCode)) {
                    LorreRelLog.d("getErrorDialog");

                    // Cancelling the dialog reports onCancel; finishing the resolution returns
                    // REQCODE_ERRDIALOG to doActivityResult, which gives the listener no callback.
                    Dialog dialog = googleApiAvailability.getErrorDialog(activity, resultCode, REQCODE_ERRDIALOG, new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (null != mLoginListener) {
                                mLoginListener.onCancel();
                            }
                        }
                    });

                    dialog.show();
                } else {
                    if (null != mLoginListener) {
                        mLoginListener.onFailure(new LorreRelError(0, "This is a device that can not log in to Google. " + resultCode));
                    }
                }
            } else {
                // The caller must route this request code back through doActivityResult. That
                // method accepts only GOOGLE.ordinal() + REQUESTCODE_BASE, so any other code
                // passed here leaves the listener without a result.
                activity.startActivityForResult(mGoogleSignInClient.getSignInIntent(), mRequestCode);
            }
        } catch (Exception exception) {
            LorreRelLog.e("Google Signin something wrong.", exception);
            // If anything in the availability check throws, the sign-in activity is started
            // anyway.
            activity.startActivityForResult(mGoogleSignInClient.getSignInIntent(), mRequestCode);
        }
    }

    @Override
    public void doLocalUser(Activity activity, LorreRelListener getUserListener) {
        LorreRelLog.d("doLocalUser");

        if (!isInit()) {
            return;
        }

        // With a null listener nothing is read or recorded.
        if (null != getUserListener) {
            // Synchronously returns the account last stored by Google Sign-In, or null when no one
            // is signed in.
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
            if (null != account) {
                try {
                    // The remote log entry is sent only when the account id is empty.
                    if (TextUtils.isEmpty(account.getId())) {
                        LorreRelSendLog.custom("googlesignin", "doLocalUser success - " + account.getId() + ", " + account.getDisplayName() + ", " + account.getEmail());
                    }
                } catch (Exception exception) {
                    LorreRelLog.e("doLocalUser success", exception);
                }

                Uri photoUri = account.getPhotoUrl();
                // A missing photo becomes an empty string; the ID token is there because doInit
                // asked for it.
                LorreRelUserInfo userInfo = new LorreRelUserInfo(account.getId(), account.getDisplayName(), (null != photoUri ? photoUri.toString() : ""), account.getEmail(), account.getIdToken());

                // Records the provider as "google", the lowercased enum name, together with the
                // account id on the shared LorreRel instance.
                LorreRel.getInstance().setSocialProvider(LorreRelChannelType.GOOGLE.name().toLowerCase());
                LorreRel.getInstance().setSocialId(account.getId());

                getUserListener.onSuccess(userInfo);
            } else {
                try {
                    LorreRelSendLog.custom("googlesignin", "doLocalUser failure");
                } catch (Exception exception) {
                    LorreRelLog.e("doLocalUser failure", exception);
                }
                // Error 2000 means that no signed-in account is cached.
                getUserListener.onFailure(new LorreRelError(2000, "not logined. Did you call login api?"));
            }
        }
    }

    @Override
    public void doLogout(Activity activity, LorreRelListener logoutListener) {
        LorreRelLog.d("doLogout");

        if (!isInit()) {
            return;
        }

        // signOut returns a Task that is not awaited, so the listener hears success before
        // sign-out has finished.
        mGoogleSignInClient.signOut();

        if (null != logoutListener) {
            logoutListener.onSuccess("");
        }

    }

    @Override
    public void doUnregister(Activity activity, final LorreRelListener unregisterListener) {
        LorreRelLog.d("doUnregister");

        if (!isInit()) {
            return;
        }

        // Revokes the account's access, which also signs it out, and reports the outcome to the
        // listener.
        mGoogleSignInClient.revokeAccess().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // Revocation still goes ahead with a null listener; only the report is skipped.
                if (null == unregisterListener) {
                    return;
                }
                if (task.isSuccessful()) {
                    unregisterListener.onSuccess("");
                } else {
                    // The message is the exception's string form, or "null" when the task failed
                    // without one.
                    unregisterListener.onFailure(new LorreRelError(0, String.valueOf(task.getException())));
                }
            }
        });
    }

    @Override
    public boolean doValidLogin(Activity activity) {
        LorreRelLog.d("doValidLogin");

        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        if (null == account) {
            return false;
        } else {
            if (TextUtils.isEmpty(account.getId())) {
                if (null != mGoogleSignInClient) {
                    mGoogleSignInClient.signOut();
                }

                try {
                    LorreRelSendLog.custom("googlesignin", "doValidLogin - account is not null but getId is empty. disgusting!!!");
                } catch (Exception exception) {
                    LorreRelLog.e("doValidLogin", exception);
                }

                return false;
            }
        }

        return true;
    }

    @Override
    public boolean doActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        LorreRelLog.e("onActivityResult - requestCode : " + requestCode + ", resultCode : " + resultCode);

        // Results from the error dialog count as handled and produce no callback.
        if (requestCode == REQCODE_ERRDIALOG) {
            return true;
        } else if (requestCode != LorreRelChannelType.GOOGLE.ordinal() + LorreRelChannel.REQUESTCODE_BASE) {
            // only the request code of the Google channel login is handled here
            return false;
        }

        // Returns true so the result still counts as handled even though the listener is not
        // called.
        if (!isInit()) {
            return true;
        }

        // 0 is Activity.RESULT_CANCELED, for example when the user backs out of the account
        // picker; it is reported as a cancel, not a failure.
        if (0 == resultCode) {
            if (null != mLoginListener) {
                mLoginListener.onCancel();
            }
            return true;
        }

        try {
            // getResult throws ApiException when the intent carries a failed status, and the catch
            // below turns that into error 2003 with the status code as its message.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (null != mLoginListener) {
                if (null != account) {

                    LorreRelLog.v("account id - " + account.getId());
                    LorreRelLog.v("account email - " + account.getEmail());
                    // Logs only whether the token is present, never the token itself.
                    LorreRelLog.v("account idToken - " + (TextUtils.isEmpty(account.getIdToken()) ? "empty" : "present"));

                    try {
                        if (TextUtils.isEmpty(account.getId())) {
                            LorreRelSendLog.custom("googlesignin", "onActivityResult success - " + account.getId() + ", " + account.getDisplayName() + ", " + account.getEmail());
                        }
                    } catch (Exception exception) {
                        LorreRelLog.e("onActivityResult success", exception);
                    }

                    // Success carries an empty string; the caller can read account details
                    // afterwards through doLocalUser.
                    mLoginListener.onSuccess("");
                } else {
                    LorreRelLog.d("account is null");
                    try {
                        LorreRelSendLog.custom("googlesignin", "onActivityResult failure - account is null");
                    } catch (Exception exception) {
                        LorreRelLog.e("onActivityResult failure - account is null", exception);
                    }
                    mLoginListener.onFailure(new LorreRelError(2003, "account is null"));
                }
            } else {
                try {
                    LorreRelSendLog.custom("googlesignin", "onActivityResult failure - mLoginLister is null");
                } catch (Exception exception) {
                    LorreRelLog.e("onActivityResult failure - mLoginLister is null", exception);
                }
                // With no listener set, the outcome is only logged.
                LorreRelLog.d("login successful but did not set mLoginLister. so event was ignored!");
            }
        } catch (ApiException  exception) {
            try {
                LorreRelSendLog.custom("googlesignin", "onActivityResult failure - Please refer to the GoogleSignInStatusCodes class reference for more information. " + exception.getStatusCode());
            } catch (Exception e) {
                LorreRelLog.e("onActivityResult failure - Please refer to the GoogleSignInStatusCodes class reference for more information.", e);
            }

            if (null != mLoginListener) {
                mLoginListener.onFailure(new LorreRelError(2003, exception.getStatusCode() + ""));
            }
        }

        return true;
    }
}

/*
 * Runs Google Play Games sign-in and game services on top of BaseGameActivity, keeping its state
 * in static fields that every instance shares. The constructor checks that Play Services is
 * present and shows the platform error dialog if it is not. login and loginForGameServices both
 * post connectGPGS to the main looper; the gpgsOnly flag decides what finishSignIn does
 * afterwards. In game-services-only mode finishSignIn just calls the saved listener, while a full
 * login copies the player into the shared user with provider "4" and runs the platform login. The
 * achievement and leaderboard methods first check sign-in and, when not connected, start a
 * game-services-only login whose success callback retries the same call.
 */
package com.ralvatix.authentication;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.util.BaseGameActivity;
import com.ralvatix.core.GPConfig.EPlatformType;
import com.ralvatix.core.GPUser;
import com.ralvatix.core.GPUtil;
import com.ralvatix.interfaces.GPLog;
import com.ralvatix.interfaces.GPPlatformAPI;
import com.ralvatix.interfaces.RALVATIX;

/**
 * Activity that handles signin functionality.
 */
public class GPGooglePlay extends BaseGameActivity {


    /**
     * Must be non-null whenever finishSignIn runs a full login, because its name and icon URL are
     * read there.
     */
    public static Player playerInfo = null;
    /**
     * A non-empty value is treated by login as an existing sign-in.
     */
    public static String googlePlayerID = "";
    /**
     * True selects the listener-only path in finishSignIn; false selects the full user login.
     */
    public static boolean gpgsOnly = false;
    public static boolean isStopLogin = false;
    /**
     * Holds only the most recent loginForGameServices listener, so a second call before sign-in
     * finishes replaces the first.
     */
    public static RALVATIX.GPCommonListener mListener = null;

    private static boolean gpgAvailable = false;
    public static boolean getGPGSAvailable() {
        return gpgAvailable;
    }
    public static void setGPGSAvailable(boolean bool) {
        gpgAvailable = bool;
    }

    public GPGooglePlay() {
        initGooglePlay();
    }

    private void initGooglePlay()
    {
        GPLog.pushLog("[GPGooglePlay] initGooglePlay");

        Context mContext = RALVATIX.getContext();
        if(mContext == null) {
            return;
        }

        // Both player fields are reset here, so every new instance starts out signed out.
        googlePlayerID = "";
        playerInfo = null;

        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext);

        if(resultCode == ConnectionResult.SUCCESS) {
            gpgAvailable = true;
            GPLog.pushLog("[GPGooglePlay] initGooglePlay - resultCode = ConnectionResult.SUCCESS");
        }
        else {
            gpgAvailable = false;
            // Shows the Play Services error dialog for the result code, with request code 2;
            // mContext must be an Activity for the cast.
            GooglePlayServicesUtil.getErrorDialog(resultCode, (Activity)mContext, 2).show();
            GPLog.pushLog("[GPGooglePlay] initGooglePlay - resultCode : " + resultCode);
        }
    }

    public void login()
    {
        gpgsOnly = false;

        // Skips reconnecting and goes straight to finishing the sign-in with the cached player.
        if(googlePlayerID.length() > 0) {
            GPLog.pushLog("[login] already logined.");
            finishSignIn();
            return;
        }

        // A zero delay still queues the work, so connectGPGS always runs on the main thread after
        // the current call returns.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Set again inside the task because a game-services login queued in between may
                // have set it to true.
                gpgsOnly = false;
                connectGPGS();
                isStopLogin = false;
                GPLog.pushLog("[GPGooglePlay] login");
            }
        }, 0);
    }

    public void loginForGameServices(RALVATIX.GPCommonListener listener)
    {
        mListener = listener;

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Chooses listener-only completion, so finishSignIn will not overwrite the shared
                // user.
                gpgsOnly = true;
                connectGPGS();
                isStopLogin = false;
                GPLog.pushLog("[GPGooglePlay] loginForGameServices");
            }
        }, 0);
    }

    public void logout()
    {
        disconnetGPGS();
        GPLog.pushLog("[GPGooglePlay] logout");

        GPUser user = RALVATIX.getUser();
        if(user == null) {
            return;
        }

        // Empties only the user's token; googlePlayerID and playerInfo keep their values.
        user.updateToken("");

        RALVATIX.setPlatformType(EPlatformType.EPlatformTypeNone);
        // Caches the none platform type so the cached choice matches the in-memory one.
        GPUtil.setCacheDataInt("platformtype", EPlatformType.EPlatformTypeNone);
        GPLog.pushLog("[clearToken] clear all user token.");
    }

    public boolean isConectedGPGS()
    {
        // Delegates to BaseGameActivity's sign-in state; every game-service method below checks it
        // first.
        return isSignedIn();
    }

    protected void connectGPGS() {
        createHelper();

        GPLog.pushLog("[GPGooglePlay] connectGPGS");
    }

    protected void disconnetGPGS() {
        signOut();

        GPLog.pushLog("[GPGooglePlay] disconnetGPGS");
    }

    /**
     * Static so it can complete sign-in for whichever instance started it, reading only static
     * fields.
     */
    public static void finishSignIn() {
        if(gpgsOnly) {
            if(mListener != null) {
                mListener.didSuccessed();
            }
        } else {
            GPLog.pushLog("[login] google play is logined - googlePlayerID : " + googlePlayerID + " googlePlayerName : " + playerInfo.getName());

            final GPUser user = RALVATIX.getUser();
            if(user == null) {
                return;
            }

            // Provider "4" tags the user as Google Play, and the player's ID, name and icon URL
            // fill the profile.
            user.provider = "4";
            user.email = "";

            user.uid = googlePlayerID;
            user.name = playerInfo.getName();
            user.pictureURL = playerInfo.getIconImageUrl();

            RALVATIX.setPlatformType(EPlatformType.EPlatformTypeGooglePlay);
            GPUtil.setCacheDataInt("platformtype", RALVATIX.getPlatformType());

            // On failure the profile filled in just above is cleared; success only logs the
            // profile.
            GPPlatformAPI.login(new RALVATIX.GPCommonListener() {
                @Override
                public void didSuccessed() {
                    GPLog.pushLog("[finishSignIn] profile : " + user.toString());
                }

                @Override
                public void didFailed() {
                    user.clearUserProfile();
                }
            });
        }
    }

    public void openAchievementUI(final Activity activity)
    {
        if(activity == null) {
            GPLog.pushLog("[openAchievementUI] activity is null");
            return;
        }

        // When not connected, this method retries itself after a game-services-only sign-in, and
        // it does nothing if that sign-in fails.
        if (!isConectedGPGS()) {
            loginForGameServices(new RALVATIX.GPCommonListener() {
                @Override
                public void didSuccessed() {
                    openAchievementUI(activity);
                }

                @Override
                public void didFailed() {

                }
            });

            GPLog.pushLog("[GPGooglePlay] openAchievementUI - mGoogleApiClient is not connected.");
            return;
        }

        GPLog.pushLog("openAchievementUI");

        // Opens the achievements screen only when a client exists, using request code 0.
        if (getGoogleApiClient() != null) {
            activity.startActivityForResult(Games.Achievements.getAchievementsIntent(getGoogleApiClient()), 0);
        }
    }

    public void openLeaderboarUI(final Activity activity)
    {
        if(activity == null) {
            GPLog.pushLog("[openLeaderboarUI] activity is null");
            return;
        }

        // Uses the same sign-in-then-retry pattern as openAchievementUI.
        if (!isConectedGPGS()) {
            loginForGameServices(new RALVATIX.GPCommonListener() {
                @Override
                public void didSuccessed() {
                    openLeaderboarUI(activity);
                }

                @Override
                public void didFailed() {

                }
            });

            GPLog.pushLog("[GPGooglePlay] openLeaderboarUI - mGoogleApiClient is not connected.");
            return;
        }

        GPLog.pushLog("openLeaderboarUI");

        if (getGoogleApiClient() != null) {
            activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getGoogleApiClient()), 0);
        }
    }

    public void submitScoreToLeaderboard(final String id, final long score)
    {
        // The id and score are captured so the retry submits the same values.
        if (!isConectedGPGS()) {
            loginForGameServices(new RALVATIX.GPCommonListener() {
                @Override
                public void didSuccessed() {
                    submitScoreToLeaderboard(id, score);
                }

                @Override
                public void didFailed() {

                }
            });

            GPLog.pushLog("[GPGooglePlay] submitScoreToLeaderboard - mGoogleApiClient is not connected.");
            return;
        }

        GPLog.pushLog("submitScoreToLeaderboard - id : " + id + " score : " + score);

        if (getGoogleApiClient() != null) {
            // Submits the score without waiting for or checking a result.
            Games.Leaderboards.submitScore(getGoogleApiClient(), id, score);
        }
    }

    public void unlockAchievement(final String id)
    {
        // When not connected, this retries the unlock with the same id after a game-services-only
        // sign-in.
        if (!isConectedGPGS()) {
            loginForGameServices(new RALVATIX.GPCommonListener() {
                @Override
                public void didSuccessed() {
                    unlockAchievement(id);
                }

                @Override
                public void didFailed() {

                }
            });

            GPLog.pushLog("[GPGooglePlay] unlockAchievement - mGoogleApiClient is not connected.");
            return;
        }

        GPLog.pushLog("unlockAchievement - id : " + id);

        if (getGoogleApiClient() != null) {
            // Unlocks the achievement without waiting for or checking a result.
            Games.Achievements.unlock(getGoogleApiClient(), id);
        }
    }
}

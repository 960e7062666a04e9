/*
 * Google sign-in and sign-out run in a separate activity, chosen by the "action" extra.
 * getMyProfile then copies the signed-in account into the shared GPUser and logs in through the
 * platform API.
 */
package com.ralvatix.authentication;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.ralvatix.core.GPConfig.EPlatformType;
import com.ralvatix.core.GPUser;
import com.ralvatix.core.GPUtil;
import com.ralvatix.interfaces.GPLog;
import com.ralvatix.interfaces.GPPlatformAPI;
import com.ralvatix.interfaces.RALVATIX;
import com.ralvatix.layout.SignInActivity;

/**
 * Google+ login (provider "5", platform type 1). Sign-in and sign-out run in SignInActivity.
 */
public class GPGooglePlus extends GPSocialObject {

    public void login()
    {
        startSignInActivity("login");
    }

    public void logout()
    {
        // startActivity only queues the screen, so the token is cleared and the log written before
        // the sign-out screen has run.
        startSignInActivity("logout");
        clearToken();
        GPLog.pushLog("[logout] finished logout");
    }

    private void startSignInActivity(String action)
    {
        Context mContext = RALVATIX.getContext();
        if(mContext == null) {
            GPLog.pushLog("[GPGooglePlus] context is null.");
            return;
        }

        Intent intent = new Intent(mContext, SignInActivity.class);
        intent.putExtra("action", action);
        mContext.startActivity(intent);
    }

    public void getMyProfile(GoogleSignInAccount account)
    {
        final GPUser user = RALVATIX.getUser();
        if(user == null) {
            return;
        }

        user.provider = "5";
        user.uid = account.getId();
        // A missing e-mail, name or photo becomes an empty string; the account id is copied as
        // given.
        user.email = account.getEmail() == null ? "" : account.getEmail();
        user.name = account.getDisplayName() == null ? "" : account.getDisplayName();
        user.pictureURL = account.getPhotoUrl() == null ? "" : account.getPhotoUrl().toString();

        RALVATIX.setPlatformType(EPlatformType.EPlatformTypeGooglePlus);
        // The platform type is also written to the int cache under "platformtype".
        GPUtil.setCacheDataInt("platformtype", RALVATIX.getPlatformType());

        GPPlatformAPI.login(new RALVATIX.GPCommonListener() {
            @Override
            public void didSuccessed() {
                GPLog.pushLog("[getMyProfile] profile : " + user.toString());
            }

            @Override
            public void didFailed() {
                // A failed platform login wipes the profile filled in above, so no half-logged-in
                // user stays behind.
                user.clearUserProfile();
            }
        });
    }
}

/*
 * Handles Facebook sign-in and copies the result into the shared user from RALVATIX. The
 * constructor starts the Facebook SDK if needed, registers a login callback and starts a token
 * tracker. login either reuses the SDK's current token or opens the login dialog; both success
 * paths store the token with updateToken and then call getMyProfile. getMyProfile fetches the
 * Graph profile, marks the platform as Facebook in memory and cache, and then runs the platform
 * login. Cancellations and errors are reported through the main listener's didFailedLogin, and
 * mAccessTokenFB is the static token state that all of these paths share.
 */
package com.ralvatix.authentication;

import android.app.Activity;
import android.content.Context;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.ralvatix.R;
import com.ralvatix.core.GPConfig.EPlatformType;
import com.ralvatix.core.GPConfig.EResponseCode;
import com.ralvatix.core.GPNetwork;
import com.ralvatix.core.GPUser;
import com.ralvatix.core.GPUtil;
import com.ralvatix.interfaces.GPLog;
import com.ralvatix.interfaces.GPPlatformAPI;
import com.ralvatix.interfaces.RALVATIX;

import java.util.Arrays;

import org.apache.http.HttpResponse;

public class GPFacebook extends GPSocialObject {
    /**
     * Must hold an Activity for login to work, because login casts it to one.
     */
    private Context mContext = null;
    /**
     * Replaced on every construction, and the login callback below is bound to the new manager;
     * the Facebook SDK only delivers login results once activity results are forwarded to this
     * manager.
     */
    public static CallbackManager callbackManager;

    //Access Token(Facebook)
    private static AccessToken mAccessTokenFB = null;

    /**
     * The implicit superclass constructor runs first and clears the shared user's token before the
     * SDK setup here.
     */
    public GPFacebook()
    {
        mContext = RALVATIX.getContext();
        GPLog.pushLog("[GPFacebook] mContext : " + mContext);

        initFacebook();
    }

    private void initFacebook()
    {
        // The SDK is initialized only when it is not already running, so constructing this class
        // again does not start it twice.
        if (FacebookSdk.isInitialized() == false) {
            FacebookSdk.sdkInitialize(mContext);
            GPLog.pushLog("[initFacebook] FacebookSdk.isInitialized is false.");
        }

        // Facebook Initialize
        callbackManager = CallbackManager.Factory.create();
        GPLog.pushLog("[initFacebook] start to init facebook.");

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                GPLog.pushLog("[login] facebook is logined : " + loginResult.toString());

                AccessToken accessToken = loginResult.getAccessToken();
                // Ends without calling the main listener, so the caller gets neither success nor
                // failure.
                if(accessToken == null) {
                    GPLog.pushLog("[login] facebook accessToken is null.");
                    return;
                }

                // Stored before getMyProfile runs, because getMyProfile fails the login when this
                // field is null.
                mAccessTokenFB = accessToken;
                GPLog.pushLog("[login] facebook accessToken received.");
                updateToken(accessToken.getToken());

                getMyProfile();
            }

            @Override
            public void onCancel() {
                GPLog.pushLog("[login] facebook login is canceled.");
                GPPlatformAPI.sendLog("Login", "[login] facebook login is canceled.", null);
                RALVATIX.getMainListener().didFailedLogin(EResponseCode.EResponseCodeLoginCanceled);
            }

            @Override
            public void onError(FacebookException e) {
                GPLog.pushLog("[login] facebook login is failed.(" + e.toString() + ")");
                GPPlatformAPI.sendLog("Login", "[login] facebook login is failed. : " + e, null);
                RALVATIX.getMainListener().didFailedLogin(EResponseCode.EResponseCodeLoginFailedFacebook);
            }
        });
        // The tracker is not kept in a field, but it still copies token refreshes into the user. A
        // null token, such as after logOut, clears only the stored token, so logout clears the
        // user through clearToken instead.
        new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                if(currentAccessToken == null) {
                    mAccessTokenFB = null;
                    GPLog.pushLog("[onCurrentAccessTokenChanged] currentAccessToken is null.");
                    return;
                }

                mAccessTokenFB = currentAccessToken;
                updateToken(currentAccessToken.getToken());

                GPLog.pushLog("[onCurrentAccessTokenChanged] facebook accessToken changed.");
            }
        };
        // Seeds the field from any session the SDK already holds, so getMyProfile can work without
        // a new dialog.
        mAccessTokenFB = AccessToken.getCurrentAccessToken();
    }

    public void login()
    {
        if(mContext == null) {
            GPLog.pushLog("[login] context is null.");
            return;
        }

        // An existing SDK session skips the dialog; getMyProfile still depends on mAccessTokenFB
        // having been set by the constructor seed or the tracker.
        if(AccessToken.getCurrentAccessToken() != null) {
            GPLog.pushLog("[login] already logined.");

            String accessToken = AccessToken.getCurrentAccessToken().getToken();
            GPLog.pushLog("[login] facebook accessToken received.");
            updateToken(accessToken);

            getMyProfile();
            return;
        }

        // Requests only the public_profile read permission; the result arrives in the callback
        // registered in initFacebook.
        LoginManager.getInstance().logInWithReadPermissions((Activity)mContext, Arrays.asList("public_profile"));

    }

    public void logout()
    {
        // Cleared before the SDK logout; the tracker also nulls it when the SDK reports the null
        // token.
        mAccessTokenFB = null;

        LoginManager.getInstance().logOut();
        clearToken();
        GPLog.pushLog("[logout] finished logout");
    }

    public void getMyProfile()
    {
        // A missing token is reported as a Facebook login failure rather than silently ignored.
        if(mAccessTokenFB == null) {
            GPLog.pushLog("[getMyProfile] facebook accessToken is null.");
            RALVATIX.getMainListener().didFailedLogin(EResponseCode.EResponseCodeLoginFailedFacebook);
            return;
        }

        GPLog.pushLog("[getMyProfile] start to request my profile.");

        // Reads the SDK's current token, not mAccessTokenFB, for the request.
        String token = AccessToken.getCurrentAccessToken().getToken();
        // An empty token returns without notifying the main listener.
        if(token.length() <= 0) {
            GPLog.pushLog("[getMyProfile] AccessToken is null. so can't request my profile.");
            return;
        }

        // With a graph URL of G and a token T, the finished URL is
        // G/me?fields=name,email,...,languages&access_token=T.
        String url = mContext.getString(R.string.facebook_graph_url) + "/me?fields=name,email,birthday,hometown,gender,location,timezone,locale,languages&";
        url = String.format("%saccess_token=%s", url, token);

        GPNetwork.sendAsyncRequest(url, null, new GPNetwork.GPNetworkListener() {
            @Override
            public void didFinished(HttpResponse response, final String result) {
                final GPUser user = RALVATIX.getUser();
                // Provider "3" tags the user as Facebook, and email is reset before
                // updateMyProfile parses the response body.
                user.provider = "3";
                user.email = "";

                user.updateMyProfile(result);
                RALVATIX.setPlatformType(EPlatformType.EPlatformTypeFacebook);
                // Caches the platform type under "platformtype" so it outlasts this object.
                GPUtil.setCacheDataInt("platformtype", RALVATIX.getPlatformType());

                // Success needs no work here; failure clears the profile that was just filled in.
                GPPlatformAPI.login(new RALVATIX.GPCommonListener() {
                    @Override
                    public void didSuccessed() {

                    }

                    @Override
                    public void didFailed() {
                        user.clearUserProfile();
                    }
                });
            }

            @Override
            public void didFailed(String error) {
                // Network failures are reported as the same Facebook login failure code used
                // elsewhere in this class.
                RALVATIX.getMainListener().didFailedLogin(EResponseCode.EResponseCodeLoginFailedFacebook);
            }
        });
    }
}

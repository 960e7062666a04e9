/*
 * Adapts Facebook Login and the Graph API to the LorreRel channel interface. doInit registers one
 * login callback on a CallbackManager. doLogin stores the caller's listener and starts a
 * read-permission login. doActivityResult then feeds the activity result back to that manager, so
 * the callback can report success, cancel or error to the stored listener. The login callback
 * delivers no user data; doLocalUser makes a separate asynchronous /me request with the current
 * access token to build a LorreRelUserInfo. doInit must run before doLogin or doActivityResult,
 * since callbackManager is only created there.
 */
package io.lorrerel.channel.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import io.lorrerel.channel.LorreRelChannelInterface;
import io.lorrerel.channel.LorreRelChannelListener;
import io.lorrerel.channel.LorreRelChannelType;
import io.lorrerel.channel.LorreRelUserInfo;
import io.lorrerel.common.LorreRel;
import io.lorrerel.common.LorreRelError;
import io.lorrerel.common.LorreRelListener;
import io.lorrerel.common.LorreRelLog;

import java.util.Arrays;

import org.json.JSONObject;

public class LorreRelFacebook implements LorreRelChannelInterface {
	/**
	 * Created in doInit and used again by doActivityResult; the registered login callback only
	 * fires when activity results are routed through it.
	 */
	private CallbackManager callbackManager;
	/**
	 * Replaced on each doLogin call and read by the login callback when the result arrives, so
	 * only the most recent caller's listener is told.
	 */
	private LorreRelChannelListener mLoginListener;

	public LorreRelFacebook() {
		String version =
			LorreRel.getInstance().getApplicationContext().getResources().getString(R.string.lorrerel_channelfacebook_version);
		Log.i("version", "LorreRelFacebook : " + version);
	}

	@Override
	public void doInit(Activity activity) {
		LorreRelLog.d("doInit");
		callbackManager = CallbackManager.Factory.create();

		LoginManager.getInstance().registerCallback(callbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						// Success passes an empty string rather than token or profile data; the
						// profile is fetched separately through doLocalUser.
						if (mLoginListener != null) {
							mLoginListener.onSuccess("");
						}
					}

					@Override
					public void onCancel() {
						if (mLoginListener != null) {
							mLoginListener.onCancel();
						}
					}

					@Override
					public void onError(FacebookException e) {
						if (mLoginListener != null) {
							mLoginListener.onFailure(new LorreRelError(2003, e.getMessage()));
						}
					}
				});
	}

	@Override
	public void doLogin(Activity activity, int requestCode, LorreRelChannelListener loginListener) {
		LorreRelLog.d("doLogin - " + requestCode);
		this.mLoginListener = loginListener;

		String permission = LorreRel.getInstance().getApplicationContext().getResources().getString(R.string.facebook_app_permissions);
		// A resource value such as "public_profile,email" yields two permissions; spaces around
		// the commas stay part of the names.
		String[] permissionArray = permission.split(",");
		LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(permissionArray));
	}

	@Override
	public void doLocalUser(Activity activity, final LorreRelListener listener) {
		LorreRelLog.d("doLocalUser");

		Log.d(LorreRelFacebook.class.getSimpleName(), "localuser");
		// The token is read when the request is built, while the callback below runs later, once
		// executeAsync completes.
		GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),
				new GraphRequest.GraphJSONObjectCallback() {
					@Override
					public void onCompleted(JSONObject object, GraphResponse response) {
						if (response != null) {
							try {
								if (response.getError() == null) {
									if (object != null) {
										try {
											// optString returns an empty string for a missing
											// field, for example email when it is absent from the
											// response.
											String uid = object.optString("id");
											String name = object.optString("name");
											String email = object.optString("email");
											JSONObject json = object.optJSONObject("picture");
											// If the response has no picture object, this line
											// throws, and the catch below reports it to the
											// listener as error 2007.
											String url = json.optJSONObject("data").optString("url");
											String accessToken = AccessToken.getCurrentAccessToken() != null ? AccessToken.getCurrentAccessToken().getToken() : "";

											// The provider and social id are recorded on LorreRel
											// before the listener is notified.
											LorreRel.getInstance().setSocialProvider(LorreRelChannelType.FACEBOOK.name().toLowerCase());
											LorreRel.getInstance().setSocialId(uid);

											if (listener != null) {
												listener.onSuccess(new LorreRelUserInfo(uid, name, url, email, accessToken));
											}
										} catch (Exception e) {
											LorreRelLog.e(response.toString());
											if (listener != null) {
												listener.onFailure(new LorreRelError(2007, e.getMessage()));
											}
										}
									}
								} else {
									LorreRelLog.e(response.toString());
									if (listener != null) {
										listener.onFailure(new LorreRelError(2007, response.getError().getErrorMessage()));
									}
								}
							} catch (Exception e) {
								LorreRelLog.e("doLocalUser error", e);
							}
						}
					}
				});

		Bundle parameters = new Bundle();
		// Limits the /me response to these four fields and asks for the large picture variant,
		// whose data.url is read in the callback.
		parameters.putString("fields", "picture.type(large),name,id,email");
		request.setParameters(parameters);
		request.executeAsync();
	}

	@Override
	public void doLogout(Activity activity, LorreRelListener listener) {
		LorreRelLog.d("doLogout");
		// Success is reported as soon as logOut returns, with an empty string.
		LoginManager.getInstance().logOut();
		if (listener != null) {
			listener.onSuccess("");
		}
	}

	@Override
	public void doUnregister(Activity activity, LorreRelListener listener) {
		LorreRelLog.d("doUnregister");
	}

	@Override
	public boolean doValidLogin(Activity activity) {
		LorreRelLog.d("doValidLogin");
		// Only checks that a current token exists; its expiry is not examined here.
		return AccessToken.getCurrentAccessToken() != null;
	}

	@Override
	public boolean doActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		LorreRelLog.d("doActivityResult - " + requestCode + ", " + resultCode);
		callbackManager.onActivityResult(requestCode, resultCode, data);
		// Returns true for every request code, after forwarding the result to the login callback
		// manager.
		return true;
	}
}

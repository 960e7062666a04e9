/*
 * Configures Naver's SDK singleton in doInit with the client id, secret and app title; every later
 * call goes through that same NaverIdLoginSDK.INSTANCE. doLogin turns the SDK callback into
 * success, cancel or failure. doLocalUser then reads the profile, stores provider "naver" and the
 * social id in LorreRel, and reports the user with the SDK's access token. Logout reports success
 * at once.
 */
package io.lorrerel.channel.naver;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.navercorp.nid.NaverIdLoginSDK;
import com.navercorp.nid.oauth.NidOAuthErrorCode;
import com.navercorp.nid.oauth.NidOAuthLogin;
import com.navercorp.nid.oauth.NidOAuthLoginState;
import com.navercorp.nid.oauth.OAuthLoginCallback;
import com.navercorp.nid.profile.NidProfileCallback;
import com.navercorp.nid.profile.data.NidProfile;
import com.navercorp.nid.profile.data.NidProfileResponse;

import io.lorrerel.channel.LorreRelChannelInterface;
import io.lorrerel.channel.LorreRelChannelListener;
import io.lorrerel.channel.LorreRelChannelType;
import io.lorrerel.channel.LorreRelUserInfo;
import io.lorrerel.common.LorreRel;
import io.lorrerel.common.LorreRelError;
import io.lorrerel.common.LorreRelListener;
import io.lorrerel.common.LorreRelLog;

/**
 * Naver login channel. Naver's SDK runs its own login screen and reports through the callback
 * given to authenticate, so no activity result reaches this channel.
 */
public class LorreRelNaver implements LorreRelChannelInterface {

	public LorreRelNaver() {
		String version =
			LorreRel.getInstance().getApplicationContext().getResources().getString(R.string.lorrerel_channelnaver_version);
		Log.i("version", "LorreRelNaver : " + version);
	}

	@Override
	public void doInit(Activity activity) {
		LorreRelLog.d("doInit");
		// Must run before doLogin and the other calls, since they all use the singleton this
		// configures.
		NaverIdLoginSDK.INSTANCE.initialize(activity, activity.getString(R.string.naver_client_id),
				activity.getString(R.string.naver_client_secret), activity.getString(R.string.lorrerel_app_title));
	}

	@Override
	public void doLogin(Activity activity, int requestCode, final LorreRelChannelListener loginListener) {
		LorreRelLog.d("doLogin - " + requestCode);
		NaverIdLoginSDK.INSTANCE.authenticate(activity, new OAuthLoginCallback() {
			@Override
			public void onSuccess() {
				if (loginListener != null) {
					// Passes an empty string on success, as LINE does; the user's data comes from
					// doLocalUser.
					loginListener.onSuccess("");
				}
			}

			@Override
			public void onFailure(int httpStatus, String message) {
				if (loginListener == null) {
					return;
				}
				// A user cancel arrives as a failure. The SDK's last error code tells it apart, so
				// it reaches onCancel instead of onFailure.
				if (NaverIdLoginSDK.INSTANCE.getLastErrorCode() == NidOAuthErrorCode.CLIENT_USER_CANCEL) {
					loginListener.onCancel();
				} else {
					loginListener.onFailure(new LorreRelError(2003, message));
				}
			}

			@Override
			public void onError(int errorCode, String message) {
				// Errors take the same path as failures, with the error code in the status slot,
				// so cancel detection applies to them too.
				onFailure(errorCode, message);
			}
		});
	}

	@Override
	public void doLocalUser(Activity activity, final LorreRelListener listener) {
		LorreRelLog.d("doLocalUser");
		// The callbacks report straight to the listener; this method makes no thread switch.
		new NidOAuthLogin().callProfileApi(new NidProfileCallback<NidProfileResponse>() {
			@Override
			public void onSuccess(NidProfileResponse response) {
				NidProfile profile = response.getProfile();

				LorreRel.getInstance().setSocialProvider(LorreRelChannelType.NAVER.name().toLowerCase());
				LorreRel.getInstance().setSocialId(profile.getId());

				if (listener != null) {
					// Unlike LINE, the e-mail comes from the profile; the token is the SDK's
					// current access token.
					listener.onSuccess(new LorreRelUserInfo(profile.getId(), profile.getName(), profile.getProfileImage(),
							profile.getEmail(), NaverIdLoginSDK.INSTANCE.getAccessToken()));
				}
			}

			@Override
			public void onFailure(int httpStatus, String message) {
				LorreRelLog.e("doLocalUser - " + httpStatus + ", " + message);
				if (listener != null) {
					listener.onFailure(new LorreRelError(2007, message));
				}
			}

			@Override
			public void onError(int errorCode, String message) {
				onFailure(errorCode, message);
			}
		});
	}

	@Override
	public void doLogout(Activity activity, LorreRelListener listener) {
		LorreRelLog.d("doLogout");
		// Logs out through the SDK and reports success at once, with nothing to wait for.
		NaverIdLoginSDK.INSTANCE.logout();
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
		// True only for NidOAuthLoginState.OK; any other state counts as not logged in.
		return NaverIdLoginSDK.INSTANCE.getState() == NidOAuthLoginState.OK;
	}

	@Override
	public boolean doActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Naver never uses an activity result here, so every result is left to other channels.
		return false;
	}
}

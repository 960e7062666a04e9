/*
 * Builds the LINE API client in doInit, which must run before the calls that use it. doLogin
 * remembers the request code and listener and opens LINE's login screen. doActivityResult claims
 * only that request code and reports success, cancel or failure. A successful login carries no
 * data. The profile and token come from doLocalUser, which also stores provider "line" and the
 * social id in LorreRel before reporting on the UI thread.
 */
package io.lorrerel.channel.line;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponse;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.api.LineApiClient;
import com.linecorp.linesdk.api.LineApiClientBuilder;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import io.lorrerel.channel.LorreRelChannelInterface;
import io.lorrerel.channel.LorreRelChannelListener;
import io.lorrerel.channel.LorreRelChannelType;
import io.lorrerel.channel.LorreRelUserInfo;
import io.lorrerel.common.LorreRel;
import io.lorrerel.common.LorreRelError;
import io.lorrerel.common.LorreRelListener;
import io.lorrerel.common.LorreRelLog;

import java.util.Locale;

/**
 * LINE login channel. The login screen's result comes back through doActivityResult; the profile
 * and token are read from the LINE API client, off the main thread as LINE's calls must be.
 */
public class LorreRelLine implements LorreRelChannelInterface {
	private LineApiClient lineApiClient;
	private LorreRelChannelListener mLoginListener;
	/**
	 * -1 until doLogin runs, so no activity result matches before a login starts.
	 */
	private int mRequestCode = -1;

	public LorreRelLine() {
		String version =
			LorreRel.getInstance().getApplicationContext().getResources().getString(R.string.lorrerel_channelline_version);
		Log.i("version", "LorreRelLine : " + version);
	}

	@Override
	public void doInit(Activity activity) {
		LorreRelLog.d("doInit");
		// Uses the channel id resource. doLocalUser, doLogout and doValidLogin all need this
		// client, so doInit must run first.
		lineApiClient = new LineApiClientBuilder(activity, activity.getString(R.string.line_channel_id)).build();
	}

	@Override
	public void doLogin(Activity activity, int requestCode, LorreRelChannelListener loginListener) {
		LorreRelLog.d("doLogin - " + requestCode);
		this.mLoginListener = loginListener;
		this.mRequestCode = requestCode;
		activity.startActivityForResult(LineLoginApi.getLoginIntent(activity, activity.getString(R.string.line_channel_id)), requestCode);
	}

	@Override
	public void doLocalUser(final Activity activity, final LorreRelListener listener) {
		LorreRelLog.d("doLocalUser");
		new Thread(new Runnable() {
			@Override
			public void run() {
				final LineApiResponse<LineProfile> profile = lineApiClient.getProfile();
				final LineApiResponse<LineAccessToken> token = lineApiClient.getCurrentAccessToken();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!profile.isSuccess() || !token.isSuccess()) {
							// Reports the first failing response's message: the profile's if it
							// failed, otherwise the token's.
							String message = (profile.isSuccess() ? token : profile).getErrorData().getMessage();
							LorreRelLog.e(message);
							if (listener != null) {
								// Uses the same code, 2007, as Naver's doLocalUser failure, so
								// callers can handle both alike.
								listener.onFailure(new LorreRelError(2007, message));
							}
							return;
						}
						LineProfile user = profile.getResponseData();
						// A missing picture becomes an empty string rather than null.
						String url = user.getPictureUrl() != null ? user.getPictureUrl().toString() : "";

						// Provider is the enum name lower-cased, "line". It is set only after both
						// reads succeed.
						LorreRel.getInstance().setSocialProvider(LorreRelChannelType.LINE.name().toLowerCase(Locale.ENGLISH));
						LorreRel.getInstance().setSocialId(user.getUserId());

						if (listener != null) {
							// LINE gives no e-mail with the profile.
							listener.onSuccess(new LorreRelUserInfo(user.getUserId(), user.getDisplayName(), url, "", token.getResponseData().getTokenString()));
						}
					}
				});
			}
		}).start();
	}

	@Override
	public void doLogout(final Activity activity, final LorreRelListener listener) {
		LorreRelLog.d("doLogout");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// LINE clears its local session even when the server's revoke fails.
				lineApiClient.logout();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							// Success is reported with an empty result, on the UI thread, after
							// the logout call returns.
							listener.onSuccess("");
						}
					}
				});
			}
		}).start();
	}

	@Override
	public void doUnregister(Activity activity, LorreRelListener listener) {
		LorreRelLog.d("doUnregister");
	}

	@Override
	public boolean doValidLogin(Activity activity) {
		LorreRelLog.d("doValidLogin");
		return lineApiClient.getCurrentAccessToken().isSuccess();
	}

	@Override
	public boolean doActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		LorreRelLog.d("doActivityResult - " + requestCode + ", " + resultCode);
		// Results for other request codes, or any result before a login starts, are left for other
		// channels by returning false.
		if (requestCode != mRequestCode || mLoginListener == null) {
			return false;
		}
		LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
		if (result.getResponseCode() == LineApiResponseCode.SUCCESS) {
			// Success passes an empty string; the profile is fetched separately through
			// doLocalUser.
			mLoginListener.onSuccess("");
		} else if (result.getResponseCode() == LineApiResponseCode.CANCEL) {
			mLoginListener.onCancel();
		} else {
			// Any other response code becomes a 2003 failure carrying LINE's error message.
			mLoginListener.onFailure(new LorreRelError(2003, result.getErrorData().getMessage()));
		}
		// true tells the caller this channel consumed the result, whatever its outcome.
		return true;
	}
}

/*
 * Connects the program's login-channel interface to the Twitter SDK's OAuth login and its locally
 * stored session. doInit must run before the other methods, because it initializes the SDK and
 * creates the auth client that doLogin and doActivityResult use. doLogin starts the Twitter login
 * screen and keeps the listener. The host activity's result is then routed through
 * doActivityResult, which records whether the screen was cancelled and passes the result to the
 * client; the client then fires the success or failure callback. doLocalUser, doValidLogin and
 * doLogout only read or clear the SDK's active session.
 */
package io.lorrerel.channel.twitter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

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
 * Twitter login channel. Twitter's login screen answers with its own request code, and the result
 * reaches the callback given to authorize through doActivityResult.
 */
public class LorreRelTwitter implements LorreRelChannelInterface {
	/**
	 * Assigned only in doInit; doLogin and doActivityResult dereference it, so calling them before
	 * doInit throws a NullPointerException.
	 */
	private TwitterAuthClient twitterAuthClient;
	/**
	 * Overwritten on every doLogin, and the callbacks read this field when they fire, so a second
	 * doLogin sends an earlier pending result to the newer listener.
	 */
	private LorreRelChannelListener mLoginListener;
	// Twitter reports a closed login screen as a failure; the result code tells it was a cancel.
	private boolean mCancelled;

	public LorreRelTwitter() {
		// Read from resources only to be logged.
		String version =
			LorreRel.getInstance().getApplicationContext().getResources().getString(R.string.lorrerel_channeltwitter_version);
		Log.i("version", "LorreRelTwitter : " + version);
	}

	@Override
	public void doInit(Activity activity) {
		LorreRelLog.d("doInit");
		// The consumer key and secret come from string resources that must be present.
		TwitterAuthConfig authConfig = new TwitterAuthConfig(activity.getString(R.string.twitter_consumer_key),
				activity.getString(R.string.twitter_consumer_secret));
		Twitter.initialize(new TwitterConfig.Builder(activity).twitterAuthConfig(authConfig).build());
		twitterAuthClient = new TwitterAuthClient();
	}

	@Override
	public void doLogin(Activity activity, int requestCode, LorreRelChannelListener loginListener) {
		LorreRelLog.d("doLogin - " + requestCode);
		this.mLoginListener = loginListener;
		// Success reports an empty string; the user's id and name are obtained afterwards through
		// doLocalUser.
		twitterAuthClient.authorize(activity, new Callback<TwitterSession>() {
			@Override
			public void success(Result<TwitterSession> result) {
				if (mLoginListener != null) {
					mLoginListener.onSuccess("");
				}
			}

			@Override
			public void failure(TwitterException e) {
				if (mLoginListener == null) {
					return;
				}
				// mCancelled is set in doActivityResult before the result is handed to the client,
				// so it describes the result that triggered this callback.
				if (mCancelled) {
					mLoginListener.onCancel();
				} else {
					// Any failure that is not a cancel is reported with code 2003 and the SDK's
					// message.
					mLoginListener.onFailure(new LorreRelError(2003, e.getMessage()));
				}
			}
		});
	}

	@Override
	public void doLocalUser(Activity activity, LorreRelListener listener) {
		LorreRelLog.d("doLocalUser");
		// Null when no login has completed yet or after doLogout cleared the session.
		TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
		if (session == null) {
			if (listener != null) {
				listener.onFailure(new LorreRelError(2007, "no Twitter session"));
			}
			return;
		}
		// The numeric user id becomes its decimal text, e.g. 12345 becomes "12345".
		String uid = String.valueOf(session.getUserId());

		// The enum name TWITTER is lower-cased with Locale.ENGLISH so the provider is "twitter"
		// whatever the device locale.
		LorreRel.getInstance().setSocialProvider(LorreRelChannelType.TWITTER.name().toLowerCase(Locale.ENGLISH));
		LorreRel.getInstance().setSocialId(uid);

		if (listener != null) {
			// The session carries the screen name only: no profile picture or e-mail.
			listener.onSuccess(new LorreRelUserInfo(uid, session.getUserName(), "", "", session.getAuthToken().token));
		}
	}

	@Override
	public void doLogout(Activity activity, LorreRelListener listener) {
		LorreRelLog.d("doLogout");
		// Only the local session is cleared, and the listener is always told it succeeded.
		TwitterCore.getInstance().getSessionManager().clearActiveSession();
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
		// Relies only on the locally stored session; the token is not checked with the server.
		return TwitterCore.getInstance().getSessionManager().getActiveSession() != null;
	}

	@Override
	public boolean doActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		LorreRelLog.d("doActivityResult - " + requestCode + ", " + resultCode);
		// Returns false for other request codes so the caller can offer the result to another
		// channel.
		if (requestCode != twitterAuthClient.getRequestCode()) {
			return false;
		}
		// Must be set before onActivityResult, because that call leads to the failure callback,
		// which reads this flag.
		mCancelled = resultCode == Activity.RESULT_CANCELED;
		twitterAuthClient.onActivityResult(requestCode, resultCode, data);
		return true;
	}
}

/*
 * Connects Google Sign-In and Google Play Games services to the LorreRel channel interface for
 * login, player lookup, achievements and leaderboards. doInit builds mGoogleSignInClient from two
 * string resources; the operations that call isInit return early after a toast when that client is
 * missing. Login is two-step: doLogin checks Play services and launches the sign-in intent, and
 * doActivityResult later parses the returned account and reports to the listener saved by doLogin.
 * The game operations each look up the last signed-in account and do nothing when there is none,
 * so they depend on a prior successful login.
 */
package io.lorrerel.channel.google.playgame;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import io.lorrerel.channel.LorreRelChannelGPGInterface;
import io.lorrerel.channel.LorreRelChannel;
import io.lorrerel.channel.LorreRelChannelListener;
import io.lorrerel.channel.LorreRelChannelType;
import io.lorrerel.channel.LorreRelUserInfo;
import io.lorrerel.common.LorreRel;
import io.lorrerel.common.LorreRelError;
import io.lorrerel.common.LorreRelListener;
import io.lorrerel.common.LorreRelLog;

import org.json.JSONObject;

public class LorreRelGooglePlaygame implements LorreRelChannelGPGInterface {

	/**
	 * Request code for the achievements and leaderboard screens; doActivityResult never compares
	 * against it.
	 */
	private final static int REQUEST_CODE_NOTUSE = 9917;
	/**
	 * Request code given to the Play services error dialog; doActivityResult consumes it without
	 * further action, because cancelling is reported by the dialog's own cancel listener.
	 */
	private final static int REQCODE_ERRDIALOG = 49760;

	private GoogleSignInClient mGoogleSignInClient;
	/**
	 * Saved by doLogin and used to launch the sign-in intent, while doActivityResult matches a
	 * fixed code instead.
	 */
	private int mRequestCode;
	private LorreRelChannelListener mLoginListener;

	public LorreRelGooglePlaygame() {
		String version =
			LorreRel.getInstance().getApplicationContext().getResources().getString(R.string.lorrerel_channelgoogleplaygame_version);
		Log.i("version", "LorreRelGooglePlaygame : " + version);
	}

	/**
	 * Called before most operations (in doActivityResult only for the sign-in code); false means
	 * doInit failed or was never called, and the toast repeats on each such call.
	 */
	private boolean isInit() {
		if (mGoogleSignInClient == null) {
			LorreRel.getInstance().safetyToast("LorreRelGooglePlaygame failed to initialize. Please check the log.");
			return false;
		}
		return true;
	}

	@Override
	public void doInit(Activity activity) {
		LorreRelLog.d("doInit");

		// Both resources must be non-empty; each failure shows a toast and leaves
		// mGoogleSignInClient null, which isInit then reports.
		if (TextUtils.isEmpty(activity.getResources().getString(R.string.default_web_client_id))) {
			LorreRel.getInstance().safetyToast("LorreRelGooglePlaygame initialization failed. Please apply the google-services.json file to your project.");
			return;
		}

		if (TextUtils.isEmpty(activity.getResources().getString(R.string.lorrerel_gpg_id))) {
			LorreRel.getInstance().safetyToast("LorreRelGooglePlaygame initialization failed. Please input the ID of GPG in build.gradle.");
			return;
		}

		GoogleSignInOptions gso = null;
		try {
			// Requests the games sign-in defaults plus the account id, an ID token for the web
			// client id, and the email.
			gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).requestId()
				  .requestIdToken(activity.getResources().getString(R.string.default_web_client_id))
				  .requestEmail()
				  .build();
		} catch (Exception e) {
			LorreRelLog.e("init google playgame fail!", e);
			LorreRel.getInstance().safetyToast("LorreRelGooglePlaygame failed to initialize. Please check the log.");
			return;
		}

		mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
	}

	@Override
	public void doLogin(Activity activity, int requestCode, LorreRelChannelListener loginListener) {
		LorreRelLog.d("doLogin - " + requestCode);

		if (!isInit()) {
			return;
		}

		mRequestCode = requestCode;
		// Kept for the dialog cancel listener and for doActivityResult, which both report to it
		// after this method has returned.
		mLoginListener = loginListener;

		try {
			GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
			int isAvailable = instance.isGooglePlayServicesAvailable(activity);
			LorreRelLog.d("isGooglePlayServicesAvailable - " + isAvailable);
			if (isAvailable != ConnectionResult.SUCCESS) {
				// A resolvable status shows Google's fix-up dialog; cancelling it reports
				// onCancel, while the dialog's own result is not turned into a login, so doLogin
				// has to be called again.
				if (instance.isUserResolvableError(isAvailable)) {
					LorreRelLog.d("getErrorDialog");
					instance.getErrorDialog(activity, isAvailable, REQCODE_ERRDIALOG, new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							if (mLoginListener != null) {
								mLoginListener.onCancel();
							}
						}
					}).show();
				} else {
					// Unresolvable statuses are reported with error code 0 and the status number
					// appended to the message.
					if (mLoginListener != null) {
						mLoginListener.onFailure(new LorreRelError(0,
												 "This is a device that can not log in to Google. " + isAvailable));
					}
				}
			} else {
				Intent intent = mGoogleSignInClient.getSignInIntent();
				// The outcome arrives through doActivityResult, which only handles it when this
				// code equals LorreRelChannelType.GOOGLEPLAY.ordinal() +
				// LorreRelChannel.REQUESTCODE_BASE.
				activity.startActivityForResult(intent, mRequestCode);
			}
		} catch (Exception e) {
			LorreRelLog.e("Google Playgame something wrong.", e);
			// 문제 발생 시 그냥 로그인 해본다.
			Intent intent = mGoogleSignInClient.getSignInIntent();
			activity.startActivityForResult(intent, mRequestCode);
		}
	}

	@Override
	public void doLocalUser(Activity activity, final LorreRelListener listener) {
		LorreRelLog.d("doLocalUser");

		if (!isInit()) {
			return;
		}

		// Without a listener there is no one to receive the player, so no request is made.
		if (listener == null) {
			return;
		}

		// Uses the last signed-in account; only the player id and display name are filled in,
		// while the picture url, email and token stay empty strings.
		PlayersClient client = Games.getPlayersClient(activity, GoogleSignIn.getLastSignedInAccount(activity));

		if (client != null) {
			client.getCurrentPlayer().addOnCompleteListener(new OnCompleteListener<Player>() {
						@Override
						public void onComplete(Task<Player> task) {
							if (task.isSuccessful()) {
								listener.onSuccess(
									new LorreRelUserInfo(
										task.getResult().getPlayerId(),
										task.getResult().getName(),
										"",
										"",
										""
									));
							} else {
								// Failures use error code 2000 with the task's exception message.
								listener.onFailure(new LorreRelError(2000, task.getException().getMessage()));
							}
						}
					});
		}
	}

	@Override
	public void doLogout(Activity activity, LorreRelListener listener) {
		LorreRelLog.d("doLogout");

		if (!isInit()) {
			return;
		}

		// signOut returns a task that is not awaited, so success is reported without waiting for
		// sign-out to finish.
		mGoogleSignInClient.signOut();
		if (listener != null) {
			listener.onSuccess("");
		}
	}

	@Override
	public void doUnregister(Activity activity, LorreRelListener listener) {
		LorreRelLog.d("doUnregister");

		if (!isInit()) {
			return;
		}

		// Performs the same sign-out as doLogout and reports success the same way.
		mGoogleSignInClient.signOut();
		if (listener != null) {
			listener.onSuccess("");
		}
	}

	@Override
	public boolean doValidLogin(Activity activity) {
		LorreRelLog.d("doValidLogin");

		// Does not go through isInit; it reads the cached account directly and is true only when
		// that account holds the Games Lite scope.
		return GoogleSignIn.hasPermissions(
					   GoogleSignIn.getLastSignedInAccount(activity),
					   Games.SCOPE_GAMES_LITE);
	}

	@Override
	public boolean doActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		LorreRelLog.d("onActivityResult - " + "requestCode : " + requestCode
			 + ", resultCode : " + resultCode);

		if (requestCode == REQCODE_ERRDIALOG) {
			return true;
		} else if (requestCode == LorreRelChannelType.GOOGLEPLAY.ordinal() + LorreRelChannel.REQUESTCODE_BASE) {
			if (!isInit()) {
				return true;
			}
			// 0 equals Activity.RESULT_CANCELED and is treated as a user cancel.
			if (resultCode == 0) {
				if (mLoginListener != null) {
					mLoginListener.onCancel();
				}
			} else {
				try {
					// getResult throws ApiException when sign-in failed; its status code becomes
					// the message of error 2003 below.
					GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);

					if (mLoginListener != null) {
						if (account != null) {
							LorreRelLog.v("account id - " + account.getId());
							LorreRelLog.v("account email - " + account.getEmail());

							// gpg 팝업이 현재 화면의 상단 중앙에 표시되도록 설정
							try {
								Games.getGamesClient(activity, account).setViewForPopups(
									activity.getWindow().getDecorView().findViewById(android.R.id.content));
								Games.getGamesClient(activity, account).setGravityForPopups(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
							} catch (Exception e) {
								// A failure in popup setup is only logged; login success is still
								// reported below.
								LorreRelLog.e("welcome popup error occurs.", e);
							}

							mLoginListener.onSuccess("");
						} else {
							LorreRelLog.d("account is null");
							mLoginListener.onFailure(new LorreRelError(2003, "account is null"));
						}

					} else {
						// With no saved listener, a successful sign-in is only logged.
						LorreRelLog.d("login successful but did not set mLoginLister. so event was ignored!");
					}
				} catch (ApiException e) {
					if (mLoginListener != null) {
						mLoginListener.onFailure(new LorreRelError(2003, "" + e.getStatusCode()));
					}
				}
			}
			// Both handled request codes return true; any other code returns false and is left
			// unhandled here.
			return true;
		}

		return false;
	}

	@Override
	public void doLoadAchievements(final Activity activity, final LorreRelChannelListener listener) {
		LorreRelLog.v("loadAchievements");

		if (!isInit()) {
			return;
		}

		if (activity != null) {
			try {
				GoogleSignInAccount acc = GoogleSignIn.getLastSignedInAccount(activity);

				// With no signed-in account nothing is loaded and the listener is never called.
				if (acc != null) {
					// Passing false lets the load use cached data instead of forcing a reload.
					Games.getAchievementsClient(activity, acc).load(false).addOnSuccessListener(
					new OnSuccessListener<AnnotatedData<AchievementBuffer>>() {
						@Override
						public void onSuccess(AnnotatedData<AchievementBuffer> achievementsAnnotatedData) {
							new JSONObject();
							AchievementBuffer ac = achievementsAnnotatedData.get();
							// A null buffer counts as zero achievements.
							int bufSize = ac != null ? ac.getCount() : 0;
							LorreRelLog.d("bufSize - " + bufSize);

							LorreRelAchievementInfo achievementInfo = new LorreRelAchievementInfo();

							for (int i = 0; i < bufSize; i++) {
								Achievement ach =  ac.get(i);
								LorreRelLog.d("ach - " + ach.getAchievementId());
								String id = ach.getAchievementId();
								boolean unclocked = ach.getState() == Achievement.STATE_UNLOCKED;
								int status = ach.getState();

								LorreRelLog.d("id = " + id + ", unclocked = " + unclocked + ", status = " + status);

								// Only unlocked achievements are added; for example, A unlocked
								// and B locked produce [{"id":"A","unlocked":true}].
								if (unclocked) {
									achievementInfo.add(id, unclocked);
								}
							}

							// Released only after the loop has read every entry into
							// achievementInfo.
							ac.release();
							if (listener != null) {
								// The listener receives the LorreRelAchievementInfo object itself;
								// its toJSONString gives the array form.
								listener.onSuccess(achievementInfo);
							}
						}
					}).addOnFailureListener(new OnFailureListener() {
								@Override
								public void onFailure(Exception e) {
									if (listener != null) {
										listener.onFailure(new LorreRelError(2010, e.getMessage()));
									}
								}
							});
				}
			} catch (Exception e) {
				LorreRelLog.e("doLoadAchievements exception", e);
				if (listener != null) {
					// Synchronous errors while setting up the request share error code 2010 with
					// asynchronous load failures.
					listener.onFailure(new LorreRelError(2010, "something wrong!"));
				}
			}
		}
	}

	@Override
	public void doAchievement(final Activity activity) {
		LorreRelLog.d("doAcheivementList");

		if (!isInit()) {
			return;
		}

		if (activity != null) {
			try {
				GoogleSignInAccount acc = GoogleSignIn.getLastSignedInAccount(activity);
				if (acc != null) {
					Games.getAchievementsClient(activity, acc).getAchievementsIntent().
					addOnSuccessListener(new OnSuccessListener<Intent>() {
						@Override
						public void onSuccess(Intent intent) {
							// Launched with REQUEST_CODE_NOTUSE; a failure to obtain the intent is
							// only logged.
							activity.startActivityForResult(intent, REQUEST_CODE_NOTUSE);
						}
					})
					.addOnFailureListener(new OnFailureListener() {
								@Override
								public void onFailure(Exception e) {
									LorreRelLog.e("showAchievement onFailure", e);
								}
							});
				}
			} catch (Exception e) {
				LorreRelLog.e("doAchievement exception", e);
			}
		}
	}

	@Override
	public void doAchievementUnlock(final Activity activity, String achievementId) {
		LorreRelLog.v("achievementUnlock - " + achievementId);

		if (!isInit()) {
			return;
		}

		try {
			// A null activity, an empty id or a missing account skips the unlock without any
			// notice.
			if (activity != null && !TextUtils.isEmpty(achievementId)) {
				GoogleSignInAccount acc = GoogleSignIn.getLastSignedInAccount(activity);
				if (acc != null) {
					try {
						// Popups are attached to the activity's content view before unlocking; a
						// failure here does not stop the unlock.
						Games.getGamesClient(activity, acc).setViewForPopups(
							activity.getWindow().getDecorView().findViewById(android.R.id.content));
						Games.getGamesClient(activity, acc).setGravityForPopups(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
					} catch (Exception e) {
						LorreRelLog.e("doAchievementUnlock popup error occurs.", e);
					}

					// No completion or failure of the unlock is reported to the caller.
					Games.getAchievementsClient(activity, acc).unlock(achievementId);
				}
			}
		} catch (Exception e) {
			LorreRelLog.e("doAchievementUnlock exception", e);
		}
	}

	@Override
	public void doAchievementIncrement(final Activity activity, String achievementId, int steps) {
		LorreRelLog.v("showLeaderBoard - " + achievementId + ", " + steps);

		if (!isInit()) {
			return;
		}

		try {
			if (activity != null && !TextUtils.isEmpty(achievementId)) {
				GoogleSignInAccount acc = GoogleSignIn.getLastSignedInAccount(activity);
				if (acc != null) {
					try {
						Games.getGamesClient(activity, acc).setViewForPopups(
							activity.getWindow().getDecorView().findViewById(android.R.id.content));
						Games.getGamesClient(activity, acc).setGravityForPopups(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
					} catch (Exception e) {
						LorreRelLog.e("doAchievementIncrement popup error occurs.", e);
					}

					// Popups are configured as in doAchievementUnlock, and the increment's outcome
					// is not reported to the caller.
					Games.getAchievementsClient(activity, acc).increment(achievementId, steps);
				}
			}
		} catch (Exception e) {
			LorreRelLog.e("doAchievementIncrement exception", e);
		}
	}

	@Override
	public void doLeaderboard(final Activity activity) {
		LorreRelLog.v("showLeaderBoard");

		if (!isInit()) {
			return;
		}

		if (activity != null) {
			try {
				GoogleSignInAccount acc = GoogleSignIn.getLastSignedInAccount(activity);
				if (acc != null) {
					// Opens the list of all leaderboards with REQUEST_CODE_NOTUSE; a failure to
					// obtain the intent is only logged.
					Games.getLeaderboardsClient(activity, acc).getAllLeaderboardsIntent().
					addOnSuccessListener(new OnSuccessListener<Intent>() {
						@Override
						public void onSuccess(Intent intent) {
							activity.startActivityForResult(intent, REQUEST_CODE_NOTUSE);
						}
					}).
					addOnFailureListener(new OnFailureListener() {
								@Override
								public void onFailure(Exception e) {
									LorreRelLog.e("showLeaderBoard onFailure", e);
								}
							});
				}
			} catch (Exception e) {
				LorreRelLog.e("doLeaderboard exception", e);
			}
		}
	}

	@Override
	public void doLeaderboardSubmitScore(final Activity activity, String leaderboardId, int score) {
		LorreRelLog.v("leaderboardSubmitScore - " + leaderboardId + ", " + score);

		if (!isInit()) {
			return;
		}

		if (activity != null) {
			try {
				GoogleSignInAccount acc = GoogleSignIn.getLastSignedInAccount(activity);
				if (acc != null) {
					// The int score widens to the long that submitScore takes; unlike the
					// achievement methods, an empty leaderboard id is passed through unchecked.
					Games.getLeaderboardsClient(activity, acc).submitScore(leaderboardId, score);
				}
			} catch (Exception e) {
				LorreRelLog.e("doLeaderboardSubmitScore exception", e);
			}
		}
	}
}

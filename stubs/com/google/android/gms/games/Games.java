/*
 * Stand-in for Google Play Games (com.google.android.gms.games.Games, a sign-in and game
 * service), in its GoogleApiClient form and its client form. The signed-in player is the
 * device's stand-in account; unlocked achievements, incremented steps and submitted scores are
 * kept in this process.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
    public static final Api<Void> API = new Api<>("Games.API");
    public static final Scope SCOPE_GAMES_LITE = new Scope("https://www.googleapis.com/auth/games_lite");
    public static final String ACTION_VIEW_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";
    public static final String ACTION_VIEW_LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";

    public static final Set<String> unlocked = new LinkedHashSet<>();
    public static final Map<String, Integer> steps = new LinkedHashMap<>();
    public static final Map<String, Long> scores = new LinkedHashMap<>();

    public static final AchievementsApi Achievements = new AchievementsApi();
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
    public static final PlayersApi Players = new PlayersApi();

    /**
     * The activity argument is ignored by all four getters, and getGamesClient ignores the account
     * too.
     */
    public static PlayersClient getPlayersClient(Activity activity, GoogleSignInAccount account) {
        return new PlayersClient(account);
    }

    public static GamesClient getGamesClient(Activity activity, GoogleSignInAccount account) {
        return new GamesClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
        return new AchievementsClient(account);
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient(account);
    }

    private static void requireConnected(GoogleApiClient client) {
        if (client == null || !client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }

    /** A client's call with an account that has no Play Games sign-in fails with SIGN_IN_REQUIRED. */
    static <T> Task<T> signedIn(GoogleSignInAccount account, T result) {
        if (!isSignedIn(account)) {
            return Tasks.forException(new ApiException(new Status(ConnectionResult.SIGN_IN_REQUIRED)));
        }
        return Tasks.forResult(result);
    }

    static boolean isSignedIn(GoogleSignInAccount account) {
        return GoogleSignIn.hasPermissions(account, SCOPE_GAMES_LITE);
    }

    static Intent achievementsIntent() {
        return new Intent(ACTION_VIEW_ACHIEVEMENTS).putExtra("unlocked", unlocked.toArray(new String[0]));
    }

    /**
     * Keeps only the highest score per leaderboard; real leaderboards can instead be set to rank
     * lower scores first.
     */
    static void submitScore(String leaderboardId, long score) {
        Long best = scores.get(leaderboardId);
        if (best == null || score > best) {
            scores.put(leaderboardId, score);
        }
    }

    static Player player(final GoogleSignInAccount account) {
        return new Player() {
            public String getPlayerId() {
                // Made from the account id here; real player ids are issued by Play Games, not
                // derived from the account.
                return "g" + account.getId();
            }

            public String getName() {
                return account.getDisplayName();
            }

            public String getIconImageUrl() {
                return "";
            }
        };
    }

    public static class AchievementsApi {
        public Intent getAchievementsIntent(GoogleApiClient client) {
            requireConnected(client);
            return achievementsIntent();
        }

        public void unlock(GoogleApiClient client, String id) {
            requireConnected(client);
            unlocked.add(id);
        }
    }

    public static class LeaderboardsApi {
        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            requireConnected(client);
            return new Intent(ACTION_VIEW_LEADERBOARDS);
        }

        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            requireConnected(client);
            Games.submitScore(leaderboardId, score);
        }
    }

    public static class PlayersApi {
        public String getCurrentPlayerId(GoogleApiClient client) {
            return getCurrentPlayer(client).getPlayerId();
        }

        public Player getCurrentPlayer(GoogleApiClient client) {
            requireConnected(client);
            return player(SignInHubActivity.standInAccount(client.getContext()));
        }
    }
}

/*
 * Stand-in for Google Play Games (com.google.android.gms.games.Games, a sign-in and game
 * service) in its GoogleApiClient form. The signed-in player is the device's stand-in account;
 * unlocked achievements and submitted scores are kept in this process.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
    public static final Api<Void> API = new Api<>("Games.API");
    public static final String ACTION_VIEW_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";
    public static final String ACTION_VIEW_LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";

    public static final Set<String> unlocked = new LinkedHashSet<>();
    public static final Map<String, Long> scores = new LinkedHashMap<>();

    public static final AchievementsApi Achievements = new AchievementsApi();
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
    public static final PlayersApi Players = new PlayersApi();

    private static void requireConnected(GoogleApiClient client) {
        if (client == null || !client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }

    public static class AchievementsApi {
        public Intent getAchievementsIntent(GoogleApiClient client) {
            requireConnected(client);
            return new Intent(ACTION_VIEW_ACHIEVEMENTS).putExtra("unlocked", unlocked.toArray(new String[0]));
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
            Long best = scores.get(leaderboardId);
            if (best == null || score > best) {
                scores.put(leaderboardId, score);
            }
        }
    }

    public static class PlayersApi {
        public String getCurrentPlayerId(GoogleApiClient client) {
            return getCurrentPlayer(client).getPlayerId();
        }

        public Player getCurrentPlayer(GoogleApiClient client) {
            requireConnected(client);
            final GoogleSignInAccount account = SignInHubActivity.standInAccount(client.getContext());
            return new Player() {
                public String getPlayerId() {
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
    }
}

/* Stand-in for Google Play Games (com.google.android.gms.games.LeaderboardsClient): best scores kept in this process. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class LeaderboardsClient {
    private final GoogleSignInAccount account;

    LeaderboardsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Games.signedIn(account, new Intent(Games.ACTION_VIEW_LEADERBOARDS));
    }

    public void submitScore(String leaderboardId, long score) {
        if (Games.isSignedIn(account)) {
            Games.submitScore(leaderboardId, score);
        }
    }
}

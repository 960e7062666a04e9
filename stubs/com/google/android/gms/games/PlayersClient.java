/* Stand-in for Google Play Games (com.google.android.gms.games.PlayersClient): the signed-in account's player. */
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class PlayersClient {
    private final GoogleSignInAccount account;

    PlayersClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Player> getCurrentPlayer() {
        return Games.signedIn(account, account != null ? Games.player(account) : null);
    }
}

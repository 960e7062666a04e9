/* Stand-in for Google Play Games (com.google.android.gms.games.Player, a sign-in service). */
package com.google.android.gms.games;

public interface Player {
    String getPlayerId();

    String getName();

    String getIconImageUrl();
}

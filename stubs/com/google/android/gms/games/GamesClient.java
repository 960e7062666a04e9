/* Stand-in for Google Play Games (com.google.android.gms.games.GamesClient): where Play Games popups show. */
package com.google.android.gms.games;

import android.view.View;

public class GamesClient {
    /**
     * Both values are stored only; no popup is ever shown.
     */
    private View viewForPopups;
    private int gravityForPopups;

    public void setViewForPopups(View view) {
        viewForPopups = view;
    }

    public void setGravityForPopups(int gravity) {
        gravityForPopups = gravity;
    }
}

/*
 * Stand-in for Google Play Games (com.google.android.gms.games.AchievementsClient): the
 * achievements this process unlocked or incremented, for a signed-in Play Games account.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AchievementsClient {
    private final GoogleSignInAccount account;

    AchievementsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    /**
     * forceReload is ignored; only ids this process unlocked or incremented are listed.
     */
    public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
        Set<String> ids = new LinkedHashSet<>(Games.steps.keySet());
        ids.addAll(Games.unlocked);
        List<Achievement> achievements = new ArrayList<>();
        for (final String id : ids) {
            final int state = Games.unlocked.contains(id) ? Achievement.STATE_UNLOCKED : Achievement.STATE_REVEALED;
            achievements.add(new Achievement() {
                public String getAchievementId() {
                    return id;
                }

                public int getState() {
                    return state;
                }
            });
        }
        return Games.signedIn(account, new AnnotatedData<>(new AchievementBuffer(achievements), false));
    }

    public Task<Intent> getAchievementsIntent() {
        return Games.signedIn(account, Games.achievementsIntent());
    }

    public void unlock(String id) {
        if (Games.isSignedIn(account)) {
            Games.unlocked.add(id);
        }
    }

    public void increment(String id, int numSteps) {
        if (Games.isSignedIn(account)) {
            Integer current = Games.steps.get(id);
            // Steps add up without a cap and never unlock the achievement; the real service
            // unlocks it at its total.
            Games.steps.put(id, (current == null ? 0 : current) + numSteps);
        }
    }
}

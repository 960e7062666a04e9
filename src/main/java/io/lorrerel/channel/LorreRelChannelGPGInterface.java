/*
 * Adds Play Games calls to a login channel. Only loading achievements reports back, through a
 * channel listener; showing, unlocking, incrementing and score submission return nothing.
 */
package io.lorrerel.channel;

import android.app.Activity;

/**
 * A login channel that also offers the Play Games achievements and leaderboards.
 */
public interface LorreRelChannelGPGInterface extends LorreRelChannelInterface {

    void doLoadAchievements(Activity activity, final LorreRelChannelListener listener);
    void doAchievement(Activity activity);
    void doAchievementUnlock(Activity activity, String achievementId);
    void doAchievementIncrement(Activity activity, String achievementId, int steps);
    void doLeaderboard(Activity activity);
    void doLeaderboardSubmitScore(Activity activity, String leaderboardId, int score);

}

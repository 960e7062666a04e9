/*
 * Static facade that forwards each game-services request (login, achievement unlock or reset,
 * leaderboard score, achievement and leaderboard screens) unchanged to the matching GPPlayServices
 * method, which does all checks; nothing is stored here.
 */
package com.ralvatix.gamsservices;

public class GPGameServices {
    public static void login() {
        GPPlayServices.login();
    }

    public static void unlockAchievement(String achievementID) {
        GPPlayServices.unlockAchievement(achievementID);
    }

    public static void resetAchievement(String achievementID) {
        GPPlayServices.resetAchievement(achievementID);
    }

    public static void updateLeaderboardScore(String leaderboardID, long score) {
        GPPlayServices.updateLeaderboardScore(leaderboardID, score);
    }

    public static void showAchievementBoard() {
        GPPlayServices.showAchievementBoard();
    }

    public static void showLeaderBoard() {
        GPPlayServices.showLeaderBoard();
    }
}

/*
 * Sends game-service requests to the shared GPGooglePlay instance obtained from GPManager. Every
 * method returns at once when RALVATIX.getContext() is null. The methods that go on to the service
 * also return when GPManager has no GPGooglePlay instance, so requests made before either exists
 * are dropped with no error or callback. The two screen-opening methods pass the context on as the
 * Activity that hosts the UI.
 */
package com.ralvatix.gamsservices;

import android.app.Activity;
import android.content.Context;

import com.ralvatix.authentication.GPGooglePlay;
import com.ralvatix.interfaces.GPManager;
import com.ralvatix.interfaces.RALVATIX;

public class GPPlayServices {

	public static void login() {
		if(null == RALVATIX.getContext())
            return;
		
		GPGooglePlay gp = GPManager.getGooglePlay();
		if(null == gp)
			return;

		gp.loginForGameServices(null);
	}

	public static void unlockAchievement(String achievementID) {
        if(null == RALVATIX.getContext())
            return;

		GPGooglePlay gp = GPManager.getGooglePlay();
		if(null == gp)
			return;

		gp.unlockAchievement(achievementID);
	}

	public static void resetAchievement(String achievementID) {
		if(null == RALVATIX.getContext())
            return;
	}

	public static void updateLeaderboardScore(String leaderboardID, long score) {
		if(null == RALVATIX.getContext())
			return;

		GPGooglePlay gp = GPManager.getGooglePlay();
		if(null == gp)
			return;
		// The score goes through as a raw long, with no range check at this level.
		gp.submitScoreToLeaderboard(leaderboardID, score);
	}

	public static void showAchievementBoard() {
        Context context = RALVATIX.getContext();
        if(null == context)
            return;

		GPGooglePlay gp = GPManager.getGooglePlay();
		if(null == gp)
			return;
		// The context is cast to Activity, so RALVATIX.getContext() must hold an Activity here or
		// this throws ClassCastException.
		gp.openAchievementUI((Activity)context);
	}
	
	public static void showLeaderBoard() {
        Context context = RALVATIX.getContext();
        if(null == context)
            return;

		GPGooglePlay gp = GPManager.getGooglePlay();
		if(null == gp)
			return;
		gp.openLeaderboarUI((Activity)context);
	}
}

/*
 * Collects achievement ids with their unlocked flags into a JSON array and renders it as text, for
 * example [{"id":"A","unlocked":true}].
 */
package io.lorrerel.channel.google.playgame;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LorreRelAchievementInfo {
	/**
	 * Entries keep the order of add calls; an instance with no entries renders as [].
	 */
	private JSONArray data = new JSONArray();

	public void add(String achievementId, boolean unlocked) {
		try {
			JSONObject achievement = new JSONObject();
			achievement.put("id", achievementId);
			achievement.put("unlocked", unlocked);
			data.put(achievement);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String toJSONString() {
		return data.toString();
	}
}

/*
 * GPUser holds one user's account, token, linked-platform, push-consent and block data in public
 * mutable fields, with empty strings rather than null as defaults. The constructor sets defaults
 * and then calls clearUserProfile, which resets only a subset: gameID, pushToken, the platform
 * tokens, the cached fields, paymentKey and the block fields keep their values across a clear.
 * updateMyProfile fills profile fields from a JSON string, and updateToken replaces accessToken
 * alone. toString and copy both treat a null or empty string as absent: toString omits it, and
 * copy keeps the constructor default instead.
 */
package com.ralvatix.core;

import com.ralvatix.interfaces.GPLog;
import com.ralvatix.interfaces.RALVATIX;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 유저 정보를 담는 클래스
 */
public class GPUser {

	public String uid;
	public String platformUID;
	public String provider;
	public String gameID;
	public String email;
	public String name;
	public String pictureURL;
	public String gender;
	public String market;
	public String accessToken;
	public String refreshToken;
	public String accessTokenPlatform;
	public String refreshTokenPlatform;
	public String locale;
	public String pushToken;
	public String gameToken;
	public boolean isLinked;
	/**
	 * Changed only by copy in the shown code, and neither cleared by clearUserProfile nor written
	 * by toString.
	 */
	public String cachedProvider;
	/**
	 * In copy this is filled from the source's platformUID, not from the source's
	 * cachedPlatformUID.
	 */
	public String cachedPlatformUID;

	public String facebookID;
	public String googlePlusID;
	public String googlePlayID;
	public String facebookEmail;
	public String googlePlusEmail;
	public String googlePlayEmail;
	/**
	 * Defaults to -1, and toString always writes it as a decimal string such as "-1".
	 */
	public int platformType;
	/**
	 * Defaults to true, and toString always writes it, unlike isLinked, which appears only when
	 * true.
	 */
	public boolean isAgreedPush;
	public boolean isAgreedNightPush;
	public String paymentKey;
	public String blockReason;
	public String blockStartDate;
	public String blockEndDate;

	public GPUser() {
		uid = "";
		platformUID = "";
		provider = "1";
		gameID = "";
		email = "";
		name = "";
		pictureURL = "";
		gender = "";
		// The market code follows the store: "2" when RALVATIX.isGoogleStore() is true, otherwise
		// "3". clearUserProfile applies the same rule again.
		market = RALVATIX.isGoogleStore() ? "2" : "3";
		accessToken = "";
		refreshToken = "";
		accessTokenPlatform = "";
		refreshTokenPlatform = "";
		locale = "";
		pushToken = "";
		gameToken = "";
		isLinked = false;
		cachedProvider = "";
		cachedPlatformUID = "";

		facebookID = "";
		googlePlusID = "";
		googlePlayID = "";
		facebookEmail = "";
		googlePlusEmail = "";
		googlePlayEmail = "";
		platformType = -1;
		isAgreedPush = true;
		isAgreedNightPush = false;
		paymentKey = "";
		blockReason = "";
		blockStartDate = "";
		blockEndDate = "";

		// Runs after every default is set, so the fields it covers end with the same values. It
		// also writes a log entry on every construction, including each call to copy().
		clearUserProfile();
	}

	/**
	 * 프로필 JSON 문자열로 사용자 정보를 셋팅.
	 *
	 * @param profile 프로필 JSON 문자열
	 */
	public void updateMyProfile(String profile) {
		// Logs the whole raw profile string before any parsing.
		GPLog.pushLog("[updateMyProfile] profile : " + profile);
		try {
			// Malformed JSON throws here, before any assignment, so the caught exception leaves
			// every field unchanged.
			JSONObject jsonObject = new JSONObject(profile);
			// isNull is true both for a missing key and for an explicit JSON null, so only keys
			// present with a value overwrite a field. Other fields keep their earlier values
			// rather than being cleared. Assignments made before a later JSONException stay in
			// place.
			if (!jsonObject.isNull("id"))
				uid = jsonObject.getString("id");
			if (!jsonObject.isNull("email"))
				email = jsonObject.getString("email");
			if (!jsonObject.isNull("name"))
				name = jsonObject.getString("name");
			if (!jsonObject.isNull("gender"))
				gender = jsonObject.getString("gender");
			if (!jsonObject.isNull("locale"))
				locale = jsonObject.getString("locale");
			if (!jsonObject.isNull("picture"))
				pictureURL = jsonObject.getString("picture");

			// Logs the resulting uid, which is still "" if the JSON had no usable "id" and none
			// was set before.
			GPLog.pushLog("[parseMyProfile] user : " + uid);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 유저 프로파일 초기화
	 */
	public void clearUserProfile() {
		GPLog.pushLog("clearUserProfile");
		uid = "";
		platformUID = "";
		provider = "1";
		email = "";
		name = "";
		pictureURL = "";
		gender = "";
		market = RALVATIX.isGoogleStore() ? "2" : "3";
		accessToken = "";
		refreshToken = "";
		locale = "";
		gameToken = "";

		facebookID = "";
		googlePlusID = "";
		googlePlayID = "";
		facebookEmail = "";
		googlePlusEmail = "";
		googlePlayEmail = "";
		isLinked = false;
		isAgreedPush = true;
		isAgreedNightPush = false;
		platformType = -1;
	}

	/**
	 * Json 형태로 보기
	 *
	 * @return 비어 있지 않은 값만 담은 JSON 문자열
	 */
	@Override
	public String toString() {
		// Each string field goes in only when non-null and non-empty. For a fresh user this gives
		// only provider "1", market, isAgreedPush "true", isAgreedNightPush "false" and
		// platformType "-1". Booleans and platformType are written as strings, not as JSON
		// booleans or numbers.
		JSONObject result = new JSONObject();

		try {
			if(uid != null && uid.length() > 0) result.put("id", uid);
			if(platformUID != null && platformUID.length() > 0 )result.put("platformUID", platformUID);
			if(provider != null && provider.length() > 0)result.put("provider", provider);
			if(gameID != null && gameID.length() > 0)result.put("gameID", gameID);
			if(email != null && email.length() > 0)result.put("email", email);
			if(name != null && name.length() > 0)result.put("name", name);
			if(pictureURL != null && pictureURL.length() > 0)result.put("pictureURL", pictureURL);
			if(gender != null && gender.length() > 0)result.put("gender", gender);
			if(market != null && market.length() > 0)result.put("market", market);
			if(accessToken != null && accessToken.length() > 0)result.put("accessToken", accessToken);
			if(refreshToken != null && refreshToken.length() > 0)result.put("refreshToken", refreshToken);
			if(accessTokenPlatform != null && accessTokenPlatform.length() > 0)
				result.put("accessTokenPlatform", accessTokenPlatform);
			if(refreshTokenPlatform != null && refreshTokenPlatform.length() > 0)
				result.put("refreshTokenPlatform", refreshTokenPlatform);
			if(locale != null && locale.length() > 0)result.put("locale", locale);
			if(pushToken != null && pushToken.length() > 0) result.put("pushToken", pushToken);
			if(gameToken != null && gameToken.length() > 0) result.put("gameToken", gameToken);

			// A false isLinked produces no key at all, so a reader must treat a missing key as
			// false.
			if(isLinked) result.put("isLinked", String.format("%b", isLinked));
			if(facebookID != null && facebookID.length() > 0) result.put("facebookID", facebookID);
			if(googlePlusID != null && googlePlusID.length() > 0) result.put("googlePlusID", googlePlusID);
			if(googlePlayID != null && googlePlayID.length() > 0) result.put("googlePlayID", googlePlayID);
			if(facebookEmail != null && facebookEmail.length() > 0) result.put("facebookEmail", facebookEmail);
			if(googlePlusEmail != null && googlePlusEmail.length() > 0) result.put("googlePlusEmail", googlePlusEmail);
			if(googlePlayEmail != null && googlePlayEmail.length() > 0) result.put("googlePlayEmail", googlePlayEmail);
			// Both push flags are written on every call, so they always appear as "true" or
			// "false".
			result.put("isAgreedPush", String.format("%b", isAgreedPush));
			result.put("isAgreedNightPush", String.format("%b", isAgreedNightPush));
			if(paymentKey != null && paymentKey.length() > 0) result.put("paymentKey", paymentKey);
			if(blockReason != null && blockReason.length() > 0) result.put("blockReason", blockReason);
			if(blockStartDate != null && blockStartDate.length() > 0) result.put("blockStartDate", blockStartDate);
			if(blockEndDate != null && blockEndDate.length() > 0) result.put("blockEndDate", blockEndDate);
			result.put("platformType", String.format("%d", platformType));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// If a put throws, the string still holds the keys added before the failure.
		return result.toString();
	}

	/**
	 * Builds an independent GPUser whose string fields point to the same String objects, which is
	 * enough because String is immutable.
	 */
	public GPUser copy() {
		// Starts from a fresh GPUser, so any source field that is null or empty keeps the
		// constructor default. For example, a null email becomes "" in the copy. platformType is
		// copied as it is.
		GPUser user = new GPUser();

		// Primitive fields are copied unconditionally, because they have no empty state to skip.
		user.isLinked = this.isLinked;
		user.isAgreedPush = this.isAgreedPush;
		user.isAgreedNightPush = this.isAgreedNightPush;
		user.platformType = this.platformType;

		if(cachedProvider != null && cachedProvider.length() > 0) user.cachedProvider = this.cachedProvider;
		// The copy's cachedPlatformUID records the source's current platformUID, so after the copy
		// both platform UID fields match when the source's was non-empty.
		if(platformUID != null && platformUID.length() > 0) user.cachedPlatformUID = this.platformUID;
		if(uid != null && uid.length() > 0) user.uid = this.uid;
		if(platformUID != null && platformUID.length() > 0)user.platformUID = this.platformUID;
		if(provider != null && provider.length() > 0)user.provider = this.provider;
		if(gameID != null && gameID.length() > 0)user.gameID = this.gameID;
		if(email != null && email.length() > 0)user.email = this.email;
		if(name != null && name.length() > 0)user.name = this.name;
		if(pictureURL != null && pictureURL.length() > 0)user.pictureURL = this.pictureURL;
		if(gender != null && gender.length() > 0)user.gender = this.gender;
		// The constructor has already set market from the store check, and a non-empty source
		// market overrides it. An empty source market leaves the copy with "2" or "3".
		if(market != null && market.length() > 0)user.market = this.market;
		if(accessToken != null && accessToken.length() > 0)user.accessToken = this.accessToken;
		if(refreshToken != null && refreshToken.length() > 0)user.refreshToken = this.refreshToken;
		if(accessTokenPlatform != null && accessTokenPlatform.length() > 0)
			user.accessTokenPlatform = this.accessTokenPlatform;
		if(refreshTokenPlatform != null && refreshTokenPlatform.length() > 0)
			user.refreshTokenPlatform = this.refreshTokenPlatform;
		if(locale != null && locale.length() > 0)user.locale = this.locale;
		if(pushToken != null && pushToken.length() > 0) user.pushToken = this.pushToken;
		if(gameToken != null && gameToken.length() > 0) user.gameToken = this.gameToken;

		if(facebookID != null && facebookID.length() > 0) user.facebookID = this.facebookID;
		if(googlePlusID != null && googlePlusID.length() > 0) user.googlePlusID = this.googlePlusID;
		if(googlePlayID != null && googlePlayID.length() > 0) user.googlePlayID = this.googlePlayID;
		if(facebookEmail != null && facebookEmail.length() > 0) user.facebookEmail = this.facebookEmail;
		if(googlePlusEmail != null && googlePlusEmail.length() > 0) user.googlePlusEmail = this.googlePlusEmail;
		if(googlePlayEmail != null && googlePlayEmail.length() > 0) user.googlePlayEmail = this.googlePlayEmail;
		if(paymentKey != null && paymentKey.length() > 0) user.paymentKey = this.paymentKey;
		if(blockReason != null && blockReason.length() > 0) user.blockReason = this.blockReason;
		if(blockStartDate != null && blockStartDate.length() > 0) user.blockStartDate = this.blockStartDate;
		if(blockEndDate != null && blockEndDate.length() > 0) user.blockEndDate = this.blockEndDate;

		return user;
	}

	/**
	 * 소셜 플랫폼의 액세스 토큰 저장
	 *
	 * @param token 액세스 토큰 (로그아웃 시 "")
	 */
	public void updateToken(String token) {
		// The token is stored as given, with no null check. A null token is later left out by
		// toString, and copy turns it into "".
		accessToken = token;
	}
}

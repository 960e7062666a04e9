/*
 * Static entry points for signing in and out through Facebook, Google Play, Google Plus or guest.
 * The chosen platform type is remembered under the cache key "platformtype". login resolves an
 * Auto request from that cache, starts game-services login for any real type, then calls the
 * platform's own login. The server's reply comes back through excuteLoginEvent, which reports
 * success or failure to RALVATIX's main listener. The class also forwards banner and support
 * screens and sends push-consent changes, confirming them with a toast.
 */
package com.ralvatix.interfaces;

import android.os.Handler;
import android.os.Looper;

import com.ralvatix.authentication.GPFacebook;
import com.ralvatix.authentication.GPGooglePlay;
import com.ralvatix.authentication.GPGooglePlus;
import com.ralvatix.core.GPConfig.EPlatformType;
import com.ralvatix.core.GPConfig.EResponseCode;
import com.ralvatix.core.GPUser;
import com.ralvatix.core.GPUtil;
import com.ralvatix.gamsservices.GPGameServices;
import com.ralvatix.promotion.GPPromotion;
import com.ralvatix.support.GPSupport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GPManager {
	
	public static String TAG = "GPManager";

	/**
	 * One shared Google Play object serves login, logout and getGooglePlay, and is handed to
	 * RALVATIX.mGooglePlay at login.
	 */
	private static GPGooglePlay mPlay = new GPGooglePlay();
	
	public static GPGooglePlay getGooglePlay() {
		return mPlay;
	}
	
	/**
	 * Returns the resolved platform type, or -1 when offline. The failure callback is posted to
	 * the main looper with zero delay, so the listener runs on the main thread after login has
	 * already returned.
	 */
	public static int login(int type) {
		if(GPUtil.checkNetworkStatus(RALVATIX.getContext()) == GPUtil.NETWORK_NOT_CONNECTED) {
			GPLog.pushLog("[login] Network is not connected.");
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					RALVATIX.getMainListener().didFailedLogin(EResponseCode.EResponseCodeNetworkError);
				}
			}, 0);
			return -1;
		}
		int platformType = GPUtil.getCacheDataInt("platformtype");
		// Auto takes the cached type when it is not None; otherwise it becomes None, which starts
		// no login at all.
		if(type == EPlatformType.EPlatformTypeAuto) {
			if(platformType != EPlatformType.EPlatformTypeNone && platformType != EPlatformType.EPlatformTypeNone) {
				type = platformType;
			}
			else {
				type = EPlatformType.EPlatformTypeNone;
			}
		}
		GPLog.pushLog("[login] type : " + type);
		GPPlatformAPI.sendLog("Login", "[excuteLogin] type : " + type, null);
		
		// Game services sign in for every type except None, before the platform-specific login.
		if(type != EPlatformType.EPlatformTypeNone) {
			GPGameServices.login();
		}		

		// A type that matches none of the four branches starts no platform login, but it is still
		// returned.
		if(type == EPlatformType.EPlatformTypeFacebook) {
			new GPFacebook().login();
		}
		else if(type == EPlatformType.EPlatformTypeGooglePlay) {
			mPlay.login();
			RALVATIX.mGooglePlay = mPlay;
		}
		else if(type == EPlatformType.EPlatformTypeGooglePlus) {
			new GPGooglePlus().login();
		}
		else if(type == EPlatformType.EPlatformTypeGuest) {
			loginGuest();
		}
		
		return type;
	}
	
	/**
	 * Clears the profile and marks the provider as "1" before the server call. On success, the
	 * guest type is stored in RALVATIX, on the user and in the cache, so a later Auto login
	 * resumes as guest. On failure, the profile is cleared again.
	 */
	private static void loginGuest() {
		final GPUser user = RALVATIX.getUser();
		if(user == null) return;
		
		user.clearUserProfile();
		user.provider = "1";
		GPPlatformAPI.login(new RALVATIX.GPCommonListener() {
			@Override
			public void didSuccessed() {
				RALVATIX.setPlatformType(EPlatformType.EPlatformTypeGuest);
				user.platformType = RALVATIX.getPlatformType();
				GPUtil.setCacheDataInt("platformtype", RALVATIX.getPlatformType()); 
			}
			@Override
			public void didFailed() {
				user.clearUserProfile();
			}
		});
		
	}
	
	/**
	 * The cache is reset to None before any server call, so a later Auto login resolves to None
	 * even if the server logout fails. For each social platform, its SDK logout runs only inside
	 * the server's success callback. Guest needs only the server call, and any other type reports
	 * didFailedLogout at once. The method always returns true.
	 */
	public static boolean logout() {
		int platformType = GPUtil.getCacheDataInt("platformtype");
		if(platformType == EPlatformType.EPlatformTypeNone) platformType = EPlatformType.EPlatformTypeNone;
		
		GPLog.pushLog("[logout] type : " + platformType);
		GPPlatformAPI.sendLog("Login", "[logout] type : " + platformType, null);
		
		GPUtil.setCacheDataInt("platformtype", EPlatformType.EPlatformTypeNone);
		
		if(platformType == EPlatformType.EPlatformTypeFacebook) {
			GPPlatformAPI.logout(new RALVATIX.GPCommonListener() {
				@Override
				public void didSuccessed() {
					new GPFacebook().logout();
				}
				@Override
				public void didFailed() {
				}
			});
		}
		else if(platformType == EPlatformType.EPlatformTypeGooglePlay) {
			GPPlatformAPI.logout(new RALVATIX.GPCommonListener() {
				@Override
				public void didSuccessed() {
					mPlay.logout();
				}
				@Override
				public void didFailed() {
				}
			});
		}
		else if(platformType == EPlatformType.EPlatformTypeGooglePlus) {
			GPPlatformAPI.logout(new RALVATIX.GPCommonListener() {
				@Override
				public void didSuccessed() {
					new GPGooglePlus().logout();
				}
				@Override
				public void didFailed() {
				}
			});
		}
		else if(platformType == EPlatformType.EPlatformTypeGuest) {
			GPPlatformAPI.logout(new RALVATIX.GPCommonListener() {
				@Override
				public void didSuccessed() {
				}
				@Override
				public void didFailed() {
				}
			});
		}
		else {
			RALVATIX.getMainListener().didFailedLogout();
		}
		
		return true;
	}
	
	/**
	 * Resets the cached type like logout, but calls each SDK's logout directly with no server
	 * request. It sends no listener callback, even for guest or None.
	 */
	public static boolean logoutForSocical() {
		int platformType = GPUtil.getCacheDataInt("platformtype");
		if(platformType == EPlatformType.EPlatformTypeNone) platformType = EPlatformType.EPlatformTypeNone;
		
		GPLog.pushLog("[logoutForSocical] type : " + platformType);
		
		GPUtil.setCacheDataInt("platformtype", EPlatformType.EPlatformTypeNone);
		
		if(platformType == EPlatformType.EPlatformTypeFacebook) {
			new GPFacebook().logout();
		}
		else if(platformType == EPlatformType.EPlatformTypeGooglePlay) {
			mPlay.logout();
		}
		else if(platformType == EPlatformType.EPlatformTypeGooglePlus) {
			new GPGooglePlus().logout();
		}
		
		return true;
	}
	
	
	/**
	 * An empty result fails with a response error before anything else runs. In link-check mode
	 * the body is never parsed: isLinked is true exactly when platformUID is non-empty, and
	 * AccountInfoActivity.showAlertLinkAccount later reads it. Otherwise the JSON "code" decides:
	 * 0 succeeds and any other value is passed to didFailedLogin. Malformed JSON or a missing
	 * "code" becomes a response error.
	 */
	public static void excuteLoginEvent(String result) {
		if(result.length() <= 0) {
			RALVATIX.getMainListener().didFailedLogin(EResponseCode.EResponseCodeResponseError);
			return;
		}

		GPLog.pushLog("[excuteLoginEvent] isCheckLinked : " + RALVATIX.isCheckLinked);
		
		if(RALVATIX.isCheckLinked) {
			GPUser user = RALVATIX.getUser();
			if(user != null) {
				if(user.platformUID.length() <= 0) {
					user.isLinked = false;
				}
				else {
					user.isLinked = true;
				}
			}
			
			RALVATIX.getMainListener().didFinishedLoginForLink();
		}
		else {
			try {
				JSONObject jsonObj = new JSONObject(result);
				int code = jsonObj.getInt("code");
				
				GPLog.pushLog("[excuteLoginEvent] code : " + code);
				
				if(code == 0) { // no error
					GPUser user = RALVATIX.getUser();
					if(user != null) {
						// These cached values and oldPlatformName are what the link dialog later
						// shows as the previous account.
						user.cachedPlatformUID = user.platformUID;
						user.cachedProvider = user.provider;
						RALVATIX.oldPlatformName = RALVATIX.getPlatformName(user.cachedProvider); 
						GPLog.pushLog("[excuteLoginEvent] cachedPlatformUID : " + user.cachedPlatformUID);
					}
					RALVATIX.getMainListener().didFinishedLogin();
				}
				else {
					RALVATIX.getMainListener().didFailedLogin(code);
					GPLog.pushLog("[excuteLoginEvent] failed login : " + jsonObj.getInt("code"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				RALVATIX.getMainListener().didFailedLogin(EResponseCode.EResponseCodeResponseError);
			}		
		}
	}
	
	
	
	public static void showBanner(String bannerIDX) {
		GPPromotion.showBanner(bannerIDX);
	}
	
	public static void showSupportView() {
		GPSupport.showSupportView();
	}
	public static void showAgreementView() {
		GPSupport.showAgreementView();
	}
	
	
	/**
	 * The local flag changes before the request. The toast appears on any response, whatever its
	 * content, showing today's date as yyyy-MM-dd and saying whether consent was given or
	 * withdrawn.
	 */
	public static void agreePushNotification(final boolean isAgree) {
		GPUser user = RALVATIX.getUser();
		if(user == null) return;
		
		user.isAgreedPush = isAgree;
		GPPlatformAPI.agreeAllPushNotification(new RALVATIX.GPCommonResopnseListener() {
			@Override
			public void didReceivedResponse(String result) {
				SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd", Locale.KOREA);
				String today = sdf.format(new Date());
				
				final String message = isAgree ? 
						String.format("[샘플스튜디오] %s PUSH 알림(광고성 정보 포함) 수신을 동의하셨습니다.", today) : 
						String.format("[샘플스튜디오] %s PUSH 알림(광고성 정보 포함) 수신을 철회하셨습니다.", today);
				GPUtil.showToast(RALVATIX.getContext(), message);
			}
		});
	}
	
	/**
	 * Same flow as agreePushNotification, but it records isAgreedNightPush and the toast names
	 * night-time push.
	 */
	public static void agreeNightPushNotification(final boolean isAgree) {
		GPUser user = RALVATIX.getUser();
		if(user == null) return;
		
		user.isAgreedNightPush = isAgree;
		GPPlatformAPI.agreeAllPushNotification(new RALVATIX.GPCommonResopnseListener() {
			@Override
			public void didReceivedResponse(String result) {
				SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd", Locale.KOREA);
				String today = sdf.format(new Date());
				
				final String message = isAgree ? 
						String.format("[샘플스튜디오] %s 야간 시간 PUSH 알림(광고성 정보 포함) 수신을 동의하셨습니다.", today) : 
						String.format("[샘플스튜디오] %s 야간 시간 PUSH 알림(광고성 정보 포함) 수신을 철회하셨습니다.", today);
				GPUtil.showToast(RALVATIX.getContext(), message);
			}
		});
	}
	
}

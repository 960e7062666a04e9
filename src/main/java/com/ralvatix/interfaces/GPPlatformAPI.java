/*
 * Wraps the platform server's HTTP endpoints as static calls: login, logout and account linking,
 * purchase setup, verification and restore, promotions, push and terms consent, and SDK logging.
 * Most calls read the shared GPUser from RALVATIX, send its accessTokenPlatform in an x-user-token
 * header, build a JSON body from user and GPDevice fields, and answer a listener from GPNetwork's
 * async callback. A response carrying EResponseCodeInvalidToken goes through checkValidAPI, which
 * checks the token at /auth/check and, failing that, swaps the cached refresh token at
 * /auth/refresh; the original call is then issued again from scratch. Results land in shared
 * static state: GPUser fields, the token cache through GPUtil, GPBilling.paymentKey and the
 * GPSupport term URLs. initPurchase has to run before verifyItem or logIAP, because it stores the
 * paymentKey they send.
 */
package com.ralvatix.interfaces;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.TextView;

import com.ralvatix.R;
import com.ralvatix.core.GPConfig.EPlatformType;
import com.ralvatix.core.GPConfig.EResponseCode;
import com.ralvatix.core.GPConfig.EServiceMode;
import com.ralvatix.core.GPDevice;
import com.ralvatix.core.GPNetwork;
import com.ralvatix.core.GPNetwork.GPNetworkListener;
import com.ralvatix.core.GPNetwork.NameValuePairEx;
import com.ralvatix.core.GPUser;
import com.ralvatix.core.GPUtil;
import com.ralvatix.iap.GPBilling;
import com.ralvatix.interfaces.RALVATIX.GPCommonListener;
import com.ralvatix.interfaces.RALVATIX.GPCommonResopnseListener;
import com.ralvatix.interfaces.RALVATIX.GPCommonResopnseMessageListener;
import com.ralvatix.layout.AccountInfoActivity;
import com.ralvatix.support.GPSupport;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method of this class is static, including the private helpers, so the single instance
 * handed out by getInstance carries no state of its own.
 */
public class GPPlatformAPI {
    private static GPPlatformAPI instance = null;
    private static String TAG = "GPPlatformAPI";
    /**
     * Creates the instance lazily on first request; the method is synchronized, so two threads
     * asking at once cannot each build their own copy.
     */
    public static synchronized GPPlatformAPI getInstance() {
        if (instance == null) {
            instance = new GPPlatformAPI();
        }
        
        return instance;
    }
    
    // Login
    public static void login(final RALVATIX.GPCommonListener listener) {
        // Signs the current user in to the platform. Two shared RALVATIX flags can take the call
        // elsewhere first: isCheckLinked runs checkLinked, and otherwise isLoginLink runs
        // linkAccount. /account/login is called only when both flags are false. The listener gets
        // didSuccessed only for response code 0, and GPManager.excuteLoginEvent runs after every
        // response. It gets an empty string when the reply cannot be parsed or the request fails.
        String api = String.format("%s%s", RALVATIX.getPlatformBaseUrl(), "/account/login");
        final GPUser user = RALVATIX.getUser();
        if (user == null) return;
        // This log request goes out before either flag is examined, so the link paths also produce
        // it. platformType is the value held before this login; the success branch below
        // overwrites it.
        sendLog("Login", "login is successed : "+user.platformType, null);
        GPLog.pushLog("[checkLinkAccount] RALVATIX.isCheckLinked : "+RALVATIX.isCheckLinked+" RALVATIX.isLoginLink : "+RALVATIX.isLoginLink);
        
        // isCheckLinked is tested before isLoginLink, so when both are set only the link check
        // runs. On this path user.isLinked is set from the outcome and the main listener's
        // didFinishedLoginForLink runs either way. The caller's listener is not called at all.
        if (RALVATIX.isCheckLinked) {
            checkLinked(new GPCommonListener() {
                @Override
                public void didSuccessed() {
                    user.isLinked = true;
                    RALVATIX.getMainListener().didFinishedLoginForLink();
                }
                
                @Override
                public void didFailed() {
                    user.isLinked = false;
                    RALVATIX.getMainListener().didFinishedLoginForLink();
                }
            });
            return;
        }
        
        // The caller's listener is not passed on here either. A link failure calls
        // RALVATIX.RestoreLogin. Success does nothing further in this method, because linkAccount
        // itself writes platformUID and the consent flags onto the user.
        if (RALVATIX.isLoginLink) {
            GPLog.pushLog("[checkLinkAccount] GPPlatformAPI.linkAccount");
            GPPlatformAPI.linkAccount(new GPCommonListener() {
                
                @Override
                public void didSuccessed() {
                }
                
                @Override
                public void didFailed() {
                    RALVATIX.RestoreLogin();
                }
            });
            return;
        }
        
        // Login does not require a token. With no stored accessTokenPlatform the request still
        // goes out with a null header list, and the logging below branches on that null.
        List<NameValuePairEx> header = null;
        
        String accessToken = user.accessTokenPlatform;
        if (accessToken != null && accessToken.length() > 0) {
            header = new ArrayList<GPNetwork.NameValuePairEx>();
            header.add(new NameValuePairEx("x-user-token", accessToken));
        } else {
            GPLog.pushLog("[login] accessToken is not valid.");
        }
        
        final GPDevice device = RALVATIX.getDevice();
        if (device == null) return;
        
        // The three block fields are emptied before every attempt, so the reason and dates of an
        // earlier block do not linger after a login that is not blocked. They are filled again
        // only when the reply code is EResponseCodeBlockUser.
        user.blockReason = "";
        user.blockStartDate = "";
        user.blockEndDate = "";
        
        JSONObject body = new JSONObject();
        try {
            // setDevice is called with the current context before any device field is read into
            // the body below.
            device.setDevice(RALVATIX.getContext());
            // The game key and the GPSupport night-push choice are written onto the user before
            // sending. A successful reply later overwrites isAgreedNightPush with the server's
            // allowNight value.
            user.gameID = RALVATIX.getGameKey();
            user.isAgreedNightPush = GPSupport.isAgreedNightPush;
            
            // Each optional field is put only when it is non-empty, so the server sees a missing
            // key rather than an empty string. utc, market, os and sdkVersion are always included.
            // market is "2" when RALVATIX.isGoogleStore() is true and "3" otherwise.
            if (user.provider.length() > 0) body.put("idpKey", user.provider);
            if (user.uid.length() > 0) body.put("idpUserID", user.uid);
            if (user.email.length() > 0) body.put("idpEmail", user.email);
            if (RALVATIX.getGameKey().length() > 0) body.put("gameKey", RALVATIX.getGameKey());
            if (device.mobileID.length() > 0) body.put("deviceKey", device.mobileID);
            if (device.carrierName.length() > 0) body.put("carrier", device.carrierName);
            if (device.country.length() > 0) body.put("countryCode", device.country);
            body.put("utc", GPUtil.getCurrnetGMTRegion());
            if (device.locale.length() > 0) body.put("language", device.locale);
            if (RALVATIX.isGoogleStore()) {
                body.put("market", "2");
            } else {
                body.put("market", "3");
            }
            if (device.mobileModel.length() > 0) body.put("model", device.mobileModel);
            body.put("os", "2");
            if (device.osVersion.length() > 0) body.put("osVersion", device.osVersion);
            if (user.pushToken.length() > 0) body.put("pushKey", user.pushToken);
            String appVersion = GPUtil.getVersionName(RALVATIX.getContext());
            body.put("sdkVersion", RALVATIX.getSdkVersion());
            if (appVersion.length() > 0) body.put("gameVersion", appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.didFailed();
            }
        }
        
        // When no token was available the header is logged as the literal text "null", because
        // calling toString on the null list would throw.
        if (header == null) {
            GPLog.pushLog("[login] url : "+api+" header : "+"null"+" body : "+body.toString());
        } else {
            GPLog.pushLog("[login] url : "+api+" header : "+header.toString()+" body : "+body.toString());
        }
        
        sendLog("Login Platform", "login is started. body : " + body.toString(), null);
        
        // The body is sent as JSON text with the optional token header. Everything after this
        // point happens in GPNetwork's callback, after login itself has returned.
        GPNetwork.sendAsyncRequestJSON(api, header, body.toString(), new GPNetworkListener() {
            @Override
            public void didFinished(HttpResponse response, String result) {
                GPLog.pushLog("[login] result : "+result+" response : "+response);
                sendLog("Login Platform", "[login] response : " + result, null);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 0 counts as success. The reply must then hold userKey,
                    // accessToken, refreshToken, allowNotice and allowNight. Any missing key
                    // throws JSONException, which lands in the catch below and is reported as a
                    // failure.
                    if (jsonObject.getInt("code") == 0) {
                        user.platformUID = jsonObject.getString("userKey");
                        user.accessTokenPlatform = jsonObject.getString("accessToken");
                        user.refreshTokenPlatform = jsonObject.getString("refreshToken");
                        // Consent values are compared as text: "0" or "false" means not allowed,
                        // and any other text means allowed. For example, "1" and "true" both give
                        // true, while "0" gives false. checkAgreements and linkAccount parse these
                        // two fields the same way.
                        boolean allowNotice = jsonObject.getString("allowNotice").equals("0") ? false : true;
                        if (jsonObject.getString("allowNotice").equals("false")) allowNotice = false;
                        boolean allowNight = jsonObject.getString("allowNight").equals("0") ? false : true;
                        if (jsonObject.getString("allowNight").equals("false")) allowNight = false;
                        user.isAgreedPush = allowNotice;
                        user.isAgreedNightPush = allowNight;
                        // The account counts as linked exactly when the returned userKey is
                        // non-empty.
                        user.isLinked = (user.platformUID.length() > 0) ? true : false;
                        // Both tokens go into the cache as well as onto the user. getAccessToken
                        // later reads the refresh token from this cache entry, not from the user
                        // object.
                        GPUtil.setCacheDataString("accesstoken", user.accessTokenPlatform);
                        GPUtil.setCacheDataString("refreshtoken", user.refreshTokenPlatform);
                        user.platformType = RALVATIX.getPlatformType();
                        // cachedPlatformUID is filled only while it is empty, so the first
                        // platformUID stored there is kept across later logins.
                        if (user.cachedPlatformUID.length() <= 0) {
                            user.cachedPlatformUID = user.platformUID;
                        }
                        
                        // The flag is read when the reply arrives, not when login started. When it
                        // is false, a copy of the newly signed-in user is kept in
                        // RALVATIX.userInfoBefore.
                        if (RALVATIX.isCheckLinked == false) {
                            RALVATIX.userInfoBefore = user.copy();
                            
                            GPLog.pushLog("[login] User(Before) : "+RALVATIX.userInfoBefore.toString());
                        }
                            
                        if (listener != null) {
                            listener.didSuccessed();
                        }
                        
                        GPLog.pushLog("[login] successed - platformUID "+user.platformUID);
                    } else {
                        // A blocked account still ends in didFailed. Before that, blockInfo is
                        // parsed from its string form, and each non-empty field is copied onto the
                        // user, so callers can read blockReason, blockStartDate and blockEndDate
                        // once the failure arrives. If blockInfo is malformed, the error is only
                        // printed and the emptied values stay.
                        if (jsonObject.getInt("code") == EResponseCode.EResponseCodeBlockUser) {
                            try {
                                JSONObject blockObject = new JSONObject(jsonObject.getString("blockInfo"));
                                String description = blockObject.getString("description");
                                String startDate = blockObject.getString("startDate");
                                String endDate = blockObject.getString("endDate");
                                
                                GPLog.pushLog("[login] description : "+description);
                                GPLog.pushLog("[login] startDate : "+startDate);
                                GPLog.pushLog("[login] endDate : "+endDate);
                                
                                if (description != null && description.length() > 0) {
                                    user.blockReason = description;
                                }
                                
                                if (startDate != null && startDate.length() > 0) {
                                    user.blockStartDate = startDate;
                                }
                                
                                if (endDate != null && endDate.length() > 0) {
                                    user.blockEndDate = endDate;
                                }
                                
                            } catch (JSONException e) {
                               e.printStackTrace();
                            }
                        }
                        
                        if (listener != null) {
                            listener.didFailed();
                        }
                    }
                    
                    // Runs with the raw reply for code 0 and for every non-zero code alike. Only
                    // the exception and network-failure paths pass an empty string instead.
                    GPManager.excuteLoginEvent(result);
                } catch (JSONException e) {
                    GPLog.pushLog("[login] exception : "+e);
                    sendLog("Logout Platform", "[login] exception : "+e, null);
                    if (listener != null) {
                        listener.didFailed();
                    }
                    
                    GPManager.excuteLoginEvent("");
                    e.printStackTrace();
                }
            }
            
            @Override
            public void didFailed(String errorMessage) {
                if (listener != null) {
                    listener.didFailed();
                }
                
                sendLog("Login Platform", "[login] failed : "+body.toString(), null);
                GPManager.excuteLoginEvent("");
                
            	GPLog.pushLog("[login] error : "+errorMessage);
            }
        });
    }

	// Logout
    public static void logout(final GPCommonListener listener) {
        // Logs the user out on the server. Only a reply with code 0 wipes the tokens, profile and
        // platform type held locally. With no access token it fails at once, and both the caller's
        // listener and the main listener's didFailedLogout are told. That same pair is told on
        // every later failure path.
        String api = String.format("%s%s", RALVATIX.getPlatformBaseUrl(), "/account/logout");
        final GPUser user = RALVATIX.getUser();
        if (user == null) return;
        
        String accessToken = user.accessTokenPlatform;
        if (accessToken == null || accessToken.length() <= 0) {
        	GPLog.pushLog("[logout] accessToken is not valid.");
            RALVATIX.getMainListener().didFailedLogout();
            if (listener != null) {
                listener.didFailed();
            }
            return;
        }
        
        // The header is required here, unlike in login; the check above ensures the token is
        // non-empty before it is attached.
        List<NameValuePairEx> header = new ArrayList<GPNetwork.NameValuePairEx>();
        header.add(new NameValuePairEx("x-user-token", accessToken));
        
        GPLog.pushLog("[logout] url : "+api+" header : "+header.toString());
        
        sendLog("Logout Platform", "logout is started.", null);
        
        // Logout sends no body, so it uses sendAsyncRequest, which takes only the URL, the header
        // list and the callback.
        GPNetwork.sendAsyncRequest(api, header, new GPNetworkListener() {
            @Override
            public void didFinished(HttpResponse response, String result) {
                GPLog.pushLog("[logout] result : "+result+" response : "+response);
                sendLog("Logout Platform", "[logout] response : " + result, null);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The code is read with getString and converted with Integer.parseInt, so it
                    // may arrive either as a JSON number or as a numeric string.
                    if (Integer.parseInt(jsonObject.getString("code")) == 0) {
                        
                        // The user is fetched again inside the callback, so the clearing below
                        // applies to whatever user RALVATIX holds when the reply arrives.
                        GPUser user = RALVATIX.getUser();
                        if (user == null) return;
                        
                        // The user's own token and profile are cleared first. The platform tokens
                        // are then blanked in memory and in the cache. Because the cached refresh
                        // token is now empty, a later getAccessToken fails at once instead of
                        // sending a request.
                        user.updateToken("");
                        user.clearUserProfile();
                        
                        user.accessTokenPlatform = "";
                        user.refreshTokenPlatform = "";
                        
                        GPUtil.setCacheDataString("accesstoken", user.accessTokenPlatform);
                        GPUtil.setCacheDataString("refreshtoken", user.refreshTokenPlatform);
                        
                        // The platform type is reset both in RALVATIX and in the "platformtype"
                        // cache entry, so the value survives a restart as None.
                        RALVATIX.setPlatformType(EPlatformType.EPlatformTypeNone);
                        GPUtil.setCacheDataInt("platformtype", EPlatformType.EPlatformTypeNone);
                        
                        GPLog.pushLog("[logout] successed");
                        // Order after a successful logout: the caller's listener first, then the
                        // account-info screen refresh (only when
                        // RALVATIX.isShowAccountInfoActivity is set), then the main listener's
                        // didFinishedLogout.
                        if (listener != null) {
                            listener.didSuccessed();
                        }
                        
                        // Update AccountInfo
                        if (RALVATIX.isShowAccountInfoActivity) {
                            AccountInfoActivity.updateControls();
                        }
                        
                        // Callback Logout
                        RALVATIX.getMainListener().didFinishedLogout();
                    } else if (Integer.parseInt(jsonObject.getString("code")) == EResponseCode.EResponseCodeInvalidToken){
                        GPLog.pushLog("[logout] accesstoken is invalid.");
                        // If checkValidAPI confirms or refreshes the token, logout runs again from
                        // the top. The retried request therefore builds a new header from the
                        // current accessTokenPlatform.
                        checkValidAPI(new GPCommonListener() {
							
							@Override
							public void didSuccessed() {
								GPPlatformAPI.logout(listener);
							}
							
							@Override
							public void didFailed() {
								if (listener != null) {
		                            listener.didFailed();
		                        }
		                        
		                        // Callback Logout
		                        RALVATIX.getMainListener().didFailedLogout();
							}
						});
                    } else {
                        if (listener != null) {
                            listener.didFailed();
                        }
                        
                        // Callback Logout
                        RALVATIX.getMainListener().didFailedLogout();
                    }
                } catch (JSONException e) {
                	GPLog.pushLog("[logout] exception : "+e);
                	sendLog("Logout Platform", "[logout] exception : "+e, null);
                    e.printStackTrace();
                    if (listener != null) {
                        listener.didFailed();
                    }
                    
                    // Callback Logout
                    RALVATIX.getMainListener().didFailedLogout();
                }
            }
            
            @Override
            public void didFailed(String errorMessage) {
                GPLog.pushLog("[logout] error : "+errorMessage);
                sendLog("Logout Platform", "[logout] error : " + errorMessage, null);
                if (listener != null) {
                    listener.didFailed();
                }
                
                // Callback Logout
                RALVATIX.getMainListener().didFailedLogout();
            }
        });
    }
    
    // Verify Item
    public static void verifyItem(final GPCommonListener listener) {
        
        // Asks the server to verify the purchase that initPurchase opened. The body sends
        // GPBilling.paymentKey plus receiptData, which is the purchase token on Google store
        // builds and the purchase receipt otherwise. On code 0 the paymentKey is copied onto the
        // user. It is cleared for any other non-zero code, a parse error or a network failure; a
        // failed token refresh only tells the listener.
        String api = String.format("%s%s", RALVATIX.getPlatformBaseUrl(), "/purchase/verify");
        final GPUser user = RALVATIX.getUser();
        if (user == null) return;
        
        String accessToken = user.accessTokenPlatform;
        if (accessToken == null || accessToken.length() <= 0) {
            GPLog.pushLog("[verifyItem] accessToken is not valid.");
            if (listener != null) {
                listener.didFailed();
            }
            
            return;
        }
        List<NameValuePairEx> header = new ArrayList<GPNetwork.NameValuePairEx>();
        header.add(new NameValuePairEx("x-user-token", accessToken));
        
        JSONObject body = new JSONObject();
        try {
            // An empty paymentKey is left out of the body, so a verify sent before initPurchase
            // stored a key carries only the receipt.
            if (GPBilling.paymentKey.length() > 0) {
                body.put("paymentKey", GPBilling.paymentKey);
            }
            
            // The receipt source follows the store type: purchaseToken for Google store builds and
            // purchaseReceipt for the other store. Either one is omitted when empty.
            if (RALVATIX.isGoogleStore()) {
                if (GPBilling.purchaseToken.length() > 0) {
                    body.put("receiptData", GPBilling.purchaseToken);
                }
            } else {
                if (GPBilling.purchaseReceipt.length() > 0) {
                    body.put("receiptData", GPBilling.purchaseReceipt);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        GPLog.pushLog("[verifyItem] url : "+api+ " body : "+body.toString());
        sendLog("Billing", "[verifyItem] body : " + body.toString(), null);
        
        // The request carries the token header and the JSON body. The result is handled only in
        // the callback.
        GPNetwork.sendAsyncRequestJSON(api, header, body.toString(), new GPNetworkListener() {
            @Override
            public void didFinished(HttpResponse response, String result) {
                
                GPLog.pushLog("[verifyItem] result : "+result+" response : "+response);
                sendLog("Billing", "[verifyItem] response : " + result, null);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (Integer.parseInt(jsonObject.getString("code")) == 0) {
                        
                        // On success the user remembers which payment was verified, taking the key
                        // from GPBilling, where initPurchase left it.
                        user.paymentKey = GPBilling.paymentKey;
                        
                        if (listener != null) {
                            listener.didSuccessed();
                        }
                    } else if (Integer.parseInt(jsonObject.getString("code")) == EResponseCode.EResponseCodeInvalidToken){
                        GPLog.pushLog("[verifyItem] accesstoken is invalid.");
                        checkValidAPI(new GPCommonListener() {
							
							@Override
							public void didSuccessed() {
								GPPlatformAPI.verifyItem(listener);
							}
							
							@Override
							public void didFailed() {
								if (listener != null) {
		                            listener.didFailed();
		                        }
							}
						});
						// Return here so that nothing below runs while the retried request is in
						// flight.
						return;
                    } else {
                        // A rejected verification clears user.paymentKey. The parse-error and
                        // network-failure branches below clear it the same way.
                        user.paymentKey = "";
                        if (listener != null) {
                            listener.didFailed();
                        }
                    }
                } catch (JSONException e) {
                	GPLog.pushLog("[verifyItem] exception : "+e);
                	sendLog("Billing", "[verifyItem] exception : " + e, null);
                    e.printStackTrace();
                    user.paymentKey = "";
                    if (listener != null) {
                        listener.didFailed();
                    }
                }
            }
            
            @Override
            public void didFailed(String errorMessage) {
                GPLog.pushLog("[verifyItem] error : "+errorMessage);
                sendLog("Billing", "[verifyItem] error : " + errorMessage, null);
                user.paymentKey = "";
                if (listener != null) {
                    listener.didFailed();
                }
            }
        });
    }
    
    /**
     * Restores earlier purchases. The endpoint is /purchase/verify/play on Google store builds and
     * /purchase/verify/one otherwise. Once the request has been sent, the main listener's
     * didRestoreIAPPurchases runs on every outcome: with the paired list on success and with "[]"
     * otherwise. Without a token it fails before sending, and neither restore callback runs.
     */
    public static void verifyItemForRestore(final GPCommonListener listener) {
        String api = "";
        if (RALVATIX.isGoogleStore()) {
            api = String.format("%s%s/play", RALVATIX.getPlatformBaseUrl(), "/purchase/verify");
        } else {
            api = String.format("%s%s/one", RALVATIX.getPlatformBaseUrl(), "/purchase/verify");
        }
        
        final GPUser user = RALVATIX.getUser();
        if (user == null) return;
        
        // A missing token fails the caller's listener only; didRestoreIAPPurchases is not called
        // on this early return.
        String accessToken = user.accessTokenPlatform;
        if (accessToken == null || accessToken.length() <= 0) {
            GPLog.pushLog("[verifyItemForRestore] accessToken is not valid.");
            if (listener != null) {
                listener.didFailed();
            }
            return;
        }
        
        List<NameValuePairEx> header = new ArrayList<GPNetwork.NameValuePairEx>();
        header.add(new NameValuePairEx("x-user-token", accessToken));
        
        JSONObject body = new JSONObject();
        try {
            // Google store builds send the single purchase token as receiptData. The other store
            // sends the lists of restored product IDs and receipts held in GPBilling.
            if (RALVATIX.isGoogleStore()) {
                if (GPBilling.purchaseToken.length() > 0) body.put("receiptData", GPBilling.purchaseToken);
            } else {
                // Each list is copied element by element into a JSONArray, so it is written out as
                // a real JSON array rather than as the list's own toString text.
                if (GPBilling.restoreProductIds != null && GPBilling.restoreProductIds.toString().length() > 0) {
                    JSONArray jsonArray = new JSONArray();
                    for (String value : GPBilling.restoreProductIds) { 
                      jsonArray.put(value); 
                    }
                    body.put("productIds", jsonArray);
                } else {
                    body.put("restoreProductIds", "[]");
                }
                
                if (GPBilling.restorePurchaseIds != null && GPBilling.restorePurchaseIds.toString().length() > 0) {
                    JSONArray jsonArray = new JSONArray();
                    for (String value : GPBilling.restorePurchaseIds) { 
                      jsonArray.put(value); 
                    }
                    body.put("receiptDatas", jsonArray);
                } else {
                    body.put("receiptDatas", "[]");
                }
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        GPLog.pushLog("[verifyItemForRestore] url : "+api+ " body : "+body.toString());
        
        // The reply is parsed in the callback. Any failure there reports "[]" to the main listener
        // before failing the caller's listener.
        GPNetwork.sendAsyncRequestJSON(api, header, body.toString(), new GPNetworkListener() {
            @Override
            public void didFinished(HttpResponse response, String result) {
            	
            	GPLog.pushLog("[verifyItemForRestore] result : "+result+" response : "+response);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (Integer.parseInt(jsonObject.getString("code")) == 0) {
                        // Code 0 alone is not enough: a reply without paymentKeys still reports
                        // "[]" and didFailed through the else branch below.
                        if (!jsonObject.isNull("paymentKeys")) {
                            String jsonArray = jsonObject.getString("paymentKeys");
                            JSONObject jsonObjectPaymentList = new JSONObject(); //Json로 만들어야함.
                            JSONArray jsonArrayList = new JSONArray();
                            JSONArray jsonArrayPaymentKey = new JSONArray(jsonArray);

                            int index = 0;
                            // Payment keys are paired with restoreProductIds by position, so the
                            // server must return them in the order the product IDs were sent. With
                            // product IDs [A, B] and paymentKeys ["k1","k2"], the result is
                            // {"list":[{"productId":"A","paymentKey":"k1"},{"productId":"B","paymentKey":"k2"}]}.
                            // If there are fewer keys than IDs, getString throws, and the catch
                            // reports "[]" and didFailed.
                            for (String productID : GPBilling.restoreProductIds) {
                                String paymentKey = jsonArrayPaymentKey.getString(index);
                                JSONObject jsonObjectPayment = new JSONObject();
                                jsonObjectPayment.put("productId", productID);
                                jsonObjectPayment.put("paymentKey", paymentKey.toString());
                                jsonArrayList.put(jsonObjectPayment);

                                index++;
                            }
                            jsonObjectPaymentList.put("list", jsonArrayList);
                            
                            // The paired list is handed to the main listener as JSON text, then
                            // the caller's listener is told of success.
                            String responseList = jsonObjectPaymentList.toString();
                            GPLog.pushLog("[verifyItemForRestore] responseList : "+responseList);
                            RALVATIX.getMainListener().didRestoreIAPPurchases(responseList);
                            if (listener != null) {
                                listener.didSuccessed();
                            }
                        } else {
                            RALVATIX.getMainListener().didRestoreIAPPurchases("[]");
                            if (listener != null) {
                                listener.didFailed();
                            }
                        }
                    } else {
                        // A non-zero code is treated like an empty restore, with no token refresh
                        // attempted.
                        RALVATIX.getMainListener().didRestoreIAPPurchases("[]");
                        if (listener != null) {
                            listener.didFailed();
                        }
                    }
                } catch (JSONException e) {
                	GPLog.pushLog("[verifyItemForRestore] exception : "+e);
                    e.printStackTrace();
                    RALVATIX.getMainListener().didRestoreIAPPurchases("[]");
                    if (listener != null) {
                        listener.didFailed();
                    }
                }
            }
            
            @Override
            public void didFailed(String errorMessage) {
                GPLog.pushLog("[verifyItemForRestore] error : "+errorMessage);
                RALVATIX.getMainListener().didRestoreIAPPurchases("[]");
                if (listener != null) {
                    listener.didFailed();
                }
            }
        });
    }
    
    /**
     * Reports a failed purchase to /purchase/logfail. The body carries the current
     * GPBilling.paymentKey and the store's return code and message, and any empty value is left
     * out. There is no token-refresh retry: any non-zero code is a plain didFailed.
     */
    public static void logIAP(String returnCode, String returnMessage, final GPCommonListener listener) {
        String api = String.format("%s%s", RALVATIX.getPlatformBaseUrl(), "/purchase/logfail");
        final GPUser user = RALVATIX.getUser();
        if (user == null) return;
        
        String accessToken = user.accessTokenPlatform;
        if (accessToken == null || accessToken.length() <= 0) {
        	GPLog.pushLog("[logIAP] accessToken is not valid.");
            if (listener != null) {
                listener.didFailed();
            }
            return;
        }
        
        List<NameValuePairEx> header = new ArrayList<GPNetwork.NameValuePairEx>();
        header.add(new NameValuePairEx("x-user-token", accessToken));
        
        JSONObject body = new JSONObject();
        try {
            if (GPBilling.paymentKey.length() > 0) {
                body.put("paymentKey", GPBilling.paymentKey);
            }
            if (returnCode.length() > 0) {
                body.put("returnCode", returnCode);
            }
            if (returnMessage.length() > 0) {
                body.put("returnMessage", returnMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        GPLog.pushLog("[logIAP] url : "+api+ " body : "+body.toString());
        
        // Sent with the token header. The callback only translates the reply code into
        // didSuccessed or didFailed and changes no state.
        GPNetwork.sendAsyncRequestJSON(api, header, body.toString(), new GPNetworkListener() {
            @Override
            public void didFinished(HttpResponse response, String result) {
                GPLog.pushLog("[logIAP] result : "+result+" response : "+response);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (Integer.parseInt(jsonObject.getString("code")) == 0) {
                        if (listener != null) {
                            listener.didSuccessed();
                        }
                    } else {
                        if (listener != null) {
                            listener.didFailed();
                        }
                    }
                } catch (JSONException e) {
                	GPLog.pushLog("[logIAP] exception : "+e);
                    e.printStackTrace();
                    if (listener != null) {
                        listener.didFailed();
                    }
                }
            }
            
            @Override
            public void didFailed(String errorMessage) {
            	GPLog.pushLog("[logIAP] error : "+errorMessage);
                if (listener != null) {
                    listener.didFailed();
                }
            }
        });
    }
    
    /**
     * Fetches the identity providers linked to the platform account and rebuilds the user's
     * per-provider IDs and emails from the reply's data array. On success the main listener's
     * didFinishedGetAccountLinkStatus runs before the caller's listener.
     */
    public static void getAccountLinkStatus(final GPCommonListener listener) {
        String api = String.format("%s%s", RALVATIX.getPlatformBaseUrl(), "/account/link");
        final GPUser user = RALVATIX.getUser();
        if (user == null) return;
        
        String accessToken = user.accessTokenPlatform;
        if (accessToken == null || accessToken.length() <= 0) {
        	GPLog.pushLog("[getAccountStatus] accessToken is not valid.");
            if (listener != null) {
                listener.didFailed();
            }
            return;
        }
        
        List<NameValuePairEx> header = new ArrayList<GPNetwork.NameValuePairEx>();
        header.add(new NameValuePairEx("x-user-token", accessToken));
        
        GPLog.pushLog("[getAccountStatus] url : "+api+" header : "+header.toString());
        
        // No body is sent, only the token header, so sendAsyncRequest is used instead of the JSON
        // variant.
        GPNetwork.sendAsyncRequest(api, header, new GPNetworkListener() {
            @Override
            public void didFinished(HttpResponse response, String result) {
            	GPLog.pushLog("[getAccountStatus] result : "+result+" response : "+response);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (Integer.parseInt(jsonObject.getString("code")) == 0) {
                        // data holds the array of linked providers. A missing data key throws and
                        // ends in the catch as a failure.
                        String dataArray = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(dataArray);
                        
                        // UserInfo 초기화
                        user.facebookID = "";
                        // All six provider fields, including facebookID on the line above, are
                        // blanked before the loop. A provider missing from the reply therefore
                        // reads as unlinked instead of keeping an old ID.
                        user.googlePlusID = "";
                        user.googlePlayID = "";
                        user.facebookEmail = "";
                        user.googlePlusEmail = "";
                        user.googlePlayEmail = "";
                        
                        // Entries with an empty idpKey or idpUserID are skipped. idpKey "3" fills
                        // facebookID, "5" fills googlePlusID and "4" fills googlePlayID; any other
                        // key is only logged. An email is stored only when present and non-empty,
                        // and a null idpUserEmail counts as empty.
                        for (int i=0; i<jsonArray.length(); i++) {
                            JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
                            String provider = jsonObjectItem.getString("idpKey");
                            String uid = jsonObjectItem.getString("idpUserID");
                            String email = "";
                            if(!jsonObjectItem.isNull("idpUserEmail")){
                            	email = jsonObjectItem.getString("idpUserEmail");
                            }
                            if(provider.length() >0 && uid.length() >0){
                            	if (provider.equals("3")) {
                            		user.facebookID = uid;
                            		if (email.length() > 0) {
                            			user.facebookEmail = email;
                            		}
								} else if (provider.equals("5")) {
									user.googlePlusID = uid;
									if(email.length() >0){
										user.googlePlusEmail = email;
									}
								} else if (provider.equals("4")) {
									user.googlePlayID = uid;
									if(email.length() >0){
										user.googlePlayEmail = email;
									}
								}
                            	
                            	GPLog.pushLog("[getAccountStatus] idp : "+provider+" userID : "+uid+" email : "+email);
                            }
                            
                        }
                        
                        // Callback GetAccountLinkStatus
                        RALVATIX.getMainListener().didFinishedGetAccountLinkStatus();
                        // The caller's listener comes after the main-listener callback, so both
                        // see the rebuilt fields.
                        if (listener != null) {
                            listener.didSuccessed();
                        }
                    } else if (Integer.parseInt(jsonObject.getString("code")) == EResponseCode.EResponseCodeInvalidToken){
                    	GPLog.pushLog("[getAccountLinkStatus] accesstoken is invalid.");
                    	// If the token check or refresh succeeds, the whole fetch runs again; if
                    	// it fails, only the caller's listener hears about it.
                    	GPPlatformAPI.checkValidAPI(new GPCommonListener() {
							
							@Override
							public void didSuccessed() {
								getAccountLinkStatus(listener);
							}
							
							@Override
							public void didFailed() {
								if (listener != null) {
		                            listener.didFailed();
		                        }
							}
						});
                    } else {
                        if (listener != null) {
                            listener.didFailed();
                        }
                    }
                } catch (JSONException e) {
                    GPLog.pushLog("[getAccountStatus] exception : "+e);
                    e.printStackTrace();    
                    if (listener != null) {
                        listener.didFailed();
                    }
                }
            }
            
            @Override
            public void didFailed(String errorMessage) {
            	
            	GPLog.pushLog("[GetAccountLinkStatus] error : "+errorMessage);
                if (listener != null) {
                    listener.didFailed();
                }
            }
        });
    }
    
    // Banner
    public static void requestBanner(final int showType, final GPCommonResopnseMessageListener listener) {
        // Fetches promotions for one screen. showType 1 to 5 maps to the path segment login, main,
        // shop, end or ingame, so 3 requests /promotions/shop. Any other value returns at once
        // without calling the listener.
        if (showType < 1 || showType > 5) return;
        final GPUser user = RALVATIX.getUser();
        if (user == null) return;
        
        String url = "";
        if (showType == 1) {
            url = "login";
        } else if (showType == 2) {
            url = "main";
        }  else if (showType == 3) {
            url = "shop";
        }  else if (showType == 4) {
            url = "end";
        }  else if (showType == 5) {
            url = "ingame";
        }
        
        String api = String.format("%s%s/%s", RALVATIX.getPlatformBaseUrl(), "/promotions", url);
        
        String accessToken = user.accessTokenPlatform;
        List<NameValuePairEx> header = null;
        
        // type keeps the path segment so the listener learns which screen the banners belong to.
        // Every failure reports the pair ("", "") instead.
        String type = url;
        
        // Without a token, test service mode sends the literal token "test" and carries on. Any
        // other mode answers the listener with empty strings and sends nothing.
        if (accessToken != null && accessToken.length() > 0) {
            header = new ArrayList<GPNetwork.NameValuePairEx>();
            header.add(new NameValuePairEx("x-user-token", accessToken));
        } else {
        	GPLog.pushLog("[requestBanner] accessToken is not valid.");
        	if (RALVATIX.getServiceMode() == EServiceMode.EServiceModeTest) {
        	    header = new ArrayList<GPNetwork.NameValuePairEx>();
        	    header.add(new NameValuePairEx("x-user-token", "test"));
        	} else {
        	    if (listener != null) {
                    listener.didReceivedResponse("", "");
                }
        	    return;
        	}
        }
        
        GPLog.pushLog("[requestBanner] url : "+api+" header : "+header.toString());
                
        GPNetwork.sendAsyncRequest(api, header, new GPNetworkListener() {
            @Override
            public void didFinished(HttpResponse response, String result) {
            	GPLog.pushLog("[requestBanner] result : "+result+" response : "+response);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A successful reply is passed on whole, as raw text, together with the screen
                    // segment; the banner content itself is not parsed here.
                    if (Integer.parseInt(jsonObject.getString("code")) == 0) {
                        if (listener != null) {
                            listener.didReceivedResponse(result, type);
                        }
                    } else if (Integer.parseInt(jsonObject.getString("code")) == EResponseCode.EResponseCodeInvalidToken){
                    	GPLog.pushLog("[requestBanner] accesstoken is invalid.");
                    	// The retry calls requestBanner with the original showType, so the screen
                    	// segment and URL are rebuilt the same way.
                    	checkValidAPI(new GPCommonListener() {
							
							@Override
							public void didSuccessed() {
								requestBanner(showType, listener);
							}
							
							@Override
							public void didFailed() {
								if (listener != null) {
		                            listener.didReceivedResponse("", "");
		                        }
							}
						});
                    } else {
                        if (listener != null) {
                            listener.didReceivedResponse("", "");
                        }
                    }
                } catch (JSONException e) {
                	GPLog.pushLog("[requestBanner] exception : "+e);
                    e.printStackTrace();
                    if (listener != null) {
                        listener.didReceivedResponse("", "");
                    }
                }
            }
            
            @Override
            public void didFailed(String errorMessage) {
            	GPLog.pushLog("[requestBanner] error : "+errorMessage);
                if (listener != null) {
                    listener.didReceivedResponse("", "");
                }
            }
        });
    }
    
    /**
     * Reports a banner interaction to /Promotion/Action.aspx through the overload that takes
     * "POST" instead of a header list, so no x-user-token header is sent. The body carries
     * pGameIdx, pUserKey, pLinkToken and pIDP from the game key and user, the banner index idx as
     * pPMIdx, and the action as pStage.
     */
    public static void sendBannerAction(int action, String idx, final GPCommonResopnseListener listener) {
        String api = String.format("%s%s", RALVATIX.getPlatformBaseUrl(), "/Promotion/Action.aspx?");
        final GPUser user = RALVATIX.getUser();
        if (user == null) return;
        GPDevice device = RALVATIX.getDevice();
        if (device == null) return;
        
        // A null or empty idx returns without calling the listener, so a caller waiting on the
        // response hears nothing.
        if (idx == null || idx.length() <= 0) {
            return;
        }
        
        JSONObject body = new JSONObject();
        try {
            if (RALVATIX.getGameKey().length() > 0) body.put("pGameIdx", RALVATIX.getGameKey());
            if (user.platformUID.length() > 0) body.put("pUserKey", user.platformUID);
            if (user.gameToken.length() > 0) body.put("pLinkToken", user.gameToken);
            if (user.provider.length() > 0) body.put("pIDP", user.provider);
            if (idx.length() > 0) body.put("pPMIdx", idx);
            body.put("pStage", action);
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.didReceivedResponse("");
            }
        }
        
        GPLog.pushLog("[sendBannerAction] url : "+api+ " body : "+body.toString());
        
        // The raw reply text goes to the listener unparsed, with no code check. A network failure
        // gives an empty string.
        GPNetwork.sendAsyncRequestJSON(api, "POST", body.toString(), new GPNetworkListener() {
            @Override
            public void didFinished(HttpResponse response, String result) {
            	GPLog.pushLog("[sendBannerAction] result : "+result+" response : "+response);
                if (listener != null) {
                    listener.didReceivedResponse(result);
                }
            }
            
            @Override
            public void didFailed(String errorMessage) {
            	GPLog.pushLog("[sendBannerAction] error : "+errorMessage);
                if (listener != null) {
                    listener.didReceivedResponse("");
                }
            }
        });
    }
    
    /**
     * Records terms consent at /terms/agree without a token header. allowNotice is always true and
     * allowNight follows isNightPush, alongside the device fields that login also sends.
     */
    public static void agreeTerms(final boolean isNightPush, final RALVATIX.GPCommonResopnseListener listener) {
        String api = String.format("%s%s", RALVATIX.getPlatformBaseUrl(), "/terms/agree");
        final GPUser user = RALVATIX.getUser();
        if (user == null) return;
        GPDevice device = RALVATIX.getDevice();
        if (device == null) return;
        
        JSONObject body = new JSONObject();
        try {
            body.put("allowNight", isNightPush);
            body.put("allowNotice", true);
            if (RALVATIX.getGameKey().length() > 0) body.put("gameKey", RALVATIX.getGameKey());
            if (device.mobileID.length() > 0) body.put("deviceKey", device.mobileID);
            if (device.carrierName.length() > 0) body.put("carrier", device.carrierName);
            if (device.country.length() > 0) body.put("countryCode", device.country);
            body.put("utc", GPUtil.getCurrnetGMTRegion());
            if (device.locale.length() > 0) body.put("language", device.locale);
            if (RALVATIX.isGoogleStore()) {
                body.put("market", "2");
            } else {
                body.put("market", "3");
            }
            if (device.mobileModel.length() > 0) body.put("model", device.mobileModel);
            body.put("os", "2");
            if (device.osVersion.length() > 0) body.put("osVersion", device.osVersion);
            if (user.pushToken.length() > 0) body.put("pushKey", user.pushToken);
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.didReceivedResponse("");
            }
        }
        
        GPLog.pushLog("[agreeTerms] url : "+api+ " body : "+body.toString());
        
        // Uses the "POST" overload, so only the body identifies the user and device.
        GPNetwork.sendAsyncRequestJSON(api, "POST", body.toString(), new GPNetworkListener() {
            @Override
            public void didFinished(HttpResponse response, String result) {
            	GPLog.pushLog("[agreeTerms] result : "+result+" response : "+response);
                
                // user.isAgreedNightPush is updated as soon as any reply arrives, without reading
                // its code. A network failure leaves it unchanged.
                user.isAgreedNightPush = isNightPush;
                
                if (listener != null) {
                    listener.didReceivedResponse(result);
                }
            }
            
            @Override
            public void didFailed(String errorMessage) {
            	GPLog.pushLog("[agreeTerms] error : "+errorMessage);
                if (listener != null) {
                    listener.didReceivedResponse("");
                }
            }
        });
    }
    
    // Push
    public static void openPushNotification(String pushIdx, final RALVATIX.GPCommonResopnseListener listener) {
        // Tells the server that a push notification was opened, sending only pPushIdx and only
        // when it is non-empty. It reads neither user nor device. The listener gets the raw reply,
        // or "" on failure.
        String api = String.format("%s%s", RALVATIX.getPlatformBaseUrl(), "/data/push/openPush.aspx?");
        
        JSONObject body = new JSONObject();
        try {
            if (pushIdx != null && pushIdx.length() > 0) {
                body.put("pPushIdx", pushIdx);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.didReceivedResponse("");
            }
        }
        
        GPLog.pushLog("[openPushNotification] url : "+api+ " body : "+body.toString());
        
        // Like sendBannerAction, this goes through the "POST" overload without a token header, and
        // the reply is not examined.
        GPNetwork.sendAsyncRequestJSON(api, "POST", body.toString(), new GPNetworkListener() {
            @Override
            public void didFinished(HttpResponse response, String result) {
            	GPLog.pushLog("[openPushNotification] result : "+result+" response : "+response);
                if (listener != null) {
                    listener.didReceivedResponse(result);
                }
            }
            
            @Override
            public void didFailed(String errorMessage) {
            	GPLog.pushLog("[openPushNotification] error : "+errorMessage);
                if (listener != null) {
                    listener.didReceivedResponse("");
                }
            }
        });
    }
    
    /**
     * Changes only the notice consent. allowNotice carries isAgree, and the rest of the body
     * repeats the device fields of login. user.isAgreedPush changes only on code 0. Once the
     * request has been sent, didFinishedAgreedPush follows every outcome except a successful token
     * refresh, which leaves that call to the retry.
     */
    public static void agreePushNotification(final boolean isAgree, final RALVATIX.GPCommonResopnseListener listener) {
        String api = String.format("%s%s", RALVATIX.getPlatformBaseUrl(), "/terms/agree");
        final GPUser user = RALVATIX.getUser();
        if (user == null) return;
        GPDevice device = RALVATIX.getDevice();
        if (device == null) return;
        
        // With no token, only the caller's listener is answered; the main listener's
        // didFinishedAgreedPush is not called on this early return.
        String accessToken = user.accessTokenPlatform;
        if (accessToken == null || accessToken.length() <= 0) {
        	GPLog.pushLog("[agreePushNotification] accessToken is not valid.");
            if (listener != null) {
                listener.didReceivedResponse("");
            }
            return;
        }
        
        List<NameValuePairEx> header = new ArrayList<GPNetwork.NameValuePairEx>();
        header.add(new NameValuePairEx("x-user-token", accessToken));
        
        JSONObject body = new JSONObject();
        try {
            body.put("allowNotice", isAgree);
            if (RALVATIX.getGameKey().length() > 0) body.put("gameKey", RALVATIX.getGameKey());
            if (device.mobileID.length() > 0) body.put("deviceKey", device.mobileID);
            if (device.carrierName.length() > 0) body.put("carrier", device.carrierName);
            if (device.country.length() > 0) body.put("countryCode", device.country);
            body.put("utc", GPUtil.getCurrnetGMTRegion());
            if (device.locale.length() > 0) body.put("language", device.locale);
            if (RALVATIX.isGoogleStore()) {
                body.put("market", "2");
            } else {
                body.put("market", "3");
            }
            if (device.mobileModel.length() > 0) body.put("model", device.mobileModel);
            body.put("os", "2");
            if (device.osVersion.length() > 0) body.put("osVersion", device.osVersion);
            if (user.pushToken.length() > 0) body.put("pushKey", user.pushToken);
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.didReceivedResponse("");
            }
        }
        
        // header is concatenated directly into the log text rather than through toString; it is
        // never null at this point.
        GPLog.pushLog("[agreePushNotification] url : "+api+"header : "+header+" body : "+body.toString());
        
        GPNetwork.sendAsyncRequestJSON(api, header, body.toString(), new GPNetworkListener() {
            @Override
            public void didFinished(HttpResponse response, String result) {
            	GPLog.pushLog("[agreePushNotification] result : "+result+" response : "+response);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A code other than 0 or 901 is passed to both listeners as a finished request.
                    if (Integer.parseInt(jsonObject.getString("code")) == 0) {
                        // Only this branch writes the new choice onto the user. The other branches
                        // pass the reply on but leave isAgreedPush as it was.
                        user.isAgreedPush = isAgree;
                        
                        if (listener != null) {
                            listener.didReceivedResponse(result);
                        }
                        
                        // Callback agreed push
                        RALVATIX.getMainListener().didFinishedAgreedPush();
                    } else if (Integer.parseInt(jsonObject.getString("code")) == EResponseCode.EResponseCodeInvalidToken){
                    	GPLog.pushLog("[agreePushNotification] accesstoken is invalid.");
                    	// If the token is restored, agreePushNotification runs again with the same
                    	// isAgree. If it cannot be restored, both listeners are told, as on the
                    	// other failure paths.
                    	checkValidAPI(new GPCommonListener() {
							
							@Override
							public void didSuccessed() {
								agreePushNotification(isAgree, listener);
							}
							
							@Override
							public void didFailed() {
								if (listener != null) {
		                            listener.didReceivedResponse("");
		                        }
		                        
		                        // Callback agreed push
		                        RALVATIX.getMainListener().didFinishedAgreedPush();
							}
						});
                    	// Returning here keeps the first request from reporting anything while the
                    	// retry or the refresh failure does.
                    	return;
                    } else {
                        if (listener != null) {
                            listener.didReceivedResponse(result);
                        }
                        
                        // Callback agreed push
                        RALVATIX.getMainListener().didFinishedAgreedPush();
                    }
                } catch (JSONException e) {
                	GPLog.pushLog("[agreePushNotification] exception : "+e);
                    e.printStackTrace();
                    if (listener != null) {
                        listener.didReceivedResponse(result);
                    }
                    
                    // Callback agreed push
                    RALVATIX.getMainListener().didFinishedAgreedPush();
                }
            }
            
            @Override
            public void didFailed(String errorMessage) {
            	GPLog.pushLog("[agreePushNotification] error : "+errorMessage);
                if (listener != null) {
                    listener.didReceivedResponse("");
                }
                
                // Callback agreed push
                RALVATIX.getMainListener().didFinishedAgreedPush();
            }
        });
    }
    
    /**
     * Same flow as agreePushNotification, but for night consent. allowNight carries isAgree, and
     * only user.isAgreedNightPush changes, on code 0. The main listener still receives
     * didFinishedAgreedPush, the same callback the notice consent uses.
     */
    public static void agreeNightPushNotification(final boolean isAgree, final RALVATIX.GPCommonResopnseListener listener) {
        String api = String.format("%s%s", RALVATIX.getPlatformBaseUrl(), "/terms/agree");
        final GPUser user = RALVATIX.getUser();
        if (user == null) return;
        GPDevice device = RALVATIX.getDevice();
        if (device == null) return;
        
        String accessToken = user.accessTokenPlatform;
        if (accessToken == null || accessToken.length() <= 0) {
        	GPLog.pushLog("[agreeNightPushNotification] accessToken is not valid.");
            if (listener != null) {
                listener.didReceivedResponse("");
            }
            return;
        }
        
        List<NameValuePairEx> header = new ArrayList<GPNetwork.NameValuePairEx>();
        header.add(new NameValuePairEx("x-user-token", accessToken));
        
        JSONObject body = new JSONObject();
        try {
            // Only allowNight is sent, so the server's notice consent is not part of this request.
            body.put("allowNight", isAgree);
            if (RALVATIX.getGameKey().length() > 0) body.put("gameKey", RALVATIX.getGameKey());
            if (device.mobileID.length() > 0) body.put("deviceKey", device.mobileID);
            if (device.carrierName.length() > 0) body.put("carrier", device.carrierName);
            if (device.country.length() > 0) body.put("countryCode", device.country);
            body.put("utc", GPUtil.getCurrnetGMTRegion());
            if (device.locale.length() > 0) body.put("language", device.locale);
            if (RALVATIX.isGoogleStore()) {
                body.put("market", "2");
            } else {
                body.put("market", "3");
            }
            if (device.mobileModel.length() > 0) body.put("model", device.mobileModel);
            body.put("os", "2");
            if (device.osVersion.length() > 0) body.put("osVersion", device.osVersion);
            if (user.pushToken.length() > 0) body.put("pushKey", user.pushToken);
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.didReceivedResponse("");
            }
        }
        
        GPLog.pushLog("[agreeNightPushNotification] url : "+api+"header : "+header+" body : "+body.toString());
        
        GPNetwork.sendAsyncRequestJSON(api, header, body.toString(), new GPNetworkListener() {
            @Override
            public void didFinished(HttpResponse response, String result) {
            	GPLog.pushLog("[agreeNightPushNotification] result : "+result+" response : "+response);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (Integer.parseInt(jsonObject.getString("code")) == 0) {
                        // The stored night flag changes only for code 0. A rejected reply is still
                        // passed on, as raw text, to the caller's listener.
                        user.isAgreedNightPush = isAgree;
                        
                        if (listener != null) {
                            listener.didReceivedResponse(result);
                        }
                        
                        // Callback agreed push
                        RALVATIX.getMainListener().didFinishedAgreedPush();
                    } else if (Integer.parseInt(jsonObject.getString("code")) == EResponseCode.EResponseCodeInvalidToken){
                    	GPLog.pushLog("[agreeNightPushNotification] accesstoken is invalid.");
                    	// A successful refresh re-runs the call with the same isAgree and
                    	// listener.
                    	checkValidAPI(new GPCommonListener() {
							
							@Override
							public void didSuccessed() {
								agreeNightPushNotification(isAgree, listener);
							}
							
							@Override
							public void didFailed() {
								if (listener != null) {
		                            listener.didReceivedResponse("");
		                        }
		                        
		                        // Callback agreed push
		                        RALVATIX.getMainListener().didFinishedAgreedPush();
							}
						});
                    	return;
                    } else {
                        if (listener != null) {
                            listener.didReceivedResponse(result);
                        }
                        
                        // Callback agreed push
                        RALVATIX.getMainListener().didFinishedAgreedPush();
                    }
                } catch (JSONException e) {
                	GPLog.pushLog("[agreeNightPushNotification] exception : "+e);
                    e.printStackTrace();
                    if (listener != null) {
                        listener.didReceivedResponse(result);
                    }
                    
                    // Callback agreed push
                    RALVATIX.getMainListener().didFinishedAgreedPush();
                }
            }
            
            @Override
            public void didFailed(String errorMessage) {
            	GPLog.pushLog("[agreeNightPushNotification] error : "+errorMessage);
                if (listener != null) {
                    listener.didReceivedResponse("");
                }
                
                // Callback agreed push
                RALVATIX.getMainListener().didFinishedAgreedPush();
            }
        });
    }
    
    /**
     * Sends both stored consent flags at once. allowNotice and allowNight come from the user
     * object rather than from parameters, so whatever the last login, checkAgreements, linkAccount
     * or agree call left there is what gets sent. The reply changes no user field.
     */
    public static void agreeAllPushNotification(final RALVATIX.GPCommonResopnseListener listener) {
        String api = String.format("%s%s", RALVATIX.getPlatformBaseUrl(), "/terms/agree");
        final GPUser user = RALVATIX.getUser();
        if (user == null) return;
        GPDevice device = RALVATIX.getDevice();
        if (device == null) return;
        
        String accessToken = user.accessTokenPlatform;
        if (accessToken == null || accessToken.length() <= 0) {
            GPLog.pushLog("[agreeAllPushNotification] accessToken is not valid.");
            if (listener != null) {
                listener.didReceivedResponse("");
            }
            return;
        }
        
        List<NameValuePairEx> header = new ArrayList<GPNetwork.NameValuePairEx>();
        header.add(new NameValuePairEx("x-user-token", accessToken));
        
        JSONObject body = new JSONObject();
        try {
            // Both values are read at call time. A retry after a token refresh re-reads them, in
            // case they have been updated since.
            body.put("allowNotice", user.isAgreedPush);
            body.put("allowNight", user.isAgreedNightPush);
            if (RALVATIX.getGameKey().length() > 0) body.put("gameKey", RALVATIX.getGameKey());
            if (device.mobileID.length() > 0) body.put("deviceKey", device.mobileID);
            if (device.carrierName.length() > 0) body.put("carrier", device.carrierName);
            if (device.country.length() > 0) body.put("countryCode", device.country);
            body.put("utc", GPUtil.getCurrnetGMTRegion());
            if (device.locale.length() > 0) body.put("language", device.locale);
            if (RALVATIX.isGoogleStore()) {
                body.put("market", "2");
            } else {
                body.put("market", "3");
            }
            if (device.mobileModel.length() > 0) body.put("model", device.mobileModel);
            body.put("os", "2");
            if (device.osVersion.length() > 0) body.put("osVersion", device.osVersion);
            if (user.pushToken.length() > 0) body.put("pushKey", user.pushToken);
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.didReceivedResponse("");
            }
        }
        
        GPLog.pushLog("[agreeAllPushNotification] url : "+api+"header : "+header+" body : "+body.toString());
        
        GPNetwork.sendAsyncRequestJSON(api, header, body.toString(), new GPNetworkListener() {
            @Override
            public void didFinished(HttpResponse response, String result) {
            	GPLog.pushLog("[agreeAllPushNotification] result : "+result+" response : "+response);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Success, other codes and parse errors all end in didFinishedAgreedPush, so
                    // the main listener cannot tell them apart. The caller's listener gets the raw
                    // reply to decide.
                    if (Integer.parseInt(jsonObject.getString("code")) == 0) {
                        if (listener != null) {
                            listener.didReceivedResponse(result);
                        }
                        
                        // Callback agreed push
                        RALVATIX.getMainListener().didFinishedAgreedPush();
                    } else if (Integer.parseInt(jsonObject.getString("code")) == EResponseCode.EResponseCodeInvalidToken){
                    	GPLog.pushLog("[agreeAllPushNotification] accesstoken is invalid.");
                    	checkValidAPI(new GPCommonListener() {
							@Override
							public void didSuccessed() {
								agreeAllPushNotification(listener);
							}
							
							@Override
							public void didFailed() {
								if (listener != null) {
		                            listener.didReceivedResponse("");
		                        }
		                        
		                        // Callback agreed push
		                        RALVATIX.getMainListener().didFinishedAgreedPush();
							}
						});
                    	return;
                    } else {
                        if (listener != null) {
                            listener.didReceivedResponse(result);
                        }
                        
                        // Callback agreed push
                        RALVATIX.getMainListener().didFinishedAgreedPush();
                    }
                } catch (JSONException e) {
                	GPLog.pushLog("[agreeAllPushNotification] exception : "+e);
                    e.printStackTrace();
                    if (listener != null) {
                        listener.didReceivedResponse(result);
                    }
                    
                    // Callback agreed push
                    RALVATIX.getMainListener().didFinishedAgreedPush();
                }
            }
            
            @Override
            public void didFailed(String errorMessage) {
            	GPLog.pushLog("[agreeAllPushNotification] error : "+errorMessage);
                if (listener != null) {
                    listener.didReceivedResponse("");
                }
                
                // Callback agreed push
                RALVATIX.getMainListener().didFinishedAgreedPush();
            }
        });
    }
    
    /**
     * Checks whether this build may run on this device. It POSTs build_id and the device UUID to a
     * URL taken from the app's string resources rather than from the platform base URL, with no
     * token header. An empty buildID returns without calling the listener.
     */
    public static void checkAppPermission(String buildID, final RALVATIX.GPCommonResopnseListener listener) {
        
        // 서비스 모드가 1이면 앱 권한을 확인하지 않는다.
    	if (RALVATIX.getServiceMode() == 1) return;
        
        String api = String.format("%s", RALVATIX.getContext().getString(R.string.ralvatix_app_permission_url));
        
        if (buildID == null || buildID.length() <= 0) {
            return;
        }
        
        JSONObject body = new JSONObject();
        try {
            // The device UUID comes from GPUtil.getDeviceUUID with the current context, not from
            // GPDevice.mobileID as in the other bodies.
            body.put("build_id", buildID);
            body.put("device_token", GPUtil.getDeviceUUID(RALVATIX.getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.didReceivedResponse("");
            }
        }
        
        GPLog.pushLog("[checkAppPermission] url : "+api+ " body : "+body.toString());
        
        GPNetwork.sendAsyncRequestJSON(api, "POST", body.toString(), new GPNetworkListener() {
            @Override
            public void didFinished(HttpResponse response, String result) {
            	GPLog.pushLog("[checkAppPermission] result : "+result+" response : "+response);
            	
            	// The listener gets the raw reply before the code is examined, so it hears the
            	// result even when the dialog below follows.
            	try {
					if (listener != null) {
					    listener.didReceivedResponse(result);
					}
					
					JSONObject jsonObject = new JSONObject(result);
					int code = Integer.parseInt(jsonObject.getString("code"));
	            	// A non-zero code shows the server's message in a centred TextView whose line
	            	// count is GPUtil.getLines(message) plus one. The confirm button and
	            	// cancelling the dialog both call System.exit(0), ending the process.
	            	if (code != 0) {
	            		String message = jsonObject.getString("message");
	            		Context context = RALVATIX.getContext();
	            		// Without a context no dialog can be built, so a refusal then goes no
	            		// further than the listener call above.
	            		if(context == null) return;
						
						Builder builder = new AlertDialog.Builder(context);
		                
	            		TextView t = new TextView(context);
	            		t.setLines(GPUtil.getLines(message)+1);
	            		t.setText(message);
	            		t.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
	            		builder.setView(t);
	            		
		                builder.setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int whichButton) {
		                    	System.exit(0);
		                    }
		                });
		                
		                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
							
							@Override
							public void onCancel(DialogInterface dialog) {
								System.exit(0);
							}
						});
		                
		                builder.show();
					}
	            	
				} catch (JSONException e) {
					GPLog.pushLog("[logIAP] exception : "+e);
	                if (listener != null) {
	                    listener.didReceivedResponse("");
	                }
					e.printStackTrace();
				}
            }
            
            @Override
            public void didFailed(String errorMessage) {
            	GPLog.pushLog("[checkAppPermission] error : "+errorMessage);
                if (listener != null) {
                    listener.didReceivedResponse("");
                }
            }
        });
    }
    
    /**
     * Handles an expired-token reply in two steps. checkAccessToken asks whether the current token
     * is still accepted, and only if it is not does getAccessToken swap the cached refresh token
     * for new tokens. The listener gets didSuccessed when either step succeeds, and didFailed only
     * when both fail. Every EResponseCodeInvalidToken branch in this class calls it and re-runs
     * its own request on success.
     */
    private static void checkValidAPI(final GPCommonListener listener) {
    	checkAccessToken(new GPCommonListener() {
			
			@Override
			public void didSuccessed() {
				if (listener != null) {
					listener.didSuccessed();
				}
			}
			
			@Override
			public void didFailed() {
				// Only reached when the token check fails, so a token that is still valid never
				// spends the refresh token.
				getAccessToken(new GPCommonListener() {
					
					@Override
					public void didSuccessed() {
						if (listener != null) {
							listener.didSuccessed();
						}
					}
					
					@Override
					public void didFailed() {
						GPLog.pushLog("[checkValidAPI] It's not valid api.");
						if (listener != null) {
							listener.didFailed();
						}
					}
				});
			}
		});
    }
    
    // AccessToken이 유효한지 확인
    private static void checkAccessToken(final GPCommonListener listener) {
    	// POSTs the current accessTokenPlatform and the game key to /auth/check, with no header;
    	// code 0 means the token is still accepted. No user state changes. An empty token fails at
    	// once without a request.
    	String api = String.format("%s%s", RALVATIX.getPlatformBaseUrl(), "/auth/check");
    	JSONObject body = new JSONObject();
    	try {
    		 final GPUser user = RALVATIX.getUser();
    		 if (user == null) return;
    		 
    		 String accessToken = user.accessTokenPlatform;
    		 if (accessToken == null || accessToken.length() <= 0) {
    			 GPLog.pushLog("[checkAccessToken] accessToken is null.");
    	        if (listener != null) {
    	            listener.didFailed();
    	        }
    	        return;
    		 }
    		 
         	 // The token travels in the body here rather than in the x-user-token header used
         	 // elsewhere.
         	 body.put("accessToken", accessToken);
             if (RALVATIX.getGameKey().length() > 0) body.put("gameKey", RALVATIX.getGameKey());
         } catch (JSONException e) {
             e.printStackTrace();
             if (listener != null) {
                 listener.didFailed();
             }
         }
    	 
    	 GPLog.pushLog("[checkAccessToken] url : "+api);
    	 
     	 GPNetwork.sendAsyncRequestJSON(api, "POST", body.toString(), new GPNetworkListener() {
             @Override
             public void didFinished(HttpResponse response, String result) {
             	GPLog.pushLog("[checkAccessToken] result : "+result+" response : "+response);
             	try {
             		JSONObject jsonObject = new JSONObject(result);
                 	// Any code other than 0 counts as invalid, which sends checkValidAPI on to the
                 	// refresh step.
                 	if(jsonObject.getInt("code") ==0 ){
                 		if (listener != null) {
                			listener.didSuccessed();
                		}
                 	}else{
                 		if (listener != null) {
                			listener.didFailed();
                		}
                 	}
					
				} catch (JSONException e) {
					GPLog.pushLog("[checkAccessToken] exception : "+e);
					if (listener != null) {
	                    listener.didFailed();
	                }
					e.printStackTrace();
				}
             	
             }
             
             @Override
             public void didFailed(String errorMessage) {
            	 if (listener != null) {
                     listener.didFailed();
                 }
            	 GPLog.pushLog("[checkAccessToken] error : "+errorMessage);
             }
    	 });
    }
    
    // RefreshToken으로 AccessToken 재발급을 요청
    private static void getAccessToken(final GPCommonListener listener) {
    	// Swaps the refresh token for a new pair of access and refresh tokens at /auth/refresh.
    	// The refresh token comes from the "refreshtoken" cache entry, which login or an earlier
    	// refresh wrote and logout blanks. With an empty entry it fails before sending anything.
    	String api = String.format("%s%s", RALVATIX.getPlatformBaseUrl(), "/auth/refresh");
    	final GPUser user = RALVATIX.getUser();
        if (user == null) return;
        
    	JSONObject body = new JSONObject();
    	String refreshToken = "";
    	try {
    		 // The value is read from the cache, not from user.refreshTokenPlatform, so it depends
    		 // on login or the last refresh having written that entry.
    		 refreshToken = GPUtil.getCacheDataString("refreshtoken");
    		 if (refreshToken == null || refreshToken.length() <= 0) {
    			 GPLog.pushLog("[getAccessToken] refreshToken is null.");
    	        if (listener != null) {
    	            listener.didFailed();
    	        }
    	        return;
    		 }
    		 
         	 body.put("refreshToken", refreshToken);
             if (RALVATIX.getGameKey().length() > 0) body.put("gameKey", RALVATIX.getGameKey());
         } catch (JSONException e) {
             e.printStackTrace();
             if (listener != null) {
                 listener.didFailed();
             }
         }
    	 
    	 GPLog.pushLog("[getAccessToken] url : "+api);
    	 
     	 GPNetwork.sendAsyncRequestJSON(api, "POST", body.toString(), new GPNetworkListener() {
             @Override
             public void didFinished(HttpResponse response, String result) {
             	GPLog.pushLog("[getAccessToken] result : "+result+" response : "+response);
             	try {
             		JSONObject jsonObject = new JSONObject(result);
                 	if (jsonObject.getInt("code") == 0) {
                 		// Both tokens are replaced on the user and in the cache before the
                 		// listener runs. The retried request then reads the new
                 		// accessTokenPlatform when it rebuilds its header.
                 		user.accessTokenPlatform = jsonObject.getString("accessToken");
                 		user.refreshTokenPlatform = jsonObject.getString("refreshToken");
                 		
                 		GPUtil.setCacheDataString("accesstoken", user.accessTokenPlatform);
                        GPUtil.setCacheDataString("refreshtoken", user.refreshTokenPlatform);
                        
                        if (listener != null) {
                 			listener.didSuccessed();
                 		}
                	} else {
                		if (listener != null) {
                 			listener.didFailed();
                 		}
                	}
					
				} catch (JSONException e) {
					GPLog.pushLog("[getAccessToken] exception : "+e);
					if (listener != null) {
	                    listener.didFailed();
	                }
					e.printStackTrace();
				}
             	
             }
             
             @Override
             public void didFailed(String errorMessage) {
            	 if (listener != null) {
                     listener.didFailed();
                 }
            	 GPLog.pushLog("[getAccessToken] error : "+errorMessage);
             }
    	 });
	
    }
    
    // 동의내역 체크
    public static void checkAgreements(final GPCommonListener listener) {
    	
    	// Reads the consent stored on the server for this account. The token is confirmed or
    	// refreshed first through checkValidAPI, then /terms/agree is fetched with
    	// sendAsyncRequest, which takes no body. allowNotice and allowNight are parsed the same
    	// way as in login. If the token cannot be confirmed, it fails without contacting
    	// /terms/agree.
    	checkValidAPI(new GPCommonListener() {
			
			@Override
			public void didSuccessed() {
				String api = String.format("%s%s", RALVATIX.getPlatformBaseUrl(), "/terms/agree");
		        final GPUser user = RALVATIX.getUser();
		        // The user and token are read only after checkValidAPI finishes, so a token it has
		        // just refreshed is the one sent.
		        if (user == null) return;
		        
		        String accessToken = user.accessTokenPlatform;
		        if (accessToken == null || accessToken.length() <= 0) {
		            GPLog.pushLog("[checkAgreements] accessToken is not valid.");
		            if (listener != null) {
		                listener.didFailed();
		            }
		            return;
		        }
		        
		        List<NameValuePairEx> header = new ArrayList<GPNetwork.NameValuePairEx>();
		        header.add(new NameValuePairEx("x-user-token", accessToken));
		        
		        GPLog.pushLog("[checkAgreements] url : "+api+ " header : "+header.toString());
		        
		        GPNetwork.sendAsyncRequest(api, header, new GPNetworkListener() {
		            @Override
		            public void didFinished(HttpResponse response, String result) {
		            	GPLog.pushLog("[checkAgreements] result : "+result+" response : "+response);
		            	try {
		            		JSONObject jsonObject = new JSONObject(result);
		                	// Only code 0 updates the two consent flags and reports success.
		                	if (jsonObject.getInt("code") == 0) {
		                 		GPUser user = RALVATIX.getUser();
		                 		if (user == null) return;
		                 		
		                 		boolean allowNotice = jsonObject.getString("allowNotice").equals("0") ? false : true;
		                 		if (jsonObject.getString("allowNotice").equals("false")) allowNotice = false;
		                         boolean allowNight = jsonObject.getString("allowNight").equals("0") ? false : true;
		                         if (jsonObject.getString("allowNight").equals("false")) allowNight = false;
		                         user.isAgreedPush = allowNotice;
		                         user.isAgreedNightPush = allowNight;
		                         
		                         if (listener != null) {
		                      		listener.didSuccessed();
		                      	}
		                	}
		               	 	
		       			} catch (JSONException e) {
		       				GPLog.pushLog("[checkAgreements] exception : "+e);
		       				if (listener != null) {
		       	            	listener.didFailed();
		       	            }
		       				e.printStackTrace();
		       			}
		            } 
		            @Override
		            public void didFailed(String errorMessage) {
		            	if (listener != null) {
	       	            	listener.didFailed();
	       	            }
		            	GPLog.pushLog("[checkAgreements] error : "+errorMessage);
		            }
		        });
			}
			
			@Override
			public void didFailed() {
				if (listener != null) {
	                listener.didFailed();
	            }
			}
		});
    }
    
    // 계정이 연결되었는지 검사
    private static void checkLinkAccount(final int idpKey, final GPCommonListener listener) {
        // Asks /account/link for the linked providers and succeeds at the first entry whose
        // provider matches idpKey, storing that provider's ID, and its email when non-empty, on
        // the user. EPlatformTypeFacebook matches "3", EPlatformTypeGooglePlus "5" and
        // EPlatformTypeGooglePlay "4".
        String api = String.format("%s%s", RALVATIX.getPlatformBaseUrl(), "/account/link");
        final GPUser user = RALVATIX.getUser();
        if (user == null) return;
        
        String accessToken = user.accessTokenPlatform;
        if (accessToken == null || accessToken.length() <= 0) {
            GPLog.pushLog("[checkLinkAccount] accessToken is not valid.");
            if (listener != null) {
                listener.didFailed();
            }
            return;
        }
        
        List<NameValuePairEx> header = new ArrayList<GPNetwork.NameValuePairEx>();
        header.add(new NameValuePairEx("x-user-token", accessToken));

        GPLog.pushLog("[checkLinkAccount] url : "+api+ " header : "+header.toString());
        sendLog("Link", "[checkLinkAccount] header : " + header.toString(), null);
        
        GPNetwork.sendAsyncRequest(api, header, new GPNetworkListener() {
            @Override
            public void didFinished(HttpResponse response, String result) {
                GPLog.pushLog("[checkLinkAccount] result : "+result+" response : "+response);
                
                sendLog("Link", "[checkLinkAccount] response : " + result, null);
                
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // An expired token is checked before anything else in the reply, and on
                    // successful renewal the check re-runs with the same idpKey.
                    if (Integer.parseInt(jsonObject.getString("code")) == EResponseCode.EResponseCodeInvalidToken){
                    	GPLog.pushLog("[checkLinkAccount] accesstoken is invalid.");
                    	checkValidAPI(new GPCommonListener() {
							
							@Override
							public void didSuccessed() {
								checkLinkAccount(idpKey, listener);
							}
							
							@Override
							public void didFailed() {
								if (listener != null) {
		                            listener.didFailed();
		                        }
							}
						});
                    	return;
                    }
                    
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i=0; i<jsonArray.length(); i++) {
                        JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
                        String provider = jsonObjectItem.getString("idpKey");
                        String uid = jsonObjectItem.getString("idpUserID");
                        String email = "";
                        if(!jsonObjectItem.isNull("idpUserEmail")){
                        	email = jsonObjectItem.getString("idpUserEmail");
                        }
                        // Entries with an empty provider or user ID are skipped before matching,
                        // the same filter getAccountLinkStatus applies.
                        if(provider.length() >0 && uid.length() >0){
                        	GPLog.pushLog("[checkLinkAccount] idp : "+provider+" userID : "+uid+" email : "+email);
                        
                            if (idpKey == EPlatformType.EPlatformTypeFacebook) {
                                if (provider.equals("3")) {
                                	user.facebookID = uid;
                                	
                                	// 이메일이 비어 있으면 기존 이메일값을 유지한다.
                                	if (email.length() > 0) {
                                		user.facebookEmail = email;
                                	}
                                	
                                	if (listener != null) {
                                        listener.didSuccessed();
                                    }
                                	return;
                                }
                            } else if (idpKey == EPlatformType.EPlatformTypeGooglePlus) {
                                if (provider.equals("5")) {
                                	user.googlePlusID = uid;
                                    if(email.length() >0){
                                    	user.googlePlusEmail = email;
                                    }
                                    
                                    if (listener != null) {
                                        listener.didSuccessed();
                                    }
                                    return;
                                }
                            } else if (idpKey == EPlatformType.EPlatformTypeGooglePlay) {
                                if (provider.equals("4")) {
                                	user.googlePlayID = uid;
                                    if(email.length() >0){
                                    	user.googlePlayEmail = email;
                                    }
                                    
                                    if (listener != null) {
                                        listener.didSuccessed();
                                    }
                                    return;
                                }
                            }
                        }
                    }
                    
                    // Reached when no entry matched the requested idpKey, including an empty list.
                    if (listener != null) {
                        listener.didFailed();
                    }
                } catch (JSONException e) {
                	GPLog.pushLog("[checkLinkAccount] exception : "+e);
                	sendLog("Link", "[checkLinkAccount] exception : " + e, null);
                    e.printStackTrace();
                    if (listener != null) {
                        listener.didFailed();
                    }
                }
            }
            
            @Override
            public void didFailed(String errorMessage) {
            	GPLog.pushLog("[checkLinkAccount] error : "+errorMessage);
            	sendLog("Link", "[checkLinkAccount] error : " + errorMessage, null);
                if (listener != null) {
                    listener.didFailed();
                }
            }
        });
    }
    
    /**
     * Sends the user's provider and uid to /account/checklink. Success needs code 0 and a
     * non-empty userKey, which becomes user.platformUID. login uses this when
     * RALVATIX.isCheckLinked is set and turns the outcome into user.isLinked.
     */
    private static void checkLinked(final GPCommonListener listener) {
        String api = String.format("%s%s", RALVATIX.getPlatformBaseUrl(), "/account/checklink");
        final GPUser user = RALVATIX.getUser();
        if (user == null) return;
        
        String accessToken = user.accessTokenPlatform;
        if (accessToken == null || accessToken.length() <= 0) {
            GPLog.pushLog("[checkLinked] accessToken is not valid.");
            if (listener != null) {
                listener.didFailed();
            }
            return;
        }
        
        List<NameValuePairEx> header = new ArrayList<GPNetwork.NameValuePairEx>();
        header.add(new NameValuePairEx("x-user-token", accessToken));
        
        JSONObject body = new JSONObject();
        try {
            if (user.provider.length() > 0) body.put("idpKey", user.provider);
            if (user.uid.length() > 0) body.put("idpUserID", user.uid);
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.didFailed();
            }
        }
        
        GPLog.pushLog("[checkLinked] url : "+api+ " header : "+header.toString()+" body : "+body.toString());
        sendLog("Link", "[checkLinked] body : " + body.toString(), null);
        
        GPNetwork.sendAsyncRequestJSON(api, header, body.toString(), new GPNetworkListener() {
            @Override
            public void didFinished(HttpResponse response, String result) {
                GPLog.pushLog("[checkLinked] result : "+result+" response : "+response);
                
                sendLog("Link", "[checkLinked] response : " + result, null);
                
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Code 0 with an empty userKey still counts as failure, and platformUID is
                    // then left unchanged.
                    if (jsonObject.getInt("code") == 0) {
                        String jsonUserKey = jsonObject.getString("userKey");
                        if (jsonUserKey != null && jsonUserKey.length() > 0) {
                            user.platformUID = jsonUserKey;
                            if (listener != null) {
                                listener.didSuccessed();
                            }
                        } else {
                            if (listener != null) {
                                listener.didFailed();
                            }
                        }
                    } else if (Integer.parseInt(jsonObject.getString("code")) == EResponseCode.EResponseCodeInvalidToken){
                    	GPLog.pushLog("[checkLinked] accesstoken is invalid.");
                    	checkValidAPI(new GPCommonListener() {
							
							@Override
							public void didSuccessed() {
								checkLinked(listener);
							}
							
							@Override
							public void didFailed() {
								if (listener != null) {
		                            listener.didFailed();
		                        }
							}
						});
                    	return;
                    } else {
                        if (listener != null) {
                            listener.didFailed();
                        }
                    }
                } catch (JSONException e) {
                	GPLog.pushLog("[checkLinked] exception : "+e);
                	sendLog("Link", "[checkLinked] exception : " + e, null);
                    if (listener != null) {
                        listener.didFailed();
                    }
                    e.printStackTrace();
                }
            }
            
            @Override
            public void didFailed(String errorMessage) {
            	GPLog.pushLog("[checkLinked] error : "+errorMessage);
            	sendLog("Link", "[checkLinked] error : " + errorMessage, null);
                if (listener != null) {
                    listener.didFailed();
                }
            }
        });
    }
    
    // 특정 계정과 연결
    private static void linkAccount(final GPCommonListener listener) {
        // Links the account named by user.provider, uid and email to the signed-in platform
        // account, sending the same device fields as login. Code 0 with a non-empty userKey
        // updates platformUID and both consent flags. An empty userKey, a failed token refresh, a
        // parse error or a network error also send EResponseCodeLoginFailedLink to the main
        // listener's didFailedLogin. A plain non-zero code tells only the caller's listener.
        String api = String.format("%s%s", RALVATIX.getPlatformBaseUrl(), "/account/link");
        final GPUser user = RALVATIX.getUser();
        if (user == null) return;
        final GPDevice device = RALVATIX.getDevice();
        if (device == null) return;
        
        String accessToken = user.accessTokenPlatform;
        if (accessToken == null || accessToken.length() <= 0) {
            GPLog.pushLog("[linkAccount] accessToken is not valid.");
            if (listener != null) {
                listener.didFailed();
            }
            return;
        }
        
        List<NameValuePairEx> header = new ArrayList<GPNetwork.NameValuePairEx>();
        header.add(new NameValuePairEx("x-user-token", accessToken));
        
        JSONObject body = new JSONObject();
        try {
            // The device fields are refreshed through setDevice before the body is built, the same
            // step login takes.
            device.setDevice(RALVATIX.getContext());
            if (user.provider.length() > 0) body.put("idpKey", user.provider);
            if (user.uid.length() > 0) body.put("idpUserID", user.uid);
            if (user.email.length() > 0) body.put("idpEmail", user.email);
            if (RALVATIX.getGameKey().length() > 0) body.put("gameKey", RALVATIX.getGameKey());
            if (device.mobileID.length() > 0) body.put("deviceKey", device.mobileID);
            if (device.carrierName.length() > 0) body.put("carrier", device.carrierName);
            if (device.country.length() > 0) body.put("countryCode", device.country);
            body.put("utc", GPUtil.getCurrnetGMTRegion());
            if (device.locale.length() > 0) body.put("language", device.locale);
            if (RALVATIX.isGoogleStore()) {
                body.put("market", "2");
            } else {
                body.put("market", "3");
            }
            if (device.mobileModel.length() > 0) body.put("model", device.mobileModel);
            body.put("os", "2");
            if (device.osVersion.length() > 0) body.put("osVersion", device.osVersion);
            if (user.pushToken.length() > 0) body.put("pushKey", user.pushToken);
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.didFailed();
            }
        }
        
        GPLog.pushLog("[linkAccount] url : "+api+" body : "+body.toString());
        
        sendLog("Link", "[linkAccount] body : " + body.toString(), null);
        
        GPNetwork.sendAsyncRequestJSON(api, header, body.toString(), new GPNetworkListener() {
            @Override
            public void didFinished(HttpResponse response, String result) {
                GPLog.pushLog("[linkAccount] result : "+result+" response : "+response);
                
                sendLog("Link", "[linkAccount] response : " + result, null);
                
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 0) {
                        String jsonUserKey = jsonObject.getString("userKey");
                        if (jsonUserKey != null && jsonUserKey.length() > 0) {
                            user.platformUID = jsonUserKey;
                            
                            // The consent flags follow the same text rules as in login: "0" or
                            // "false" means off, and anything else means on.
                            boolean allowNotice = jsonObject.getString("allowNotice").equals("0") ? false : true;
                            if (jsonObject.getString("allowNotice").equals("false")) allowNotice = false;
                            boolean allowNight = jsonObject.getString("allowNight").equals("0") ? false : true;
                            if (jsonObject.getString("allowNight").equals("false")) allowNight = false;
                            user.isAgreedPush = allowNotice;
                            user.isAgreedNightPush = allowNight;
                            
                            if (listener != null) {
                                listener.didSuccessed();
                            }
                        } else {
                            if (listener != null) {
                                listener.didFailed();
                            }
                            
                            // Callback linked
                            RALVATIX.getMainListener().didFailedLogin(EResponseCode.EResponseCodeLoginFailedLink);
                            // Returning skips the login event below, so an empty userKey is
                            // reported only as a failed link.
                            return;
                        }
                    } else if (Integer.parseInt(jsonObject.getString("code")) == EResponseCode.EResponseCodeInvalidToken){
                    	GPLog.pushLog("[linkAccount] accesstoken is invalid.");
                    	// On renewal linkAccount runs again and rebuilds its header and body from
                    	// the user's current state.
                    	checkValidAPI(new GPCommonListener() {
							
							@Override
							public void didSuccessed() {
								linkAccount(listener);
							}
							
							@Override
							public void didFailed() {
								if (listener != null) {
		                            listener.didFailed();
		                        }
								
								// Callback linked
		                        RALVATIX.getMainListener().didFailedLogin(EResponseCode.EResponseCodeLoginFailedLink);
							}
						});
                    	return;
                    } else {
                        if (listener != null) {
                            listener.didFailed();
                        }
                    }
                    
                    // Reached for code 0 with a userKey and for other non-zero codes. It passes
                    // the raw reply on as a login event, just as login does.
                    GPManager.excuteLoginEvent(result);
                } catch (JSONException e) {
                	GPLog.pushLog("[linkAccount] exception : "+e);
                	
               		sendLog("Link", "[linkAccount] exception : " + e, null);
               		 
                    if (listener != null) {
                        listener.didFailed();
                    }
                    
                    // Callback linked
                    RALVATIX.getMainListener().didFailedLogin(EResponseCode.EResponseCodeLoginFailedLink);
                    
                    e.printStackTrace();
                }
            }
            
            @Override
            public void didFailed(String errorMessage) {
            	GPLog.pushLog("[linkAccount] error : "+errorMessage);
               	
            	sendLog("Link", "[linkAccount] error : " + errorMessage, null);
               	
                if (listener != null) {
                    listener.didFailed();
                }
                
                // Callback linked
                RALVATIX.getMainListener().didFailedLogin(EResponseCode.EResponseCodeLoginFailedLink);
            }
        });
    }
    
    /**
     * Fetches terms URLs for this game and the device locale without a token header. From the
     * top-level array, agreeType "001" sets GPSupport.termUrl1 and "003" sets termUrl2; other
     * types and entries with an empty type or URL are ignored. Success is reported whenever the
     * array parses, even when neither URL was present.
     */
    public static void getTermsUrls(final GPCommonListener listener) {
        final GPUser user = RALVATIX.getUser();
        if (user == null) return;
        GPDevice device = RALVATIX.getDevice();
        if (device == null) return;
        
        // The device is refreshed first, because its locale goes into the query string below.
        device.setDevice(RALVATIX.getContext());
        
        String api = String.format("%s%s?gamekey=%s&language=%s", RALVATIX.getPlatformBaseUrl(), "/terms/url", RALVATIX.getGameKey(), device.locale);
        
        GPLog.pushLog("[getTermsUrls] url : "+api);
        
        GPNetwork.sendAsyncRequest(api, null, new GPNetworkListener() {
            @Override
            public void didFinished(HttpResponse response, String result) {
            	GPLog.pushLog("[getTermsUrls] result : "+result+" response : "+response);
                try {
                    // The reply is a bare JSON array, with no code field to check, unlike most
                    // endpoints here.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i=0; i<jsonArray.length(); i++) {
                        JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
                        String agreeType = jsonObjectItem.getString("agreeType");
                        String url = jsonObjectItem.getString("url");
                        if(agreeType.length() >0 && url.length() >0){
                        	if (agreeType.equals("001")) {
                        		GPSupport.termUrl1 = url;
							}else if(agreeType.equals("003")){
								GPSupport.termUrl2 = url;
							}
                        	GPLog.pushLog("[getTermsUrls] agreeType : "+agreeType +" url : " + url);
                        }
                    }
                    
                    if (listener != null) {
                        listener.didSuccessed();
                    }
                } catch (JSONException e) {
                	GPLog.pushLog("[getTermsUrls] exception : "+e);
                    e.printStackTrace();
                    if (listener != null) {
                        listener.didFailed();
                    }
                }
            }
            
            @Override
            public void didFailed(String errorMessage) {
            	GPLog.pushLog("[getTermsUrls] error : "+errorMessage);
                if (listener != null) {
                    listener.didFailed();
                }
            }
        });
    }
    
    private static String String(byte[] bs, String string) {
		return null;
	}
    
    private static void clearCachePlatformInfo() {
    }
    
    /**
     * Opens a purchase on the server for productID, sent as marketProductKey, and stores the
     * returned paymentKey in GPBilling.paymentKey, where verifyItem and logIAP read it. The
     * listener gets a number: 0 on success, -1 for local, parse or network failures or for a
     * code-0 reply without a paymentKey, and the server's own code for any other non-zero reply.
     */
    public static void initPurchase(final String productID, final RALVATIX.GPCommonCodeListener listener) {
        String api = String.format("%s%s", RALVATIX.getPlatformBaseUrl(), "/purchase/init");
        final GPUser user = RALVATIX.getUser();
        if (user == null) return;
        GPDevice device = RALVATIX.getDevice();
        if (device == null) return;
        
        String accessToken = user.accessTokenPlatform;
        if (accessToken == null || accessToken.length() <= 0) {
            GPLog.pushLog("[initPurchase] accessToken is not valid.");
            if (listener != null) {
                listener.didReceivedResponse(-1);
            }
            return;
        }
        
        List<NameValuePairEx> header = new ArrayList<GPNetwork.NameValuePairEx>();
        header.add(new NameValuePairEx("x-user-token", accessToken));
        
        JSONObject body = new JSONObject();
        try {
            // An empty productID is left out of the body, and the request is still sent.
            if (productID.length() > 0) body.put("marketProductKey", productID);
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
            	listener.didReceivedResponse(-1);
            }
        }
        
        GPLog.pushLog("[initPurchase] url : "+api+" body : "+body.toString());
        sendLog("Billing", "[initPurchase] body : " + body.toString(), null);
        
        GPNetwork.sendAsyncRequestJSON(api, header, body.toString(), new GPNetworkListener() {
            @Override
            public void didFinished(HttpResponse response, String result) {
                GPLog.pushLog("[initPurchase] result : "+result+" response : "+response);
                sendLog("Billing", "[initPurchase] response : "+result, null);
                
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 0) {
                        String paymentKey = jsonObject.getString("paymentKey");
                        if (paymentKey != null && paymentKey.length() > 0) {
                            // The key is stored before the listener runs, so a purchase flow
                            // started from the listener already finds it in GPBilling.
                            GPBilling.paymentKey = paymentKey;
                            
                            // 결제 초기화 성공
                            if (listener != null) {
                                listener.didReceivedResponse(jsonObject.getInt("code"));
                            }
                        } else {
                            if (listener != null) {
                                listener.didReceivedResponse(-1);
                            }
                        }
                    } else if (Integer.parseInt(jsonObject.getString("code")) == EResponseCode.EResponseCodeInvalidToken){
                    	GPLog.pushLog("[initPurchase] accesstoken is invalid.");
                    	// On successful renewal the whole call repeats for the same productID, and
                    	// the listener hears only the retry's result.
                    	checkValidAPI(new GPCommonListener() {
							
							@Override
							public void didSuccessed() {
								initPurchase(productID, listener);
							}
							
							@Override
							public void didFailed() {
								if (listener != null) {
		                            listener.didReceivedResponse(-1);
		                        }
							}
						});
                    	return;
                	} else {
                        if (listener != null) {
                            listener.didReceivedResponse(jsonObject.getInt("code"));
                        }
                    }
                } catch (JSONException e) {
                	GPLog.pushLog("[initPurchase] exception : "+e);
                	sendLog("Billing", "[initPurchase] exception : " + e, null);
                	
                    if (listener != null) {
                        listener.didReceivedResponse(-1);
                    }
                    e.printStackTrace();
                }
            }
            
            @Override
            public void didFailed(String errorMessage) {
            	GPLog.pushLog("[initPurchase] error : "+errorMessage);
               	sendLog("Billing", "[initPurchase] error : "+errorMessage, null);
               	
                if (listener != null) {
                    listener.didReceivedResponse(-1);
                }
            }
        });
    }
    
    /**
     * Lists purchasable products for countryCode. The caller's listener and the main listener's
     * didFinishedGetAllProducts get the same text: the list array serialised again on success, or
     * "{}" when there is no token, no list, a non-zero code, a parse error or a network failure.
     */
    public static void getAllProducts(final String countryCode, final GPCommonResopnseListener listener) {
        final GPUser user = RALVATIX.getUser();
        if (user == null) return;
        
        String accessToken = user.accessTokenPlatform;
        if (accessToken == null || accessToken.length() <= 0) {
            GPLog.pushLog("[getAllProducts] accessToken is not valid.");
            if (listener != null) {
                listener.didReceivedResponse("{}");
            }
            RALVATIX.getMainListener().didFinishedGetAllProducts("{}");
            return;
        }
        
        List<NameValuePairEx> header = new ArrayList<GPNetwork.NameValuePairEx>();
        header.add(new NameValuePairEx("x-user-token", accessToken));
        
        // countryCode is placed into the query string as given.
        String api = String.format("%s%s?CountryCode=%s", RALVATIX.getPlatformBaseUrl(), "/product/list", countryCode);
        
        GPLog.pushLog("[getAllProducts] url : "+api+" header : "+header.toString());
        
        GPNetwork.sendAsyncRequest(api, header, new GPNetworkListener() {
            @Override
            public void didFinished(HttpResponse response, String result) {
                GPLog.pushLog("[getAllProducts] result : "+result+" response : "+response);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 0) {
                        // A null or absent list is answered with "{}" rather than an empty array.
                        if (!jsonObject.isNull("list")) {
                            String jsonArray = jsonObject.getString("list");
                            JSONArray array = new JSONArray(jsonArray);
                            if (listener != null) {
                                listener.didReceivedResponse(array.toString());
                            }
                            RALVATIX.getMainListener().didFinishedGetAllProducts(array.toString());
                        } else {
                            if (listener != null) {
                                listener.didReceivedResponse("{}");
                            }
                            RALVATIX.getMainListener().didFinishedGetAllProducts("{}");
                        }
                    } else if (Integer.parseInt(jsonObject.getString("code")) == EResponseCode.EResponseCodeInvalidToken){
                    	GPLog.pushLog("[getAllProducts] accesstoken is invalid.");
                    	// After a successful renewal getAllProducts runs again; a failed renewal
                    	// answers only the caller's listener with "{}".
                    	checkValidAPI(new GPCommonListener() {
							
							@Override
							public void didSuccessed() {
								getAllProducts(countryCode, listener);
							}
							
							@Override
							public void didFailed() {
								if (listener != null) {
		                            listener.didReceivedResponse("{}");
		                        }
							}
						});
                    } else {
                        if (listener != null) {
                            listener.didReceivedResponse("{}");
                        }
                        RALVATIX.getMainListener().didFinishedGetAllProducts("{}");
                    }
                } catch (JSONException e) {
                	GPLog.pushLog("[getAllProducts] exception : "+e);
                    e.printStackTrace();
                    if (listener != null) {
                        listener.didReceivedResponse("{}");
                    }
                    
                    RALVATIX.getMainListener().didFinishedGetAllProducts("{}");
                }
            }
            
            @Override
            public void didFailed(String errorMessage) {
            	GPLog.pushLog("[getAllProducts] error : "+errorMessage);
                if (listener != null) {
                    listener.didReceivedResponse("{}");
                }
                RALVATIX.getMainListener().didFinishedGetAllProducts("{}");
            }
        });
    }
    
    /**
     * Sends a log entry to /log/sdk. Unlike most calls it does not require a token: the header is
     * attached only when accessTokenPlatform is non-empty. An empty logType or logBody is left out
     * of the body. Most callers in this class pass a null listener, so the result usually only
     * reaches GPLog.
     */
    public static void sendLog(String logType, String logBody, RALVATIX.GPCommonListener listener) {
        GPUser user = RALVATIX.getUser();
        if (user == null) return;
        
        List<NameValuePairEx> header = null;
        String accessToken = user.accessTokenPlatform;
        if (accessToken != null && accessToken.length() > 0) {
            header = new ArrayList<GPNetwork.NameValuePairEx>();
            header.add(new NameValuePairEx("x-user-token", accessToken));
        }
 
        String api = String.format("%s%s", RALVATIX.getPlatformBaseUrl(), "/log/sdk");
        
        JSONObject body = new JSONObject();
        try {
            if (logType.length() > 0) body.put("logType", logType);
            if (logBody.length() > 0) body.put("logBody", logBody);
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.didFailed();
            }
        }
        
        if (header == null) {
            GPLog.pushLog("[sendLog] url : "+api+" body : "+body.toString());
        } else {
            GPLog.pushLog("[sendLog] url : "+api+" header : "+header.toString()+" body : "+body.toString());
        }
        
        // The header may be null here, which GPNetwork receives as is; login relies on the same
        // overload with a null header.
        GPNetwork.sendAsyncRequestJSON(api, header, body.toString(), new GPNetworkListener() {
            @Override
            public void didFinished(HttpResponse response, String result) {
                GPLog.pushLog("[sendLog] result : "+result+" response : "+response);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 0 is success. No token renewal is tried, so a log sent with an
                    // expired token is simply reported as failed.
                    if (jsonObject.getInt("code") == 0) {
                        if (listener != null) {
                            listener.didSuccessed();
                        }
                    } else {
                        if (listener != null) {
                            listener.didFailed();
                        }
                    }
                    
                } catch (JSONException e) {
                	GPLog.pushLog("[sendLog] exception : "+e);
                	e.printStackTrace();
                	if (listener != null) {
                        listener.didFailed();
                    }
                }
            }
            
            @Override
            public void didFailed(String errorMessage) {
            	GPLog.pushLog("[sendLog] error : "+errorMessage);
                if (listener != null) {
                    listener.didFailed();
                }
            }
        });
    }
    
}

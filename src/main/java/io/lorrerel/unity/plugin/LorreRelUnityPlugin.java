/*
 * Exposes the LorreRel login, linking, purchase, push, notice, agreement, logging and social
 * features to Unity as static methods on the nested SDK class, and turns Unity's string and
 * primitive arguments into SDK calls. Results go back the other way: each call that takes a
 * listener builds an anonymous one whose callbacks serialise their payload, mostly with
 * toJSONString, and forward it through UnityPlayer.UnitySendMessage to the object named by
 * ListenerNameForUnity under a fixed method name. Getters return strings, booleans or ints to
 * Unity directly instead. Calls that open dialogs, web views or purchases are posted to the UI
 * thread through the inherited m_activity, and the rest run on the caller's thread. The state they
 * share is m_activity, the LorreRel and LorreRelChannel singletons, and the default
 * SharedPreferences used by the sample-only methods at the end.
 */
package io.lorrerel.unity.plugin;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.unity3d.player.UnityPlayer;

import io.lorrerel.channel.LorreRelAppStatusChannelListener;
import io.lorrerel.channel.LorreRelAppStatusChannelLoginDialogListener;
import io.lorrerel.channel.LorreRelChannel;
import io.lorrerel.channel.LorreRelChannelListener;
import io.lorrerel.channel.LorreRelChannelLoginBuilder;
import io.lorrerel.channel.LorreRelChannelType;
import io.lorrerel.channel.LorreRelUserInfo;
import io.lorrerel.channel.google.playgame.LorreRelAchievementInfo;
import io.lorrerel.common.LorreRel;
import io.lorrerel.common.LorreRelAgreeBuilder;
import io.lorrerel.common.LorreRelAgreeInfo;
import io.lorrerel.common.LorreRelAppCloseListener;
import io.lorrerel.common.LorreRelAppStatus;
import io.lorrerel.common.LorreRelAppStatusResultListener;
import io.lorrerel.common.LorreRelCommonListener;
import io.lorrerel.common.LorreRelError;
import io.lorrerel.common.LorreRelListener;
import io.lorrerel.common.LorreRelLocalPushBuilder;
import io.lorrerel.common.LorreRelLog;
import io.lorrerel.common.LorreRelNetworkListener;
import io.lorrerel.common.LorreRelNoticeDialog;
import io.lorrerel.common.LorreRelPurchaseDetailList;
import io.lorrerel.common.LorreRelSendLog;
import io.lorrerel.common.LorreRelSendLogCharacter;
import io.lorrerel.common.LorreRelVoidBuilder;
import io.lorrerel.common.LorreRelWebViewDialog;
import io.lorrerel.logger.LorreRelLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge between Unity and the LorreRel SDK. Every asynchronous result goes back through
 * UnitySendMessage as a method name plus a string, either JSON text or "" when there is no
 * payload.
 */
public class LorreRelUnityPlugin implements Const {

    /**
     * Name of the Unity GameObject that receives every callback. UnitySendMessage looks the object
     * up by this exact name and calls the method named in each send, so the Unity scene must hold
     * an object with this name whose scripts define methods such as onLoginSuccess or
     * onWebviewClose. If this string and the object's name differ, no result sent from this class
     * reaches Unity.
     */
    static final String ListenerNameForUnity = "LorreRelAndroidManager";

    /**
     * Holds the bridge as static methods so Unity can call them by class name with no instance.
     * They depend on m_activity inherited from LorreRelSDK.SDK. The methods that call
     * m_activity.runOnUiThread throw NullPointerException while it is still null, and the others
     * hand it to the SDK as it is.
     */
    public static class SDK extends LorreRelSDK.SDK {
        ////////////////////////////////////////////////////////////////////////////////////////////
        // constant

        private static final String TAG = "LorreRelUnityPlugin";

        private static String[] PERMISSIONS = null;
        private static int grantedPermissionCount = 0;  // permission granted count
        private static int deniedPermissionCount = 0;   // permission denied count

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Login

        public static String getLastLoginType() {
            LorreRelLog.d("[unity-bridge] getLastLoginType");
            // Upper-cases the constant's name with Locale.ENGLISH, so the text does not change
            // with the device language: under a Turkish default locale a plain toUpperCase would
            // turn i into a dotted capital İ. login and isLinked pass their argument to valueOf
            // unchanged, so this string only works as their input when the constant's own name is
            // already upper case.
            return LorreRelChannel.getInstance().getLastLoginType().name().toUpperCase(Locale.ENGLISH);
        }

        /**
         * loginType must be the exact name of a LorreRelChannelType constant. valueOf is
         * case-sensitive and throws IllegalArgumentException for anything else, and
         * NullPointerException for null. It throws before any listener runs, so Unity gets no
         * callback.
         */
        public static void login(String loginType) {
            LorreRelLog.d("[unity-bridge] login - " + loginType);
            // Forwards all five outcomes to Unity. Cancel sends onLoginCancel with an empty
            // string, because UnitySendMessage always needs a string argument. showLoginWithUI and
            // loginByThirdPartySDK drop cancel instead, so only this flow and migGuestLogin report
            // it.
            LorreRelAppStatusChannelListener<LorreRelUserInfo> listener = new LorreRelAppStatusChannelListener<LorreRelUserInfo>() {
                @Override
                public void onNeedUpdate(LorreRelAppStatus status) {
                    // The need-update status may carry the logged-in user as its payload. That
                    // object is swapped for its JSON text before status.toJSONString() runs, so
                    // the serialiser gets a string rather than a LorreRelUserInfo. The swap
                    // changes the status object the SDK passed in, not a copy.
                    if(status.getResultPayload() instanceof LorreRelUserInfo) {
                        status.setResultPayload(((LorreRelUserInfo) status.getResultPayload()).toJSONString());
                    }
                    LorreRelLog.d("[unity-bridge] onNeedUpdate - " + status.toJSONString());
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onNeedUpdate", status.toJSONString());
                }

                @Override
                public void onMainternance(LorreRelAppStatus status) {
                    LorreRelLog.d("[unity-bridge] onMainternance - " + status.toJSONString());
                    // Maintenance carries no user payload here, so the status is serialised as it
                    // arrives.
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onMainternance", status.toJSONString());
                }

                @Override
                public void onCancel() {
                    LorreRelLog.d("[unity-bridge] onLoginCancel");
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onLoginCancel", "");
                }

                @Override
                public void onSuccess(LorreRelUserInfo userInfo) {
                    LorreRelLog.d("[unity-bridge] onLoginSuccess");
                    // The user's JSON text is the whole payload. Unity has to parse it to read ids
                    // or tokens.
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onLoginSuccess", userInfo.toJSONString());
                }

                @Override
                public void onFailure(LorreRelError lorreRelError) {
                    LorreRelLog.d("[unity-bridge] onLoginFailure");
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onLoginFailure", lorreRelError.toJSONString());
                }
            };

            login(LorreRelChannelType.valueOf(loginType), listener);
        }
		
		/**
		 * Unlike login, the type string goes to LorreRelChannel without conversion, so there is no
		 * valueOf check and no exception for an unknown name on this side. The listener reports
		 * the same five outcomes under the same Unity method names as login, so Unity's login
		 * handlers also serve this flow and cannot tell the two apart. It logs through
		 * android.util.Log rather than LorreRelLog.
		 */
		public static void migGuestLogin(String loginType) {
            LorreRelAppStatusChannelListener<LorreRelUserInfo> listener = new LorreRelAppStatusChannelListener<LorreRelUserInfo>() {
                @Override
                public void onNeedUpdate(LorreRelAppStatus status) {
                    if(status.getResultPayload() instanceof LorreRelUserInfo) {
                        status.setResultPayload(((LorreRelUserInfo) status.getResultPayload()).toJSONString());
                    }
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onNeedUpdate", status.toJSONString());
                }

                @Override
                public void onMainternance(LorreRelAppStatus status) {
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity,"onMainternance",status.toJSONString());
                }

                @Override
                public void onCancel() {
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity,"onLoginCancel","");
                }

                @Override
                public void onSuccess(LorreRelUserInfo userInfo) {
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity,"onLoginSuccess",userInfo.toJSONString());
                }

                @Override
                public void onFailure(LorreRelError lorreRelError) {
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity,"onLoginFailure",lorreRelError.toJSONString());
                }
            };
			// The log line is written after the listener is built and just before the SDK call, so
			// it marks the hand-off to LorreRelChannel.
			Log.i("unity-bridge","migGuestLogin - "+loginType);
            LorreRelChannel.getInstance().migGuestLogin(m_activity, loginType, listener);
        }


        public static void showLoginWithUI(String loginInfo) {
            LorreRelLog.d("[unity-bridge] showLoginWithUI - " + loginInfo);
            // runOnUiThread runs the Runnable at once when already on the UI thread and queues it
            // otherwise. From Unity's thread, this method returns before the JSON is even parsed,
            // so parse errors cannot reach the caller as exceptions.
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Cancel and failure are only logged. Unity learns how this flow ended only
                    // through onLoginSuccess, onLoginExit, onNeedUpdate or onMainternance, and
                    // onLoginExit carries an empty string.
                    LorreRelAppStatusChannelLoginDialogListener<LorreRelUserInfo> listener = new LorreRelAppStatusChannelLoginDialogListener<LorreRelUserInfo>() {
                        @Override
                        public void onNeedUpdate(LorreRelAppStatus status) {
                            if (status.getResultPayload() instanceof LorreRelUserInfo) {
                                status.setResultPayload(((LorreRelUserInfo) status.getResultPayload()).toJSONString());
                            }
                            LorreRelLog.d("[unity-bridge] onNeedUpdate - " + status.toJSONString());
                            UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onNeedUpdate", status.toJSONString());
                        }

                        @Override
                        public void onMainternance(LorreRelAppStatus status) {
                            LorreRelLog.d("[unity-bridge] onMainternance - " + status.toJSONString());
                            UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onMainternance", status.toJSONString());
                        }

                        @Override
                        public void onCancel() {
                            LorreRelLog.d("[unity-bridge] onLoginCancel - not callback to Unity");
                            // Not callback to Unity
                        }

                        @Override
                        public void onSuccess(LorreRelUserInfo userInfo) {
                            LorreRelLog.d("[unity-bridge] onLoginSuccess - " + userInfo.toJSONString());
                            UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onLoginSuccess", userInfo.toJSONString());
                        }

                        @Override
                        public void onFailure(LorreRelError lorreRelError) {
                            LorreRelLog.d("[unity-bridge] onLoginFailure - not callback to Unity - " + lorreRelError.toJSONString());
                            // Not callback to Unity
                        }

                        @Override
                        public void onExit() {
                            LorreRelLog.d("[unity-bridge] onLoginExit");
                            UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onLoginExit", "");
                        }
                    };

                    try {
                        // Expects an object such as {"loginTypes":"...","showLogo":true}. Text
                        // that is not a JSON object throws here, and the outer catch ends the call
                        // with no message to Unity.
                        JSONObject info = new JSONObject(loginInfo);

                        // optString yields "" when loginTypes is missing. "".split(",") gives one
                        // empty piece, valueOf("") throws and is caught below, and the builder
                        // then gets an empty list.
                        String loginTypeString = info.optString("loginTypes");
                        // The pieces are not trimmed. In "x, y" the second piece is " y",
                        // upper-cased to " Y", which matches no constant, so it is logged and
                        // skipped while the other pieces are still converted. Repeated names are
                        // added again, and the ArrayList keeps the duplicates.
                        String[] loginTypeStrings = loginTypeString.split(",");
                        ArrayList<LorreRelChannelType> loginTypes = new ArrayList<>();
                        for (String type : loginTypeStrings) {
                            try {
                                // Upper-casing with Locale.ENGLISH lets lower- or mixed-case names
                                // match constants whose names are upper case. login instead needs
                                // the exact constant name.
                                LorreRelChannelType channelType = LorreRelChannelType.valueOf(type.toUpperCase(Locale.ENGLISH));
                                loginTypes.add(channelType);
                            } catch (Exception e) {
                                LorreRelLog.e("Exception with Converting LorreRelChannelType String to Enum.", e);
                            }
                        }

                        LorreRelChannelLoginBuilder builder = new LorreRelChannelLoginBuilder(loginTypes);
                        // optBoolean gives false when showLogo is missing or cannot be read as a
                        // boolean, so setShowLogo gets false by default.
                        boolean showLogo = info.optBoolean("showLogo");
                        builder.setShowLogo(showLogo);

                        // SDK.m_activity is the same static field as m_activity. The qualified
                        // form is used inside the anonymous classes throughout this class.
                        LorreRelChannel.getInstance().showLoginWithUI(SDK.m_activity, builder, listener);
                    } catch (Exception e) {
                        // Catches anything thrown while parsing or starting the login UI, and the
                        // method ends with only a log entry. Unity gets no callback for these
                        // failures.
                        LorreRelLog.e("[unity-bridge] showLoginWithUI - " + e.toString());
                        e.printStackTrace();
                    }

                }
            });
        }


        /**
         * Runs on the caller's thread. Success sends onDeleteMemberSuccess with an empty string
         * and failure sends onDeleteMemberFailure with the error's JSON, so Unity always gets a
         * string.
         */
        public static void deleteMember() {
            LorreRelLog.d("[unity-bridge] deleteMember");
            LorreRelChannel.getInstance().deleteMember(m_activity, new LorreRelCommonListener() {
                @Override
                public void onSuccess() {
                    LorreRelLog.d("[unity-bridge] onDeleteMemberSuccess");
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onDeleteMemberSuccess", "");
                }

                @Override
                public void onFailure(LorreRelError error) {
                    LorreRelLog.d("[unity-bridge] onDeleteMemberFailure - " + error.toJSONString());
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onDeleteMemberFailure", error.toJSONString());
                }
            });
        }

        /**
         * Same shape as deleteMember under the onLogout method names: an empty string on success,
         * the error's JSON on failure.
         */
        public static void logout() {
            LorreRelLog.d("[unity-bridge] logout");
            LorreRelChannel.getInstance().logout(m_activity, new LorreRelCommonListener() {
                @Override
                public void onSuccess() {
                    LorreRelLog.d("[unity-bridge] onLogoutSuccess");
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onLogoutSuccess", "");
                }

                @Override
                public void onFailure(LorreRelError error) {
                    LorreRelLog.d("[unity-bridge] onLogoutFailure - " + error.toJSONString());
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onLogoutFailure", error.toJSONString());
                }
            });
        }

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Event

        public static void tracking(String eventName, String parameters) {

            boolean isUseAdLibrary = Common.getInstance().isUseLibrary("io.lorrerel.ad.LorreRelAd");

            if (!isUseAdLibrary) {
                Log.e(TAG, "Not set ad library yet. ignored!");
            }
        }

        
        ////////////////////////////////////////////////////////////////////////////////////////////
        // LorreRel

        public static String getConfigs() {
            LorreRelLog.d("[unity-bridge] getConfigs");
            // Returns the config value's toString text. The bridge adds no format or null check of
            // its own.
            return LorreRel.getInstance().getConfigs().toString();
        }

        public static String getConfig(String key) {
            LorreRelLog.d("[unity-bridge] getConfig - " + key);
            // Returns the SDK's string for the key as is, so Unity receives exactly what getConfig
            // gives, including a null.
            return LorreRel.getInstance().getConfig(key);
        }

        public static String getUserData() {
            LorreRelLog.d("[unity-bridge] getUserData");
            // A member with no user data gets an empty object, as getConfigs does.
            JSONObject userData = LorreRel.getInstance().getUserData();
            return userData == null ? new JSONObject().toString() : userData.toString();
        }

        /**
         * Parses the text here first, so bad JSON never reaches the SDK. Either way Unity hears
         * back through onSetUserDataSuccess or onSetUserDataFailure, which lets one Unity handler
         * cover both a parse error and a failure reported by the SDK.
         */
        public static void setUserData(String strUserData) {
            LorreRelLog.d("[unity-bridge] setUserData");
            LorreRelLog.d("[unity-bridge] strUserData = " + strUserData);
            JSONObject jsonUserData = null;
            try {
                jsonUserData = new JSONObject(strUserData);
            } catch (JSONException e) {
                e.printStackTrace();
                LorreRelLog.e("[unity-bridge] setUserData json parse error - " + e.toString());
            }

            // jsonUserData stays null only when parsing threw a JSONException, and that selects
            // the local error branch below.
            if (jsonUserData != null) {
                LorreRel.getInstance().setUserData(jsonUserData, new LorreRelCommonListener() {
                    @Override
                    public void onSuccess() {
                        LorreRelLog.d("[unity-bridge] onUserDataSuccess");
                        UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onSetUserDataSuccess", "");
                    }

                    @Override
                    public void onFailure(LorreRelError error) {
                        LorreRelLog.d("[unity-bridge] onUserDataFailure - " + error.toJSONString());
                        UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onSetUserDataFailure", error.toJSONString());
                    }
                });
            }
            else{
                // json parse error event callback
                LorreRelError error = new LorreRelError(-1000,"Json parse error");
                // For input "abc" the parse throws, and Unity receives the JSON of an error with
                // code -1000 and message "Json parse error", under the same method name the SDK's
                // own failures use.
                UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onSetUserDataFailure", error.toJSONString());
            }
        }

        public static void coupon(String coupon, String userData) {
            LorreRelLog.d("[unity-bridge] coupon - coupon : " + coupon +" userData : " + userData);
            // The SDK's result string is forwarded unchanged as the onCouponSuccess payload. The
            // bridge does not parse or check it.
            LorreRel.getInstance().coupon(coupon, userData, new LorreRelListener<String>() {
                @Override
                public void onSuccess(String result) {
                    LorreRelLog.d("[unity-bridge] onCouponSuccess - " + result);
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onCouponSuccess", result);
                }

                @Override
                public void onFailure(LorreRelError error) {
                    LorreRelLog.d("[unity-bridge] onCouponFailure - " + error.toJSONString());
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onCouponFailure", error.toJSONString());
                }
            });
        }

        /**
         * The arguments are final so the Runnable can capture them. No listener is passed, so this
         * method sends nothing to Unity itself, and only the UI-thread post happens here.
         */
        public static void purchase(final String productId, final String externalOrderId, final String serverId, final String characterId, final String characterName) {
            LorreRelLog.d("[unity-bridge] purchase - productId : " + productId +" uniqueId : " + externalOrderId + " serverId : "+serverId+" playerId : "+characterId+" etc : "+characterName);
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LorreRel.getInstance().purchase(productId, externalOrderId, serverId, characterId,characterName);
                }
            });
        }

        public static String getLanguage() {
            LorreRelLog.d("[unity-bridge] getLanguage");
            // Returns the SDK's language string as is.
            return LorreRel.getInstance().getLanguage();
        }

        public static String getPurchaseItems() {
            LorreRelLog.d("[unity-bridge] getPurchaseItems");
            LorreRelPurchaseDetailList purchaseDetailList = LorreRel.getInstance().getPurchaseDetailList();
            // Never returns null. A missing list becomes the empty JSON array text "[]", so Unity
            // can always parse the result.
            if(purchaseDetailList == null) {
                return new JSONArray().toString();
            } else {
                return purchaseDetailList.toJSONString();
            }
        }

        public static void getPurchaseDetailListAsync() {
            LorreRelLog.d("[unity-bridge] getPurchaseDetailListAsync");
            // Applies the same null rule as getPurchaseItems, but the answer arrives later as
            // onPurchaseDetailListSuccess instead of as a return value. A failure sends the
            // error's JSON as onPurchaseDetailListFailure.
            LorreRel.getInstance().getPurchaseDetailListAsync(new LorreRelListener<LorreRelPurchaseDetailList>() {
                @Override
                public void onSuccess(LorreRelPurchaseDetailList purchaseDetailList) {
                    String result;
                    if(purchaseDetailList != null) {
                        result = purchaseDetailList.toJSONString();
                    } else {
                        result = new JSONArray().toString();
                    }
                    LorreRelLog.d("[unity-bridge] onPurchaseDetailListSuccess - " + result);
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onPurchaseDetailListSuccess", result);
                }

                @Override
                public void onFailure(LorreRelError error) {
                    LorreRelLog.d("[unity-bridge] onPurchaseDetailListFailure - " + error.toJSONString());
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onPurchaseDetailListFailure", error.toJSONString());
                }
            });
        }
        ////////////////////////////////////////////////////////////////////////////////////////////
        // Social

        public static void showAchievement() {
            LorreRelLog.d("[unity-bridge] showAchievement");
            // Only posts the SDK call to the UI thread. There is no listener, so Unity gets no
            // result.
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LorreRelChannel.getInstance().showAchievement(SDK.m_activity);
                }
            });
        }

        public static void showLeaderboard() {
            LorreRelLog.d("[unity-bridge] showLeaderboard");
            // Same as showAchievement: a UI-thread post with no callback to Unity.
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LorreRelChannel.getInstance().showLeaderboard(SDK.m_activity);
                }
            });
        }

        public static void unlockAchievement(String achievementId) {
            LorreRelLog.d("[unity-bridge] unlockAchievement - " + achievementId);
            // Runs on the caller's thread with no listener, so Unity learns nothing about success
            // or failure.
            LorreRelChannel.getInstance().unlockAchievement(m_activity, achievementId);
        }

        public static void incrementAchievement(String achievementId, String value) {
            LorreRelLog.d("[unity-bridge] incrementAchievement - achievementId : " + achievementId + " count : " + value);
            try {
                // value arrives as text and is parsed here. "5" becomes 5 and "-3" becomes -3.
                // "5.0", "", " 5", null or anything above 2147483647 throws NumberFormatException,
                // which is swallowed: the increment is skipped and Unity gets no message.
                int count = Integer.valueOf(value);
                LorreRelChannel.getInstance().incrementAchievement(m_activity, achievementId, count);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        public static void submitScoreLeaderboard(String leaderboardId, String value) {
            LorreRelLog.d("[unity-bridge] submitScoreLeaderboard - leaderBoardId : " + leaderboardId + " leaderBoardScore : " + value);
            try {
                // Same parsing rule as incrementAchievement. Scores are limited to the int range,
                // so "2147483648" is dropped without any call to the SDK.
                int score = Integer.valueOf(value);
                LorreRelChannel.getInstance().submitScoreLeaderboard(m_activity, leaderboardId, score);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        public static void loadAchievement() {
            LorreRelLog.d("[unity-bridge] loadAchievement");

            // Cancel, success and failure each reach Unity. Success carries the achievement info
            // as JSON text and cancel carries an empty string.
            LorreRelChannel.getInstance().loadAchievements(m_activity, new LorreRelChannelListener<LorreRelAchievementInfo>() {
                @Override
                public void onCancel() {
                    LorreRelLog.d("[unity-bridge] onLoadAchievementCancel");
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onLoadAchievementCancel", "");
                }

                @Override
                public void onSuccess(LorreRelAchievementInfo lorreRelAchievementInfo) {
                    LorreRelLog.d("[unity-bridge] onLoadAchievementSuccess - " + lorreRelAchievementInfo.toJSONString());
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onLoadAchievementSuccess", lorreRelAchievementInfo.toJSONString());
                }

                @Override
                public void onFailure(LorreRelError error) {
                    LorreRelLog.d("[unity-bridge] onLoadAchievementFailure - " + error.toJSONString());
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onLoadAchievementFailure", error.toJSONString());
                }
            });
        }

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Link

        public static boolean isLinked(String loginType) {
            LorreRelLog.d("[unity-bridge] isLinked - " + loginType);
            // valueOf needs the exact constant name. An unknown name throws
            // IllegalArgumentException straight back to Unity's caller, because nothing here
            // catches it.
            return LorreRelChannel.getInstance().isLinked(LorreRelChannelType.valueOf(loginType));
        }

        public static String getLinkedList() {
            LorreRelLog.d("[unity-bridge] getLinkedList");
            // Returns the toString text of the linked list value. The format comes from that
            // value, not from the bridge.
            return LorreRelChannel.getInstance().getLinkedList().toString();
        }

        public static void createLinking(String linkType) {
            LorreRelLog.d("[unity-bridge] createLinking - " + linkType);
            // Converted before posting, so an unknown linkType throws on the caller's thread and
            // nothing is posted. The final local lets the Runnable capture the enum.
            final LorreRelChannelType channelType = LorreRelChannelType.valueOf(linkType);
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Linking reports cancel, success and failure. Success sends the linked user's
                    // JSON as onCreateLinkingSuccess.
                    LorreRelChannel.getInstance().createLinking(SDK.m_activity, channelType, new LorreRelChannelListener<LorreRelUserInfo>() {
                        @Override
                        public void onCancel() {
                            LorreRelLog.d("[unity-bridge] onCreateLinkingCancel");
                            UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onCreateLinkingCancel", "");
                        }

                        @Override
                        public void onSuccess(LorreRelUserInfo lorreRelUserInfo) {
                            LorreRelLog.d("[unity-bridge] onCreateLinkingSuccess - " + lorreRelUserInfo.toJSONString());
                            UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onCreateLinkingSuccess", lorreRelUserInfo.toJSONString());
                        }

                        @Override
                        public void onFailure(LorreRelError error) {
                            LorreRelLog.d("[unity-bridge] onCreateLinkingFailure - " + error.toJSONString());
                            UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onCreateLinkingFailure", error.toJSONString());
                        }
                    });
                }
            });
        }

        public static void deleteLinking(String linkType) {
            LorreRelLog.d("[unity-bridge] deleteLinking - " + linkType);
            // Same early conversion as createLinking: a bad name throws here and no deletion is
            // posted.
            final LorreRelChannelType channelType = LorreRelChannelType.valueOf(linkType);
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only success or failure reach Unity, since deleting a link takes no cancel
                    // callback. Success carries an empty string.
                    LorreRelChannel.getInstance().deleteLinking(SDK.m_activity, channelType, new LorreRelCommonListener() {
                        @Override
                        public void onSuccess() {
                            LorreRelLog.d("[unity-bridge] onDeleteLinkingSuccess");
                            UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onDeleteLinkingSuccess", "");
                        }

                        @Override
                        public void onFailure(LorreRelError error) {
                            LorreRelLog.d("[unity-bridge] onDeleteLinkingFailure - " + error.toJSONString());
                            UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onDeleteLinkingFailure", error.toJSONString());
                        }
                    });
                }
            });
        }

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Notification

        public static int sendLocalPush(String date, String title, String body) {
            LorreRelLog.d("[unity-bridge] sendLocalPush - date : " + date +" title : " + title + " message : "+body);

            // The builder gets m_activity as its context and the date as an unparsed string. The
            // id the SDK returns is handed back to Unity, and cancelLocalPush takes that same id.
            final int id = LorreRel.getInstance().sendLocalPush(new LorreRelLocalPushBuilder(m_activity).setTitle(title).setMessage(body).setDateString(date).build());
            return id;

        }

        public static boolean cancelLocalPush(int id) {
            LorreRelLog.d("[unity-bridge] cancelLocalPush - " + id);
            // Returns true whenever this call does not throw. Nothing from the cancel is checked.
            LorreRel.getInstance().cancelLocalPush(m_activity, id);
            return true;
        }

        public static void setPush(boolean isReceivePush) {
            LorreRelLog.d("[unity-bridge] setPush - " + isReceivePush);
            // The flag is copied into a final local before the call. Only the outcome, not the
            // flag, is sent to Unity as onPushSuccess or onPushFailure.
            final boolean isReceive = isReceivePush;
            LorreRel.getInstance().setPushEnable(isReceive, new LorreRelCommonListener() {
                @Override
                public void onSuccess() {
                    LorreRelLog.d("[unity-bridge] onPushSuccess");
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onPushSuccess", "");
                }

                @Override
                public void onFailure(LorreRelError error) {
                    LorreRelLog.d("[unity-bridge] onPushFailure - " + error.toJSONString());
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onPushFailure", error.toJSONString());
                }
            });

        }

        public static void setPushNightStatus(boolean isReceivePushNight) {
            LorreRelLog.d("[unity-bridge] setPushNightStatus - " + isReceivePushNight);
            final boolean isReceive = isReceivePushNight;
            // Night pushes have their own pair of Unity method names, onPushNightSuccess and
            // onPushNightFailure, so their results can be told apart from the general setting.
            LorreRel.getInstance().setNightPushEnable(isReceive, new LorreRelCommonListener() {
                @Override
                public void onSuccess() {
                    LorreRelLog.d("[unity-bridge] onPushNightSuccess");
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onPushNightSuccess", "");
                }

                @Override
                public void onFailure(LorreRelError error) {
                    LorreRelLog.d("[unity-bridge] onPushNightFailure - " + error.toJSONString());
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onPushNightFailure", error.toJSONString());
                }
            });
        }
        public static void setPushAdStatus(boolean isReceivePushAd) {
            LorreRelLog.d("[unity-bridge] setPushAdStatus - " + isReceivePushAd);
            final boolean isReceive = isReceivePushAd;
            // Same pattern for ad pushes, reported as onPushAdSuccess or onPushAdFailure.
            LorreRel.getInstance().setAdPushEnable(isReceive, new LorreRelCommonListener() {
                @Override
                public void onSuccess() {
                    LorreRelLog.d("[unity-bridge] onPushAdSuccess");
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onPushAdSuccess", "");
                }

                @Override
                public void onFailure(LorreRelError error) {
                    LorreRelLog.d("[unity-bridge] onPushAdFailure - " + error.toJSONString());
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onPushAdFailure", error.toJSONString());
                }
            });
        }
        public static void setPushStatus(boolean isReceivePush, boolean isReceivePushNight, boolean isReceivePushAd) {
            LorreRelLog.d("[unity-bridge] setPushStatus - pushEnable : " + isReceivePush +" nightPushEnable : " + isReceivePushNight + " adPushEnable : "+isReceivePushAd);
            final boolean isReceivePush_ = isReceivePush;
            final boolean isReceivePushNight_ = isReceivePushNight;
            final boolean isReceivePushAd_ = isReceivePushAd;
            // Sets all three flags in one SDK call with one listener. Unity therefore gets a
            // single onPushStatusSuccess or onPushStatusFailure rather than one result per flag.
            LorreRel.getInstance().setPushEnable(isReceivePush_, isReceivePushNight_, isReceivePushAd_, new LorreRelCommonListener() {
                @Override
                public void onSuccess() {
                    LorreRelLog.d("[unity-bridge] onPushStatusSuccess");
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onPushStatusSuccess", "");
                }

                @Override
                public void onFailure(LorreRelError error) {
                    LorreRelLog.d("[unity-bridge] onPushStatusFailure - " + error.toJSONString());
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onPushStatusFailure", error.toJSONString());
                }
            });
        }
        public static String getPushStatus() {
            LorreRelLog.d("[unity-bridge] getPushStatus");
            // Returns the toString text of the SDK's push status object.
            return LorreRel.getInstance().getPushStatus().toString();
        }

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Notice

        public static void showNoticeWebView() {
            LorreRelLog.d("[unity-bridge] showNoticeWebView");
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Posted to the UI thread. No listener is passed, so Unity gets no callback
                    // from the notice web view.
                    LorreRel.getInstance().showNoticeWebView(SDK.m_activity);
                }
            });
        }

        public static void showWebView(String url) {
            LorreRelLog.d("[unity-bridge] showNoticeWebView - " + url);
            final String mURL = url;
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Always passes true for the back button. The two-argument overload below lets
                    // Unity choose.
                    LorreRel.getInstance().showWebView(SDK.m_activity, mURL, true, new LorreRelWebViewDialog.onWebListener() {

                        @Override
                        public void onWebviewClose(JSONObject eventMessage) {
                            // A close without an event message sends "" rather than null, so Unity
                            // always receives a string. It is empty when no message came back.
                            String json = eventMessage == null ? "" : eventMessage.toString();

                            LorreRelLog.d("[unity-bridge] onWebviewClose - " + json);
                            UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onWebviewClose", json);
                        }
                    });
                }
            });
        }
        public static void showWebView(String url,boolean isBack) {
            LorreRelLog.d("[unity-bridge] showNoticeWebView - "+  url + " hasBackButton :" + isBack);
            final String mURL = url;
            final boolean hasBack = isBack;
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Same as the one-argument form except that hasBack comes from Unity. Both
                    // overloads report closing as onWebviewClose, so one Unity handler serves
                    // both.
                    LorreRel.getInstance().showWebView(SDK.m_activity, mURL, hasBack, new LorreRelWebViewDialog.onWebListener() {

                        @Override
                        public void onWebviewClose(JSONObject eventMessage) {
                            String json = eventMessage == null ? "" : eventMessage.toString();

                            LorreRelLog.d("[unity-bridge] onWebviewClose - " + json);
                            UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onWebviewClose", json);
                        }
                    });
                }
            });
        }

        //CS
        public static void showCSWebView() {

            LorreRelLog.d("[unity-bridge] showCSWebView");
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Posted to the UI thread with no listener, so Unity gets no callback.
                    LorreRel.getInstance().showCSWebView(SDK.m_activity);
                }
            });
        }

        ////////////////////////////////////////////////////////////////////////////////////////////
        // AppStatus

        public static void showAppStatusPopup(String json) {
            // Rebuilds a LorreRelAppStatus from JSON and shows the SDK popup for it. The "type"
            // field picks the shape and is compared case-sensitively, so only "maintenance" and
            // "needupdate" build a status. Any other or missing type leaves appStatus null, so
            // nothing is shown and Unity gets no callback.
            LorreRelLog.d("[unity-bridge] showAppStatusPopup - " + json);
            final String mJson = json;
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject appStatusObject = new JSONObject(mJson);

                        LorreRelAppStatus appStatus = null;
                        String type = appStatusObject.optString("type");
                        if(type.equals("maintenance")) {
                            try {
                                // getDouble throws when startedAt or endedAt is missing or not
                                // numeric, and that falls into the catch below, which uses the
                                // constructor without times. The cast truncates, so 1500.9 becomes
                                // 1500 and is passed on as the string "1500".
                                long startedAtTimestamp = (long)appStatusObject.getDouble("startedAt");
                                long endedAtTimestamp = (long)appStatusObject.getDouble("endedAt");
                                appStatus = new LorreRelAppStatus(
                                        appStatusObject.optString("message"),
                                        appStatusObject.optString("url"),
                                        String.valueOf(startedAtTimestamp), String.valueOf(endedAtTimestamp));
                            } catch(Exception e) {
                                LorreRelLog.e("[unity-bridge] showAppStatusPopup exception. startedAt/endedAt constructor not exist! use old constructor... - " + e.toString());
                                // Also reached when the four-argument constructor itself throws.
                                // message and url come from optString, so missing keys give ""
                                // here instead of another exception.
                                appStatus = new LorreRelAppStatus(
                                        appStatusObject.optString("message"),
                                        appStatusObject.optString("url"));
                            }
                        } else if(type.equals("needupdate")) {
                            try {
                                // Missing version codes become 0 through optInt and a missing
                                // isForce becomes false. A bare {"type":"needupdate"} therefore
                                // still builds a status, with "" strings, zero codes and false.
                                appStatus = new LorreRelAppStatus(
                                        appStatusObject.optString("message"),
                                        appStatusObject.optString("currentAppVersion"),
                                        appStatusObject.optString("updateAppVersion"),
                                        appStatusObject.optInt("currentAppVersionCode"),
                                        appStatusObject.optInt("updateAppVersionCode"),
                                        appStatusObject.optBoolean("isForce"));
                                appStatus.setUrl(appStatusObject.optString("url"));

                                try {
                                    // optString returns a nested object's JSON text, so
                                    // resultPayload is accepted whether Unity sent it as an object
                                    // or as a string holding JSON. When it is missing, new
                                    // JSONObject("") throws, the catch below logs it, and the
                                    // popup is still shown, only without a user payload.
                                    JSONObject userObject = new JSONObject(appStatusObject.optString("resultPayload"));
                                    LorreRelUserInfo userInfo = new LorreRelUserInfo(
                                        userObject.optString("userid"),
                                        userObject.optString("name"),
                                        userObject.optString("profileUrl"),
                                        userObject.optString("email"),
                                        userObject.optString("token"));
                                        // memberid is set separately because the LorreRelUserInfo
                                        // constructor takes no memberid.
                                        userInfo.setMemberid(userObject.optString("memberid"));

                                    // The payload is stored as a LorreRelUserInfo object, not as
                                    // text, so the cast in onNext can read it back when the popup
                                    // passes the same object on.
                                    appStatus.setResultPayload(userInfo);
                                } catch (Exception e) {
                                    LorreRelLog.e("[unity-bridge] showAppStatusPopup Exception - " + e.toString());
                                    e.printStackTrace();
                                }
                            } catch ( Error e) {
                                // Catching Error as well as Exception keeps any throwable from
                                // this block off the UI thread's uncaught path. If the constructor
                                // failed, appStatus stays null and no popup appears. If only
                                // setUrl failed, the popup is still shown without the url.
                                LorreRelLog.e("[unity-bridge] showAppStatusPopup Error - " + e.toString());
                            } catch ( Exception e) {
                                LorreRelLog.e("[unity-bridge] showAppStatusPopup Exception - " + e.toString());
                            }
                        }

                        if(appStatus != null) {
                            // onClose sends onAppClose with an empty string. onNext reuses
                            // onLoginSuccess, as the existing note inside it explains.
                            LorreRel.getInstance().showAppStatusPopup(SDK.m_activity, appStatus, new LorreRelAppCloseListener() {
                                @Override
                                public void onClose() {
                                    LorreRelLog.d("[unity-bridge] onAppClose");
                                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onAppClose", "");
                                }

                                @Override
                                public void onNext(Object object) {
                                    String json;
                                    if(object != null) {
                                        // The object is cast to LorreRelUserInfo with no type
                                        // check, and null becomes "". Going past the popup is
                                        // reported as onLoginSuccess, so Unity finishes the login
                                        // on this path too.
                                        json = ((LorreRelUserInfo) object).toJSONString();
                                    } else {
                                        json = "";
                                    }
                                    LorreRelLog.d("[unity-bridge] onLoginSuccess - " + json);
                                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onLoginSuccess", json);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // Reached when json is not a JSON object, including an empty string. The
                        // popup is skipped and Unity hears nothing.
                        LorreRelLog.e("[unity-bridge] showAppStatusPopup JSONException - " + e.toString());
                        e.printStackTrace();
                    }
                }
            });
        }

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Agree

        public static void showAgreeDialog(String json) {
            LorreRelLog.d("[unity-bridge] showAgreeDialog - " + json);
            final String mJson = json;
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LorreRelListener callback = new LorreRelListener<LorreRelAgreeInfo>() {
                        @Override
                        public void onSuccess(LorreRelAgreeInfo agreeInfo) {
                            LorreRelLog.d("[unity-bridge] onAgreeDialogSuccess - " + agreeInfo.toJSONString());
                            UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onAgreeDialogSuccess", agreeInfo.toJSONString());
                        }

                        @Override
                        public void onFailure(LorreRelError error) {
                            LorreRelLog.d("[unity-bridge] onAgreeDialogFailure - " + error.toJSONString());
                            UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onAgreeDialogFailure", error.toJSONString());
                        }
                    };
                    // TextUtils.isEmpty covers null and "", and both show the default dialog.
                    // Otherwise the text configures a LorreRelAgreeBuilder.
                    if(TextUtils.isEmpty(mJson)) {
                        LorreRel.getInstance().showAgreeDialog(SDK.m_activity, callback);
                    } else {
                        try {
                            LorreRelAgreeBuilder builder = new LorreRelAgreeBuilder(mJson);
                            LorreRel.getInstance().showAgreeDialog(SDK.m_activity, builder, callback);
                        } catch (Exception e) {
                            LorreRelLog.e("[unity-bridge] info format was wrong! using default theme. - " + e.toString());
                            e.printStackTrace();
                            LorreRel.getInstance().showAgreeDialog(SDK.m_activity, callback);
                        }
                    }

                }
            });
        }
        /**
         * Has no listener. Text that the builder cannot parse is only logged, the SDK call is
         * skipped, and Unity is not told.
         */
        public static void setVoidBuilder(String jsonBuilder) {
            LorreRelLog.d("[unity-bridge] setVoidBuilder - " + jsonBuilder);
            try {
                LorreRelVoidBuilder mVoidBuilder = new LorreRelVoidBuilder(jsonBuilder);
                LorreRel.getInstance().setVoidBuilder(mVoidBuilder);
            }
            catch(Exception e)
            {
                LorreRelLog.e("[unity-bridge] setVoidBuilder Exception - " + e.toString());
                e.printStackTrace();
            }
        }

        public static void showVoidDialogDebug() {
            LorreRelLog.d("[unity-bridge] showVoidDialogDebug");
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Passes null for both trailing arguments. Unity receives no callback from
                    // this method.
                    LorreRel.getInstance().showVoidDialogDebug(SDK.m_activity,null,null);
                }
            });
        }

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Terms

        public static void showTerms() {
            LorreRelLog.d("[unity-bridge] showTerms");
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Posted to the UI thread with no listener, like showPrivacy below.
                    LorreRel.getInstance().showTerms(SDK.m_activity);
                }
            });
        }

        public static void showPrivacy() {
            LorreRelLog.d("[unity-bridge] showPrivacy");
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Same as showTerms, for the privacy screen.
                    LorreRel.getInstance().showPrivacy(SDK.m_activity);
                }
            });
        }

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Notice Dialog

        public static void showEvent(String locale) {
            LorreRelLog.d("[unity-bridge] showEvent - " + locale);
            final String mlocale = locale;
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // locale is passed through unchecked. Each scheme the dialog reports is
                    // forwarded as onReceiveScheme, once for every onReceive call.
                    LorreRel.getInstance().showEvent(SDK.m_activity, mlocale, new LorreRelNoticeDialog.onSchemeListener() {

                        @Override
                        public void onReceive(String scheme) {
                            LorreRelLog.d("[unity-bridge] onReceiveScheme - " + scheme);
                            UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onReceiveScheme", scheme);
                        }
                    });
                }
            });
        }

        public static void showNotice() {
            LorreRelLog.d("[unity-bridge] showNotice");
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reports schemes through the same onReceiveScheme as showEvent, so Unity
                    // cannot tell which dialog sent one.
                    LorreRel.getInstance().showNotice(SDK.m_activity, new LorreRelNoticeDialog.onSchemeListener() {

                        @Override
                        public void onReceive(String scheme) {
                            LorreRelLog.d("[unity-bridge] onReceiveScheme - " + scheme);
                            UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onReceiveScheme", scheme);
                        }
                    });
                }
            });
        }

        public static void showNotice(boolean todayOnly) {
            LorreRelLog.d("[unity-bridge] showNotice - Today Only Flag : " + todayOnly);
            final boolean todayOnlyButton = todayOnly;
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The flag goes to the SDK overload that takes it. Schemes still arrive as
                    // onReceiveScheme, shared with the other notice calls.
                    LorreRel.getInstance().showNotice(SDK.m_activity, todayOnlyButton, new LorreRelNoticeDialog.onSchemeListener() {

                        @Override
                        public void onReceive(String scheme) {
                            LorreRelLog.d("[unity-bridge] onReceiveScheme - " + scheme);
                            UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onReceiveScheme", scheme);
                        }
                    });
                }
            });
        }

        public static void showFaq() {
            LorreRelLog.d("[unity-bridge] showFaq");
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Posted to the UI thread with no listener, so Unity gets no callback.
                    LorreRel.getInstance().showFaq(SDK.m_activity);
                }
            });
        }


        ////////////////////////////////////////////////////////////////////////////////////////////
        // Send Log

        public static void sendLog(String logType, String errCode, String errMessage) {
            LorreRelLog.d("[unity-bridge] sendLog - type : " + logType + " errCode : " + errCode + " errMessage : " + errMessage);

            // The library check only warns. The LorreRelLogger calls below still run either way.
            if (!Common.getInstance().isUseLibrary("io.lorrerel.logger.LorreRelLogger")) {
                LorreRelLog.w("[unity-bridge] Logger was not set. Did you import a 'lorrerel-logger.aar' file?");
            }

            // TextUtils.isEmpty covers both null and "", so a missing type returns before
            // logType.equals could throw.
            if (TextUtils.isEmpty(logType)) {
                LorreRelLog.w("[unity-bridge] type is empty");
                return;
            }

            // Type codes are single lowercase letters matched case-sensitively. "e" logs an error,
            // but "E" or "error" falls through to the final warning and is dropped.
            if (logType.equals("d")) {
                LorreRelLogger.d(errCode, errMessage);
            } else if (logType.equals("i")) {
                LorreRelLogger.i(errCode, errMessage);
            } else if (logType.equals("w")) {
                LorreRelLogger.w(errCode, errMessage);
            } else if (logType.equals("e")) {
                LorreRelLogger.e(errCode, errMessage);
            } else {
                LorreRelLog.w("[unity-bridge] type is wrong. ignore");
            }
        }

        public static void setLoggerUserid(String userId) {
            LorreRelLog.d("[unity-bridge] setLoggerUserid - " + userId);
            // Runs on the caller's thread and has no result for Unity.
            LorreRelLogger.setUserId(userId);
        }


        ////////////////////////////////////////////////////////////////////////////////////////////
        // Third Payments

        public static void purchaseThirdPayments(String productId, String externalOrderId, String serverId, String characterId, String characterName) {
            LorreRelLog.d("[unity-bridge] purchaseThirdPayments - productId : " + productId + " uniqueId : " + externalOrderId + " serverId : " + serverId + " playerId : " + characterId + " etc : " + characterName);
            // The parameters are captured without final copies, which Java 8 and later allow
            // because they are never reassigned. Like purchase, this sends nothing to Unity
            // itself. Unlike purchase, it also passes m_activity to the SDK.
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LorreRel.getInstance().purchaseThirdPayments(SDK.m_activity, productId, externalOrderId, serverId, characterId, characterName);
                }
            });
        }

        public static String getPurchaseThirdPaymentsItems() {
            LorreRelLog.d("[unity-bridge] getPurchaseThirdPaymentsItems");
            // The list is null until the server's item list first arrives: Unity then gets "[]",
            // as getPurchaseItems gives it.
            LorreRelPurchaseDetailList list = LorreRel.getInstance().getPurchaseThirdPaymentsDetailList();
            return list == null ? new JSONArray().toString() : list.toJSONString();
        }

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Send Log

        public static boolean characterInfo(String charaterJson) {
            LorreRelLog.d("[unity-bridge] characterInfo - " + charaterJson);
            boolean result = false;
            try {
                JSONObject json = new JSONObject(charaterJson);

                // Each key is lower-cased with Locale.ENGLISH and each value is read with
                // optString. {"Level":10,"Name":"x"} becomes level="10" and name="x", and nested
                // objects arrive as their JSON text.
                Iterator<String> keyIterator = json.keys();
                LorreRelSendLogCharacter info = new LorreRelSendLogCharacter();
                if (keyIterator != null) {
                    while (keyIterator.hasNext()) {
                        String key = keyIterator.next();
                        info.put(key.toLowerCase(Locale.ENGLISH), json.optString(key));
                    }
                }

                // Returns false when the JSON cannot be parsed. Otherwise it returns whatever
                // LorreRelSendLog reports.
                result = LorreRelSendLog.characterInfo(info);

            } catch (JSONException e) {
                LorreRelLog.e("[unity-bridge] characterInfo JSONException - " + e.toString());
                e.printStackTrace();
            }
            return result;
        }

        public static String getFCMToken() {
            LorreRelLog.d("[unity-bridge] getFCMToken");
            // Returns the SDK's token string as is, on the caller's thread.
            return LorreRel.getInstance().getFCMToken();
        }

        public static void showRefund() {
            LorreRelLog.d("[unity-bridge] showRefund");
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Posted to the UI thread with no listener, so Unity gets no callback.
                    LorreRel.getInstance().showRefund(SDK.m_activity);
                }
            });
        }

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Purchase

        public static void sendPurchaseByThirdPartySDK(String productId, String transactionId, String currency, double price, String store, String paymentId, String uniqueId) {
            LorreRelLog.d("[unity-bridge] sendPurchaseByThirdPartySDK - productId : " + productId + " transactionId : " + transactionId + " currency : " + currency + " price : " + price + " store : " + store + " paymentId : " + paymentId + " uniqueId : " + uniqueId);
            // Runs on the caller's thread and passes all seven values, price as a double, in one
            // SDK call. The outcome reaches Unity as onPurchaseSuccess with the SDK's result
            // string or onPurchaseFailure with the error's JSON.
            LorreRel.getInstance().sendPurchaseByThirdPartySDK(productId, transactionId, currency, price, store, paymentId, uniqueId, new LorreRelListener<String>() {
                @Override
                public void onSuccess(String payResult) {
                    LorreRelLog.d("[unity-bridge] onPurchaseSuccess - " + payResult);
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onPurchaseSuccess", payResult);
                }

                @Override
                public void onFailure(LorreRelError error) {
                    LorreRelLog.d("[unity-bridge] onPurchaseFailure - " + error.toJSONString());
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onPurchaseFailure", error.toJSONString());
                }
            });
        }

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Third Party Login

        public static void loginByThirdPartySDK(String userData) {
            LorreRelLog.d("[unity-bridge] loginByThirdPartySDK - " + userData);
            // userData is passed through as unparsed text. Cancel is dropped as in
            // showLoginWithUI, but failure is forwarded as onLoginFailure. Unity sees success,
            // failure and the two app-status cases, but never onLoginCancel from this flow.
            LorreRelAppStatusChannelListener<LorreRelUserInfo> listener = new LorreRelAppStatusChannelListener<LorreRelUserInfo>() {
                @Override
                public void onNeedUpdate(LorreRelAppStatus status) {
                    // Same payload swap as in login: the user object becomes its JSON text before
                    // the status is serialised.
                    if(status.getResultPayload() instanceof LorreRelUserInfo) {
                        status.setResultPayload(((LorreRelUserInfo) status.getResultPayload()).toJSONString());
                    }
                    LorreRelLog.d("[unity-bridge] onNeedUpdate - " + status.toJSONString());
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onNeedUpdate", status.toJSONString());
                }

                @Override
                public void onMainternance(LorreRelAppStatus status) {
                    LorreRelLog.d("[unity-bridge] onMainternance - " + status.toJSONString());
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onMainternance", status.toJSONString());
                }

                @Override
                public void onCancel() {
                    LorreRelLog.d("[unity-bridge] onCancel - not callback to Unity");
                    // Not callback to Unity
                }

                @Override
                public void onSuccess(LorreRelUserInfo userInfo) {
                    LorreRelLog.d("[unity-bridge] onLoginSuccess - " + userInfo.toJSONString());
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onLoginSuccess", userInfo.toJSONString());
                }

                @Override
                public void onFailure(LorreRelError lorreRelError) {
                    LorreRelLog.d("[unity-bridge] onLoginFailure - " + lorreRelError.toJSONString());
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onLoginFailure", lorreRelError.toJSONString());
                }
            };

            LorreRelChannel.getInstance().loginByThirdPartySDK(m_activity, userData, listener);
        }

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Etc

        public static String getCountry() {
            LorreRelLog.d("[unity-bridge] getCountry");
            // Returns the SDK's country string as is.
            return LorreRel.getInstance().getCountry();
        }

        public static String getRemoteIP() {
            LorreRelLog.d("[unity-bridge] getRemoteIP");
            // Returns the SDK's remote address string as is.
            return LorreRel.getInstance().getRemoteIP();
        }

        public static String getGDPRCheckedList() {
            LorreRelLog.d("[unity-bridge] getGDPRCheckedList");
            // Copies each checked item into a JSONArray, so Unity gets JSON text such as
            // ["a","b"], or "[]" when nothing is checked. The iterator's order decides the array's
            // order.
            Iterator<String> checkedItems = LorreRel.getInstance().getGDPRCheckedList().iterator();

            JSONArray array = new JSONArray();
            while(checkedItems.hasNext()) {
                array.put(checkedItems.next());
            }

            return array.toString();
        }

        public static void safetyToast(String message) {
            LorreRelLog.d("[unity-bridge] safetyToast - " + message);
            final String mMessage = message;
            // The message is copied into a final local so the Runnable can use it on the UI
            // thread. No result goes back to Unity.
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LorreRel.getInstance().safetyToast(mMessage);
                }
            });
        }

        public static void checkAppStatus() {
            LorreRelLog.d("[unity-bridge] checkAppStatus");
            // Four outcomes reach Unity. Success sends onCheckAppStatusSuccess with "" and failure
            // sends onCheckAppStatusFailure with the error. onNeedUpdate and onMainternance use
            // the same names as the login flows, so Unity's handlers for those two serve both.
            LorreRel.getInstance().checkAppStatus(new LorreRelAppStatusResultListener() {
                @Override
                public void onSuccess() {
                    LorreRelLog.d("[unity-bridge] onCheckAppStatusSuccess");
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onCheckAppStatusSuccess", "");
                }

                @Override
                public void onFailure(LorreRelError error) {
                    LorreRelLog.d("[unity-bridge] onCheckAppStatusFailure - " + error.toJSONString());
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onCheckAppStatusFailure", error.toJSONString());
                }

                @Override
                public void onNeedUpdate(LorreRelAppStatus appStatus) {
                    // Same payload swap as the login listeners, so a user attached to the status
                    // reaches Unity as JSON text.
                    if(appStatus.getResultPayload() instanceof LorreRelUserInfo) {
                        appStatus.setResultPayload(((LorreRelUserInfo)appStatus.getResultPayload()).toJSONString());
                    }
                    LorreRelLog.d("[unity-bridge] onNeedUpdate - " + appStatus.toJSONString());
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onNeedUpdate", appStatus.toJSONString());
                }

                @Override
                public void onMainternance(LorreRelAppStatus appStatus) {
                    LorreRelLog.d("[unity-bridge] onMainternance - " + appStatus.toJSONString());
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onMainternance", appStatus.toJSONString());
                }
            });
        }

        public static void setAutoAgree(boolean autoAgree) {
            LorreRelLog.d("[unity-bridge] setAutoAgree - " + autoAgree);
            // Passes the flag to the SDK on the caller's thread, with no result for Unity.
            LorreRel.getInstance().setAutoAgree(autoAgree);
        }

        public static void setAutoAgreeBuilder(String builderJson) {
            LorreRelLog.d("[unity-bridge] setAutoAgreeBuilder - "+ builderJson);
            try {
                // A parse failure logs the input text itself rather than the exception message.
                // Nothing is set and Unity is not told.
                LorreRelAgreeBuilder mVoidBuilder = new LorreRelAgreeBuilder(builderJson);
                LorreRel.getInstance().setAutoAgreeBuilder(mVoidBuilder);
            } catch (Exception e) {
                LorreRelLog.e("[unity-bridge] setAutoAgreeBuilder Exception - " + builderJson);
                e.printStackTrace();
            }
        }
        public static void sendAgreeEmail(String email) {
            LorreRelLog.d("[unity-bridge] sendAgreeEmail - " + email);
            // The SDK's result string is forwarded unchanged as onSendAgreeEmailSuccess. A failure
            // sends the error's JSON as onSendAgreeEmailFailure.
            LorreRel.getInstance().sendAgreeEmail(email, new LorreRelNetworkListener<String>() {
                @Override
                public void onSuccess(String result) {
                    LorreRelLog.d("[unity-bridge] onSendAgreeEmailSuccess - " + result);
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onSendAgreeEmailSuccess", result);
                }

                @Override
                public void onFailure(LorreRelError error) {
                    LorreRelLog.d("[unity-bridge] onSendAgreeEmailSuccess - " + error.toJSONString());
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onSendAgreeEmailFailure", error.toJSONString());
                }
            });
        }
        public static void checkAgreeEmail(String email, String verifyCode) {
            // Only the email is logged. verifyCode is passed on without being written to the log.
            LorreRelLog.d("[unity-bridge] checkAgreeEmail - email : " + email);
            LorreRel.getInstance().checkAgreeEmail(email, verifyCode ,new LorreRelNetworkListener<String>() {
                @Override
                public void onSuccess(String result) {
                    LorreRelLog.d("[unity-bridge] onCheckAgreeEmailSuccess - " + result);
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onCheckAgreeEmailSuccess", result);
                }

                @Override
                public void onFailure(LorreRelError error) {
                    LorreRelLog.d("[unity-bridge] onCheckAgreeEmailFailure - " + error.toJSONString());
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onCheckAgreeEmailFailure", error.toJSONString());
                }
            });
        }
        public static void setAgreeInfo(String json) {
            LorreRelLog.d("[unity-bridge] setAgreeInfo - " + json);
            // If LorreRelAgreeInfo cannot be built from the text, the exception is only logged.
            // Unity then receives neither onSetAgreeInfoSuccess nor onSetAgreeInfoFailure.
            try {
                LorreRelAgreeInfo info = new LorreRelAgreeInfo(json);
                LorreRel.getInstance().setAgreeInfo(info, new LorreRelCommonListener() {
                    @Override
                    public void onSuccess() {
                        LorreRelLog.d("[unity-bridge] setAgreeInfoSuccess");
                        UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onSetAgreeInfoSuccess", "");
                    }

                    @Override
                    public void onFailure(LorreRelError error) {
                        LorreRelLog.d("[unity-bridge] onSetAgreeInfoFailure - " + error.toJSONString());
                        UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onSetAgreeInfoFailure", error.toJSONString());
                    }
                });
            } catch (Exception e) {
                LorreRelLog.e("[unity-bridge] setAgreeInfo Exception - " + e.toString());
                e.printStackTrace();
            }
        }

        public static void enableGPG(boolean flag) {
            LorreRelLog.d("[unity-bridge] setEnableGPG - " + flag);
            // Passes the flag to LorreRelChannel on the caller's thread, with no result for Unity.
            LorreRelChannel.getInstance().enableGPG(flag);
        }

		////////////////////////////////////////////////////////////////////////////////////////////
        // SampleCode Only
        public static boolean isUseLibrary(String libName) {
            Log.i("unity-bridge","isUseLibrary");
            // Passes the given name to Common unchanged. sendLog makes the same check with a fixed
            // logger class name.
            return Common.getInstance().isUseLibrary(libName);
        }

        public static void setProjectID(String strId) {
            // Uses the app's default SharedPreferences, with the Context taken from FacebookSdk
            // rather than m_activity, as every method below does.
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
            SharedPreferences.Editor editor = sharedPref.edit();

            editor.putString("sample_project_projectid", strId);
            // commit writes synchronously before returning, so a getProjectID right afterwards
            // reads the new value. Its boolean result is not read.
            editor.commit();
        }

        public static String getProjectID() {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
            // A stored id wins. An empty stored id, including one saved as "" by setProjectID,
            // falls back to the lorrerel_project_id string resource. If that lookup fails too, ""
            // is returned.
            String strId = sharedPref.getString("sample_project_projectid","");
            if(TextUtils.isEmpty(strId)) {
                try {
                    strId = FacebookSdk.getApplicationContext().getResources().getString(R.string.lorrerel_project_id);
                } catch (Exception e) {
                    LorreRelLog.e("Failed to get projectid", e);
                }
            }
            Log.i("unity-bridge","getProjectID : "+ strId);
            return strId;
        }

        public static void setBeta(boolean beta) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
            SharedPreferences.Editor editor = sharedPref.edit();

            editor.putBoolean("sample_project_flag_beta", beta);
            // Written with commit like setProjectID, so getBeta sees the new flag at once.
            editor.commit();

            Log.i("unity-bridge","setBeta : "+ beta);
        }
        public static boolean getBeta() {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
            // Returns false until setBeta has stored a value.
            boolean result = sharedPref.getBoolean("sample_project_flag_beta", false);


            Log.i("unity-bridge","getBeta : "+ result);

            return result;
        }
    }

}

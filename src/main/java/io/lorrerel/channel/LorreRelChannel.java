/*
 * Routes account and game-service calls to channel implementations registered per
 * LorreRelChannelType and joins their results with the LorreRel core. Most public entry points
 * wrap their work in a Runnable handed to LorreRel.executeRequest. Login runs in this order: the
 * agreement step, then network and readiness checks, then socialLogin (reuse a valid channel
 * session or start a new one, then fetch the local user), then a LorreRel linking, plug-in or
 * guest call, then LoginCompleteListener, which may add a Google Play login and checks app status
 * before answering. The shared state is the mChannels map (filled by addChannel, emptied by
 * onDestroy), the enableGPG flag, and the last-login-type preference read by logout, deleteMember,
 * deleteLinking, agreeView and checkGPGFeatures. A channel type must be added before any call that
 * needs it, or checkChannel throws.
 */
package io.lorrerel.channel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import io.lorrerel.common.LorreRel;
import io.lorrerel.common.LorreRelAgreeBuilder;
import io.lorrerel.common.LorreRelAgreeInfo;
import io.lorrerel.common.LorreRelAppStatus;
import io.lorrerel.common.LorreRelAppStatusResultListener;
import io.lorrerel.common.LorreRelCommonListener;
import io.lorrerel.common.LorreRelError;
import io.lorrerel.common.LorreRelListener;
import io.lorrerel.common.LorreRelLog;
import io.lorrerel.common.LorreRelSendLog;
import io.lorrerel.common.LorreRelSharedPref;
import io.lorrerel.common.LorreRelUtils;
import io.lorrerel.common.LinkingsQuery;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nonnull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each caller reaches the one instance through getInstance. Channel sessions live in the channel
 * objects, and the last login type lives in shared preferences.
 */
public class LorreRelChannel {

    /**
     * socialLogin and the Google Play UI methods both build the GOOGLEPLAY request code as this
     * base plus GOOGLEPLAY's ordinal, so a result from either path carries the same code.
     */
    public static final int REQUESTCODE_BASE = 39720;

    /**
     * This is an eager singleton, and the constructor reads resources through LorreRel. LorreRel
     * must therefore have an application context before this class is first touched.
     */
    private static final LorreRelChannel ourInstance = new LorreRelChannel();

    /**
     * Holds at most one channel per type. addChannel fills it, onDestroy clears it, and every
     * private wrapper below reads it through checkChannel.
     */
    private HashMap<LorreRelChannelType, LorreRelChannelInterface> mChannels;
    /**
     * When true, each successful login also tries a Google Play login, and Google Play features
     * are allowed whatever the last login type. onDestroy resets it to false.
     */
    private boolean enableGPG=false;

    /**
     * The instance is built when the class loads, so every caller shares one map and one flag.
     */
    public static LorreRelChannel getInstance() {
        return ourInstance;
    }

    private LorreRelChannel() {
        Log.i("version", "LorreRelChannel : " + LorreRel.getInstance().getApplicationContext().getResources().getString(R.string.lorrerel_channelbase_version));
        mChannels = new HashMap<>();
    }

    /**
     * Guards every private channel wrapper. A missing type fails fast with an
     * IllegalStateException that names the type, instead of a NullPointerException deeper in.
     */
    private void checkChannel(LorreRelChannelType type) {
        if (mChannels.get(type) == null) {
            throw new IllegalStateException("Please check if you have set the '" + type.name() + "' channel before using it. Did you import or set '" + type.name() + "' information in gradle.build file?");
        }
    }

    /***************** Controller Interface Functions. *****************/

    private boolean isValidLogin(Activity activity, LorreRelChannelType provider) {
        // Asks the channel whether it already holds a usable login. socialLogin uses the answer to
        // skip the interactive login.
        checkChannel(provider);
        return mChannels.get(provider).doValidLogin(activity);
    }

    /**
     * Starts the channel's own login UI. The channel reports back through the listener, and the
     * result comes in through onActivityResult under the given request code.
     */
    private void doLogin(Activity activity, LorreRelChannelType provider, int requestCode, LorreRelChannelListener listener) {
        checkChannel(provider);
        mChannels.get(provider).doLogin(activity, requestCode, listener);
    }

    /**
     * Has the channel build a LorreRelUserInfo for the signed-in user. socialLogin calls it after
     * a valid or a fresh login.
     */
    private void localuser(Activity activity, LorreRelChannelType provider, LorreRelListener listener) {
        checkChannel(provider);
        mChannels.get(provider).doLocalUser(activity, listener);
    }

    /**
     * Closes only the channel's session. The public logout calls this first and then the LorreRel
     * logout.
     */
    private void logout(Activity activity, LorreRelChannelType provider, LorreRelListener listener) {
        checkChannel(provider);
        mChannels.get(provider).doLogout(activity, listener);
    }

    /**
     * Used only by deleteMember, and only for KAKAO, in place of the channel logout.
     */
    private void unregister(Activity activity, LorreRelChannelType provider, LorreRelListener listener) {
        checkChannel(provider);
        mChannels.get(provider).doUnregister(activity, listener);
    }

    /**
     * A type that is already present is ignored: the new channel is neither initialised nor
     * stored, and the first one stays.
     */
    public void addChannel(Activity activity, LorreRelChannelType channeltype, LorreRelChannelInterface channel) {

        // doInit runs before put, so if doInit throws, the channel is never stored and
        // checkChannel keeps rejecting the type.
        if (!mChannels.containsKey(channeltype)) {
            LorreRelLog.v("addChannel - "+channeltype.name());
            channel.doInit(activity);
            mChannels.put(channeltype, channel);
        }

        LorreRelLog.d("channel count - "+mChannels.size());
    }

    /**
     * Empties the map, so every channel wrapper throws until addChannel runs again. The singleton
     * itself survives.
     */
    public void onDestroy() {
        LorreRelLog.d("onDestroy");
        enableGPG = false;
        mChannels.clear();
    }

    /**
     * Forwards each activity result to every registered channel. The request code is passed
     * through unchanged.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LorreRelLog.v("onActivityResult - "+ requestCode + ", " + resultCode);

        // HashMap iteration order is not fixed, so channels receive the result in no set order.
        for (LorreRelChannelType type : mChannels.keySet()) {
            // The catch is per channel. A channel that throws is logged, and the loop still
            // reaches the remaining channels.
            try {
                mChannels.get(type).doActivityResult(activity, requestCode, resultCode, data);
            } catch (Exception e) {
                LorreRelLog.e("mChannels.get(" + type.name() + ") was wrong.", e);
            }
        }
    }

    /* 연결되었는지 여부 */
    public boolean isLinked(LorreRelChannelType channeltype) {
        LorreRelLog.v("isLinked - " + channeltype.name());
        // The core expects the lower-case enum name, so GOOGLEPLAY is checked as "googleplay".
        return LorreRel.getInstance().doLinked(channeltype.name().toLowerCase(Locale.ENGLISH));
    }

    /*email, facebook 등 연결된 리스트*/
    public JSONArray getLinkedList() {
        LorreRelLog.v("getLinkedList");
        JSONArray getlinks = new JSONArray();

        // Walks every enum constant, not only the registered channels, so links made through
        // channels absent from mChannels are still listed.
        final LorreRelChannelType[] channels = LorreRelChannelType.values();
        for (final LorreRelChannelType channel : channels) {

            // NONE means no login, so it is never reported as a link.
            if (channel == LorreRelChannelType.NONE) {
                continue;
            }
            if (isLinked(channel)) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // Each entry has the form {"provider":"googleplay"}, one object per linked
                    // type, in enum order.
                    jsonObject.put("provider", channel.name().toLowerCase(Locale.ENGLISH));
                    getlinks.put(jsonObject);
                    LorreRelLog.w("Linked = " + jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return getlinks;
    }

    public LorreRelChannelType getLastLoginType() {
        // With no stored value, the default "NONE" maps to LorreRelChannelType.NONE.
        String type = LorreRelSharedPref.get(LorreRel.getInstance().getApplicationContext(), "name_gamepotcommon", "key_lastlogintype", LorreRelChannelType.NONE.name());
        LorreRelLog.v("getLastLoginType - " + type);
        // Stored values are lower-case enum names, so "kakao" becomes "KAKAO" and KAKAO. A value
        // that matches no constant throws IllegalArgumentException from valueOf.
        return LorreRelChannelType.valueOf(type.toUpperCase(Locale.ENGLISH));
    }

    /**
     * Gives a LorreRelUserInfo for one channel. A still-valid session goes straight to localuser;
     * otherwise the channel login runs first and localuser follows. Both paths treat a localuser
     * failure the same way.
     */
    private void socialLogin(final Activity activity, final LorreRelChannelType lorreRelChannelType, final LorreRelChannelListener listener) {
        LorreRelUtils.checkNotNull(listener);
        LorreRelUtils.runningOnUiThread();

        // isValidLogin goes through checkChannel, so an unregistered type throws here before any
        // listener is called.
        if (isValidLogin(activity, lorreRelChannelType)) {
            LorreRelLog.d("valid login");
            localuser(activity, lorreRelChannelType, new LorreRelListener<LorreRelUserInfo>() {

                @Override
                public void onSuccess(LorreRelUserInfo userinfo) {
                    listener.onSuccess(userinfo);
                }

                @Override
                public void onFailure(LorreRelError error) {

                    // Error code 2007 from localuser sets off the full public logout, which clears
                    // both the channel and the LorreRel session. Its outcome is ignored, and the
                    // original error still goes to the listener.
                    if (error.getCode() == 2007) {
                        logout(activity, new LorreRelCommonListener() {
                            @Override
                            public void onSuccess() { }

                            @Override
                            public void onFailure(LorreRelError error) { }
                        });
                    }
                    listener.onFailure(error);
                }
            });

        } else {
            LorreRelLog.d("do login");
            // Each channel gets its own request code, REQUESTCODE_BASE plus the enum ordinal, so
            // onActivityResult can tell channels apart. A type with ordinal 2 gets 39722.
            // Reordering LorreRelChannelType changes these codes.
            doLogin(activity, lorreRelChannelType, REQUESTCODE_BASE + lorreRelChannelType.ordinal(), new LorreRelChannelListener<String>() {

                @Override
                public void onSuccess(String res) {

                    // A channel login only proves the user signed in; the user info still comes
                    // from localuser, as in the valid-login branch.
                    localuser(activity, lorreRelChannelType, new LorreRelListener<LorreRelUserInfo>() {

                        @Override
                        public void onSuccess(LorreRelUserInfo userinfo) {
                            listener.onSuccess(userinfo);
                        }

                        @Override
                        public void onFailure(LorreRelError error) {

                            // Same 2007 handling as the valid-session branch, so either path
                            // leaves no half-open session behind.
                            if (error.getCode() == 2007) {
                                logout(activity, new LorreRelCommonListener() {
                                    @Override
                                    public void onSuccess() { }

                                    @Override
                                    public void onFailure(LorreRelError error) { }
                                });
                            }
                            listener.onFailure(error);
                        }
                    });
                }

                // Cancellation passes straight through and never reaches localuser.
                @Override
                public void onCancel() {
                    listener.onCancel();
                }

                @Override
                public void onFailure(LorreRelError error) {
                    listener.onFailure(error);
                }
            });
        }
    }


    /*********************** external function ********************************/
    /**
     * 저장된 게스트 토큰을 마이그레이션한 뒤 게스트 로그인을 실행한다.
     * @param activity
     * @param Provider
     * @param listener
     */
    public void migGuestLogin(Activity activity, String Provider, final LorreRelChannelListener listener) {
        LorreRelLog.i("migGuestLogin - "+ Provider);

        //1. 리스너 체크
        if (listener == null) {
            // There is no listener to report to, so the call ends with only a log line.
            LorreRelLog.e("migGuestLogin - listener is null");
            return;
        }

        //2. 프로바이터 확인
        if (Provider == null) {
            LorreRelLog.e("migGuestLogin - provider required.");
            // A missing provider fails with code 9999 before any stored token is read.
            listener.onFailure(new LorreRelError(9999, "provider required."));
            return;
        } else if ("CalsaTra".equals(Provider)) {
            //3. 토큰 마이그레이션
            String cacheKey = "cache" + LorreRel.getInstance().getDeviceInfo().getPackageName();
            // The token comes from a preference file named from "cache" plus the package name. An
            // empty or missing token skips migration but still goes on to guest login.
            String jwtToken = LorreRelSharedPref.get(LorreRel.getInstance().getApplicationContext(), cacheKey, "accesstoken", "");
            if (!TextUtils.isEmpty(jwtToken)) {

                //4. jwt 형식의 토큰을 json 분리
                JSONObject jobj;
                try {
                    // JWT layout: for a token "h.p.s", split gives three parts and the second,
                    // "p", is URL-safe Base64 JSON. A token with no dot throws
                    // ArrayIndexOutOfBoundsException, which the catch turns into a null payload.
                    byte[] payload = Base64.decode(jwtToken.split("\\.")[1], Base64.URL_SAFE);
                    jobj = new JSONObject(new String(payload, "UTF-8"));
                } catch (Exception e) {
                    LorreRelLog.e("getJWTJson error", e);
                    // A null payload leaves providerUserId empty, which falls through to plain
                    // guest login.
                    jobj = null;
                }

                //5. 변환된 토큰안에 UserKey 값이 정상적으로 있는지 확인
                String providerUserId = "";
                if (jobj != null) {
                    // optString gives an empty string when the key is absent, so a payload without
                    // UserKey counts as malformed.
                    providerUserId = jobj.optString("UserKey");
                }

                if (!TextUtils.isEmpty(providerUserId)) {

                    //6. 게스트 멤버아이디 마이그레이션
                    String mid = LorreRelSharedPref.get(LorreRel.getInstance().getApplicationContext(), "name_gamepotcommon", "key_guestmemberid", "");
                    // Migration never overwrites a guest member id that is already stored; only an
                    // empty slot takes the UserKey value.
                    if (TextUtils.isEmpty(mid)) {
                        LorreRelSharedPref.set(LorreRel.getInstance().getApplicationContext(), "name_gamepotcommon", "key_guestmemberid", providerUserId );
                        LorreRelLog.i("migGuestLogin - Token migration is successful. providerUserId = "+ providerUserId);
                    } else {
                        LorreRelLog.i("migGuestLogin - memberid already has = "+ mid);
                    }

                } else {
                    LorreRelLog.i("migGuestLogin - Token format is incorrect. Perform normal guest login");
                }

            } else {
                LorreRelLog.i("migGuestLogin - Token is empty. Perform normal guest login");
            }

            //7. 일반적인 게스트 로그인 실행
            login(activity, LorreRelChannelType.GUEST, listener);
        } else {
            // Any provider other than the one accepted value fails with code 9999 and no login
            // runs.
            listener.onFailure(new LorreRelError(9999, "Not allow provider."));
            return;
        }
    }

    /**
     * The public login entry. The agreement step runs on the caller's thread, and the checks and
     * channel work run inside the task given to executeRequest. The caller gets exactly one
     * outcome, except on the THIRDPARTYSDK branch.
     */
    public void login(final Activity activity, final LorreRelChannelType channeltype, final LorreRelChannelListener listener) {

        // Every login first passes the agreement step. If that step fails, the error is logged
        // and passed to the listener.
        agreeView(activity, new LorreRelListener<String>() {
            @Override
            public void onSuccess(String result) {

                // Checks run in a fixed order: network (code 3001), then core readiness (code 1),
                // then the THIRDPARTYSDK rejection. The first check that fails decides the error.
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        LorreRelLog.v("login - " + channeltype.name());
                        // Reported as code 3001 with a localised message taken from resources.
                        if (!LorreRelUtils.isConnectivity(LorreRel.getInstance().getApplicationContext())) {
                            listener.onFailure(new LorreRelError(3001, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.common_check_network)));
                            return;
                        } else if (!LorreRel.getInstance().isReady()) {
                            listener.onFailure(new LorreRelError(1, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.common_fail_setup)));
                            return;
                        } else if (channeltype == LorreRelChannelType.THIRDPARTYSDK) {
                            LorreRel.getInstance().safetyToast("If you want to use 'THIRDPARTYSDK' type, you must use loginByThirdPartySDK api.");
                            return;
                        }

                        // Each type other than GUEST needs a channel login. GUEST goes straight to
                        // the core guest call with no channel.
                        if (channeltype != LorreRelChannelType.GUEST) {
                            socialLogin(activity, channeltype, new LorreRelChannelListener<LorreRelUserInfo>() {

                                @Override
                                public void onSuccess(final LorreRelUserInfo userInfo) {

                                    // A null user info is turned into error code 5, so the code
                                    // below can dereference it.
                                    if (userInfo == null) {
                                        listener.onFailure(new LorreRelError(5, "userinfo was null"));
                                    } else {
                                        LorreRelLog.v(userInfo.toString());

                                        String username = userInfo.getUserId();
                                        String sns_email = "";
                                        // When the channel returns no user id, the social id kept
                                        // by LorreRel is used instead. The extra log calls only
                                        // record the mismatch and do not change the flow.
                                        if (TextUtils.isEmpty(username)) {
                                            LorreRelSendLog.custom("socialLogin", "userInfo.getUserId() is empty! try to use getSocialId() api - " + LorreRel.getInstance().getSocialId() +" - "+ LorreRel.getInstance().getSocialProvider());
                                            username = LorreRel.getInstance().getSocialId();
                                            String socialProvider = LorreRel.getInstance().getSocialProvider();
                                            if (!TextUtils.isEmpty(socialProvider) && !channeltype.name().toLowerCase(Locale.ENGLISH).equals(socialProvider)) {
                                                String email;
                                                try {
                                                    email = userInfo.getEmail();
                                                } catch (Exception e2) {
                                                    LorreRelSendLog.custom("socialLogin", "getEmail exception 1 - " + e2.getMessage());
                                                    email = "";
                                                }
                                                LorreRelSendLog.custom("socialLogin", "provider is different with getSocialProvider api! - "+ email);
                                            }
                                        }
                                        // The second check runs after the fallback: when the
                                        // social id is empty too, only a diagnostic log with the
                                        // e-mail is sent, and the flow goes on with an empty
                                        // username.
                                        if (TextUtils.isEmpty(username)) {
                                            try {
                                                sns_email = userInfo.getEmail();
                                            } catch (Exception e2) {
                                                LorreRelSendLog.custom("socialLogin", "getEmail exception 2 - " + e2.getMessage());
                                            }
                                            LorreRelSendLog.custom("socialLogin", "username empty finally! - "+ sns_email);
                                        }

                                        // The plug-in path is used only when a plug-in URL is set
                                        // and member migration is on; otherwise the normal linking
                                        // call runs. Both hand the same LoginCompleteListener the
                                        // channel's token and e-mail.
                                        if (!TextUtils.isEmpty(LorreRel.getInstance().getPlugInURL()) && LorreRel.getInstance().isPlugInMemberMigration()) {
                                            LorreRel.getInstance().doPlugInByUser(activity, username, userInfo.getToken(), channeltype.name().toLowerCase(Locale.ENGLISH), userInfo.getEmail(), new LoginCompleteListener(activity, channeltype, userInfo, listener));
                                        } else {
                                            LorreRel.getInstance().doLinkingByUser(activity, username, userInfo.getToken(), channeltype.name().toLowerCase(Locale.ENGLISH), userInfo.getEmail(), new LoginCompleteListener(activity, channeltype, userInfo, listener));
                                        }
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    listener.onCancel();
                                }

                                @Override
                                public void onFailure(LorreRelError error) {
                                    listener.onFailure(error);
                                }
                            });
                        } else {
                            // Guest login passes null user info, so LoginCompleteListener builds
                            // an empty LorreRelUserInfo and fills in only the member id and token.
                            LorreRel.getInstance().doGuest(activity, channeltype.name().toLowerCase(Locale.ENGLISH), new LoginCompleteListener(activity, channeltype, null, listener));
                        }
                    }
                };

                // The whole check-and-login sequence runs inside this task, not on the agreement
                // callback's thread.
                LorreRel.getInstance().executeRequest(task);
            }

            // An agreement failure ends the login before any network check or channel call.
            @Override
            public void onFailure(LorreRelError result) {
                LorreRelLog.e(result.getMessage());
                listener.onFailure(result);
            }
        });
    }

    /**
     * Calls listener.onSuccess("") when no agreement is needed or the user has agreed, and
     * onFailure only when the dialog reports one. With auto-agree off it always succeeds at once.
     */
    private void agreeView(final Activity activity, @Nonnull final LorreRelListener listener) {
        if(!LorreRel.getInstance().isAutoAgree()) {
            listener.onSuccess("");
            return;
        }

        // The stored flag defaults to false, so a fresh install starts unchecked.
        boolean isAgreeChecked = LorreRelSharedPref.get(LorreRel.getInstance().getApplicationContext(), "name_gamepotdevice", "key_agree_checked", false);
        // A stored last login type other than NONE means the user logged in before, so agreement
        // is treated as given and saved. For example, a stored "kakao" sets the flag to true on
        // disk.
        if(!isAgreeChecked && !TextUtils.equals(getLastLoginType().name().toLowerCase(Locale.ENGLISH), "none")) {
            LorreRelLog.d("showAgreeDialog is already checked. lastLoginType is exist.");
            isAgreeChecked = true;
            LorreRelSharedPref.set(LorreRel.getInstance().getApplicationContext(), "name_gamepotdevice", "key_agree_checked", Boolean.valueOf(isAgreeChecked));
        }

        // Any earlier login skips the dialog outright, even if the flag was never saved.
        if(!TextUtils.equals(getLastLoginType().name().toLowerCase(Locale.ENGLISH), "none")) {
            listener.onSuccess("");
            return;
        }

        // Reached only when the last login type is NONE, for example after a deleteLinking or a
        // reinstall that kept the flag.
        if(isAgreeChecked) {
            listener.onSuccess("");
            return;
        }

        // An app-supplied builder wins. Without one, a default builder with the push-status toast
        // turned on is used.
        LorreRelAgreeBuilder builder = LorreRel.getInstance().getAutoAgreeBuilder();
        if(builder == null) {
            builder = new LorreRelAgreeBuilder();
            builder.setShowToastPushStatus(true);
        }

        // Whatever the dialog returns as agreement info is dropped; login only needs to know it
        // succeeded.
        LorreRel.getInstance().showAgreeDialog(activity, builder, new LorreRelListener<LorreRelAgreeInfo>() {
            @Override
            public void onSuccess(LorreRelAgreeInfo agreeInfo) {
                listener.onSuccess("");
            }

            @Override
            public void onFailure(LorreRelError error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * Clears the channel session if there is one, then the core session. It runs as a request task
     * with the same network (3001) and readiness (1) checks as login.
     */
    public void logout(final Activity activity, final LorreRelCommonListener listener) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LorreRelLog.v("logout");

                if (!LorreRelUtils.isConnectivity(LorreRel.getInstance().getApplicationContext())) {
                    listener.onFailure(new LorreRelError(3001, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.common_check_network)));
                    return;
                } else if (!LorreRel.getInstance().isReady()) {
                    listener.onFailure(new LorreRelError(1, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.common_fail_setup)));
                    return;
                }

                // The raw stored string is read here, with "" as the default. It is passed as it
                // is to doLogout, which therefore gets the lower-case provider name or "".
                final String lastlogintype = LorreRelSharedPref.get(LorreRel.getInstance().getApplicationContext(), "name_gamepotcommon", "key_lastlogintype", "");

                // An empty, guest or third-party last login type has no channel session to close,
                // so only the LorreRel logout runs. Any other value must be an enum name in lower
                // case, otherwise valueOf throws.
                if ("".equals(lastlogintype) || LorreRelChannelType.GUEST.name().toLowerCase(Locale.ENGLISH).equals(lastlogintype) || LorreRelChannelType.THIRDPARTYSDK.name().toLowerCase(Locale.ENGLISH).equals(lastlogintype)) {
                    LorreRel.getInstance().doLogout(lastlogintype, listener);
                } else {
                    // The channel logs out first, and the LorreRel logout runs only when that
                    // succeeds. A channel failure stops here.
                    logout(activity, LorreRelChannelType.valueOf(lastlogintype.toUpperCase(Locale.ENGLISH)), new LorreRelListener<String>() {
                        @Override
                        public void onSuccess(String memberid) {
                            LorreRel.getInstance().doLogout(lastlogintype, listener);
                        }
                        @Override
                        public void onFailure(LorreRelError error) {
                            listener.onFailure(error);
                        }
                    });
                }
            }
        };

        LorreRel.getInstance().executeRequest(task);
    }

    /**
     * Skips the agreement step and the network and readiness checks that login runs. The result
     * still goes through LoginCompleteListener, so the GPG and app-status handling apply.
     */
    public void loginByThirdPartySDK(final Activity activity, final String providerUserId, final LorreRelChannelListener listener) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LorreRelLog.v("loginByThirdPartySDK");
                // A null user info makes LoginCompleteListener start from an empty
                // LorreRelUserInfo.
                LorreRel.getInstance().doLoginByThirdPartySDK(activity, providerUserId, LorreRelChannelType.THIRDPARTYSDK.name().toLowerCase(Locale.ENGLISH), new LoginCompleteListener(activity, LorreRelChannelType.THIRDPARTYSDK, null, listener));
            }
        };
        LorreRel.getInstance().executeRequest(task);
    }

    /**
     * 회원탈퇴. 회원탈퇴 하면 현재 로그인 된 서비스도 함께 로그아웃 됩니다.
     */
    public void deleteMember(final Activity activity, final LorreRelCommonListener listener) {
        // Same pre-checks as logout. The channel step must succeed before the core deletion runs;
        // a channel failure ends the call with that error.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LorreRelLog.v("deletemember");
                if (!LorreRelUtils.isConnectivity(LorreRel.getInstance().getApplicationContext())) {
                    listener.onFailure(new LorreRelError(3001, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.common_check_network)));
                    return;
                } else if (!LorreRel.getInstance().isReady()) {
                    listener.onFailure(new LorreRelError(1, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.common_fail_setup)));
                    return;
                }

                // An empty, guest or third-party value goes straight to doDeleteMember, since no
                // channel session is held.
                final String lastlogintype = LorreRelSharedPref.get(LorreRel.getInstance().getApplicationContext(), "name_gamepotcommon", "key_lastlogintype", "");

                if ("".equals(lastlogintype) || LorreRelChannelType.GUEST.name().toLowerCase(Locale.ENGLISH).equals(lastlogintype) || LorreRelChannelType.THIRDPARTYSDK.name().toLowerCase(Locale.ENGLISH).equals(lastlogintype)) {
                    LorreRel.getInstance().doDeleteMember(lastlogintype, listener);
                } else {
                    // KAKAO is the only type that gets a channel unregister; every other channel
                    // is only logged out before the core deletion.
                    if (LorreRelChannelType.KAKAO.name().toLowerCase(Locale.ENGLISH).equals(lastlogintype)) {
                        unregister(activity, LorreRelChannelType.valueOf(lastlogintype.toUpperCase(Locale.ENGLISH)), new LorreRelListener<String>() {
                            @Override
                            public void onSuccess(String memberid) {
                                LorreRel.getInstance().doDeleteMember(lastlogintype, listener);
                            }

                            @Override
                            public void onFailure(LorreRelError error) {
                                listener.onFailure(error);
                            }
                        });
                    } else {
                        // valueOf needs the stored lower-case name to match an enum constant once
                        // upper-cased, or it throws inside the task.
                        logout(activity, LorreRelChannelType.valueOf(lastlogintype.toUpperCase(Locale.ENGLISH)), new LorreRelListener<String>() {
                            @Override
                            public void onSuccess(String memberid) {
                                LorreRel.getInstance().doDeleteMember(lastlogintype, listener);
                            }

                            @Override
                            public void onFailure(LorreRelError error) {
                                listener.onFailure(error);
                            }
                        });
                    }
                }
            }
        };

        LorreRel.getInstance().executeRequest(task);
    }

    /**
     * Links another channel to the current member: channel login through socialLogin, then
     * doCreateLinking with the channel's user id. Only the readiness check runs, with no network
     * check and no agreement step.
     */
    public void createLinking(final Activity activity, final LorreRelChannelType channeltype, final LorreRelChannelListener listener) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LorreRelLog.v("createLinking - " + channeltype.name());
                LorreRelUtils.checkNotNull(listener);

                // A not-ready core fails with code 1 before any channel login UI opens.
                if (!LorreRel.getInstance().isReady()) {
                    listener.onFailure(new LorreRelError(1, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.common_fail_setup)));
                    return;
                }

                socialLogin(activity, channeltype, new LorreRelChannelListener<LorreRelUserInfo>() {

                    @Override
                    public void onSuccess(LorreRelUserInfo userInfo) {

                        if (userInfo == null) {
                            listener.onFailure(new LorreRelError(5, "userinfo was null"));
                            return;
                        }
                        LorreRelLog.v(userInfo.toString());
                        // An empty string is sent in the token position, unlike login, which sends
                        // the channel's token.
                        LorreRel.getInstance().doCreateLinking(userInfo.getUserId(), "", channeltype.name().toLowerCase(Locale.ENGLISH), userInfo.getEmail(), new LorreRelListener<String>() {
                            @Override
                            public void onSuccess(String memberid) {

                                /**
                                 * 연결생성 성공 시, 최종 로그인 값이 바뀌기 때문에 최종 로그인 디스크에 값을 바꾸고
                                 * 자동로그인/게스트로그인 용 디스크에 저장된 value 모두 삭제한다.
                                 */
                                LorreRelSharedPref.set(LorreRel.getInstance().getApplicationContext(), "name_gamepotcommon", "key_lastlogintype", channeltype.name().toLowerCase(Locale.ENGLISH));
                                // The guest id and password are removed because the member now has
                                // a linked channel and guest auto-login must not run with the old
                                // credentials.
                                LorreRelSharedPref.remove(LorreRel.getInstance().getApplicationContext(), "name_gamepotcommon", "key_guestmemberid");
                                LorreRelSharedPref.remove(LorreRel.getInstance().getApplicationContext(), "name_gamepotcommon", "key_guestpassword");

                                // Member id and token come from the core after linking and replace
                                // whatever the channel put in the user info.
                                userInfo.setMemberid(LorreRel.getInstance().getMemberId());
                                userInfo.setToken(LorreRel.getInstance().getToken());
                                listener.onSuccess(userInfo);
                            }

                            @Override
                            public void onFailure(LorreRelError error) {
                                // On a linking failure, the channel session just opened is closed
                                // before the error is reported.
                                LorreRelChannel.this.logout(activity, channeltype, null);
                                listener.onFailure(error);
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        listener.onCancel();
                    }

                    @Override
                    public void onFailure(LorreRelError error) {
                        listener.onFailure(error);
                    }
                });
            }
        };

        LorreRel.getInstance().executeRequest(task);
    }

    /**
     * Removes one channel link from the member. Guests and types that are not linked are turned
     * away with codes 2005 and 2006. On success, another remaining link becomes the last login
     * type.
     */
    public void deleteLinking(final Activity activity, final LorreRelChannelType channeltype, final LorreRelCommonListener listener) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LorreRelLog.v("deleteLinking - " + channeltype.name());

                LorreRelUtils.checkNotNull(listener);

                // Checks run in order: readiness (1), guest involvement on either the current
                // login or the target (2005), then an existing link id (2006).
                if (!LorreRel.getInstance().isReady()) {
                    listener.onFailure(new LorreRelError(1, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.common_fail_setup)));
                    return;
                } else if (getLastLoginType() == LorreRelChannelType.GUEST || channeltype == LorreRelChannelType.GUEST) {
                    listener.onFailure(new LorreRelError(2005, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.deletelinking_guest)));
                    return;
                }

                // An empty linked id means the core holds no link for this type, so nothing is
                // sent.
                String linkedId = LorreRel.getInstance().doGetLinkedId(channeltype.name().toLowerCase(Locale.ENGLISH));
                if (TextUtils.isEmpty(linkedId)) {
                    listener.onFailure(new LorreRelError(2006, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.deletelinking_not_linked)));
                    return;
                }

                // The stored id is converted by getGraphQLId before the core deletion call gets
                // it.
                linkedId = LorreRelUtils.getGraphQLId(linkedId);
                LorreRel.getInstance().doDeleteLinking(linkedId, new LorreRelListener<List<LinkingsQuery.Edge>>() {

                    @Override
                    public void onSuccess(List<LinkingsQuery.Edge> result) {

                        // A null result returns at once with code 4001 and skips the channel
                        // logout at the end.
                        if (result == null) {
                            listener.onFailure(new LorreRelError(4001, "something wrong. look at the logcat"));
                            return;
                        } else {

                            if (!result.isEmpty()) {

                                // Only the first remaining edge is used: its provider becomes the
                                // new last login type, and the break stops the loop after one
                                // pass.
                                for (LinkingsQuery.Edge edge : result) {
                                    LorreRelLog.i("change last login type - " + edge.node().provider());
                                    LorreRelSharedPref.set(LorreRel.getInstance().getApplicationContext(), "name_gamepotcommon", "key_lastlogintype", edge.node().provider());
                                    break;
                                }
                                listener.onSuccess();
                            } else {
                                // The link is deleted and none is left: still a success.
                                LorreRelLog.e("something wrong!");
                                listener.onSuccess();
                            }
                        }

                        // Runs after the listener has already been told of success, so the channel
                        // session for the removed link is closed last.
                        LorreRelChannel.this.logout(activity, channeltype, null);
                    }

                    @Override
                    public void onFailure(LorreRelError error) {
                        listener.onFailure(error);
                    }
                });
            }
        };

        LorreRel.getInstance().executeRequest(task);
    }

    /**
     * 로그인 API (UI 포함)
     *
     * @param activity showDialog 시 사용
     * @param builder LorreRelChannelLoginBuilder 시 사용
     * @param listener LorreRelAppStatusChannelLoginDialogListener 시 사용
     */
    public void showLoginWithUI(final Activity activity, final LorreRelChannelLoginBuilder builder, final LorreRelAppStatusChannelLoginDialogListener listener) {
        // Calls LorreRelUtils.runningOnUiThread before anything else, since the method builds and
        // shows a dialog.
        LorreRelUtils.runningOnUiThread();
        // A missing builder or listener shows a toast and returns with no callback.
        if (builder==null || listener==null) {
            LorreRel.getInstance().safetyToast("builder and listener are required.");
            return;
        }
        // The dialog takes over from here; this method returns as soon as it is shown.
        new LorreRelChannelLoginDialog(activity, builder, listener).show();
    }

    /**
     * Gate for every Google Play feature below. It gives true only when a GOOGLEPLAY channel is
     * registered and either enableGPG is set or the last login was GOOGLEPLAY.
     */
    private boolean checkGPGFeatures() {

        if (mChannels == null) {
            LorreRelLog.v("mChannels is null.");
            return false;
        }

        if (mChannels.containsKey(LorreRelChannelType.GOOGLEPLAY)) {
            // Example: with GOOGLEPLAY registered, enableGPG false and last login "kakao", the
            // gate is closed. Setting enableGPG(true) opens it.
            if (!enableGPG && getLastLoginType() != LorreRelChannelType.GOOGLEPLAY) {
                LorreRelLog.d("current login type is not GOOGLEPLAY!");
                return false;
            }
        } else {
            // Without a registered GOOGLEPLAY channel the cast below could not work, so this
            // returns false before any cast.
            return false;
        }

        return true;
    }

    /* Achievements */

    /**
     * 업적 정보를 가져오기.
     * @param activity
     * @param listener 응답 결과
     */
    public void loadAchievements(Activity activity, final LorreRelChannelListener listener) {
        LorreRelLog.v("loadAchievements");

        // When the gate is closed, the call returns with no callback to the listener.
        if (!checkGPGFeatures()) return;

        // A channel that does not implement LorreRelChannelGPGInterface fails the cast, and the
        // catch logs it instead of throwing to the caller.
        try {
            ((LorreRelChannelGPGInterface) mChannels.get(LorreRelChannelType.GOOGLEPLAY)).doLoadAchievements(activity, listener);
        } catch(Exception e) {
            LorreRelLog.e("loadAchievements exception", e);
        }
    }

    /**
     * 업적 UI.
     *
     * @param activity
     */
    public void showAchievement(final Activity activity) {
        LorreRelLog.v("showAchievement");
        // Calls runningOnUiThread first, as showLoginWithUI does, since it may open a login or
        // achievements UI.
        LorreRelUtils.runningOnUiThread();

        if (!checkGPGFeatures()) return;

        try {
            // Without a valid Google Play session, the login runs first and the achievements UI
            // opens only after it succeeds. A failed or cancelled login is only logged.
            if (!isValidLogin(activity, LorreRelChannelType.GOOGLEPLAY)) {
                doLogin(activity, LorreRelChannelType.GOOGLEPLAY, REQUESTCODE_BASE + LorreRelChannelType.GOOGLEPLAY.ordinal(), new LorreRelChannelListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ((LorreRelChannelGPGInterface) mChannels.get(LorreRelChannelType.GOOGLEPLAY)).doAchievement(activity);
                    }

                    @Override
                    public void onFailure(LorreRelError error) {
                        LorreRelLog.w("showAchievement - onFailure - "+error.getMessage());
                    }

                    @Override
                    public void onCancel() {
                        LorreRelLog.w("showAchievement - onCancel");
                    }
                });
            } else {
                ((LorreRelChannelGPGInterface) mChannels.get(LorreRelChannelType.GOOGLEPLAY)).doAchievement(activity);
            }
        } catch(Exception e) {
            LorreRelLog.e("showAchievement exception", e);
        }
    }

    /**
     * 해당 업적 해제.
     * @param activity
     * @param id
     */
    public void unlockAchievement(Activity activity, String id) {
        LorreRelLog.v("unlockAchievement - "+ id);

        // When the gate is closed, the unlock is dropped silently.
        if (!checkGPGFeatures()) return;

        try {
            ((LorreRelChannelGPGInterface) mChannels.get(LorreRelChannelType.GOOGLEPLAY)).doAchievementUnlock(activity, id);
        } catch(Exception e) {
            LorreRelLog.e("unlockAchievement exception", e);
        }
    }

    /**
     * 해당 업적 달성률 증가.
     * @param activity
     * @param id
     * @param increment
     */
    public void incrementAchievement(Activity activity, String id, int increment) {
        LorreRelLog.v("incrementAchievement - "+ id +", "+ increment);

        if (!checkGPGFeatures()) return;

        // Negative increments are dropped silently. Zero passes through to the channel.
        if (increment < 0) return;

        try {
            ((LorreRelChannelGPGInterface) mChannels.get(LorreRelChannelType.GOOGLEPLAY)).doAchievementIncrement(activity, id, increment);
        } catch(Exception e) {
            LorreRelLog.e("incrementAchievement exception", e);
        }
    }

    /* Leaderboards */

    /**
     * 리더보드 UI.
     *
     * @param activity
     */
    public void showLeaderboard(final Activity activity) {
        LorreRelLog.v("showLeaderboard");
        LorreRelUtils.runningOnUiThread();

        if (!checkGPGFeatures()) return;

        try {
            // Same login-then-show sequence as showAchievement, with the leaderboard UI at the
            // end.
            if (!isValidLogin(activity, LorreRelChannelType.GOOGLEPLAY)) {
                doLogin(activity, LorreRelChannelType.GOOGLEPLAY, REQUESTCODE_BASE + LorreRelChannelType.GOOGLEPLAY.ordinal(), new LorreRelChannelListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ((LorreRelChannelGPGInterface) mChannels.get(LorreRelChannelType.GOOGLEPLAY)).doLeaderboard(activity);
                    }

                    @Override
                    public void onFailure(LorreRelError error) {
                        LorreRelLog.w("showLeaderboard - onFailure - "+error.getMessage());
                    }

                    @Override
                    public void onCancel() {
                        LorreRelLog.w("showLeaderboard - onCancel");
                    }
                });
            } else {
                ((LorreRelChannelGPGInterface) mChannels.get(LorreRelChannelType.GOOGLEPLAY)).doLeaderboard(activity);
            }
        } catch(Exception e) {
            LorreRelLog.e("showLeaderboard exception", e);
        }
    }

    /**
     * 리더보드 결과 전송.
     * @param activity
     * @param id
     * @param score
     */
    public void submitScoreLeaderboard(Activity activity, String id, int score) {
        LorreRelLog.v("submitScoreLeaderboard - "+ id + ", "+score);

        if (!checkGPGFeatures()) return;

        // Negative scores are dropped silently. Zero is submitted.
        if (score < 0) return;

        try {
            ((LorreRelChannelGPGInterface) mChannels.get(LorreRelChannelType.GOOGLEPLAY)).doLeaderboardSubmitScore(activity, id, score);
        } catch(Exception e) {
            LorreRelLog.e("submitScoreLeaderboard exception", e);
        }
    }

    /**
     * 로그인 시 GPG 로그인을 함께 진행할지 설정한다.
     *
     * @param enable
     */
    public void enableGPG(boolean enable) {
        // Read by LoginCompleteListener on each login success and by checkGPGFeatures.
        this.enableGPG = enable;
    }

    /**
     * Final step of every login path. It takes the core's member id on success, may run a Google
     * Play login when enableGPG is set, then consults app status before it calls the caller's
     * listener. A failure with code 411 becomes a maintenance callback when the listener supports
     * one.
     */
    private class LoginCompleteListener implements LorreRelListener<String> {

        Activity activity;
        LorreRelChannelType type;
        LorreRelListener listener;
        LorreRelUserInfo userinfo;

        public LoginCompleteListener(Activity activity, LorreRelChannelType type, LorreRelUserInfo userinfo, LorreRelListener listener) {
            this.activity = activity;
            this.type = type;
            this.listener = listener;

            // Guest and third-party logins pass null, so handleSuccess always has an object to
            // fill in.
            if (userinfo == null) {
                this.userinfo = new LorreRelUserInfo();
            } else {
                this.userinfo = userinfo;
            }
        }

        @Override
        public void onSuccess(final String memberid) {
            LorreRelLog.v("enableGPG - "+ enableGPG);

            // The Google Play step never changes the outcome: success, cancel and failure all go
            // on to handleSuccess with the same member id.
            if (enableGPG) {
                if (mChannels.get(LorreRelChannelType.GOOGLEPLAY) != null) {

                    // This runs through socialLogin, so it may open the Google Play login UI, and
                    // an unregistered channel would throw in checkChannel. The null check above
                    // avoids that.
                    socialLogin(activity, LorreRelChannelType.GOOGLEPLAY, new LorreRelChannelListener<LorreRelUserInfo>() {

                        @Override
                        public void onSuccess(LorreRelUserInfo result) {
                            LorreRelLog.d("enableGPG - onSuccess : "+ result.toString());
                            handleSuccess(memberid, LorreRel.getInstance().getToken());
                        }

                        @Override
                        public void onCancel() {
                            LorreRelLog.d("enableGPG - onCancel");
                            handleSuccess(memberid, LorreRel.getInstance().getToken());
                        }

                        @Override
                        public void onFailure(LorreRelError error) {
                            LorreRelLog.d("enableGPG - onFailure : "+ error.getMessage());
                            handleSuccess(memberid, LorreRel.getInstance().getToken());
                        }
                    });

                } else {
                    // enableGPG without a registered GOOGLEPLAY channel is only logged, and the
                    // login still succeeds.
                    LorreRelLog.w("You was called enableGPG api but don't call addChannel api. You must call addChannel api before call login api.");
                    LorreRelLog.w("GPG login was ignored.");
                    handleSuccess(memberid, LorreRel.getInstance().getToken());
                }
            } else {
                handleSuccess(memberid, LorreRel.getInstance().getToken());
            }
        }

        @Override
        public void onFailure(LorreRelError error) {
            // Maintenance handling needs code 411 and an app-status listener at the same time. Any
            // other error, or a plain listener, gets onFailure unchanged.
            if (error != null && error.getCode() == 411 && listener instanceof LorreRelAppStatusChannelListener) {
                try {
                    // The error message is parsed as JSON carrying localeMessage, url, startedAt
                    // and endedAt. Text that is not JSON throws, and the catch falls back to
                    // onFailure.
                    JSONObject obj = new JSONObject(error.getMessage());
                    LorreRelAppStatus maintenanceObj = new LorreRelAppStatus(obj.optString("localeMessage"), obj.optString("url"), obj.optString("startedAt"), obj.optString("endedAt"));
                    ((LorreRelAppStatusChannelListener) listener).onMainternance(maintenanceObj);
                } catch (Exception e) {
                    LorreRelLog.e("maintenanceObj = "+error.toString(), e);
                    listener.onFailure(error);
                }
            } else {
                listener.onFailure(error);
            }
        }

        private void handleSuccess(String memberid, String token) {

            // Member id and token are set before the null-listener check, so the user info is
            // updated even when nobody is told.
            userinfo.setMemberid(memberid);
            // The token is read from LorreRel again here, and the token parameter is not used.
            userinfo.setToken(LorreRel.getInstance().getToken());

            if (listener == null) {
                LorreRelLog.e("listener is null");
                return;
            }

            // The final answer depends on the app-status check, and every branch answers the
            // listener exactly once.
            LorreRel.getInstance().checkAppStatus(new LorreRelAppStatusResultListener() {
                @Override
                public void onSuccess() {
                    listener.onSuccess(userinfo);
                }

                @Override
                public void onFailure(LorreRelError error) {
                    // A failed status check does not block login: the user info is still delivered
                    // as a success.
                    listener.onSuccess(userinfo);
                }

                @Override
                public void onNeedUpdate(LorreRelAppStatus appStatus) {

                    if (listener instanceof LorreRelAppStatusChannelListener) {
                        // The user info goes into the status payload, so an app-status listener
                        // that is asked to update still receives the logged-in user.
                        appStatus.setResultPayload(userinfo);
                        ((LorreRelAppStatusChannelListener)listener).onNeedUpdate(appStatus);
                    } else {
                        listener.onSuccess(userinfo);
                    }
                }

                @Override
                public void onMainternance(LorreRelAppStatus appStatus) {

                    // An app-status listener gets maintenance without the user info; a plain
                    // listener just gets a success.
                    if (listener instanceof LorreRelAppStatusChannelListener) {
                        ((LorreRelAppStatusChannelListener)listener).onMainternance(appStatus);
                    } else {
                        listener.onSuccess(userinfo);
                    }
                }
            });
        }
    }
}

/*
 * Runs one shared SDK object that connects a game project to a GraphQL backend and then serves
 * login, account linking, purchases, push settings, consent dialogs, app status checks and help
 * pages on top of that connection. setup resets the session and chooses an API base URL from
 * resources, a cached domain or a license server reply. doInitialize then fetches the project
 * data, and only a valid reply turns isInitialized on and fills the plug-in, sens, config, GDPR
 * and URL data. Every login route (guest, social linking, plug-in, third-party id) ends in signIn,
 * which stores the session token in the shared LorreRelSetting and sends follow-up uploads;
 * setupBilling then picks a billing object for the store. Many methods read graphQLRequest,
 * setting, projectId and store without further checks, so setup must have run and found a URL
 * before they are called.
 */
package io.lorrerel.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import github.nisrulz.easydeviceinfo.ads.EasyAdsMod;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all session state in the instance fields of one shared object. setup wipes and rebuilds
 * most of it, so a second setup call signs the user out locally, drops billing and forgets the
 * initialize data.
 */
public class LorreRel {

    /**
     * The one eager instance. Together with the private constructor it makes every caller share
     * the state below.
     */
    private static final LorreRel ourInstance = new LorreRel();
    /**
     * Sent with nearly every request. setup assigns it only once it is non-empty, and takes the
     * lorrerel_project_id resource when the argument is empty.
     */
    private String projectId;
    /**
     * Filled from the getProjectInfo reply after initialize and reset to "" by setup.
     * purchaseThirdPayments and showOldPage read it when they build dash URLs, so those URLs carry
     * whatever value it holds at that moment.
     */
    private String ncpProjectId;
    /**
     * Starts as NONE and is set from the lorrerel_store resource in setup, which stops if it is
     * still NONE. Its lowercased enum name is the store id sent to the server (GOOGLE gives
     * "google"). It also chooses the billing class, the product list and the store link.
     */
    private LorreRelStoreType store = LorreRelStoreType.NONE;
    private Context applicationContext;
    /**
     * True only after a doInitialize reply passes every check. setup and a failed initialize set
     * it back to false. It is read by executeRequest, isReady and both purchase paths.
     */
    private boolean isInitialized;
    /**
     * Marks a GDPR fetch in flight, not a finished one. It is set true just before initializeGDPR
     * is sent and false when that request answers or throws, so callers that overlap are queued
     * instead of sending again.
     */
    private boolean isInitializedGDPR;
    /**
     * Listeners that asked for GDPR data while a fetch was in flight. answerGDPRWaiters drains
     * them when that fetch ends.
     */
    private final List<LorreRelNetworkListener> gdprWaiters = new ArrayList<>();
    /**
     * Null until a base URL is known from resources, the cached domain or the license reply. While
     * it is null, executeRequest runs its task at once, and many other methods call it without a
     * null check.
     */
    private LorreRelGraphQLRequest graphQLRequest;
    /**
     * Built during initialize only when the project has a sens push service id. doDeleteMember and
     * setPushEnable skip their sens calls while it is null.
     */
    private LorreRelNcpRestfulRequest sensRestfulRequest;
    /**
     * Session values such as member id, tokens, push flags, linkings and user data. clear swaps in
     * a fresh instance. Getters return "" or null while it is null, which is only before the first
     * setup.
     */
    private LorreRelSetting setting;
    /**
     * Receives the maintenance or update notices found during initialize. When it is null,
     * internalCheckAppStatus does nothing.
     */
    private LorreRelAppStatusListener statusListener;
    private LorreRelDeviceInfo deviceInfo;
    /**
     * Store-specific billing, created once by setupBilling after a login and dropped by onDestroy
     * and setup. purchase, queryPurchase and the void dialog use it and only log while it is null.
     */
    private LorreRelBillingInterface billingInterface;
    /**
     * Product list rebuilt by getItems from the server item list.
     * getPurchaseThirdPaymentsDetailList hands out this same object.
     */
    private LorreRelPurchaseDetailList purchaseDetailList;
    /**
     * The last web view dialog created. It is used to refuse a second dialog while this one shows
     * and to pass file chooser results back to it.
     */
    private LorreRelWebViewDialog webViewDialog;
    /**
     * The initialize config entries, flattened into one JSON object by setConfig. Null until
     * initialize succeeds.
     */
    private JSONObject configData;
    private InstallReferrerClient mReferrerClient;
    /**
     * Switches the license server and the sens host to their beta forms.
     */
    private boolean isBeta;
    private LorreRelAgreeBuilder autoAgreeBuilder;
    private boolean isAutoAgree = true;

    /**
     * Created in doInitialize only when the project reports a non-empty plug-in URL.
     * doPlugInByUser fails with code 1 while it is null.
     */
    private LorreRelPlugInRestfulRequest mPlugInRestfulRequest;
    /**
     * The plug-in URL and member migration flag are copied from the initialize project data and
     * exposed through the two getters of the plug-in section.
     */
    private String mPlugInURL;
    private boolean mIsPlugInMemberMigration;
    /**
     * Extra permissions string from the project info reply. When it contains "helpdesk_beta",
     * showCSWebView and showFaq open the v2 help pages instead of the old ones.
     */
    private String extra_permission;
    /**
     * Builder for the void dialog that signIn shows on error 408. A default builder is used while
     * this is null.
     */
    private LorreRelVoidBuilder voidBuilder;

    /**
     * Private, so getInstance is the only way to reach the object.
     */
    private LorreRel() {
    }

    public static LorreRel getInstance() {
        return ourInstance;
    }

    /**
     * setup reads this flag when it picks the license URL, and doInitialize reads it when it picks
     * the sens host. It must therefore be set before setup to affect both.
     */
    public void setBeta(boolean isBeta) {
        this.isBeta = isBeta;
    }

    public void setAutoAgree(boolean isAutoAgree) {
        this.isAutoAgree = isAutoAgree;
    }

    public void setAutoAgreeBuilder(LorreRelAgreeBuilder autoAgreeBuilder) {
        this.autoAgreeBuilder = autoAgreeBuilder;
    }

    public boolean isAutoAgree() {
        return isAutoAgree;
    }

    public LorreRelAgreeBuilder getAutoAgreeBuilder() {
        return autoAgreeBuilder;
    }

    /**
     * Returns "" before setup. The push token itself is stored by sendFCMToken once Firebase
     * returns one after a login.
     */
    public String getFCMToken() {
        if(setting == null) return "";
        LorreRelLog.v("getFCMToken - " + setting.getPushToken());
        return setting.getPushToken();
    }

    /**
     * 로그인 회원번호(MemberId) 반환
     *
     * @return MemberId값
     */
    public String getMemberId() {
        // Empty before setup. Each login path puts the member id into setting before signIn runs,
        // and clear replaces setting, so the id is empty again after logout or delete.
        if(setting == null) return "";
        LorreRelLog.v("getMemberId - " + setting.getMemberId());
        return setting.getMemberId();
    }

    /**
     * 로그인 회원 Token 반환
     *
     * @return Token 값
     */
    public String getToken() {
        // Set from the signInV2 reply. On a 408 or 420 sign-in failure it temporarily holds the
        // value from the error body. It is empty after clear.
        if(setting == null) return "";
        LorreRelLog.v("getToken");
        return setting.getToken();
    }

    /**
     * Holds the social token passed to signIn only while sign-in is in flight. signIn empties it
     * on both success and failure.
     */
    public String getChannelToken() {
        if(setting == null) return "";
        LorreRelLog.v("getChannelToken");
        return setting.getChannelToken();
    }

    /**
     * Set at the start of signIn together with the channel token, and emptied when signIn
     * succeeds.
     */
    public String getChannelId() {
        if(setting == null) return "";
        LorreRelLog.v("getChannelId - " + setting.getChannelId());
        return setting.getChannelId();
    }

    /**
     * The provider of the last signIn attempt. Unlike the channel token and id, it stays in place
     * after success.
     */
    public String getChannel() {
        if(setting == null) return "";
        LorreRelLog.v("getChannel - " + setting.getLoginChannel());
        return setting.getLoginChannel();
    }

    /**
     * Logs before the null check, so a call made before setup is logged and then dropped.
     */
    public void setSocialId(String socialId) {
        LorreRelLog.v("setSocialId - " + socialId);
        if(setting == null) return;
        setting.setSocialId(socialId);
    }

    public String getSocialId() {
        if(setting == null) return "";
        LorreRelLog.v("getSocialId - " + setting.getSocialId());
        return setting.getSocialId();
    }

    public void setSocialProvider(String provider) {
        LorreRelLog.v("setSocialProvider - " + provider);
        if(setting == null) return;
        setting.setSocialProvider(provider);
    }

    public String getSocialProvider() {
        if(setting == null) return "";
        LorreRelLog.v("getSocialProvider - " + setting.getSocialProvider());
        return setting.getSocialProvider();
    }

    public String getProjectId() {
        return projectId;
    }

    public LorreRelStoreType getStore() {
        return store;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public LorreRelDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * 샌드박스 유무 반환
     *
     * @return true or false
     */
    public boolean isSandbox() {
        // False until initialize succeeds. After that it is the sendbox flag of the initialize
        // reply, which also decides the sandbox toast and the sandbox argument of the plug-in and
        // sens clients.
        if(initializeData == null) return false;
        return initializeData.initializeV2().sendbox();
    }

    /**
     * Stored only after a reply passes every check in doInitialize. The getters,
     * validateProductId, setupBilling, openAppStore and the app status checks read its project,
     * item list and update data.
     */
    InitializeV2Query.Data initializeData;
    /**
     * Cache for the terms, privacy and refund URLs. doInitializeUrls sends a fetch only while this
     * is null.
     */
    InitializeUrlsQuery.Data initializeUrlsData;
    /**
     * The last good GDPR reply. initializeGDPRData sets it only when the reply carries
     * initializeGDPR, and getGDPRInfo returns it.
     */
    InitializeGDPRQuery.Data intializeGDPRData;

    /**
     * Set after a successful signIn by the advertising id callback, and "" when the user opted out
     * of ad tracking. Empty until that callback runs.
     */
    public String getAdid() {
        if(setting == null) return "";
        LorreRelLog.v("getAdid - " + setting.getAdid());
        return setting.getAdid();
    }

    public String getCountry() {
        // Each link of the reply chain is checked, so any missing part gives "" instead of an
        // exception.
        if(initializeData != null && initializeData.initializeV2() != null && initializeData.initializeV2().country() != null){
            LorreRelLog.v("getCountry - " + initializeData.initializeV2().country());
            return initializeData.initializeV2().country();
        }else{
            return "";
        }
    }

    public String getRemoteIP() {
        if(initializeData != null && initializeData.initializeV2() != null && initializeData.initializeV2().remote_ip() != null){
            LorreRelLog.v("getRemoteIP - " + initializeData.initializeV2().remote_ip());
            return initializeData.initializeV2().remote_ip();
        }else{
            return "";
        }
    }

    /**
     * Returns null both before a GDPR fetch completes and when the stored reply lacks
     * initializeGDPR.
     */
    public InitializeGDPRQuery.Data getGDPRInfo(){
        if(intializeGDPRData != null && intializeGDPRData.initializeGDPR() != null) {
            LorreRelLog.v("getInitializeGDPRData - " + intializeGDPRData.initializeGDPR().toString());
            return intializeGDPRData;
        }else{
            return null;
        }
    }

    /**
     * The value set by the userData query after signIn or by a successful setUserData. A reply
     * whose user data is not valid JSON leaves null here.
     */
    public JSONObject getUserData() {
        if(setting == null) return null;
        if(setting.getUserData() != null) {
            LorreRelLog.v("getUserData - " + setting.getUserData().toString());
        }else{
            LorreRelLog.v("getUserData - null");
        }
        return setting.getUserData();
    }

    /**
     * Releasing billing and setting the field to null makes the next setupBilling build a new
     * billing object instead of reusing the destroyed one.
     */
    public void onDestroy() {
        LorreRelLog.v("onDestroy");
        if (billingInterface != null) {
            billingInterface.onDestroy();
            billingInterface = null;
        }

        LorreRelLog.onDestroy();
    }

    /**
     * Queries purchases again on each start. queryPurchase itself returns unless the user is
     * signed in, billing exists and the store and payment type are Google.
     */
    public void onStart(Activity activity) {
        queryPurchase();
    }

    public void onResume(Activity activity){

    }

    /**
     * Every result goes to the billing interface first. File chooser results are then handed to
     * the web dialog. Only request code 4275, which purchaseThirdPayments uses to start
     * LorreRelThirdPayActivity, is turned into purchase callbacks.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LorreRelLog.v("onActivityResult - " + requestCode + ", " + resultCode);
        if (billingInterface != null) {
            billingInterface.onActivityResult(requestCode, resultCode, data);
        }
        // The web view dialog's file chooser result goes back to it. The early return keeps those
        // results out of the purchase branch below.
        if (requestCode == LorreRelWebViewDialog.FILE_CHOOSER_REQUEST && webViewDialog != null) {
            webViewDialog.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Maps result codes from the third-pay activity. RESULT_OK is reported as a cancel,
        // RESULT_CANCELED carries an error code and message, and RESULT_FIRST_USER carries the
        // finished purchase. Other result codes are ignored.
        if (requestCode == 4275) {
            switch (resultCode) {
                case Activity.RESULT_OK: {
                    if (purchaseListener != null) {
                        purchaseListener.onCancel();
                    }
                    break;
                }
                case Activity.RESULT_CANCELED: {
                    // The "errcode" and "message" extras become the LorreRelError. If reading them
                    // throws, a fixed 5000 error is sent instead, so the listener still gets an
                    // answer.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        if (purchaseListener != null) {
                            try {
                                purchaseListener.onFailure(new LorreRelError(extras.getInt("errcode"), extras.getString("message")));
                            } catch (Exception e) {
                                LorreRelLog.e("bundle was wrong 2", e);
                                purchaseListener.onFailure(new LorreRelError(5000, "bundle was wrong 2"));
                            }
                        }
                    }
                    break;
                }
                case Activity.RESULT_FIRST_USER: {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        try {

                            // Copies each purchase field the activity put into the extras. A
                            // missing key just yields null, while any exception during the copy
                            // becomes a 5000 failure instead of a success.
                            LorreRelPurchaseInfo purchaseInfo = new LorreRelPurchaseInfo(
                                    extras.getString("uniqueid"),
                                    extras.getString("signature"),
                                    extras.getString("originaljson")
                            );
                            purchaseInfo.setOrderId(extras.getString("orderid"));
                            purchaseInfo.setCurrency(extras.getString("currency"));
                            purchaseInfo.setProductName(extras.getString("productname"));
                            purchaseInfo.setPrice(extras.getString("price"));
                            purchaseInfo.setProductId(extras.getString("productid"));
                            purchaseInfo.setLorrerelOrderId(extras.getString("gamepotorderid"));
                            purchaseInfo.setServerId(extras.getString("serverid"));
                            purchaseInfo.setPlayerId(extras.getString("playerid"));
                            purchaseInfo.setEtc(extras.getString("etc"));
                            if (purchaseListener != null) {
                                purchaseListener.onSuccess(purchaseInfo);
                            }
                        } catch (Exception e) {
                            LorreRelLog.e("bundle was wrong 1", e);
                            if (purchaseListener != null) {
                                purchaseListener.onFailure(new LorreRelError(5000, "bundle was wrong 1"));
                            }
                        }
                    } else {
                        if (purchaseListener != null) {
                            purchaseListener.onFailure(new LorreRelError(5000, "bundle is null"));
                        }
                    }

                    break;
                }
            }
        }
    }

    /**
     * Needs both a GraphQL client and a finished initialize. setUserData and checkAppStatus refuse
     * to run without them.
     */
    public boolean isReady() {
        return graphQLRequest != null && isInitialized;
    }

    /**
     * Has three outcomes. With no client the task runs at once and must check isReady itself.
     * After a finished initialize the task also runs at once. Otherwise doInitialize runs first
     * and calls the task from its reply, on network success or failure.
     */
    public void executeRequest(Runnable task) {
        LorreRelLog.v("executeRequest isInitialized - " + isInitialized + ", " + task);
        if (graphQLRequest == null) {
            if (task != null) task.run();
            return;
        }

        if (isInitialized) {
            if (task != null) task.run();
        } else {
            doInitialize(task);
        }
    }


    /**
     * Sends initializeV2 for the project and the lowercased store, checks the reply, stores it,
     * and starts every follow-up fetch. The task runs after a valid reply or after a network
     * failure, and isInitialized tells it which of the two happened.
     */
    private void doInitialize(final Runnable task) {
        LorreRelLog.v("doInitialize - " + graphQLRequest);
        graphQLRequest.initializeV2(projectId, store.name().toLowerCase(), new LorreRelNetworkListener<InitializeV2Query.Data>() {
            @Override
            public void onSuccess(InitializeV2Query.Data data) {
                LorreRelLog.d("checking initialize data");
                // Each missing part of the reply stops here with only a log. isInitialized stays
                // false and the task does not run, so the next executeRequest tries initialize
                // again.
                if (data == null) {
                    LorreRelLog.e("initialize fail! try again later (result)");
                    return;
                }
                if (data.initializeV2() == null) {
                    LorreRelLog.e("initialize fail! try again later (initialize)");
                    return;
                }
                if (data.initializeV2().project() == null) {
                    LorreRelLog.e("initialize fail! try again later (project)");
                    return;
                }
                if (data.initializeV2().itemlist() == null) {
                    LorreRelLog.e("initialize fail! try again later (itemlist)");
                    return;
                }
                if (data.initializeV2().config() == null) {
                    LorreRelLog.e("initialize fail! try again later (config)");
                    return;
                }

                // validHashKey accepts an empty key list. Otherwise the app signature must equal
                // one of the comma-separated keys. On a mismatch the SDK shows a toast and stays
                // uninitialized.
                if (!validHashKey(data.initializeV2().project().hash_key())) {
                    LorreRelLog.e("hash key is invalid!");
                    Toast.makeText(applicationContext, LorreRelUtils.getStringByRes(getInstance().getApplicationContext(), R.string.initialize_invalid_hash), Toast.LENGTH_LONG).show();
                    return;
                }
                LorreRelLog.d("initialized!");

                // Set before the data is stored and the follow-ups start, so isReady is already
                // true for anything those calls trigger.
                isInitialized = true;
                // Sandbox projects get a toast showing the SDK version. For other projects
                // LorreRelLog.setExternal is called instead.
                if (data.initializeV2().sendbox()) {
                    Toast.makeText(applicationContext,
                            LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.initialize_enable_developer)
                                    + " " +
                                    applicationContext.getResources().getString(R.string.lorrerel_common_version)
                            , Toast.LENGTH_LONG)
                            .show();
                } else {
                    LorreRelLog.setExternal();
                }

                // From this point getCountry, isSandbox, validateProductId and the app status
                // checks see the new data.
                initializeData = data;
                LorreRelLog.d(initializeData.toString());

                // Plug In
                mPlugInURL = initializeData.initializeV2().project().plugin().url();
                mIsPlugInMemberMigration = initializeData.initializeV2().project().plugin().member_migration();
                // The plug-in client is created only for a non-empty URL, and it uses the sandbox
                // flag of this same reply.
                if (!TextUtils.isEmpty(mPlugInURL)) {
                    mPlugInRestfulRequest = new LorreRelPlugInRestfulRequest(mPlugInURL, projectId, data.initializeV2().sendbox());
                }

                // After the send log is set up, internalCheckAppStatus runs. It reads
                // initializeData, so it has to follow the assignment above, and it reports
                // maintenance or updates through statusListener.
                LorreRelSendLog.initialize(LorreRel.getInstance().getApplicationContext(), projectId);

                // 스토어 점검 / 업데이트 상태를 확인하고 하나라도 해당 되면 사용자 메세지를 띄워줌.
                internalCheckAppStatus();
                setConfig(initializeData.initializeV2().config());

                // GDPR
                initializeGDPRData(null);
                // The GDPR call just above and this URL call both pass null listeners, so they
                // only fill the caches. Later, showAgreeDialog and showTerms can answer from
                // memory.
                doInitializeUrls(null);

                // sens
                try {
                    // Only projects with a sens push service id get the sens client. isBeta
                    // chooses the beta host, and the reply's sandbox flag is passed along.
                    if (initializeData.initializeV2().project().ncp() != null && !TextUtils.isEmpty(initializeData.initializeV2().project().ncp().sens_push_service_id())) {
                        String sens_url;
                        if (isBeta) {
                            sens_url = "https://sens.beta-apigw.ntruss.com";
                        } else {
                            sens_url = "https://sens.apigw.ntruss.com";
                        }
                        sensRestfulRequest = new LorreRelNcpRestfulRequest(sens_url, data.initializeV2().sendbox());
                    }
                } catch (Exception e) {
                    LorreRelLog.e("sens error", e);
                }

                try {
                    // The reply fills ncpProjectId and extra_permission asynchronously, possibly
                    // after the task below has run. Code that reads them right after initialize
                    // may still see "".
                    graphQLRequest.getProjectInfo(projectId, new LorreRelNetworkListener<ProjectInfoQuery.Data>() {
                        @Override
                        public void onSuccess(ProjectInfoQuery.Data result) {
                            if (result != null && result.project() != null) {
                                ncpProjectId = result.project().ncp_project_id();
                                extra_permission = result.project().extra_permission();
                            }
                        }

                        @Override
                        public void onFailure(LorreRelError errors) {
                            LorreRelLog.e(errors.getMessage());
                        }
                    });
                } catch (Exception e) {
                    LorreRelLog.e("ncp project id error", e);
                }

                LorreRelLog.d("executeOnSuccess - " + String.valueOf(task));
                // The task runs once the follow-up requests have been sent, not when they answer.
                if (task != null) task.run();
            }

            @Override
            public void onFailure(LorreRelError errors) {
                // A failed request clears isInitialized but still runs the task. The task must
                // check isReady to tell failure from success, as checkAppStatus does.
                LorreRelLog.e("initialize fail! try again later. " + errors.toJSONString());
                isInitialized = false;
                if (task != null) task.run();
            }
        });
    }

    /**
     * Serves GDPR data: it answers at once from cache when a listener is given, queues the
     * listener while a fetch is running, or sends a new fetch. Listeners are only ever called with
     * onSuccess(""), so callers go ahead even when the fetch failed.
     */
    private void initializeGDPRData(final LorreRelNetworkListener listener) {
        if(graphQLRequest == null) return;
        // initializeGDPR 데이터가 있으면 바로 리턴
        if(listener != null && intializeGDPRData != null){
            // Only callers with a listener are answered from cache. A call with a null listener,
            // like the one doInitialize makes, skips the cache and fetches fresh data.
            listener.onSuccess("");
            return;
        }
        // While a fetch is in flight, a second caller's listener waits for that fetch to end.
        if(isInitializedGDPR){
            LorreRelLog.i("Retrieving GDPR data... ignored");
            // Example: showAgreeDialog is called twice quickly. The first call sends the fetch and
            // sets the flag. The second call lands here, is queued, and is answered by
            // answerGDPRWaiters when the first fetch ends.
            if (listener != null) gdprWaiters.add(listener);
            return;
        }

        try {
            // Set before the request is sent, so a call that arrives while sending is queued
            // instead of starting a second fetch.
            isInitializedGDPR = true;
            graphQLRequest.initializeGDPR(projectId, new LorreRelNetworkListener<InitializeGDPRQuery.Data>() {
                @Override
                public void onSuccess(InitializeGDPRQuery.Data data) {
                    isInitializedGDPR = false;
                    // A reply without GDPR data keeps whatever was cached before. The callers are
                    // still answered, so the agree dialog can open without it.
                    if (data == null || data.initializeGDPR() == null) {
                        LorreRelLog.w("initialized GDPR result was wrong! showing native agree dialog.");
                    } else {
                        LorreRelLog.d("initialized GDPR!");
                        intializeGDPRData = data;
                        LorreRelLog.d(intializeGDPRData.toString());
                    }
                    if (listener != null) {
                        listener.onSuccess("");
                    }
                    answerGDPRWaiters();
                }

                @Override
                public void onFailure(LorreRelError errors) {
                    // A failure is also reported to listeners as onSuccess, so the agree dialog
                    // still opens. Only the log shows the error.
                    LorreRelLog.e("initialize GDPR fail! showing native agree dialog. " + errors.toJSONString());
                    isInitializedGDPR = false;
                    if (listener != null) {
                        listener.onSuccess("");
                    }
                    answerGDPRWaiters();
                }
            });
        }catch (Error e){
            // Errors as well as exceptions are caught, so the in-flight flag is reset and later
            // calls can start a new fetch.
            LorreRelLog.e("initializeGDPRData error");
            isInitializedGDPR = false;
            e.printStackTrace();
        } catch (Exception e) {
            LorreRelLog.e("initializeGDPRData exception", e);
            isInitializedGDPR = false;
        }

    }

    /** Answers the callers that asked for GDPR data while a fetch was in flight. */
    private void answerGDPRWaiters() {
        // Copies the list and clears it before calling, so anything a waiter adds to gdprWaiters
        // during its callback goes into the next round. Changing the list being iterated would
        // throw ConcurrentModificationException.
        List<LorreRelNetworkListener> waiters = new ArrayList<>(gdprWaiters);
        gdprWaiters.clear();
        for (LorreRelNetworkListener waiter : waiters) waiter.onSuccess("");
    }

    ////////////////////////////////// 초기 설정

    public void setup(Context context) {
        // The short overloads pass an empty project id and license URL, so both come from
        // resources or built-in defaults.
        setup(context, "", "", null);
    }

    public void setup(Context context, LorreRelAppStatusListener statusListener) {
        setup(context, "", "", statusListener);
    }

    /**
     * 초기화를 진행한다.
     *
     * @param context Activity or Application
     */
    public void setup(Context context, String _projectId, String licenseUrl) {
        setup(context, _projectId, licenseUrl, null);
    }

    /**
     * Resets the session state, checks the project id and store, then finds the API base URL. A
     * usable lorrerel_api_url is used and cached directly. Otherwise a cached domain starts
     * initialize at once while the license server is asked for fresh URLs. Initialize is
     * asynchronous, so setup returns before isReady can be true.
     */
    public void setup(Context context, String _projectId, String licenseUrl, LorreRelAppStatusListener statusListener) {
        applicationContext = LorreRelUtils.checkNotNull(context);
        // Reads the version resource before the try block, so a failure here reaches the caller
        // instead of the setup failure log.
        Log.i("version", "LorreRel : " + applicationContext.getResources().getString(R.string.lorrerel_common_version));

        try {
            LorreRelLog.initialize();
            LorreRelLog.v("setup");
            // An explicit project id wins. An empty one falls back to the lorrerel_project_id
            // resource.
            if (TextUtils.isEmpty(_projectId)) {
                _projectId = context.getResources().getString(R.string.lorrerel_project_id);
            }
            store = LorreRelStoreType.findByName(context.getResources().getString(R.string.lorrerel_store));
            // projectId is assigned after this check but before the store check. A setup that
            // fails on the store still leaves the id readable through getProjectId.
            if (TextUtils.isEmpty(_projectId)) {
                safetyToast("setup failed. You must set 'lorrerel_project_id' in build.gradle!");
                LorreRelLog.e("setup failed. You must set 'lorrerel_project_id' in build.gradle!");
                return;
            }
            projectId = _projectId;
            if (store == LorreRelStoreType.NONE) {
                safetyToast("setup failed. You must set 'lorrerel_store' in build.gradle!");
                LorreRelLog.e("setup failed. You must set 'lorrerel_store' in build.gradle!");
                return;
            }

            // Drops everything from an earlier setup: initialize data, caches, billing, the sens
            // client, the purchase listener and the web dialog. A fresh LorreRelSetting means
            // nobody is signed in. setPurchaseListener therefore has to be called after setup.
            ncpProjectId = "";
            extra_permission = "";
            isInitialized = false;
            isInitializedGDPR = false;
            initializeData = null;
            intializeGDPRData = null;
            initializeUrlsData = null;
            billingInterface = null;
            sensRestfulRequest = null;
            setting = new LorreRelSetting();
            // Device info is rebuilt from the new application context.
            deviceInfo = new LorreRelDeviceInfo(applicationContext);
            this.statusListener = statusListener;
            graphQLRequest = null;
            purchaseListener = null;
            webViewDialog = null;

            String apiurl = context.getResources().getString(R.string.lorrerel_api_url);
            LorreRelLog.i("api url = " + apiurl);
            // An empty value, or one that does not start with "http", sends setup down the license
            // route. For example, a bare host name without a scheme fails the prefix test, while
            // any http or https URL passes.
            if (TextUtils.isEmpty(apiurl) || !apiurl.startsWith("http")) {
                LorreRelLog.w("api url is wrong. so fetching base url using license server");
                // A domain saved from an earlier license reply lets initialize start without
                // waiting for the network. The license request below still runs and refreshes the
                // cache.
                String domain = LorreRelSharedPref.get(applicationContext, "name_gamepotdevice", "key_domain", "");// license 보다 domain 먼저 실행...
                if (!TextUtils.isEmpty(domain)) {
                    try {
                        LorreRelLog.d("init to use domain in cache");
                        graphQLRequest = new LorreRelGraphQLRequest(domain);
                        doInitialize(null);
                    } catch (Exception e) {
                        LorreRelLog.e("baseurl on cache was wrong. skip for getting to server", e);
                    }
                }

                LorreRelLog.d("connect to license server");

                // LORREREL - LICENSE
                if (TextUtils.isEmpty(licenseUrl)) {
                    // Used only when the caller gave no license URL. The order is the
                    // lorrerel_license_url resource, then the built-in default, then the beta URL
                    // when isBeta is set, and last the region URL for "sg", which wins over beta.
                    // Example: with isBeta true and lorrerel_region "SG", the sg URL is used,
                    // because the region check runs last and lowercases the value.
                    try {
                        licenseUrl = context.getResources().getString(R.string.lorrerel_license_url);
                    } catch (Resources.NotFoundException e) {
                        LorreRelLog.w("license url was not found in resource. Use default license url.");
                    }
                    if (TextUtils.isEmpty(licenseUrl)) {
                        licenseUrl = "https://license.gameservice.example/fw/v1";
                    }
                    if (isBeta) {
                        licenseUrl = "https://license-beta.gameservice.example/v1";
                    }
                    // 지역별 라이센스 서버
                    try{
                        String region = context.getResources().getString(R.string.lorrerel_region).toLowerCase();
                        LorreRelLog.d("region = " + region);
                        if(region.equals("sg")){
                            licenseUrl = "https://license.gameservice.example/fw/sg-v1";
                        }
                    }catch (Resources.NotFoundException e){
                        // ignore
                    }
                }

                try {
                    // The reply is a JSON object. Its domain, socket, dash and dashapi strings are
                    // cached under "name_gamepotdevice". Chat setup reads socket, the payment and
                    // old CS pages read dash, the GDPR and help desk pages read dashapi, and the
                    // GraphQL client and notice page read domain.
                    LorreRelLicenseRestfulRequest rest = new LorreRelLicenseRestfulRequest(licenseUrl, projectId, true);
                    rest.get("/config", null, new LorreRelListener<String>() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jObj = new JSONObject(result);
                                LorreRelLog.d("save/update domain to cache");
                                LorreRelSharedPref.set(applicationContext, "name_gamepotdevice", "key_domain", jObj.optString("domain"));
                                LorreRelSharedPref.set(applicationContext, "name_gamepotdevice", "key_socket", jObj.optString("socket"));
                                LorreRelSharedPref.set(applicationContext, "name_gamepotdevice", "key_dash", jObj.optString("dash"));
                                LorreRelSharedPref.set(applicationContext, "name_gamepotdevice", "key_dashapi", jObj.optString("dashapi"));
                                // Starts initialize only when the cached domain did not already
                                // build a client. In that case this reply only updates the cache
                                // for the next launch. Example: cached domain A and license reply
                                // B mean this run talks to A and the next setup uses B.
                                if (graphQLRequest == null) {
                                    LorreRelLog.d("init to use domain in license server");
                                    graphQLRequest = new LorreRelGraphQLRequest(jObj.optString("domain"));
                                    doInitialize(null);
                                }
                            } catch (Exception e) {
                                LorreRelLog.e("license parsing error", e);
                            }
                        }

                        @Override
                        public void onFailure(LorreRelError errors) {
                            LorreRelLog.e("license network failure - " + errors.toJSONString());
                        }
                    });
                } catch (Exception e) {
                    LorreRelLog.e("failed to connecting license server", e);
                }
            } else {
                // The configured URL is also saved as the domain, so the notice page and the
                // fallback dash URLs have a base.
                try {
                    LorreRelLog.d("init to use api url in build.gradle");
                    LorreRelSharedPref.set(applicationContext, "name_gamepotdevice", "key_domain", apiurl);
                    graphQLRequest = new LorreRelGraphQLRequest(apiurl);
                    doInitialize(null);
                } catch (Exception e) {
                    LorreRelLog.e("api url was wrong", e);
                }
            }
        } catch (Exception e) {
            // An exception anywhere above ends setup here and skips the package check below.
            LorreRelLog.e("setup failed", e);
            return;
        }

        // validPackage warns by toast when Firebase's init provider authority does not match the
        // package. Its own exceptions are swallowed, so this check never makes setup fail.
        try {
            validPackage();
        } catch (Exception e) {
        }
    }

    @Deprecated
    public void setLanguage(Locale locale) {
        if (locale != null) {
            LorreRelLog.v("setLanguage - " + locale.getLanguage() + ", " + locale.getCountry());
            LorreRelLocale.setLocale(applicationContext, locale);
        }
    }

    @Deprecated
    public String getLanguage() {
        // Returns the persisted language, or the device locale when none is persisted, and adds
        // the country when it is present. Language ko with country KR gives "ko-KR", and en with
        // no country gives "en".
        Locale locale = Locale.getDefault();
        locale = LorreRelLocale.getPersistedData(applicationContext, locale);
        String language = locale.getLanguage();
        if (!TextUtils.isEmpty(locale.getCountry())) {
            language += "-" + locale.getCountry();
        }
        return language;
    }


    /////////////////////////////////// Member

    private void createMember(final String password, final LorreRelListener listener) {
        LorreRelLog.d("[createMember]");

        // Creates a member with the given password and passes the id to the listener after
        // getGraphQLId converts it. The caller stores that id in setting and signs in.
        graphQLRequest.createMember(projectId, store.name().toLowerCase(), "", password, new LorreRelNetworkListener<CreateMemberMutation.Data>() {
            @Override
            public void onSuccess(CreateMemberMutation.Data result) {
                String memberId = LorreRelUtils.getGraphQLId(result.createMember().member().id());
                LorreRelLog.i("member id = " + memberId);
                listener.onSuccess(memberId);
            }

            @Override
            public void onFailure(LorreRelError errors) {
                listener.onFailure(errors);
            }
        });
    }

    /**
     * Signs in the member id already in setting. On success it sends uploads without waiting (user
     * data, linkings, chat, device info, ad id, push token and consent) and reports success once
     * they are sent. Error 408 shows the void dialog and retries after the dialog succeeds. Error
     * 420 shows the GDPR consent page and retries once it closes, with the same arguments.
     */
    private void signIn(final Activity activity, final String socialId, final String token, final String provider, final String password, final String email, final LorreRelListener listener) {
        // Every login path puts a member id into setting before it calls here. Without one, the
        // call fails with code 2 before any request is sent.
        if (TextUtils.isEmpty(projectId) || TextUtils.isEmpty(setting.getMemberId())) {
            LorreRelLog.w("project id or member id are empty - " + projectId + ", " + setting.getMemberId());
            listener.onFailure(new LorreRelError(2, "project id or member id are empty - " + projectId + ", " + setting.getMemberId()));
            return;
        }
        LorreRelLog.d("[signIn]");

        // Provider, token and social id stay in setting while the request runs. The token and id
        // are emptied again on success.
        setting.setLoginChannel(provider);
        setting.setChannelToken(token);
        setting.setChannelId(socialId);
        graphQLRequest.signInV2(projectId, setting.getMemberId(), store.name().toLowerCase(), "", password, new LorreRelNetworkListener<SignInV2Mutation.Data>() {
            @Override
            public void onSuccess(SignInV2Mutation.Data result) {
                LorreRelLog.w("Login Success!!");
                // From here isSigned is true, so the requests below run as this member.
                setting.setToken(result.signInV2().token());
                setting.setChannelToken("");
                setting.setChannelId("");

                // 사용자 데이터 설정
                try {
                    graphQLRequest.userData(new LorreRelNetworkListener<UserDataQuery.Data>() {
                        @Override
                        public void onSuccess(UserDataQuery.Data result) {
                            // Empty user data leaves the previous value in place. Text that is not
                            // valid JSON stores null.
                            if (result.member.userdata != null) {
                                String userdata = result.member.userdata;
                                if (!TextUtils.isEmpty(userdata)) {
                                    JSONObject jobj = null;
                                    try {
                                        jobj = new JSONObject(userdata);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (jobj != null) {
                                        setting.setUserData(jobj);
                                    } else {
                                        setting.setUserData(null);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(LorreRelError errors) {
                            LorreRelLog.e("userData error = " + errors.toJSONString());
                        }
                    });
                } catch (Exception e) {
                    LorreRelLog.e("userData error = ", e);
                }

                // With a null listener this refreshes the cached linkings without reporting back.
                // doLinked and doGetLinkedId read that cache.
                linkings(null);// 성공 실패 상관없이 진행한다.

                // When ccu_enable is true, chat is set up with the cached socket URL. A failed
                // query also sets chat up. A false or missing flag does not.
                graphQLRequest.ccuEnable(projectId, new LorreRelNetworkListener<CCUEnableQuery.Data>() {
                    @Override
                    public void onSuccess(CCUEnableQuery.Data result) {
                        if (result.project() != null && result.project().ccu_enable() != null && result.project().ccu_enable()) {
                            LorreRelChat.getInstance().setup(projectId, store.name().toLowerCase(), LorreRelSharedPref.get(applicationContext, "name_gamepotdevice", "key_socket", ""));
                        }
                    }

                    @Override
                    public void onFailure(LorreRelError errors) {
                        LorreRelChat.getInstance().setup(projectId, store.name().toLowerCase(), LorreRelSharedPref.get(applicationContext, "name_gamepotdevice", "key_socket", ""));
                    }
                });

                // 디바이스 정보 전송
                try {
                    // Device details are sent with empty callbacks, so failures are not reported
                    // anywhere.
                    graphQLRequest.setDeviceInfo(projectId, "android",
                            deviceInfo.getNetworkType(), deviceInfo.getDeviceOSVersion(), deviceInfo.getDeviceModel()
                            , new LorreRelNetworkListener<SetMemberMutation.Data>() {
                                @Override
                                public void onSuccess(SetMemberMutation.Data result) {

                                }

                                @Override
                                public void onFailure(LorreRelError errors) {

                                }
                            });
                } catch (Exception e) {
                    LorreRelLog.e("setDeviceInfo error", e);
                }

                // 광고식별자 전송
                try {
                    deviceInfo.getAdid(new EasyAdsMod.AdIdentifierCallback() {
                        @Override
                        public void onSuccess(String adid, boolean isUserOptedOutAdTracking) {
                            // A user who opted out of ad tracking sends and stores an empty ad id
                            // instead of the real one.
                            if (isUserOptedOutAdTracking) adid = "";
                            if (setting != null) setting.setAdid(adid);
                            graphQLRequest.setAdid(projectId, adid, new LorreRelNetworkListener<SetMemberMutation.Data>() {
                                @Override
                                public void onSuccess(SetMemberMutation.Data result) {

                                }

                                @Override
                                public void onFailure(LorreRelError errors) {

                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    LorreRelLog.e("getAdid error", e);
                }

                // FCM Token 전송
                sendFCMToken(result.signInV2().member(), new LorreRelCommonListener() {
                    @Override
                    public void onSuccess() {
                        try {
                            // Runs after the Firebase token has been sent. It re-sends the consent
                            // stored in setting: the GDPR category ids when present, otherwise the
                            // push and night booleans, with ads always on. Example: ids
                            // ["gdpr_push_normal"] give push on, night off, ads on.
                            LorreRelAgreeInfo agreeInfo = setting.getAgreeResultInfo();
                            if (agreeInfo != null) {
                                boolean isPushAgree = false;
                                boolean isNightAgree = false;
                                if (agreeInfo.getAgreeGDPR() != null) {
                                    isPushAgree = agreeInfo.getAgreeGDPR().contains("gdpr_push_normal");
                                    isNightAgree = agreeInfo.getAgreeGDPR().contains("gdpr_push_night");
                                } else {
                                    isPushAgree = agreeInfo.isAgreePush();
                                    isNightAgree = agreeInfo.isAgreeNight();
                                }
                                setPushEnable(isPushAgree, isNightAgree, true, null);
                            }
                        } catch (Exception e) {
                            LorreRelLog.e("setPushEnable error", e);
                        }
                    }

                    @Override
                    public void onFailure(LorreRelError errors) {

                    }
                });

                // 다시 GDPR 데이터 전송 & Agree 데이터 전송
                try {
                    // Consent saved on the device by the agree dialog or setAgreeInfo is sent
                    // again after each login. The GDPR part is uploaded only when the status is
                    // not -1 and at least one category was chosen.
                    String agreeStr = LorreRelSharedPref.get(applicationContext, "name_gamepotdevice", "key_gdpr_checked_info", "{}");
                    LorreRelAgreeInfo agreeInfo = new LorreRelAgreeInfo(agreeStr);
                    LorreRelLog.d("setGDPR agreeInfo - " + agreeInfo.toString());

                    int status = agreeInfo.getAgreeGDPRStatus();
                    List<String> agreeGDPR = agreeInfo.getAgreeGDPR();

                    if (status != -1 && agreeGDPR.size() > 0) {
                        graphQLRequest.setGDPR(projectId, status, agreeGDPR, agreeInfo.getEmailVerified(), new LorreRelNetworkListener() {
                            @Override
                            public void onSuccess(Object result) {

                            }

                            @Override
                            public void onFailure(LorreRelError errors) {

                            }
                        });
                    }

                    // The server's checked category ids replace the local list only when the reply
                    // carries at least one id.
                    if (result != null) {
                        if (result.signInV2() != null) {
                            if (result.signInV2().member() != null) {
                                if (result.signInV2().member().gdpr() != null) {
                                    List<String> checkedList = result.signInV2().member().gdpr().checked_story_category_ids;
                                    if (checkedList != null && checkedList.size() > 0) {
                                        setting.setGdprCheckedList(checkedList);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    LorreRelLog.e("setGDPR error", e);
                }

                try {
                    // The agree flag is uploaded only when this device has recorded an agreement
                    // before.
                    boolean agree = LorreRelSharedPref.get(applicationContext, "name_gamepotdevice", "key_agree_checked", false);
                    if (agree)
                        graphQLRequest.setAgree(projectId, true, true, new LorreRelNetworkListener() {
                            @Override
                            public void onSuccess(Object result) {

                            }

                            @Override
                            public void onFailure(LorreRelError errors) {

                            }
                        });
                } catch (Exception e) {
                    LorreRelLog.e("setAgree error", e);
                }

                // Update Linking
                try {
                    // Records the social id, provider and email against the member. For guests,
                    // the social id and email are empty.
                    graphQLRequest.updateLinking(projectId, setting.getMemberId(), socialId, provider, email, new LorreRelNetworkListener() {
                        @Override
                        public void onSuccess(Object result) {
                        }

                        @Override
                        public void onFailure(LorreRelError errors) {
                            LorreRelLog.e("updateLinking error = " + errors.toJSONString());
                        }
                    });
                } catch (Exception e) {
                    LorreRelLog.e("updateLinking error", e);
                }

                // Success is reported once all the uploads above have been sent, without waiting
                // for their replies.
                listener.onSuccess("");
            }

            @Override
            public void onFailure(LorreRelError errors) {
                // The channel token is cleared on every failure, before the error code is looked
                // at.
                setting.setChannelToken("");
                LorreRelLog.w("Login Error = " + errors.getCode());
                // For 408 the error message is kept as the token while the void dialog runs. When
                // the dialog succeeds, the same sign-in is repeated. Otherwise its error goes to
                // the caller.
                if (errors != null && errors.getCode() == 408) {
                    setting.setToken(errors.getMessage());
                    showVoidDialog(activity, voidBuilder != null ? voidBuilder : new LorreRelVoidBuilder(), new LorreRelCommonListener() {
                        @Override
                        public void onSuccess() {
                            signIn(activity, socialId, token, provider, password, email, listener);
                        }

                        @Override
                        public void onFailure(LorreRelError errors) {
                            listener.onFailure(errors);
                        }
                    });
                } else if (errors != null && errors.getCode() == 420) {
                    // GDPR 동의 페이지 정보
                    String errorsMsg = errors.getMessage();
                    // The error message is JSON with url, eu, country, remoteip, memberid and
                    // token. These fields build the consent page address on the dashapi base, and
                    // the cached key_dashapi value wins over the lorrerel_dashapi_url resource.
                    // Example: base B and url "/x" give
                    // "B/gdpr/x?projectid=…&memberid=…&eu=…&country=…&remoteip=…&language=…".
                    JSONObject jobj = null;
                    try {
                        jobj = new JSONObject(errorsMsg);
                    } catch (JSONException e) {
                        LorreRelLog.e("json parse error");
                    }
                    String gdprurl = jobj.optString("url");
                    boolean eu = jobj.optBoolean("eu");
                    String country = jobj.optString("country");
                    String remoteip = jobj.optString("remoteip");
                    String memberId = jobj.optString("memberid");
                    String gdprToken = jobj.optString("token");
                    String lan = LorreRelLocale.getServerLanguage(LorreRel.getInstance().getApplicationContext());

                    String gdpr_url = applicationContext.getResources().getString(R.string.lorrerel_dashapi_url);
                    String gdpr_base = LorreRelSharedPref.get(applicationContext, "name_gamepotdevice", "key_dashapi", "");
                    if (!TextUtils.isEmpty(gdpr_base)) {
                        gdpr_url = gdpr_base;
                    }

                    StringBuilder url = new StringBuilder();
                    url.append(gdpr_url);// base url
                    url.append("/gdpr");
                    url.append(gdprurl);
                    url.append("?");
                    url.append("projectid=");
                    url.append(projectId);
                    url.append("&");
                    url.append("memberid=");
                    url.append(memberId);
                    url.append("&");
                    url.append("eu=");
                    url.append(eu);
                    url.append("&");
                    url.append("country=");
                    url.append(country);
                    url.append("&");
                    url.append("remoteip=");
                    url.append(remoteip);
                    url.append("&");
                    url.append("language=");
                    url.append(lan);
                    LorreRelLog.v("GDPR URL = " + url.toString());

                    String goodGdprUrl = url.toString();
                    // The token from the error body becomes the session token while the consent
                    // dialog is open.
                    setting.setToken(gdprToken);
                    new LorreRelGDPRDialog(activity, projectId, store.name().toLowerCase(), goodGdprUrl, new LorreRelGDPRDialog.onListener() {
                        @Override
                        public void onClose(JSONObject result) {
                            // A non-null result sets push from "gdpr_push_normal", night push from
                            // "gdpr_push_night" and ads to on. It then sends the push token and
                            // signs in again whether or not that send worked. A null result signs
                            // in again at once.
                            if (result != null) {
                                // 동의 결과를 넘겨준다.
                                JSONArray arr = result.optJSONArray("checkedCategoryIds");
                                boolean isEnable = false;
                                boolean isNightEnable = false;
                                for (int i = 0; i < arr.length(); i++) {
                                    String id = arr.optString(i);
                                    if (!isEnable && id.equals("gdpr_push_normal")) isEnable = true;
                                    if (!isNightEnable && id.equals("gdpr_push_night"))
                                        isNightEnable = true;
                                }
                                setting.setPushEnable(isEnable);
                                setting.setNightPushEnable(isNightEnable);
                                setting.setAdPushEnable(true);

                                // 로그인 에러지만 성공하면 다시 signIn한다.
                                sendFCMToken(null, new LorreRelCommonListener() {
                                    @Override
                                    public void onSuccess() {
                                        signIn(activity, socialId, token, provider, password, email, listener);
                                    }

                                    @Override
                                    public void onFailure(LorreRelError errors) {
                                        signIn(activity, socialId, token, provider, password, email, listener);
                                    }
                                });
                            } else {
                                signIn(activity, socialId, token, provider, password, email, listener);
                            }
                        }

                        @Override
                        public void onSuccess(JSONObject result) {
                        }
                    }).show();
                } else {
                    listener.onFailure(errors);
                }
            }
        });
    }


    /**
     * 회원 탈퇴
     */
    public void doDeleteMember(final String provider, final LorreRelCommonListener listener) {
        // Deletes the sens user with a signature fetched for the DELETE path, then deletes the
        // member. The member delete runs even when the signature fetch fails or sens is not set
        // up, and local state is cleared only after the member delete succeeds.
        LorreRelLog.v("doDeleteMember - " + provider);

        // Returns code 3001 when there is no network and code 4 when the user is not signed in,
        // both before any request.
        if (!LorreRelUtils.isConnectivity(applicationContext)) {
            listener.onFailure(new LorreRelError(3001, LorreRelUtils.getStringByRes(applicationContext, R.string.common_check_network)));
            return;
        }

        if (!isSigned()) {
            LorreRelLog.w("token or member id are empty - " + setting.getToken() + ", " + setting.getMemberId());
            listener.onFailure(new LorreRelError(4, LorreRelUtils.getStringByRes(applicationContext, R.string.common_not_login)));
            return;
        }

        // sens 삭제하기 위해 정보 가져옴
        final String signaturePath = "/push/v2/services/" + initializeData.initializeV2().project().ncp().sens_push_service_id() + "/users/" + setting.getMemberId();
        // The same path string is first signed by the server and then used for the sens DELETE. It
        // reads the sens push service id from the initialize data.
        graphQLRequest.getNcpSignature(projectId, "DELETE", signaturePath, new LorreRelNetworkListener<GetNcpSignatureQuery.Data>() {
            @Override
            public void onSuccess(GetNcpSignatureQuery.Data result) {
                if (result == null || result.getNcpSignature() == null) {
                    LorreRelLog.w("result was wrong.");
                } else {
                    if (!TextUtils.isEmpty(result.getNcpSignature().accesskey()) && !TextUtils.isEmpty(result.getNcpSignature().signature()) && !TextUtils.isEmpty(result.getNcpSignature().timestamp())) {
                        try {
                            if (sensRestfulRequest != null) {
                                sensRestfulRequest.setAuth(result.getNcpSignature().signature(), result.getNcpSignature().accesskey(), result.getNcpSignature().timestamp()).delete(signaturePath, "", new LorreRelListener<String>() {
                                    @Override
                                    public void onSuccess(String result) {

                                    }

                                    @Override
                                    public void onFailure(LorreRelError errors) {
                                        LorreRelLog.w(errors.toString());
                                    }
                                });
                            }
                        } catch (Exception e) {
                            LorreRelLog.e("sens error", e);
                        }
                    }
                }

                graphQLRequest.deleteMember(projectId, setting.getMemberId(), store.name().toLowerCase(), new LorreRelNetworkListener<DeleteMemberMutation.Data>() {
                    @Override
                    public void onSuccess(DeleteMemberMutation.Data result) {
                        // For the "guest" provider, clear also wipes the stored guest id and
                        // password, so the next doGuest creates a new member.
                        clear(true, provider);
                        listener.onSuccess();
                    }

                    @Override
                    public void onFailure(LorreRelError errors) {
                        listener.onFailure(errors);
                    }
                });
            }

            @Override
            public void onFailure(LorreRelError errors) {
                LorreRelLog.w(errors.toString());
                graphQLRequest.deleteMember(projectId, setting.getMemberId(), store.name().toLowerCase(), new LorreRelNetworkListener<DeleteMemberMutation.Data>() {
                    @Override
                    public void onSuccess(DeleteMemberMutation.Data result) {
                        clear(true, provider);
                        listener.onSuccess();
                    }

                    @Override
                    public void onFailure(LorreRelError errors) {
                        listener.onFailure(errors);
                    }
                });
            }
        });
    }

    /**
     * 게스트 로그인
     */
    public void doGuest(final Activity activity, final String provider, final LorreRelListener listener) {
        // A guest is a member id and a random password stored on the device under
        // "name_gamepotcommon". A missing id creates a member, and an existing one only signs in.
        // After login, the provider is saved as the last login type and billing is set up before
        // the caller hears success.
        LorreRelLog.v("doGuest - " + provider);

        if (!LorreRelUtils.isConnectivity(applicationContext)) {
            listener.onFailure(new LorreRelError(3001, LorreRelUtils.getStringByRes(applicationContext, R.string.common_check_network)));
            return;
        }

        final String memberId = LorreRelSharedPref.get(applicationContext, "name_gamepotcommon", "key_guestmemberid", "");
        if ("".equals(memberId)) { // memberid 없을 경우 생성
            LorreRelLog.d("member id is empty. fetching id....");

            final String password = getPassword();
            createMember(password, new LorreRelListener<String>() {
                @Override
                public void onSuccess(String result) {
                    // The new id is saved on the device before signIn, so a later launch signs in
                    // the same guest even if this sign-in fails.
                    LorreRelSharedPref.set(applicationContext, "name_gamepotcommon", "key_guestmemberid", result);
                    setting.setMemberId(result);
                    signIn(activity, "", "", provider, password, "", new LorreRelListener<String>() {
                        @Override
                        public void onSuccess(String result) {
                            LorreRelSharedPref.set(applicationContext, "name_gamepotcommon", "key_lastlogintype", provider);
                            // doLinkingByUser and doLoginByThirdPartySDK end the same way: save
                            // the last login type, set up billing, then report the member id.
                            setupBilling(activity);
                            listener.onSuccess(setting.getMemberId());
                        }

                        @Override
                        public void onFailure(LorreRelError errors) {
                            listener.onFailure(errors);
                        }
                    });
                }

                @Override
                public void onFailure(LorreRelError errors) {
                    listener.onFailure(errors);
                }
            });
        } else { // memberid 있을 경우 로그인만 진행
            LorreRelLog.d("member id = " + memberId);
            // The stored id goes into setting because signIn reads the member id from there.
            setting.setMemberId(memberId);
            signIn(activity, "", "", provider, getPassword(), "", new LorreRelListener<String>() {
                @Override
                public void onSuccess(String result) {
                    LorreRelSharedPref.set(applicationContext, "name_gamepotcommon", "key_lastlogintype", provider);
                    setupBilling(activity);
                    listener.onSuccess(setting.getMemberId());
                }

                @Override
                public void onFailure(LorreRelError errors) {
                    // On 406, which the log reports as an incorrect member id, clear drops the
                    // guest prefs, so the retry takes the create branch with a new password. That
                    // branch does not retry on 406, so this path repeats at most once per call.
                    if (errors != null && errors.getCode() == 406) {
                        LorreRelLog.d("memberid incorrect. so delete and create memberid");
                        clear(true, "guest");
                        doGuest(activity, provider, listener);
                    } else {
                        listener.onFailure(errors);
                    }
                }
            });
        }
    }

    /**
     * Creates a 16-character random password once and keeps it under "name_gamepotcommon". Guest,
     * linking-created and third-party members all reuse it, and deleting a guest member clears it.
     */
    private String getPassword() {
        String password = LorreRelSharedPref.get(getApplicationContext(), "name_gamepotcommon", "key_guestpassword", "");
        if (TextUtils.isEmpty(password)) {
            LorreRelLog.d("password is empty. so make password");
            password = LorreRelUtils.getRandomString(16);
            LorreRelSharedPref.set(getApplicationContext(), "name_gamepotcommon", "key_guestpassword", password);
        }
        return password;
    }

    /**
     * Asks the server to create or find a member for an id issued by another SDK, then signs that
     * member in with the device password and sets up billing. An empty id, passed in or returned
     * by the server, fails with code 3.
     */
    public void doLoginByThirdPartySDK(final Activity activity, final String memberId, final String provider, final LorreRelListener listener) {
        LorreRelLog.v("doLoginByThirdPartySDK - " + memberId);

        if (!LorreRelUtils.isConnectivity(applicationContext)) {
            listener.onFailure(new LorreRelError(3001, LorreRelUtils.getStringByRes(applicationContext, R.string.common_check_network)));
            return;
        }

        if (TextUtils.isEmpty(memberId)) {
            listener.onFailure(new LorreRelError(3, "memberid is empty."));
            return;
        }

        graphQLRequest.createMemberByThirdPartySDK(projectId, store.name().toLowerCase(), memberId, new LorreRelNetworkListener<CreateMemberByThirdPartySDKMutation.Data>() {
            @Override
            public void onSuccess(CreateMemberByThirdPartySDKMutation.Data result) {

                if (result == null || result.createMemberByThirdPartySDK() == null || result.createMemberByThirdPartySDK().member() == null || TextUtils.isEmpty(result.createMemberByThirdPartySDK().member().id())) {
                    // error
                    return;
                }

                // getGraphQLId turns the id in the reply into the member id kept in setting.
                String returnMemberId = LorreRelUtils.getGraphQLId(result.createMemberByThirdPartySDK().member().id());
                if (TextUtils.isEmpty(returnMemberId)) {
                    listener.onFailure(new LorreRelError(3, "memberid is empty."));
                    return;
                }

                setting.setMemberId(returnMemberId);
                signIn(activity, "", "", provider, getPassword(), "", new LorreRelListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LorreRelSharedPref.set(applicationContext, "name_gamepotcommon", "key_lastlogintype", provider);
                        setupBilling(activity);
                        listener.onSuccess(setting.getMemberId());
                    }

                    @Override
                    public void onFailure(LorreRelError errors) {
                        listener.onFailure(errors);
                    }
                });
            }

            @Override
            public void onFailure(LorreRelError errors) {
                if (listener != null) listener.onFailure(errors);
            }
        });
    }

    /**
     * Plug-IN URL
     *
     * @return Plug-IN URL
     */
    public String getPlugInURL() {
        return mPlugInURL;
    }

    /**
     * Plug-IN 회원 전환 여부
     *
     * @return 회원 전환 여부
     */
    public boolean isPlugInMemberMigration() {
        return mIsPlugInMemberMigration;
    }

    /**
     * 소셜계정을 기반으로 회원정보 조회(Plug-IN)
     *
     * @param activity      Activity
     * @param socialId      소셜 아이디
     * @param token         소셜 토큰 정보
     * @param provider      제휴 회원사명
     * @param email         이메일 주소
     * @param lorrerelListener doPlugIn 결과 Callback
     */
    public void doPlugInByUser(final Activity activity, final String socialId, final String token, final String provider,
                               final String email, final LorreRelListener lorrerelListener) {
        // Sends the social provider and id to the plug-in server's external auth. Status 1 with a
        // userId logs in through doLoginByThirdPartySDK, status 0 falls back to doLinkingByUser,
        // and any other status fails with the server's message.
        LorreRelLog.v("doPlugInByUser - " + socialId + ", " + provider);

        if (!LorreRelUtils.isConnectivity(applicationContext)) {
            lorrerelListener.onFailure(new LorreRelError(3001, LorreRelUtils.getStringByRes(applicationContext, R.string.common_check_network)));
            return;
        }

        if (mPlugInRestfulRequest == null) {
            lorrerelListener.onFailure(new LorreRelError(1, "PlugIn Client is null"));
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("socialProvider", provider);
                object.put("socialId", socialId);
                object.put("projectId", projectId);
                // Tells the plug-in server whether the project runs in sandbox. The flag is false
                // if initialize has not finished.
                object.put("sandbox", isSandbox());
            } catch (Exception e) {
                LorreRelLog.e(e.getMessage());
            }

            // The reply is JSON carrying status, userId and message.
            mPlugInRestfulRequest.post("/v1/auth/external", object.toString(), new LorreRelListener() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject jobj = new JSONObject(result.toString());
                        int status = jobj.optInt("status");
                        String memberid = jobj.optString("userId");
                        String error = jobj.optString("message");

                        if (status == 1) {
                            if (TextUtils.isEmpty(memberid)) {
                                lorrerelListener.onFailure(new LorreRelError(status, "MemberID is Empty!"));
                            } else {
                                doLoginByThirdPartySDK(activity, memberid, provider, lorrerelListener);
                            }
                        } else if (status == 0) {
                            doLinkingByUser(activity, socialId, token, provider, email, lorrerelListener);
                        } else {
                            lorrerelListener.onFailure(new LorreRelError(status, error));
                        }
                    } catch (Exception e) {
                        // A reply that is not valid JSON fails with 4003. A network failure is
                        // reported as 4000, whatever the original error was.
                        LorreRelLog.e(e.getMessage());
                        lorrerelListener.onFailure(new LorreRelError(4003, e.getMessage()));
                    }
                }

                @Override
                public void onFailure(LorreRelError errors) {
                    lorrerelListener.onFailure(new LorreRelError(4000, "/v1/auth/externallogin error"));
                }
            });


        }
    }

    /**
     * 제휴 회원사 기반으로 회원정보 조회
     *
     * @param activity      Activity
     * @param socialId      소셜 아이디
     * @param token         소셜 토큰 정보
     * @param provider      제휴 회원사명
     * @param email         이메일 주소
     * @param lorrerelListener doLinking 결과 Callback
     */
    public void doLinkingByUser(final Activity activity, final String socialId, final String token, final String provider,
                                final String email, final LorreRelListener lorrerelListener) {
        // Looks up a linking for the social id and provider. If one exists, that member signs in
        // with the social token and no password. Otherwise a new member is created, signed in with
        // the device password, and only then linked, because doCreateLinking sends the member id
        // held in setting.
        LorreRelLog.v("doLinkingByUser - " + socialId + ", " + provider);

        if (!LorreRelUtils.isConnectivity(applicationContext)) {
            lorrerelListener.onFailure(new LorreRelError(3001, LorreRelUtils.getStringByRes(applicationContext, R.string.common_check_network)));
            return;
        }

        graphQLRequest.linkingByUser(projectId, socialId, provider, new LorreRelNetworkListener<LinkingByUserQuery.Data>() {
            @Override
            public void onSuccess(LinkingByUserQuery.Data result) {
                if (result.linkingByUser() != null) { // 로그인
                    setting.setMemberId(LorreRelUtils.getGraphQLId(result.linkingByUser().member_id().id()));
                    signIn(activity, socialId, token, provider, "", email, new LorreRelListener<String>() {
                        @Override
                        public void onSuccess(String result) {
                            LorreRelSharedPref.set(applicationContext, "name_gamepotcommon", "key_lastlogintype", provider);
                            setupBilling(activity);
                            lorrerelListener.onSuccess(setting.getMemberId());
                        }

                        @Override
                        public void onFailure(LorreRelError errors) {
                            lorrerelListener.onFailure(errors);
                        }
                    });
                } else { // 회원 생성
                    final String password = getPassword();
                    createMember(password, new LorreRelListener<String>() {
                        @Override
                        public void onSuccess(String result) {
                            setting.setMemberId(result);
                            // The social id is left empty for this sign-in because the link does
                            // not exist yet. doCreateLinking adds it next, with an empty token.
                            signIn(activity, "", token, provider, password, email, new LorreRelListener<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    doCreateLinking(socialId, "", provider, email, new LorreRelListener<String>() {
                                        @Override
                                        public void onSuccess(String result) {
                                            LorreRelSharedPref.set(applicationContext, "name_gamepotcommon", "key_lastlogintype", provider);
                                            setupBilling(activity);
                                            lorrerelListener.onSuccess(setting.getMemberId());
                                        }

                                        @Override
                                        public void onFailure(LorreRelError errors) {
                                            lorrerelListener.onFailure(errors);
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(LorreRelError errors) {
                                    lorrerelListener.onFailure(errors);
                                }
                            });
                        }

                        @Override
                        public void onFailure(LorreRelError errors) {
                            lorrerelListener.onFailure(errors);
                        }
                    });
                }
            }

            @Override
            public void onFailure(LorreRelError errors) {
                lorrerelListener.onFailure(errors);
            }
        });
    }

    /**
     * Links a social account to the member in setting. No network gives 4002, and a reply without
     * createLinking gives 4001. On success the cached linkings are refreshed before the localized
     * success message is returned.
     */
    public void doCreateLinking(final String socialId, final String token, final String provider, final String email, final LorreRelListener listener) {
        LorreRelLog.v("doCreateLinking - " + socialId + ", " + token + ", " + provider);

        if (!LorreRelUtils.isConnectivity(applicationContext)) {
            listener.onFailure(new LorreRelError(4002, LorreRelUtils.getStringByRes(applicationContext, R.string.common_check_network)));
            return;
        }

        graphQLRequest.createLinking(projectId, setting.getMemberId(), socialId, token, provider, email, new LorreRelNetworkListener<CreateLinkingMutation.Data>() {
            @Override
            public void onSuccess(CreateLinkingMutation.Data result) {
                // The reply carries no details on this path, so the error message points to the
                // logs.
                if (result.createLinking() == null) {
                    listener.onFailure(new LorreRelError(4001, "something wrong. look at the logcat"));
                } else {
                    linkings(new LorreRelCommonListener() {
                        @Override
                        public void onSuccess() {
                            listener.onSuccess(LorreRelUtils.getStringByRes(applicationContext, R.string.createlinking_success));
                        }

                        @Override
                        public void onFailure(LorreRelError errors) {
                            LorreRelLog.w(errors.getMessage());
                        }
                    });
                }
            }

            @Override
            public void onFailure(LorreRelError errors) {
                listener.onFailure(errors);
            }
        });
    }

    /**
     * Removes the linking with this id, which is the node id doGetLinkedId returns. It then
     * refreshes the cache and returns the new linking list.
     */
    public void doDeleteLinking(String id, final LorreRelListener listener) {
        LorreRelLog.v("doDeleteLinking - " + id);

        if (!LorreRelUtils.isConnectivity(applicationContext)) {
            listener.onFailure(new LorreRelError(4002, LorreRelUtils.getStringByRes(applicationContext, R.string.common_check_network)));
            return;
        }

        graphQLRequest.deleteLinking(projectId, id, new LorreRelNetworkListener<DeleteLinkingMutation.Data>() {
            @Override
            public void onSuccess(DeleteLinkingMutation.Data result) {
                if (result.deleteLinking() == null) {
                    listener.onFailure(new LorreRelError(4001, "something wrong. look at the logcat"));
                } else {
                    linkings(new LorreRelCommonListener() {

                        @Override
                        public void onSuccess() {
                            listener.onSuccess(setting.getLinkings());
                        }

                        @Override
                        public void onFailure(LorreRelError errors) {
                            LorreRelLog.w(errors.getMessage());
                        }
                    });
                }
            }

            @Override
            public void onFailure(LorreRelError errors) {
                listener.onFailure(errors);
            }
        });
    }

    /**
     * Signed in means both a member id and a session token are present. clear, logout and delete
     * reset both.
     */
    public boolean isSigned() {
        if (setting == null) return false;
        return !TextUtils.isEmpty(setting.getMemberId()) && !TextUtils.isEmpty(setting.getToken());
    }


    /**
     * Deleting a guest wipes all of "name_gamepotcommon", including the guest id, the password and
     * the last login type. Every other case removes only the last login type. Data under
     * "name_gamepotdevice", such as consent and cached URLs, is kept. The fresh setting drops
     * tokens, push flags and linkings.
     */
    private void clear(boolean isDeleteMember, String provider) {
        if (isDeleteMember && "guest".equals(provider)) {
            LorreRelLog.i("guest & deleteMember");
            LorreRelSharedPref.clear(applicationContext, "name_gamepotcommon");
        } else {
            LorreRelSharedPref.remove(applicationContext, "name_gamepotcommon", "key_lastlogintype");
        }
        setting = null;
        setting = new LorreRelSetting();
    }

    /**
     * Signs out on the server and clears local state only after the server accepts. On failure the
     * local session stays signed in.
     */
    public void doLogout(final String provider, final LorreRelCommonListener listener) {
        LorreRelLog.v("doLogout - " + provider);

        if (!LorreRelUtils.isConnectivity(applicationContext)) {
            listener.onFailure(new LorreRelError(3001, LorreRelUtils.getStringByRes(applicationContext, R.string.common_check_network)));
            return;
        }

        if (!isSigned()) {
            LorreRelLog.w("token or member id are empty - " + setting.getToken() + ", " + setting.getMemberId());
            listener.onFailure(new LorreRelError(4, LorreRelUtils.getStringByRes(applicationContext, R.string.common_not_login)));
            return;
        }

        graphQLRequest.signOut(projectId, setting.getMemberId(), store.name().toLowerCase(), new LorreRelNetworkListener<SignOutMutation.Data>() {
            @Override
            public void onSuccess(SignOutMutation.Data result) {
                clear(false, provider);
                listener.onSuccess();
            }

            @Override
            public void onFailure(LorreRelError errors) {
                listener.onFailure(errors);
            }
        });
    }

    /**
     * Flattens the key/value list into one JSON object. A later entry with the same key overwrites
     * an earlier one, and an entry that put rejects is logged and skipped. configData is replaced
     * only when a list is given.
     */
    private void setConfig(List<InitializeV2Query.Config> configs) {
        if (configs == null) {
            LorreRelLog.w("config is null");
            return;
        }

        JSONObject jobj = new JSONObject();
        for (InitializeV2Query.Config config : configs) {
            try {
                jobj.put(config.key(), config.value());
            } catch (JSONException e) {
                LorreRelLog.e("config refact error", e);
            }
        }
        LorreRelLog.d(jobj.toString());
        configData = jobj;
    }

    /////////////////////////////// Linking

    public boolean doLinked(String provider) {
        // Searches the cached linkings for this provider. Before signIn has loaded them, it logs
        // and returns false.
        LorreRelLog.v("doLinked - " + provider);

        if (setting != null && setting.getLinkings() != null) {
            for (LinkingsQuery.Edge edge : setting.getLinkings()) {
                if (edge.node().provider().equals(provider)) return true;
            }
            return false;
        } else {
            LorreRelLog.e(LorreRelUtils.getStringByRes(applicationContext, R.string.links_not_exist));
            return false;
        }
    }

    /**
     * Returns the linking node id for the provider, which is the id doDeleteLinking takes, or ""
     * when none is cached.
     */
    public String doGetLinkedId(String provider) {
        LorreRelLog.v("getLinkedId - " + provider);

        if (setting != null && setting.getLinkings() != null) {
            for (LinkingsQuery.Edge edge : setting.getLinkings()) {
                if (edge.node().provider().equals(provider)) return edge.node().id();
            }
            return "";
        } else {
            LorreRelLog.e(LorreRelUtils.getStringByRes(applicationContext, R.string.links_not_exist));
            return "";
        }
    }

    /**
     * Replaces the cached linkings with the server list. With a null listener, failures are only
     * logged.
     */
    private void linkings(final LorreRelCommonListener listener) {
        graphQLRequest.linkings(new LorreRelNetworkListener<LinkingsQuery.Data>() {
            @Override
            public void onSuccess(LinkingsQuery.Data result) {
                // The whole edge list replaces the cached one, so deleted linkings disappear from
                // doLinked at once.
                setting.setLinkings(result.linkings().edges());
                if (listener != null) listener.onSuccess();
            }

            @Override
            public void onFailure(LorreRelError errors) {
                if (listener != null) {
                    listener.onFailure(errors);
                } else {
                    LorreRelLog.w(errors.getMessage());
                }
            }
        });
    }


    /////////////////////////////////// Config

    public String getConfig(String key) {
        // optString returns "" for a missing key, so a caller cannot tell a missing key from an
        // empty value.
        LorreRelLog.v("getConfig - " + key);
        if (configData != null && !TextUtils.isEmpty(key)) {
            return configData.optString(key);
        }
        return "";
    }

    /**
     * Returns the stored object itself, so changes a caller makes show up in later getConfig
     * calls. Before initialize, an empty new object is returned.
     */
    public JSONObject getConfigs() {
        LorreRelLog.v("getConfigs");
        if (configData == null) return new JSONObject();
        return configData;
    }


    ///////////////////////////////// Purchase

    LorreRelPurchaseListener purchaseListener;

    /**
     * This listener receives purchase results from billing and from the third-pay activity. setup
     * resets it to null, and each purchase entry point refuses to run while it is null.
     */
    public void setPurchaseListener(LorreRelPurchaseListener listener) {
        purchaseListener = listener;
    }

    /**
     * Runs only for a signed-in member on the GOOGLE store, with billing set up and a
     * lorrerel_payment resource that is empty or "google", and never while a purchase is in
     * progress.
     */
    public void queryPurchase() {
        LorreRelLog.v("queryPurchase");
        // 결제 중인건 Query 날리지 않는다.
        if (!isSigned() || billingInterface == null) return;
        if (store != LorreRelStoreType.GOOGLE) return;

        String aos_pay = applicationContext.getResources().getString(R.string.lorrerel_payment).toLowerCase();
        if (!TextUtils.isEmpty(aos_pay) && !aos_pay.equals(LorreRelPaymentType.GOOGLE.name().toLowerCase()))
            return;

        if (billingInterface != null && !billingInterface.isBilling()) {
            billingInterface.queryPurchases();
        }
    }

    /**
     * Refreshes the product list. If billing exists, it only queries purchases again. Otherwise it
     * builds billing for the store: MYCARD or Google billing for GOOGLE, LorreRelBillingOnestore
     * for ONE when a public key and its class are present, and Galaxy billing for GALAXY.
     */
    private void setupBilling(Activity activity) {
        LorreRelLog.v("setupBilling - " + store.name());

        // getItems runs on every call, even when billing already exists, so each login refreshes
        // the product list.
        getItems();
        if (billingInterface != null) {
            LorreRelLog.i("billing already set. so just check queryPurchases!");
            billingInterface.queryPurchases();
            return;
        }

        try {
            switch (store) {
                case GOOGLE: {
                    // The lorrerel_payment resource chooses between MYCARD and Google billing for
                    // the GOOGLE store. GOOGLE and NONE both give Google billing.
                    LorreRelPaymentType payementType = LorreRelPaymentType.findByName(applicationContext.getResources().getString(R.string.lorrerel_payment));
                    LorreRelLog.i("payment is " + payementType.name());
                    switch (payementType) {
                        case MYCARD: {
                            billingInterface = new LorreRelBillingMycard(graphQLRequest, activity, projectId, purchaseListener);
                            break;
                        }
                        case GOOGLE:
                        case NONE: {
                            billingInterface = new LorreRelBillingGoogle(activity, "", purchaseListener);
                            break;
                        }
                    }
                    break;
                }
                case ONE: {
                    String publicKey = initializeData.initializeV2().project().public_key().one();
                    if (!TextUtils.isEmpty(publicKey)) {
                        // hasClass checks that the optional billing library is on the classpath,
                        // so when it is missing the code logs a warning instead of failing when
                        // the class loads.
                        if (LorreRelUtils.hasClass("com.onestore.iap.api.PurchaseClient")) {
                            billingInterface = new LorreRelBillingOnestore(activity, publicKey, purchaseListener);
                        } else {
                            LorreRelLog.w("store is one but lorrerel-billing-onestore.aar file did not import. ignored");
                        }
                    } else {
                        LorreRelLog.w("publickey of store is empty.");
                    }
                    break;
                }
                case GALAXY: {
                    billingInterface = new LorreRelBillingGalaxystore(activity, projectId, store, graphQLRequest, purchaseListener);
                    break;
                }
                default: {
                    LorreRelLog.e("store is wrong! " + store.name());
                    break;
                }
            }
        } catch (Exception e) {
            LorreRelLog.e("setupBilling error", e);
        }
    }

    public LorreRelPurchaseDetailList getPurchaseDetailList() {
        LorreRelLog.v("getPurchaseDetailList");
        return billingInterface == null ? null : billingInterface.getDetails();
    }

    /**
     * A null listener is ignored with a warning. When billing is not set up, the call fails with
     * -81.
     */
    public void getPurchaseDetailListAsync(final LorreRelListener listener) {
        LorreRelLog.v("queryPurchaseDetailList");
        if (listener == null) {
            LorreRelLog.w("listener is null.");
            return;
        }
        if (billingInterface == null) {
            listener.onFailure(new LorreRelError(-81, "billingInterface is null."));
            return;
        }
        billingInterface.getDetailsAsync(listener);
    }

    /**
     * Starts a new fetch and returns the list as it is now. The result reflects the previous fetch
     * and is null before the first fetch completes.
     */
    public LorreRelPurchaseDetailList getPurchaseThirdPaymentsDetailList() {
        LorreRelLog.v("getPurchaseThirdPaymentsDetailList");
        getItems();
        return purchaseDetailList;
    }

    /**
     * Fetches the store's in-app items and rebuilds purchaseDetailList with one entry per price,
     * so an item priced in two currencies gives two entries. A null reply or item list leaves the
     * old list untouched.
     */
    private void getItems() {
        LorreRelLog.v("getItems");

        try {
            graphQLRequest.getItems(projectId, "inapp", "store_id", store.name().toLowerCase(), new LorreRelNetworkListener<ItemsQuery.Data>() {
                @Override
                public void onSuccess(ItemsQuery.Data result) {
                    try {

                        if (result == null || result.items() == null || result.items().edges() == null) {
                            LorreRelLog.w("result is empty. skip...");
                            return;
                        }
                        // The same list object is cleared and refilled, so references handed out
                        // earlier see the new content.
                        if (purchaseDetailList == null) {
                            purchaseDetailList = new LorreRelPurchaseDetailList();
                        } else {
                            purchaseDetailList.clear();
                        }
                        for (ItemsQuery.Edge edge : result.items().edges()) {
                            if (edge == null || edge.node() == null || edge.node().prices() == null) {
                                LorreRelLog.w("price of item is empty. skip...");
                                continue;
                            }
                            String storeItemId = !TextUtils.isEmpty(edge.node().store_item_id()) ? edge.node().store_item_id() :
                                    "";
                            String itemname = !TextUtils.isEmpty(edge.node().name()) ? edge.node().name() :
                                    "";

                            for (ItemsQuery.Price price : edge.node().prices()) {
                                try {
                                    String currency = !TextUtils.isEmpty(price.currency()) ? price.currency() :
                                            "";
                                    String priceStr = !TextUtils.isEmpty(price.price()) ? price.price() :
                                            "";
                                    String printPrices = !TextUtils.isEmpty(price.printPrice()) ? price.printPrice() :
                                            "";
                                    // The price text goes through Double.parseDouble. "1.99" gives
                                    // 1.99, while an empty price throws and only that price is
                                    // skipped.
                                    purchaseDetailList.add(new LorreRelPurchaseDetailList.NChargeItem(
                                            storeItemId,
                                            "inapp",
                                            printPrices,
                                            Double.parseDouble(priceStr),
                                            currency,
                                            itemname
                                    ));
                                } catch (Exception e) {
                                    LorreRelLog.e("purchaseDetailList add error", e);
                                }
                            }
                        }
                        LorreRelLog.i("purchaseDetailList - " + purchaseDetailList.toString());
                    } catch (Exception e) {
                        LorreRelLog.e("getItems error", e);
                    }
                }

                @Override
                public void onFailure(LorreRelError errors) {

                }
            });
        } catch (Exception e) {
            LorreRelLog.e("getItems request was failed", e);
        }
    }

    public void purchaseThirdPayments(Activity activity, String productId) {
        purchaseThirdPayments(activity, productId, "", "", "", "");
    }

    /**
     * Checks the same preconditions as purchase, then builds the payment page URL and opens
     * LorreRelThirdPayActivity. The outcome comes back through onActivityResult, not through a
     * billing object.
     */
    public void purchaseThirdPayments(final Activity activity, final String productId, final String uniqueId, final String serverId, final String playerId, final String etc) {
        LorreRelLog.v("purchaseThirdPayments - " + productId + ", " + uniqueId + ", " + serverId + ", " + playerId + ", " + etc);

        LorreRelUtils.runningOnUiThread();

        if (purchaseListener == null) {
            LorreRelLog.e("Not set listener. Put the setPurchaseListener api in onCreate in Activity");
            return;
        }

        // An uninitialized SDK reports 3001 and starts initialize again, so a later call can
        // succeed.
        if (!isInitialized) {
            if (purchaseListener != null)
                purchaseListener.onFailure(new LorreRelError(3001, LorreRelUtils.getStringByRes(applicationContext, R.string.common_check_network)));
            doInitialize(null);
            return;
        }

        if (!isSigned()) {
            LorreRelLog.w("token or member id are empty - " + setting.getToken() + ", " + setting.getMemberId());
            if (purchaseListener != null)
                purchaseListener.onFailure(new LorreRelError(4, LorreRelUtils.getStringByRes(applicationContext, R.string.common_not_login)));
            return;
        }

        if (TextUtils.isEmpty(productId)) {
            if (purchaseListener != null)
                purchaseListener.onFailure(new LorreRelError(5001, "productId is empty!"));
            return;
        }

        if (!validateProductId(productId)) {
            LorreRelLog.w("productid was wrong!");
            if (purchaseListener != null)
                purchaseListener.onFailure(new LorreRelError(5002, "productid was wrong!"));
            return;
        }

        // The URL is built inside the ad id callback because the ad id is one of its parameters. A
        // user who opted out sends an empty adid.
        deviceInfo.getAdid(new EasyAdsMod.AdIdentifierCallback() {
            @Override
            public void onSuccess(String adid, boolean isUserOptedOutAdTracking) {

                // The query string has a fixed order, for example
                // "?projectid=P&platform=android&memberid=M&packagename=…&productid=X&storeid=google&…".
                // Empty optional values are sent as empty parameters.
                StringBuilder url = new StringBuilder();
                url.append("?");
                url.append("projectid=");
                url.append(projectId);
                url.append("&");
                url.append("platform=android");
                url.append("&");
                url.append("memberid=");
                url.append(getMemberId());
                url.append("&");
                url.append("packagename=");
                url.append(LorreRel.getInstance().getDeviceInfo().getPackageName());
                url.append("&");
                url.append("productid=");
                url.append(productId);
                url.append("&");
                url.append("storeid=");
                url.append(store.name().toLowerCase());
                url.append("&");
                url.append("language=");
                url.append(LorreRelLocale.getServerLanguage(LorreRel.getInstance().getApplicationContext()));
                url.append("&");
                url.append("uniqueid=");
                url.append(TextUtils.isEmpty(uniqueId) ? "" : uniqueId);
                url.append("&");
                url.append("serverid=");
                url.append(TextUtils.isEmpty(serverId) ? "" : serverId);
                url.append("&");
                url.append("playerid=");
                url.append(TextUtils.isEmpty(playerId) ? "" : playerId);
                url.append("&");
                url.append("etc=");
                url.append(TextUtils.isEmpty(etc) ? "" : etc);
                url.append("&");
                url.append("adid=");
                url.append(isUserOptedOutAdTracking ? "" : adid);

                try {
                    url.append("&");
                    url.append("sdkversion=");
                    url.append(LorreRel.getInstance().getApplicationContext().getResources().getString(R.string.lorrerel_common_version));
                } catch (Resources.NotFoundException e) {
                    LorreRelLog.e("lorrerel_common_version is empty", e);
                }

                url.append("&");
                // getInstallerPackageName returns null when no installer is recorded. That case
                // and any exception send "UNKNOWN_INSTALLER".
                url.append("installer=");
                // add pakcage detail
                try {
                    Context context = LorreRel.this.getApplicationContext();
                    String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                    if (!TextUtils.isEmpty(installer)) {
                        url.append(installer);
                    } else {
                        url.append("UNKNOWN_INSTALLER");
                    }
                } catch (Exception e) {
                    url.append("UNKNOWN_INSTALLER");
                }

                url.append("&");
                // The SIM operator code is added only when the SIM is ready. Any other state, or
                // an exception, sends "UNKNOWN_SIM_OPERATOR".
                url.append("sim=");
                // add operator
                try {
                    Context context = LorreRel.this.getApplicationContext();
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                        url.append(telephonyManager.getSimOperator());
                    } else {
                        url.append("UNKNOWN_SIM_OPERATOR");
                    }
                } catch (Exception e) {
                    url.append("UNKNOWN_SIM_OPERATOR");
                }

                // DASH URL 설정값 > 캐시된 DASH URL > fallback domain
                String _dash_url = applicationContext.getResources().getString(R.string.lorrerel_dash_url);
                String dash = LorreRelSharedPref.get(applicationContext, "name_gamepotdevice", "key_dash", "");
                // The resource base and the cached dash base both get "/" and ncpProjectId. The
                // domain fallback gets ":8080" and no project id. Example: dash "D" and project id
                // "N" give "D/N/pay?…".
                if (!TextUtils.isEmpty(_dash_url)) {
                    _dash_url = _dash_url + "/" + ncpProjectId;
                } else if (!TextUtils.isEmpty(dash)) {
                    _dash_url = dash + "/" + ncpProjectId;
                } else {
                    String domain = LorreRelSharedPref.get(applicationContext, "name_gamepotdevice", "key_domain", "");
                    if (!TextUtils.isEmpty(domain)) {
                        _dash_url = domain + ":8080";
                    } else {
                        // abort...
                    }
                }
                StringBuilder realUrl = new StringBuilder();
                realUrl.append(_dash_url);
                realUrl.append("/pay");
                realUrl.append(url.toString());

                // intent transparent 사용하여 띄움
                Intent intent = new Intent(activity, LorreRelThirdPayActivity.class);
                // The extras tell the activity which project, store and page to open.
                intent.putExtra("projectid", projectId);
                intent.putExtra("store", store.name().toLowerCase());
                intent.putExtra("url", realUrl.toString());
                // onActivityResult matches this request code 4275 to deliver the outcome to
                // purchaseListener.
                activity.startActivityForResult(intent, 4275);
            }
        });
    }

    /**
     * Passes a voided purchase to billing. If billing is missing or busy, it only logs.
     */
    void purchaseVoided(String token, String productId) {
        LorreRelLog.v("purchaseVoided - " + token + ", productId - " + productId);
        LorreRelUtils.runningOnUiThread();

        if (billingInterface != null) {
            if (!billingInterface.isBilling()) {
                billingInterface.purchaseVoided(token, productId);
            } else {
                LorreRelLog.w("Processing. ignore..");
            }
        } else {
            LorreRelLog.w("billingInterface is null. please check the log.");
        }
    }

    /**
     * The short overloads fill the order, server, player and etc values with "".
     */
    public void purchase(String productId) {
        LorreRelLog.v("purchase - " + productId);
        LorreRelUtils.runningOnUiThread();
        purchase(productId, "", "", "", "");
    }

    public void purchase(String productId, String lorrerelOrderId) {
        LorreRelLog.v("purchase - " + productId + ", " + lorrerelOrderId);
        LorreRelUtils.runningOnUiThread();
        purchase(productId, lorrerelOrderId, "", "", "");
    }

    /**
     * Guards run in order, and each one stops the call. With no listener it only logs. If not
     * initialized it reports 3001 and starts a new initialize. If not signed in it reports 4. An
     * empty product gives 5001, and a product not in the store's item list gives 5002. After that,
     * the server's checkPurchase must answer status 1 before billing starts the purchase.
     */
    public void purchase(String productId, String lorrerelOrderId, String serverId, String playerId, String etc) {
        LorreRelLog.v("purchase - " + productId + ", " + lorrerelOrderId + ", " + serverId + ", " + playerId + ", " + etc);

        LorreRelUtils.runningOnUiThread();

        if (purchaseListener == null) {
            LorreRelLog.e("Not set listener. Put the setPurchaseListener api in onCreate in Activity");
            return;
        }

        if (!isInitialized) {
            if (purchaseListener != null)
                purchaseListener.onFailure(new LorreRelError(3001, LorreRelUtils.getStringByRes(applicationContext, R.string.common_check_network)));
            doInitialize(null);
            return;
        }

        if (!isSigned()) {
            LorreRelLog.w("token or member id are empty - " + setting.getToken() + ", " + setting.getMemberId());
            if (purchaseListener != null)
                purchaseListener.onFailure(new LorreRelError(4, LorreRelUtils.getStringByRes(applicationContext, R.string.common_not_login)));
            return;
        }

        if (TextUtils.isEmpty(productId)) {
            if (purchaseListener != null)
                purchaseListener.onFailure(new LorreRelError(5001, "productId is empty!"));
            return;
        }

        if (!validateProductId(productId)) {
            LorreRelLog.w("productid was wrong!");
            if (purchaseListener != null)
                purchaseListener.onFailure(new LorreRelError(5002, "productid was wrong!"));
            return;
        }

        if (billingInterface != null) {
            if (!billingInterface.isBilling()) {
                // Marked busy before the server round trip, so a second purchase in that window is
                // ignored. Each failure path below clears the mark. The status-1 path leaves the
                // mark for the billing object to handle.
                billingInterface.setBilling(true);

                LorreRelPaymentType pgAOS;
                try {
                    // A missing lorrerel_payment resource counts as NONE, and the lowercased name
                    // is sent as the payment type.
                    pgAOS = LorreRelPaymentType.findByName(applicationContext.getResources().getString(R.string.lorrerel_payment));
                } catch (Resources.NotFoundException e) {
                    pgAOS = LorreRelPaymentType.NONE;
                }


                // The order id, server id, player id and etc travel as one JSON string built by
                // LorreRelPurchaseExtraBuilder.
                String extra = new LorreRelPurchaseExtraBuilder(lorrerelOrderId, serverId, playerId, etc).toJSONString();
                graphQLRequest.checkPurchase(projectId, store.name().toLowerCase(), pgAOS.name().toLowerCase(), productId, extra, new LorreRelNetworkListener<CheckPurchaseMutation.Data>() {
                    @Override
                    public void onSuccess(CheckPurchaseMutation.Data result) {
                        // A reply without a status fails with 5000 and "(2)". A status other than
                        // 1 fails with 5000 and "(1)". Both clear the busy mark first.
                        if (result == null || result.checkPurchase() == null || result.checkPurchase().status() == null) {
                            billingInterface.setBilling(false);
                            if (purchaseListener != null)
                                purchaseListener.onFailure(new LorreRelError(5000, "checkPurchase error occurred. (2)"));
                            return;
                        }
                        Integer status = result.checkPurchase().status();
                        String code = result.checkPurchase().code();
                        if (status != null && status == 1) {
                            // A code from the server, when present, is handed to billing before
                            // the purchase starts.
                            if (!TextUtils.isEmpty(code)) {
                                billingInterface.setAuthCode(code);
                            }
                            billingInterface.purchase(productId, lorrerelOrderId, serverId, playerId, etc);
                        } else {
                            billingInterface.setBilling(false);
                            if (purchaseListener != null)
                                purchaseListener.onFailure(new LorreRelError(5000, "checkPurchase error occurred. (1)"));
                            return;
                        }
                    }

                    @Override
                    public void onFailure(LorreRelError errors) {
                        // A network failure clears the busy mark and passes on the original error.
                        billingInterface.setBilling(false);
                        if (purchaseListener != null) purchaseListener.onFailure(errors);
                    }
                });
            } else {
                LorreRelLog.w("Processing. ignore..");
            }
        } else {
            LorreRelLog.w("billingInterface is null. please check the log.");
        }
    }

    /**
     * True only when initialize data exists and the product id equals a store_item_id in the list
     * for the current store. Other stores' lists are not checked. Example: on store ONE, a "gem"
     * that is listed only under google gives false.
     */
    private boolean validateProductId(String productId) {
        if (initializeData == null) return false;
        LorreRelLog.d("validateProductId");


        switch (store) {
            case GOOGLE:
                for (InitializeV2Query.Google item : initializeData.initializeV2().itemlist().google()) {
                    if (item.store_item_id().equals(productId)) return true;
                }
                break;
            case ONE:
                for (InitializeV2Query.One item : initializeData.initializeV2().itemlist().one()) {
                    if (item.store_item_id().equals(productId)) return true;
                }
                break;
            case GALAXY:
                for (InitializeV2Query.Galaxy item : initializeData.initializeV2().itemlist().galaxy()) {
                    if (item.store_item_id().equals(productId)) return true;
                }
                break;
            default:
                return false;
        }
        return false;
    }


    /**
     * Records a completed purchase on the server, with the payment type and store names
     * lowercased. It reports "" on success.
     */
    public void doPurchase(LorreRelPaymentType pg, String productId, String playerId, String lorrerelOrderId, String serverId, String etc, String transaction, double price, String curency, final LorreRelListener listener) {
        LorreRelLog.v("doPurchase - " + pg.name().toLowerCase() + ", " + productId + ", " + playerId + ", " + lorrerelOrderId + ", " + serverId + ", " + etc + ", " + transaction + ", " + price);
        graphQLRequest.createPurchase(projectId, productId, serverId, playerId, lorrerelOrderId, store.name().toLowerCase(), etc, pg.name().toLowerCase(), transaction, price, curency, new LorreRelNetworkListener<CreatePurchaseMutation.Data>() {
            @Override
            public void onSuccess(CreatePurchaseMutation.Data result) {
                listener.onSuccess("");
            }

            @Override
            public void onFailure(LorreRelError errors) {
                listener.onFailure(errors);
            }
        });
    }

    /**
     * Records a voided purchase the same way doPurchase records a purchase, and reports "" on
     * success.
     */
    public void doPurchaseVoided(LorreRelPaymentType pg, String lorrerelOrderId, String playerid, String serverid, String uniqueid, String productId, String transaction, String currency, double price, String etc, final LorreRelListener listener) {
        LorreRelLog.v("doPurchaseVoided - " + pg.name().toLowerCase() + ", " + playerid + ", " + serverid + ", " + uniqueid + ", " + productId + ", " + transaction + ", " + currency + ", " + price);

        graphQLRequest.createPurchaseVoided(projectId, lorrerelOrderId, playerid, productId, serverid, uniqueid, store.name().toLowerCase(), transaction, pg.name().toLowerCase(), currency, price, etc, new LorreRelNetworkListener<CreatePurchaseVoidedMutation.Data>() {
            @Override
            public void onSuccess(CreatePurchaseVoidedMutation.Data result) {
                listener.onSuccess("");
            }

            @Override
            public void onFailure(LorreRelError errors) {
                listener.onFailure(errors);
            }
        });
    }

    /**
     * Requires a product id, a transaction and pg. If any is empty, it logs, sends a custom log
     * and returns without calling the listener. Empty order id, player id and etc become "" before
     * sending.
     */
    public void sendPurchaseByThirdPartySDK(String productId, String transaction, String lorrerelOrderId, double price, String pg, String playerId, String etc, final LorreRelListener listener) {
        // productId, transactionId, lorrerelOrderId, price, storeid, playerid, etc
        LorreRelLog.v("setPurchaseByThirdPartySDK - " + productId + ", " + lorrerelOrderId + ", " + price + ", " + transaction + ", " + playerId + ", " + etc);
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(transaction) || TextUtils.isEmpty(pg)) {
            LorreRelLog.e("productid or transactionid or store was empty! ignore!");
            try {
                LorreRelSendLog.custom("sendPurchaseByThirdPartySDK", "[" + productId + "] or [" + transaction + "] or [" + pg + "] was empty! ignore!");
            } catch (Exception e) {
            }
            return;
        }

        lorrerelOrderId = TextUtils.isEmpty(lorrerelOrderId) ? "" : lorrerelOrderId;
        playerId = TextUtils.isEmpty(playerId) ? "" : playerId;
        etc = TextUtils.isEmpty(etc) ? "" : etc;

        graphQLRequest.createPurchaseByThirdPartySDK(projectId, pg, productId, lorrerelOrderId, price, transaction, playerId, etc, new LorreRelNetworkListener<CreatePurchaseByThirdPartySDKMutation.Data>() {
            @Override
            public void onSuccess(CreatePurchaseByThirdPartySDKMutation.Data result) {
                if (listener != null) listener.onSuccess("");
            }

            @Override
            public void onFailure(LorreRelError errors) {
                try {
                    LorreRelSendLog.custom("sendPurchaseByThirdPartySDK", "request failed. " + errors.getCode() + "/" + errors.getMessage());
                } catch (Exception e) {
                }
                if (listener != null) listener.onFailure(errors);
            }
        });
    }

    ///////////////////////////////////// Coupon
    public void coupon(String code, final LorreRelListener listener) {
        LorreRelLog.v("coupon - " + code);
        coupon(code, "", listener);
    }

    /**
     * A null userData is sent as "". Success returns the localized coupon message.
     */
    public void coupon(String code, String userData, final LorreRelListener listener) {
        LorreRelLog.v("coupon - " + code + ", userdata - " + userData);

        if (userData == null) userData = "";

        graphQLRequest.useCoupon(code, projectId, store.name().toLowerCase(), userData, new LorreRelNetworkListener<UseCouponMutation.Data>() {
            @Override
            public void onSuccess(UseCouponMutation.Data result) {

                if (listener != null)
                    listener.onSuccess(LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.coupon_success));
            }

            @Override
            public void onFailure(LorreRelError errors) {
                if (listener != null) listener.onFailure(errors);
            }
        });
    }


    ///////////////// Push

    public JSONObject getPushStatus() {
        // Combines the three local push flags into {"enable", "night", "ad"}. It reads setting, so
        // it needs setup first.
        LorreRelLog.v("getPushStatus");
        JSONObject status = new JSONObject();
        try {
            status.put("enable", getPushEnable());
            status.put("night", getNightPushEnable());
            status.put("ad", getAdPushEnable());
        } catch (JSONException e) {
            LorreRelLog.w("getPushStatus parsing was error");
            e.printStackTrace();
        }
        return status;
    }

    public boolean getPushEnable() {
        LorreRelLog.v("getPushEnable");
        return setting.isPushEnable();
    }

    public boolean getNightPushEnable() {
        LorreRelLog.v("getNightPushEnable");
        return setting.isNightPushEnable();
    }

    public boolean getAdPushEnable() {
        LorreRelLog.v("getAdPushEnable");
        return setting.isAdPushEnable();
    }

    public List<String> getGDPRCheckedList() {
        LorreRelLog.v("getGDPRCheckedList");
        return setting.getGdprCheckedList();
    }

    /**
     * Changes one flag and sends the other two as stored. Example: setNightPushEnable(false) with
     * push and ads on sends true, false, true.
     */
    public void setPushEnable(boolean enable, final LorreRelCommonListener listener) {
        LorreRelLog.v("setPushEnable - " + enable);
        setPushEnable(enable, getNightPushEnable(), getAdPushEnable(), listener);
    }

    public void setNightPushEnable(boolean enable, final LorreRelCommonListener listener) {
        LorreRelLog.v("setNightPushEnable - " + enable);
        setPushEnable(getPushEnable(), enable, getAdPushEnable(), listener);
    }

    public void setAdPushEnable(boolean enable, LorreRelCommonListener listener) {
        LorreRelLog.v("setAdPushEnable - " + enable);
        setPushEnable(getPushEnable(), getNightPushEnable(), enable, listener);
    }

    /**
     * Without a push token, only the local flags change and success is reported. With a token,
     * Firebase topics are updated, the server stores the three flags and its reply overwrites the
     * local ones, and the device is registered with sens when that client exists. The ad flag has
     * no topic; it only reaches the server and sens.
     */
    public void setPushEnable(final boolean enable, final boolean nightEnable, final boolean adEnable, final LorreRelCommonListener listener) {
        if (setting == null) return;
        LorreRelLog.v("setPushEnable - " + enable + ", " + nightEnable + ", " + adEnable + ", " + setting.getPushToken());
        if (!TextUtils.isEmpty(setting.getPushToken())) {
            try {
                // Push on subscribes to the general topics and switches the night topics by the
                // night flag. Push off unsubscribes all four, so night push is not kept without
                // push.
                if (enable) {
                    FirebaseMessaging.getInstance().subscribeToTopic("androidpush");
                    FirebaseMessaging.getInstance().subscribeToTopic("push");
                    if (nightEnable) {
                        FirebaseMessaging.getInstance().subscribeToTopic("androidnightpush");
                        FirebaseMessaging.getInstance().subscribeToTopic("nightpush");
                    } else {
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("androidnightpush");
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("nightpush");
                    }
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("androidpush");
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("push");
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("androidnightpush");
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("nightpush");
                }
            } catch (Exception e) {
                LorreRelLog.e("setPushEnable error", e);
            }

            // The listener is answered from this server reply, not from the topic changes or the
            // sens registration.
            graphQLRequest.setPushEnable(projectId, setting.getPushToken(), enable, nightEnable, adEnable, new LorreRelNetworkListener<SetMemberMutation.Data>() {
                @Override
                public void onSuccess(SetMemberMutation.Data result) {
                    if (result != null) {
                        try {
                            setting.setPushEnable(result.setMember().member().push());
                            setting.setNightPushEnable(result.setMember().member().night());
                            setting.setAdPushEnable(result.setMember().member().ad());
                        } catch (Exception e) {
                            LorreRelLog.w("not set push status. so ignored.");
                        }
                    }

                    if (listener != null) listener.onSuccess();
                }

                @Override
                public void onFailure(LorreRelError errors) {
                    if (listener != null) listener.onFailure(errors);
                }
            });
            // SENS 푸시 사용자 등록
            try {
                if (sensRestfulRequest != null) {
                    // The POST path is signed first and then used for the post. The body carries
                    // the member id, push token, store name and the three agreements.
                    final String signaturePath = "/push/v2/services/" + initializeData.initializeV2().project().ncp().sens_push_service_id() + "/users";
                    graphQLRequest.getNcpSignature(projectId, "POST", signaturePath, new LorreRelNetworkListener<GetNcpSignatureQuery.Data>() {
                        @Override
                        public void onSuccess(GetNcpSignatureQuery.Data result) {
                            if (result == null || result.getNcpSignature() == null) {
                                return;
                            } else {
                                if (TextUtils.isEmpty(result.getNcpSignature().accesskey()) || TextUtils.isEmpty(result.getNcpSignature().signature()) || TextUtils.isEmpty(result.getNcpSignature().timestamp())) {
                                    return;
                                } else {
                                    JSONObject obj = new JSONObject();
                                    try {
                                        obj.put("userId", getMemberId());
                                        obj.put("deviceType", "GCM");
                                        obj.put("deviceToken", setting.getPushToken());
                                        obj.put("channelName", store.name().toLowerCase());
                                        obj.put("isNotificationAgreement", enable);
                                        obj.put("isAdAgreement", adEnable);
                                        obj.put("isNightAdAgreement", nightEnable);
                                        obj.put("country", Locale.getDefault().getCountry());
                                        obj.put("language", LorreRelUtils.getSENSLanguageCode(Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry()));
                                        // The raw offset in seconds, without daylight saving.
                                        // UTC+9 gives 32400.
                                        obj.put("timezone", (TimeZone.getDefault().getRawOffset() / 1000));
                                    } catch (JSONException e) {
                                        LorreRelLog.e("sens body error", e);
                                    }
                                    sensRestfulRequest.setAuth(result.getNcpSignature().signature(), result.getNcpSignature().accesskey(), result.getNcpSignature().timestamp()).post(signaturePath, obj.toString(), new LorreRelListener<String>() {
                                        @Override
                                        public void onSuccess(String result) {

                                        }

                                        @Override
                                        public void onFailure(LorreRelError errors) {
                                            LorreRelLog.w(errors.toString());
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onFailure(LorreRelError errors) {
                            LorreRelLog.w(errors.toString());
                        }
                    });
                }
            } catch (Exception e) {
                LorreRelLog.e("sens error", e);
            }
        } else {
            LorreRelLog.w("FCM token not set. ignored...");

            setting.setPushEnable(enable);
            setting.setNightPushEnable(nightEnable);
            setting.setAdPushEnable(adEnable);

            if (listener != null) listener.onSuccess();
        }
    }

    /**
     * Needs a finished initialize and fails with code 1 otherwise. The local copy is updated only
     * after the server accepts the JSON text.
     */
    public void setUserData(final JSONObject userdata, final LorreRelCommonListener listener) {
        LorreRelLog.v("userData - " + userdata.toString());

        if (!LorreRel.getInstance().isReady()) {
            listener.onFailure(new LorreRelError(1, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.common_fail_setup)));
            return;
        }
        graphQLRequest.setUserData(projectId, userdata.toString(), new LorreRelNetworkListener() {
            @Override
            public void onSuccess(Object result) {
                setting.setUserData(userdata);
                if (listener != null) listener.onSuccess();
            }

            @Override
            public void onFailure(LorreRelError errors) {
                if (listener != null) listener.onFailure(errors);
            }
        });
    }

    private void sendFCMToken(SignInV2Mutation.Member member) {
        sendFCMToken(member, null);
    }

    /**
     * The member's flags from the sign-in reply are applied first, so the setPushEnable that
     * follows sends the server's own values together with the new token. Nothing is sent when the
     * Firebase classes are absent.
     */
    private void sendFCMToken(SignInV2Mutation.Member member, final LorreRelCommonListener listener) {
        if (member != null) {
            try {
                setting.setPushEnable(member.push());
                setting.setNightPushEnable(member.night());
                setting.setAdPushEnable(member.ad());
            } catch (Exception e) {
                LorreRelLog.w("not set push status. so ignored.");
            }
        }

        try {
            if (LorreRelUtils.hasClass("com.google.firebase.iid.FirebaseInstanceId") && LorreRelUtils.hasClass("com.google.firebase.FirebaseApp")) {
                FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String token = instanceIdResult.getToken();
                        LorreRelLog.d("FCM Token = " + token);
                        // Saving the token first makes setPushEnable take its token branch instead
                        // of only storing flags.
                        setting.setPushToken(token);
                        // setPushEnable 안에서 listener를 처리해준다.
                        setPushEnable(setting.isPushEnable(), setting.isNightPushEnable(), setting.isAdPushEnable(), listener);
                    }
                });
            } else {
                LorreRelLog.e("Ignored because of FirebaseInstanceId class not found. FCM could not operation.");
            }
        } catch (Exception e) {
            LorreRelLog.e("Getting FCM token error. Did you set Firebase?", e);
        }
    }


    private void checkReferrer() {

        // 보냈다면 절대 다시 보내지 않는다.
        if (LorreRelSharedPref.get(applicationContext, "name_gamepotdevice", "key_sent_referrer", false)) {
            LorreRelLog.v("Already sent the install referrer... will be ignored.");
            return;
        }

        try {
            mReferrerClient = InstallReferrerClient.newBuilder(applicationContext).build();
            mReferrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK: {
                            // Connection established
                            try {
                                ReferrerDetails response = mReferrerClient.getInstallReferrer();
                                LorreRelLog.i("get referrer - " + response.getInstallReferrer() + ", " + response.getReferrerClickTimestampSeconds() + ", " + response.getInstallBeginTimestampSeconds());
                                // sent done.
                                LorreRelSharedPref.set(applicationContext, "name_gamepotdevice", "key_sent_referrer", true);
                                mReferrerClient.endConnection();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED: {
                            // connection could not be established.
                            LorreRelLog.e("install referrer was failed - InstallReferrerResponse.FEATURE_NOT_SUPPORTED");
                            break;
                        }
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE: {
                            LorreRelLog.e("install referrer was failed - InstallReferrerResponse.SERVICE_UNAVAILABLE");
                            break;
                        }
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    LorreRelLog.e("install referrer was failed - onInstallReferrerServiceDisconnected");
                }
            });
        } catch (Exception e) {
            LorreRelLog.e("mReferrerClient startConnection fail", e);
        }
    }

    /**
     * An empty key list or an unreadable app signature both pass. Otherwise the trimmed signature
     * must equal one comma-separated entry exactly. Example: "AAA,BBB" with signature "BBB"
     * matches on the second entry.
     */
    private boolean validHashKey(String _myHashKey) {
        if (TextUtils.isEmpty(_myHashKey)) return true;

        String mAppHashKey = LorreRelUtils.getApplicationSignature(applicationContext).trim();
        if (TextUtils.isEmpty(mAppHashKey)) {
            LorreRelLog.w("applicationSignature is empty.");
            return true;
        }

        String[] _split = _myHashKey.split(",");
        boolean match = false;
        for (int i = 0; i < _split.length; i++) {
            if (_split[i].equals(mAppHashKey)) {
                LorreRelLog.i("match key!");
                match = true;
                break;
            }
        }

        return match;
    }

    /////////////////// App Status

    private void internalCheckAppStatus() {
        // Reports maintenance first and stops there. Only when the current store is not under
        // maintenance does it ask the server for the update URL and compare versions. Both results
        // go to statusListener.
        LorreRelLog.v("internalCheckAppStatus - " + statusListener);
        if (statusListener == null || initializeData == null) {
            LorreRelLog.w("statusListener or initializeData is null. ignored!");
            return;
        }

        if (initializeData.initializeV2().maintenance() != null) {
            // This local store shadows the field, which is why the switch below uses this.store.
            InitializeV2Query.Store store = initializeData.initializeV2().maintenance().store();
            if (store != null) {
                boolean isStore = false;
                switch (this.store) {
                    case GOOGLE:
                        // A store flag counts as maintenance for the current store only when it is
                        // exactly "1".
                        if (!TextUtils.isEmpty(store.google()) && store.google().equals("1")) {
                            isStore = true;
                        }
                        break;
                    case ONE:
                        if (!TextUtils.isEmpty(store.one()) && store.one().equals("1")) {
                            isStore = true;
                        }
                        break;
                    case GALAXY:
                        if (!TextUtils.isEmpty(store.galaxy()) && store.galaxy().equals("1")) {
                            isStore = true;
                        }
                        break;
                    default:
                        isStore = false;
                        break;
                }

                if (isStore) {
                    // The message is the first entry whose lang contains the server language,
                    // otherwise the entry marked default, otherwise the built-in maintenance text.
                    String language = LorreRelLocale.getServerLanguage(applicationContext);
                    LorreRelLog.d("language - " + language);
                    String message = "";
                    for (InitializeV2Query.Message msg : initializeData.initializeV2().maintenance().message()) {
                        if (msg.lang().contains(language)) {
                            message = msg.value();
                            break;
                        }
                    }

                    if (TextUtils.isEmpty(message)) {
                        for (InitializeV2Query.Message msg : initializeData.initializeV2().maintenance().message()) {
                            if (msg != null && msg.default_() != null && msg.default_()) {
                                message = msg.value();
                                break;
                            }
                        }
                    }
                    if (TextUtils.isEmpty(message)) {
                        message = LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.maintenance_default_msg);
                    }

                    LorreRelAppStatus lorreRelAppStatus = new LorreRelAppStatus(message, initializeData.initializeV2().maintenance().url(),
                            initializeData.initializeV2().maintenance().startedAt(),
                            initializeData.initializeV2().maintenance().endedAt());
                    statusListener.onMainternance(lorreRelAppStatus);
                    return;
                }
            }
        }

        // The URL lookup does not block the check. A failure or an empty reply still compares
        // versions with an empty URL, and showAppStatusPopup then falls back to the app store
        // page.
        if (initializeData.initializeV2().update() != null) {
            graphQLRequest.getUpdateUrl(projectId, store.name().toLowerCase(), new LorreRelNetworkListener<CheckAppStatusUpdateUrlQuery.Data>() {
                @Override
                public void onSuccess(CheckAppStatusUpdateUrlQuery.Data result) {
                    if (result == null || result.updateApp() == null || result.updateApp().url() == null) {
                        doInternalUpdateStatus("");
                    } else {
                        doInternalUpdateStatus(result.updateApp().url());
                    }
                }

                @Override
                public void onFailure(LorreRelError errors) {
                    doInternalUpdateStatus("");
                }
            });
        }
    }

    /**
     * A null store_id skips the check, "" applies to every store, and any other value must name
     * the current store. When both version codes parse as integers they are compared as numbers.
     * Otherwise the version names only have to differ. is_force stays true if it cannot be read.
     */
    private void doInternalUpdateStatus(String update_url) {
        try {
            String storeid = initializeData.initializeV2().update().store_id();
            if (storeid == null) return;
            if (storeid.equals("")) {
                // 빈 store id는 모든 스토어에 적용
            } else {
                if (!(LorreRelStoreType.findByName(storeid) == store)) return;
            }

            // The message is the update_popup_message resource with the target version name filled
            // in by String.format.
            String message = String.format(LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.update_popup_message), initializeData.initializeV2().update().version());
            if (update_url == null) update_url = "";

            int appVersion = -1;
            try {
                // -1 marks a version code that did not parse, which sends the check to the name
                // comparison.
                appVersion = Integer.parseInt(deviceInfo.getAppVersionCode());
            } catch (Exception e) {
                LorreRelLog.e("deviceInfo.getAppVersionCode() is wrong!", e);
            }

            int updateVersion = -1;
            try {
                updateVersion = Integer.parseInt(initializeData.initializeV2().update().version_code());
            } catch (Exception e) {
                LorreRelLog.e("initializeData.initialize().update().version_code() is wrong!", e);
            }

            boolean is_force = true;
            try {
                is_force = initializeData.initializeV2().update().is_force();
            } catch (Exception e) {
                LorreRelLog.e("initializeData.initialize().update().is_force() is wrong!", e);
            }

            if (appVersion != -1 && updateVersion != -1) {
                LorreRelLog.d("check version code");
                // Example: app code 10 and update code 12 report an update. 12 against 12 reports
                // nothing, and the names are then not compared.
                if (appVersion < updateVersion) {
                    LorreRelAppStatus lorreRelAppStatus = new LorreRelAppStatus(message, deviceInfo.getAppVersion(), initializeData.initializeV2().update().version(),
                            appVersion, updateVersion, is_force, update_url);
                    statusListener.onNeedUpdate(lorreRelAppStatus);
                }
            } else if (!deviceInfo.getAppVersion().equals(initializeData.initializeV2().update().version())) {
                // Used only when either code did not parse. Any difference counts, so "1.0.10"
                // against "1.0.9" also reports an update.
                LorreRelLog.d("check version name");
                LorreRelAppStatus lorreRelAppStatus = new LorreRelAppStatus(message, deviceInfo.getAppVersion(), initializeData.initializeV2().update().version(),
                        appVersion, updateVersion, is_force, update_url);
                statusListener.onNeedUpdate(lorreRelAppStatus);
            }
        } catch (Exception e) {
            LorreRelLog.e("doInternalUpdateStatus", e);
        }
    }

    /**
     * Runs through executeRequest so initialize happens first when needed. Because the task also
     * runs after a failed initialize, it checks isReady itself. Its paths end in one of
     * onMainternance, onNeedUpdate, onSuccess or onFailure.
     */
    public void checkAppStatus(final LorreRelAppStatusResultListener listener) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LorreRelLog.v("checkAppStatus - " + String.valueOf(listener));
                if (listener == null) {
                    LorreRelLog.w("statusListener is null. ignored!");
                    return;
                }

                if (!LorreRel.getInstance().isReady()) {
                    listener.onFailure(new LorreRelError(1, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.common_fail_setup)));
                    return;
                }

                graphQLRequest.checkAppStatus(projectId, store.name().toLowerCase(), new LorreRelNetworkListener<CheckAppStatusQuery.Data>() {
                    @Override
                    public void onSuccess(CheckAppStatusQuery.Data result) {
                        // Uses the same store flag and message rules as internalCheckAppStatus,
                        // but on a fresh checkAppStatus reply instead of the initialize data.
                        if (result.maintenanceApp() != null) {
                            CheckAppStatusQuery.Store store = result.maintenanceApp().store();
                            if (store != null) {
                                boolean isStore = false;
                                // LorreRel.this.store is needed because the local store variable
                                // shadows the field.
                                switch (LorreRel.this.store) {
                                    case GOOGLE:
                                        if (!TextUtils.isEmpty(store.google()) && store.google().equals("1")) {
                                            isStore = true;
                                        }
                                        break;
                                    case ONE:
                                        if (!TextUtils.isEmpty(store.one()) && store.one().equals("1")) {
                                            isStore = true;
                                        }
                                        break;
                                    case GALAXY:
                                        if (!TextUtils.isEmpty(store.galaxy()) && store.galaxy().equals("1")) {
                                            isStore = true;
                                        }
                                        break;
                                    default:
                                        isStore = false;
                                        break;
                                }

                                if (isStore) {
                                    String language = LorreRelLocale.getServerLanguage(applicationContext);
                                    LorreRelLog.d("language - " + language);
                                    String message = "";
                                    for (CheckAppStatusQuery.Message msg : result.maintenanceApp().message()) {
                                        if (msg.lang().contains(language)) {
                                            message = msg.value();
                                            break;
                                        }
                                    }

                                    if (TextUtils.isEmpty(message)) {
                                        for (CheckAppStatusQuery.Message msg : result.maintenanceApp().message()) {
                                            if (msg != null && msg.default_() != null && msg.default_()) {
                                                message = msg.value();
                                                break;
                                            }
                                        }
                                    }
                                    if (TextUtils.isEmpty(message)) {
                                        message = LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.maintenance_default_msg);
                                    }

                                    LorreRelAppStatus lorreRelAppStatus = new LorreRelAppStatus(message, result.maintenanceApp().url(),
                                            result.maintenanceApp().startedAt(),
                                            result.maintenanceApp().endedAt());
                                    listener.onMainternance(lorreRelAppStatus);
                                    return;
                                }
                            }
                        }

                        if (result.updateApp() != null) {
                            graphQLRequest.getUpdateUrl(projectId, LorreRel.this.store.name().toLowerCase(), new LorreRelNetworkListener<CheckAppStatusUpdateUrlQuery.Data>() {
                                @Override
                                public void onSuccess(CheckAppStatusUpdateUrlQuery.Data data) {
                                    boolean isUpdate = false;
                                    if (data == null || data.updateApp() == null || data.updateApp().url() == null) {
                                        // doCheckUpdateStatus returns true after it calls
                                        // onNeedUpdate, which keeps onSuccess from also being
                                        // called.
                                        isUpdate = doCheckUpdateStatus(result, "", listener);
                                    } else {
                                        isUpdate = doCheckUpdateStatus(result, data.updateApp().url(), listener);
                                    }
                                    if (!isUpdate) listener.onSuccess();
                                }

                                @Override
                                public void onFailure(LorreRelError errors) {
                                    boolean isUpdate = doCheckUpdateStatus(result, "", listener);
                                    if (!isUpdate) listener.onSuccess();
                                }
                            });
                        } else {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(LorreRelError errors) {
                        LorreRelLog.w(errors.toString());
                        listener.onFailure(errors);
                    }
                });
            }
        };
        LorreRel.getInstance().executeRequest(task);
    }

    /**
     * Follows the same rules as doInternalUpdateStatus, but returns whether it reported an update.
     * A store mismatch, no newer version or an exception all return false.
     */
    private boolean doCheckUpdateStatus(CheckAppStatusQuery.Data data, String update_url, LorreRelAppStatusResultListener listener) {
        try {
            String storeid = data.updateApp().store_id();
            if (storeid == null) return false;
            if (storeid.equals("")) {
                // 빈 store id는 모든 스토어에 적용
            } else {
                if (!(LorreRelStoreType.findByName(storeid) == store)) return false;
            }

            String message = String.format(LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.update_popup_message), data.updateApp().version());
            if (update_url == null) update_url = "";

            int appVersion = -1;
            try {
                appVersion = Integer.parseInt(deviceInfo.getAppVersionCode());
            } catch (Exception e) {
                LorreRelLog.e("deviceInfo.getAppVersionCode() is wrong!", e);
            }

            int updateVersion = -1;
            try {
                updateVersion = Integer.parseInt(data.updateApp().version_code());
            } catch (Exception e) {
                LorreRelLog.e("initializeData.initializeV2().update().version_code() is wrong!", e);
            }

            boolean is_force = true;
            try {
                is_force = data.updateApp().is_force();
            } catch (Exception e) {
                LorreRelLog.e("initializeData.initializeV2().update().is_force() is wrong!", e);
            }

            if (appVersion != -1 && updateVersion != -1) {
                LorreRelLog.d("check version code");
                if (appVersion < updateVersion) {
                    LorreRelAppStatus lorreRelAppStatus = new LorreRelAppStatus(message, deviceInfo.getAppVersion(), data.updateApp().version(),
                            appVersion, updateVersion, is_force, update_url);
                    listener.onNeedUpdate(lorreRelAppStatus);
                    return true;
                }
            } else if (!deviceInfo.getAppVersion().equals(data.updateApp().version())) {
                LorreRelLog.d("check version name");
                LorreRelAppStatus lorreRelAppStatus = new LorreRelAppStatus(message, deviceInfo.getAppVersion(), data.updateApp().version(),
                        appVersion, updateVersion, is_force, update_url);
                listener.onNeedUpdate(lorreRelAppStatus);
                return true;
            }
        } catch (Exception e) {
            LorreRelLog.e("doCheckUpdateStatus", e);
        }
        return false;
    }

    /**
     * Builds a dialog that cannot be cancelled, with a close button that calls onClose. For
     * maintenance it adds a detail button only when a URL is given. For an update it adds a store
     * button that opens the given URL or the app store, plus a next button for non-forced updates
     * that passes the result payload to onNext.
     */
    public void showAppStatusPopup(final Activity activity, final LorreRelAppStatus status, final LorreRelAppCloseListener listener) {
        LorreRelLog.v("showAppStatusPopup - " + status.toString());

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            builder.setMessage(status.getMessage());
            builder.setNegativeButton(LorreRelUtils.getStringByRes(R.string.maintenance_close), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) listener.onClose();
                }
            });
            switch (status.getType()) {
                case MAINTENANCE:
                    if (!TextUtils.isEmpty(status.getUrl())) {
                        builder.setPositiveButton(LorreRelUtils.getStringByRes(R.string.maintenance_detail), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(status.getUrl()));
                                    activity.startActivity(intent);
                                } catch (Exception e) {
                                    LorreRelLog.e("maintenance detail url error", e);
                                }
                                if (listener != null) listener.onClose();
                            }
                        });
                    }
                    break;
                case NEEDUPDATE:
                    builder.setPositiveButton(LorreRelUtils.getStringByRes(R.string.maintenance_store), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                if (!TextUtils.isEmpty(status.getUrl())) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(status.getUrl()));
                                    activity.startActivity(intent);
                                } else {
                                    openAppStore(activity);
                                }
                            } catch (Exception e) {
                                LorreRelLog.e("url was wrong!", e);
                                openAppStore(activity);
                            }
                            if (listener != null) listener.onClose();
                        }
                    });

                    // A forced update gets no next button, and the dialog cannot be cancelled, so
                    // the user can only close it or go to the store.
                    if (!status.isForce()) {
                        builder.setNeutralButton(LorreRelUtils.getStringByRes(R.string.maintenance_next), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) listener.onNext(status.getResultPayload());
                                dialog.dismiss();
                            }
                        });
                    }
                    break;
            }
            try {
                // If showing throws, the show is retried through runOnUiThread. A failure anywhere
                // else while building the dialog falls back to a toast with the message.
                builder.create().show();
            } catch (Exception e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        builder.create().show();
                    }
                });
            }
        } catch (Exception e) {
            Toast.makeText(activity, status.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens this app's page in the current store, using the app id from the initialize data. A
     * NONE store does nothing, and any exception is logged.
     */
    public void openAppStore(Activity activity) {
        try {
            switch (LorreRel.getInstance().getStore()) {
                case GOOGLE: {
                    Uri s = Uri.parse("market://details?id=" + initializeData.initializeV2().project().app_id().google());
                    Intent intent = new Intent(Intent.ACTION_VIEW, s);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    break;
                }
                case ONE: {
                    // The explicit-component intent is tried first. If starting it throws, the
                    // store's URI scheme is used instead.
                    try {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
                        intent.setAction("COLLAB_ACTION");
                        intent.putExtra("com.skt.skaf.COL.URI", ("PRODUCT_VIEW/" + initializeData.initializeV2().project().app_id().one() + "/0").getBytes());
                        intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        Uri s = Uri.parse("onestore://common/product/" + initializeData.initializeV2().project().app_id().one());
                        Intent intent = new Intent(Intent.ACTION_VIEW, s);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }

                    break;
                }
                case GALAXY: {
                    Uri s = Uri.parse("samsungapps://ProductDetail/" + initializeData.initializeV2().project().app_id().galaxy());
                    Intent intent = new Intent(Intent.ACTION_VIEW, s);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    break;
                }
            }
        } catch (Exception e) {
            LorreRelLog.e("openAppStore", e);
        }
    }

    ////////////////////////////////////////////// WebView Dialog

    public void showWebView(final Activity activity, final String url) {
        showWebView(activity, url, LorreRelWebViewDialog.TYPE.NORMAL, null);
    }

    public void showWebView(final Activity activity, final String url, final LorreRelWebViewDialog.onWebListener listener) {
        showWebView(activity, url, LorreRelWebViewDialog.TYPE.NORMAL, listener);
    }

    public void showWebView(final Activity activity, final String url, final boolean isBackButton) {
        showWebView(activity, url, isBackButton ? LorreRelWebViewDialog.TYPE.NORMALWITHBACK : LorreRelWebViewDialog.TYPE.NORMAL, null);
    }

    public void showWebView(final Activity activity, final String url, final boolean isBackButton, final LorreRelWebViewDialog.onWebListener listener) {
        showWebView(activity, url, isBackButton ? LorreRelWebViewDialog.TYPE.NORMALWITHBACK : LorreRelWebViewDialog.TYPE.NORMAL, listener);
    }

    /**
     * Allows one web dialog at a time. A call while one is showing is ignored. Otherwise a new
     * dialog replaces the stored one.
     */
    void showWebView(final Activity activity, final String url, final LorreRelWebViewDialog.TYPE type, final LorreRelWebViewDialog.onWebListener listener) {
        LorreRelLog.v("showWebView - " + url);
        LorreRelUtils.runningOnUiThread();

        if (webViewDialog != null && webViewDialog.isShowing()) {
            LorreRelLog.i("showWebView is Showing");
            return;
        }
        webViewDialog = new LorreRelWebViewDialog(activity, projectId, store.name().toLowerCase(), type, url, listener);
        webViewDialog.show();
    }

    /**
     * Shows the notice page only when isNoticeShow allows it and no web dialog is up. The page
     * opens when the server counts at least one notice.
     */
    public void showNoticeWebView(final Activity _activity) {
        LorreRelLog.v("showNoticeWebView");

        LorreRelUtils.runningOnUiThread();

        if (webViewDialog != null && webViewDialog.isShowing()) {
            LorreRelLog.i("showWebView is Showing");
            return;
        }

        if (!isNoticeShow()) {
            LorreRelLog.w("It will be ignored within a day.");
            return;
        }

        graphQLRequest.getNoticeCount(projectId, store.name().toLowerCase(), new LorreRelNetworkListener<NoticeCountQuery.Data>() {
            @Override
            public void onSuccess(NoticeCountQuery.Data result) {
                if (result.noticeApp().totalCount() > 0) {
                    String domain = LorreRelSharedPref.get(applicationContext, "name_gamepotdevice", "key_domain", "");
                    if (!TextUtils.isEmpty(domain)) {
                        webViewDialog = new LorreRelWebViewDialog(_activity, projectId, store.name().toLowerCase(), LorreRelWebViewDialog.TYPE.INTRO, domain + "/notice" + LorreRelUtils.getWebviewParams(projectId, store.name().toLowerCase()), null);
                        webViewDialog.show();
                    } else {
                        LorreRelLog.w("domain url was wrong. " + domain);
                    }
                }
            }

            @Override
            public void onFailure(LorreRelError errors) {
                // The failure path also opens the notice page, so notices still show when only the
                // count request fails.
                String domain = LorreRelSharedPref.get(applicationContext, "name_gamepotdevice", "key_domain", "");
                if (!TextUtils.isEmpty(domain)) {
                    webViewDialog = new LorreRelWebViewDialog(_activity, projectId, store.name().toLowerCase(), LorreRelWebViewDialog.TYPE.INTRO, domain + "/notice" + LorreRelUtils.getWebviewParams(projectId, store.name().toLowerCase()), null);
                    webViewDialog.show();
                } else {
                    LorreRelLog.w("domain url was wrong. " + domain);
                }
            }
        });
    }

    /**
     * The v2 help desk page needs a cached dashapi URL and "helpdesk_beta" in the project's extra
     * permissions, and it puts the session token in its query. Otherwise the old CS question page
     * opens.
     */
    public void showCSWebView(final Activity activity) {
        LorreRelLog.v("showCSWebView");

        LorreRelUtils.runningOnUiThread();

        String devUrl = LorreRelSharedPref.get(applicationContext, "name_gamepotdevice", "key_dashapi", "");
        if (!TextUtils.isEmpty(devUrl)) {

            // 헬프데스크 v2 사용 여부 확인
            if (!TextUtils.isEmpty(extra_permission) && extra_permission.contains("helpdesk_beta")) {
                showWebView(activity,
                        devUrl + "/v2/cs?projectId=" + projectId + "&language=" + LorreRelLocale.getServerLanguage(LorreRel.getInstance().getApplicationContext()) + "&token=" + getToken()
                        , true);
            } else {
                showOldPage(activity, "/cs/question");
            }
        } else {
            showOldPage(activity, "/cs/question");
        }
    }

    /**
     * Counts whole days since the epoch in UTC and allows notices when the stored value is at
     * least one day behind. Example: stored 20000 and today 20000 give a gap of 0, so notices are
     * hidden. Stored 19999 gives 1, so they show. A missing entry reads as 0 and shows.
     */
    private boolean isNoticeShow() {
        long today = ((System.currentTimeMillis() / 1000) / 60 / 60 / 24);
        long prev = LorreRelSharedPref.get(getApplicationContext(), "name_gamepotdevice", "key_intro_check_oneday", Long.valueOf(0));
        long gap = today - prev;
        return gap >= 1;
    }

    ////////////////////////////// Alarm

    /**
     * 로컬푸쉬 사용하기
     *
     * @return PendingIntent ID 값
     */
    public int sendLocalPush(LorreRelLocalPushBuilder builder) {
        // Schedules a local notification from the builder and returns its id, which
        // cancelLocalPush takes.
        LorreRelLocalAlarm alarm = new LorreRelLocalAlarm();
        alarm.registerRelativeTime(builder);
        return alarm.getId();
    }

    /**
     * 로컬푸쉬 취소하기
     *
     * @param id
     */
    public void cancelLocalPush(Activity activity, int id) {
        // Uses the SDK's own receiver class. The other overload takes a custom receiver.
        cancelLocalPush(activity, id, LorreRelLocalReceiver.class);
    }

    public void cancelLocalPush(Activity activity, int id, Class<?> receiver) {
        LorreRelLocalAlarm alarm = new LorreRelLocalAlarm();
        alarm.cancel(activity, id, receiver);
    }

    /**
     * GDPR / 푸시 / 미케팅 / 광고 동의 Dialog
     *
     * @param activity
     * @param listener
     */
    public void showAgreeDialog(final Activity activity, final LorreRelListener<LorreRelAgreeInfo> listener) {
        showAgreeDialog(activity, new LorreRelAgreeBuilder(), listener);
    }

    /**
     * GDPR / 푸시 / 미케팅 / 광고 동의 Dialog
     *
     * @param activity
     * @param builder
     * @param listener
     */
    public void showAgreeDialog(final Activity activity, final LorreRelAgreeBuilder builder, final LorreRelListener<LorreRelAgreeInfo> listener) {
        // Waits for GDPR data before opening the agree dialog on the UI thread. When the dialog
        // finishes, the result is stored in setting and on the device, the agreement is uploaded,
        // and the GDPR status is uploaded when categories were chosen.
        LorreRelLog.v("showAgreeDialog");

        initializeGDPRData(new LorreRelNetworkListener<String>() {
            @Override
            public void onSuccess(String result) {
                // GDPR 데이터 기다렸다가 보여주자.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new LorreRelAgreeDialog(graphQLRequest, activity, projectId, store, builder, new LorreRelListener<LorreRelAgreeInfo>() {
                            @Override
                            public void onSuccess(LorreRelAgreeInfo data) {
                                setting.setAgreeResultInfo(data);

                                // signIn reads these two device keys to send the consent again
                                // after each login.
                                LorreRelSharedPref.set(applicationContext, "name_gamepotdevice", "key_agree_checked", true);
                                LorreRelSharedPref.set(applicationContext, "name_gamepotdevice", "key_gdpr_checked_info", data.toJSONString());

                                try {
                                    graphQLRequest.setAgree(projectId, true, true, new LorreRelNetworkListener() {
                                        @Override
                                        public void onSuccess(Object result) {

                                        }

                                        @Override
                                        public void onFailure(LorreRelError errors) {

                                        }
                                    });
                                } catch (Exception e) {
                                    LorreRelLog.e("setAgree error", e);
                                }

                                try {
                                    int status = data.getAgreeGDPRStatus();
                                    List<String> agreeGDPR = data.getAgreeGDPR();

                                    if (status != -1 && agreeGDPR.size() > 0) {
                                        graphQLRequest.setGDPR(projectId, status, agreeGDPR, data.getEmailVerified(), new LorreRelNetworkListener() {
                                            @Override
                                            public void onSuccess(Object result) {

                                            }

                                            @Override
                                            public void onFailure(LorreRelError errors) {

                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    LorreRelLog.e("setGDPR error", e);
                                }

                                if (listener != null) listener.onSuccess(data);
                            }

                            @Override
                            public void onFailure(LorreRelError errors) {
                                if (listener != null) listener.onFailure(errors);
                            }
                        }).show();
                    }
                });
            }

            @Override
            public void onFailure(LorreRelError errors) {
                if (listener != null) listener.onFailure(errors);
            }
        });
    }

    /**
     * Shows the void dialog without fetching voided purchases or setting up billing.
     */
    public void showVoidDialogDebug(Activity activity, LorreRelVoidBuilder builder, final LorreRelCommonListener listener) {
        new LorreRelVoidDialog(activity, builder, listener).show();
    }

    public void setVoidBuilder(LorreRelVoidBuilder builder) {
        voidBuilder = builder;
    }

    /**
     * Works only for the GOOGLE store. It fetches this member's voided purchases and opens the
     * dialog only when the list has entries and none of them is null. Every failure reaches the
     * listener as code 6000.
     */
    public void showVoidDialog(final Activity activity, final LorreRelVoidBuilder builder, final LorreRelCommonListener listener) {
        LorreRelLog.v("showVoidDialog");
        if (store != LorreRelStoreType.GOOGLE) {
            LorreRelLog.w("Only supports Google store");
            listener.onFailure(new LorreRelError(6000, "Only supports Google store"));
            return;
        }
        LorreRelUtils.runningOnUiThread();

        graphQLRequest.getVoideds(projectId, LorreRel.getInstance().getMemberId(), new LorreRelNetworkListener<VoidedsQuery.Data>() {
            @Override
            public void onSuccess(VoidedsQuery.Data result) {
                // setupBilling runs before the result checks, so billing is ready even when no
                // dialog follows.
                setupBilling(activity);

                if (result == null || result.voideds() == null || result.voideds().edges() == null) {
                    LorreRelLog.w("result was wrong!");
                    listener.onFailure(new LorreRelError(6000, "VoidedsQuery.Data was wrong."));
                    return;
                }
                // A total count of 0 fails before the edges are checked.
                if (result.voideds().totalCount() == 0) {
                    LorreRelLog.w("count is 0");
                    listener.onFailure(new LorreRelError(6000, "count is 0"));
                    return;
                }
                // null check
                for (VoidedsQuery.Edge edge : result.voideds().edges()) {
                    // Every edge is checked first, so one bad entry cancels the dialog for the
                    // whole list.
                    if (edge == null || edge.node() == null) {
                        LorreRelLog.w("item was wrong!");
                        listener.onFailure(new LorreRelError(6000, "item was wrong."));
                        return;
                    }
                }
                new LorreRelVoidDialog(activity, graphQLRequest, billingInterface, builder, result, listener).show();
            }

            @Override
            public void onFailure(LorreRelError errors) {
                listener.onFailure(new LorreRelError(6000, ""));
            }
        });
    }

    ///////////////////// Util

    public void safetyToast(final String msg) {
        // Shows a toast only on the main thread and only logs on other threads.
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            Toast.makeText(getInstance().getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            LorreRelLog.w(msg);
        } else {
            LorreRelLog.w(msg);
        }
    }

    /**
     * Follows the same v2 rule as showCSWebView, adding mode=faq. Otherwise it opens the old FAQ
     * page.
     */
    public void showFaq(Activity activity) {
        LorreRelLog.v("showFaq");

        LorreRelUtils.runningOnUiThread();

        String devUrl = LorreRelSharedPref.get(applicationContext, "name_gamepotdevice", "key_dashapi", "");
        if (!TextUtils.isEmpty(devUrl)) {
            // 헬프데스크 v2 사용 여부 확인
            if (!TextUtils.isEmpty(extra_permission) && extra_permission.contains("helpdesk_beta")) {
                showWebView(activity,
                        devUrl + "/v2/cs?projectId=" + projectId + "&mode=faq&language=" + LorreRelLocale.getServerLanguage(LorreRel.getInstance().getApplicationContext()) + "&token=" + getToken()
                );
            } else {
                showOldPage(activity, "/cs/faq");
            }
        } else {
            showOldPage(activity, "/cs/faq");
        }
    }


    /**
     * Opens the terms URL from the initialize URL data, which is fetched once and then cached.
     */
    public void showTerms(final Activity activity) {
        LorreRelLog.v("showTerms");

        LorreRelUtils.runningOnUiThread();

        doInitializeUrls(new LorreRelNetworkListener<String>() {
            @Override
            public void onSuccess(String result) {
                // Missing URL data, an empty cs_term or a failed fetch all fall back to the old
                // "/policy/terms" page.
                if (initializeUrlsData == null || initializeUrlsData.initializeUrls() == null || TextUtils.isEmpty(initializeUrlsData.initializeUrls().cs_term())) {
                    showOldPage(activity, "/policy/terms");
                } else {
                    showWebView(activity, initializeUrlsData.initializeUrls().cs_term());
                }
            }

            @Override
            public void onFailure(LorreRelError errors) {
                LorreRelLog.w("showTerms - onFailure - " + errors.toString());
                showOldPage(activity, "/policy/terms");
            }
        });
    }

    /**
     * Works like showTerms, using cs_privacy and the old "/policy/privacy" page.
     */
    public void showPrivacy(final Activity activity) {
        LorreRelLog.v("showPrivacy");

        LorreRelUtils.runningOnUiThread();

        doInitializeUrls(new LorreRelNetworkListener<String>() {
            @Override
            public void onSuccess(String result) {
                if (initializeUrlsData == null || initializeUrlsData.initializeUrls() == null || TextUtils.isEmpty(initializeUrlsData.initializeUrls().cs_privacy())) {
                    showOldPage(activity, "/policy/privacy");
                } else {
                    showWebView(activity, initializeUrlsData.initializeUrls().cs_privacy());
                }
            }

            @Override
            public void onFailure(LorreRelError errors) {
                LorreRelLog.w("showTerms - onFailure - " + errors.toString());
                showOldPage(activity, "/policy/privacy");
            }
        });
    }

    /**
     * Works like showTerms, using cs_refund and the old "/policy/refund" page.
     */
    public void showRefund(final Activity activity) {
        LorreRelLog.v("showPrivacy");

        LorreRelUtils.runningOnUiThread();

        doInitializeUrls(new LorreRelNetworkListener<String>() {
            @Override
            public void onSuccess(String result) {
                if (initializeUrlsData == null || initializeUrlsData.initializeUrls() == null || TextUtils.isEmpty(initializeUrlsData.initializeUrls().cs_refund())) {
                    showOldPage(activity, "/policy/refund");
                } else {
                    showWebView(activity, initializeUrlsData.initializeUrls().cs_refund());
                }
            }

            @Override
            public void onFailure(LorreRelError errors) {
                LorreRelLog.w("showTerms - onFailure - " + errors.toString());
                showOldPage(activity, "/policy/refund");
            }
        });
    }

    /**
     * Shows the notices that match targetUrl in a dialog, without the daily limit. Nothing is
     * shown when the server has none.
     */
    public void showEvent(final Activity activity, final String targetUrl, final LorreRelNoticeDialog.onSchemeListener listener) {
        LorreRelLog.v("showEvent");
        LorreRelUtils.runningOnUiThread();

        graphQLRequest.getNoticeType(projectId, store.name().toLowerCase(), targetUrl, new LorreRelNetworkListener<NoticeTypeQuery.Data>() {
            @Override
            public void onSuccess(NoticeTypeQuery.Data result) {

                if (result == null || result.noticeApp() == null || result.noticeApp().totalCount() <= 0) {
                    LorreRelLog.i("There is nothing to show.");
                    return;
                }
                new LorreRelNoticeDialog(activity, result.noticeApp(), false, listener).show();
            }

            @Override
            public void onFailure(LorreRelError errors) {
                LorreRelLog.w(errors.getMessage());
            }
        });
    }


    public void showNotice(final Activity _activity, LorreRelNoticeDialog.onSchemeListener listener) {
        showNotice(_activity, true, listener);
    }

    /**
     * With noticeToday set, the daily gate applies and the flag is passed to the dialog. With it
     * false, the gate is skipped.
     */
    public void showNotice(final Activity activity, boolean noticeToday, final LorreRelNoticeDialog.onSchemeListener listener) {
        LorreRelLog.v("showNotice");
        LorreRelUtils.runningOnUiThread();

        if (noticeToday && !isNoticeShow()) {
            LorreRelLog.w("It will be ignored within a day.");
            return;
        }

        graphQLRequest.getNoticeCount(projectId, store.name().toLowerCase(), new LorreRelNetworkListener<NoticeCountQuery.Data>() {
            @Override
            public void onSuccess(NoticeCountQuery.Data result) {
                if (result == null || result.noticeApp() == null || result.noticeApp().totalCount() <= 0) {
                    LorreRelLog.i("There is nothing to show.");
                    return;
                }
                new LorreRelNoticeDialog(activity, result.noticeApp(), noticeToday, listener).show();
            }

            @Override
            public void onFailure(LorreRelError errors) {
                LorreRelLog.w(errors.getMessage());
            }
        });
    }

    /**
     * Answers from cache when URL data exists. Otherwise it fetches and caches the reply. A null
     * reply is stored as null, so the next call fetches again.
     */
    private void doInitializeUrls(final LorreRelNetworkListener listener) {
        LorreRelLog.d("doInitializeUrls");
        if (initializeUrlsData != null) {
            if (listener != null) listener.onSuccess("");
            return;
        }

        if (graphQLRequest == null) return;
        try {
            graphQLRequest.initializeUrls(projectId, new LorreRelNetworkListener<InitializeUrlsQuery.Data>() {
                @Override
                public void onSuccess(InitializeUrlsQuery.Data data) {
                    initializeUrlsData = data;
                    if (listener != null) listener.onSuccess("");
                }

                @Override
                public void onFailure(LorreRelError errors) {
                    LorreRelLog.w(errors.getMessage());
                    if (listener != null) listener.onFailure(errors);
                }
            });
        } catch (Error e) {
            LorreRelLog.e("doInitializeUrls error");
            e.printStackTrace();
        } catch (Exception e) {
            LorreRelLog.e("doInitializeUrls exception", e);
        }
    }


    /**
     * Builds the page URL on the UI thread. It uses the lorrerel_dash_url resource, or else the
     * cached dash URL, each followed by "/", ncpProjectId, the path and the web view params. When
     * both are empty it uses the cached domain, ":8080", the path and the params. Example: dash
     * "D", project id "N" and "/cs/faq" give "D/N/cs/faq" plus params.
     */
    private void showOldPage(final Activity activity, String movePath) {
        LorreRelLog.d("showOldPage - " + movePath);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url = "";
                String dash_url = applicationContext.getResources().getString(R.string.lorrerel_dash_url);
                String dash = LorreRelSharedPref.get(applicationContext, "name_gamepotdevice", "key_dash", "");

                if (!TextUtils.isEmpty(dash_url)) {
                    url = dash_url + "/" + ncpProjectId + movePath + LorreRelUtils.getWebviewParams(projectId, store.name().toLowerCase());
                } else if (!TextUtils.isEmpty(dash)) { // cache
                    url = dash + "/" + ncpProjectId + movePath + LorreRelUtils.getWebviewParams(projectId, store.name().toLowerCase());
                } else {
                    // The domain fallback leaves out ncpProjectId. If no domain is cached, the URL
                    // stays empty and only a warning is logged.
                    url = LorreRelSharedPref.get(applicationContext, "name_gamepotdevice", "key_domain", "");
                    if (!TextUtils.isEmpty(url)) {
                        url += ":8080" + movePath + LorreRelUtils.getWebviewParams(projectId, store.name().toLowerCase());
                    } else {
                        // abort...
                    }
                }

                if (!TextUtils.isEmpty(url)) {
                    LorreRel.getInstance().showWebView(activity, url);
                } else {
                    LorreRelLog.w("domain url was wrong. " + url);
                }
            }
        });
    }

    ///////////////////////

    String getAID() {
        // Returns a stable device id. A cached value other than the placeholder default is
        // returned as is. Otherwise ANDROID_ID is turned into a name-based MD5 UUID (version 3),
        // uppercased and cached. The placeholder is returned when ANDROID_ID is null or anything
        // throws.
        String aid = "";
        String tempAid = "00000000-0000-0000-0000-000000000000";
        try { // 1. 캐시에서 aid 값을 가져옴
            aid = LorreRelSharedPref.get(getApplicationContext(), "name_gamepotdevice", "key_ssaid", "00000000-0000-0000-0000-000000000000");
            if (!TextUtils.isEmpty(aid)) {
                if (!"00000000-0000-0000-0000-000000000000".equals(aid)) {
                    return aid;
                } else {
                    // 2. ANDROID_ID로 MD5 기반 UUID를 구함
                    String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                    if (androidId != null) {
                        // getBytes uses the platform default charset.
                        UUID uuid = UUID.nameUUIDFromBytes(androidId.getBytes());
                        aid = uuid.toString().toUpperCase();
                        // 3. MD5 해쉬코드를 캐시에 저장
                        LorreRelSharedPref.set(getApplicationContext(), "name_gamepotdevice", "key_ssaid", aid);
                    }
                }
            }
        } catch (Exception e) {
        }
        return TextUtils.isEmpty(aid) ? tempAid : aid;
    }

    /**
     * Checks that Firebase's init provider authority is this package name followed by
     * ".firebaseinitprovider", and shows a warning toast when the part before that suffix differs.
     * Example: package "com.a.b" with authority "com.a.b.firebaseinitprovider" passes, while
     * "com.c.d.firebaseinitprovider" warns. A missing provider throws NameNotFoundException, which
     * is logged.
     */
    void validPackage() {
        try {
            String packagename = getDeviceInfo().getPackageName();
            if (TextUtils.isEmpty(packagename) || packagename.equals("unknown"))
                return;

            ComponentName comp = new ComponentName(packagename, "com.google.firebase.provider.FirebaseInitProvider");
            PackageManager pm = LorreRel.getInstance().getApplicationContext().getPackageManager();
            ProviderInfo info = pm.getProviderInfo(comp, PackageManager.GET_META_DATA);
            if (info == null || TextUtils.isEmpty(info.authority)) return;

            // authority 가 "패키지명.firebaseinitprovider" 형태인지 확인
            if (!info.authority.contains(".firebaseinitprovider")) {
                LorreRelLog.e("\".firebaseinitprovider\" not found!. Maybe Firebase was updated. " + info.authority);
                return;
            }

            // The first part of the split is the text before the suffix, and it is compared with
            // the package name.
            String[] compareAuthority = info.authority.split(".firebaseinitprovider");
            if (TextUtils.isEmpty(compareAuthority[0])) return;

            if (!compareAuthority[0].equals(packagename)) {
                safetyToast("[WARNING] Firebase resolver did not work correctly. [" + info.authority + "]");
            }
        } catch (Exception e) {
            LorreRelLog.e("validPackage - [CHECK 1] exception", e);
        }
    }


    ///////////////////////// 동의화면 팝업 - > 동의화면 데이터 입력 API 부분

    // 동의화면 1번 - 발송하기 버튼
    // callback으로 key, expiredAt 넘겨준다.
    public void sendAgreeEmail(String email, final LorreRelNetworkListener listener) {
        // Asks the server to mail a GDPR key. The listener gets a JSON string with key and
        // expiredAt. An empty email fails with code 2 before any request.
        LorreRelLog.v("sendAgreeEmail - " + email);
        if (TextUtils.isEmpty(email)) {
            if (listener != null)
                listener.onFailure(new LorreRelError(2, "Email address is empty."));
            return;
        }
        try {
            graphQLRequest.requestGDPRMail(LorreRel.getInstance().getProjectId(), email, new LorreRelNetworkListener<RequestGDPRMailMutation.Data>() {
                @Override
                public void onSuccess(RequestGDPRMailMutation.Data result) {
                    LorreRelLog.d("[LORREREL] requestGDPRMail Success : " + result.toString());
                    if (listener == null) return;

                    if (result == null || result.requestGDPRMail() == null) {
                        return;
                    } else {
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("key", result.requestGDPRMail().key);
                            obj.put("expiredAt", result.requestGDPRMail().expiredAt);
                            listener.onSuccess(obj.toString());
                        } catch (JSONException e) {
                            LorreRelLog.e("json parse error - " + e.toString());
                        }
                    }
                }

                @Override
                public void onFailure(LorreRelError errors) {
                    LorreRelLog.e("[LORREREL] requestGDPRMail Failed : " + errors.toString());
                    if (listener != null)
                        listener.onFailure(errors);
                }
            });
        } catch (Exception e) {
            LorreRelLog.e("[LORREREL] requestGDPRMail Failed : " + e.toString());
        }
    }

    // 동의화면 2번 - 인증 키 확인하기 버튼
    public void checkAgreeEmail(String email, String key, final LorreRelNetworkListener listener) {
        // Checks the mailed key. Status 1 returns {"status":1}, any other status fails with that
        // status as the error code, and a missing reply fails with 4000. An empty email or key
        // fails with code 2 first.
        LorreRelLog.v("checkAgreeEmail - Email : " + email + " Key : " + key);
        if (TextUtils.isEmpty(email)) {
            if (listener != null)
                listener.onFailure(new LorreRelError(2, "Email address is empty."));
            return;
        }
        if (TextUtils.isEmpty(key)) {
            if (listener != null)
                listener.onFailure(new LorreRelError(2, "Confirm Key is empty."));
            return;
        }
        try {
            graphQLRequest.verifyGDPRMail(LorreRel.getInstance().getProjectId(), email, key, new LorreRelNetworkListener<VerifyGDPRMailMutation.Data>() {
                @Override
                public void onSuccess(VerifyGDPRMailMutation.Data result) {
                    LorreRelLog.d("[LORREREL] verifyGDPRMail Success : " + result.toString());
                    if (listener == null) return;
                    if (result != null && result.verifyGDPRMail() != null) {
                        if (result.verifyGDPRMail().status == 1) {
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("status", result.verifyGDPRMail().status);
                                listener.onSuccess(obj.toString());
                            } catch (JSONException e) {
                                LorreRelLog.e("json parse error - " + e.toString());
                            }
                        } else {
                            listener.onFailure(new LorreRelError(result.verifyGDPRMail().status, "verify failed."));
                        }
                    } else {
                        listener.onFailure(new LorreRelError(4000, "Error occurs. Please check the log."));
                    }
                }

                @Override
                public void onFailure(LorreRelError errors) {
                    LorreRelLog.e("[LORREREL] verifyGDPRMail Failed : " + errors.toString());
                    if (listener != null)
                        listener.onFailure(errors);
                }
            });
        } catch (Exception e) {
            LorreRelLog.e("[LORREREL] verifyGDPRMail Failed : " + e.toString());
        }
    }

    // 동의 화면에서 선택 내역 데이터를 보내주는 부분입니다.
    public void setAgreeInfo(LorreRelAgreeInfo data, final LorreRelCommonListener listener){
        // Does what a finished agree dialog does, without showing the dialog: stores the result in
        // setting and on the device, and uploads the agreement and GDPR status. Success is
        // reported at once without waiting for the uploads. A null argument fails with code 2.
        if (data == null){
            LorreRelLog.v("setAgreeInfo - null");
            if(listener != null){
                listener.onFailure(new LorreRelError(2, "LorreRelAgreeInfo is null."));
            }
            return;
        }

        LorreRelLog.v("setAgreeInfo - " + data.toJSONString());

        setting.setAgreeResultInfo(data);

        LorreRelSharedPref.set(applicationContext, "name_gamepotdevice", "key_agree_checked", true);
        LorreRelSharedPref.set(applicationContext, "name_gamepotdevice", "key_gdpr_checked_info", data.toJSONString());

        // SetAgree
        try {
            graphQLRequest.setAgree(projectId, true, true, new LorreRelNetworkListener() {
                @Override
                public void onSuccess(Object result) {

                }

                @Override
                public void onFailure(LorreRelError errors) {

                }
            });
        } catch (Exception e) {
            LorreRelLog.e("setAgree error", e);
        }

        // SetGDPR
        try {
            int status = data.getAgreeGDPRStatus();
            List<String> agreeGDPR = data.getAgreeGDPR();

            // Status -1 or no chosen categories skips the GDPR upload. The agreement upload above
            // runs in either case.
            if (status != -1 && agreeGDPR.size() > 0) {
                graphQLRequest.setGDPR(projectId, status, agreeGDPR, data.getEmailVerified(), new LorreRelNetworkListener() {
                    @Override
                    public void onSuccess(Object result) {

                    }

                    @Override
                    public void onFailure(LorreRelError errors) {

                    }
                });
            }
        } catch (Exception e) {
            LorreRelLog.e("setGDPR error", e);
        }

        if (listener != null) listener.onSuccess();
    }
}

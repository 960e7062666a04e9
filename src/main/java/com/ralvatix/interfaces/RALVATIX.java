/*
 * Static facade that game code calls to set up and drive the SDK. initSDK stores the game key,
 * service mode, store type and context, restores the cached platform type, starts billing and
 * fetches a server-info JSON. The entries of that JSON fill per-mode platform, support and coupon
 * base URLs. All state lives in static fields shared by every method, so the base-URL getters
 * return empty strings until checkServerInfo has parsed a response, and the agreement flows fetch
 * that info on demand when isGetServerInfo is false. Lifecycle hooks, onActivityResult routing by
 * request code, permission prompts and terms agreement report back through the one registered
 * GPMainListener, which must be set before those paths call it.
 */
package com.ralvatix.interfaces;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;

import com.ralvatix.R;
import com.ralvatix.authentication.GPFacebook;
import com.ralvatix.authentication.GPGooglePlay;
import com.ralvatix.core.GPConfig.EPlatformType;
import com.ralvatix.core.GPConfig.EResponseCode;
import com.ralvatix.core.GPConfig.EServiceMode;
import com.ralvatix.core.GPDevice;
import com.ralvatix.core.GPNetwork;
import com.ralvatix.core.GPUser;
import com.ralvatix.core.GPUtil;
import com.ralvatix.gamsservices.GPGameServices;
import com.ralvatix.iap.GPBilling;
import com.ralvatix.iap.GPGoogleIAP;
import com.ralvatix.iap.GPOnestoreIAP;
import com.ralvatix.layout.BannerTestActivity;
import com.ralvatix.layout.LoginActivity;
import com.ralvatix.layout.LogoActivity;
import com.ralvatix.notification.GPPush;
import com.ralvatix.promotion.GPPromotion;
import com.onestore.iap.api.IapEnum;
import com.unity3d.player.UnityPlayer;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; the single instance exists so initSDK has an object to return.
 */
public class RALVATIX {
    public static String TAG = "RALVATIX";

    /**
     * Request code that onActivityResult hands to GPGoogleIAP; that is the only branch whose
     * return value becomes the method's result.
     */
    public final static int REQUEST_PURCHASE_IAP = 1001;
    /**
     * Request code whose results are passed to GPOnestoreIAP.onActivityResult.
     */
    public final static int PURCHASE_REQUEST_CODE = 2001;

    /**
     * Request code whose results are forwarded to the Facebook callback manager.
     */
    private static final int REQUEST_FACEBOOK = 0xface;
    /**
     * Request code for Google Play Games sign-in results; onActivityResult splits its result codes
     * into a failure range and everything else.
     */
    private static final int REQUEST_GPGS = 9001;
    /**
     * Created eagerly so that initSDK returns the same object on every call; no member depends on
     * the instance.
     */
    private static RALVATIX instance = new RALVATIX();

    /**
     * Set by initSDK, setContext and onCRStart; the permission code casts it to Activity, so it
     * should hold the current Activity when those methods run.
     */
    private static Context mContext = null;
    private static String mGameKey = "";
    private static String mOnestoreID = "";
    /**
     * 0 means Google Play; isGoogleStore treats any other value as OneStore.
     */
    private static int mStoreType = 0;
    /**
     * Threshold that isAllowedAllPermissions compares with the number of granted results; it is
     * set when the permission request is sent.
     */
    private static int permissionCounts = 0;

    private static GPDevice deviceInfo = null;
    private static GPUser userInfo = null;

    /**
     * Snapshot of the user that RestoreLogin copies back into userInfo.
     */
    public static GPUser userInfoBefore = null;

    /**
     * Starts at -1, which the declaration comment below lists as Alpha, until initSDK or
     * setServiceMode replaces it.
     */
    private static int mServiceMode = -1;
    private static int platformType = EPlatformType.EPlatformTypeNone;

    private static GPMainListener mMainListener = null;

    private static int versionCode = 0;
    private static String sdkVersion;

    /**
     * True while a login started by LoginForLink is under way; Login and initSDK reset it to
     * false.
     */
    public static boolean isLoginLink = false;
    /**
     * Carries the isLoginFacebook argument of LoginForLink; Login and initSDK clear it.
     */
    public static boolean isCheckLinked = false;

    /**
     * checkUnityBuild recomputes this from the BUILD_TYPE manifest metadata during initSDK.
     */
    public static boolean isUnityBuild = false;
    /**
     * RestoreLogin sets this from the cached provider of the restored user.
     */
    public static String oldPlatformName = "";
    public static String curPlatformName = "";

    public static String pushAlertMessage = "";

    public static boolean isSupportAllStores = false;

    /**
     * 플러그인의 약관 출력 여부
     */
    public static boolean isShowAgreemnet = false;

    /**
     * checkServerInfo 함수가 호출되고, info.json에 대한 응답(response)을 받았는지 여부입니다. true면 응답을 받은 상태입니다.
     */
    public static boolean isGetServerInfo = false;

    /**
     * 이용 규약에 동의 했는지 여부
     */
    private static boolean isAgreement = false;


    /***********************************************************
     * Google Play 서비스 에 대한 클래스
     ***********************************************************/
    public static GPGooglePlay mGooglePlay = null;

    /**
     * 계정정보창을 강제적으로 보여주는지 여부
     */
    public static boolean isCallAccountInfoActivity = false;

    public static boolean isShowAccountInfoActivity = false;

    /***********************************************************
     * Unity3D 에 대한 클래스
     ***********************************************************/
    public static UnityPlayer mUnityPlayer = null;
    public static boolean isShowActivity = false;

    /***********************************************************
     * ServiceMode, ServerInfo 에 대한 선언
     *
     * -1 = Alpha
     *  0 = Beta
     *  1 = Real
     *  100 = Test
     ***********************************************************/
    private static String platformUrlAlpha = "";
    /**
     * Filled by checkServerInfo with the matching entry's ip plus "/v1.0"; it stays empty until a
     * response naming that type is parsed.
     */
    private static String platformUrlBeta = "";
    private static String platformUrlReal = "";
    private static String platformUrlTest = "";

    /**
     * Support URLs for alpha, beta and real are supporturl plus "/v1.0"; the test URL is built
     * from ip, port and "/v1.0" instead.
     */
    private static String supportUrlAlpha = "";
    private static String supportUrlBeta = "";
    private static String supportUrlReal = "";
    private static String supportUrlTest = "";

    /**
     * Coupon URLs are stored as received, without a version suffix.
     */
    private static String couponUrlAlpha = "";
    private static String couponUrlBeta = "";
    private static String couponUrlReal = "";
    private static String couponUrlTest = "";


    /**
     * 원스토어 플랫폼을 사용하는지 여부 반환 (true = 구글, false = 원스토어)
     * @return
     */
    public static boolean isGoogleStore() {
        // Any store type other than 0, including unexpected values, counts as OneStore.
        return (mStoreType == 0 ? true : false);
    }

    /**
     * SDK에서 사용되는 Context 정보를 얻기
     * @return Context 정보
     */
    public static Context getContext() {
        return mContext;
    }

    /**
     * SDK 초기화 시 입력한 서비스 모드 반환
     * @return Alpha = -1, Beta = 0, Real = 1, Test = 100
     */
    public static int getServiceMode() {
        return mServiceMode;
    }

    /**
     * 스토어 타입 설정
     *
     * @param storeType (0 = Google, 1 = OneStore)
     */
    public static void setStoreType (int storeType) {
        mStoreType = storeType;
    }

    /**
     * 스토어 타입 반환
     * @return 0 = Google, 1 = OneStore
     */
    public static int getStoreType() {
        return mStoreType;
    }

    /**
     * 플랫폼의 타입 반환
     * @return -1 : not-logged in, 0 : Facebook, 1: googleplus, 1000 : Guest, 1001 : Google Play
     */
    public static int getPlatformType() {
        return platformType;
    }

    /**
     * 플랫폼의 타입 설정
     * @param returnPlatformType -1 : not-logged in, 0 : Facebook, 1: googleplus, 1000 : Guest, 1001 : Google Play
     */
    public static void setPlatformType (int returnPlatformType) {
        platformType = returnPlatformType;
    }

    /**
     * 현재 SDK 버전 반환
     * @return SDK 버전
     */
    public static String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * 디바이스 정보 조회
     * @return 디바이스 정보
     */
    public static GPDevice getDevice() {
        // Created lazily so callers never receive null, even before initSDK or onCRStart has run
        // initInstances.
        if(deviceInfo == null) {
            deviceInfo = new GPDevice();
        }

        return deviceInfo;
    }

    /**
     * 현재 플랫폼 이름 반환
     * @return 로그인한 플랫폼 이름
     */
    public static String getPlatformName() {
        // Maps the current platformType to a display name; any value outside the four known types,
        // including the not-logged-in default, gives "Not yet logined.".
        return (platformType == EPlatformType.EPlatformTypeGuest ? "Guest" : (platformType == EPlatformType.EPlatformTypeFacebook ? "Facebook"  : (platformType == EPlatformType.EPlatformTypeGooglePlus ? "Google Plus" : (platformType == EPlatformType.EPlatformTypeGooglePlay ? "Google Play" : "Not yet logined.") )));
    }

    /**
     * provider 값을 기준으로 플랫폼 이름 반환
     * @param returnPlatformType "1" : Guest, "3" : Facebook, "5" : Google Plus, "4" : Google Play
     * @return
     */
    public static String getPlatformName(String returnPlatformType) {
        // Provider codes are strings here; for example "4" gives "Google Play". A null argument
        // throws NullPointerException because equals is called on it.
        return (returnPlatformType.equals("1") ? "Guest" : (returnPlatformType.equals("3") ? "Facebook" : (returnPlatformType.equals("5") ? "Google Plus" : (returnPlatformType.equals("4") ? "Google Play" : "Not yet logined.") )));

    }

    /**
     * 플랫폼 이름에 해당하는 플랫폼의 타입 반환
     * @param platformName "Guest", "Facebook", "Google Plus", "Google Play" 의 값을 넣으면 해당되는 타입을 반환합니다. 그 외에는 -1을 반환합니다.
     * @return
     */
    public static int getPlatformType(String platformName) {
        // Inverse of getPlatformName(): "Google Play" maps to 1001, for example. Matching is
        // case-sensitive and any unknown name gives -1.
        return (platformName.equals("Guest") ? 1000 : (platformName.equals("Facebook") ? 0 : (platformName.equals("Google Plus") ? 1 : (platformName.equals("Google Play") ? 1001 : -1))));
    }

    /**
     * provider 값에 해당하는 플랫폼의 타입 반환
     * @param provider 로그인 시 발급받은 provider값을 넣으면 해당되는 타입을 반환합니다.
     * @return
     */
    public static int getPlatformTypeForProvider(String provider) {
        // Uses the same provider codes as getPlatformName(String): "3" gives 0, "1" gives 1000,
        // and anything unrecognised gives -1.
        return (provider.equals("1") ? 1000 : (provider.equals("3") ? 0 : (provider.equals("5") ? 1 : (provider.equals("4") ? 1001 : -1) ) ));

    }

    /**
     * 유저 정보 조회
     * @return 유저 정보
     */
    public static GPUser getUser() {
        if(userInfo == null) {
            userInfo = new GPUser();
        }

        return userInfo;
    }

    /**
     * 게임 키 반환
     * @return 게임 키
     */
    public static String getGameKey() {
        return mGameKey;
    }

    /**
     * OneStore App ID 반환
     * @return OneStore App ID
     */
    public static String getOnestoreID() {
        return mOnestoreID;
    }

    /**
     * A null context is ignored so the stored one is never cleared; each accepted context also
     * triggers GPUtil.getAdvertisingId.
     */
    public static void setContext (Context context) {
        if(context != null) {
            mContext = context;
            GPUtil.getAdvertisingId(context);
        }

    }

    /**
     * 서비스 타입 설정
     * @param serviceMode
     */
    public static void setServiceMode(int serviceMode) {
        mServiceMode = serviceMode;
    }

    /**
     * 디바이스 정보 설정
     * @param deviceInfo
     */
    public static void setDeviceInfo(GPDevice deviceInfo) {
        RALVATIX.deviceInfo = deviceInfo;
    }

    /**
     * 이벤트를 전달받을 리스너 반환
     * @return 등록된 리스너
     */
    public static GPMainListener getMainListener() {
        return mMainListener;
    }

    /**
     * 이벤트 전달할 Handler 등록
     * @param handler 이벤트를 전달받을 리스너
     */
    public static void setMainListener(GPMainListener handler) {
        mMainListener = handler;
    }

    /**
     * 게임 Activity 의 onCRStart 가 발생때 호출되는 함수
     * @param activity 현재 Activity
     */
    public static void onCRStart(Activity activity) {
        // Rebinds the SDK to this activity first, because initInstances, push setup and the
        // cached-token lookup below all rely on the current context.
        GPLog.pushLog("[RALVATIX] onCRStart - activity : " + activity);

        RALVATIX.setContext(activity);

        // Makes sure the device, user and before-login user objects exist before anything below
        // reads them.
        initInstances();
        GPPush.initPush(activity);

        if(RALVATIX.mGooglePlay != null)
            RALVATIX.mGooglePlay.onStartHelper();

        GPPush.receiveNotification(activity);

        // Restores the platform access token saved by an earlier session so API calls can use it
        // without a fresh login; a missing or empty cache value leaves the user's token unchanged.
        String accessToken = GPUtil.getCacheDataString("accesstoken");
        if(accessToken != null && accessToken.length() > 0) {

            GPUser user = RALVATIX.getUser();
            if(user == null)
                return;

            user.accessTokenPlatform = accessToken;
            GPLog.pushLog("[RALVATIX] initSDK - accessTokenPlatform loaded.");
        }

    }


    /**
     * 게임 Activity 의 onCRStop 가 발생때 호출되는 함수
     * @param activity 현재 Activity
     */
    public static void onCRStop(Activity activity) {

        // Mirrors onCRStart and stops the Google Play helper only when one exists.
        if(RALVATIX.mGooglePlay != null) {
            RALVATIX.mGooglePlay.onStopHelper();
        }


        GPLog.pushLog("[RALVATIX] onCRStop - activity : " + activity);
    }


    /**
     * 게임 Activity 의 OnResume 호출되는 함수
     * @param activity 현재 Activity
     */
    public static void onCRResume(Activity activity) {
        if( activity == null )
            return;

        // Shows the agreement UI again on every resume while this flag is set.
        if(RALVATIX.isShowAgreemnet)
            ShowAgreementView();

        GPLog.pushLog("[RALVATIX] onCRResume - activity : " + activity);
    }


    /**
     * 게임 Activity 의 OnPause 호출되는 함수
     * @param activity 현재 Activity
     */
    public static void onCRPause(Activity activity) {
        if( activity == null )
            return;

        GPLog.pushLog("[RALVATIX] onCRPause - activity : " + activity);
    }

    /**
     * 게임 Activity 의 onDestroy 호출되는 함수
     */
    public static void onCRDestroy(Activity activity) {
        // Ends the billing session when the game activity is destroyed.
        GPBilling.finishIAP();
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        GPLog.pushLog("[onActivityResult] requestCode : " + requestCode + " resultCode : " + resultCode + " data : " + data);
        // Defaults to true and only the Google IAP branch can change it, so every other request
        // code, recognised or not, reports true.
        boolean result = true;

        if( requestCode == REQUEST_PURCHASE_IAP ) {
            result = GPGoogleIAP.onActivityResult(requestCode, resultCode, data);
        } else if(requestCode == REQUEST_FACEBOOK) {
            GPFacebook.callbackManager.onActivityResult(requestCode, resultCode, data);
        } else if(requestCode == REQUEST_GPGS) {
            // Codes 0 to 10005 are handled as a sign-in that did not complete. Activity.RESULT_OK
            // is -1, so a successful sign-in falls outside this range and instead restarts the
            // Google Play helper if one exists.
            if(resultCode >= 0 && resultCode <= 10005) {
                // When gpgsOnly is set, results in this range are ignored and no listener call is
                // made.
                if( !GPGooglePlay.gpgsOnly ) {                              // 구글 플러스까지 처리해야 하는 경우
                    GPLog.pushLog("[onActivityResult] resultCode : " + resultCode);
                    GPLog.pushLog("[onActivityResult] GPGS is not logged in.");

                    if(resultCode == 0) { // SIGN_IN_CANCELLED = 0 (사용자가 로그인을 취소함)
                        // getMainListener is dereferenced without a check, so a listener must be
                        // registered before sign-in starts.
                        RALVATIX.getMainListener().didFailedLogin(EResponseCode.EResponseCodeLoginCanceled);
                        GPPlatformAPI.sendLog("Login", "[login] google play login is canceled.", null);
                    }
                    else
                        RALVATIX.getMainListener().didFailedLogin(resultCode);

                }
            } else if(RALVATIX.mGooglePlay != null)
                RALVATIX.mGooglePlay.onStartHelper();

        } else if(requestCode == PURCHASE_REQUEST_CODE) {
            // The OneStore result is not used, so the method still returns true for this code.
            GPOnestoreIAP.onActivityResult(requestCode, resultCode, data);
        }

        return result;
    }

    /**
     * 인스턴스 초기화
     */
    private static void initInstances() {
        // Each object is created only when missing, so repeated onCRStart calls keep the existing
        // user and device data.
        if(deviceInfo == null) {
            deviceInfo = new GPDevice();
        }

        if(userInfo == null) {
            userInfo = new GPUser();
        }

        if(userInfoBefore == null) {
            userInfoBefore = new GPUser();
        }
    }

    /**
     * 버전 (버전코드 정보 가져오기)
     * @param context	Application Context
     */
    private static void setVersion(Context context) {
        // Reads the app's own versionCode; it returns quietly, leaving versionCode unchanged, when
        // the context is null or the package lookup fails.
        if( context == null )
            return;

        PackageInfo pi = null;

        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if( pi == null )
            return;

        versionCode = pi.versionCode;
    }



    /**
     * SDK 버전 정보 보기
     */
    private static void showSDKVersionInfo() {
        String modeName = "";

        // Any service mode outside the four known ones leaves modeName empty in the log.
        if (mServiceMode == EServiceMode.EServiceModeAlpha) {
            modeName = "EServiceModeAlpha";
        }
        else if (mServiceMode == EServiceMode.EServiceModeBeta) {
            modeName = "EServiceModeBeta";
        }
        else if (mServiceMode == EServiceMode.EServiceModeReal) {
            modeName = "EServiceModeReal";
        } else if (mServiceMode == EServiceMode.EServiceModeTest) {
            modeName = "EServiceModeTest";
        }

        // Parses the sdk_version string resource as an integer, so a non-numeric value would throw
        // NumberFormatException; it needs mContext set, which initSDK does before calling.
        versionCode = Integer.parseInt( mContext.getResources().getString(R.string.sdk_version) ); // 빌드 버전 태깅
        // sdkVersion is built from the literal numbers here, independent of the resource read
        // above.
        sdkVersion = String.format("%d.%d.%d", 0, 9, 0);

        GPLog.pushLog("--------------------- RALVATIX -----------------------");
        GPLog.pushLog(String.format("SDK Version : %d.%d.%d(%d)", 0, 9, 0, versionCode) );
        GPLog.pushLog(String.format("Service Mode : %s", modeName) );
        GPLog.pushLog("---------------------------------------------------");
    }

    /**
     * RALVATIX 초기화 함수
     * @param gameKey 게임 키
     * @param serviceMode 서비스 모드 ( Alpha = -1, Beta = 0, Real = 1, Test = 100 )
     * @param isGoogleStore 구글 플레이 사용 여부
     * @param context Context 정보
     */
    public static RALVATIX initSDK(String gameKey, int serviceMode, boolean isGoogleStore, Context context) {
        // Returns null without touching any state when no context is given, so a caller can detect
        // a failed init.
        if(context == null)
            return null;

        mGameKey = gameKey;
        mContext = context;
        mServiceMode = serviceMode;
        // isGoogleStore false maps to store type 1.
        mStoreType = (isGoogleStore ? 0 : 1);

        // 캐시 로그인 정보 불러오기
        int cachePlatformType = GPUtil.getCacheDataInt("platformtype");

        // -1 is treated as no cached login and keeps the current platformType; any other value
        // restores the platform of the last session.
        if(cachePlatformType != -1) {
            setPlatformType(cachePlatformType);
        }

        // A fresh init never continues an account-link login.
        isLoginLink = false;
        isCheckLinked = false;
        // Must follow the mContext assignment because it reads a string resource through that
        // context.
        showSDKVersionInfo();

        GPLog.pushLog("[RALVATIX] initSDK - gameKey : " + gameKey + " serviceMode : " + serviceMode + " isGoogleStore : " + isGoogleStore + " context : " + context);

        initOnestore();

        // mStoreType is already set at this point, before billing is initialised.
        GPBilling.initIAP();

        checkUnityBuild();
        // The server-info request runs asynchronously with no listener, so success is visible only
        // through isGetServerInfo and the base-URL getters stay empty until the response is
        // parsed.
        checkServerInfo(getContext().getString(R.string.ralvatix_info_url), null);

        return instance;
    }

    /**
     * 푸시에 대한 초기화
     */
    public static void initPush(Context context) {
        if(context == null)
            return;

        GPPush.initPush(context);
    }

    /**
     * 유니티 버전인지 확인 (메타데이터 BUILD_TYPE 값 확인)
     */
    private static void checkUnityBuild() {
        // Reset first so that missing or non-Unity BUILD_TYPE metadata leaves the flag false.
        isUnityBuild = false;

        try {
            ApplicationInfo applicationInfo = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
            String BUILD_TYPE = applicationInfo.metaData.getString("BUILD_TYPE");

            GPLog.pushLog("[RALVATIX] checkUnityBuild - BUILD_TYPE : " + BUILD_TYPE);

            // A null BUILD_TYPE returns before the cache write below.
            if(BUILD_TYPE == null) {
                return;
            } else {
                if(BUILD_TYPE.equals("UNITY_BUILD"))
                    isUnityBuild = true;
            }

            GPUtil.setCacheDataString("UNITY_BUILD", "1");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * 모든 권한이 허가 되었는지 확인 하는 함수 입니다.
     * @return
     */
    @SuppressLint("NewApi")
    public static boolean checkPermissions() {
        // Before Android M (API 23) permissions are granted at install, so the check succeeds at
        // once and the listener is told immediately.
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;

        if (currentapiVersion < Build.VERSION_CODES.M) {
            GPLog.pushLog("[checkPermissions] currentapiVersion is under API 23.");
            GPUtil.setCacheDataBool("permission_allow", true);
            getMainListener().didAllowedPermissions();
            return true;
        }

        final Context context = getContext();
        if(context == null) {
            GPLog.pushLog("[checkPermissions] context is null.");
            return false;
        }

        // The stored context must be an Activity because it is used to show a dialog and request
        // permissions; any other Context type throws ClassCastException.
        final Activity activity = (Activity)context;
        if( activity == null ) {
            GPLog.pushLog("[checkPermissions] activity is null.");
            return false;
        }

        // 거부된 권한이 있으면 음수가 됩니다.
        int allowCount =
                ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) +
                ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) +
                ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);

        // checkSelfPermission returns 0 when a permission is granted and -1 when it is denied, so
        // the sum of the three is 0 only if all are granted; one denial gives -1.
        if(allowCount < 0) {
            GPUtil.setCacheDataBool("permission_allow", false);
        } else {
            GPUtil.setCacheDataBool("permission_allow", true);
            GPLog.pushLog("[checkPermissions] all permissions is allowed.");
        }

        GPLog.pushLog("[checkPermissions] allowCount : " + allowCount);

        // The decision reads back the cached flag just written rather than allowCount.
        if(GPUtil.getCacheDataBool("permission_allow") ) {
            GPLog.pushLog("[checkPermissions] isAllow is true.");

            getMainListener().didAllowedPermissions();

            return true;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
            // The dialog cannot be cancelled, so the user can only go on through the button or a
            // key press.
            builder.setCancelable(false);
            builder.setMessage("게임 이용을 위해 모든 권한을 허용해주세요.\n\n권한을 허용하지 않으시면 정상적인 게임 플레이가 불가능하며 언제든지 디바이스 설정 메뉴에서 변경 가능합니다.");
            builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    String[] permissionList = {
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

                    // isAllowedAllPermissions later compares the granted results with the
                    // permissionCounts value set on the next line.
                    ActivityCompat.requestPermissions(activity, permissionList, 0);
                    RALVATIX.permissionCounts = 2;
                    GPLog.pushLog("checkPermissions");
                }
            });
            // Any key event dismisses the dialog and, while permissions are still not allowed,
            // runs checkPermissions again, which shows the dialog anew; returning false leaves the
            // event unconsumed.
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    dialog.dismiss();
                    if (!GPUtil.getCacheDataBool("permission_allow")) {
                        checkPermissions();
                    }

                    return false;
                }
            });

            builder.show();
        }

        // Reached only after the dialog is shown; the caller learns the final outcome through
        // didAllowedPermissions.
        return false;
    }

    /**
     * 모든 권한이 허용 되었는지 확인합니다.
     * @param grantResults
     */
    public static boolean isAllowedAllPermissions(int[] grantResults) {
        // An empty result array is treated as full approval.
        if (grantResults.length <= 0) {
            GPUtil.setCacheDataBool("permission_allow", true);
            GPLog.pushLog("[isAllowedAllPermissions] all permissions is allowed.");

            getMainListener().didAllowedPermissions();
            return true;
        }

        // Counts granted entries; results {-1, -1, 0} give 1, which is below a permissionCounts of
        // 2, so checkPermissions runs again and prompts anew.
        int allowCount = 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                allowCount += 1;
            }
        }

        // Falling short goes back into checkPermissions, which checks each permission again and
        // shows the prompt if any is still denied.
        if( allowCount < RALVATIX.permissionCounts ) {
            GPLog.pushLog("[isAllowedAllPermissions] allowCount : " + allowCount + " permissionCounts : " + RALVATIX.permissionCounts);
            checkPermissions();

            return false;
        } else {
            GPUtil.setCacheDataBool("permission_allow", true);
            GPLog.pushLog("[isAllowedAllPermissions] all permissions is allowed.");

            getMainListener().didAllowedPermissions();
            return true;
        }
    }

    /**
     * 모든 권한이 허용 되었는지 확인합니다.
     */
    @SuppressLint("NewApi")
    public static void showPermissionAlert() {
        Activity activity = (Activity)getContext();
        if(activity == null)
            return;

        GPLog.pushLog("showPermissionAlert");

        // Uses the cached result of an earlier check instead of asking the system; only a missing
        // approval leads into the full checkPermissions flow.
        if(GPUtil.getCacheDataBool("permission_allow")) {

            GPLog.pushLog("[showPermissionAlert] all permissions is allowed.");

            getMainListener().didAllowedPermissions();
        } else {
            checkPermissions();
        }
    }


    /**
     * 서버 정보를 확인합니다.
     * @param url
     */
    private static void checkServerInfo(String url, final GPCommonListener listener) {
        // An empty url returns without touching isGetServerInfo or calling the listener; a null
        // url throws NullPointerException.
        if(url.length() <= 0) {
            GPLog.pushLog("checkServerInfo : url is empty.");
            return;
        }

        GPLog.pushLog("checkServerInfo : " + url);
        // Cleared before the request so that readers see false while a refresh is in flight.
        isGetServerInfo = false;

        GPNetwork.sendAsyncRequest(url, new GPNetwork.GPNetworkListener() {

            @Override
            public void didFinished(HttpResponse response, String body) {
                GPLog.pushLog("[checkServerInfo] didFinished : " + body);

                try {

                    JSONObject jsonData = new JSONObject(body);
                    // A response without ServerInfo leaves isGetServerInfo false and calls neither
                    // listener method, so a waiting caller gets no reply.
                    if(!jsonData.isNull("ServerInfo")) {
                        // The value is fetched as text and parsed again as a JSONArray.
                        String jsonArrayString = jsonData.getString("ServerInfo");
                        JSONArray jsonArray = new JSONArray(jsonArrayString);

                        for(int i=0; i<jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            if(jsonObject != null) {
                                // Missing or JSON-null fields become empty strings.
                                String type = jsonObject.isNull("type") ? "" : jsonObject.getString("type");
                                String ip = jsonObject.isNull("ip") ? "" : jsonObject.getString("ip");
                                String port = jsonObject.isNull("port") ? "" : jsonObject.getString("port");
                                String couponUrl = jsonObject.isNull("couponurl") ? "" : jsonObject.getString("couponurl");
                                String supportUrl = jsonObject.isNull("supporturl") ? "" : jsonObject.getString("supporturl");

                                GPLog.pushLog("[checkServerInfo] type : " + type);
                                GPLog.pushLog("[checkServerInfo] ip : " + ip);
                                GPLog.pushLog("[checkServerInfo] port : " + port);

                                // Entries lacking type, ip or port are skipped, even though port
                                // is used only for the test entry.
                                if(type == null || type.length() <= 0 ||
                                        ip == null || ip.length() <= 0 ||
                                        port == null || port.length() <= 0 ) {
                                    continue;
                                }

                                // Type matching ignores case: an entry with type "Beta-V1", ip "a"
                                // and port "1" sets platformUrlBeta to "a/v1.0". Unmatched types
                                // are ignored, and a later entry of the same type overwrites an
                                // earlier one.
                                if(type.toLowerCase().equals("alpha-v1")) {
                                    platformUrlAlpha = String.format("%s%s", ip, "/v1.0");
                                    supportUrlAlpha = String.format("%s%s", supportUrl, "/v1.0");
                                    couponUrlAlpha = couponUrl;
                                } else if(type.toLowerCase().equals("beta-v1")) {
                                    platformUrlBeta = String.format("%s%s", ip, "/v1.0");
                                    supportUrlBeta = String.format("%s%s", supportUrl, "/v1.0");
                                    couponUrlBeta = couponUrl;
                                } else if(type.toLowerCase().equals("real-v1")) {
                                    platformUrlReal = String.format("%s%s", ip, "/v1.0");
                                    supportUrlReal = String.format("%s%s", supportUrl, "/v1.0");
                                    couponUrlReal = couponUrl;
                                } else if(type.toLowerCase().equals("test")) {
                                    platformUrlTest = String.format("%s%s", ip, "/v1.0");
                                    // Only the test support URL uses ip and port; ip "a" and port
                                    // "8080" give "a:8080/v1.0".
                                    supportUrlTest = String.format("%s:%s%s", ip, port, "/v1.0");
                                    couponUrlTest = couponUrl;
                                }

                            }
                        }


                        // Set once the array is processed, even if no entry matched a known type,
                        // so a true flag does not guarantee that the current mode's URLs are
                        // non-empty.
                        isGetServerInfo = true;

                        if(listener != null)
                            listener.didSuccessed();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                    // A malformed body marks the info as missing and reports failure to the
                    // listener, if there is one.
                    isGetServerInfo = false;

                    if(listener != null)
                        listener.didFailed();
                }
            }

            @Override
            public void didFailed(String message) {
                GPLog.pushLog("[checkServerInfo] didFailed : " + message);
                // Network failures reset the flag the same way as JSON errors.
                isGetServerInfo = false;

                if(listener != null)
                    listener.didFailed();
            }

        });
    }

    /**
     * 플랫폼 서버가 설정된 Base URL 을 반환합니다.
     * @return
     */
    public static String getPlatformBaseUrl() {
        // Picks the URL for the current service mode; a mode outside the four known ones gets an
        // empty string, as does a known mode whose entry never arrived.
        if(mServiceMode == EServiceMode.EServiceModeAlpha)
            return RALVATIX.platformUrlAlpha;
        else if(mServiceMode == EServiceMode.EServiceModeBeta)
            return RALVATIX.platformUrlBeta;
        else if(mServiceMode == EServiceMode.EServiceModeReal)
            return RALVATIX.platformUrlReal;
        else if(mServiceMode == EServiceMode.EServiceModeTest)
            return RALVATIX.platformUrlTest;

        return "";
    }

    /**
     * Support 서버가 설정된 Base URL 을 반환합니다.
     * @return
     */
    public static String getSupportBaseUrl() {
        // Same mode selection as getPlatformBaseUrl, applied to the support URLs.
        if(mServiceMode == EServiceMode.EServiceModeAlpha)
            return RALVATIX.supportUrlAlpha;
        else if(mServiceMode == EServiceMode.EServiceModeBeta)
            return RALVATIX.supportUrlBeta;
        else if(mServiceMode == EServiceMode.EServiceModeReal)
            return RALVATIX.supportUrlReal;
        else if(mServiceMode == EServiceMode.EServiceModeTest)
            return RALVATIX.supportUrlTest;

        return "";
    }

    /**
     * Coupon 서버가 설정된 Base URL 을 반환합니다.
     * @return
     */
    public static String getCouponBaseUrl() {
        // Same mode selection, applied to the coupon URLs stored without a version suffix.
        if(mServiceMode == EServiceMode.EServiceModeAlpha)
            return RALVATIX.couponUrlAlpha;
        else if(mServiceMode == EServiceMode.EServiceModeBeta)
            return RALVATIX.couponUrlBeta;
        else if(mServiceMode == EServiceMode.EServiceModeReal)
            return RALVATIX.couponUrlReal;
        else if(mServiceMode == EServiceMode.EServiceModeTest)
            return RALVATIX.couponUrlTest;

        return "";
    }

    /**
     * 플랫폼 로그인 및 유저 계정정보 요청처리
     * @param platformType 플랫폼 타입
     * @return GPManager.login 의 결과
     */
    public static int Login(int platformType) {
        // Clears both link flags so the result is handled as a plain login, not as account
        // linking.
        isLoginLink = false;
        isCheckLinked = false;

        return GPManager.login(platformType);
    }

    /**
     * (계정 연동처리시에만 사용해주세요) 플랫폼 로그인 및 유저 계정정보 요청처리
     * @param platformType 플랫폼 타입
     * @param isLoginFacebook isCheckLinked 에 설정될 값
     * @return GPManager.login 의 결과
     */
    public static int LoginForLink(int platformType, boolean isLoginFacebook) {
        // Both flags are set before GPManager.login runs, marking this login as part of account
        // linking.
        isLoginLink = true;
        isCheckLinked = isLoginFacebook;

        return GPManager.login(platformType);
    }


    /**
     * 플랫폼 로그아웃 요청처리
     * @return 플랫폼 로그아웃
     *
     */
    public static boolean Logout() {

        return GPManager.logout();
    }

    public static void GetAccountLinkStatus() {
        GPPlatformAPI.getAccountLinkStatus(null);
    }

    public static void RestoreLogin() {
        // Logs out of the social platform, then puts the saved pre-login user back in place.
        GPManager.logoutForSocical();

        // userInfoBefore must already exist, as onCRStart creates it through initInstances;
        // otherwise this line throws NullPointerException.
        GPLog.pushLog("[RestoreLogin] User(Before) : " + RALVATIX.userInfoBefore.toString());

        userInfo = userInfoBefore.copy();
        oldPlatformName = RALVATIX.getPlatformName(userInfo.cachedProvider);

        GPLog.pushLog("[RestoreLogin] platformType : " + RALVATIX.getPlatformTypeForProvider(userInfo.provider));
        // The platform type is derived from the restored provider and saved under platformtype,
        // which initSDK reads back on the next start.
        RALVATIX.setPlatformType(RALVATIX.getPlatformTypeForProvider(userInfo.provider));
        GPUtil.setCacheDataInt("platformtype", RALVATIX.getPlatformType());

        GPLog.pushLog("[RestoreLogin] Retored User : " + userInfo.toString());

        // Refreshes the link status for the restored account.
        GetAccountLinkStatus();
    }

    /**
     * 로그인 창 보여주기
     */
    public static void ShowLoginPopup(Context context) {
        if(context == null)
            return;

        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void ShowLogoPopup(Context context) {
        if(context == null)
            return;

        Intent intent = new Intent(context, LogoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Android 로컬푸시 발송
     * @param hour
     * @param message
     */
    public static void SendLocalPushNotification(int hour, String message) {
        // Hands scheduling to GPPush, passing hour through unchanged.
        GPPush.sendNotification(hour, message);
    }

    /**
     * Android 로컬푸시 발송
     * @param hour
     * @param title
     * @param message
     */
    public static void SendLocalPushNotification(int hour, String title, String message) {
        // Passes an empty string as the fourth argument of GPPush.sendNotification.
        GPPush.sendNotification(hour, title, message, "");
    }

    /**
     * 아이템 구매요청 처리
     * @param productId
     */
    public static void PurchaseItem(String productId) {
        GPBilling.purchaseItem(productId);
    }

    public static void SubscribeItem(String productId) {
        GPBilling.subscribeItem(productId);
    }

    /**
     * Showing a Banner
     * @param bannerType
     */
    public static void ShowBanner(String bannerType) {
        GPLog.pushLog("ShowBanner - name : " + bannerType);

        GPManager.showBanner(bannerType);
    }

    /**
     * Show a Banner Test Popup
     */
    public static void ShowBannerTestPopup() {
        GPLog.pushLog("ShowBannerTestPopup");
        Context context = getContext();

        if(context == null)
            return;

        Intent intent = new Intent(context, BannerTestActivity.class);
        context.startActivity(intent);
    }

    /**
     * Show a alert Popup
     */
    public static void ShowAlertForBannerTestPopup(String message) {
        GPLog.pushLog("ShowAlertForBannerTestPopup");

        BannerTestActivity.showAlert(message);
    }

    public static void ShowSupportView() {
        GPLog.pushLog("ShowSupportView");
        GPManager.showSupportView();
    }

    /**
     * 이용 약관에 동의 하고, 서버에  동의 값을 보내는 UI
     */
    public static void ShowAgreementView() {
        GPLog.pushLog("ShowAgreementView");

        // If server info has not been fetched yet, it is requested first and the agreement UI is
        // shown only on success; a failure is only logged.
        if(!isGetServerInfo) {
            checkServerInfo(getContext().getString(R.string.ralvatix_info_url), new GPCommonListener() {

                @Override
                public void didSuccessed() {
                    GPLog.pushLog("[ShowAgreementView] didSuccessed.");
                    // Runs inside the network callback, after the freshly parsed URLs are in
                    // place.
                    GPManager.showAgreementView();
                }

                @Override
                public void didFailed() {
                    GPLog.pushLog("[ShowAgreementView] didFailed");
                }

            });
        } else {
            GPManager.showAgreementView();
        }
    }

    public static void InitAgreement() {
        // Once terms are agreed in this process, the listener is notified again at once, with no
        // network or cache access.
        if(isAgreement) {
            getMainListener().didAgreedTerms();
            return;
        }

        GPLog.pushLog("InitAgreement");

        // Follows the same two paths as ShowAgreementView: fetch server info if needed, then
        // decide from the cached agreeterms value.
        if(!isGetServerInfo) {
            checkServerInfo(getContext().getString(R.string.ralvatix_info_url), new GPCommonListener() {

                @Override
                public void didSuccessed() {
                    GPLog.pushLog("[InitAgreement] didSuccessed.");
                    String agreeterms = GPUtil.getCacheDataString("agreeterms");

                    // A cached "1" means the terms were accepted on an earlier run, so no server
                    // call is made.
                    if(agreeterms != null && agreeterms.equals("1")) {
                        // The isAgreement checks keep didAgreedTerms from firing twice when
                        // several InitAgreement calls overlap.
                        if(isAgreement) {
                            return;
                        }
                        isAgreement = true;

                        getMainListener().didAgreedTerms();
                    } else {
                        boolean parameterValue = true;
                        // Otherwise the agreement is sent to the server as true; only a received
                        // response caches agreeterms and notifies the listener, and the response
                        // body is not inspected.
                        GPPlatformAPI.agreeTerms(parameterValue, new GPCommonResopnseListener() {
                            @Override
                            public void didReceivedResponse(String response) {
                                // The value is cached before the isAgreement check, so the
                                // agreement is remembered even when the listener was already told.
                                GPUtil.setCacheDataString("agreeterms", "1");

                                if(isAgreement) {
                                    return;
                                }
                                isAgreement = true;

                                getMainListener().didAgreedTerms();
                            }
                        });
                    }
                }

                @Override
                public void didFailed() {
                    GPLog.pushLog("[InitAgreement] didFailed");
                }

            });
        } else {
            // Server info is already available, so the cached agreement is checked directly with
            // the same logic as the branch above.
            String agreeterms = GPUtil.getCacheDataString("agreeterms");

            if(agreeterms != null && agreeterms.equals("1")) {
                if(isAgreement) {
                    return;
                }
                isAgreement = true;

                getMainListener().didAgreedTerms();
            } else {
                boolean parameterValue = true;
                GPPlatformAPI.agreeTerms(parameterValue, new GPCommonResopnseListener() {
                    @Override
                    public void didReceivedResponse(String response) {
                        GPUtil.setCacheDataString("agreeterms", "1");

                        if(isAgreement) {
                            return;
                        }

                        isAgreement = true;
                        getMainListener().didAgreedTerms();
                    }
                });
            }
        }
    }

    public static void AgreePushNotification(boolean flag) {
        GPLog.pushLog("AgreePushNotification : " + flag);
        GPManager.agreePushNotification(flag);
    }

    public static void AgreeNightPushNotification(boolean flag) {
        GPLog.pushLog("AgreeNightPushNotification : " + flag);
        GPManager.agreeNightPushNotification(flag);
    }

    public static void CheckAppPermission(String buildID) {
        GPLog.pushLog("CheckAppPermission - buildID : " + buildID);
        // No listener is passed to checkAppPermission.
        GPPlatformAPI.checkAppPermission(buildID, null);
    }

    public static void GetAllProducts(String products) {
        GPBilling.getAllProducts(products);
    }

    public static void ShowWebview(String url, boolean mode) {
        GPPromotion.ShowWebview(url, mode);
    }

    public static void ShowCouponPopup() {
        // Returns silently when the current mode has no coupon URL, for example before server info
        // has arrived.
        String couponUrl = getCouponBaseUrl();
        if(couponUrl == null || couponUrl.length() <= 0)
            return;

        GPUser user = getUser();
        if(user == null)
            return;

        // Appends the platform access token as a query parameter; coupon URL "c" and token "t"
        // give "c?token=t".
        String url = String.format("%s?token=%s", couponUrl, user.accessTokenPlatform);

        // Only URLs containing an http or https scheme are opened in the webview; others are
        // dropped.
        if(url.contains("http://") || url.contains("https://")) {
            GPPromotion.ShowWebview(url, true);
        }
    }

    /**
     * 구매복원, 일단은 Onsestore 만 지원함.
     */
    public static void RestoreIAPPurchases() {
        // OneStore loads in-app purchases from its store; for Google an empty JSON array is
        // reported straight away.
        if(!RALVATIX.isGoogleStore())
            GPOnestoreIAP.loadPurchase(IapEnum.ProductType.IN_APP);
        else
            getMainListener().didRestoreIAPPurchases("[]");
    }

    public static void UnlockAchievement(String achievementId) {
        GPGameServices.unlockAchievement(achievementId);
    }

    public static void ResetAchievement(String achievementId) {
        GPGameServices.resetAchievement(achievementId);
    }

    public static void UpdateLeaderboardScore(String leaderboardId, long score) {
        GPGameServices.updateLeaderboardScore(leaderboardId, score);
    }

    public static void ShowAchievementBoard() {
        GPGameServices.showAchievementBoard();
    }

    public static void ShowLeaderBoard() {
        GPGameServices.showLeaderBoard();
    }

    private static void initOnestore() {
    }
    /**
     * 플랫폼 로그인 결과 리스너
     *
     */
    public interface GPMainListener {

        /**
         * The permission flow calls this whenever permissions count as allowed, including at once
         * on devices below API 23.
         */
        @Deprecated
        void didAllowedPermissions();

        void didFinishedLogin();

        // 계정연동을 위한 로그인
        void didFinishedLoginForLink();

        // 로그인 실패 시 에러 코드 전달
        void didFailedLogin(int errorCode);

        void didFinishedLogout();

        void didFailedLogout();

        void didFinishedShowLogo();

        // 배너 클릭시 배너 링크를 전달
        void didReceivedBannerLink(String link);

        // 푸시 링크를 전달
        void didReceivePushUrl(String url);

        // 배너 결과를 출력
        void didFinishedBanner(String result);

        // 약관에 동의했을 경우
        void didAgreedTerms();

        // 약관과 푸시 수신여부를 동의 했을 경우
        void didAgreedTermsAndNightPush();

        void didFinishedAgreedPush();

        // 결재(구매) 결과
        void didFinishedBilling(int errorcode);

        void didFinishedGetAccountLinkStatus();

        void didFinishedGetAllProducts(String products);

        void didReceivedResponseCode(int code);

        void didRestoreIAPPurchases(String products);

    }

    // 커먼 리스너
    public interface GPCommonListener {

        /**
         * checkServerInfo calls didSuccessed after parsing the ServerInfo array and didFailed on
         * network or JSON errors.
         */
        void didSuccessed();

        void didFailed();
    }

    public interface GPCommonCodeListener {

        void didReceivedResponse(int code);
    }

    public interface GPCommonResopnseListener {

        /**
         * InitAgreement receives the raw server response text here after sending its agreement.
         */
        void didReceivedResponse(String response);
    }

    public interface GPCommonResopnseMessageListener {

        void didReceivedResponse(String errorCode, String message);
    }
}

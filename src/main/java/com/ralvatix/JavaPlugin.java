/*
 * Exposes static entry points for Unity that start the SDK and push service, switch service mode,
 * log in, buy items and open screens, alerts and toasts. Work that builds views or starts the SDK
 * or Firebase is posted to the main looper, so the caller returns before it runs. The service mode
 * lives in two places: a name cached under "servicemode" through GPUtil and an integer handed to
 * RALVATIX, and javaSetServiceMode keeps the two in step. Shared state sits in RALVATIX static
 * fields that these methods read or set, such as the account-info flags, isSupportAllStores,
 * pushAlertMessage and isUnityBuild.
 */
package com.ralvatix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvatix.core.GPUser;
import com.ralvatix.core.GPUtil;
import com.ralvatix.iap.GPBilling;
import com.ralvatix.interfaces.GPLog;
import com.ralvatix.interfaces.RALVATIX;
import com.ralvatix.layout.AccountInfoActivity;
import com.ralvatix.layout.LogViewerActivity;
import com.ralvatix.notification.GPPush;
import com.unity3d.player.UnityPlayerActivity;

 /**
  * Static bridge called from Unity; each method forwards to RALVATIX or a helper and mostly logs the
  * call through GPLog.
  */
 public class JavaPlugin extends UnityPlayerActivity {
  private static int platformType = 0;

  private static Context mContext;

  //SDK init 관련.
  //javaInitSDK
  public static void javaInitSDK(final String gameKey
      , final int serviceMode
      , final boolean isGoogleStore
      , final Activity activity
  ) {

    // postDelayed with 0 only queues the runnable, so the log below is written at call time,
    // before or alongside the init. Inside the runnable the mode is set first so RALVATIX and the
    // cache already hold it when initSDK runs.
    Handler mHandler = new Handler(Looper.getMainLooper());
    Runnable mRunnable = null;
    mRunnable = new Runnable() {
      @Override
      public void run() {
        javaSetServiceMode(serviceMode);
        RALVATIX.initSDK(gameKey, serviceMode, isGoogleStore, activity);
      }
    };
    mHandler.postDelayed(mRunnable, 0);

    GPLog.pushLog("[JavaPlugin] javaInitSDK - gameKey : " + gameKey
        + " serviceMode : " + serviceMode
        + " activity : " + activity
    );
  }

  //Push init.
  public static void javaInitPush(final String appId, final String apiKey, final Activity activity) {
    // An empty appId or apiKey returns silently, with no init and no log line.
    if (appId.length() <= 0) {
      return;
    }

    if (apiKey.length() <= 0) {
      return;
    }

    Handler mHandler = new Handler(Looper.getMainLooper());
    Runnable mRunnable = null;
    mRunnable = new Runnable() {
      @Override
      public void run() {
        GPPush.initFirebase(activity, appId, apiKey);
      }
    };
    mHandler.postDelayed(mRunnable, 0);

    // The key is masked in the log, while appId is written in full.
    GPLog.pushLog("[JavaPlugin] javaInitPush - appId : " + appId
        + " apiKey : ****"
        + " activity : " + activity
    );
  }

  //javaGetServiceMode
  public static String javaGetServiceMode() {
    String mode = GPUtil.getCacheDataString("servicemode");

    // An empty cached value, for example after javaClearAllCaches, is reported as "ALPHA".
    if (mode.length() <= 0) {
      mode = "ALPHA";
    }

    return mode;
  }

  //javaSetServiceMode
  public static void javaSetServiceMode(int modeValue) {
    // Maps the integer to a name, then the name back to the integer for RALVATIX: 0, 1 and 100
    // pass through as BETA, REAL and TEST, and any other value becomes ALPHA and -1. For example,
    // 5 caches "ALPHA" and calls setServiceMode(-1).
    String mode = null;
    if (modeValue == 0) {
      mode = "BETA";
    } else if (modeValue == 1) {
      mode = "REAL";
    } else if (modeValue == 100) {
      mode = "TEST";
    } else {
      mode = "ALPHA";
    }

    if (mode.equals("ALPHA")) {
      GPUtil.setCacheDataString("servicemode", "ALPHA");
      RALVATIX.setServiceMode(-1);
    } else if (mode.equals("BETA")) {
      GPUtil.setCacheDataString("servicemode", "BETA");
      RALVATIX.setServiceMode(0);
    } else if (mode.equals("REAL")) {
      GPUtil.setCacheDataString("servicemode", "REAL");
      RALVATIX.setServiceMode(1);
    } else if (mode.equals("TEST")) {
      GPUtil.setCacheDataString("servicemode", "TEST");
      RALVATIX.setServiceMode(100);
    }
  }

  //javaLogin.
  public static int javaLogin(final int platformType) {
    GPLog.pushLog("[JavaPlugin] javaLogin - type : " + platformType);
    // The value from RALVATIX.Login is returned to Unity unchanged.
    return RALVATIX.Login(platformType);
  }
  public static int javaLoginForLink(final int platformType, final boolean isCallGPActivity) {
    GPLog.pushLog("[JavaPlugin] javaLogin - type : " + platformType + " checkLinked : " + isCallGPActivity);
    // isCallGPActivity is passed through as the second argument of LoginForLink.
    return RALVATIX.LoginForLink(platformType, isCallGPActivity);
  }

  public static void javaShowLoginPopup() {
    GPLog.pushLog("[JavaPlugin] javaShowLoginPopup");

    RALVATIX.ShowLoginPopup(RALVATIX.getContext());
  }

  //javaLogout.
  public static void javaLogout() {
    GPLog.pushLog("[JavaPlugin] javaLogout");

    RALVATIX.Logout();
  }

  //javaShowLogoPopup.
  public static void javaShowLogoPopup(Activity activity) {
    GPLog.pushLog("[JavaPlugin] javaShowLogoPopup");

    RALVATIX.ShowLogoPopup(activity);
  }

  //javaShowLogViewer.
  public static void javaShowLogViewer() {
    // The viewer is started from whatever context RALVATIX holds, not from the activity Unity
    // passes elsewhere.
    Intent intent = new Intent(RALVATIX.getContext(), LogViewerActivity.class);
    RALVATIX.getContext().startActivity(intent);

    GPLog.pushLog("[JavaPlugin] javaShowLogViewer");
  }

  //javaShowAccountInfo.
  public static void javaShowAccountInfo() {
    Intent intent = new Intent(RALVATIX.getContext(), AccountInfoActivity.class);
    // setFlags replaces every flag on the intent, so BROUGHT_TO_FRONT is the only one set.
    intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
    RALVATIX.getContext().startActivity(intent);

    GPLog.pushLog("[JavaPlugin] javaShowAccountInfo");
  }

  //javaClearAllCaches.
  public static void javaClearAllCaches() {
    GPUtil.clearAllCache();
    //서버 모드도 초기화 되어야함.
    RALVATIX.setServiceMode(-1);

    GPLog.pushLog("[JavaPlugin] javaClearAllCaches.");
  }

  //javaGetUser.
  public static String javaGetUser() {
    GPLog.pushLog("[JavaPlugin] javaGetUser");

    GPUser user = RALVATIX.getUser();
    // With no user, Unity gets an empty string, not null.
    if (user == null) {
      return "";
    }
    GPLog.pushLog("[JavaPlugin] User Profile : " + user.toString());
    return user.toString();
  }

  public static void javaSendLocalPushNotification(int id, String message) {
    RALVATIX.SendLocalPushNotification(id, message);
  }

  public static void javaSendLocalPushNotification(int id, String title, String message) {
    RALVATIX.SendLocalPushNotification(id, title, message);
  }

  public static void javaShowAlert(final String message) {

    GPLog.pushLog("[javaShowAlert] message : " + message);

    // While the account-info screen is being called or shown, the alert is dropped, not queued, so
    // the message is lost.
    if (RALVATIX.isCallAccountInfoActivity == true) {
      GPLog.pushLog("[javaShowAlert] isCallAccountInfoActivity is true");
      return;
    }

    if (RALVATIX.isShowAccountInfoActivity == true) {
      GPLog.pushLog("[javaShowAlert] isShowAccountInfoActivity is true");
      return;
    }

    // Views and the dialog must be created on the main looper, so the alert is posted there.
    Handler mHandler = new Handler(Looper.getMainLooper());
    mHandler.post(new Runnable() {
      @Override
      public void run() {
    AlertDialog.Builder dialog = new AlertDialog.Builder(RALVATIX.getContext());

    TextView text = new TextView(RALVATIX.getContext());
    // The view gets one line more than GPUtil counts in the message, and the text is centered both
    // ways.
    text.setLines(GPUtil.getLines(message) + 1);
    text.setText(message);
    text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    dialog.setView(text);

    dialog.setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        // The only button just dismisses the dialog and runs no callback.
        dialogInterface.dismiss();
      }
    });
    dialog.show();
      }
    });
  }

  //javaShowToastMessage
  public static void javaShowToastMessage(final String message) {
    // Posted to the main looper like the alert, so it may be called from Unity's thread; the toast
    // stays up for LENGTH_LONG.
    Handler mHandler = new Handler(Looper.getMainLooper());
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        Toast toast = Toast.makeText(RALVATIX.getContext(), message, Toast.LENGTH_LONG);
        toast.show();
      }
    });
  }

  public static void javaPurchaseItem(final String productId) {
    // Buys through whichever store type RALVATIX holds at the moment.
    GPBilling.purchaseItem(productId);
  }

  public static void javaPurchaseItem(final String productId, final boolean isGoogle) {
    // switched is computed before setStoreType, so it compares the requested store with the one in
    // use. For example, after init with the Google store, a call with false sets type 1, runs
    // initIAP and sets the flag; a later call with true is also a switch, but the flag now skips
    // initIAP.
    boolean switched = isGoogle != RALVATIX.isGoogleStore();
    if (isGoogle == true) {
      RALVATIX.setStoreType(0);
    } else {
      RALVATIX.setStoreType(1);
    }
    // initSDK bound only its own store: the other one is bound on its first purchase
    if (switched && !RALVATIX.isSupportAllStores) {
      GPBilling.initIAP();
      RALVATIX.isSupportAllStores = true;
    }
    GPBilling.purchaseItem(productId);
  }

  public static void javaShowAlertLinkConfirm() {
    AccountInfoActivity.showAlertLinkAccount();
  }

  public static void javaGetAccountLinkStatus() {
    RALVATIX.GetAccountLinkStatus();
  }

  public static void javaShowAlertAccountInfo(final String message) {
    GPLog.pushLog("[javaShowAlertAccountInfo] message : " + message);
    // An empty message is logged and then ignored.
    if (message.length() <= 0) {
      return;
    }

    AccountInfoActivity.showAlert(message);
  }

  //배너 관련.
  public static void javaShowBanner(final String type) {
    GPLog.pushLog("javaShowBanner - type : " + type);
    RALVATIX.ShowBanner(type);
  }

  public static void javaShowBannerTestPopup() {
    GPLog.pushLog("javaShowBannerTestPopup");
    RALVATIX.ShowBannerTestPopup();
  }

  //고객센터 관련.
  public static void javaShowSupportView() {
    GPLog.pushLog("javaShowSupportView");
    RALVATIX.ShowSupportView();
  }

  //Agreement 관련.
  public static void javaShowAgreementView(String message) {
    GPLog.pushLog("javaShowAgreementView - message : " + message);

    // An empty message keeps whatever pushAlertMessage held before, so an older text can reappear
    // in the agreement view.
    if (message.length() > 0) {
      RALVATIX.pushAlertMessage = message;
    }
    RALVATIX.ShowAgreementView();
  }

  public static void javaInitAgreement() {
    GPLog.pushLog("javaInitAgreement");
    RALVATIX.InitAgreement();
  }

  //푸시 / 야간 푸시 수신동의 관련.
  public static void javaAgreePushNotification(final boolean agree) {
    GPLog.pushLog("javaAgreePushNotification : " + agree);
    RALVATIX.AgreePushNotification(agree);
  }
  public static void javaAgreeNightPushNotification(final boolean agree) {
    GPLog.pushLog("javaAgreeNightPushNotification : " + agree);
    RALVATIX.AgreeNightPushNotification(agree);
  }

  //유니티에서 로그를 찍고 싶을때
  public static void javaPushLog(String str) {
    GPLog.pushLog(str);
  }

  public static void javaSetUnityBuild(boolean _enable) {
    GPLog.pushLog("javaSetUnityBuild : " + _enable);
    // Only stores the flag in RALVATIX; nothing else changes here.
    RALVATIX.isUnityBuild = _enable;
  }

  public static void javaRestoreLogin() {
    GPLog.pushLog("javaRestoreLogin");
    RALVATIX.RestoreLogin();
  }

  public static void javaForceCrash() {
    GPLog.pushLog("javaForceCrash");
    Handler mHandler = new Handler(Looper.getMainLooper());
    // post a runnable to the handler
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        // The posted runnable uses a null Context, so it throws on the main thread after this
        // method has returned, not inside the Unity call.
        Context context = null;
        Intent intent = new Intent(context, null);
        context.startActivity(intent);
      }
    });
  }

  public static void javaCheckAppPermission(String _buildID) {
    GPLog.pushLog("javaCheckAppPermission - buildID : " + _buildID);
    RALVATIX.CheckAppPermission(_buildID);
  }

  public static void javaGetAllProducts(String countryCode) {
    GPLog.pushLog("javaGetAllProducts - countryCode : " + countryCode);
    RALVATIX.GetAllProducts(countryCode);
  }

  public static void javaShowWebview(String url, boolean _fullscreen) {
    GPLog.pushLog("javaShowWebview - url : " + url + " isFull : " + _fullscreen);
    RALVATIX.ShowWebview(url, _fullscreen);
  }

  public static void javaShowPermissionAlert() {
    GPLog.pushLog("javaCheckPermission");
    RALVATIX.showPermissionAlert();
  }

  public static void javaShowCouponPopup() {
    GPLog.pushLog("javaShowCouponPopup");
    RALVATIX.ShowCouponPopup();
  }

  public static void javaExitApp() {
    Activity activity = null;
    // With no context there is nothing to finish and the process keeps running.
    if (RALVATIX.getContext() == null) {
      return;
    }

    // The context is cast to Activity and finished, then System.exit(0) ends the whole process, so
    // nothing after this call runs.
    activity = (Activity) RALVATIX.getContext();
    activity.finish();
    System.exit(0);
  }

  public static void javaRestoreIAPPurchases() {
    // Forwards with no log line, as do the achievement and leaderboard methods below.
    RALVATIX.RestoreIAPPurchases();
  }

  //업적, 랭킹
  public static void javaUnlockAchievement(final String achievementId) {
    RALVATIX.UnlockAchievement(achievementId);
  }
  public static void javaResetAchievement(final String achievementId) {
    RALVATIX.ResetAchievement(achievementId);
  }
  public static void javaUpdateLeaderboardScore(final String leaderboardId, final long score) {
    // The score is passed as a long, unchanged, with no range check here.
    RALVATIX.UpdateLeaderboardScore(leaderboardId, score);
  }
  public static void javaShowAchievementBoard() {
    RALVATIX.ShowAchievementBoard();
  }
  public static void javaShowLeaderBoard() {
    RALVATIX.ShowLeaderBoard();
  }

}

package com.ralvatix.layout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.TextView;

import com.ralvatix.core.GPConfig.EServiceMode;
import com.ralvatix.core.GPUser;
import com.ralvatix.core.GPUtil;
import com.ralvatix.interfaces.GPLog;
import com.ralvatix.interfaces.RALVATIX;
import com.unity3d.player.UnityPlayer;

import java.security.MessageDigest;

/**
 * Unity용 액티비티
 */
public class UnityPlayerActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

	/**
	 * 유니티 플레이어
	 */
	protected UnityPlayer mUnityPlayer;

	/**
	 * 액티비티 생성
	 * @param savedInstanceState 상태 값
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// requestWindowFeature must run before content is set. It is called here ahead of
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		getWindow().setFormat(PixelFormat.RGBX_8888);

		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		// The player is published to RALVATIX so SupportActivity can resume it while it is shown over
		// this activity.
		RALVATIX.mUnityPlayer = mUnityPlayer;

		//SDK 기본 초기화
		initSDK();

		//현재 패키지 명의 키해시 값을 알아냄
		getAppKeyHash();
	}

	/**
	 * 해쉬 정보를 생성
	 */
	private void getAppKeyHash() {
		//서비스 모드가 1이면 키해시를 출력하지 않음
		if (RALVATIX.getServiceMode() == EServiceMode.EServiceModeReal) {
			return;
		}

        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(), 
                    PackageManager.GET_SIGNATURES);
            for( Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                GPLog.pushLog("[getAppKeyHash] Hash key : " + new String(Base64.encode(md.digest(),0)));
            }
        } catch (Exception e) {
        }
	}

	/**
	 * 간이 알림 메시지 창 표시
	 * @param msg 보여줄 메시지
	 */
	protected void showAlert(final String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		TextView textView = new TextView(this);
		textView.setLines(3);
		textView.setText(msg);
		textView.setGravity(Gravity.CENTER);

		builder.setView(textView);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	//***** RALVATIX 초기화 관련 시작 *****
	/**
	 * SDK 기본 초기화
	 */
	protected void initSDK() {
		GPLog.pushLog("[UnityPlayerGameActivity] initSDK");

		//SDK 리스너 등록
		RALVATIX.setMainListener(new RALVATIX.GPMainListener() {
			/**
			 * Intro 화면에 붙어있는 이미지 로고 노출이 끝났을 때 호출됨
			 */
			@Override
			public void didFinishedShowLogo() {
				UnityPlayer.UnitySendMessage("GPListener", "didFinishedShowLogo", "");
			}

			/**
			 * 게임 서버로부터의 최종적인 로그인 정보 호출 결과 확인<br>
			 * - RALVATIX.isCallAccountInfoActivity 값이 true면 유저의 로그인 정보를 표시하는 액티비티를 콜해줍니다.
			 * - RALVATIX.isCallAccountInfoActivity 값이 false면 Unity로 로그인 완료 메시지를 전달합니다.
			 */
			@Override
			public void didFinishedLogin() {
				GPLog.pushLog("didFinishedLogin");

				//최종적으로 성공한 유저 로그인 데이터를 확인하고자 할때
				if (RALVATIX.isCallAccountInfoActivity) {
					showAccountInfoActivity();

					//액티비티 호출 후 300ms 뒤에 알림 표시
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							GPUser gpUser = RALVATIX.getUser();
							if (gpUser == null) { return; }

							String showMsg = "로그인 성공 - type : " + gpUser.provider + " IDP ID : " + gpUser.uid + " UserKey : " + gpUser.platformUID;
							AccountInfoActivity.showAlert(showMsg);
						}
					}, 300);
				}
				else {
					UnityPlayer.UnitySendMessage("GPListener", "didFinishedLogin", "");
				}
			}

			/**
			 * 계정에 추가 인증 수단(또는 기타 플랫폼에 붙어있는 계정)을 연동한 후의 이벤트 호출
			 */
			@Override
			public void didFinishedLoginForLink() {
				GPLog.pushLog("didFinishedLoginForLink");
				UnityPlayer.UnitySendMessage("GPListener", "didFinishedLoginForLink", "");
			}

			/**
			 * 로그인 최종 실패시 처리
			 * @param errorCode 에러코드
			 */
			@Override
			public void didFailedLogin(int errorCode) {
				GPLog.pushLog("didFailedLogin - code : " + errorCode);
				if (RALVATIX.isCallAccountInfoActivity) {
					showAccountInfoActivity();
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							// errorCode is captured without final, which requires Java 8
							// effectively-final rules.
							String showMsg = "로그인 실패 - code : " + errorCode;
							AccountInfoActivity.showAlert(showMsg);
						}
					}, 300);
				}
				else {
					UnityPlayer.UnitySendMessage("GPListener", "didFailedLogin", String.format("%d", errorCode));
				}
			}

			/**
			 * 로그아웃 정상 수행 후 처리
			 */
			@Override
			public void didFinishedLogout() {
				GPLog.pushLog("didFinishedLogout");
				// Logout success and failure use isShowAccountInfoActivity and never launch the
				// activity. Only an activity already showing gets the alert.
				if (RALVATIX.isShowAccountInfoActivity) {
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							String showMsg = "로그아웃 성공";
							AccountInfoActivity.showAlert(showMsg);
						}
					}, 300);
				}
				else {
					UnityPlayer.UnitySendMessage("GPListener", "didFinishedLogout", "");
				}
			}

			/**
			 * 로그아웃 실패 후 처리
			 */
			@Override
			public void didFailedLogout() {
				GPLog.pushLog("didFailedLogout");
				if (RALVATIX.isShowAccountInfoActivity) {
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							String showMsg = "로그아웃 실패";
							AccountInfoActivity.showAlert(showMsg);
						}
					}, 300);
				}
				else {
					UnityPlayer.UnitySendMessage("GPListener", "didFailedLogout", "");
				}
			}

			/**
			 * 이용약관 동의 후 처리
			 */
			@Override
			public void didAgreedTerms() {
				GPLog.pushLog("didAgreedTerms");
				UnityPlayer.UnitySendMessage("GPListener", "didAgreedTerms", "");
			}

			/**
			 * 이용약관 및 앱푸시 정보 동의 후 처리
			 */
			@Override
			public void didAgreedTermsAndNightPush() {
				GPLog.pushLog("didAgreedTermsAndNightPush");
				UnityPlayer.UnitySendMessage("GPListener", "didAgreedTermsAndNightPush", "");
			}

			/**
			 * 각종 권한 허용 후 처리
			 */
			@Deprecated
			@Override
			public void didAllowedPermissions() {
				GPLog.pushLog("didAllowedPermissions");
				UnityPlayer.UnitySendMessage("GPListener", "didAllowedPermissions", String.valueOf(true));
			}

			/**
			 * 푸시 URL 수신 시 처리
			 * @param pushUrl 푸시 URL
			 */
			@Override
			public void didReceivePushUrl(String pushUrl) {
				GPLog.pushLog("didReceivePushUrl : " + pushUrl);
				UnityPlayer.UnitySendMessage("GPListener", "didReceivePushUrl", pushUrl);
			}

			/**
			 * 결제 완료 후 처리
			 * @param resultCode 결과 코드
			 */
			@Override
			public void didFinishedBilling(int resultCode) {
				GPLog.pushLog("didFinishedBilling : " + resultCode);
				UnityPlayer.UnitySendMessage("GPListener", "didFinishedBilling", String.format("%d", resultCode));
			}

			/**
			 * 계정 연동 상태 조회 완료 이벤트
			 */
			@Override
			public void didFinishedGetAccountLinkStatus() {
				GPLog.pushLog("didFinishedGetAccountLinkStatus");
				UnityPlayer.UnitySendMessage("GPListener", "didFinishedGetAccountLinkStatus", "");

				//메시지창 여부 판별
				if (!RALVATIX.isShowAccountInfoActivity) { return; }

				//유저 객체 획득 및 성공 연동 체크
				GPUser gpUser = RALVATIX.getUser();
				if (gpUser == null) {
					return;
				}

				String msg = String.format("[연동 상태] \n\n" +
						" UserKey : %s\n" +
						"Facebook ID : %s\n" +
						"Google Plus ID : %s\n" +
						"Google Play ID : %s",
						gpUser.platformUID,
						gpUser.facebookID,
						gpUser.googlePlusID,
						gpUser.googlePlayID);

				AccountInfoActivity.showAlert(msg);
			}

			/**
			 * 배너 링크 터치시 처리
			 * @param linkUrl String 링크 URL
			 */
			@Override
			public void didReceivedBannerLink(String linkUrl) {
				GPLog.pushLog("didReceivedBannerLink - linkURL : " + linkUrl);
				UnityPlayer.UnitySendMessage("GPListener", "didReceivedBannerLink", linkUrl);
			}

			/**
			 * HTTP 콜에 응답코드 관련 이벤트 수신
			 * @param responseCode API 응답 코드
			 */
			@Override
			public void didReceivedResponseCode(final int responseCode) {
				//안쓰이는 메소드
			}

			/**
			 * 배너 표시 완료의 이벤트 수신
			 * @param name String 배너 관리 ID
			 */
			@Override
			public void didFinishedBanner(String name) {
				GPLog.pushLog("didFinishedBanner - name : " + name);
				UnityPlayer.UnitySendMessage("GPListener", "didFinishedBanner", name);
			}

			/**
			 * 앱푸시 정보 동의 후 처리
			 */
			public void didFinishedAgreedPush() {
				GPLog.pushLog("didFinishedAgreedPush");
				UnityPlayer.UnitySendMessage("GPListener", "didFinishedAgreedPush", "");
			}

			/**
			 * 상품 리스트 받기 완료 후 처리
			 * @param strJSON 인앱 결제 상품 목록
			 */
			@Override
			public void didFinishedGetAllProducts(String strJSON)
			{
				GPLog.pushLog("didFinishedGetAllProducts - list : " + strJSON);
				UnityPlayer.UnitySendMessage("GPListener", "didFinishedGetAllProducts", strJSON);
			}

			/**
			 * 인앱 결제 복원 후 처리
			 * @param paymentKeys 결제 키
			 */
			@Override
			public void didRestoreIAPPurchases(String paymentKeys)
			{
				GPLog.pushLog("didRestoreIAPPurchases - paymentKeys : " + paymentKeys);
				UnityPlayer.UnitySendMessage("GPListener", "didRestoreIAPPurchases", paymentKeys);
			}
		});
	}

	/**
	 * 계정 정보 액티비티 호출
	 */
	private void showAccountInfoActivity() {
		Intent intent = new Intent(RALVATIX.getContext(), AccountInfoActivity.class);
		// The SDK context, not this activity, starts the activity. That context must be non-null
		// when the login callbacks fire.
		intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		RALVATIX.getContext().startActivity(intent);

	}
	//***** RALVATIX 초기화 관련 끝 *****


	@Override
	public void onStart()
	{
		super.onStart();
		RALVATIX.onCRStart(this);
	}

	@Override protected void onStop()
	{
		GPLog.pushLog("onStop");
		// onStop pauses the player unconditionally, even when onPause skipped it.
		mUnityPlayer.pause();
		super.onStop();
	}

	@Override protected void onDestroy ()
	{
		GPLog.pushLog("onDestroy");
		UnityPlayer.UnitySendMessage("GPListener", "didTerminateApp", "");
		mUnityPlayer.quit();
		super.onDestroy();
	}

	@Override protected void onPause()
	{
		super.onPause();
		GPLog.pushLog("[onPause] RALVATIX.isShowActivity : " + RALVATIX.isShowActivity);
		// While SupportActivity is showing, the Unity player keeps running, since the flag is set
		// true there. Otherwise it pauses with the activity.
		if (!RALVATIX.isShowActivity) {
			mUnityPlayer.pause();
		}
		RALVATIX.onCRPause(this);
	}

	@Override protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
		RALVATIX.onCRResume(this);
	}

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only ACTION_MULTIPLE key events go straight to the player here. Down and up events reach
		// it through onKeyDown and onKeyUp.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);

		return super.dispatchKeyEvent(event);
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// super is not called, so all results are handled only by RALVATIX.onActivityResult.
		RALVATIX.onActivityResult(requestCode, resultCode, intent);
	}

	@Override public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Arrays are concatenated directly, so this logs their identity strings, not their
        // contents.
        GPLog.pushLog("[onRequestPermissionsResult] permissions : " + permissions + " requestCode : " + requestCode + " grantResults : " + grantResults);
        // A single denied permission stops the loop. false is cached and reported once. An empty
        // permissions array counts as all granted and reports true.
        for(int i=0 ; i < permissions.length ; i++)
        {
			GPLog.pushLog("[onRequestPermissionsResult] grantResults : " + grantResults[i]);
		    if(grantResults[i] != PackageManager.PERMISSION_GRANTED)
			{
				GPLog.pushLog("[onRequestPermissionsResult] grantResults has not allowed.");
				UnityPlayer.UnitySendMessage("GPListener", "didAllowedPermissions", String.valueOf(false));
				GPUtil.setCacheDataBool("permission_allow", false);

				return;
			}
		}

		GPUtil.setCacheDataBool("permission_allow", true);
		GPLog.pushLog("[onRequestPermissionsResult] all grantResults has allowed.");
		UnityPlayer.UnitySendMessage("GPListener", "didAllowedPermissions", String.valueOf(true));
    }

	@Override public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Every key and motion event is handed to the player, and its return value decides whether
		// the event was consumed.
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onTouchEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onGenericMotionEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}
}

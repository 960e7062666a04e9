/*
 * Full-screen account screen that shows the auth status and user key, with buttons to open the
 * link screen, log out, or query link status. Views and the last created context are kept in
 * static fields, so static helpers can be called from elsewhere. These helpers only work after
 * onCreate and initActivity have run. RALVATIX's isShowAccountInfoActivity flag is set while the
 * screen is open and cleared through finishActivity. showAlertLinkAccount asks, after a link
 * login, which account to continue with or whether to keep linking.
 */
package com.ralvatix.layout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralvatix.R;
import com.ralvatix.core.GPUser;
import com.ralvatix.core.GPUtil;
import com.ralvatix.interfaces.GPLog;
import com.ralvatix.interfaces.RALVATIX;

public class AccountInfoActivity extends Activity {
	
	private static String TAG = "AccountInfoActivity";

	/**
	 * Holds the most recently created instance; static helpers use it, and it stays set after the
	 * screen finishes.
	 */
	public static Context mContext = null;
	
	/**
	 * These are filled in by initActivity. updateControls uses the two buttons without null
	 * checks, so it must run after they are found.
	 */
	private static Button buttonAccount = null;
	private static Button buttonLogout = null;
	private static TextView textStatus = null;
	private static TextView textUID = null;
	private static TextView textPlatformUID = null;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;
		GPLog.pushLog("[AccountInfoActivity] onCreate - mContext : " + mContext);
		
		// The two RALVATIX flags record that the screen is now showing and that the pending request
		// to open it has been served.
		RALVATIX.isShowAccountInfoActivity = true;
		RALVATIX.isCallAccountInfoActivity = false;
		
		// Window features must be requested before setContentView; Android rejects them
		// afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // Hide Action Bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_accountinfo);
		
		initActivity();
		// Must follow initActivity because it reads the views found there.
		updateControls();
	}
	
	
	@Override
	public void onBackPressed() {
		// Routes Back through finishActivity so the shown flag is cleared as well.
		finishActivity();
	}
	
	
	protected void initActivity() {
		GPLog.pushLog("[AccountInfoActivity] initActivity");
		
		Button buttonClose = (Button) findViewById(R.id.button_close);
		if(buttonClose != null) {
			buttonClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GPLog.pushLog("[buttonClose] Close");
					finishActivity();
				}
			});
		}
		
		buttonAccount = (Button) findViewById(R.id.button_account);
		if(buttonAccount != null) {
			buttonAccount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Starts the link screen and then finishes this one, so the link screen takes
					// its place.
					Intent intent = new Intent(mContext, AccountLinkActivity.class);
					mContext.startActivity(intent);
					
					GPLog.pushLog("[buttonAccount] Account Link");
					finishActivity();
				}
			});
		}          
		
		buttonLogout = (Button) findViewById(R.id.button_logout);
		if(buttonLogout != null) {
			buttonLogout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GPLog.pushLog("[buttonLogout] Logout");
					RALVATIX.Logout();
				}
			});
		}               
		
		// Tapping the status text asks RALVATIX for the account link status.
		TextView textAccountLinkStatus = (TextView) findViewById(R.id.textview_account_link_status);
		if(textAccountLinkStatus != null) {
			textAccountLinkStatus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RALVATIX.GetAccountLinkStatus();
					GPLog.pushLog("[buttonAccountLinkStatus] Account Link Status");
				}
			});
		}

		textStatus = (TextView) findViewById(R.id.status);
		textUID = (TextView) findViewById(R.id.uid);
		textPlatformUID = (TextView) findViewById(R.id.platformuid);
	}

	/**
	 * The account button is always shown and logout is always hidden. With no user, the texts keep
	 * their previous content. Otherwise they show the platform name and platformUID, and the
	 * platform UID line is emptied.
	 */
	public static void updateControls() {
		buttonAccount.setVisibility(View.VISIBLE);
		buttonLogout.setVisibility(View.INVISIBLE);
		
		GPUser user = RALVATIX.getUser();
		if(user == null) return;
		
		textStatus.setText(String.format("인증 상태 : %s", RALVATIX.getPlatformName()));
		
		textUID.setText(String.format("User Key : %s", user.platformUID));
		textPlatformUID.setText(String.format(""));
	}
    
	/**
	 * Does nothing until some instance has set mContext. The dialog uses at least 3 lines; a
	 * message of 3 or more lines gets one extra, so 2 lines gives 3, 3 gives 4 and 5 gives 6.
	 */
	public static void showAlert(String message) {
		if(mContext == null) return;
		
		GPLog.pushLog("[AccountInfoActivity] showAlert - message : " + message);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		
		TextView textview = new TextView(mContext);
		int minLines = 3;
		int aLines = GPUtil.getLines(message);
		if(aLines >= minLines) { // 최소 3줄, 내용이 길면 줄 수를 하나 더 늘림.
			aLines += 1;
			minLines = aLines;
		}
		textview.setLines(minLines);
		textview.setText(message);
		
		textview.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		builder.setView(textview);
		
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}
	
	
	public void finishActivity() {
		
		GPLog.pushLog("[AccountInfoActivity] finishActivity");
		
		// Cleared before finish so RALVATIX sees the screen as closed from this point.
		RALVATIX.isShowAccountInfoActivity = false;
		
		finish();
	}

	
	
	// 연동 여부를 확인해서, 없으면 알리고 if 연동을 원하면 연동 페이지를, 아니라면 이전 데이터를 세팅하여 게임 시작.
	public static void showAlertLinkAccount() {
		
		// The dialog is built 300 ms later on the calling thread's looper, which that thread must
		// have.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(RALVATIX.getContext());
				GPUser user = RALVATIX.getUser();
				if(user == null) return;
				
				GPLog.pushLog("didFinishedLoginForLink - user.isLinked : " + user.isLinked);
				// Linked: the positive button shows the current platform and UID, and the negative
				// button shows the cached previous one. Each button logs in with its platform's
				// type. curPlatformName is stored on RALVATIX for the click handler.
				if(user.isLinked) {
					final String message = String.format("기존 연동 이력이 있는 계정입니다. \n아래에서 로그인을 하시고자 하는 계정을 선택하십시요.");
					
					RALVATIX.curPlatformName = RALVATIX.getPlatformName(user.provider);
					
					String oldPlatformInfo = String.format("%s(%s)", RALVATIX.oldPlatformName, user.cachedPlatformUID);
					String curPlatformInfo = String.format("%s(%s)", RALVATIX.curPlatformName, user.platformUID);
					
			        TextView textview = new TextView(mContext);
					textview.setLines(6);
					textview.setText(message);
			        textview.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			        builder.setView(textview);
					
			        builder.setPositiveButton(curPlatformInfo,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									
									RALVATIX.Login(RALVATIX.getPlatformType(RALVATIX.curPlatformName));
									
									dialog.dismiss();
								}
							});
			        builder.setNegativeButton(oldPlatformInfo,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									
									RALVATIX.Login(RALVATIX.getPlatformType(RALVATIX.oldPlatformName));
									
									dialog.dismiss();
								}
							});
			        builder.show();
				} else {
					final String message = String.format("기존 연동 이력이 없습니다. 계속 연동을 진행하시겠습니까?");
					
			        TextView textview = new TextView(RALVATIX.getContext());
					textview.setLines(6);
					textview.setText(message);
			        textview.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			        builder.setView(textview);
					
			        // The positive slot is the "No" answer. It logs back in with the old platform
			        // and restores the login. It then sets the flags as onCreate would and brings
			        // AccountInfoActivity back to the front through mContext.
			        builder.setPositiveButton("아니오",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									
									RALVATIX.Login(RALVATIX.getPlatformType(RALVATIX.oldPlatformName));

									dialog.dismiss();
									
									RALVATIX.RestoreLogin();
									
									RALVATIX.isShowAccountInfoActivity = true;
									RALVATIX.isCallAccountInfoActivity = false;
									
									Intent intent = new Intent(mContext, AccountInfoActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
									mContext.startActivity(intent);
								}
							});
			        // The negative slot is the "Yes" answer; it continues linking with the current
			        // platform type, passing false as the second argument.
			        builder.setNegativeButton("예",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									
									GPLog.pushLog("[AccountInfoActivity] RALVATIX.getPlatformType() : " + RALVATIX.getPlatformType());
									
									RALVATIX.LoginForLink(RALVATIX.getPlatformType(), false);
									
									dialog.dismiss();
								}
							});
			        builder.show();
				}
			}
		}, 300);
		
	}
    
	
	
}

/*
 * Full-screen screen with one button each for Google Play, Google Plus and Facebook. Choosing the
 * platform the user is already on only shows an alert. Any other choice closes this screen, sets
 * RALVATIX.isCallAccountInfoActivity to mark AccountInfoActivity as requested, and starts a link
 * login with that button's numeric type and true. Close only finishes the screen.
 */
package com.ralvatix.layout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralvatix.R;
import com.ralvatix.core.GPConfig.EPlatformType;
import com.ralvatix.interfaces.GPLog;
import com.ralvatix.interfaces.RALVATIX;

public class AccountLinkActivity extends Activity {

	private static String TAG = "AccountLinkActivity";
	
	/**
	 * Set in onCreate; showAlert does nothing until then.
	 */
	private Context mContext = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE); // Hide Action Bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_accountlink);
		
		initActivity();
	}
	
	
	
	protected void initActivity() {

		Button buttonGooglePlay = (Button) findViewById(R.id.button_googleplay);
		if(buttonGooglePlay != null) {
			buttonGooglePlay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(RALVATIX.getPlatformType() == EPlatformType.EPlatformTypeGooglePlay)
					{
						showAlert("동일한 소셜 서비스간 연동은 불가합니다 다른 소셜 서비스를 선택해 주세요");
					}
					else
					{
						// finish only schedules the close, so the flag and link login below still
						// run in this handler.
						finish();
						
						RALVATIX.isCallAccountInfoActivity = true;
						RALVATIX.LoginForLink(1001, true);
					}
				}
			});
		}          
		
		Button buttonGooglePlus = (Button) findViewById(R.id.button_googleplus);
		if(buttonGooglePlus != null) {
			buttonGooglePlus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(RALVATIX.getPlatformType() == EPlatformType.EPlatformTypeGooglePlus)
					{
						showAlert("동일한 소셜 서비스간 연동은 불가합니다 다른 소셜 서비스를 선택해 주세요");
					}
					else
					{
						finish();
						
						RALVATIX.isCallAccountInfoActivity = true;
						RALVATIX.LoginForLink(1, true);
					}
				}
			});
		}          
		
		Button buttonFacebook = (Button) findViewById(R.id.button_facebook);
		if(buttonFacebook != null) {
			buttonFacebook.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(RALVATIX.getPlatformType() == EPlatformType.EPlatformTypeFacebook)
					{
						showAlert("동일한 소셜 서비스간 연동은 불가합니다 다른 소셜 서비스를 선택해 주세요");
					}
					else
					{
						finish();
						
						RALVATIX.isCallAccountInfoActivity = true;
						RALVATIX.LoginForLink(0, true);
					}
				}
			});
		}          
		
		
		Button buttonClose = (Button) findViewById(R.id.button_close);
		if(buttonClose != null) {
			buttonClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unlike AccountInfoActivity.finishActivity, closing here changes no RALVATIX
					// flags.
					finish();
				}
			});
		}
	}
	
	
	

	/**
	 * Always uses 3 lines, unlike AccountInfoActivity.showAlert, which grows with the message.
	 */
	public void showAlert(String message) {
		if(mContext == null) return;
		
		GPLog.pushLog("[AccountLinkActivity] showAlert - message : " + message);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		
		TextView textview = new TextView(mContext);
		textview.setLines(3);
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
	
}

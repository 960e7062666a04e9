/*
 * Provides a test screen with five buttons, each calling RALVATIX.ShowBanner with a fixed
 * placement key, plus a close button. While in the foreground it installs itself as RALVATIX's
 * global context: onCreate saves the previous one in contextMain, onStop restores it, and
 * onRestart reinstalls this activity. The static showAlert lets code that holds no activity
 * reference show a dialog on the last created instance.
 */
package com.ralvatix.layout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralvatix.R;
import com.ralvatix.interfaces.GPLog;
import com.ralvatix.interfaces.RALVATIX;

public class BannerTestActivity extends Activity
{
    /**
     * These are static, so they outlive the instance. context keeps pointing at this activity
     * after it finishes, and showAlert skips it then.
     */
    private static Context contextMain = null;
    private static Context context = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_banner_test);

        // contextMain is read before setContext(this); reversing these would make it point at this
        // activity and onStop would restore nothing useful.
        context = this;
        contextMain = RALVATIX.getContext();
        RALVATIX.setContext(this);

        initControls();
    }

    /**
     * Because onStop also runs after finish, closing via pushClose ends with the previous context
     * back in place.
     */
    @Override
    public void onStop() {
        // Restores the saved context on every stop, including when going to background. It is
        // set back to this activity on restart.
        RALVATIX.setContext(contextMain);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        RALVATIX.setContext(this);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    private void initControls() {
        TextView textView;
        textView = findViewById(R.id.button_testMode_close);
        if(textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pushClose();
                }
            });
        }

        TextView button1, button2, button3, button4, button5;
        button1 = findViewById(R.id.button_slide_bottom);
        if(button1 != null) {
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pushButtons(2);
                }
            });
        }
        button2 = findViewById(R.id.button_big_basic);
        if(button2 != null) {
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pushButtons(3);
                }
            });
        }
        button3 = findViewById(R.id.button_big_full);
        if(button3 != null) {
            button3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pushButtons(4);
                }
            });
        }
        button4 = findViewById(R.id.button_ending);
        if(button4 != null) {
            button4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pushButtons(5);
                }
            });
        }
        button5 = findViewById(R.id.button_web_big);
        if(button5 != null) {
            button5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pushButtons(6);
                }
            });
        }
    }

    private void pushClose() {
        GPLog.pushLog("[BannerTestActivity] pushClose");
        finish();
    }

    /**
     * Maps button ids to placement keys: 2 to "login", 3 to "main", 4 to "shop", 5 to "ingame" and
     * 6 to "end". Any other id does nothing.
     */
    private void pushButtons(int idButton) {
        int interfaceOrientation = getResources().getConfiguration().orientation;

        if(idButton == 2) {
            RALVATIX.ShowBanner("login");
        } else if(idButton == 3) {
            RALVATIX.ShowBanner("main");
        } else if(idButton == 4) {
            RALVATIX.ShowBanner("shop");
        } else if(idButton == 5) {
            RALVATIX.ShowBanner("ingame");
        } else if(idButton == 6) {
            RALVATIX.ShowBanner("end");
        }
    }

    /**
     * 팝업메시지처리
     */
    public static void showAlert(String message) {
        // Alert를 표시합니다.
        if(context == null || ((Activity) context).isFinishing()) return;

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        TextView tv = new TextView(context);
        // setLines(3) fixes the text view at three lines tall whatever the message length, so a
        // longer message does not enlarge the dialog.
        tv.setLines(3);
        tv.setText(message);
        tv.setGravity(Gravity.CENTER);
        alertDialog.setView(tv);
        // The confirm button only dismisses the dialog and reports nothing back to the caller.
        alertDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back 키를 처리하지 않습니다.
    }
}

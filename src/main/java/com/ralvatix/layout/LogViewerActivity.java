/*
 * Shows the GPLog text in a read-only field, with controls to reload it, clear it, close the
 * screen, or pass it to GPUtil for e-mail. onCreate wires the controls and fills the field once.
 * It then marks RALVATIX.isShowActivity true and resumes the Unity player; closing this screen
 * does not clear that flag.
 */
package com.ralvatix.layout;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvatix.R;
import com.ralvatix.core.GPUtil;
import com.ralvatix.interfaces.GPLog;
import com.ralvatix.interfaces.RALVATIX;

public class LogViewerActivity extends Activity {

    private static String TAG = "LogViewerActivity";

    private Context mContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = this;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView (R.layout.activity_logviewer);

        initActivity ();
        setLogTextView ();

        RALVATIX.isShowActivity = true;
        if (RALVATIX.mUnityPlayer != null) {
            RALVATIX.mUnityPlayer.resume();
        }

        GPLog.pushLog("[onCreate] RALVATIX.isShowActivity : " + RALVATIX.isShowActivity);
    }

    protected void initActivity ()
    {
        // Each control is looked up and wired only if the layout contains it, so a layout missing
        // one still loads.
        TextView textviewReload = (TextView) findViewById (R.id.textview_reload);
        if (textviewReload != null) {
            textviewReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setLogTextView();
                }
            });
        }

        TextView textviewClear = (TextView) findViewById (R.id.textview_clear);
        if (textviewClear != null) {
            textviewClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clear is followed by a refresh so the field shows the emptied log
                    // immediately.
                    GPLog.clearLogs ();
                    setLogTextView ();
                }
            });
        }

        TextView textviewClose = (TextView) findViewById (R.id.textview_close);
        if (textviewClose != null) {
            textviewClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish ();
                }
            });
        }

        TextView textviewSend = (TextView) findViewById (R.id.textview_email);
        if (textviewSend != null) {
            textviewSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The screen finishes first. The log string is taken at the moment of the tap,
                    // so it holds everything logged up to then.
                    finish ();

                    GPUtil.sendLogFileToEmail(GPLog.toLogString());
                }
            });
        }
    }

    /**
     * Rebuilds the whole log string on every call and replaces the field's text rather than
     * appending to it.
     */
    private void setLogTextView ()
    {
        EditText edittextLog = (EditText) findViewById(R.id.edittext_log);
        if (edittextLog != null) {
            // A null key listener stops keyboard edits, which keeps the log field read-only.
            edittextLog.setKeyListener( null );
            edittextLog.setText(GPLog.toLogString());
        }
    }
}

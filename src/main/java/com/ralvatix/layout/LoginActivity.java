/*
 * Offers the login choices: Facebook, Google, Google Play and guest. The chosen platform type is
 * handed to RALVATIX.Login. Every choice closes this screen first and then starts the login, so
 * results return through RALVATIX rather than to this activity. The Google Play button is hidden
 * outside the Google store. The close icon only finishes, with no login call.
 */
package com.ralvatix.layout;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatix.R;
import com.ralvatix.core.GPConfig.EPlatformType;
import com.ralvatix.interfaces.GPLog;
import com.ralvatix.interfaces.RALVATIX;

public class LoginActivity extends Activity {

    private static String TAG = "LoginActivity";

    private Context mContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = this;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView (R.layout.activity_login);

        initActivity ();
    }

    protected void initActivity ()
    {
        // Unlike the close icon, these views are used without a null check, so the layout must
        // contain each one.
        Button buttonFacebook = (Button) findViewById(R.id.button_facebook);
        buttonFacebook.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {

                // finish is called before Login, so this screen is already leaving when the
                // platform flow starts; the same order holds for every choice below.
                finish ();

                RALVATIX.Login(EPlatformType.EPlatformTypeFacebook);

                GPLog.pushLog("[setOnClickListener] facebook");
            }
        });

        Button buttonGoogle = (Button) findViewById(R.id.button_google);
        buttonGoogle.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish ();

                RALVATIX.Login(EPlatformType.EPlatformTypeGooglePlus);

                GPLog.pushLog("[setOnClickListener] google");
            }
        });

        Button buttonGooglePlay = (Button) findViewById(R.id.button_google_play);
        buttonGooglePlay.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish ();

                RALVATIX.Login(EPlatformType.EPlatformTypeGooglePlay);

                GPLog.pushLog("[setOnClickListener] google play");
            }
        });

        // INVISIBLE keeps the button's space in the layout, so the other controls do not shift
        // when it is hidden.
        if (RALVATIX.isGoogleStore() == false) {
            buttonGooglePlay.setVisibility(View.INVISIBLE);
        }


        // The guest control is a TextView despite its button id; only its click listener is used.
        TextView textviewGuest = (TextView) findViewById (R.id.button_guest);
        textviewGuest.setOnClickListener(new TextView.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish ();

                RALVATIX.Login(EPlatformType.EPlatformTypeGuest);

                GPLog.pushLog("[setOnClickListener] guest");
            }
        });

        ImageView imageviewClose = (ImageView) findViewById (R.id.topBarClose);
        if (imageviewClose != null) {
            imageviewClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes without calling Login, so no platform flow starts and no platform
                    // type is sent.
                    finish ();
                }
            });
        }
    }
}

/*
 * Shows a logo full screen for 3.5 seconds, then finishes and notifies the main listener through
 * didFinishedShowLogo. The layout holds two logo images, and only one is visible at a time. The
 * visible image is picked from the orientation on create and again on each configuration change
 * the activity receives. Back presses are swallowed, so the timer is the only way out.
 */
package com.ralvatix.layout;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ralvatix.R;
import com.ralvatix.interfaces.RALVATIX;

public class LogoActivity extends Activity {

    private ImageView mImageCIH = null;
    private ImageView mImageCIV = null;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView (R.layout.activity_logo);

        initControls ();

        //set default logo image
        setLogoImageFromOrientation (getResources().getConfiguration().orientation);

        // The Handler is created on the main thread, so the delayed block runs there 3500 ms after
        // onCreate.
        Handler handler = new Handler ();
        handler.postDelayed(new Runnable() { //Timer
            public void run() {

                finish ();
                // finish runs before the callback, and an absent listener is skipped, so the logo
                // closes either way.
                if (RALVATIX.getMainListener() != null) {
                    RALVATIX.getMainListener().didFinishedShowLogo();
                }

            }
        }, 3500);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        setLogoImageFromOrientation (newConfig.orientation);

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // Not calling super keeps back from finishing the screen before the timer fires.
        return;
    }

    private void initControls ()
    {
        mImageCIH = (ImageView) findViewById (R.id.imageview_cih);
        mImageCIV = (ImageView) findViewById (R.id.imageview_civ);
    }

    private void setLogoImageFromOrientation (int orientation)
    {
        // Landscape shows the CIV image and portrait shows the CIH image. Any other orientation
        // value leaves both as the layout or the previous call set them.
        if ( orientation == Configuration.ORIENTATION_LANDSCAPE ) {

            if (mImageCIH != null) {
                mImageCIH.setVisibility(View.INVISIBLE);
            }

            if (mImageCIV != null) {
                mImageCIV.setVisibility(View.VISIBLE);
            }
        } else if ( orientation == Configuration.ORIENTATION_PORTRAIT ) {

            if (mImageCIH != null) {
                mImageCIH.setVisibility(View.VISIBLE);
            }

            if (mImageCIV != null) {
                mImageCIV.setVisibility(View.INVISIBLE);
            }
        }
    }

}

/*
 * Shows a single promotional banner in a full-screen activity. The launching intent carries the
 * banner's id, type, page URL, display time and flags. onCreate picks the WebView that matches the
 * type and loads the page, then reveals the matching layout through showBanner, either once
 * loading finishes or at once for the web types. Every show and close path checks and sets two
 * flags, isShowBanner and isAnimating, and the Handler delays are all multiples of
 * durationBannerAni. Closing runs through pushCloseBanner, which animates slide types out,
 * finishes the activity via pushClose, then drops the head of the shared GPPromotion.bannerList
 * and asks GPPromotion for the next banner; while open, the activity stands in as the RALVATIX
 * context and restores the previous one on close.
 */
package com.ralvatix.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvatix.R;
import com.ralvatix.core.GPConfig.EBannerType;
import com.ralvatix.core.GPUtil;
import com.ralvatix.interfaces.GPLog;
import com.ralvatix.interfaces.RALVATIX;
import com.ralvatix.promotion.GPPromotion;

/**
 * Holds the state for one banner. The fields are filled from intent extras in onCreate, and
 * bannerType is only reassigned by showBanner with the value it already has.
 */
public class BannerActivity extends Activity {

    /**
     * Shared close button. initAllBanners hides it, showBanner makes it visible 2 ×
     * durationBannerAni after the show starts, and the delayed close hides it again.
     */
    private TextView buttonBannerClose;

    /**
     * Only the two slide containers are animated (translated by their own height). The big and
     * ending containers below are just switched between VISIBLE and INVISIBLE.
     */
    private RelativeLayout layoutSlideTop;
    private RelativeLayout layoutSlideBottom;
    private RelativeLayout layoutBigBasic;
    private RelativeLayout layoutBigFull;
    private RelativeLayout layoutEndingVertical;
    private RelativeLayout layoutEndingHorizontal;

    private WebView webviewMain;

    // Banner Animation
    private boolean isAnimating = false;
    /**
     * isShowBanner is true from showBanner until pushCloseBanner starts, and isAnimating blocks
     * both paths while a transition runs. Together they make close and show each act once, so
     * repeated taps or repeated page-finished callbacks are ignored.
     */
    private boolean isShowBanner = false;
    /**
     * Flipped by either "today" checkbox through pushToday. If it is true when pushCloseBanner
     * runs, the current date is cached under the key banner_<bannerID>.
     */
    private boolean isTodayOn = false;
    /**
     * Set only when the bridge's web() opens an external page. The next onResume consumes it, so
     * returning from the browser does not close the banner, and while it is set the auto-close
     * timer is skipped.
     */
    private boolean isTouchedBanner = false;

    /**
     * -1 matches no case in loadWebview, so if the extra is missing no WebView is chosen and
     * nothing is shown.
     */
    private int bannerType = -1;
    /**
     * Display time in seconds; 0 or less disables auto-close. It is truncated to whole seconds
     * when scheduled, so 2.5 behaves like 2.
     */
    private float showTime = 0;
    private boolean showToday = false;

    /**
     * Only used to build the cache key for the "today" option; a missing extra leaves it null and
     * the key becomes "banner_null".
     */
    private String bannerID = "";
    private String bannerName = "";
    private String bannerURL = "";
    private String linkType = "";
    private String linkURL = "";

    /**
     * When true, the banner appears 10 ms after the page finishes instead of 300 ms. pushClose
     * then finishes without notifying the main listener and without suppressing the exit
     * transition.
     */
    private boolean isWebviewType = false;

    // Settings
    private long durationBannerAni = 300;

    /**
     * mContext is this activity. mContextOld is the RALVATIX context that was current before it,
     * and pushClose puts it back.
     */
    private Context mContext = null;
    private Context mContextOld = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, otherwise Android throws, so the
        // window setup has to stay ahead of the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_banner);

        // getStringExtra returns null for a missing key. bannerURL is a required extra, because
        // loadWebview calls length() on it before any null check.
        Intent intent = getIntent();
        isAnimating = false;
        isShowBanner = false;
        bannerID = intent.getStringExtra("bannerID");
        bannerName = intent.getStringExtra("bannerName");
        bannerType = intent.getIntExtra("bannerType", -1);
        showTime = intent.getFloatExtra("showTime", 0);
        bannerURL = intent.getStringExtra("bannerURL");
        linkType = intent.getStringExtra("linkType");
        linkURL = intent.getStringExtra("linkURL");
        showToday = intent.getBooleanExtra("showToday", false);
        isWebviewType = intent.getBooleanExtra("isWebviewType", false);

        // Order matters: initControls looks up the views, initAllBanners then hides every
        // container using the intent's type, and loadWebview needs the fields that were just set.
        initControls();
        initAllBanners();

        loadWebview();

        // Stays true until pushClose clears it, whichever path closes the banner.
        RALVATIX.isShowActivity = true;

        if (RALVATIX.mUnityPlayer != null) {
            RALVATIX.mUnityPlayer.resume();
        }

        lockSceenOrientation();

        // Swaps in this activity as the RALVATIX context. The bridge's web() starts its browser
        // intent from that context, and pushClose restores mContextOld. The swap happens after
        // loadWebview, but the SSL callback that reads mContext only fires later, once loading is
        // under way.
        mContext = this;
        mContextOld = RALVATIX.getContext();
        RALVATIX.setContext(mContext);

        GPLog.pushLog("[onCreate] RALVATIX.isShowActivity : " + RALVATIX.isShowActivity);
    }

    /**
     * Only runs in Unity builds. It pins the activity to whatever orientation the display has
     * right now, so the banner does not rotate. For example, ROTATION_90 becomes
     * SCREEN_ORIENTATION_LANDSCAPE. The value read from getRequestedOrientation is always
     * overwritten.
     */
    private void lockSceenOrientation()
    {
        if (!RALVATIX.isUnityBuild) {
            return;
        }

        int orientation = getRequestedOrientation();

        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

        Display display = windowManager.getDefaultDisplay();

        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case Surface.ROTATION_90:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case Surface.ROTATION_180:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            case Surface.ROTATION_270:
            // Any rotation value not listed falls through to reverse landscape together with
            // ROTATION_270.
            default:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
        }

        setRequestedOrientation(orientation);
    }

    /**
     * Back never calls super, so it only closes through pushCloseBanner and does nothing while the
     * banner is hidden or animating.
     */
    @Override
    public void onBackPressed() {
        GPLog.pushLog("[onBackPressed]");
        // For the two ending types, Back counts as a cancel: the head entry is renamed
        // "end_cancel", the same as with the cancel buttons. pushClose reports that name when it
        // is the last entry.
        if (bannerType == EBannerType.EBannerTypeEndingVerticalCenter || bannerType == EBannerType.EBannerTypeEndingHorizontalCenter) {
            if (GPPromotion.bannerList.size() > 0) {
                GPPromotion.bannerList.get(0).bannerName = "end_cancel";
            }
        }

        // 배너 닫기
        pushCloseBanner();
    }

    /**
     * Handles every resume after the first. On the first resume isShowBanner is still false, so it
     * returns. After a link opened from the page, isTouchedBanner is consumed once. Any other
     * resume while a banner is showing closes it at once, with no slide-out, and asks for the next
     * banner 1000 ms later.
     */
    @Override
    public void onResume() {
        super.onResume();

        GPLog.pushLog("[onResume]");

        if (!isShowBanner) {
            return;
        }

        // 애니메이션 중일때
        if (isAnimating) {
            return;
        }

        if (isTouchedBanner) {
            isTouchedBanner = false;
            return;
        }

        // 배너 닫기
        pushClose();

        // pushClose has already called finish() by now, but the posted runnable still runs on the
        // main looper and removes the head entry after the listener has seen it.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showNextBanner();
            }
        }, 1000);
    }

    /**
     * On API 26 exactly, every orientation request is dropped. That includes the one from
     * lockSceenOrientation, so the lock has no effect on that version.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Do nothing on this version
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * Looks up every view the layout may contain and checks each for null, so a layout without
     * some of them still works. The empty listeners on the containers make them clickable, so taps
     * on a banner body are consumed and do nothing.
     */
    private void initControls() {

        buttonBannerClose = (TextView)findViewById(R.id.button_banner_close);
        if (buttonBannerClose != null) {
            buttonBannerClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The shared button is ignored while the head entry is named "end", and for
                    // types numbered 5 or above. Those types close only through their own close
                    // and OK/cancel buttons.
                    if (GPPromotion.bannerList.size() > 0 && GPPromotion.bannerList.get(0).bannerName.equals("end")) {
                        return;
                    }

                    if (bannerType >= 5) {
                        return;
                    }

                    // 배너 닫기
                    pushCloseBanner();
                }
            });
        }

        // Taps on this container are swallowed so they do not fall through to the views beneath
        // it.
        layoutSlideTop = (RelativeLayout)findViewById(R.id.layout_banner_slide_top);
        if (layoutSlideTop != null) {
            layoutSlideTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        layoutSlideBottom = (RelativeLayout)findViewById(R.id.layout_banner_slide_bottom);
        if (layoutSlideBottom != null) {
            layoutSlideBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        layoutBigBasic = (RelativeLayout)findViewById(R.id.layout_banner_big_basic);
        if (layoutBigBasic != null) {
            layoutBigBasic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        layoutBigFull = (RelativeLayout)findViewById(R.id.layout_banner_big_full);
        if (layoutBigFull != null) {
            layoutBigFull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        layoutEndingVertical = (RelativeLayout)findViewById(R.id.layout_banner_ending_vertical);
        if (layoutEndingVertical != null) {
            layoutEndingVertical.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        layoutEndingHorizontal = (RelativeLayout)findViewById(R.id.layout_banner_ending_horizontal);
        if (layoutEndingHorizontal != null) {
            layoutEndingHorizontal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        final TextView buttonSlideTopClose = (TextView)findViewById(R.id.button_slide_top_close);
        final TextView buttonSlideBottomClose = (TextView)findViewById(R.id.button_slide_bottm_close);

        ImageView bannerSlideTopClose = (ImageView)findViewById(R.id.banner_slide_top_close);
        if (bannerSlideTopClose != null) {
            bannerSlideTopClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pushCloseBanner();
                }
            });
        }

        ImageView bannerSlideBottomClose = (ImageView)findViewById(R.id.banner_slide_bottom_close);
        if (bannerSlideBottomClose != null) {
            bannerSlideBottomClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pushCloseBanner();
                }
            });
        }

        ImageView bannerBigBasicClose = (ImageView)findViewById(R.id.banner_big_basic_close);
        if (bannerBigBasicClose != null) {
            bannerBigBasicClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pushCloseBanner();
                }
            });
        }

        ImageView bannerBigFullClose = (ImageView)findViewById(R.id.banner_big_full_close);
        if (bannerBigFullClose != null) {
            bannerBigFullClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pushCloseBanner();
                }
            });
        }

        // The ending close icons and cancel buttons rename the head entry to "end_cancel" before
        // closing; the OK buttons leave the name as it is.
        ImageView bannerEndingVerticalClose = (ImageView)findViewById(R.id.banner_ending_vertical_close);
        if (bannerEndingVerticalClose != null) {
            bannerEndingVerticalClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GPPromotion.bannerList.size() > 0) {
                        GPPromotion.bannerList.get(0).bannerName = "end_cancel";
                    }
                    pushCloseBanner();
                }
            });
        }

        ImageView bannerEndingHorizontalClose = (ImageView)findViewById(R.id.banner_ending_horizontal_close);
        if (bannerEndingHorizontalClose != null) {
            bannerEndingHorizontalClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GPPromotion.bannerList.size() > 0) {
                        GPPromotion.bannerList.get(0).bannerName = "end_cancel";
                    }
                    pushCloseBanner();
                }
            });
        }

        Button buttonCancelVertical = (Button)findViewById(R.id.banner_button_cancel_vertical);
        if (buttonCancelVertical != null) {
            buttonCancelVertical.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GPPromotion.bannerList.size() > 0) {
                        GPPromotion.bannerList.get(0).bannerName = "end_cancel";
                    }
                    pushCloseBanner();
                }
            });
        }

        // OK closes without renaming, so the listener receives the entry's original name.
        Button buttonOkVertical = (Button)findViewById(R.id.banner_button_ok_vertical);
        if (buttonOkVertical != null) {
            buttonOkVertical.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pushCloseBanner();
                }
            });
        }

        Button buttonCancelHorizontal = (Button)findViewById(R.id.banner_button_cancel_horizontal);
        if (buttonCancelHorizontal != null) {
            buttonCancelHorizontal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GPPromotion.bannerList.size() > 0) {
                        GPPromotion.bannerList.get(0).bannerName = "end_cancel";
                    }
                    pushCloseBanner();
                }
            });
        }

        Button buttonOkHorizontal = (Button)findViewById(R.id.banner_button_ok_horizontal);
        if (buttonOkHorizontal != null) {
            buttonOkHorizontal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pushCloseBanner();
                }
            });
        }

        // Both checkboxes are visible only when the showToday extra is true. Each tap flips
        // isTodayOn, and turning it on closes the banner.
        final CheckBox checkboxTodayBasic = (CheckBox)findViewById(R.id.checkbox_today_basic);
        if (checkboxTodayBasic != null) {
            checkboxTodayBasic.setVisibility(showToday == true ? View.VISIBLE : View.INVISIBLE);
            checkboxTodayBasic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pushToday();
                }
            });
        }

        final CheckBox checkboxTodayFull = (CheckBox)findViewById(R.id.checkbox_today_full);
        if (checkboxTodayFull != null) {
            checkboxTodayFull.setVisibility(showToday == true ? View.VISIBLE : View.INVISIBLE);
            checkboxTodayFull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pushToday();
                }
            });
        }

        // The label follows the same visibility rule as its checkbox and always shows the
        // notice_duration string.
        final TextView textTodayBasic = (TextView)findViewById(R.id.text_today_basic);
        if (textTodayBasic != null) {
            textTodayBasic.setVisibility(showToday == true ? View.VISIBLE : View.INVISIBLE);

            textTodayBasic.setText(R.string.notice_duration);
        }

        final TextView textTodayFull = (TextView)findViewById(R.id.text_today_full);
        if (textTodayFull != null) {
            textTodayFull.setVisibility(showToday == true ? View.VISIBLE : View.INVISIBLE);

            textTodayFull.setText(R.string.notice_duration);
        }
    }

    /**
     * Picks the WebView for the current type and loads bannerURL into it. If the type is unknown
     * or the URL is not http/https, it returns early, and because showBanner is only reached from
     * here, nothing appears and isShowBanner stays false.
     */
    protected void loadWebview() {
        switch (bannerType) {
            case EBannerType.EBannerTypeSlideVerticalTop:
            case EBannerType.EBannerTypeSlideHorizontalTop:
            {
                webviewMain = (WebView) findViewById(R.id.webview_slide_top);
            }
            break;
            case EBannerType.EBannerTypeSlideVerticalBottom:
            case EBannerType.EBannerTypeSlideHorizontalBottom:
            {
                webviewMain = (WebView) findViewById(R.id.webview_slide_bottom);
            }
            break;
            case EBannerType.EBannerTypeBigVerticalCenter:
            case EBannerType.EBannerTypeBigHorizontalCenter:
            case EBannerType.EBannerTypeWebVerticalCenter:
            case EBannerType.EBannerTypeWebHorizontalCenter:
            {
                webviewMain = (WebView) findViewById(R.id.webview_big_basic);
            }
            break;
            case EBannerType.EBannerTypeBigVerticalCenterFull:
            case EBannerType.EBannerTypeBigHorizontalCenterFull:
            case EBannerType.EBannerTypeWebVerticalCenterFull:
            case EBannerType.EBannerTypeWebHorizontalCenterFull:
            {
                webviewMain = (WebView) findViewById(R.id.webview_big_full);
            }
            break;
            case EBannerType.EBannerTypeEndingVerticalCenter:
            {
                webviewMain = (WebView) findViewById(R.id.webview_ending_vertical);
            }
            break;
            case EBannerType.EBannerTypeEndingHorizontalCenter:
            {
                webviewMain = (WebView) findViewById(R.id.webview_ending_horizontal);
            }
            break;
        }

        if (webviewMain == null) {
            return;
        }

        // An empty URL stops here. A null URL would throw on length(), so the intent must supply
        // it.
        if (bannerURL.length() <= 0) {
            return;
        }

        if (!isWebUrl(bannerURL)) {
            return;
        }

        // loadWebview runs on the UI thread from onCreate, and runOnUiThread executes its runnable
        // immediately there. The WebView is therefore configured before the chrome client below is
        // attached.
        BannerActivity.this.runOnUiThread(new Runnable() {

            @SuppressLint({"NewApi", "JavascriptInterface"})
            public void run() {
                webviewMain.setVisibility(View.VISIBLE);
                webviewMain.setBackgroundColor(Color.WHITE);

                // Exposes close(), web() and deep() to page script as window.Android.
                webviewMain.addJavascriptInterface(new AndroidWebviewBridge(), "Android");
                webviewMain.setInitialScale(1);

                webviewMain.getSettings().setDomStorageEnabled(true);
                // No cache and no app cache, so every show fetches the page fresh from bannerURL.
                webviewMain.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                webviewMain.getSettings().setAppCacheEnabled(false);
                webviewMain.getSettings().setJavaScriptEnabled(true);
                webviewMain.getSettings().setUseWideViewPort(true);
                webviewMain.loadUrl(bannerURL);

                // The four web types are revealed straight away instead of waiting for the page.
                // onPageFinished skips them, and showBanner's isShowBanner guard would also block
                // a second show.
                if (bannerType == EBannerType.EBannerTypeWebVerticalCenter || bannerType == EBannerType.EBannerTypeWebHorizontalCenter || bannerType == EBannerType.EBannerTypeWebVerticalCenterFull || bannerType == EBannerType.EBannerTypeWebHorizontalCenterFull) {
                    showBanner(bannerType);
                }

                webviewMain.setWebViewClient(new WebViewClient() {

                    public void onPageStarted(WebView view, String url) {
                    }

                    // Can fire more than once for one load, for example on redirects. Only the
                    // first call that reaches showBanner takes effect, because of the isShowBanner
                    // guard.
                    public void onPageFinished(WebView view, String url) {
                        if (bannerType == EBannerType.EBannerTypeWebVerticalCenter || bannerType == EBannerType.EBannerTypeWebHorizontalCenter || bannerType == EBannerType.EBannerTypeWebVerticalCenterFull || bannerType == EBannerType.EBannerTypeWebHorizontalCenterFull) {
                        } else {
                            // Example: with isWebviewType false, the layout appears 300 ms after
                            // loading ends, and with it true, after 10 ms.
                            if (isWebviewType) {
                                Handler mHandler = new Handler();
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showBanner(bannerType);
                                    }
                                }, 10);
                            } else {
                                Handler mHandler = new Handler();
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showBanner(bannerType);
                                    }
                                }, 300);
                            }
                            GPLog.pushLog("url : " + url);
                        }
                    }

                    // Asks the user whether to continue. Yes calls proceed() and No calls cancel()
                    // on the handler, and the load waits until one of them is called.
                    @Override
                    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                        if (mContext == null) {
                            return;
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialog);
                        builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                        builder.setPositiveButton(R.string.string_yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                handler.proceed();
                            }
                        });
                        builder.setNegativeButton(R.string.string_no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });

                        final AlertDialog dialog = builder.create();
                        dialog.show();

                        GPLog.pushLog("[onReceivedSslError] error " + error);
                    }
                });
            }
        });

        // Page console output and alerts are only written to GPLog.
        webviewMain.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cmsg) {
                GPLog.pushLog("consoleMessage : " + cmsg.message());

                return super.onConsoleMessage(cmsg);
            }

            // Confirms the alert at once and returns true, so no native dialog appears and page
            // script carries on.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                GPLog.pushLog("[onJsAlert] view : " + view + " url : " + url + " message : " + message + " result : " + result);
                result.confirm();

                return true;
            }
        });
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    // MARK: Push Action
    private void pushTouchBanner() {
    }

    /**
     * Ends the activity without animation or flag checks, so the bridge and onResume can call it
     * directly. It restores the previous RALVATIX context first. When the list holds exactly one
     * entry, it reports that entry's name to the main listener; with more queued entries, nothing
     * is reported yet.
     */
    private void pushClose() {
        GPLog.pushLog("[BannerActivity] pushClose");

        RALVATIX.setContext(mContextOld);

        if (isWebviewType) {
            RALVATIX.isShowActivity = false;
            finish();
            return;
        }

        if (GPPromotion.bannerList.size() == 1) {
            RALVATIX.getMainListener().didFinishedBanner(GPPromotion.bannerList.get(0).bannerName);
        }

        RALVATIX.isShowActivity = false;
        finish();
        // Must come right after finish() to suppress the exit transition.
        overridePendingTransition(0, 0);
    }

    /**
     * The main close path. It is ignored unless a banner is showing and idle. Slide types are
     * translated off by their own height over durationBannerAni ms, and setFillAfter keeps them
     * off-screen. Other types just vanish when the activity finishes.
     */
    private void pushCloseBanner() {
        if (!isShowBanner) {
            return;
        }

        // 애니메이션 중일때
        if (isAnimating) {
            return;
        }

        GPLog.pushLog("[BannerActivity] pushCloseBanner : " + bannerType);

        // 애니메이션 시작
        switch (bannerType) {
            case EBannerType.EBannerTypeSlideVerticalTop:
            case EBannerType.EBannerTypeSlideHorizontalTop: {
                if (layoutSlideTop != null) {
                    layoutSlideTop.setVisibility(View.VISIBLE);
                    TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -layoutSlideTop.getHeight());
                    anim.setDuration(durationBannerAni);
                    anim.setFillAfter(true);
                    layoutSlideTop.startAnimation(anim);
                }
            }
            break;
            case EBannerType.EBannerTypeSlideVerticalBottom:
            case EBannerType.EBannerTypeSlideHorizontalBottom: {
                if (layoutSlideBottom != null) {
                    layoutSlideBottom.setVisibility(View.VISIBLE);
                    TranslateAnimation anim = new TranslateAnimation(0, 0, 0, layoutSlideBottom.getHeight());
                    anim.setDuration(durationBannerAni);
                    anim.setFillAfter(true);
                    layoutSlideBottom.startAnimation(anim);
                }
            }
            break;
        }

        // Setting both flags before the delay makes repeated close requests return early during
        // the 300 ms wait.
        isAnimating = true;
        isShowBanner = false;

        // After durationBannerAni ms (300), pushClose runs first and then showNextBanner. That way
        // the listener sees the current head entry before it is removed.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pushClose();

                if (buttonBannerClose != null) {
                    buttonBannerClose.setVisibility(View.INVISIBLE);
                }

                // 배너 보여줌
                showNextBanner();
            }
        }, durationBannerAni);

        // Written immediately rather than after the delay. For example, bannerID "42" stores
        // today's date under "banner_42".
        if (isTodayOn == true) {
            String todayKey = String.format("banner_%s", bannerID);
            if (todayKey.length() > 0) {
                GPUtil.setCacheDataString(todayKey, GPUtil.getCurrentDate());
            }
        }
    }

    /**
     * Turning the option off only clears the flag. If turning it on arrives while the banner is
     * animating, the close is ignored but the flag stays set, so the date is still stored at the
     * next close.
     */
    private void pushToday() {
        isTodayOn = !isTodayOn;

        if (isTodayOn) {
            // 배너 닫기
            pushCloseBanner();
        }
    }

    // MARK: Show/Hide Banner
    private void showBanner(int type) {
        // Ignored while animating or already showing. It hides every container, then reveals the
        // one for type. Slide types slide in. Other types numbered 5 or above go through
        // showBannerWeb, and any other value shows nothing but is still marked as showing, so the
        // timers below run either way.
        GPLog.pushLog("[showBanner] type : " + type);

        if (isAnimating) {
            return;
        }

        if (isShowBanner) {
            return;
        }

        // 모든 배너 초기화
        initAllBanners();

        // 배너 설정
        bannerType = type;
        switch (bannerType) {
            case EBannerType.EBannerTypeSlideVerticalTop:
            case EBannerType.EBannerTypeSlideHorizontalTop: {
                showBannerSlide(true);
            }
            break;
            case EBannerType.EBannerTypeSlideVerticalBottom:
            case EBannerType.EBannerTypeSlideHorizontalBottom: {
                showBannerSlide(false);
            }
            break;
            default: {
                // Non-slide types below 5 reach this default and show no layout.
                if (bannerType >= 5) {
                    showBannerWeb(bannerType);
                }
            }
            break;
        }

        // 애니메이션 시작
        isAnimating = true;
        isShowBanner = true;

        Handler mHandler = new Handler();
        // Clears isAnimating after 2 × 300 = 600 ms, twice the slide time. Close requests are
        // accepted only from then on, when the close button also appears.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isAnimating = false;

                // 버튼 출력
                if (buttonBannerClose != null) {
                    buttonBannerClose.setVisibility(View.VISIBLE);
                }
            }
        }, durationBannerAni * 2);

        // 배너 표시 시간이 있을때 시간 이후 닫을 수 있도록한다
        if (showTime > 0) {
            // Example: showTime 3 closes the banner at 600 + 3000 = 3600 ms. It clears isAnimating
            // itself and skips the close if a page link was opened.
            Handler mHandler2 = new Handler();
            mHandler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAnimating = false;

                    if (!isTouchedBanner) {
                        // 배너 닫기
                        pushCloseBanner();
                    }
                }
            }, (durationBannerAni * 2) + ((long)showTime * 1000));
        }
    }

    /**
     * Removes any filled-after animation on the current slide container, so a previous slide-out
     * does not leave it stuck off-screen. It then hides every container and the close button.
     * onCreate calls it before any show, using the intent's type.
     */
    private void initAllBanners() {
        switch (bannerType) {
            case EBannerType.EBannerTypeSlideVerticalTop:
            case EBannerType.EBannerTypeSlideHorizontalTop: {
                if (layoutSlideTop != null) {
                    layoutSlideTop.clearAnimation();
                }
            }
            break;
            case EBannerType.EBannerTypeSlideVerticalBottom:
            case EBannerType.EBannerTypeSlideHorizontalBottom: {
                if (layoutSlideBottom != null) {
                    layoutSlideBottom.clearAnimation();
                }
            }
            break;
        }

        if (layoutSlideTop != null) {
            layoutSlideTop.setVisibility(View.INVISIBLE);
        }

        if (layoutSlideBottom != null) {
            layoutSlideBottom.setVisibility(View.INVISIBLE);
        }

        if (layoutBigBasic != null) {
            layoutBigBasic.setVisibility(View.INVISIBLE);
        }

        if (layoutBigFull != null) {
            layoutBigFull.setVisibility(View.INVISIBLE);
        }

        if (layoutEndingVertical != null) {
            layoutEndingVertical.setVisibility(View.INVISIBLE);
        }

        if (layoutEndingHorizontal != null) {
            layoutEndingHorizontal.setVisibility(View.INVISIBLE);
        }

        if (buttonBannerClose != null) {
            buttonBannerClose.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Starts the container one full height above (top) or below (bottom) and moves it to its place
     * over durationBannerAni ms. If the view has not been laid out yet, getHeight() is 0 and it
     * appears without moving.
     */
    private void showBannerSlide(boolean isTop) {
        GPLog.pushLog("[showBannerSlide] isTop : " + isTop);

        if (isTop) {
            if (layoutSlideTop != null) {
                layoutSlideTop.setVisibility(View.VISIBLE);
                TranslateAnimation anim = new TranslateAnimation(0, 0, -layoutSlideTop.getHeight(), 0);
                anim.setDuration(durationBannerAni);
                anim.setFillAfter(true);
                layoutSlideTop.startAnimation(anim);
            }
        } else {
            if (layoutSlideBottom != null) {
                layoutSlideBottom.setVisibility(View.VISIBLE);
                TranslateAnimation anim = new TranslateAnimation(0, 0, layoutSlideBottom.getHeight(), 0);
                anim.setDuration(durationBannerAni);
                anim.setFillAfter(true);
                layoutSlideBottom.startAnimation(anim);
            }
        }
    }

    /**
     * Only switches the matching container to VISIBLE; these types have no entry animation.
     */
    private void showBannerWeb(int type) {
        GPLog.pushLog("[showBannerWeb] type : " + type);

        switch (type) {
            case EBannerType.EBannerTypeBigVerticalCenter:
            case EBannerType.EBannerTypeBigHorizontalCenter:
            case EBannerType.EBannerTypeWebVerticalCenter:
            case EBannerType.EBannerTypeWebHorizontalCenter:
            {
                if (layoutBigBasic != null) {
                    layoutBigBasic.setVisibility(View.VISIBLE);
                }
            }
            break;
            case EBannerType.EBannerTypeBigVerticalCenterFull:
            case EBannerType.EBannerTypeBigHorizontalCenterFull:
            case EBannerType.EBannerTypeWebVerticalCenterFull:
            case EBannerType.EBannerTypeWebHorizontalCenterFull:
            {
                if (layoutBigFull != null) {
                    layoutBigFull.setVisibility(View.VISIBLE);
                }
            }
            break;
            case EBannerType.EBannerTypeEndingVerticalCenter:
                if (layoutEndingVertical != null) {
                    layoutEndingVertical.setVisibility(View.VISIBLE);
                }
                break;
            case EBannerType.EBannerTypeEndingHorizontalCenter:
                if (layoutEndingHorizontal != null) {
                    layoutEndingHorizontal.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Drops the head entry, treated as the banner just closed, and asks GPPromotion to show the
     * next one, passing the current type. With an empty list it does nothing.
     */
    private void showNextBanner() {
        if (GPPromotion.bannerList.size() <= 0) {
            return;
        }

        // 배너 Remove
        GPPromotion.bannerList.remove(0);

        // 배너 Show
        GPPromotion.showBannerPopup(bannerType);
    }

    private class AndroidWebviewBridge {
        /**
         * Bridge methods are called on a WebView worker thread, not the UI thread, so each one
         * posts its work to the UI thread. close() finishes through pushClose only, with no
         * slide-out and without removing the head entry.
         */
        @JavascriptInterface
        public void close() {
            BannerActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    GPLog.pushLog("close");

                    pushClose();
                }
            });
        }

        /**
         * Opens only http/https links, as a browsable VIEW intent started from the current
         * RALVATIX context. Component and selector are cleared so the system resolves the handler,
         * and anything else is ignored.
         */
        @JavascriptInterface
        public void web(final String url) {
            BannerActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GPLog.pushLog("web - url : " + url);

                    if (url == null) {
                        return;
                    }

                    if (isWebUrl(url)) {
                        final Context context = RALVATIX.getContext();
                        if (context == null) {
                            return;
                        }

                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url.trim()));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        context.startActivity(intent);

                        // Marks that the user left for a link, so the next onResume keeps the
                        // banner open and auto-close is skipped.
                        isTouchedBanner = true;
                    }
                }
            });
        }

        /**
         * Passes the string unchecked, even if it is null, to the main listener's
         * didReceivedBannerLink and then finishes through pushClose.
         */
        @JavascriptInterface
        public void deep(final String url) {

            BannerActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GPLog.pushLog("deep - url : " + url);

                    RALVATIX.getMainListener().didReceivedBannerLink(url);

                    pushClose();
                }
            });
        }
    }
}

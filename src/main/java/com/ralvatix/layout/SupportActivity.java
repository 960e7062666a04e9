/*
 * Shows the customer-support web page full screen in a WebView and connects it to the app.
 * onCreate prepares the window and calls loadWebview, which builds the support URL from RALVATIX
 * settings and the current user and device, configures the WebView and loads the page. When the
 * page asks to upload a file, the chrome client stores the WebView's callback in uploadMessage or
 * uploadMessage2 and launches a chooser with request code FCR. onActivityResult then hands the
 * chosen or photographed Uri to that callback and clears it. Page scripts reach
 * AndroidWebviewBridge as "Android". RALVATIX.isShowActivity stays true while this screen is open,
 * and UnityPlayerActivity.onPause reads it to decide whether to pause the Unity player.
 */
package com.ralvatix.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvatix.R;
import com.ralvatix.core.GPDevice;
import com.ralvatix.core.GPUser;
import com.ralvatix.core.GPUtil;
import com.ralvatix.interfaces.GPLog;
import com.ralvatix.interfaces.RALVATIX;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * CS 웹뷰 화면
 */
public class SupportActivity extends Activity {

    /**
     * 컨텍스트
     */
    private Context mContext = null;

    /**
     * CS 웹뷰
     */
    private WebView webviewMain;

    /**
     * CS 웹뷰 접속 URL
     */
    private String url = "";

    /**
     * CS 웹뷰 로드용 파일 chooser request code
     */
    private final static int FCR = 1;

    /**
     * 창 생성
     * @param savedInstanceState 상태 값
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_support);

        initControls();

        loadWebview();

        // With the flag true, UnityPlayerActivity.onPause leaves the player running while this
        // screen covers it. The resume call restarts a player that was already paused.
        RALVATIX.isShowActivity = true;
        if (RALVATIX.mUnityPlayer != null) {
            RALVATIX.mUnityPlayer.resume();
        }

        GPLog.pushLog("[onCreate] RALVATIX.isShowActivity : " + RALVATIX.isShowActivity);
    }

    /**
     * 하드웨어 백버튼을 눌렀을 때 호출됨
     */
    @Override
    public void onBackPressed() {
        // Back first steps through the page history. The flag is cleared and the screen finished
        // only when there is no earlier page, so the Unity activity goes back to pausing normally.
        if (webviewMain != null && webviewMain.canGoBack()) {
            webviewMain.goBack();
        } else {
            RALVATIX.isShowActivity = false;
            finish();
        }
    }

    /**
     * 각 컨트롤 초기화
     */
    private void initControls() {
        // mContext is read later to load the chooser title string in onShowFileChooser.
        mContext = this;
    }

    /**
     * CS 웹뷰를 로드
     */
    @SuppressLint("JavascriptInterface")
    protected void loadWebview() {
        //사용자 정보 체크
        GPUser gpUser = RALVATIX.getUser();
        // With no user or device, no URL is built and webviewMain stays null. onBackPressed then
        // just closes the screen.
        if (gpUser == null) {
            return;
        }

        //디바이스 정보 체크
        GPDevice gpDevice = RALVATIX.getDevice();
        if (gpDevice == null) {
            return;
        }

        // The values are placed by String.format without URL-encoding. For example, base B, key K,
        // user U, OS V and model M give
        // "B/web/cs?gameKey=K&userKey=U&os=Android&version=V&model=M".
        url = String.format("%s%sgameKey=%s&userKey=%s&os=Android&version=%s&model=%s",
                RALVATIX.getSupportBaseUrl(),
                "/web/cs?",
                RALVATIX.getGameKey(),
                gpUser.platformUID,
                gpDevice.osVersion,
                gpDevice.mobileModel);

        GPLog.pushLog("[loadWebview] url : " + url);
        webviewMain = findViewById(R.id.webview_support);
        if (webviewMain == null) {
            return;
        }

        // loadWebview is called from onCreate, which already runs on the UI thread, so
        // runOnUiThread executes this block at once rather than queuing it.
        runOnUiThread(new Runnable() {
            @SuppressWarnings("all")
            @SuppressLint({"NewApi", "JavascriptInterface"})
            @Override
            public void run() {
                webviewMain.setVisibility(View.VISIBLE);
                webviewMain.setBackgroundColor(Color.WHITE);
                // Page scripts see the bridge as window.Android. Only its @JavascriptInterface
                // methods (close, web, deep) can be called from the page.
                webviewMain.addJavascriptInterface(new AndroidWebviewBridge(), "Android");
                webviewMain.setInitialScale(1);

                webviewMain.getSettings().setDomStorageEnabled(true);
                // No cache combined with app cache off makes every visit fetch the support page
                // again.
                webviewMain.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                webviewMain.getSettings().setAppCacheEnabled(false);
                webviewMain.getSettings().setJavaScriptEnabled(true);
                webviewMain.getSettings().setUseWideViewPort(true);
                webviewMain.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                webviewMain.getSettings().setAllowFileAccess(true);
                // API 21 and up also allows mixed content in compatibility mode and uses a
                // hardware layer. API 19–20 gets the hardware layer only. Anything older falls to
                // the last branch, whose condition is always true when reached, and gets a
                // software layer.
                if (Build.VERSION.SDK_INT >= 21) {
                    webviewMain.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                    webviewMain.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } else if (Build.VERSION.SDK_INT >= 19) {
                    webviewMain.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } else if(Build.VERSION.SDK_INT < 19) {
                    webviewMain.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                webviewMain.loadUrl(url);

                webviewMain.setWebViewClient(new WebViewClient(){
                    public void onPageStarted(WebView view, String url) {

                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        GPLog.pushLog("url : " + url);
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // SSL 인증서 오류 시 로드를 중단
                        handler.cancel();

                        GPLog.pushLog("[onReceivedSslError] error " + error);
                    }
                });

                webviewMain.setWebChromeClient(new WebChromeClient() {
                    public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                        // An earlier request that was never answered is released with null before
                        // the new callback replaces it. Without this, the page's previous file
                        // input would be left waiting.
                        if (uploadMessage2 != null) {
                            uploadMessage2.onReceiveValue(null);
                        }

                        uploadMessage2 = filePathCallback;

                        // The camera option is built only if some app can take the capture intent.
                        // If the temp file can't be made, photoFile stays null and intentPhoto is
                        // dropped, so only the content picker is offered.
                        Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (intentPhoto.resolveActivity(getPackageManager()) != null) {
                            File photoFile = null;
                            try {
                                photoFile = createImageFile();
                                intentPhoto.putExtra("PhotoPath", mCM);
                            } catch (IOException ex) {
                                // Error occurred while creating the File
                                GPLog.pushLog("onShowFileChooser - Image file creation failed");
                            }

                            if (photoFile != null) {
                                // mCM keeps the "file:"-prefixed photo path. onActivityResult
                                // falls back to it when the returned intent has no data, which is
                                // how a camera capture written to EXTRA_OUTPUT comes back.
                                mCM = "file:" + photoFile.getAbsolutePath();
                                Uri photoURI = Uri.fromFile(photoFile);
                                intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                GPLog.pushLog("onShowFileChooser - file : " + mCM);
                            } else {
                                intentPhoto = null;
                            }
                        }

                        Intent intentContent = new Intent(Intent.ACTION_GET_CONTENT);
                        intentContent.addCategory(Intent.CATEGORY_OPENABLE);
                        intentContent.setType("*/*");

                        // The array becomes EXTRA_INITIAL_INTENTS, which adds the camera next to
                        // the GET_CONTENT targets in the chooser. When there is no camera option
                        // the array is empty.
                        Intent[] intentArray;
                        if (intentPhoto != null) { intentArray = new Intent[]{intentPhoto}; }
                        else { intentArray = new Intent[0]; }

                        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                        chooserIntent.putExtra(Intent.EXTRA_INTENT, intentContent);
                        chooserIntent.putExtra(Intent.EXTRA_TITLE, GPUtil.toStringFromResourceID(mContext,R.string.file_select));
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                        startActivityForResult(chooserIntent, FCR);
                        GPLog.pushLog("onShowFileChooser - fileChooserParams is finished.");
                        // Returning true tells the WebView that this code has taken the request
                        // and will answer filePathCallback later, in onActivityResult.
                        return true;
                    }

                    // The three openFileChooser variants take a single-Uri callback. It is stored
                    // in uploadMessage and answered in the pre-21 branch of onActivityResult.
                    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                        uploadMessage = uploadMsg;
                        Intent intentContent = new Intent(Intent.ACTION_GET_CONTENT);
                        intentContent.addCategory(Intent.CATEGORY_OPENABLE);
                        intentContent.setType("*/*");
                        startActivityForResult(Intent.createChooser(
                                intentContent, "File Chooser"), FCR);
                        GPLog.pushLog("openFileChooser - uploadMsg : " + uploadMsg);
                    }

                    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                        uploadMessage = uploadMsg;
                        Intent intentContent = new Intent(Intent.ACTION_GET_CONTENT);
                        intentContent.addCategory(Intent.CATEGORY_OPENABLE);
                        intentContent.setType("*/*");

                        startActivityForResult(Intent.createChooser(
                                intentContent,
                                "File Browser"),
                                FCR);
                        GPLog.pushLog("openFileChooser - uploadMsg : " + uploadMsg + " acceptType : " + acceptType);
                    }

                    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                        uploadMessage = uploadMsg;
                        Intent intentContent = new Intent(Intent.ACTION_GET_CONTENT);
                        intentContent.addCategory(Intent.CATEGORY_OPENABLE);
                        intentContent.setType("*/*");
                        startActivityForResult(Intent.createChooser(
                                intentContent,
                                "File Chooser"),
                                FCR);
                        GPLog.pushLog("openFileChooser - uploadMsg : " + uploadMsg + " acceptType : " + acceptType + " capture : " + capture);
                    }
                });
            }
        });
    }

    /**
     * 이미지 파일을 생성
     * @return 이미지 파일
     * @throws IOException
     */
    private File createImageFile() throws IOException{
        // createTempFile adds random digits after the prefix. The name is therefore "img_", the
        // formatted local time, "_", the digits, then ".jpg".
        SimpleDateFormat timeStamp = new SimpleDateFormat("yyyy.MM.dd_HH.mm.ss");
        String imageFileName = "img_" + timeStamp.format(new Date()) + "_";
        // The file goes in the shared Pictures folder on external storage. If it can't be created,
        // createTempFile throws IOException and the caller drops the camera option.
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        GPLog.pushLog("createImageFile - file : " + imageFile);
        return imageFile;
    }

    /**
     * CS 웹뷰 로드용 파일 경로
     */
    private ValueCallback<Uri> uploadMessage;

    /**
     * CS 웹뷰 로드용 파일 경로
     */
    private ValueCallback<Uri[]> uploadMessage2;

    /**
     * CS 웹뷰 로드용 파일 경로
     */
    private String mCM;

    /**
     * 파일 선택이 끝났을 때 호출됨
     * @param requestCode 요청 코드
     * @param resultCode 결과 코드
     * @param intent 호출될 액티비티 정보
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // From API 21 the WebView used the Uri[] callback in uploadMessage2. Older versions used
        // the single-Uri uploadMessage.
        if(Build.VERSION.SDK_INT >= 21) {
            Uri[] results = null;

            // Check that the response is a good one
            if(resultCode == Activity.RESULT_OK) {
                if(requestCode == FCR) {
                    if(uploadMessage2 == null)
                        return;
                    // An empty intent or missing data is read as a camera capture, and the stored
                    // mCM path is returned. Otherwise the picked item's data string becomes a
                    // one-element array.
                    if (intent == null || intent.getData() == null) {
                        // If there is not data, then we may have taken a photo
                        if (mCM != null) {
                            results = new Uri[]{Uri.parse(mCM)};
                        }
                    } else {
                        String dataString = intent.getDataString();
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }
            }

            // Cancelled results and other request codes leave results null. The WebView takes null
            // as a cancel, so a back-out from the chooser still frees the file input before the
            // callback is cleared.
            if (uploadMessage2 != null) uploadMessage2.onReceiveValue(results);
            uploadMessage2 = null;
        } else {
            if (requestCode == FCR) {
                if (null == uploadMessage) return;
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    /**
     * CS 웹뷰와의 자바브릿지 클래스
     */
    private class AndroidWebviewBridge {
        /**
         * CS 웹뷰를 종료
         */
        @JavascriptInterface
        public void close() {
            runOnUiThread(new Runnable() {
                // 이 내부 코드는 하나의 바인딩된 스레드에 의해 UI 스레드에서 실행됩니다. (java swing 처럼..)
                public void run() {
                    GPLog.pushLog("close");
                    // Clearing the flag before finish lets UnityPlayerActivity pause the player on
                    // its next onPause, just as the back-button path does.
                    RALVATIX.isShowActivity = false;
                    finish();
                }
            });
        }

        /**
         * 웹 호출
         * @param url 접속 URL
         */
        @JavascriptInterface
        public void web(final String url) {
            runOnUiThread(new Runnable() {
                // 이 내부 코드는 하나의 바인딩된 스레드에 의해 UI 스레드에서 실행됩니다. (java swing 처럼..)
                public void run() {

                    GPLog.pushLog("web - url : " + url);

                    if (url == null) {
                        return;
                    }

                    if (url.contains("http://") || url.contains("https://")) {
                        // The external viewer is started from RALVATIX's context, not this
                        // activity. FLAG_ACTIVITY_REORDER_TO_FRONT brings an already running
                        // instance of the target to the front instead of starting a new one.
                        Context _mContext = RALVATIX.getContext();
                        if (_mContext == null) {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        _mContext.startActivity(intent);
                    }
                }
            });
        }

        /**
         * 딥링크 지원
         * @param url 딥링크 URL
         */
        @JavascriptInterface
        public void deep(final String url) {
            runOnUiThread(new Runnable() {
                // 이 내부 코드는 하나의 바인딩된 스레드에 의해 UI 스레드에서 실행됩니다. (java swing 처럼..)
                public void run() {
                    GPLog.pushLog("deep - url : " + url);
                }
            });
        }
    }
}

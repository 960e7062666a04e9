/*
 * Shows a full-screen terms-agreement screen with two required consents and an optional night-time
 * advertising push consent, drawn twice, once in a portrait layout and once in a landscape layout
 * that share the same state fields. initControls wires every label, checkbox and button in both
 * layouts to the push handlers. Each handler updates the boolean fields and calls updateControls,
 * which copies them back onto both layouts, while updateOrientation decides which layout is
 * visible. onCreate saves RALVATIX's previous global context and installs this activity. pushAgree
 * restores that context, caches the agreement, notifies the main listener and the platform, and
 * finishes.
 */
package com.ralvatix.layout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvatix.R;
import com.ralvatix.core.GPUtil;
import com.ralvatix.interfaces.GPLog;
import com.ralvatix.interfaces.GPPlatformAPI;
import com.ralvatix.interfaces.RALVATIX;
import com.ralvatix.support.GPSupport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AgreementActivity extends Activity
{
    /**
     * Holds the global context that was current before this activity replaced it, so pushAgree can
     * put it back; it stays null until onCreate sets it.
     */
    private Context mContext = null;
    /**
     * Derived state: updateControls and pushAgree recompute it as isChecked1 && isChecked2, and
     * pushSelectAll flips it to choose the new value for all three items.
     */
    private boolean isAgreedAll;
    private boolean isChecked1;
    private boolean isChecked2;
    private boolean isChecked3; // 광고성 야간 PUSH 메시지 전송 동의
    /**
     * Debounce flags for pushText1 and pushText2. Each is set when a terms page opens and cleared
     * by a Handler 3000 ms later, so repeated taps inside that window open only one page.
     */
    private boolean isShowTerms1 = false;
    private boolean isShowTerms2 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, or Android throws when the feature
        // is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_agreement);
        // Order matters here. initControls resets the fields to false and wires the listeners,
        // updateControls then paints both layouts from those fields, and updateOrientation shows
        // the layout that matches the current orientation.
        initControls();
        updateControls();
        updateOrientation(getResources().getConfiguration().orientation);

        // Captured before setContext(this); doing it afterwards would store this activity, and
        // pushAgree could no longer restore the previous context.
        mContext = RALVATIX.getContext();
        RALVATIX.setContext(this);
        RALVATIX.isShowActivity = true;

        lockSceenOrientation();
    }

    /**
     * Runs only for Unity builds. It maps the display's current rotation to a fixed requested
     * orientation so the screen stops rotating while the page is open. For example, ROTATION_90
     * becomes SCREEN_ORIENTATION_LANDSCAPE, and ROTATION_270 falls to the default case and becomes
     * reverse landscape. The request goes through the override below, so on API level 26 no lock
     * is applied.
     */
    private void lockSceenOrientation() {
        if(RALVATIX.isUnityBuild == false) return;

        int s = this.getRequestedOrientation();

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        int req = 0;
        switch (rotation){
            case Surface.ROTATION_0: req = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; break;
            case Surface.ROTATION_90: req = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; break;
            case Surface.ROTATION_180: req= ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT; break;
            default: req= ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE; break;
        }

        this.setRequestedOrientation(req);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Swaps the visible layout first, then repaints both layouts from the fields so the newly
        // shown one carries the current check state and colours.
        updateOrientation(configuration.orientation);
        updateControls();
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // SDK_INT가 26인 경우 방향 요청을 건너뜁니다.
        if(Build.VERSION.SDK_INT != 26) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * Resets the four state fields, then sets text and a click listener on each control found in
     * either layout. The null checks let either layout omit any control. Labels and side buttons
     * for items 1 and 2 open terms pages; the item 3 label gets text but no listener.
     */
    private void initControls() {
        isAgreedAll = false;
        isChecked1 = false;
        isChecked2 = false;
        isChecked3 = false;

        TextView textView; Button button;

        textView = findViewById(R.id.text_title_v);
        if(textView != null) textView.setText(R.string.string_game_agreement_title);
        textView = findViewById(R.id.text_title_h);
        if(textView != null) textView.setText(R.string.string_game_agreement_title);

        textView = findViewById(R.id.text_check1_v);
        if(textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { pushText1(); }
            });
            textView.setText(R.string.string_agreement_text1);
        }
        textView = findViewById(R.id.text_check1_h);
        if(textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { pushText1(); }
            });
            textView.setText(R.string.string_agreement_text1);
        }

        textView = findViewById(R.id.text_check2_v);
        if(textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { pushText2(); }
            });
            textView.setText(R.string.string_agreement_text2);
        }
        textView = findViewById(R.id.text_check2_h);
        if(textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { pushText2(); }
            });
            textView.setText(R.string.string_agreement_text2);
        }

        textView = findViewById(R.id.text_check3_v);
        if(textView != null) textView.setText(R.string.string_agreement_text3);
        textView = findViewById(R.id.text_check3_h);
        if(textView != null) textView.setText(R.string.string_agreement_text3);

        button = findViewById(R.id.button_center_v);
        if(button != null) button.setText(R.string.string_select_all);
        button = findViewById(R.id.button_center_h);
        if(button != null) button.setText(R.string.string_select_all);

        button = findViewById(R.id.button_agreeall_v);
        if(button != null) button.setText(R.string.string_agreement);
        button = findViewById(R.id.button_agreeall_h);
        if(button != null) button.setText(R.string.string_agreement);

        CheckBox checkBox;
        checkBox = findViewById(R.id.checkbox_agreement1_v);
        if(checkBox != null) {
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(view == null) return;
                    // By the time onClick runs, the checkbox has already toggled itself, so
                    // isChecked() is the new state; the handler's updateControls call then copies
                    // it to the twin box in the other layout.
                    boolean isChecked = ((CheckBox) view).isChecked();
                    pushCheck1(isChecked);
                }
            });
        }
        checkBox = findViewById(R.id.checkbox_agreement2_v);
        if(checkBox != null) {
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(view == null) return;
                    boolean isChecked = ((CheckBox) view).isChecked();
                    pushCheck2(isChecked);
                }
            });
        }
        checkBox = findViewById(R.id.checkbox_agreement3_v);
        if(checkBox != null) {
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(view == null) return;
                    boolean isChecked = ((CheckBox) view).isChecked();
                    pushCheck3(isChecked);
                }
            });
        }
        checkBox = findViewById(R.id.checkbox_agreement1_h);
        if(checkBox != null) {
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(view == null) return;
                    boolean isChecked = ((CheckBox) view).isChecked();
                    pushCheck1(isChecked);
                }
            });
        }
        checkBox = findViewById(R.id.checkbox_agreement2_h);
        if(checkBox != null) {
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(view == null) return;
                    boolean isChecked = ((CheckBox) view).isChecked();
                    pushCheck2(isChecked);
                }
            });
        }
        checkBox = findViewById(R.id.checkbox_agreement3_h);
        if(checkBox != null) {
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(view == null) return;
                    boolean isChecked = ((CheckBox) view).isChecked();
                    pushCheck3(isChecked);
                }
            });
        }

        button = findViewById(R.id.button_check1_v);
        if(button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { pushText1(); }
            });
        }
        button = findViewById(R.id.button_check2_v);
        if(button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { pushText2(); }
            });
        }

        button = findViewById(R.id.button_check1_h);
        if(button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { pushText1(); }
            });
        }
        button = findViewById(R.id.button_check2_h);
        if(button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { pushText2(); }
            });
        }

        button = findViewById(R.id.button_selectall_v);
        if(button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { pushSelectAll(); }
            });
        }
        button = findViewById(R.id.button_agreeall_v);
        if(button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { pushAgree(); }
            });
        }

        button = findViewById(R.id.button_selectall_h);
        if(button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { pushSelectAll(); }
            });
        }
        button = findViewById(R.id.button_agreeall_h);
        if(button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { pushAgree(); }
            });
        }
    }

    /**
     * Pushes the three check fields onto the checkboxes of both layouts and sets each label white
     * when checked and a second colour otherwise. It then recomputes isAgreedAll and styles both
     * agree buttons active or inactive to match.
     */
    private void updateControls() {
        CheckBox checkBox;
        checkBox = findViewById(R.id.checkbox_agreement1_v);
        if(checkBox != null) checkBox.setChecked(isChecked1);
        checkBox = findViewById(R.id.checkbox_agreement1_h);
        if(checkBox != null) checkBox.setChecked(isChecked1);

        checkBox = findViewById(R.id.checkbox_agreement2_v);
        if(checkBox != null) checkBox.setChecked(isChecked2);
        checkBox = findViewById(R.id.checkbox_agreement2_h);
        if(checkBox != null) checkBox.setChecked(isChecked2);

        checkBox = findViewById(R.id.checkbox_agreement3_v);
        if(checkBox != null) checkBox.setChecked(isChecked3);
        checkBox = findViewById(R.id.checkbox_agreement3_h);
        if(checkBox != null) checkBox.setChecked(isChecked3);

        TextView textView;
        if(isChecked1 == true) {
            textView = findViewById(R.id.text_check1_v);
            if(textView != null) textView.setTextColor(Color.rgb(255,255, 255));
            textView = findViewById(R.id.text_check1_h);
            if(textView != null) textView.setTextColor(Color.rgb(255,255, 255));
        } else {
            textView = findViewById(R.id.text_check1_v);
            if(textView != null) textView.setTextColor(Color.rgb(166,171, 189));
            textView = findViewById(R.id.text_check1_h);
            if(textView != null) textView.setTextColor(Color.rgb(166,171, 189));
        }

        if(isChecked2 == true) {
            textView = findViewById(R.id.text_check2_v);
            if(textView != null) textView.setTextColor(Color.rgb(255,255, 255));
            textView = findViewById(R.id.text_check2_h);
            if(textView != null) textView.setTextColor(Color.rgb(255,255, 255));
        } else {
            textView = findViewById(R.id.text_check2_v);
            if(textView != null) textView.setTextColor(Color.rgb(166,171, 189));
            textView = findViewById(R.id.text_check2_h);
            if(textView != null) textView.setTextColor(Color.rgb(166,171, 189));
        }

        if(isChecked3 == true) {
            textView = findViewById(R.id.text_check3_v);
            if(textView != null) textView.setTextColor(Color.rgb(255,255, 255));
            textView = findViewById(R.id.text_check3_h);
            if(textView != null) textView.setTextColor(Color.rgb(255,255, 255));
        } else {
            textView = findViewById(R.id.text_check3_v);
            if(textView != null) textView.setTextColor(Color.rgb(166,171, 189));
            textView = findViewById(R.id.text_check3_h);
            if(textView != null) textView.setTextColor(Color.rgb(166,171, 189));
        }

        // Only items 1 and 2 count here. With 1 and 2 checked and 3 unchecked, isAgreedAll becomes
        // true and the agree buttons take the active colours.
        isAgreedAll = false;
        if(isChecked1 == true && isChecked2 == true) {
            isAgreedAll = true;
        }

        Button button;
        if(isAgreedAll == true) {
            button = findViewById(R.id.button_agreeall_v);
            if(button != null) {
                button.setTextColor(Color.rgb(255, 255, 255));
                button.setBackgroundColor(Color.rgb(255, 132, 58));
            }
            button = findViewById(R.id.button_agreeall_h);
            if(button != null) {
                button.setTextColor(Color.rgb(255, 255, 255));
                button.setBackgroundColor(Color.rgb(255, 132, 58));
            }
        } else {
            button = findViewById(R.id.button_agreeall_v);
            if(button != null) {
                button.setTextColor(Color.rgb(30,35, 53));
                button.setBackgroundColor(Color.rgb(153, 158, 176));
            }
            button = findViewById(R.id.button_agreeall_h);
            if(button != null) {
                button.setTextColor(Color.rgb(30,35, 53));
                button.setBackgroundColor(Color.rgb(153, 158, 176));
            }
        }
    }

    /**
     * 2 and 1 are Configuration.ORIENTATION_LANDSCAPE and ORIENTATION_PORTRAIT. Landscape shows
     * the _h layout and portrait shows the _v layout; any other value, such as
     * ORIENTATION_UNDEFINED, leaves both visibilities as they were.
     */
    private void updateOrientation(int interfaceOrientation) {
        RelativeLayout layout;
        layout = findViewById(R.id.layout_agreement_v);
        RelativeLayout layoutH;
        layoutH = findViewById(R.id.layout_agreement_h);
        if(interfaceOrientation == 2) {
            if(layout != null) layout.setVisibility(View.INVISIBLE);
            if(layoutH != null) layoutH.setVisibility(View.VISIBLE);
        } else if(interfaceOrientation == 1) {
            if(layout != null) layout.setVisibility(View.VISIBLE);
            if(layoutH != null) layoutH.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stores item 1 and repaints. The main listener is told about night push each time this runs
     * with items 1 and 3 both checked, so the same call can happen more than once per visit, for
     * example after unchecking and rechecking item 1.
     */
    private void pushCheck1(boolean isChecked) {
        isChecked1 = isChecked;
        updateControls();

        if(isChecked1 == true) {
            if(isChecked3 == true) {
                // 광고성 PUSH 요청 메시지 전송
                RALVATIX.getMainListener().didAgreedTermsAndNightPush();
            }
        }
    }

    /**
     * Item 2 only changes state and the agree button styling; it never triggers a listener call.
     */
    private void pushCheck2(boolean isChecked) {
        isChecked2 = isChecked;
        updateControls();
    }

    /**
     * Mirrors pushCheck1. Checking item 3 while item 1 is already checked notifies the main
     * listener of the night-push consent.
     */
    private void pushCheck3(boolean isChecked) {
        isChecked3 = isChecked;
        updateControls();

        if(isChecked1 == true) {
            if(isChecked3 == true) {
                // 광고성 PUSH 요청 메시지 전송
                RALVATIX.getMainListener().didAgreedTermsAndNightPush();
            }
        }
    }

    /**
     * Opens CommonWebActivity with GPSupport.termUrl1 under the "url" extra, started from
     * RALVATIX's current context (this activity after onCreate), then logs the URL to the
     * platform. It returns with no page when the context is null, when a page opened within the
     * last 3000 ms, or when RALVATIX.getDevice() is null. In the last case the flag is already
     * set, and the posted Runnable still clears it after 3000 ms.
     */
    private void pushText1() {
        final Context context = RALVATIX.getContext();
        if(context == null) return;

        if(isShowTerms1 == true)
            return;

        isShowTerms1 = true;

        // new Handler() binds to the calling thread's looper; click listeners run on the main
        // thread, so the reset runs there too.
        Handler h = new Handler();
        h.postDelayed(new Runnable(){
            public void run() {
                isShowTerms1 = false;
            }
        }, 3000);

        Intent intent = new Intent(context, CommonWebActivity.class);
        if(RALVATIX.getDevice() == null) return;

        RALVATIX.getPlatformBaseUrl();
        intent.putExtra("url", GPSupport.termUrl1);
        context.startActivity(intent);

        GPPlatformAPI.sendLog("Agreements", "pushText1 - url : " + GPSupport.termUrl1, null);
    }

    /**
     * Same flow as pushText1, using isShowTerms2 and GPSupport.termUrl2.
     */
    private void pushText2() {
        final Context context = RALVATIX.getContext();
        if(context == null) return;

        if(isShowTerms2 == true)
            return;

        isShowTerms2 = true;

        Handler h = new Handler();
        h.postDelayed(new Runnable(){
            public void run() {
                isShowTerms2 = false;
            }
        }, 3000);

        Intent intent = new Intent(context, CommonWebActivity.class);
        if(RALVATIX.getDevice() == null) return;

        RALVATIX.getPlatformBaseUrl();
        intent.putExtra("url", GPSupport.termUrl2);
        context.startActivity(intent);

        GPPlatformAPI.sendLog("Agreements", "pushText2 - url : " + GPSupport.termUrl2, null);
    }

    /**
     * Toggles isAgreedAll and writes it to all three items. When items 1 and 2 are both checked, a
     * tap clears all three. Otherwise it checks all three, including the optional night push, and
     * notifies the listener.
     */
    private void pushSelectAll() {
        isAgreedAll = !isAgreedAll;
        isChecked1 = isChecked2 = isChecked3 = isAgreedAll;
        updateControls();

        if(isChecked1 == true) {
            if(isChecked3 == true) {
                // 광고성 PUSH 요청 메시지 전송
                RALVATIX.getMainListener().didAgreedTermsAndNightPush();
            }
        }
    }

    /**
     * Recomputes the required-consent check rather than relying on the field, so a tap does
     * nothing unless items 1 and 2 are both checked.
     */
    private void pushAgree() {
        isAgreedAll = false;
        if(isChecked1 == true && isChecked2 == true) {
            isAgreedAll = true;
        }

        if(isAgreedAll == false)
            return;

        GPLog.pushLog("pushAgree - isAgreedNightPush : " + isChecked3);
        GPPlatformAPI.sendLog("Agreements", "pushAgree - isAgreedNightPush : " + isChecked3, null);

        // Restored before finishing so later RALVATIX calls, including the toast at the end of
        // this method, go through the context that was current before this screen.
        RALVATIX.setContext(mContext);

        // Persists the agreement under the "agreeterms" cache key with the value "1".
        GPUtil.setCacheDataString("agreeterms","1");
        // finish() only schedules the activity's end; every statement below still runs in this
        // call.
        this.finish();

        RALVATIX.getMainListener().didAgreedTerms();

        // 야간 PUSH 수신관련 처리
        boolean isAgreedNightPush = isChecked3;
        // Records the item 3 choice globally for code outside this activity.
        GPSupport.isAgreedNightPush = isAgreedNightPush;

        // The alert appears only when night push is agreed and RALVATIX.pushAlertMessage has at
        // least one character.
        if(isChecked1 && isAgreedNightPush) {
            // 약관 및 야간 PUSH 동의 시 안내 메시지 표시
            if(RALVATIX.pushAlertMessage.length() > 0)
                GPUtil.showAlert(RALVATIX.pushAlertMessage);
        }

        // 야간 PUSH 동의 여부 전송
        GPPlatformAPI.agreeTerms(isAgreedNightPush, new RALVATIX.GPCommonResopnseListener() {
            // The response body is ignored; the night-push choice is sent whatever the outcome.
            @Override
            public void didReceivedResponse(String response) {

            }
        });

        // Clears the global flag, consulted outside this activity, that tracks whether the
        // agreement screen is being shown.
        RALVATIX.isShowAgreemnet = false;

        // Formats today's date with the yyyy-MM-dd pattern under the Korean locale for the
        // confirmation message.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        Date currentTime = new Date();
        String dformat1 = dateFormat.format(currentTime);

        // The message stays empty when night push was not agreed, and it is still handed to
        // showToast.
        String messageNotice = "";
        if(isAgreedNightPush)
            messageNotice = String.format("[예시스튜디오] %s 야간 시간 PUSH 알림(광고성 정보 포함) 수신을 동의하셨습니다.", dformat1);

        GPUtil.showToast(RALVATIX.getContext(), messageNotice);
    }

    private void showAlert(String message) {
        // Alert를 표시합니다.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        TextView tv = new TextView(this);
        tv.setLines(GPUtil.getLines(message)+1);
        tv.setText(message);
        tv.setGravity(Gravity.CENTER);
        alertDialog.setView(tv);

        alertDialog.setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }

    /**
     * Not calling super means the back key never finishes this activity, so closing it here goes
     * through pushAgree.
     */
    @Override
    public void onBackPressed() {
        // Back 키를 처리하지 않습니다.
    }
}

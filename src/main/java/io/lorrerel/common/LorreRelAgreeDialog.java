/*
 * Builds a consent popup in code that the user cannot cancel, and reports the user's choices to a
 * LorreRelListener as a LorreRelAgreeInfo. The constructor reads the GDPR setup from the LorreRel
 * singleton, indexes its stories by key and by title, fills blank builder detail URLs, then opens
 * the age screen or the agreement checklist. setView swaps between three screens (agreement list,
 * age choice, guardian email check) by refilling the layout that customView creates; the screens
 * also read the window width customView sets. Fields carry state between screens: checkBtnList and
 * contentListCount tie checkbox titles to view ids, agreeGDPRStatus holds the age answer, and
 * emailVerified and isCheckedParents feed the final report.
 */
package io.lorrerel.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.annotation.Nullable;

/**
 * Every screen method reads its texts, colors, icons and URLs from the inherited payload cast to
 * LorreRelAgreeBuilder. The constructor may already have overwritten the URL, country, EU and
 * night-push values on that builder from the GDPR data.
 */
public class LorreRelAgreeDialog extends LorreRelCommonBaseDialog {
    //View 관련
    private final int TITLE_HEIGHT = 42;
    /**
     * These layout sizes are passed through getConvertDensity before they become pixel widths,
     * heights, margins or radii. OUTER_GAP is the base unit and appears in multiples, for example
     * OUTER_GAP * 4 = 40 units subtracted from every row width.
     */
    private final int OUTER_GAP = 10;
    private final int SHOW_BTN_WIDTH = 43;
    private final int SHOW_BTN_HEIGHT = 22;
    private final int LIST_HEIGHT = 28;
    private final int CONTENT_HEIGHT = 177;
    private final int ROUND_RADIUS = 4;
    /**
     * Text sizes go straight to TextView.setTextSize(float), which reads them as scaled pixels, so
     * they follow the user's font scale and skip getConvertDensity.
     */
    private final int TEXT_BIG = 18;
    private final int TEXT_NORMAL = 15;
    private final int TEXT_MEDIUM_SMALL = 14;
    private final int TEXT_SMALL = 13;
    private final int TEXT_TINY = 11;
    //View id값은 겹치지 않도록 주의
    private final int MAIN_VIEW_ID = 0x1000;
    /**
     * View ids are looked up with findViewById across the whole dialog, so each must stay
     * distinct. Agreement row checkboxes take CONTENT_CHECK_ID plus the row index and their show
     * buttons take CONTENT_SHOW_ID plus the same index, so checkbox ids run from 0x0040 to 0x004F
     * before reaching the show-button range.
     */
    private final int HEADER_LAYOUT_ID = 0x0001;
    private final int HEADER_ICON_ID = 0x0002;
    private final int HEADER_TITLE_ID = 0x0003;
    private final int HEADER_BOTTOM_LINE_ID = 0x0004;
    private final int CONTENT_LAYOUT_ID = 0x0010;
    private final int CONTENT_ICON_ID = 0x0020;
    private final int CONTENT_LIST_ID = 0x0030;
    private final int CONTENT_CHECK_ID = 0x0040;
    private final int CONTENT_SHOW_ID = 0x0050;
    private final int CONTENT_BOTTOM_LINE_ID = 0x0060;
    private final int CONTENT_EDIT_EMAIL = 0x0070;
    /**
     * The guardian checkbox built by makeCheckList uses this id, and its show button takes the
     * next value, 0x0081, which stays below BTN_SEND_EMAIL_ID at 0x0090.
     */
    private final int CONTENT_PARENTS_CHECK_ID = 0x0080;
    private final int BTN_SEND_EMAIL_ID = 0x0090;
    private final int FOOTER_LAYOUT_ID = 0x0100;
    private final int FOOTER_BUTTON_ID = 0x0200;
    /**
     * Footer height in getConvertDensity units. setAgreeView also subtracts it from the screen
     * height when deciding whether the list must scroll.
     */
    private final int FOOTER_HEIGHT = 58;
    /**
     * Alpha values for buttons. A disabled button is drawn at half opacity and is set back to full
     * opacity when it is enabled again.
     */
    private final float DISABLED_DIMMED_RATE = 0.5f;
    private final float ENABLED_DIMMED_RATE = 1.0f;

    /**
     * Compared case-insensitively with the builder's current country. When GDPR data is enabled, a
     * match turns night-push rows on through setShowNightPush.
     */
    private final String COUNTRY_NIGHT_PUSH = "KR";
    /**
     * Pattern for the date prefix on push-consent toast lines. Lines take the form "[yyyy-MM-dd]
     * message", filled from the current Calendar time.
     */
    private final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Names the three screens that setView can build. Each screen replaces the whole content of
     * the main layout.
     */
    private enum AgreeViewName{
        AGREE,
        AGE,
        EMAIL
    }

    private String projectId;
    private LorreRelStoreType store;
    /**
     * Popup width in pixels. customView replaces the 250 start value with 60 or 90 percent of the
     * screen width, capped at getConvertDensity(500), and writes it to the window, where later
     * layouts read it back.
     */
    private int nPopupWidth = 250;
    /**
     * Both flags block repeat taps while a mail request or a verification is in flight. Each is
     * set true before its network call and cleared in that call's success, failure and exception
     * paths.
     */
    private boolean isClickedSendEmail;
    private boolean isClickedConfirmEmail;
    /**
     * Copied from the guardian checkbox when a verification call succeeds. onClickStartButton then
     * appends "gdpr_parents" to the agreed keys, because that row is not tracked in checkBtnList.
     */
    private boolean isCheckedParents;

    /**
     * Receives the result. The constructor stops before building any screen when it is null, so
     * the screens only run with a listener set.
     */
    private LorreRelListener<LorreRelAgreeInfo> listener;
    private LorreRelGraphQLRequest request;

    /**
     * Stays null when the LorreRel singleton has no GDPR info. The screens then fall back to the
     * builder's own term, privacy and push rows and to the non-GDPR footer logic.
     */
    private InitializeGDPRQuery.InitializeGDPR gdprInfo;
    /**
     * Maps a row title to its checkbox id for every agreement row except the master row. Titles
     * are the keys, so of two rows with equal titles only the later id is kept. Both footer paths
     * find their checkboxes through these titles.
     */
    private Map<String, Integer> checkBtnList;
    /**
     * Both maps hold the same stories: by key to build rows and URLs, and by title to map a ticked
     * row back to its story in onClickStartButton. A later story with a repeated key or title
     * replaces the earlier entry.
     */
    private Map<String, InitializeGDPRQuery.GdprStory> gdprStoryMapWithKey;
    private Map<String, InitializeGDPRQuery.GdprStory> gdprStoryMapWithTitle;

    private String emailVerified;   //인증 완료된 이메일
    /**
     * This field is assigned -1 only inside the GDPR branch of the constructor, so it keeps Java's
     * default 0 when no GDPR info exists. The age buttons set it to 3 or 4, and it is copied into
     * the reported LorreRelAgreeInfo.
     */
    private int agreeGDPRStatus;    //-1: Default, 3: Over Age, 4: Under 16
    /**
     * Result of the last successful mail request. Its key must be present before the confirm
     * button will call verifyGDPRMail.
     */
    private RequestGDPRMailMutation.RequestGDPRMail gdprRequestInfo;

    /**
     * Index of the next agreement row. setAgreeView resets it to 0 before adding rows, so row ids
     * restart at CONTENT_CHECK_ID and row 0 is the master checkbox.
     */
    private int contentListCount = 0;

    /**
     * The layout with MAIN_VIEW_ID must already be in the dialog when this constructor ends,
     * because setView looks it up there and clears it before building the first screen.
     */
    public LorreRelAgreeDialog(LorreRelGraphQLRequest _request, Activity activity, String _projectId, LorreRelStoreType _store, LorreRelAgreeBuilder builder, LorreRelListener<LorreRelAgreeInfo> _listener){
        super(activity, builder);
        // Back presses and outside touches cannot cancel the dialog. It closes through the dismiss
        // calls in the footer handlers.
        setCancelable(false);

        // A missing builder or listener aborts setup. The listener, if present, receives error -1,
        // a toast is shown, and no screen is built, so the maps stay null.
        if(builder == null || _listener == null) {
            if(_listener != null) {
                _listener.onFailure(new LorreRelError(-1, "builder or listener was not set."));
            }
            LorreRel.getInstance().safetyToast("builder or listener was not set.");
            return;
        }

        this.request = _request;
        this.projectId = _projectId;
        this.store = _store;
        this.listener = _listener;

        // The maps and flags are created only after the null check. The double-tap guards start
        // false, and emailVerified starts empty, so a run without email verification reports an
        // empty address.
        checkBtnList = new HashMap<>();
        gdprStoryMapWithKey = new HashMap<>();
        gdprStoryMapWithTitle = new HashMap<>();
        isClickedConfirmEmail = false;   //이메일 인증 버튼을 연속해서 눌렀을 경우 제어
        isClickedSendEmail = false;      //이메일 인증번호 받기 버튼을 연속해서 눌렀을 경우 제어
        emailVerified = "";

        // When getGDPRInfo is null, the builder values stay as given and gdprInfo stays null,
        // which sends every screen down its non-GDPR path.
        if(LorreRel.getInstance().getGDPRInfo() != null) {
            gdprInfo = LorreRel.getInstance().getGDPRInfo().initializeGDPR();
            agreeGDPRStatus = -1;

            // With GDPR disabled the stories are never indexed. Every containsKey lookup in the
            // screens then misses, and only the rows driven by the builder remain.
            if(gdprInfo.enable) {
                //GDPR Reference Setting
                for(InitializeGDPRQuery.GdprStory item : gdprInfo.gdprStory){
                    // Each story is indexed twice. The title index is what onClickStartButton uses
                    // to turn a ticked row back into its story key.
                    gdprStoryMapWithKey.put(item.key, item);
                    gdprStoryMapWithTitle.put(item.title, item);
                }

                //Check EU CountryCode in setEUCountry()
                builder.setEUCountry(TextUtils.equals(gdprInfo.eu, "1"));

                // A story URL is copied into the builder only when the builder's matching URL is
                // empty, so a URL the app supplied wins. For example, a blank term URL takes the
                // gdpr_term story's detailUrl, while a preset term URL is kept. Just before this,
                // the EU flag is stored on the builder as true when eu equals "1".
                if(gdprStoryMapWithKey.containsKey("gdpr_term")){
                    InitializeGDPRQuery.GdprStory data = gdprStoryMapWithKey.get("gdpr_term");
                    if(TextUtils.isEmpty(builder.getTermDetailUrl())) builder.setTermDetailUrl(data.detailUrl);
                }

                if(gdprStoryMapWithKey.containsKey("gdpr_privacy")){
                    InitializeGDPRQuery.GdprStory data = gdprStoryMapWithKey.get("gdpr_privacy");
                    if(TextUtils.isEmpty(builder.getPrivacyDetailUrl())) builder.setPrivacyDetailUrl(data.detailUrl);
                }

                if(gdprStoryMapWithKey.containsKey("gdpr_gdpr")){
                    InitializeGDPRQuery.GdprStory data = gdprStoryMapWithKey.get("gdpr_gdpr");
                    if(TextUtils.isEmpty(builder.getGDPRDetailURL())) builder.setGDPRDetailURL(data.detailUrl);
                }

                // Ad consent URLs are filled only for ad apps. This matches setAgreeView, which
                // adds those rows only for EU ad apps.
                if(gdprInfo.isAdApp) {
                    if(gdprStoryMapWithKey.containsKey("gdpr_adapp_custom")){
                        InitializeGDPRQuery.GdprStory data = gdprStoryMapWithKey.get("gdpr_adapp_custom");
                        if(TextUtils.isEmpty(builder.getAdCustomDetailURL())) builder.setAdCustomDetailURL(data.detailUrl);
                    }

                    if(gdprStoryMapWithKey.containsKey("gdpr_adapp_nocustom")){
                        InitializeGDPRQuery.GdprStory data = gdprStoryMapWithKey.get("gdpr_adapp_nocustom");
                        if(TextUtils.isEmpty(builder.getAdNoCustomDetailURL())) builder.setAdNoCustomDetailURL(data.detailUrl);
                    }
                }

                if(gdprStoryMapWithKey.containsKey("gdpr_push_normal")){
                    InitializeGDPRQuery.GdprStory data = gdprStoryMapWithKey.get("gdpr_push_normal");
                    if(TextUtils.isEmpty(builder.getPushDetailURL())) builder.setPushDetailURL(data.detailUrl);
                }

                if(gdprStoryMapWithKey.containsKey("gdpr_push_night")){
                    InitializeGDPRQuery.GdprStory data = gdprStoryMapWithKey.get("gdpr_push_night");
                    if(TextUtils.isEmpty(builder.getNightPushDetailURL())) builder.setNightPushDetailURL(data.detailUrl);
                }

                // The guardian URL feeds the show button on the parents row of the email screen,
                // read again at click time.
                if(gdprStoryMapWithKey.containsKey("gdpr_parents")){
                    InitializeGDPRQuery.GdprStory data = gdprStoryMapWithKey.get("gdpr_parents");
                    if(TextUtils.isEmpty(builder.getParentsURL())) builder.setParentsURL(data.detailUrl);
                }

                // The server country fills only a blank builder country. Night push is then
                // switched on exactly when that country equals KR in any letter case, replacing
                // whatever the builder held for that flag.
                if(TextUtils.isEmpty(builder.getCurrentCountry())) builder.setCurrentCountry(gdprInfo.country);
                builder.setShowNightPush(COUNTRY_NIGHT_PUSH.equalsIgnoreCase(builder.getCurrentCountry()));
            }
        }

        // The age screen comes first when age certification is requested; otherwise the dialog
        // opens straight on the checklist. This choice is made whether or not GDPR info exists.
        if(builder.isAgeCertificationShow()) setView(AgreeViewName.AGE);
        else setView(AgreeViewName.AGREE);
    }

    /**
     * Dispatches to one screen builder, and any unmatched value falls through to the agreement
     * list. Each builder clears the main layout first, so switching screens discards the previous
     * views along with their checkbox states.
     */
    private void setView(AgreeViewName type) {
        switch (type) {
            case AGE: {
                setAgeView();
            }
            break;
            case EMAIL: {
                setEmailView();
            }
            break;
            case AGREE:
            default: {
                setAgreeView();
            }
            break;
        }
    }

    /**
     * Sizes the window and returns an empty RelativeLayout with MAIN_VIEW_ID, which the screen
     * builders later clear and fill.
     */
    @Override
    public View customView(Activity activity) {
        int realWidth = 0;
        int realHeight = 0;

        try {
            realWidth = getScreenRealSize(activity).x;
            realHeight = getScreenRealSize(activity).y;
        }catch (Exception e){
            e.printStackTrace();
        }

        boolean isLandScape = realWidth > realHeight;

        // Landscape takes 60 percent of the real width and portrait 90 percent. For example, a
        // 1080-pixel portrait width gives 972, which is kept unless getConvertDensity(500) is
        // smaller.
        if(isLandScape) nPopupWidth = (int) (realWidth * 0.6d);
        else nPopupWidth = (int) (realWidth * 0.9d);

        if(nPopupWidth > getConvertDensity(500)) nPopupWidth = getConvertDensity(500);

        // The width goes onto the window attributes. makeAgreeList, makeCheckList and setAgeView
        // read it back to size rows and buttons, so it must be set before any screen is built.
        WindowManager.LayoutParams lpWindow = getWindow().getAttributes();
        lpWindow.width = nPopupWidth;
        getWindow().setAttributes(lpWindow);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);//CENTER

        RelativeLayout mainLayout = new RelativeLayout(m_activity);
        mainLayout.setId(MAIN_VIEW_ID);
        mainLayout.setLayoutParams(params);

        return mainLayout;
    }

    /**
     * Adds one agreement row, a checkbox with an optional show button, to parent and advances
     * contentListCount. depth indents the row by depth * 10 units. The row index gives both the
     * checkbox id and the show-button id, and every row after the first is registered in
     * checkBtnList under its title.
     */
    private void makeAgreeList(LinearLayout parent, int depth, String title, boolean isShow, @Nullable String detailUrl){
        RelativeLayout.LayoutParams listLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getConvertDensity(LIST_HEIGHT));
        listLayoutParam.bottomMargin = getConvertDensity(5);

        RelativeLayout rtLayout = new RelativeLayout(m_activity);
        rtLayout.setLayoutParams(listLayoutParam);
        parent.addView(rtLayout);

        //Content Settting
        RelativeLayout.LayoutParams btnParam = null;
        // Checkbox width is the window width minus the indent and 40 units of side gaps, minus 53
        // more when a show button sits on the right. With 3 pixels per unit and a 972-pixel
        // window, a depth-1 row gets 972 - 30 - 120 = 822 pixels, or 822 - 129 - 30 = 663 with the
        // button.
        int contentLayoutWidth = getWindow().getAttributes().width - getConvertDensity((depth * 10)) - getConvertDensity(OUTER_GAP * 4);
        if(isShow) btnParam = new RelativeLayout.LayoutParams(contentLayoutWidth - getConvertDensity(SHOW_BTN_WIDTH) - getConvertDensity(10), getConvertDensity(LIST_HEIGHT));
        else btnParam = new RelativeLayout.LayoutParams(contentLayoutWidth, getConvertDensity(LIST_HEIGHT));

        btnParam.leftMargin = getConvertDensity((depth * 10));
        btnParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        btnParam.addRule(RelativeLayout.CENTER_VERTICAL);

        CheckBox checkBox = new CheckBox(m_activity);
        // The id comes from the count before it is incremented at the end, so rows added in order
        // get consecutive ids, which the click handler walks by index.
        final int btnId = CONTENT_CHECK_ID + contentListCount;
        checkBox.setId(btnId);
        checkBox.setLayoutParams(btnParam);

        // Row 0 is the master checkbox. It is left out of checkBtnList, so the footer checks and
        // onClickStartButton never treat it as a consent item.
        if(contentListCount > 0) checkBtnList.put(title, btnId);
        checkBox.setClickable(true);
        checkBox.setText(title);
        checkBox.setMaxLines(1);
        checkBox.setPadding(checkBox.getPaddingLeft() + getConvertDensity(OUTER_GAP), checkBox.getPaddingTop(), checkBox.getPaddingRight(), checkBox.getPaddingBottom());
        checkBox.setEllipsize(TextUtils.TruncateAt.END);
        checkBox.setTextSize(TEXT_NORMAL);
        // Keeps the master box in sync. Ticking the master copies its state to every row, and
        // ticking any other row rechecks whether rows 1 onward are all ticked. Rows are found by
        // CONTENT_CHECK_ID + i up to the parent's child count at click time, which works because
        // each row adds exactly one child to parent.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = parent.getChildCount();
                boolean isMasterChecked = true;
                CheckBox masterCheck = findViewById(CONTENT_CHECK_ID);

                // The loop starts at 0, so the master is included too. Setting it to its own state
                // changes nothing.
                if(CONTENT_CHECK_ID == view.getId()) {
                    boolean isMasterCheck = masterCheck.isChecked();
                    for (int i = 0; i < count; i++) {
                        CheckBox item = findViewById(CONTENT_CHECK_ID + i);
                        item.setChecked(isMasterCheck);
                    }
                } else {
                    // Example: with four rows where rows 1 and 3 are ticked and row 2 is not,
                    // isMasterChecked becomes false and the master box is unticked.
                    for(int i = 1; i < count; i++){
                        CheckBox item = findViewById(CONTENT_CHECK_ID + i);

                        if(!item.isChecked()) isMasterChecked = false;
                    }

                    masterCheck.setChecked(isMasterChecked);
                }
            }
        });

        final LorreRelAgreeBuilder _builder = (LorreRelAgreeBuilder)payload;
        checkBox.setTextColor(_builder.getContentTitleColor());
        // Custom check images are used only above API level 21. Older devices keep the platform
        // checkbox drawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            try {
                StateListDrawable states = new StateListDrawable();
                int offId = _builder.isMaterial() ? R.drawable.lorrerel_checkbox : R.drawable.nwebview_checkbox;
                int onId = _builder.isMaterial() ? R.drawable.lorrerel_checkbox_on : R.drawable.nwebview_checkbox_on;
                int convertOffSize = _builder.isMaterial() ? 18 : 20;
                int convertOnSize = _builder.isMaterial() ? 18 : 20;

                // Both images are decoded and scaled to 18 units for the material style or 20
                // otherwise. The LightingColorFilter multiplies by black and adds the check color,
                // so every pixel takes the check color while its alpha keeps the shape. The filter
                // is applied only to the non-material images.
                Bitmap src = BitmapFactory.decodeResource(m_activity.getResources(), offId);
                Drawable icon = new BitmapDrawable(m_activity.getResources(), Bitmap.createScaledBitmap(src, getConvertDensity(convertOffSize), getConvertDensity(convertOffSize), true));
                LightingColorFilter filterOff = new LightingColorFilter(Color.BLACK, _builder.getContentCheckColor());
                if(!_builder.isMaterial()) icon.setColorFilter(filterOff);

                src = BitmapFactory.decodeResource(m_activity.getResources(), onId);
                Drawable iconCheck = new BitmapDrawable(m_activity.getResources(), Bitmap.createScaledBitmap(src, getConvertDensity(convertOnSize), getConvertDensity(convertOnSize), true));
                if(!_builder.isMaterial()) iconCheck.setColorFilter(filterOff);

                // The unchecked state is listed first and the checked state second, and each spec
                // matches one case, so the drawable switches image with the checkbox state. Any
                // failure here is logged and the default button stays.
                states.addState(new int[]{-android.R.attr.state_checked}, icon);
                states.addState(new int[]{android.R.attr.state_checked}, iconCheck);
                checkBox.setButtonDrawable(states);
            } catch(Exception e) {
                LorreRelLog.e("check button error", e);
            }
        } else {
            LorreRelLog.i("I can not change the color of the checkbox because Google version is low. Handle the basic UI to work.");
        }

        rtLayout.addView(checkBox);

        //버튼 UI 설정
        if(isShow){
            RelativeLayout.LayoutParams drawBtnParam = new RelativeLayout.LayoutParams(getConvertDensity(SHOW_BTN_WIDTH), getConvertDensity(SHOW_BTN_HEIGHT));
            drawBtnParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            drawBtnParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            drawBtnParam.setMargins(0, getConvertDensity(0), getConvertDensity(0), getConvertDensity(0));

            // Opens the row's detail page. Show buttons with ids CONTENT_SHOW_ID + 1 and + 2 (rows
            // 1 and 2) fall back to the built-in terms and privacy pages when the row has no URL.
            // Every other case, including those two rows when they have a URL, opens detailUrl in
            // the web view.
            View.OnClickListener detailListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case CONTENT_SHOW_ID + 1:   //terms
                            if(TextUtils.isEmpty(detailUrl)) {
                                LorreRel.getInstance().showTerms(m_activity);
                                return;
                            }
                            break;
                        case CONTENT_SHOW_ID + 2:   //privacy
                            if(TextUtils.isEmpty(detailUrl)) {
                                LorreRel.getInstance().showPrivacy(m_activity);
                                return;
                            }
                            break;
                    }

                    LorreRel.getInstance().showWebView(m_activity, detailUrl);
                }
            };

            // The button id uses the same index as this row's checkbox, and the detail listener
            // switches on that id.
            Button drawBtn = new Button(m_activity);
            drawBtn.setLayoutParams(drawBtnParam);
            drawBtn.setId(CONTENT_SHOW_ID + contentListCount);
            drawBtn.setPadding(0, 0, 0, 0);
            drawBtn.setTextSize(TEXT_SMALL);
            drawBtn.setOnClickListener(detailListener);

            // Transparent fill with rounded corners and a 1-unit outline in the builder's show
            // color.
            GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.TRANSPARENT, Color.TRANSPARENT});
            shape.setCornerRadius(getConvertDensity(ROUND_RADIUS));
            shape.setStroke(getConvertDensity(1), _builder.getContentShowColor());
            setCustomBackground(drawBtn, shape);
            drawBtn.setText(LorreRelUtils.getStringByRes(R.string.agreeui_show));
            drawBtn.setTextColor(_builder.getContentTitleColor());
            rtLayout.addView(drawBtn);
        }

        // Incremented last, so the next row gets the next id pair. The final value equals the
        // number of rows, which setAgreeView uses to size the scroll area.
        contentListCount++;
    }

    /**
     * Adds a single checkbox row with an id chosen by the caller, a fixed 20-unit side margin, and
     * an optional show button with id listId + 1. Unlike makeAgreeList, it changes neither
     * contentListCount nor checkBtnList. Its behaviour comes entirely from the two listeners the
     * caller passes, and a null listener leaves that view without a click handler.
     */
    private void makeCheckList(LinearLayout parent, String title, boolean isShow, @Nullable String detailUrl, int listId, View.OnClickListener checkListener, View.OnClickListener showListener){
        RelativeLayout.LayoutParams listLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getConvertDensity(LIST_HEIGHT));
        listLayoutParam.setMargins(getConvertDensity(20), getConvertDensity(5), getConvertDensity(20), getConvertDensity(0));

        RelativeLayout rtLayout = new RelativeLayout(m_activity);
        rtLayout.setLayoutParams(listLayoutParam);
        parent.addView(rtLayout);

        //Content Settting
        RelativeLayout.LayoutParams btnParam = null;
        // Width is the window width minus 20 units for the row margin and 40 units of gaps, less
        // the show-button width and spacing when isShow is true.
        int contentLayoutWidth = getWindow().getAttributes().width - getConvertDensity((20)) - getConvertDensity(OUTER_GAP * 4);
        if(isShow) btnParam = new RelativeLayout.LayoutParams(contentLayoutWidth - getConvertDensity(SHOW_BTN_WIDTH) - getConvertDensity(10), getConvertDensity(LIST_HEIGHT));
        else btnParam = new RelativeLayout.LayoutParams(contentLayoutWidth, getConvertDensity(LIST_HEIGHT));

        btnParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        btnParam.addRule(RelativeLayout.CENTER_VERTICAL);

        CheckBox checkBox = new CheckBox(m_activity);
        checkBox.setId(listId);
        checkBox.setLayoutParams(btnParam);

        checkBox.setClickable(true);
        checkBox.setText(title);
        checkBox.setMaxLines(1);
        checkBox.setPadding(checkBox.getPaddingLeft() + getConvertDensity(OUTER_GAP), checkBox.getPaddingTop(), checkBox.getPaddingRight(), checkBox.getPaddingBottom());
        checkBox.setEllipsize(TextUtils.TruncateAt.END);
        checkBox.setTextSize(TEXT_NORMAL);

        if(checkListener != null) checkBox.setOnClickListener(checkListener);

        final LorreRelAgreeBuilder _builder = (LorreRelAgreeBuilder)payload;
        checkBox.setTextColor(_builder.getContentTitleColor());

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            try {
                StateListDrawable states = new StateListDrawable();
                int offId = _builder.isMaterial() ? R.drawable.lorrerel_checkbox : R.drawable.nwebview_checkbox;
                int onId = _builder.isMaterial() ? R.drawable.lorrerel_checkbox_on : R.drawable.nwebview_checkbox_on;
                int convertOffSize = _builder.isMaterial() ? 18 : 20;
                int convertOnSize = _builder.isMaterial() ? 18 : 20;

                Bitmap src = BitmapFactory.decodeResource(m_activity.getResources(), offId);
                Drawable icon = new BitmapDrawable(m_activity.getResources(), Bitmap.createScaledBitmap(src, getConvertDensity(convertOffSize), getConvertDensity(convertOffSize), true));
                LightingColorFilter filterOff = new LightingColorFilter(Color.BLACK, _builder.getContentCheckColor());
                if(!_builder.isMaterial()) icon.setColorFilter(filterOff);

                src = BitmapFactory.decodeResource(m_activity.getResources(), onId);
                Drawable iconCheck = new BitmapDrawable(m_activity.getResources(), Bitmap.createScaledBitmap(src, getConvertDensity(convertOnSize), getConvertDensity(convertOnSize), true));
                if(!_builder.isMaterial()) iconCheck.setColorFilter(filterOff);

                states.addState(new int[]{-android.R.attr.state_checked}, icon);
                states.addState(new int[]{android.R.attr.state_checked}, iconCheck);
                checkBox.setButtonDrawable(states);
            } catch(Exception e) {
                LorreRelLog.e("check button error", e);
            }
        } else {
            LorreRelLog.i("I can not change the color of the checkbox because Google version is low. Handle the basic UI to work.");
        }
        rtLayout.addView(checkBox);

        //버튼 UI 설정
        if(isShow) {
            RelativeLayout.LayoutParams drawBtnParam = new RelativeLayout.LayoutParams(getConvertDensity(SHOW_BTN_WIDTH), getConvertDensity(SHOW_BTN_HEIGHT));
            drawBtnParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            drawBtnParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            drawBtnParam.setMargins(0, getConvertDensity(0), getConvertDensity(0), getConvertDensity(0));

            Button drawBtn = new Button(m_activity);
            drawBtn.setBackgroundColor(Color.RED);
            drawBtn.setLayoutParams(drawBtnParam);
            // listId + 1 is reserved for the show button, so callers must leave that id free.
            drawBtn.setId(listId + 1);
            drawBtn.setPadding(0, 0, 0, 0);
            drawBtn.setTextSize(TEXT_SMALL);

            if(showListener != null) drawBtn.setOnClickListener(showListener);

            GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.TRANSPARENT, Color.TRANSPARENT});
            shape.setCornerRadius(getConvertDensity(ROUND_RADIUS));
            shape.setStroke(getConvertDensity(1), _builder.getContentShowColor());
            setCustomBackground(drawBtn, shape);
            drawBtn.setText(LorreRelUtils.getStringByRes(R.string.agreeui_show));
            drawBtn.setTextColor(_builder.getContentTitleColor());
            rtLayout.addView(drawBtn);
        }
    }

    /**
     * Builds the agreement screen: header, scrollable content with an icon and the checkbox list,
     * a bottom line and a footer. The rows are rebuilt from scratch each time, so contentListCount
     * is reset here and checkBtnList is cleared before the first row.
     */
    private void setAgreeView() {
        RelativeLayout mainLayout = findViewById(MAIN_VIEW_ID);
        mainLayout.removeAllViews();
        contentListCount = 0;

        final LorreRelAgreeBuilder _builder = (LorreRelAgreeBuilder)payload;

        //Root View Setting
        LinearLayout.LayoutParams rootLayoutParm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout rootLayout = new LinearLayout(m_activity);
        rootLayout.setLayoutParams(rootLayoutParm);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER);
        mainLayout.addView(rootLayout);

        //Header Setting
        RelativeLayout.LayoutParams headerLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getConvertDensity(TITLE_HEIGHT));
        RelativeLayout headerLayout = new RelativeLayout(m_activity);
        headerLayout.setId(HEADER_LAYOUT_ID);
        headerLayout.setLayoutParams(headerLayoutParam);
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, _builder.getHeaderBackGradient());
        // Eight radii, given in pairs for the top-left, top-right, bottom-right and bottom-left
        // corners. Only the two top corners are rounded, matching the footer, which rounds only
        // its bottom ones.
        float[] radius = {getConvertDensity(ROUND_RADIUS), getConvertDensity(ROUND_RADIUS), getConvertDensity(ROUND_RADIUS), getConvertDensity(ROUND_RADIUS), 0.0f, 0.0f, 0.0f, 0.0f};
        shape.setCornerRadii(radius);
        setCustomBackground(headerLayout, shape);
        rootLayout.addView(headerLayout);

        View bottom_line = new View(m_activity);
        bottom_line.setId(HEADER_BOTTOM_LINE_ID);

        // A header line color of 0 hides the 3-unit line instead of drawing it. The same test on 0
        // governs the content bottom line further down.
        if(_builder.getHeaderBottomColor() != 0) bottom_line.setBackgroundColor(_builder.getHeaderBottomColor());
        else bottom_line.setVisibility(View.GONE);

        RelativeLayout.LayoutParams lineLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getConvertDensity(3));
        rootLayout.addView(bottom_line, lineLayoutParam);

        RelativeLayout.LayoutParams headerIconParam = new RelativeLayout.LayoutParams(getConvertDensity(OUTER_GAP * 2), getConvertDensity(OUTER_GAP * 2));
        headerIconParam.addRule(RelativeLayout.CENTER_VERTICAL);
        headerIconParam.setMargins(getConvertDensity(17), 0, 0, 0);
        ImageView headerIcon = new ImageView(m_activity);
        headerIcon.setId(HEADER_ICON_ID);
        headerIcon.setClickable(false);
        // The icon width is scaled to keep its aspect ratio at a height of 25 units, with rate =
        // target height / intrinsic height. For example, a drawable 60 wide and 30 high with a
        // 75-pixel target gives rate 2.5 and width 150.
        if(_builder.getHeaderIconDrawable() != 0){
            headerIcon.setImageResource(_builder.getHeaderIconDrawable());

            try {
                float rate = (float)getConvertDensity(OUTER_GAP * 2 + 5) / (float)headerIcon.getDrawable().getIntrinsicHeight();
                headerIconParam.width = Math.round((float)headerIcon.getDrawable().getIntrinsicWidth() * rate);
            } catch (Exception e) {
                LorreRelLog.e("resize of header icon was failed.", e);
            }
        } else headerIcon.setVisibility(View.GONE);
        headerLayout.addView(headerIcon, headerIconParam);

        RelativeLayout.LayoutParams headerTitleParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        headerTitleParam.setMargins(getConvertDensity(5), 0, 0, 0);
        // The title sits to the right of the icon. A missing icon or an empty title is set to GONE
        // rather than kept as blank space.
        headerTitleParam.addRule(RelativeLayout.RIGHT_OF, HEADER_ICON_ID);
        TextView headerText = new TextView(m_activity);
        headerText.setId(HEADER_TITLE_ID);
        headerText.setLayoutParams(headerTitleParam);
        headerText.setGravity(Gravity.CENTER_VERTICAL);
        headerText.setTextSize(TEXT_BIG);
        headerText.setTypeface(null, Typeface.BOLD);
        if(TextUtils.isEmpty(_builder.getHeaderTitle())) headerText.setVisibility(View.GONE);
        else headerText.setText(_builder.getHeaderTitle());
        headerText.setTextColor(_builder.getHeaderTitleColor());
        headerLayout.addView(headerText);

        //Content Setting ScrollView
        ScrollView scrollView = new ScrollView(m_activity);
        // The scroll view is added now, but it gets its layout params only after the rows are
        // counted, at the isOver check below.
        rootLayout.addView(scrollView);

        //Content Setting
        RelativeLayout.LayoutParams contentLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout contentLayout = new RelativeLayout(m_activity);
        contentLayout.setId(CONTENT_LAYOUT_ID);
        contentLayout.setLayoutParams(contentLayoutParam);
        shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, _builder.getContentBackGradient());
        setCustomBackground(contentLayout, shape);
        scrollView.addView(contentLayout);

        // Decorative content icon, 120 units square and tinted with the icon color. It is enlarged
        // to 160 units when night push is shown, and in the material style no image is set.
        RelativeLayout.LayoutParams menuIconParam = new RelativeLayout.LayoutParams(getConvertDensity(OUTER_GAP * 12), getConvertDensity(OUTER_GAP * 12));
        ImageView menuIcon = new ImageView(m_activity);
        menuIcon.setId(CONTENT_ICON_ID);
        menuIcon.setClickable(false);
        menuIcon.setLayoutParams(menuIconParam);
        if(!_builder.isMaterial()) {
            menuIcon.setImageResource(_builder.getContentIconDrawable());
            LightingColorFilter filter = new LightingColorFilter(Color.BLACK, _builder.getContentIconColor());
            menuIcon.setColorFilter(filter);

            if(_builder.isShowNightPush()) {
                ViewGroup.LayoutParams layoutParams = menuIcon.getLayoutParams();
                layoutParams.width = getConvertDensity(OUTER_GAP * 16);
                layoutParams.height = getConvertDensity(OUTER_GAP * 16);
            }
        }
        // These rules are added after setLayoutParams, but to the same params object, so they
        // still take effect when the icon is laid out.
        menuIconParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        menuIconParam.setMargins(0, 0, getConvertDensity(OUTER_GAP), 0);
        contentLayout.addView(menuIcon);

        //Agree List Setting
        LinearLayout.LayoutParams listLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout listLayout = new LinearLayout(m_activity);
        listLayout.setId(CONTENT_LIST_ID);
        listLayout.setLayoutParams(listLayoutParam);
        listLayout.setOrientation(LinearLayout.VERTICAL);

        listLayout.setPadding(getConvertDensity(OUTER_GAP * 2), getConvertDensity(14), getConvertDensity(OUTER_GAP * 2 - 2), getConvertDensity(15));
        contentLayout.addView(listLayout);

        // Cleared before the master row, so ids from an earlier build of this screen do not
        // linger.
        checkBtnList.clear();

        String masterCheckTitle = _builder.getAllMessage();
        // The master row is added first so that it receives CONTENT_CHECK_ID, the id the row click
        // listener treats as the master.
        makeAgreeList(listLayout, 0, masterCheckTitle, false, null);

        // GDPR rows come from the server stories in a fixed order: terms, privacy, GDPR (EU only),
        // normal push, the two ad rows (EU ad apps only), then night push (country KR only). Each
        // row's title is the story title, which onClickStartButton maps back to the story. A row
        // shows its button only when its URL is not empty.
        if(gdprInfo != null && gdprInfo.enable) {
            //Check Each GDPR Terms
            //makeAgreeList(LinearLayout parent, int depth, String title, boolean isShow, @Nullable String detailUrl)
            if(gdprStoryMapWithKey.containsKey("gdpr_term")){
                String detailUrl = _builder.getTermDetailUrl();
                String gdprTitle = gdprStoryMapWithKey.get("gdpr_term").title;
                makeAgreeList(listLayout, 1, gdprTitle, !TextUtils.isEmpty(detailUrl), TextUtils.isEmpty(detailUrl) ? null : detailUrl);
            }

            if(gdprStoryMapWithKey.containsKey("gdpr_privacy")){
                String detailUrl = _builder.getPrivacyDetailUrl();
                String gdprTitle = gdprStoryMapWithKey.get("gdpr_privacy").title;
                makeAgreeList(listLayout, 1, gdprTitle, !TextUtils.isEmpty(detailUrl), TextUtils.isEmpty(detailUrl) ? null : detailUrl);
            }

            if(_builder.isEUCountry() && gdprStoryMapWithKey.containsKey("gdpr_gdpr")){
                String detailUrl = _builder.getGDPRDetailURL();
                String gdprTitle = gdprStoryMapWithKey.get("gdpr_gdpr").title;
                makeAgreeList(listLayout, 1, gdprTitle, !TextUtils.isEmpty(detailUrl), TextUtils.isEmpty(detailUrl) ? null : detailUrl);
            }

            if(gdprStoryMapWithKey.containsKey("gdpr_push_normal")){
                String detailUrl = _builder.getPushDetailURL();
                String gdprTitle = gdprStoryMapWithKey.get("gdpr_push_normal").title;
                makeAgreeList(listLayout, 1, gdprTitle, !TextUtils.isEmpty(detailUrl), TextUtils.isEmpty(detailUrl) ? null : detailUrl);
            }

            if(_builder.isEUCountry() && gdprInfo.isAdApp) {
                if(gdprStoryMapWithKey.containsKey("gdpr_adapp_custom")){
                    String detailUrl = _builder.getAdCustomDetailURL();
                    String gdprTitle = gdprStoryMapWithKey.get("gdpr_adapp_custom").title;
                    makeAgreeList(listLayout, 1, gdprTitle, !TextUtils.isEmpty(detailUrl), TextUtils.isEmpty(detailUrl) ? null : detailUrl);
                }

                if(gdprStoryMapWithKey.containsKey("gdpr_adapp_nocustom")){
                    String detailUrl = _builder.getAdNoCustomDetailURL();
                    String gdprTitle = gdprStoryMapWithKey.get("gdpr_adapp_nocustom").title;
                    makeAgreeList(listLayout, 1, gdprTitle, !TextUtils.isEmpty(detailUrl), TextUtils.isEmpty(detailUrl) ? null : detailUrl);
                }
            }

            if(gdprStoryMapWithKey.containsKey("gdpr_push_night") && _builder.getCurrentCountry().equalsIgnoreCase("kr")){
                String detailUrl = _builder.getNightPushDetailURL();
                String gdprTitle = gdprStoryMapWithKey.get("gdpr_push_night").title;
                makeAgreeList(listLayout, 1, gdprTitle, !TextUtils.isEmpty(detailUrl), TextUtils.isEmpty(detailUrl) ? null : detailUrl);
            }
        } else {
            //Check Each Terms
            makeAgreeList(listLayout, 1, _builder.getTermMessage(), true, null);
            // Without GDPR data, the terms row just above (index 1) and this privacy row (index 2)
            // get a show button with no URL. The detail listener turns those into the built-in
            // terms and privacy pages, and that switch works only while the rows stay at these
            // positions.
            makeAgreeList(listLayout, 1, _builder.getPrivacyMessage(), true, null);
            // Push rows are optional. They get a show button only when the builder has a URL for
            // them.
            if(_builder.isShowPush()){
                if(!TextUtils.isEmpty(_builder.getPushDetailURL()))
                    makeAgreeList(listLayout, 1, _builder.getPushMessage(), true, _builder.getPushDetailURL());
                else {
                    makeAgreeList(listLayout, 1, _builder.getPushMessage(), false, null);
                }
            }
            if(_builder.isShowNightPush()){
                if(!TextUtils.isEmpty(_builder.getNightPushDetailURL()))
                    makeAgreeList(listLayout, 1, _builder.getNightPushMessage(), true, _builder.getNightPushDetailURL());
                else {
                    makeAgreeList(listLayout, 1, _builder.getNightPushMessage(), false, null);
                }
            }
        }

        //각 AgreeList의 높이가 스크린 높의의 90%가 넘어가면 높이를 고정
        Point screenSize = null;
        // Space left for the list: the real screen height minus the header with its 3-unit line,
        // the footer with its 1-unit line, and the list's 14- and 15-unit paddings.
        int screenHeight = 0;

        try {
            screenSize = getScreenRealSize(m_activity);
            screenHeight = screenSize.y;
            screenHeight -= getConvertDensity(TITLE_HEIGHT) + getConvertDensity(3);    //BOTTOM LINE HEIGHT 3
            screenHeight -= getConvertDensity(FOOTER_HEIGHT) + getConvertDensity(1);   //BOTTOM LINE HEIGHT 1
            screenHeight -= getConvertDensity(OUTER_GAP + 4) + getConvertDensity(OUTER_GAP + 5);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Each row takes LIST_HEIGHT plus a 5-unit bottom margin. At 3 pixels per unit, seven rows
        // need 7 * 99 = 693 pixels, and a 2340-pixel screen leaves 2340 - 135 - 177 - 87 = 1941,
        // whose 90 percent is about 1747, so the scroll view wraps its content. Past that limit
        // the scroll view is fixed to the remaining height and scrolls.
        boolean isOver = ((getConvertDensity(LIST_HEIGHT) + getConvertDensity(5)) * contentListCount) > (float)screenHeight * 0.9f;
        scrollView.setLayoutParams(isOver ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight) : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        View contentBottomLine = new View(m_activity);
        contentBottomLine.setId(CONTENT_BOTTOM_LINE_ID);
        if(_builder.getContentBottomColor() != 0) contentBottomLine.setBackgroundColor(_builder.getContentBottomColor());
        else contentBottomLine.setVisibility(View.GONE);
        lineLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getConvertDensity(1));
        rootLayout.addView(contentBottomLine, lineLayoutParam);

        //Footer Settting
        if(gdprInfo != null && gdprInfo.enable && _builder.isAgeCertificationShow() && agreeGDPRStatus == 3) {
            //EUUser이고 Age 표시일 경우
            LinearLayout footerLayout = new LinearLayout(m_activity);
            // Two-button footer for the over-age GDPR path (age certification shown and
            // agreeGDPRStatus 3). It has a confirm button that runs onClickStartButton and a back
            // button that returns to the age screen. RTL direction puts the confirm button, added
            // first, at the right edge with back to its left.
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getConvertDensity(FOOTER_HEIGHT));
            footerLayout.setPadding(getConvertDensity(0), getConvertDensity(0), getConvertDensity(0), getConvertDensity(0));
            footerLayout.setLayoutParams(layoutParam);
            footerLayout.setHorizontalGravity(Gravity.RIGHT);
            footerLayout.setVerticalGravity(Gravity.CENTER);
            footerLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, _builder.getFooterBackGradient());
            float[] corners = new float[8];
            corners[0] = 0;
            corners[1] = 0;
            corners[2] = 0;
            corners[3] = 0;
            corners[4] = getConvertDensity(4);
            corners[5] = getConvertDensity(4);
            corners[6] = getConvertDensity(4);
            corners[7] = getConvertDensity(4);
            shape.setCornerRadii(corners);
            setCustomBackground(footerLayout, shape);
            rootLayout.addView(footerLayout);

            LinearLayout agreeButton = new LinearLayout(m_activity);
            LinearLayout.LayoutParams agreeBtnLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getConvertDensity(32));
            agreeBtnLayoutParam.setMargins(0, 0, getConvertDensity(OUTER_GAP), 0);
            agreeButton.setLayoutParams(agreeBtnLayoutParam);
            agreeButton.setGravity(Gravity.CENTER);
            // LinearLayout.HORIZONTAL has the same value as LAYOUT_DIRECTION_LTR, so the icon and
            // text inside the button are laid out left to right despite the parent's RTL
            // direction.
            agreeButton.setLayoutDirection(LinearLayout.HORIZONTAL);
            agreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickStartButton();
                }
            });

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                // Clearing the state list animator means state changes such as pressing no longer
                // animate the view's elevation or translation.
                agreeButton.setStateListAnimator(null);
            }

            shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, _builder.getFooterButtonGradient());
            shape.setCornerRadius(getConvertDensity(ROUND_RADIUS));
            shape.setStroke(getConvertDensity(1), _builder.getFooterButtonOutlineColor());
            setCustomBackground(agreeButton, shape);
            footerLayout.addView(agreeButton);

            LinearLayout.LayoutParams checkBoxLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            checkBoxLayout.setMargins(getConvertDensity(OUTER_GAP + 5), 0, 0, 0);
            ImageView checkbox = new ImageView(m_activity);
            checkbox.setLayoutParams(checkBoxLayout);
            checkbox.setClickable(false);
            checkbox.setImageResource(_builder.getEmailConfirmIconDrawable());
            LightingColorFilter filter = new LightingColorFilter(Color.BLACK, _builder.getCheckIconColor());
            if(!_builder.isMaterial()) checkbox.setColorFilter(filter);
            agreeButton.addView(checkbox);

            LinearLayout.LayoutParams btnLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            btnLayout.setMargins(getConvertDensity(OUTER_GAP), getConvertDensity(0), getConvertDensity(OUTER_GAP + 5), getConvertDensity(0));
            TextView agreeBtnText = new TextView(m_activity);
            agreeBtnText.setLayoutParams(btnLayout);
            agreeBtnText.setText(_builder.getFooterTitle());
            agreeBtnText.setTextColor(_builder.getFooterTitleColor());
            agreeButton.addView(agreeBtnText);

            LinearLayout agreeButton2 = new LinearLayout(m_activity);
            LinearLayout.LayoutParams agreeBtnLayoutParam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getConvertDensity(32));
            agreeBtnLayoutParam2.setMargins(0, 0, getConvertDensity(5), 0);
            agreeButton2.setLayoutParams(agreeBtnLayoutParam2);
            agreeButton2.setGravity(Gravity.CENTER);
            agreeButton2.setLayoutDirection(LinearLayout.HORIZONTAL);
            agreeButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setView(AgreeViewName.AGE);
                }
            });

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                agreeButton2.setStateListAnimator(null);
            }

            shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, _builder.getFooterOtherButtonGradient());
            shape.setCornerRadius(getConvertDensity(ROUND_RADIUS));
            shape.setStroke(getConvertDensity(1), _builder.getFooterOtherButtonOutlineColor());
            setCustomBackground(agreeButton2, shape);
            footerLayout.addView(agreeButton2);

            ImageView backButton = new ImageView(m_activity);
            LinearLayout.LayoutParams backBtnLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            backBtnLayoutParam.setMargins(getConvertDensity(OUTER_GAP + 5), 0, 0, 0);
            backButton.setLayoutParams(backBtnLayoutParam);
            backButton.setClickable(false);
            backButton.setImageResource(_builder.getEmailCancelIconDrawable());
            LightingColorFilter backFilter = new LightingColorFilter(Color.BLACK, _builder.getBackIconColor());
            if(!_builder.isMaterial()) backButton.setColorFilter(backFilter);
            agreeButton2.addView(backButton);

            TextView backView = new TextView(m_activity);
            LinearLayout.LayoutParams backLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            backLayoutParam.setMargins(getConvertDensity(OUTER_GAP), 0, getConvertDensity(OUTER_GAP + 5), 0);
            backView.setLayoutParams(backLayoutParam);
            backView.setText(_builder.getEmailBack());
            backView.setTextColor(_builder.getFooterOtherTitleColor());
            agreeButton2.addView(backView);
        } else {
            // Single full-width footer button for every other case: no enabled GDPR data, age
            // certification turned off, or an age answer other than 3.
            LinearLayout footerLayout = new LinearLayout(m_activity);
            footerLayout.setId(FOOTER_LAYOUT_ID);
            footerLayout.setPadding(getConvertDensity(OUTER_GAP * 2), getConvertDensity(OUTER_GAP + 3), getConvertDensity(OUTER_GAP * 2), getConvertDensity(OUTER_GAP + 3));
            footerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getConvertDensity(FOOTER_HEIGHT)));
            shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, _builder.getFooterBackGradient());
            float[] corners = new float[8];
            corners[0] = 0;
            corners[1] = 0;
            corners[2] = 0;
            corners[3] = 0;
            corners[4] = getConvertDensity(4);
            corners[5] = getConvertDensity(4);
            corners[6] = getConvertDensity(4);
            corners[7] = getConvertDensity(4);
            shape.setCornerRadii(corners);
            setCustomBackground(footerLayout, shape);
            rootLayout.addView(footerLayout);

            Button button = new Button(m_activity);
            button.setPadding(0, 0, 0, 0);
            button.setId(FOOTER_BUTTON_ID);
            button.setTextSize(TEXT_NORMAL);
            button.setTypeface(null, Typeface.BOLD);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without enabled GDPR data the check is local. The terms and privacy boxes
                    // are found through their builder titles in checkBtnList, and both must be
                    // ticked.
                    if(gdprInfo == null || !gdprInfo.enable) {
                        int termsCount = 0;
                        boolean terms = false;
                        boolean privacy = false;
                        boolean push = false;
                        boolean nightpush = false;

                        CheckBox termsBox = findViewById(checkBtnList.get(_builder.getTermMessage()));
                        CheckBox privacyBox = findViewById(checkBtnList.get(_builder.getPrivacyMessage()));

                        terms = termsBox.isChecked();
                        privacy = privacyBox.isChecked();

                        if(terms && privacy) {
                            if(listener != null) {
                                // Push flags by case. With neither row shown, push is true and
                                // night push is false. With only push shown, its box is read. With
                                // only night push shown, its box is read and push is forced true.
                                // With both shown, both boxes are read.
                                if (!_builder.isShowPush() || !_builder.isShowNightPush()) {
                                    //푸시 설정이 없거나 하나만 있을 경우
                                    if (_builder.isShowPush()) {
                                        CheckBox pushBox = findViewById(checkBtnList.get(_builder.getPushMessage()));
                                        push = (pushBox != null) ? pushBox.isChecked() : false;
                                    } else {
                                        if (_builder.isShowNightPush()) {
                                            CheckBox pushBox = findViewById(checkBtnList.get(_builder.getNightPushMessage()));
                                            nightpush = (pushBox != null) ? pushBox.isChecked() : false;
                                        }
                                        //일반 푸시 설정이 없을 경우
                                        push = true;
                                    }
                                } else {
                                    //둘다 있는 경우
                                    CheckBox pushBox = findViewById(checkBtnList.get(_builder.getPushMessage()));
                                    push = (pushBox != null) ? pushBox.isChecked() : false;

                                    pushBox = findViewById(checkBtnList.get(_builder.getNightPushMessage()));
                                    nightpush = (pushBox != null) ? pushBox.isChecked() : false;
                                }

                                // Each accepted push type adds one dated line, using the builder's
                                // toast text when set and the row title otherwise. The lines are
                                // joined with newlines into a single toast, shown only if the
                                // builder asks for push status toasts.
                                ArrayList<String> toastMessage = new ArrayList<>();
                                String currentDate = "";

                                try {
                                    currentDate = new SimpleDateFormat(DATE_FORMAT).format(Calendar.getInstance().getTime());
                                } catch (Exception e) {
                                    LorreRelLog.e("onClickStartButton - SimpleDateFormat exception", e);
                                }

                                if(push) {
                                    //PUSH 로그 추가
                                    if(!TextUtils.isEmpty(_builder.getPushToastMsg())) {
                                        toastMessage.add("[" + currentDate +"] " + _builder.getPushToastMsg());
                                    } else {
                                        toastMessage.add("[" + currentDate + "] " + _builder.getPushMessage());
                                    }
                                }

                                if(nightpush) {
                                    //NIGHTPUSH 로그 추가
                                    if(!TextUtils.isEmpty(_builder.getNightPushToastMsg())) {
                                        toastMessage.add("[" + currentDate +"] " + _builder.getNightPushToastMsg());
                                    } else {
                                        toastMessage.add("[" + currentDate + "] " + _builder.getNightPushMessage());
                                    }
                                }

                                if(_builder.isShowToastPushStatus() && toastMessage.size() > 0) LorreRel.getInstance().safetyToast(TextUtils.join("\n", toastMessage));

                                // This path reports agree as true, since terms and privacy were
                                // both ticked, along with the two push flags and emailVerified.
                                listener.onSuccess(new LorreRelAgreeInfo(true, push, nightpush, emailVerified));
                            }

                            // The dialog closes once both required boxes are ticked; otherwise it
                            // stays open.
                            dismiss();
                        } else {    //필수 동의를 하지 않았을 경우
                            // Only the unticked required boxes shake, each starting the same
                            // loaded animation.
                            Animation checkBoxShake = AnimationUtils.loadAnimation(m_activity, R.anim.shake);

                            if(!termsBox.isChecked()) termsBox.startAnimation(checkBoxShake);
                            if(!privacyBox.isChecked()) privacyBox.startAnimation(checkBoxShake);
                        }
                    } else {
                        // With GDPR data enabled, validation follows the story rules in
                        // onClickStartButton.
                        onClickStartButton();
                    }
                }
            });

            button.setText(_builder.getFooterTitle());
            button.setTextColor(_builder.getFooterTitleColor());
            shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, _builder.getFooterButtonGradient());
            shape.setCornerRadius(getConvertDensity(ROUND_RADIUS));
            shape.setStroke(3, _builder.getFooterButtonOutlineColor());
            setCustomBackground(button, shape);
            footerLayout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getConvertDensity(32)));
        }
    }

    /* 생년월일 동의창 Layout Setting */
    private void setAgeView() {
        // Builds the age screen: a header with the age title, a fixed-height scrolling description
        // and two footer buttons for over and under age. Clearing the main layout drops the
        // checklist views, but checkBtnList and contentListCount keep their values until
        // setAgreeView resets them.
        RelativeLayout mainLayout = findViewById(MAIN_VIEW_ID);
        mainLayout.removeAllViews();

        final LorreRelAgreeBuilder _builder = (LorreRelAgreeBuilder)payload;

        //Root View Setting
        LinearLayout.LayoutParams rootLayoutParm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout rootLayout = new LinearLayout(m_activity);
        rootLayout.setLayoutParams(rootLayoutParm);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER);
        mainLayout.addView(rootLayout);


        //Header Setting
        RelativeLayout.LayoutParams headerLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getConvertDensity(TITLE_HEIGHT));
        RelativeLayout headerLayout = new RelativeLayout(m_activity);
        headerLayout.setLayoutParams(headerLayoutParam);
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, _builder.getHeaderBackGradient());
        float[] radius = {getConvertDensity(ROUND_RADIUS), getConvertDensity(ROUND_RADIUS), getConvertDensity(ROUND_RADIUS), getConvertDensity(ROUND_RADIUS), 0.0f, 0.0f, 0.0f, 0.0f};
        shape.setCornerRadii(radius);
        setCustomBackground(headerLayout, shape);
        rootLayout.addView(headerLayout);


        View bottom_line = new View(m_activity);
        if(_builder.getHeaderBottomColor() != 0) bottom_line.setBackgroundColor(_builder.getHeaderBottomColor());
        else bottom_line.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lineLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getConvertDensity(3));
        rootLayout.addView(bottom_line, lineLayoutParam);


        RelativeLayout.LayoutParams headerTitleParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getConvertDensity(TITLE_HEIGHT));
        headerTitleParam.setMargins(getConvertDensity(OUTER_GAP * 2), 0, 0, 0);
        TextView headerText = new TextView(m_activity);
        headerText.setLayoutParams(headerTitleParam);
        headerText.setGravity(Gravity.CENTER_VERTICAL);
        headerText.setTextSize(TEXT_BIG);
        headerText.setTypeface(null, Typeface.BOLD);
        if(TextUtils.isEmpty(_builder.getAgeTitle())) headerText.setVisibility(View.GONE);
        else headerText.setText(_builder.getAgeTitle());
        headerText.setTextColor(_builder.getHeaderTitleColor());
        headerLayout.addView(headerText);


        //Content Setting
        LinearLayout.LayoutParams contentLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getConvertDensity(CONTENT_HEIGHT));
        LinearLayout contentLayout = new LinearLayout(m_activity);
        contentLayout.setPadding(getConvertDensity(OUTER_GAP * 2), getConvertDensity(11), getConvertDensity(OUTER_GAP * 2), getConvertDensity(11));
        contentLayout.setLayoutParams(contentLayoutParam);
        shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, _builder.getContentBackGradient());
        setCustomBackground(contentLayout, shape);
        rootLayout.addView(contentLayout);

        ScrollView scrollView = new ScrollView(m_activity);
        scrollView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        contentLayout.addView(scrollView);

        TextView messageView = new TextView(m_activity);
        messageView.setGravity(Gravity.TOP);
        messageView.setTextSize(TEXT_NORMAL);
        messageView.setTypeface(null, Typeface.NORMAL);
        messageView.setLineSpacing(getConvertDensity(8), 1.0f);
        messageView.setText(_builder.getAgeDescription());
        messageView.setTextColor(_builder.getContentTitleColor());
        scrollView.addView(messageView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        View contentBottomLine = new View(m_activity);
        contentBottomLine.setId(CONTENT_BOTTOM_LINE_ID);
        if(_builder.getContentBottomColor() != 0) contentBottomLine.setBackgroundColor(_builder.getContentBottomColor());
        else contentBottomLine.setVisibility(View.GONE);

        lineLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getConvertDensity(1));
        rootLayout.addView(contentBottomLine, lineLayoutParam);


        //Footer Settting
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getConvertDensity(FOOTER_HEIGHT));
        LinearLayout footerLayout = new LinearLayout(m_activity);
        footerLayout.setPadding(getConvertDensity(0), getConvertDensity(0), getConvertDensity(0), getConvertDensity(0));
        footerLayout.setLayoutParams(layoutParam);
        shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, _builder.getFooterBackGradient());
        float[] corners = new float[8];
        corners[0] = 0;
        corners[1] = 0;
        corners[2] = 0;
        corners[3] = 0;
        corners[4] = getConvertDensity(4);
        corners[5] = getConvertDensity(4);
        corners[6] = getConvertDensity(4);
        corners[7] = getConvertDensity(4);
        shape.setCornerRadii(corners);
        setCustomBackground(footerLayout, shape);
        rootLayout.addView(footerLayout);


        // Each button gets half of what remains after 45 units of spacing. At 3 pixels per unit in
        // a 972-pixel window, centerSpace is 135 and each button 418 pixels. The left margin of
        // 60, middle margin of 15 and two buttons use 911 pixels, leaving about 20 units on the
        // right.
        int parentWidth = getWindow().getAttributes().width;
        int centerSpace = getConvertDensity((OUTER_GAP * 4) + 5);
        int buttonSize = (parentWidth - centerSpace) / 2;

        LinearLayout.LayoutParams confirmBtnParams = new LinearLayout.LayoutParams(buttonSize, getConvertDensity(32));
        confirmBtnParams.setMargins(getConvertDensity((OUTER_GAP * 2)), getConvertDensity((OUTER_GAP + 3)), getConvertDensity((OUTER_GAP) / 2), getConvertDensity(0));

        Button button = new Button(m_activity);
        button.setLayoutParams(confirmBtnParams);
        button.setPadding(0, 0, 0, 0);
        button.setTextSize(TEXT_NORMAL);
        button.setTypeface(null, Typeface.BOLD);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Over-age sets status 3 and rebuilds the checklist. When GDPR data is enabled,
                // its footer then shows the confirm and back pair.
                agreeGDPRStatus = 3;
                setView(AgreeViewName.AGREE);
            }
        });

        button.setText(_builder.getAgeOverMessage());
        button.setTextColor(_builder.getFooterOtherTitleColor());

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            button.setStateListAnimator(null);
        }

        shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, _builder.getFooterOtherButtonGradient());
        shape.setCornerRadius(getConvertDensity(ROUND_RADIUS));
        shape.setStroke(getConvertDensity(1), _builder.getFooterOtherButtonOutlineColor());
        setCustomBackground(button, shape);
        footerLayout.addView(button);

        Button button2 = new Button(m_activity);
        button2.setTextSize(TEXT_NORMAL);
        button2.setPadding(0, 0, 0, 0);
        button2.setTypeface(null, Typeface.BOLD);

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Under-age sets status 4 and moves to the guardian email screen. The status is
                // reported later through onClickStartButton.
                agreeGDPRStatus = 4;
                setView(AgreeViewName.EMAIL);
            }
        });

        button2.setText(_builder.getAgeUnderMessage());
        button2.setTextColor(_builder.getFooterOtherTitleColor());

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            button2.setStateListAnimator(null);
        }

        shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, _builder.getFooterOtherButtonGradient());
        shape.setCornerRadius(getConvertDensity(ROUND_RADIUS));
        shape.setStroke(getConvertDensity(1), _builder.getFooterOtherButtonOutlineColor());
        setCustomBackground(button2, shape);

        LinearLayout.LayoutParams confirmBtnParams2 = new LinearLayout.LayoutParams(buttonSize, getConvertDensity(32));
        confirmBtnParams2.setMargins(0, getConvertDensity((OUTER_GAP + 3)), 0, 0);
        footerLayout.addView(button2, confirmBtnParams2);
    }

    /**
     * Builds the guardian email screen: a description, an email field with a send-code button, an
     * optional guardian consent row, a second description, and a footer with confirm and back
     * buttons. Send requests a code by mail. Confirm verifies it using the key from that request
     * and, on status 1, returns to the checklist, where the result is finally reported.
     */
    private void setEmailView() {
        RelativeLayout mainLayout = findViewById(MAIN_VIEW_ID);
        mainLayout.removeAllViews();

        final LorreRelAgreeBuilder _builder = (LorreRelAgreeBuilder)payload;

        //Root View Setting
        LinearLayout.LayoutParams rootLayoutParm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout rootLayout = new LinearLayout(m_activity);
        rootLayout.setLayoutParams(rootLayoutParm);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER);
        mainLayout.addView(rootLayout);


        //Header Setting
        RelativeLayout.LayoutParams headerLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getConvertDensity(TITLE_HEIGHT));
        RelativeLayout headerLayout = new RelativeLayout(m_activity);
        headerLayout.setLayoutParams(headerLayoutParam);
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, _builder.getHeaderBackGradient());
        float[] radius = {getConvertDensity(ROUND_RADIUS), getConvertDensity(ROUND_RADIUS), getConvertDensity(ROUND_RADIUS), getConvertDensity(ROUND_RADIUS), 0.0f, 0.0f, 0.0f, 0.0f};
        shape.setCornerRadii(radius);
        setCustomBackground(headerLayout, shape);
        rootLayout.addView(headerLayout);


        View bottom_line = new View(m_activity);
        if(_builder.getHeaderBottomColor() != 0) bottom_line.setBackgroundColor(_builder.getHeaderBottomColor());
        else bottom_line.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lineLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getConvertDensity(3));
        rootLayout.addView(bottom_line, lineLayoutParam);


        RelativeLayout.LayoutParams headerTitleParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getConvertDensity(TITLE_HEIGHT));
        headerTitleParam.setMargins(getConvertDensity(OUTER_GAP * 2), 0, 0, 0);
        TextView headerText = new TextView(m_activity);
        headerText.setLayoutParams(headerTitleParam);
        headerText.setGravity(Gravity.CENTER_VERTICAL);
        headerText.setTextSize(TEXT_BIG);
        headerText.setTypeface(null, Typeface.BOLD);
        if(TextUtils.isEmpty(_builder.getEmailTitle())) headerText.setVisibility(View.GONE);
        else headerText.setText(_builder.getEmailTitle());
        headerText.setTextColor(_builder.getHeaderTitleColor());
        headerLayout.addView(headerText);


        //Content Setting
        LinearLayout.LayoutParams contentLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getConvertDensity(CONTENT_HEIGHT));
        LinearLayout contentLayout = new LinearLayout(m_activity);
        contentLayout.setLayoutParams(contentLayoutParam);
        shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, _builder.getContentBackGradient());
        setCustomBackground(contentLayout, shape);
        rootLayout.addView(contentLayout);

        //Content Setting ScrollView
        ScrollView scrollView = new ScrollView(m_activity);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        contentLayout.addView(scrollView);

        LinearLayout scrollMainLayout = new LinearLayout(m_activity);
        scrollMainLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(scrollMainLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        //Content Message UI
        LinearLayout.LayoutParams messageViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageViewParam.setMargins(getConvertDensity(OUTER_GAP * 2), getConvertDensity(10), getConvertDensity(OUTER_GAP * 2), getConvertDensity(0));
        TextView messageView = new TextView(m_activity);
        messageView.setTextSize(TEXT_NORMAL);
        messageView.setTypeface(null, Typeface.BOLD);
        messageView.setText(_builder.getEmailDescription());
        messageView.setTextColor(_builder.getContentTitleColor());
        messageView.setLineSpacing(getConvertDensity(15), 1.0f);
        scrollMainLayout.addView(messageView, messageViewParam);

        //Email Input UI Layout
        LinearLayout.LayoutParams emailLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getConvertDensity(LIST_HEIGHT));
        emailLayoutParam.setMargins(getConvertDensity(OUTER_GAP * 2), getConvertDensity(10), getConvertDensity(OUTER_GAP * 2), getConvertDensity(0));
        LinearLayout horLayout = new LinearLayout(m_activity);
        horLayout.setLayoutParams(emailLayoutParam);
        // RTL direction puts the send button, added first, on the right and lets the email field
        // fill the rest of the row.
        horLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        horLayout.setOrientation(LinearLayout.HORIZONTAL);
        scrollMainLayout.addView(horLayout);


        // Created before the send handler so that the handler can enable it once a mail request
        // succeeds. It is configured and added to the footer further down.
        final LinearLayout layoutBtnConfirmEmail = new LinearLayout(m_activity);
        final Button btnSendEmail = new Button(m_activity);
        btnSendEmail.setId(BTN_SEND_EMAIL_ID);
        btnSendEmail.setPadding(getConvertDensity(OUTER_GAP + 5), 0, getConvertDensity(OUTER_GAP + 5), 0);
        LinearLayout.LayoutParams emailBtnLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        emailBtnLayoutParam.setMargins(getConvertDensity(5), 0, 0, 0);
        btnSendEmail.setTypeface(null, Typeface.BOLD);

        // When the guardian story is marked required, sending starts disabled. The guardian
        // checkbox listener then enables it only while the box is ticked.
        InitializeGDPRQuery.GdprStory parent = gdprStoryMapWithKey.get("gdpr_parents");
        if(parent != null && parent.required() != null && parent.required()) {
            //버튼 비활성화
            btnSendEmail.setEnabled(false);
            btnSendEmail.setAlpha(DISABLED_DIMMED_RATE);
        }

        // Sends a verification mail for a trimmed, valid address. The guardian box and the send
        // button are locked before the call, so the same request cannot be sent twice and the
        // guardian choice is fixed. On success the key is kept, the confirm button is enabled, and
        // sending unlocks again after 5000 ms; on failure or an exception the send button unlocks
        // at once.
        btnSendEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText edtMailInput = findViewById(CONTENT_EDIT_EMAIL);
                String email = edtMailInput.getText().toString().trim();

                if(LorreRelUtils.validateEmailWithString(email)) {
                    //이메일 인증번호 요청
                    if(!isClickedSendEmail) {
                        isClickedSendEmail = true;

                        try {
                            // The null check is needed because the guardian row exists only when a
                            // gdpr_parents story is present.
                            if(findViewById(CONTENT_PARENTS_CHECK_ID) != null) {
                                findViewById(CONTENT_PARENTS_CHECK_ID).setEnabled(false);
                                findViewById(CONTENT_PARENTS_CHECK_ID).setAlpha(DISABLED_DIMMED_RATE);
                            }

                            btnSendEmail.setEnabled(false);
                            btnSendEmail.setAlpha(DISABLED_DIMMED_RATE);

                            request.requestGDPRMail(LorreRel.getInstance().getProjectId(), email, new LorreRelNetworkListener<RequestGDPRMailMutation.Data>() {
                                @Override
                                public void onSuccess(RequestGDPRMailMutation.Data response) {
                                    LorreRelLog.d("[LORREREL] requestGDPRMail Success : " + response.toString());
                                    isClickedSendEmail = false;

                                    if(response != null && response.requestGDPRMail() != null)
                                        gdprRequestInfo = response.requestGDPRMail();

                                    layoutBtnConfirmEmail.setEnabled(true);
                                    layoutBtnConfirmEmail.setAlpha(ENABLED_DIMMED_RATE);
                                    LorreRel.getInstance().safetyToast(_builder.getEmailSendSuccess());

                                    // The timer fires on its own thread, so the re-enable is
                                    // posted to the UI thread with runOnUiThread. Timer(false)
                                    // creates a non-daemon thread, and each success schedules a
                                    // fresh timer.
                                    TimerTask myTask = new TimerTask() {
                                        @Override
                                        public void run() {
                                            m_activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    btnSendEmail.setAlpha(ENABLED_DIMMED_RATE);
                                                    btnSendEmail.setEnabled(true);
                                                }
                                            });
                                        }
                                    };

                                    Timer timer = new Timer(false);
                                    timer.schedule(myTask, 5000);
                                }

                                @Override
                                public void onFailure(LorreRelError error) {
                                    LorreRelLog.e("[LORREREL] requestGDPRMail Failed : " + error.toString());
                                    isClickedSendEmail = false;

                                    btnSendEmail.setAlpha(ENABLED_DIMMED_RATE);
                                    btnSendEmail.setEnabled(true);
                                    LorreRel.getInstance().safetyToast(_builder.getEmailSendFail());
                                }
                            });
                        } catch (Exception e) {
                            LorreRelLog.e("[LORREREL] requestGDPRMail Failed : " + e.toString());
                            isClickedSendEmail = false;

                            btnSendEmail.setAlpha(ENABLED_DIMMED_RATE);
                            btnSendEmail.setEnabled(true);
                        }
                    }
                } else {
                    LorreRel.getInstance().safetyToast(_builder.getEmailValidateFormatError());
                }
            }
        });

        btnSendEmail.setText(_builder.getEmailSend());
        btnSendEmail.setTextColor(_builder.getFooterOtherTitleColor());

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            btnSendEmail.setStateListAnimator(null);
        }

        shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, _builder.getFooterOtherButtonGradient());
        shape.setCornerRadius(getConvertDensity(ROUND_RADIUS));
        shape.setStroke(getConvertDensity(1), _builder.getFooterOtherButtonOutlineColor());
        setCustomBackground(btnSendEmail, shape);
        horLayout.addView(btnSendEmail, emailBtnLayoutParam);

        // The send and confirm handlers read the address through the id CONTENT_EDIT_EMAIL, and
        // both trim it before use.
        EditText edittext = new EditText(m_activity);
        edittext.setTextSize(TEXT_NORMAL);
        edittext.setPadding(getConvertDensity((OUTER_GAP)), 0, 0, 0);
        edittext.setHint(_builder.getEmailPlaceHolder());
        edittext.setId(CONTENT_EDIT_EMAIL);
        GradientDrawable edtShape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, _builder.getContentBackGradient());
        edtShape.setCornerRadius(getConvertDensity(ROUND_RADIUS));
        edtShape.setStroke(getConvertDensity(1), Color.parseColor("#FFe2e2e2"));
        setCustomBackground(edittext, edtShape);
        horLayout.addView(edittext, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));


        // The guardian row appears only when the server sent a gdpr_parents story. It is built by
        // makeCheckList with id CONTENT_PARENTS_CHECK_ID, and its show button takes the next id.
        if(gdprStoryMapWithKey.containsKey("gdpr_parents")) {
            //CheckList Setting
            String detailUrl = _builder.getParentsURL();
            String gdprTitle = gdprStoryMapWithKey.get("gdpr_parents").title;

            View.OnClickListener checkListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //"법정대리인 동의" CheckBox 클릭시 처리부분
                    InitializeGDPRQuery.GdprStory data = gdprStoryMapWithKey.get("gdpr_parents");

                    // Only a required guardian story ties the tick to the send button: enabled and
                    // opaque when ticked, disabled and half transparent when not. For an optional
                    // story the tick changes nothing here and is only sampled at verification.
                    if(data != null && data.required() != null && data.required()) {
                        //Check For 법정대리인 동의 클릭시 버튼 활성화 처리
                        CheckBox parentsCheckBox = (CheckBox)view;
                        Button btnEmailCheck = findViewById(BTN_SEND_EMAIL_ID);

                        if(parentsCheckBox != null && btnEmailCheck != null) {
                            btnEmailCheck.setEnabled(parentsCheckBox.isChecked());
                            btnEmailCheck.setAlpha(parentsCheckBox.isChecked() ? ENABLED_DIMMED_RATE : DISABLED_DIMMED_RATE);
                        }
                    }
                }
            };

            View.OnClickListener showListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URL is read from the builder at click time, so it uses the value the
                    // constructor may have filled from the story.
                    LorreRel.getInstance().showWebView(m_activity, _builder.getParentsURL());
                }
            };

            makeCheckList(scrollMainLayout, gdprTitle, !TextUtils.isEmpty(detailUrl), TextUtils.isEmpty(detailUrl) ? null : detailUrl, CONTENT_PARENTS_CHECK_ID, checkListener , showListener);
        }

        //Content Message UI
        LinearLayout.LayoutParams messageView2Param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageView2Param.setMargins(getConvertDensity(OUTER_GAP * 2), getConvertDensity(10), getConvertDensity(OUTER_GAP * 2), getConvertDensity(0));
        TextView messageView2 = new TextView(m_activity);
        messageView2.setLayoutParams(messageView2Param);
        messageView2.setTextSize(TEXT_MEDIUM_SMALL);
        messageView2.setText(_builder.getEmailSubDescription());
        messageView2.setTextColor(_builder.getContentTitleColor());
        messageView2.setLineSpacing(getConvertDensity(10), 1.0f);
        scrollMainLayout.addView(messageView2);


        View contentBottomLine = new View(m_activity);
        contentBottomLine.setId(CONTENT_BOTTOM_LINE_ID);
        if(_builder.getContentBottomColor() != 0) contentBottomLine.setBackgroundColor(_builder.getContentBottomColor());
        else contentBottomLine.setVisibility(View.GONE);
        lineLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getConvertDensity(1));
        rootLayout.addView(contentBottomLine, lineLayoutParam);


        //Footer Settting
        LinearLayout footerLayout = new LinearLayout(m_activity);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getConvertDensity(FOOTER_HEIGHT));
        footerLayout.setPadding(getConvertDensity(0), getConvertDensity(0), getConvertDensity(0), getConvertDensity(0));
        footerLayout.setLayoutParams(layoutParam);
        footerLayout.setHorizontalGravity(Gravity.RIGHT);
        footerLayout.setVerticalGravity(Gravity.CENTER);
        footerLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, _builder.getFooterBackGradient());
        float[] corners = new float[8];
        corners[0] = 0;
        corners[1] = 0;
        corners[2] = 0;
        corners[3] = 0;
        corners[4] = getConvertDensity(4);
        corners[5] = getConvertDensity(4);
        corners[6] = getConvertDensity(4);
        corners[7] = getConvertDensity(4);
        shape.setCornerRadii(corners);
        setCustomBackground(footerLayout, shape);
        rootLayout.addView(footerLayout);


        LinearLayout.LayoutParams btnLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getConvertDensity(32));
        btnLayoutParam.setMargins(0, 0, getConvertDensity(OUTER_GAP), 0);
        layoutBtnConfirmEmail.setLayoutParams(btnLayoutParam);
        layoutBtnConfirmEmail.setGravity(Gravity.CENTER);
        layoutBtnConfirmEmail.setLayoutDirection(LinearLayout.HORIZONTAL);
        // Confirm starts disabled and half transparent, and only a successful mail request enables
        // it.
        layoutBtnConfirmEmail.setEnabled(false);
        layoutBtnConfirmEmail.setAlpha(DISABLED_DIMMED_RATE);

        layoutBtnConfirmEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address is read again from the field at click time and sent together with
                // the stored key.
                String email = ((EditText)findViewById(CONTENT_EDIT_EMAIL)).getText().toString().trim();

                // Without a key from an earlier mail request, the user sees the validation-fail
                // toast and nothing is sent.
                if(gdprRequestInfo != null && !TextUtils.isEmpty(gdprRequestInfo.key)) {
                    if(!isClickedConfirmEmail) {
                        isClickedConfirmEmail = true;

                        try {
                            request.verifyGDPRMail(LorreRel.getInstance().getProjectId(), email, gdprRequestInfo.key, new LorreRelNetworkListener<VerifyGDPRMailMutation.Data>() {
                                @Override
                                public void onSuccess(VerifyGDPRMailMutation.Data response) {
                                    LorreRelLog.d("[LORREREL] verifyGDPRMail Success : " + response.toString());
                                    isClickedConfirmEmail = false;
                                    emailVerified = email;

                                    // The guardian tick is sampled here, after a verification
                                    // response, and kept in isCheckedParents for the final report.
                                    isCheckedParents = false;
                                    if(findViewById(CONTENT_PARENTS_CHECK_ID) != null) isCheckedParents = ((CheckBox)findViewById(CONTENT_PARENTS_CHECK_ID)).isChecked();

                                    // Only status 1 counts as verified: a toast confirms it and
                                    // the checklist is rebuilt from scratch. Any other status
                                    // shows the auth-fail toast and leaves the email screen in
                                    // place.
                                    if(response != null && response.verifyGDPRMail() != null && response.verifyGDPRMail().status == 1) {
                                        //EMAIL Auth Passed
                                        LorreRel.getInstance().safetyToast(_builder.getEmailConfirm());
                                        setView(AgreeViewName.AGREE);
                                    } else {
                                        //EMAIL Auth Failed
                                        LorreRel.getInstance().safetyToast(_builder.getEmailAuthFail());
                                    }
                                }

                                @Override
                                public void onFailure(LorreRelError error) {
                                    LorreRelLog.e("[LORREREL] verifyGDPRMail Failed : " + error.toString());
                                    // A failed call only clears the guard, so the user can tap
                                    // confirm again. No toast is shown on this path.
                                    isClickedConfirmEmail = false;
                                }
                            });
                        } catch (Exception e) {
                            LorreRelLog.e("[LORREREL] verifyGDPRMail Failed : " + e.toString());
                            isClickedConfirmEmail = false;
                        }
                    }
                } else {
                    LorreRel.getInstance().safetyToast(_builder.getEmailValidateFail());
                }
            }
        });

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            layoutBtnConfirmEmail.setStateListAnimator(null);
        }

        shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, _builder.getFooterButtonGradient());
        shape.setCornerRadius(getConvertDensity(4));
        shape.setStroke(getConvertDensity(1), _builder.getFooterButtonOutlineColor());
        setCustomBackground(layoutBtnConfirmEmail, shape);
        footerLayout.addView(layoutBtnConfirmEmail);

        ImageView confirmIcon = new ImageView(m_activity);
        LinearLayout.LayoutParams emailImageLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        emailImageLayoutParam.setMargins(getConvertDensity(OUTER_GAP + 5), 0, 0, 0);
        confirmIcon.setLayoutParams(emailImageLayoutParam);
        confirmIcon.setClickable(false);
        confirmIcon.setImageResource(_builder.getEmailConfirmIconDrawable());
        LightingColorFilter filter = new LightingColorFilter(Color.BLACK, _builder.getCheckIconColor());
        if(!_builder.isMaterial()) confirmIcon.setColorFilter(filter);
        layoutBtnConfirmEmail.addView(confirmIcon);

        TextView confirmText = new TextView(m_activity);
        LinearLayout.LayoutParams btnConfirmLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnConfirmLayout.setMargins(getConvertDensity(OUTER_GAP), getConvertDensity(0), getConvertDensity(OUTER_GAP + 5), getConvertDensity(0));
        confirmText.setLayoutParams(btnConfirmLayout);
        confirmText.setText(_builder.getEmailConfirm());
        confirmText.setTextColor(_builder.getFooterTitleColor());
        layoutBtnConfirmEmail.addView(confirmText);


        LinearLayout agreeButton2 = new LinearLayout(m_activity);
        LinearLayout.LayoutParams agreeBtnLayoutParam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getConvertDensity(32));
        agreeBtnLayoutParam2.setMargins(0, 0, getConvertDensity(5), 0);
        agreeButton2.setLayoutParams(agreeBtnLayoutParam2);
        agreeButton2.setGravity(Gravity.CENTER);
        agreeButton2.setLayoutDirection(LinearLayout.HORIZONTAL);
        agreeButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back returns to the age screen, where the age choice can be made again. Fields
                // such as gdprRequestInfo and emailVerified keep their values.
                setView(AgreeViewName.AGE);
            }
        });

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            agreeButton2.setStateListAnimator(null);
        }

        shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, _builder.getFooterOtherButtonGradient());
        shape.setCornerRadius(getConvertDensity(ROUND_RADIUS));
        shape.setStroke(getConvertDensity(1), _builder.getFooterOtherButtonOutlineColor());
        setCustomBackground(agreeButton2, shape);
        footerLayout.addView(agreeButton2);

        ImageView backButton = new ImageView(m_activity);
        LinearLayout.LayoutParams backBtnLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        backBtnLayoutParam.setMargins(getConvertDensity(OUTER_GAP + 5), 0, 0, 0);
        backButton.setLayoutParams(backBtnLayoutParam);
        backButton.setClickable(false);
        backButton.setImageResource(_builder.getEmailCancelIconDrawable());
        LightingColorFilter backFilter = new LightingColorFilter(Color.BLACK, _builder.getBackIconColor());
        if(!_builder.isMaterial()) backButton.setColorFilter(backFilter);
        agreeButton2.addView(backButton);

        TextView backView = new TextView(m_activity);
        LinearLayout.LayoutParams backLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        backLayoutParam.setMargins(getConvertDensity(OUTER_GAP), 0, getConvertDensity(OUTER_GAP + 5), 0);
        backView.setLayoutParams(backLayoutParam);
        backView.setText(_builder.getEmailBack());
        backView.setTextColor(_builder.getFooterOtherTitleColor());
        agreeButton2.addView(backView);
    }

    /**
     * Validates the GDPR checklist and reports it. It walks checkBtnList and maps each title to
     * its story through gdprStoryMapWithTitle. Every required row left unticked shakes, and each
     * ticked row records its story key and sets the term, push and night flags. The listener is
     * called and the dialog dismissed only when no required row is unticked.
     */
    private void onClickStartButton(){
        final LorreRelAgreeBuilder _builder = (LorreRelAgreeBuilder)payload;
        // Starts with every consent flag false and the verified email, and stamps the current age
        // status before any row is read.
        final LorreRelAgreeInfo info = new LorreRelAgreeInfo(false, false, false, emailVerified);
        info.setAgreeGDPRStatus(agreeGDPRStatus);

        boolean isAllChecked = true;
        List<String> agreeList = new ArrayList<>();
        // One animation instance is loaded once and started on every failing box.
        Animation checkBoxShake = AnimationUtils.loadAnimation(m_activity, R.anim.shake);
        ArrayList<String> pushToastMessage = new ArrayList<>();
        String currentDate = "";

        try {
            currentDate = new SimpleDateFormat(DATE_FORMAT).format(Calendar.getInstance().getTime());
        } catch (Exception e) {
            LorreRelLog.e("onClickStartButton - SimpleDateFormat exception", e);
        }

        //같은 GDPR KEY 값을 가진 내용을 모두 비교하여 필수동의에 동의를 안한 Check가 있으면 애니메이션 처리함
        for(String key : checkBtnList.keySet()){
            // Entries whose id is null are skipped before findViewById.
            if(checkBtnList.get(key) == null) continue;

            InitializeGDPRQuery.GdprStory item = gdprStoryMapWithTitle.get(key);
            CheckBox checkBox = findViewById(checkBtnList.get(key));

            // Example: term (required, ticked), privacy (required, unticked) and normal push
            // (optional, ticked) give isAllChecked false and a shake on privacy, so nothing is
            // reported and the dialog stays open. A row whose title matches no story, or an
            // optional row left unticked, adds nothing.
            if(item != null && (item.required != null && item.required) && !checkBox.isChecked()) {
                //필수 약관을 동의하지 않았을 경우 애니메이션 처리
                isAllChecked = false;
                checkBox.startAnimation(checkBoxShake);
            } else if(item != null && item.key != null && checkBox.isChecked()){
                //체크된 항목만 체크함
                switch (item.key){
                    // A ticked term sets agree, and the push rows also queue a dated toast line
                    // using the builder's toast text or else the story title. Every ticked row
                    // with a key, including keys not listed in this switch, is added to agreeList.
                    case "gdpr_term":
                        info.setAgree(true);
                        break;
                    case "gdpr_push_normal":
                        if(!TextUtils.isEmpty(_builder.getPushToastMsg())) {
                            pushToastMessage.add("[" + currentDate +"] " + _builder.getPushToastMsg());
                        } else {
                            pushToastMessage.add("[" + currentDate +"] " + item.title);
                        }

                        info.setAgreePush(true);
                        break;
                    case "gdpr_push_night":
                        if(!TextUtils.isEmpty(_builder.getNightPushToastMsg())) {
                            pushToastMessage.add("[" + currentDate +"] " + _builder.getNightPushToastMsg());
                        } else {
                            pushToastMessage.add("[" + currentDate +"] " + item.title);
                        }

                        info.setAgreeNight(true);
                        break;
                }

                // HashMap iteration does not follow insertion order, so the order of agreeList
                // need not match the row order on screen.
                agreeList.add(item.key);
            }
        }

        // The guardian row is not in checkBtnList, so its result comes from the tick sampled at
        // verification and is appended as gdpr_parents.
        if(isCheckedParents) {
            //법정대리인 항목 체크 여부 확인, 선택항목이기에 따로 처리
            agreeList.add("gdpr_parents");
        }

        info.setAgreeGDPR(agreeList);

        // When a required row is unticked, the built info and toast lines are dropped, and the
        // user can tick the rows and press again.
        if(isAllChecked){
            //모든 항목이 체크되었을 경우에만 안내창을 닫음
            if(_builder.isShowToastPushStatus() && pushToastMessage.size() > 0) {
                LorreRel.getInstance().safetyToast(TextUtils.join("\n", pushToastMessage));
            }

            // listener is non-null here, because the constructor returns before building any
            // screen when it is missing.
            listener.onSuccess(info);
            dismiss();
        }
    }

    //not using
    @Override
    public void onClick(View v) {

    }

    /**
     * Reports no margin to the base dialog. The popup width is set directly on the window in
     * customView instead.
     */
    @Override
    public int getMargin() {
        return 0;
    }

}

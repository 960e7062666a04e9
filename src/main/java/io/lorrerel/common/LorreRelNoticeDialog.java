/*
 * Shows a full-screen notice dialog with a swipeable pager of notice pages and a dot indicator
 * inside a shadowed box, and a "do not show today" check box and a close button in a row below it.
 * customView builds the views and tags them with fixed ids, and adjustContentsSize sizes the box.
 * The constructors store the notice data and the listener, then call datasetting, which finds
 * those views by id to attach the adapter, set the indicator count and handle page taps. A tapped
 * page either opens its url or hands its scheme to the listener. The close button, the back key
 * and the scheme path all end in Close, and the close button first records the current day when
 * the box is checked.
 */
package io.lorrerel.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;
import com.rd.draw.controller.DrawController;

public class LorreRelNoticeDialog extends LorreRelCommonBaseDialog {
    private ViewPager mViewPager;
    /**
     * Holds either a NoticeCountQuery.NoticeApp or a NoticeTypeQuery.NoticeApp, as the two
     * constructors allow; every read tests the type with instanceof and casts, and any other type
     * gives zero pages and no click action.
     */
    private Object noticeApp;
    /**
     * When false, datasetting hides the check box (GONE), so it cannot be checked and closing
     * never records the day.
     */
    private boolean showTodayButton = true;
    private String noticeObjectType;
    /**
     * Size of the shadow in lorrerel_dialog_shadow around the contents. Like the other layout
     * numbers, it goes through getConvertDensity before use.
     */
    private final int SHADOW_PADDING = 22;

    /**
     * May be null; then tapping a page that has only a scheme does nothing and the dialog stays
     * open.
     */
    private onSchemeListener schemeListener;

    public interface onSchemeListener {
        void onReceive(String scheme);
    }

    /**
     * Fixed view ids: customView assigns them, the bottom row's RelativeLayout rules refer to
     * CONTENTS_ID, and datasetting and onClick find views and tell clicks apart by them, so each
     * must stay distinct.
     */
    private final static int CONTENTS_ID = 100;
    private final static int VIEWPAGER_ID = 101;
    private final static int PAGERINDICATOR_ID = 102;
    private final static int CHECKBTN_ID = 103;
    private final static int CLOSEBTN_ID = 104;
    private final static int CHECKBTN_TEXT_ID = 105;
    private final static int BOTTOM_LAYOUT_ID = 106;

    public LorreRelNoticeDialog(Activity activity,
                               NoticeCountQuery.NoticeApp noticeApp,
                               boolean showTodayButton,
                               onSchemeListener schemeListener) {
        super(activity);

        LorreRelLog.v("LorreRelNoticeDialog - " + showTodayButton + ", " + noticeApp.toString());

        this.noticeApp = noticeApp;
        this.schemeListener = schemeListener;
        this.showTodayButton = showTodayButton;
        // Runs after super(activity) because it looks up the pager, indicator and check box by id,
        // so those views must already exist when the constructor reaches this call.
        datasetting();
    }

    public LorreRelNoticeDialog(Activity activity,
                               NoticeTypeQuery.NoticeApp noticeApp,
                               boolean showTodayButton,
                               onSchemeListener schemeListener) {
        super(activity);

        LorreRelLog.v("LorreRelNoticeDialog - " + showTodayButton + ", " + noticeApp.toString());

        this.noticeApp = noticeApp;
        this.schemeListener = schemeListener;
        this.showTodayButton = showTodayButton;
        datasetting();
    }

    /**
     * Width starts as screen width less percent (through getConvertDensity), is capped, and is
     * turned into a height by a fixed ratio; if too little vertical room is left, the method calls
     * itself with percent 10 higher. Portrait at scale 1 on 400x800: width 350, height 350/0.6 =
     * 583, leaving 217, which is at least 130, so (350, 583) is returned.
     */
    private Point adjustContentsSize(Point screenSize, int percent) {
        LorreRelLog.d("adjustContentsSize - " + percent);

        int adjustWidth = screenSize.x - getConvertDensity(percent);
        float adjustHeight = screenSize.y;

        boolean isLandscape = screenSize.x > screenSize.y;
        int shadowPadding = getConvertDensity(SHADOW_PADDING);

        // adjustHeight, adjustWidth for Contents
        if (isLandscape) {
            adjustWidth += shadowPadding;
            if (adjustWidth > getConvertDensity(1100)) {
                adjustWidth = getConvertDensity(1100);
            }
            adjustHeight = adjustWidth / 2.0f + shadowPadding;

            if (screenSize.y - adjustHeight < getConvertDensity(50)) {
                LorreRelLog.w("adjust again");
                // Each retry narrows the width by 10 more, which lowers the height, so the
                // recursion stops once the box fits.
                return adjustContentsSize(screenSize, percent + 10);
            }
        } else {
            // Portrait caps the width at 700 and uses height = width / 0.6, and must leave at
            // least 130 of screen height.
            if (adjustWidth > getConvertDensity(700)) {
                adjustWidth = getConvertDensity(700);
            }
            adjustHeight = adjustWidth / 0.6f;

            if (screenSize.y - adjustHeight < getConvertDensity(130)) {
                LorreRelLog.w("adjust again");
                return adjustContentsSize(screenSize, percent + 10);
            }
        }

        LorreRelLog.v("end");
        return new Point(adjustWidth, (int) adjustHeight);

    }

    @Override
    public View customView(Activity activity) {
        Display display = m_activity.getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);

        Point contentsSize;
        // Starts by taking 50 off the screen width; adjustContentsSize only ever widens this gap.
        contentsSize = adjustContentsSize(screenSize, 50);

        LorreRelLog.v("contentSize - " + contentsSize.x + ", " + contentsSize.y);
        // The window covers the whole screen, so the root layout places the box and the bottom row
        // by its own margins.
        getWindow().setLayout(screenSize.x, screenSize.y);

        // 전체 레이아웃
        //*****************************************************
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        RelativeLayout contentView = new RelativeLayout(m_activity);
        contentView.setLayoutParams(layoutParams);

        // 컨텐츠 레이아웃
        //*****************************************************
        RelativeLayout.LayoutParams layoutParamsContents = new RelativeLayout.LayoutParams(
                contentsSize.x,
                contentsSize.y);
        int bottomMarginCheckFix = getConvertDensity(25);
        // Centres the box vertically, then shifts it up by a third of 25 (8 at scale 1, by integer
        // division).
        layoutParamsContents.topMargin = screenSize.y/2 - contentsSize.y/2 - (bottomMarginCheckFix/3);
        layoutParamsContents.addRule(RelativeLayout.CENTER_HORIZONTAL);

        RelativeLayout contentsContainer = new RelativeLayout(m_activity);
        contentsContainer.setId(CONTENTS_ID);
        contentsContainer.setLayoutParams(layoutParamsContents);
        contentsContainer.setBackgroundResource(R.drawable.lorrerel_dialog_shadow);

        // 뷰페이저 레이아웃
        //*****************************************************
        mViewPager = new ViewPager(m_activity);
        mViewPager.setId(VIEWPAGER_ID);
        contentsContainer.addView(mViewPager);

        // 페이지 인디케이터
        //*****************************************************
        final RelativeLayout.LayoutParams indicatorLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        indicatorLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicatorLayoutParams.setMargins(0, 0, 0, getConvertDensity(10));

        PageIndicatorView pageIndicatorView = new PageIndicatorView(m_activity);
        pageIndicatorView.setLayoutParams(indicatorLayoutParams);
        // Binding to the pager lets the indicator follow swipes; datasetting also sets its count
        // and selection directly.
        pageIndicatorView.setViewPager(mViewPager);
        pageIndicatorView.setId(PAGERINDICATOR_ID);
        pageIndicatorView.setInteractiveAnimation(true);
        pageIndicatorView.setAnimationType(AnimationType.WORM);
        pageIndicatorView.setPadding(10);
        pageIndicatorView.setRadius(5);
        contentsContainer.addView(pageIndicatorView);

        // 컨텐츠 추가
        //*****************************************************
        contentView.addView(contentsContainer);

        // 하단 레이아웃
        //*****************************************************
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(
                contentsSize.x - getConvertDensity(48),
                getConvertDensity(25));
        // A negative top margin of shadow padding less 5 (-17 at scale 1) pulls the row up over
        // the shadow under the box instead of leaving it below.
        bottomLayoutParams.topMargin = (getConvertDensity(SHADOW_PADDING)*-1) + getConvertDensity(5);
        bottomLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, CONTENTS_ID);
        bottomLayoutParams.addRule(RelativeLayout.BELOW, CONTENTS_ID);

        RelativeLayout bottomLayout = new RelativeLayout(m_activity);
        bottomLayout.setId(BOTTOM_LAYOUT_ID);
        bottomLayout.setLayoutParams(bottomLayoutParams);

        contentView.addView(bottomLayout);

        // Shared by the check box height and both scaled check icons, so they stay the same size.
        int checkIconSize = getConvertDensity(20);

        // 오늘하루 창 안보기 체크박스
        //*****************************************************
        RelativeLayout.LayoutParams layoutParamsCheckBtn = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                checkIconSize);
        layoutParamsCheckBtn.addRule(RelativeLayout.CENTER_VERTICAL);

        CheckBox chkBtn = new CheckBox(m_activity);
        chkBtn.setId(CHECKBTN_ID);
        chkBtn.setLayoutParams(layoutParamsCheckBtn);
        chkBtn.setClickable(true);
        chkBtn.setText(LorreRelUtils.getStringByRes(R.string.noticeui_donotwatchtoday));
        chkBtn.setTextColor(Color.WHITE);
        chkBtn.setTextSize(15);
        chkBtn.setPadding(getConvertDensity(5), 0, 0, 0);
        chkBtn.setOnClickListener(this);

        // Unchecked and checked states get the two icons, each scaled to a checkIconSize square;
        // states are added only after both bitmaps exist, so if decoding or scaling throws, the
        // trace is printed and the box gets a drawable with no states.
        StateListDrawable sld = new StateListDrawable();
        try {
            Bitmap bitmapNomal = BitmapFactory.decodeResource(m_activity.getResources(), R.drawable.lorrerel_checkbox);
            BitmapDrawable btnBDNormal = new BitmapDrawable(m_activity.getResources(), Bitmap.createScaledBitmap(bitmapNomal, checkIconSize, checkIconSize, true));

            Bitmap bitmapOn = BitmapFactory.decodeResource(m_activity.getResources(), R.drawable.lorrerel_checkbox_on);
            BitmapDrawable btnBDOn = new BitmapDrawable(m_activity.getResources(), Bitmap.createScaledBitmap(bitmapOn, checkIconSize, checkIconSize, true));

            sld.addState(new int[] { -android.R.attr.state_checked }, btnBDNormal);
            sld.addState(new int[] { android.R.attr.state_checked }, btnBDOn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        chkBtn.setButtonDrawable(sld);

        bottomLayout.addView(chkBtn);


        // 닫기 버튼
        //*****************************************************
        RelativeLayout.LayoutParams layoutParamsCloseBtn = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsCloseBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        TextView closeBtnTv = new TextView(m_activity);
        closeBtnTv.setPadding(getConvertDensity(10), getConvertDensity(2), getConvertDensity(10), getConvertDensity(2));
        closeBtnTv.setId(CLOSEBTN_ID);
        closeBtnTv.setLayoutParams(layoutParamsCloseBtn);
        closeBtnTv.setText(LorreRelUtils.getStringByRes(R.string.noticeui_close));
        closeBtnTv.setTextColor(Color.parseColor("#FF222222"));
        closeBtnTv.setTextSize(15);
        // Capped at 100 wide on one line with an ending ellipsis, so a long label cannot widen the
        // bottom row.
        closeBtnTv.setMaxWidth(getConvertDensity(100));
        closeBtnTv.setEllipsize(TextUtils.TruncateAt.END);
        closeBtnTv.setMaxLines(1);
        closeBtnTv.setOnClickListener(this);

        // Both gradient colours are white, which gives a solid white button with corners of radius
        // 4.
        GradientDrawable btnBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.WHITE, Color.WHITE });
        btnBg.setCornerRadius(getConvertDensity(4));
        setCustomBackground(closeBtnTv, btnBg);

        bottomLayout.addView(closeBtnTv);

        return contentView;
    }

    /**
     * Wires the adapter, keeps the pager and indicator in sync, sets the indicator count and the
     * check box visibility; it reads views built by customView and the noticeApp set by the
     * constructor.
     */
    private void datasetting() {
        LorreRelNoticeAdapter adapter = new LorreRelNoticeAdapter(m_activity, noticeApp);
        adapter.setOnImageClickListener(new LorreRelNoticeAdapter.ImageClickListener() {
            @Override
            public void onClick(View v, int position) {
                // A url takes priority: it opens with ACTION_VIEW and the dialog stays open. Only
                // when url is empty is a non-empty scheme passed to the listener, and only a
                // non-null listener closes the dialog. With an unknown noticeApp type both stay
                // empty and nothing happens.
                String url = "";
                String scheme = "";
                if (noticeApp instanceof NoticeCountQuery.NoticeApp) {
                    url = ((NoticeCountQuery.NoticeApp) noticeApp).edges().get(position).node().url();
                    scheme = ((NoticeCountQuery.NoticeApp) noticeApp).edges().get(position).node().scheme();
                }
                else if (noticeApp instanceof NoticeTypeQuery.NoticeApp) {
                    url = ((NoticeTypeQuery.NoticeApp) noticeApp).edges().get(position).node().url();
                    scheme = ((NoticeTypeQuery.NoticeApp) noticeApp).edges().get(position).node().scheme();
                }
                else {
                    LorreRelLog.e("[datasetting] noticeApp incompatible");
                }

                LorreRelLog.d("url : " + url + ", scheme : " + scheme);
                // Failures such as a url that no activity can open are logged and shown in a toast
                // with both values.
                try {
                    if (TextUtils.isEmpty(url) == false) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        m_activity.startActivity(i);
                    }
                    else if (TextUtils.isEmpty(scheme) == false) {
                        if (schemeListener != null) {
                            schemeListener.onReceive(scheme);
                            Close();
                        }
                    }
                } catch (Exception e) {
                    LorreRelLog.e("landing url was failed.", e);
                    LorreRel.getInstance().safetyToast("Data of Click Action was wrong. " + url + ", " + scheme);
                }
            }
        });

        ViewPager viewPager = (ViewPager) findViewById(VIEWPAGER_ID);
        viewPager.setAdapter(adapter);
        // Keeps the indicator selection in step with the page the pager selects.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override
            public void onPageSelected(int position) {
                PageIndicatorView pageIndicatorView = (PageIndicatorView) findViewById(PAGERINDICATOR_ID);
                pageIndicatorView.setSelected(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        PageIndicatorView pageIndicatorView = (PageIndicatorView) findViewById(PAGERINDICATOR_ID);
        // One dot per edge; stays 0 when noticeApp is of an unknown type.
        int indicatorSize = 0;
        if (noticeApp instanceof NoticeCountQuery.NoticeApp) {
            indicatorSize = ((NoticeCountQuery.NoticeApp) noticeApp).edges().size();
        }
        else if (noticeApp instanceof NoticeTypeQuery.NoticeApp) {
            indicatorSize = ((NoticeTypeQuery.NoticeApp) noticeApp).edges().size();
        }
        else {
            LorreRelLog.e("[indicatorSize] noticeApp incompatible");
        }
        pageIndicatorView.setCount(indicatorSize);
        // Tapping a dot moves the pager to that page.
        pageIndicatorView.setClickListener(new DrawController.ClickListener() {
            @Override
            public void onIndicatorClicked(int position) {
                ((ViewPager)findViewById(VIEWPAGER_ID)).setCurrentItem(position);
            }
        });

        ((CheckBox)findViewById(CHECKBTN_ID)).setVisibility(showTodayButton ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Tells the two clickable views apart by the ids set in customView.
        int id = Integer.valueOf(view.getId());
        switch (id) {
            // The check box toggles itself; its state is read only when the close button is
            // pressed.
            case CHECKBTN_ID:
                break;
            case CLOSEBTN_ID:
                // 체크 했다면 오늘 날짜 보관
                boolean isCheck = ((CheckBox)findViewById(CHECKBTN_ID)).isChecked();
                // Only a checked box stores the day. The value is whole days since the epoch in
                // UTC, for example 1,700,000,000,000 ms → 1,700,000,000 s → 28,333,333 min →
                // 472,222 h → 19,675 days, saved under KEY_INTRO_CHECK_ONEDAY.
                if (isCheck) {
                    // Boxed as Long so the putLong overload of LorreRelSharedPref.set is chosen.
                    // Readers must use the Long get.
                    Long currentDay = System.currentTimeMillis() / 1000L;   // sec
                    currentDay /= 60L;   // min
                    currentDay /= 60L;   // hour
                    currentDay /= 24L;   // day
                    LorreRelSharedPref.set(LorreRel.getInstance().getApplicationContext(),
                            LorreRelSharedPref.NAME_LORREREL_DEVICE,
                            LorreRelSharedPref.KEY_INTRO_CHECK_ONEDAY,
                            currentDay);

                }
                // The dialog closes whether or not the box was checked.
                Close();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back closes the dialog through Close and returns true, so the key event is
                // consumed here.
                Close();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void Close() {
        // dismiss is posted through runOnUiThread, so Close can be called from any thread; on the
        // UI thread it runs at once.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        };
        m_activity.runOnUiThread(run);
    }

    @Override
    public int getMargin() {
        return 0;
    }

}

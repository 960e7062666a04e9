/*
 * Stand-in for PageIndicatorView's com.rd.PageIndicatorView (the library is not served): a view
 * that draws one dot per page in a row, the selected one filled and the others as rings, follows
 * the ViewPager it is given and reports a tapped dot to its click listener. It does not animate.
 */
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.rd.animation.type.AnimationType;
import com.rd.draw.controller.DrawController;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selected;
    private int radiusPx;
    private int spacingPx;
    private DrawController.ClickListener clickListener;

    /**
     * Only this constructor exists, so unlike the library's view this one cannot be inflated from
     * layout XML.
     */
    public PageIndicatorView(Context context) {
        super(context);
        radiusPx = dp(6);
        spacingPx = dp(8);
    }

    /**
     * Unlike the library, this does not take the page count from the pager's adapter, so setCount
     * must still be called.
     */
    public void setViewPager(ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelected(position);
            }
        });
    }

    public void setInteractiveAnimation(boolean interactive) {
    }

    public void setAnimationType(AnimationType type) {
    }

    /** Space between two dots, in dp. */
    public void setPadding(int dp) {
        spacingPx = dp(dp);
        requestLayout();
    }

    /** Dot radius, in dp. */
    public void setRadius(int dp) {
        radiusPx = dp(dp);
        requestLayout();
    }

    public void setCount(int count) {
        this.count = Math.max(0, count);
        if (selected >= this.count) selected = 0;
        requestLayout();
        invalidate();
    }

    public void setSelected(int position) {
        if (position < 0 || position >= count) return;
        selected = position;
        invalidate();
    }

    public void setClickListener(DrawController.ClickListener listener) {
        clickListener = listener;
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private int stroke() {
        return Math.max(1, radiusPx / 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = count == 0 ? 0 : count * 2 * radiusPx + (count - 1) * spacingPx + 2 * stroke();
        int height = 2 * radiusPx + 2 * stroke();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        // The color is fixed to white here; the library lets the selected and unselected colors be
        // set.
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(stroke());
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == selected ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(centerX(i), cy, radiusPx, paint);
        }
    }

    private float centerX(int i) {
        return stroke() + radiusPx + i * (2 * radiusPx + spacingPx);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener == null || count == 0) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int pitch = 2 * radiusPx + spacingPx;
            int position = (int) ((event.getX() - stroke() + spacingPx / 2f) / pitch);
            if (position >= 0 && position < count) clickListener.onIndicatorClicked(position);
        }
        return true;
    }
}

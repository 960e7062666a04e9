/*
 * Base for dialogs whose content is built in code rather than from a layout. The constructor
 * removes the title, makes the window transparent and asks the subclass for its view. It pads that
 * view by getMargin converted from dp and sets it as the content. Subclasses supply customView and
 * getMargin, and they get the click-listener contract, the activity and an optional payload.
 */
package io.lorrerel.common;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;

/**
 * Base of the SDK's code-built dialogs: an untitled dialog with a transparent window. The
 * constructor builds the content itself, so a subclass can look up its views and use them right
 * after super(...). customView runs before the subclass's own fields are assigned; it may size the
 * window, and the base leaves that size as it is.
 */
public abstract class LorreRelCommonBaseDialog extends Dialog implements View.OnClickListener {
    protected Activity m_activity;
    protected Object payload;

    public LorreRelCommonBaseDialog(Activity activity) {
        this(activity, null);
    }

    public LorreRelCommonBaseDialog(Activity activity, Object payload) {
        super(activity);
        // This is assigned before customView runs, so a subclass may call getConvertDensity from
        // inside customView.
        this.m_activity = activity;
        this.payload = payload;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The decor is made now: making it sets a floating window back to wrap_content, which
        // would undo the size customView gives the window.
        getWindow().getDecorView();

        View view = customView(activity);
        // For example, a getMargin of 16 at density 2.0 pads each side by 32 pixels.
        int margin = getConvertDensity(getMargin());
        view.setPadding(margin, margin, margin, margin);
        setContentView(view);
    }

    /**
     * Builds the whole content. Called once, from the constructor.
     */
    public abstract View customView(Activity activity);

    /**
     * Inner margin around the content, in dp.
     */
    public abstract int getMargin();

    /**
     * dp to pixels at the activity's density, rounded.
     */
    public int getConvertDensity(int dp) {
        float density = m_activity.getResources().getDisplayMetrics().density;
        // Math.round rounds halves up, so 3 dp at density 1.5 gives 4.5 and then 5 pixels.
        return Math.round(dp * density);
    }

    /**
     * The display's full size in pixels, system bars included.
     */
    public Point getScreenRealSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        return size;
    }

    public void setCustomBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}

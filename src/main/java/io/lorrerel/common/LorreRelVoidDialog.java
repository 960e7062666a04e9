/*
 * Builds a rounded card with a header, a description, a row per voided purchase and an exit
 * button, all sharing onClick. The items list is the single source for the rows. setItems refills
 * it from query data, and showItems rebuilds the rows, giving each purchase button the id
 * ITEM_BUTTON_ID plus its index so onClick can map it back. A repurchase registers a purchase
 * listener on billing before starting the purchase. On success, refresh re-queries the list and
 * finishIfDone closes once it is empty.
 */
package io.lorrerel.common;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the member's voided (refunded) purchases, each with a button that buys it again through
 * billing's voided path. After a repurchase the list is read again from the server. Once nothing
 * is left the dialog closes and the listener succeeds; closing it earlier fails with 6000. The
 * debug form has no server or billing and shows no items.
 */
public class LorreRelVoidDialog extends LorreRelCommonBaseDialog {
    /**
     * View ids below ITEM_BUTTON_ID, so they never clash with the per-item button ids 0x100 plus
     * index.
     */
    private static final int TITLE_ID = 0x10;
    private static final int EXIT_ID = 0x20;
    private static final int ITEMS_ID = 0x30;
    private static final int ITEM_BUTTON_ID = 0x100;

    private LorreRelGraphQLRequest request;
    private LorreRelBillingInterface billing;
    private LorreRelCommonListener listener;
    /**
     * Kept in server order; indexes here match the button ids of the rows currently shown.
     */
    private final List<VoidedsQuery.Node> items = new ArrayList<>();

    public LorreRelVoidDialog(Activity activity, LorreRelVoidBuilder builder, LorreRelCommonListener listener) {
        // Null request, billing and data: the dialog opens with no rows, so no purchase button
        // exists and the null request is never used.
        this(activity, null, null, builder, null, listener);
    }

    public LorreRelVoidDialog(Activity activity, LorreRelGraphQLRequest request, LorreRelBillingInterface billing,
                             LorreRelVoidBuilder builder, VoidedsQuery.Data data, LorreRelCommonListener listener) {
        // A null builder is replaced by the defaults.
        super(activity, builder != null ? builder : new LorreRelVoidBuilder());
        // Not cancelable, so back and outside taps cannot close it; in this class only the exit
        // button or finishIfDone dismiss it and report to the listener.
        setCancelable(false);
        this.request = request;
        this.billing = billing;
        this.listener = listener;
        // showItems looks up ITEMS_ID, so the content built by customView must already be in place
        // when the constructor gets here.
        setItems(data);
    }

    @Override
    public View customView(Activity activity) {
        LorreRelVoidBuilder builder = (LorreRelVoidBuilder) payload;
        Point real = getScreenRealSize(activity);
        // 60% of the screen width in landscape, 90% in portrait, capped at 400 density-converted
        // units; e.g. a 1080x1920 screen gives 972 unless the cap is smaller.
        int width = (int) (real.x * (real.x > real.y ? 0.6d : 0.9d));
        if (width > getConvertDensity(400)) width = getConvertDensity(400);
        WindowManager.LayoutParams lpWindow = getWindow().getAttributes();
        lpWindow.width = width;
        getWindow().setAttributes(lpWindow);

        LinearLayout root = new LinearLayout(m_activity);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable back = new GradientDrawable();
        back.setColor(builder.contentBackColor);
        back.setCornerRadius(getConvertDensity(4));
        setCustomBackground(root, back);

        TextView title = new TextView(m_activity);
        title.setId(TITLE_ID);
        title.setText(text(builder.headerTitle, R.string.void_title));
        title.setTextColor(builder.headerTitleColor);
        title.setTextSize(18);
        title.setPadding(getConvertDensity(15), getConvertDensity(10), getConvertDensity(15), getConvertDensity(10));
        GradientDrawable header = new GradientDrawable();
        header.setColor(builder.headerBackColor);
        float r = getConvertDensity(4);
        // Radii pairs run top-left, top-right, bottom-right, bottom-left, so only the header's top
        // corners are rounded to match the card.
        header.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        setCustomBackground(title, header);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView description = new TextView(m_activity);
        description.setText(text(builder.description, R.string.void_message));
        description.setTextColor(builder.contentTitleColor);
        description.setTextSize(14);
        description.setPadding(getConvertDensity(15), getConvertDensity(10), getConvertDensity(15), getConvertDensity(5));
        root.addView(description);

        LinearLayout itemsLayout = new LinearLayout(m_activity);
        itemsLayout.setId(ITEMS_ID);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        itemsLayout.setPadding(getConvertDensity(15), 0, getConvertDensity(15), 0);
        root.addView(itemsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button exit = button(builder, text(builder.exitText, R.string.void_exit));
        exit.setId(EXIT_ID);
        LinearLayout.LayoutParams exitParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getConvertDensity(40));
        exitParams.setMargins(getConvertDensity(15), getConvertDensity(10), getConvertDensity(15), getConvertDensity(15));
        root.addView(exit, exitParams);
        return root;
    }

    private String text(String text, int defaultResId) {
        // Only null selects the resource text; the builder already maps absent or empty JSON
        // values to null.
        return text != null ? text : m_activity.getString(defaultResId);
    }

    private Button button(LorreRelVoidBuilder builder, String text) {
        Button button = new Button(m_activity);
        button.setText(text);
        button.setTextColor(builder.buttonTitleColor);
        button.setPadding(0, 0, 0, 0);
        // Every button routes to this dialog's onClick, which tells them apart by id.
        button.setOnClickListener(this);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(builder.buttonBackColor);
        shape.setCornerRadius(getConvertDensity(4));
        setCustomBackground(button, shape);
        return button;
    }

    private void setItems(VoidedsQuery.Data data) {
        items.clear();
        if (data != null && data.voideds() != null && data.voideds().edges() != null) {
            for (VoidedsQuery.Edge edge : data.voideds().edges()) {
                // Null edges and nodes are skipped, so missing data just yields fewer rows.
                if (edge != null && edge.node() != null) items.add(edge.node());
            }
        }
        showItems();
    }

    private void showItems() {
        LorreRelVoidBuilder builder = (LorreRelVoidBuilder) payload;
        LinearLayout itemsLayout = findViewById(ITEMS_ID);
        // Rows are rebuilt from scratch each time so button ids stay equal to ITEM_BUTTON_ID plus
        // the current index.
        itemsLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            LinearLayout row = new LinearLayout(m_activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, getConvertDensity(5), 0, getConvertDensity(5));

            TextView name = new TextView(m_activity);
            name.setText(items.get(i).product_id());
            name.setTextColor(builder.contentTitleColor);
            name.setTextSize(15);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            Button purchase = button(builder, text(builder.itemPurchaseText, R.string.void_purchase));
            purchase.setId(ITEM_BUTTON_ID + i);
            row.addView(purchase, new LinearLayout.LayoutParams(getConvertDensity(70), getConvertDensity(32)));
            itemsLayout.addView(row);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == EXIT_ID) {
            dismiss();
            if (listener == null) return;
            // Exit always dismisses; the listener succeeds only if no voided purchase is left,
            // otherwise it fails with 6000.
            if (items.isEmpty()) listener.onSuccess();
            else listener.onFailure(new LorreRelError(6000, "voided purchases remain."));
        } else if (id >= ITEM_BUTTON_ID && id < ITEM_BUTTON_ID + items.size()) {
            // The range check ignores ids beyond the current list; e.g. id 0x102 with three items
            // repurchases items.get(2).
            repurchase(items.get(id - ITEM_BUTTON_ID));
        }
    }

    private void repurchase(final VoidedsQuery.Node item) {
        if (billing == null) {
            // Without billing the user only sees a toast and nothing is bought.
            LorreRel.getInstance().safetyToast(LorreRelUtils.getStringByRes(R.string.purchase_get_billinginfo));
            return;
        }
        // The listener is set before purchaseVoided starts, so the result of that purchase reaches
        // this dialog.
        billing.setPurchaseVoidedListener(new LorreRelPurchaseListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                LorreRelLog.i("voided purchase bought again - " + item.id());
                refresh(item);
            }

            @Override
            public void onCancel() {
                // A cancel leaves the list and the dialog as they are.
                LorreRelLog.i("voided purchase canceled - " + item.id());
            }

            @Override
            public void onFailure(LorreRelError error) {
                LorreRel.getInstance().safetyToast(error.getMessage());
            }
        });
        LorreRel.getInstance().purchaseVoided(item.id(), item.product_id());
    }

    /**
     * Reads the list again from the server; if that fails, only the bought item is taken off.
     */
    private void refresh(final VoidedsQuery.Node bought) {
        // Uses the current project and member of the LorreRel instance; both callbacks end in
        // finishIfDone.
        request.getVoideds(LorreRel.getInstance().getProjectId(), LorreRel.getInstance().getMemberId(), new LorreRelNetworkListener<VoidedsQuery.Data>() {
            @Override
            public void onSuccess(VoidedsQuery.Data result) {
                setItems(result);
                finishIfDone();
            }

            @Override
            public void onFailure(LorreRelError errors) {
                // If the query fails, the bought item is removed by equals and the rows are
                // redrawn, so the list still shrinks.
                items.remove(bought);
                showItems();
                finishIfDone();
            }
        });
    }

    private void finishIfDone() {
        if (!items.isEmpty()) return;
        dismiss();
        // A null listener is allowed; the dialog still closes.
        if (listener != null) listener.onSuccess();
    }

    @Override
    public int getMargin() {
        return 0;
    }
}

/*
 * Adapts LorreRel's web checkout to the billing interface: purchase hands the request straight to
 * LorreRel, and this class keeps only the activity and the busy flag. Product details come from
 * the third-party payments list LorreRel holds, with an empty list when it has none.
 */
package io.lorrerel.common;

import android.app.Activity;
import android.content.Intent;

/**
 * MyCard payment (resource lorrerel_payment "mycard" in a Google build). No MyCard library is in
 * the app, so a purchase runs in the web checkout of third-party payments
 * (LorreRel.purchaseThirdPayments), whose result reaches the purchase listener through
 * LorreRel.onActivityResult (request 4275). Web payments are settled on the server, so there is
 * nothing to restore, and the products are the server's item list.
 */
public class LorreRelBillingMycard implements LorreRelBillingInterface {
    /**
     * Only a result carrying this code clears the busy flag in onActivityResult.
     */
    private static final int REQUEST_CODE = 4275;

    private final Activity activity;
    private boolean isBilling = false;

    public LorreRelBillingMycard(LorreRelGraphQLRequest request, Activity activity, String projectId, LorreRelPurchaseListener listener) {
        this.activity = activity;
    }

    @Override
    public boolean isBilling() {
        return isBilling;
    }

    @Override
    public void setBilling(boolean billing) {
        isBilling = billing;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // LorreRel reports the checkout's result itself; the purchase is over either way.
        if (requestCode == REQUEST_CODE) isBilling = false;
    }

    @Override
    public void setAuthCode(String authCode) {
        // The code is only logged; nothing here uses it.
        LorreRelLog.d("setAuthCode - " + authCode);
    }

    @Override
    public LorreRelPurchaseDetailList getDetails() {
        LorreRelPurchaseDetailList details = LorreRel.getInstance().getPurchaseThirdPaymentsDetailList();
        // A null list from LorreRel becomes an empty one, so callers can always iterate the
        // result.
        return details == null ? new LorreRelPurchaseDetailList() : details;
    }

    @Override
    public void getDetailsAsync(LorreRelListener<LorreRelPurchaseDetailList> listener) {
        // Answers at once on the calling thread with the same list getDetails returns; a null
        // listener is ignored.
        if (listener != null) listener.onSuccess(getDetails());
    }

    /**
     * This store has no voided-purchase handling, so the listener is not kept.
     */
    @Override
    public void setPurchaseVoidedListener(LorreRelPurchaseListener listener) {
    }

    @Override
    public void purchase(String productId, String uniqueId, String serverId, String playerId, String etc) {
        // The busy flag is not touched here; it is cleared only when the checkout result reaches
        // onActivityResult.
        LorreRel.getInstance().purchaseThirdPayments(activity, productId, uniqueId, serverId, playerId, etc);
    }

    @Override
    public void queryPurchases() {
        LorreRelLog.d("mycard payments are settled on the server. nothing to restore");
    }
}

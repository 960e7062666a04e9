/*
 * Contract each store backend implements so LorreRel can drive billing the same way for any store.
 * isBilling and setBilling expose a busy flag; the backends shown here clear it when a purchase
 * ends, whether it succeeds, fails or is cancelled.
 */
package io.lorrerel.common;

import android.content.Intent;

/**
 * A store's billing backend as LorreRel drives it: product details, purchase, restore of
 * unconsumed purchases, and the busy flag that keeps purchases from overlapping.
 */
public interface LorreRelBillingInterface {
    boolean isBilling();

    void setBilling(boolean billing);

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** The code the server's checkPurchase hands out for this purchase, for stores that need one. */
    void setAuthCode(String authCode);

    /**
     * Synchronous form of getDetailsAsync; the backends shown return an empty list rather than
     * null.
     */
    LorreRelPurchaseDetailList getDetails();

    void getDetailsAsync(LorreRelListener<LorreRelPurchaseDetailList> listener);

    void setPurchaseVoidedListener(LorreRelPurchaseListener listener);

    /**
     * Buys a voided (refunded) purchase again. Only stores that know voided purchases do it; the
     * others ignore it.
     */
    default void purchaseVoided(String voidedId, String productId) {
        // The default only logs a warning and calls no listener, so the caller gets no result for
        // the request.
        LorreRelLog.w("purchaseVoided is not supported by this store. ignored");
    }

    void purchase(String productId, String uniqueId, String serverId, String playerId, String etc);

    /** Sends owned but unconsumed purchases to the server again, then consumes them. */
    void queryPurchases();
}

/*
 * Stand-in for Google Play Billing Library 5 (com.android.billingclient.api.BillingClient); there is
 * no Play store here. Every in-app product id exists at 1.00 USD. A purchase flow ends as cancelled
 * by the user, unless a test called payNextPurchase() first: then the next flow ends paid, and the
 * purchase stays owned (kept in the app's preferences, as Play keeps it) until it is consumed. A test
 * may also make the next consume fail (failNextConsume()), as Play's service sometimes does.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int SERVICE_UNAVAILABLE = 2;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static boolean payNext;
    private static boolean failNextConsume;

    /** Test hook: the next purchase flow ends paid instead of cancelled. */
    public static void payNextPurchase() {
        payNext = true;
    }

    /** Test hook: the next consume fails with a service error, and the purchase stays owned. */
    public static void failNextConsume() {
        failNextConsume = true;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        handler.post(new Runnable() {
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener responseListener) {
        final List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            if (ProductType.INAPP.equals(product.getProductType())) {
                details.add(new ProductDetails(product.getProductId(), ProductType.INAPP, product.getProductId(),
                        product.getProductId(), new ProductDetails.OneTimePurchaseOfferDetails("$1.00", 1000000L, "USD")));
            }
        }
        handler.post(new Runnable() {
            public void run() {
                responseListener.onProductDetailsResponse(result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED, ""), ready ? details : new ArrayList<ProductDetails>());
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
        if (params.getProductDetailsParamsList().isEmpty()) return result(BillingResponseCode.DEVELOPER_ERROR, "no product");
        final String productId = params.getProductDetailsParamsList().get(0).getProductDetails().getProductId();
        for (Purchase owned : owned()) {
            if (owned.getProducts().contains(productId)) {
                return result(BillingResponseCode.ITEM_ALREADY_OWNED, "item already owned");
            }
        }
        final boolean paid = payNext;
        payNext = false;
        handler.post(new Runnable() {
            public void run() {
                if (!paid) {
                    listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "user canceled"), null);
                    return;
                }
                List<Purchase> purchases = new ArrayList<>();
                purchases.add(buy(productId));
                listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), purchases);
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(String productType, final PurchasesResponseListener responseListener) {
        final List<Purchase> purchases = ProductType.INAPP.equals(productType) ? owned() : new ArrayList<Purchase>();
        handler.post(new Runnable() {
            public void run() {
                responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases);
            }
        });
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        SharedPreferences store = store();
        final boolean owned = store.contains(params.getPurchaseToken());
        final boolean failed = failNextConsume;
        failNextConsume = false;
        if (owned && !failed) store.edit().remove(params.getPurchaseToken()).commit();
        handler.post(new Runnable() {
            public void run() {
                int code = failed ? BillingResponseCode.SERVICE_UNAVAILABLE : owned ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
                responseListener.onConsumeResponse(result(code, ""), params.getPurchaseToken());
            }
        });
    }

    private Purchase buy(String productId) {
        String token = UUID.randomUUID().toString();
        JSONObject receipt = new JSONObject();
        try {
            receipt.put("orderId", "GPA.standin-" + token.substring(0, 8));
            receipt.put("packageName", context.getPackageName());
            receipt.put("productId", productId);
            receipt.put("purchaseTime", System.currentTimeMillis());
            receipt.put("purchaseState", 0);
            receipt.put("purchaseToken", token);
            receipt.put("quantity", 1);
            receipt.put("acknowledged", false);
            store().edit().putString(token, receipt.toString()).commit();
            // Unsigned: there is no Play key to sign the receipt with.
            return new Purchase(receipt.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<Purchase> owned() {
        List<Purchase> purchases = new ArrayList<>();
        for (Map.Entry<String, ?> entry : store().getAll().entrySet()) {
            try {
                purchases.add(new Purchase((String) entry.getValue(), ""));
            } catch (JSONException e) {
                store().edit().remove(entry.getKey()).commit();
            }
        }
        return purchases;
    }

    private SharedPreferences store() {
        return context.getSharedPreferences("standin_play_billing", Context.MODE_PRIVATE);
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}

/*
 * Every public request is wrapped in a Runnable and passed to executeServiceRequest. That method
 * runs it at once when connected; otherwise it starts a connection and runs the request from the
 * setup callback. The constructor's own connection reports onBillingClientSetupFinished. Purchase
 * results reach this class as the client's PurchasesUpdatedListener and are passed on to the
 * BillingUpdatesListener, as are failures to launch a flow. Consumes are de-duplicated by purchase
 * token.
 */
package io.lorrerel.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.lorrerel.common.LorreRelLog;

/**
 * Google Play billing over one BillingClient connection: every request waits for (or re-opens) the
 * connection, and the results of purchase flows and consumes go to the BillingUpdatesListener.
 * Receipts are not checked here: the server verifies each one (createPurchase) before it is consumed.
 */
public class BillingManager implements PurchasesUpdatedListener {

    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onConsumeFinished(Purchase purchase, BillingResult billingResult);

        void onPurchasesUpdated(List<Purchase> purchases);

        void onBillingError(BillingResult billingResult);
    }

    private final Activity activity;
    private final BillingUpdatesListener updatesListener;
    private final BillingClient billingClient;
    /**
     * Set true only by a setup that returned OK, and false on disconnect or destroy. While it is
     * false, each request starts a new connection.
     */
    private boolean isServiceConnected;
    /**
     * Holds the last setup's response code, SERVICE_DISCONNECTED until the first setup finishes. A
     * failed setup leaves its code here while isServiceConnected stays false.
     */
    private int billingClientResponseCode = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
    /** Tokens whose consume is under way, so one purchase is not consumed (and reported) twice. */
    private final Set<String> tokensToBeConsumed = new HashSet<>();

    public BillingManager(Activity activity, String base64PublicKey, BillingUpdatesListener updatesListener) {
        this.activity = activity;
        this.updatesListener = updatesListener;
        // Purchase results from this client come back to this instance's onPurchasesUpdated;
        // pending purchases are reported too.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();

        startServiceConnection(new Runnable() {
            @Override
            public void run() {
                updatesListener.onBillingClientSetupFinished();
            }
        });
    }

    public int getBillingClientResponseCode() {
        return billingClientResponseCode;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Any non-OK code, a cancelled purchase included, is passed on as a billing error rather
        // than as an update.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            updatesListener.onPurchasesUpdated(purchases);
        } else {
            LorreRelLog.w("onPurchasesUpdated - " + billingResult);
            updatesListener.onBillingError(billingResult);
        }
    }

    public void initiatePurchaseFlow(final BillingFlowParams params) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                BillingResult result = billingClient.launchBillingFlow(activity, params);
                // OK only means the purchase screen opened; the purchase itself arrives later
                // through onPurchasesUpdated.
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    updatesListener.onBillingError(result);
                }
            }
        });
    }

    public void queryProductDetailsAsync(final List<String> productIds, final String productType, final ProductDetailsResponseListener listener) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                List<QueryProductDetailsParams.Product> products = new ArrayList<>();
                // Every id is queried with the same product type, so in-app and subscription ids
                // need separate calls.
                for (String productId : productIds) {
                    products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(productType).build());
                }
                billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), listener);
            }
        });
    }

    /** Owned in-app purchases, handed to the BillingUpdatesListener as if just bought. */
    public void queryPurchases() {
        queryPurchasesOnCharge(new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                // A failed query is only logged; the BillingUpdatesListener hears nothing.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    updatesListener.onPurchasesUpdated(purchases);
                } else {
                    LorreRelLog.w("queryPurchases - " + billingResult);
                }
            }
        });
    }

    /** Owned in-app purchases, handed to the given listener. */
    public void queryPurchasesOnCharge(final PurchasesResponseListener listener) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                // Only in-app products are queried; subscriptions are not returned here.
                billingClient.queryPurchasesAsync(BillingClient.ProductType.INAPP, listener);
            }
        });
    }

    public void consumeAsync(final Purchase purchase) {
        final String token = purchase.getPurchaseToken();
        // A token still in the set is skipped, so each purchase is consumed and reported once.
        // Example: two queryPurchases results both hold token t; only the first call starts a
        // consume, and the second returns here.
        if (tokensToBeConsumed.contains(token)) {
            LorreRelLog.i("Token was already scheduled to be consumed - skipping...");
            return;
        }
        tokensToBeConsumed.add(token);

        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(token).build(), new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                        // The token is freed whatever the result, so a failed consume can be tried
                        // again.
                        tokensToBeConsumed.remove(purchaseToken);
                        updatesListener.onConsumeFinished(purchase, billingResult);
                    }
                });
            }
        });
    }

    public void destroy() {
        LorreRelLog.d("Destroying the manager.");
        // endConnection runs only when the client is ready. The flag is reset either way, so a
        // later request would reconnect.
        if (billingClient.isReady()) {
            billingClient.endConnection();
        }
        isServiceConnected = false;
    }

    private void startServiceConnection(final Runnable executeOnSuccess) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                LorreRelLog.d("Setup finished. Response code: " + billingResult.getResponseCode());
                // The code is stored even on failure, so getBillingClientResponseCode can tell why
                // requests are not running.
                billingClientResponseCode = billingResult.getResponseCode();
                if (billingClientResponseCode == BillingClient.BillingResponseCode.OK) {
                    isServiceConnected = true;
                    // The waiting request runs inside the setup callback, and only on OK. After a
                    // failed setup it does not run, and no listener is told.
                    if (executeOnSuccess != null) executeOnSuccess.run();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A lost connection only clears the flag; nothing is retried until the next
                // request reconnects.
                isServiceConnected = false;
            }
        });
    }

    private void executeServiceRequest(Runnable runnable) {
        if (isServiceConnected) {
            // Two requests made before setup finishes each start their own connection attempt.
            runnable.run();
        } else {
            startServiceConnection(runnable);
        }
    }
}

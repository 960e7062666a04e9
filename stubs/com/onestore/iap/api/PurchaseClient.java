/*
 * Stand-in for OneStore's PurchaseClient (billing is not rebuilt). Its purchase screen
 * (PaymentActivity) answers unpaid, the user cancelling, unless a test has called payNextPurchase;
 * a paid purchase is owned until it is consumed. The stand-in has no signing key, so purchases
 * carry an empty signature.
 */
package com.onestore.iap.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PurchaseClient {
    public interface ServiceConnectionListener {
        void onConnected();

        void onDisconnected();

        void onErrorNeedUpdateException();
    }

    public interface BillingSupportedListener {
        void onSuccess();

        void onError(IapResult result);

        void onErrorRemoteException();

        void onErrorSecurityException();

        void onErrorNeedUpdateException();
    }

    public interface PurchaseFlowListener {
        void onSuccess(PurchaseData purchaseData);

        void onError(IapResult result);

        void onErrorRemoteException();

        void onErrorSecurityException();

        void onErrorNeedUpdateException();
    }

    public interface ConsumeListener {
        void onSuccess(PurchaseData purchaseData);

        void onError(IapResult result);

        void onErrorRemoteException();

        void onErrorSecurityException();

        void onErrorNeedUpdateException();
    }

    public interface QueryPurchaseListener {
        void onSuccess(List<PurchaseData> purchaseDataList, String productType);

        void onError(IapResult result);

        void onErrorRemoteException();

        void onErrorSecurityException();

        void onErrorNeedUpdateException();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String publicKey;
    private boolean connected;
    private PurchaseFlowListener purchaseFlowListener;

    /** The purchases not yet consumed, by purchase id. */
    static final Map<String, PurchaseData> owned = new LinkedHashMap<>();
    static boolean payNext;

    public PurchaseClient(Context context, String publicKey) {
        this.context = context;
        // The public key is kept but never used; the OneStore client checks each purchase's
        // signature against it and reports onErrorSecurityException when the check fails.
        this.publicKey = publicKey;
    }

    /**
     * Always connects after a main-thread post; the OneStore client binds to the OneStore service
     * and reports onErrorNeedUpdateException when that service must be installed or updated.
     */
    public void connect(final ServiceConnectionListener listener) {
        handler.post(new Runnable() {
            public void run() {
                connected = true;
                listener.onConnected();
            }
        });
    }

    public void terminate() {
        connected = false;
    }

    public void isBillingSupportedAsync(int apiVersion, final BillingSupportedListener listener) {
        handler.post(new Runnable() {
            public void run() {
                if (connected) {
                    listener.onSuccess();
                } else {
                    listener.onErrorRemoteException();
                }
            }
        });
    }

    /**
     * The productName, gameUserId and promotionApplicable arguments are ignored here, and
     * apiVersion is never checked.
     */
    public void launchPurchaseFlowAsync(int apiVersion, Activity activity, int requestCode, String productId,
            String productName, String productType, String devPayload, String gameUserId,
            boolean promotionApplicable, final PurchaseFlowListener listener) {
        if (!connected) {
            handler.post(new Runnable() {
                public void run() {
                    listener.onErrorRemoteException();
                }
            });
            return;
        }
        purchaseFlowListener = listener;
        activity.startActivityForResult(new Intent(activity, PaymentActivity.class).putExtra("packageName", context.getPackageName())
                .putExtra("productId", productId).putExtra("productType", productType).putExtra("devPayload", devPayload), requestCode);
    }

    public void queryPurchasesAsync(int apiVersion, final String productType, final QueryPurchaseListener listener) {
        final List<PurchaseData> purchases = new ArrayList<>();
        synchronized (PurchaseClient.class) {
            for (PurchaseData purchase : owned.values()) {
                if (productType.equals(purchase.productType)) {
                    purchases.add(purchase);
                }
            }
        }
        handler.post(new Runnable() {
            public void run() {
                listener.onSuccess(purchases, productType);
            }
        });
    }

    public void consumeAsync(int apiVersion, final PurchaseData purchaseData, final ConsumeListener listener) {
        final boolean consumed;
        synchronized (PurchaseClient.class) {
            consumed = owned.remove(purchaseData.getPurchaseId()) != null;
        }
        handler.post(new Runnable() {
            public void run() {
                if (consumed) {
                    listener.onSuccess(purchaseData);
                } else {
                    listener.onError(new IapResult(IapResult.RESULT_ITEM_NOT_OWNED, "Item not owned"));
                }
            }
        });
    }

    /** Hands the purchase screen's result to the listener of the purchase flow. */
    public boolean handlePurchaseData(Intent data) {
        PurchaseFlowListener listener = purchaseFlowListener;
        if (data == null || listener == null) {
            return false;
        }
        purchaseFlowListener = null;
        int code = data.getIntExtra("responseCode", IapResult.RESULT_ERROR);
        PurchaseData purchase;
        synchronized (PurchaseClient.class) {
            purchase = owned.get(data.getStringExtra("purchaseId"));
        }
        if (code == IapResult.RESULT_OK && purchase != null) {
            listener.onSuccess(purchase);
        } else {
            listener.onError(new IapResult(code, code == IapResult.RESULT_USER_CANCELED ? "User canceled" : "Purchase failed"));
        }
        return true;
    }

    /**
     * Does nothing here; the OneStore call opens the screen that installs or updates the OneStore
     * service.
     */
    public static void launchUpdateOrInstallFlow(Activity activity) {
    }

    /** Test hook: the user pays for the next purchase (once). */
    public static synchronized void payNextPurchase() {
        payNext = true;
    }
}

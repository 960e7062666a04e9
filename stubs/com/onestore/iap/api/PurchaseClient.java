/*
 * Stand-in for OneStore's PurchaseClient (billing is not rebuilt). It answers unpaid: a purchase
 * flow ends as cancelled by the user, and no purchase is owned.
 */
package com.onestore.iap.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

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

    public PurchaseClient(Context context, String publicKey) {
        this.context = context;
        this.publicKey = publicKey;
    }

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

    public void launchPurchaseFlowAsync(int apiVersion, Activity activity, int requestCode, String productId,
            String productName, String productType, String devPayload, String gameUserId,
            boolean promotionApplicable, final PurchaseFlowListener listener) {
        handler.post(new Runnable() {
            public void run() {
                listener.onError(new IapResult(IapResult.RESULT_USER_CANCELED, "User canceled"));
            }
        });
    }

    public void queryPurchasesAsync(int apiVersion, final String productType, final QueryPurchaseListener listener) {
        handler.post(new Runnable() {
            public void run() {
                listener.onSuccess(new ArrayList<PurchaseData>(), productType);
            }
        });
    }

    public void consumeAsync(int apiVersion, final PurchaseData purchaseData, final ConsumeListener listener) {
        handler.post(new Runnable() {
            public void run() {
                listener.onError(new IapResult(IapResult.RESULT_ITEM_NOT_OWNED, "Item not owned"));
            }
        });
    }

    public boolean handlePurchaseData(Intent data) {
        return false;
    }

    public static void launchUpdateOrInstallFlow(Activity activity) {
    }
}

/*
 * Stand-in for Google Play's in-app billing service (AIDL version 3; billing is not rebuilt), as
 * the binder that binding its BIND intent hands out. It keeps this device's purchases until they
 * are consumed and lists no product details (it has no store catalogue). Its purchase screen
 * (PurchaseActivity) answers unpaid, the user cancelling, unless a test has called payNextPurchase.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class InAppBillingService extends IInAppBillingService.Stub {
    public static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";
    static final int RESULT_OK = 0, RESULT_USER_CANCELED = 1, RESULT_ITEM_ALREADY_OWNED = 7, RESULT_ITEM_NOT_OWNED = 8;

    /** The purchases not yet consumed: purchase token to purchase data (JSON). */
    static final Map<String, String> owned = new LinkedHashMap<>();
    static boolean payNext;

    private final Context context;

    public InAppBillingService(Context context) {
        this.context = context;
    }

    /** Test hook: the user pays for the next purchase (once). */
    public static synchronized void payNextPurchase() {
        payNext = true;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle result = new Bundle();
        synchronized (InAppBillingService.class) {
            for (String data : owned.values()) {
                if (sku.equals(productId(data))) {
                    result.putInt("RESPONSE_CODE", RESULT_ITEM_ALREADY_OWNED);
                    return result;
                }
            }
        }
        Intent screen = new Intent(context, PurchaseActivity.class).putExtra("packageName", packageName)
                .putExtra("productId", sku).putExtra("type", type).putExtra("developerPayload", developerPayload);
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> data;
        synchronized (InAppBillingService.class) {
            data = new ArrayList<>(owned.values());
        }
        ArrayList<String> signatures = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            signatures.add("");
        }
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return result;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        synchronized (InAppBillingService.class) {
            return owned.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
        }
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
        return result;
    }

    private static String productId(String purchaseData) {
        try {
            return new JSONObject(purchaseData).optString("productId");
        } catch (JSONException e) {
            return "";
        }
    }
}

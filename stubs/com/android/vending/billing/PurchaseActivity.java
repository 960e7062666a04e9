/*
 * Stand-in for Google Play's purchase screen (billing is not rebuilt), which a buy intent of the
 * billing stand-in (InAppBillingService) opens: the user cancels, unless a test has called
 * InAppBillingService.payNextPurchase; then the purchase is made, owned until it is consumed, and
 * returned as the result. The stand-in has no signing key, so the signature is empty.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PurchaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        synchronized (InAppBillingService.class) {
            if (!InAppBillingService.payNext) {
                setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", InAppBillingService.RESULT_USER_CANCELED));
                finish();
                return;
            }
            InAppBillingService.payNext = false;
            String token = UUID.randomUUID().toString();
            String data;
            try {
                data = new JSONObject().put("orderId", "GPA." + Long.toUnsignedString(UUID.randomUUID().getLeastSignificantBits()))
                        .put("packageName", request.getStringExtra("packageName"))
                        .put("productId", request.getStringExtra("productId"))
                        .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                        .put("developerPayload", request.getStringExtra("developerPayload"))
                        .put("purchaseToken", token).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            InAppBillingService.owned.put(token, data);
            setResult(RESULT_OK, new Intent().putExtra("RESPONSE_CODE", InAppBillingService.RESULT_OK)
                    .putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", ""));
        }
        finish();
    }
}

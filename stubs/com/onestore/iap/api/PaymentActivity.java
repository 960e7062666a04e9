/*
 * Stand-in for OneStore's payment screen (billing is not rebuilt), which PurchaseClient's purchase
 * flow opens: the user cancels, unless a test has called PurchaseClient.payNextPurchase; then the
 * purchase is made, owned until it is consumed, and its id returned for handlePurchaseData. A
 * product still owned is refused as already owned.
 */
package com.onestore.iap.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PaymentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        synchronized (PurchaseClient.class) {
            String productId = request.getStringExtra("productId");
            int refusal = PurchaseClient.payNext ? IapResult.RESULT_OK : IapResult.RESULT_USER_CANCELED;
            for (PurchaseData owned : PurchaseClient.owned.values()) {
                refusal = owned.getProductId().equals(productId) ? IapResult.RESULT_ITEM_ALREADY_OWNED : refusal;
            }
            if (refusal != IapResult.RESULT_OK) {
                setResult(RESULT_OK, new Intent().putExtra("responseCode", refusal));
                finish();
                return;
            }
            PurchaseClient.payNext = false;
            String purchaseId = "SANDBOX" + Long.toUnsignedString(UUID.randomUUID().getMostSignificantBits());
            String data;
            try {
                data = new JSONObject().put("orderId", "ONESTORE" + Long.toUnsignedString(UUID.randomUUID().getLeastSignificantBits()))
                        .put("packageName", request.getStringExtra("packageName")).put("productId", productId)
                        .put("purchaseTime", System.currentTimeMillis()).put("purchaseId", purchaseId)
                        .put("developerPayload", request.getStringExtra("devPayload")).put("purchaseState", 0).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            PurchaseClient.owned.put(purchaseId, new PurchaseData(purchaseId, productId, request.getStringExtra("productType"), data, ""));
            setResult(RESULT_OK, new Intent().putExtra("responseCode", IapResult.RESULT_OK).putExtra("purchaseId", purchaseId));
        }
        finish();
    }
}

/* Stand-in for Samsung IAP SDK 6 (com.samsung.android.sdk.iap.lib.vo.PurchaseVo): a purchase, read from its JSON. */
package com.samsung.android.sdk.iap.lib.vo;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseVo {
    private final String jsonString;
    private final JSONObject json;

    public PurchaseVo(String jsonString) {
        this.jsonString = jsonString;
        JSONObject parsed;
        try {
            parsed = new JSONObject(jsonString);
        } catch (JSONException e) {
            parsed = new JSONObject();
        }
        this.json = parsed;
    }

    public String getItemId() {
        return json.optString("mItemId");
    }

    public String getItemName() {
        return json.optString("mItemName");
    }

    public Double getItemPrice() {
        return json.optDouble("mItemPrice", 0);
    }

    public String getCurrencyCode() {
        return json.optString("mCurrencyCode");
    }

    public Boolean getIsConsumable() {
        return "Y".equalsIgnoreCase(json.optString("mConsumableYN"));
    }

    public String getPaymentId() {
        return json.optString("mPaymentId");
    }

    public String getPurchaseId() {
        return json.optString("mPurchaseId");
    }

    public String getPassThroughParam() {
        return json.optString("mPassThroughParam");
    }

    public String getJsonString() {
        return jsonString;
    }

    /**
     * In this stub dump returns the raw JSON text, while Samsung's PurchaseVo.dump returns a
     * readable listing of the purchase's fields, one per line.
     */
    public String dump() {
        return jsonString;
    }
}

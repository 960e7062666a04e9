/* Stand-in for Samsung IAP SDK 6 (com.samsung.android.sdk.iap.lib.vo.ProductVo): one product, read from its JSON. */
package com.samsung.android.sdk.iap.lib.vo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fewer getters than the SDK's ProductVo, which also gives the description and image URL.
 */
public class ProductVo {
    private final JSONObject json;

    public ProductVo(String jsonString) throws JSONException {
        json = new JSONObject(jsonString);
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

    public String getItemPriceString() {
        return json.optString("mItemPriceString");
    }

    public String getCurrencyCode() {
        return json.optString("mCurrencyCode");
    }

    public String getType() {
        return json.optString("mType");
    }

    public String dump() {
        return json.toString();
    }

    @Override
    public String toString() {
        return dump();
    }
}

/* Stand-in for Samsung IAP SDK 6 (com.samsung.android.sdk.iap.lib.vo.OwnedProductVo): an owned purchase and its JSON. */
package com.samsung.android.sdk.iap.lib.vo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the item id is parsed; the SDK's class also offers purchase id and more.
 */
public class OwnedProductVo {
    private final String jsonString;
    private final String itemId;

    public OwnedProductVo(String jsonString) throws JSONException {
        this.jsonString = jsonString;
        this.itemId = new JSONObject(jsonString).optString("mItemId");
    }

    public String getItemId() {
        return itemId;
    }

    public String getJsonString() {
        return jsonString;
    }
}

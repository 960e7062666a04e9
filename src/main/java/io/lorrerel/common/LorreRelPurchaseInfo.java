/*
 * Collects a completed purchase for the game. The constructor fixes the unique id, signature and
 * store receipt JSON, and setters fill in the rest as it becomes known. toJSONString hands
 * everything to Unity, and every settable field is null until set.
 */
package io.lorrerel.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A finished purchase as the game receives it (onPurchaseSuccess): the store's receipt and order,
 * the product and its price, and the ids the game handed to the purchase.
 */
public class LorreRelPurchaseInfo {
    private final String uniqueId;
    private final String signature;
    private final String originalJSONString;
    private String orderId;
    private String currency;
    private String productName;
    private String price;
    private String productId;
    private String lorrerelOrderId;
    private String serverId;
    private String playerId;
    private String etc;
    private String adjustKey;

    /**
     * Only these three are final. The other fields can be replaced by a later setter call, and the
     * last value wins.
     */
    public LorreRelPurchaseInfo(String uniqueId, String signature, String originalJSONString) {
        this.uniqueId = uniqueId;
        this.signature = signature;
        this.originalJSONString = originalJSONString;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public void setLorrerelOrderId(String lorrerelOrderId) {
        this.lorrerelOrderId = lorrerelOrderId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setEtc(String etc) {
        this.etc = etc;
    }

    public void setAdjustKey(String adjustKey) {
        this.adjustKey = adjustKey;
    }

    /** Absent values are left out. */
    public String toJSONString() {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a field that was never set
            // produces no key rather than a JSON null.
            json.put("productId", productId);
            json.put("productName", productName);
            json.put("price", price);
            json.put("currency", currency);
            json.put("orderId", orderId);
            json.put("uniqueId", uniqueId);
            json.put("lorrerelOrderId", lorrerelOrderId);
            json.put("serverId", serverId);
            json.put("playerId", playerId);
            json.put("etc", etc);
            json.put("signature", signature);
            // The receipt is written as one escaped string value, not as nested JSON, so the
            // receiver must parse it again to read its fields.
            json.put("originalJSONString", originalJSONString);
            json.put("adjustKey", adjustKey);
        } catch (JSONException e) {
            LorreRelLog.e("purchaseInfo toJSONString fail!", e);
        }
        return json.toString();
    }

    @Override
    public String toString() {
        // Logs show the same JSON the game receives, including the signature and receipt.
        return toJSONString();
    }
}

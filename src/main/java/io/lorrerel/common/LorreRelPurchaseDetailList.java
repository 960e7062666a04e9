/*
 * A list of products that serialises itself to a JSON array for Unity. Each NChargeItem is an
 * immutable record holding a display price string and a numeric amount, and it turns itself into
 * one JSON object. Null entries in the list are skipped.
 */
package io.lorrerel.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The products a store (or the server's item list) offers, as Unity receives them: a JSON array
 * of {productId, type, price, priceAmount, currency, title, description}.
 */
public class LorreRelPurchaseDetailList extends ArrayList<LorreRelPurchaseDetailList.NChargeItem> {

    public String toJSONString() {
        JSONArray array = new JSONArray();
        for (NChargeItem item : this) {
            if (item != null) array.put(item.toJSON());
        }
        return array.toString();
    }

    /**
     * One product: its id, store type, the price as the store prints it, the price as a number,
     * the currency code, and its name.
     */
    public static class NChargeItem {
        private final String productId;
        private final String type;
        private final String price;
        private final double priceAmount;
        private final String currency;
        private final String title;
        private final String description;

        public NChargeItem(String productId, String type, String price, double priceAmount, String currency, String title) {
            // The short form stores an empty description, so the description key is always
            // present.
            this(productId, type, price, priceAmount, currency, title, "");
        }

        public NChargeItem(String productId, String type, String price, double priceAmount, String currency, String title, String description) {
            this.productId = productId;
            this.type = type;
            this.price = price;
            this.priceAmount = priceAmount;
            this.currency = currency;
            this.title = title;
            this.description = description;
        }

        public String getProductId() {
            return productId;
        }

        public String getType() {
            return type;
        }

        public double getPriceAmount() {
            return priceAmount;
        }

        public String getCurrency() {
            return currency;
        }

        public String getTitle() {
            return title;
        }

        JSONObject toJSON() {
            JSONObject json = new JSONObject();
            try {
                // A null field leaves its key out, because JSONObject.put with a null value
                // removes the key.
                json.put("productId", productId);
                json.put("type", type);
                json.put("price", price);
                // put throws for NaN or infinite amounts. The catch logs the error and returns the
                // object as filled up to that point.
                json.put("priceAmount", priceAmount);
                json.put("currency", currency);
                json.put("title", title);
                json.put("description", description);
            } catch (JSONException e) {
                LorreRelLog.e("NChargeItem toJSON fail!", e);
            }
            return json;
        }

        @Override
        public String toString() {
            // Same text as toJSON, so a log line shows the item exactly as Unity would get it.
            return toJSON().toString();
        }
    }
}

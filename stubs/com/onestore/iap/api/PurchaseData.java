/* Stand-in for OneStore's in-app purchase API (billing is not rebuilt): one purchase. */
package com.onestore.iap.api;

public class PurchaseData {
    private final String purchaseId;
    private final String productId;
    private final String purchaseData;
    private final String signature;

    public PurchaseData(String purchaseId, String productId, String purchaseData, String signature) {
        this.purchaseId = purchaseId;
        this.productId = productId;
        this.purchaseData = purchaseData;
        this.signature = signature;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseData() {
        return purchaseData;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "PurchaseData{purchaseId=" + purchaseId + ", productId=" + productId + "}";
    }
}

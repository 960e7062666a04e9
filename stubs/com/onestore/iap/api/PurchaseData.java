/* Stand-in for OneStore's in-app purchase API (billing is not rebuilt): one purchase. */
package com.onestore.iap.api;

/**
 * The SDK also has getters such as getOrderId and getDeveloperPayload; here those sit only in the
 * JSON.
 */
public class PurchaseData {
    private final String purchaseId;
    private final String productId;
    final String productType;
    private final String purchaseData;
    private final String signature;

    PurchaseData(String purchaseId, String productId, String productType, String purchaseData, String signature) {
        this.purchaseId = purchaseId;
        this.productId = productId;
        this.productType = productType;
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

/* Stand-in for Samsung IAP SDK 6 (com.samsung.android.sdk.iap.lib.vo.ConsumeVo): the result of consuming one purchase. */
package com.samsung.android.sdk.iap.lib.vo;

/**
 * Built from fields here; the SDK's ConsumeVo also offers getStatusString.
 */
public class ConsumeVo {
    private final String purchaseId;
    private final int statusCode;

    public ConsumeVo(String purchaseId, int statusCode) {
        this.purchaseId = purchaseId;
        this.statusCode = statusCode;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    /** 0: consumed; 1: no such purchase. */
    public int getStatusCode() {
        return statusCode;
    }
}

/* Stand-in for Samsung IAP SDK 6 (com.samsung.android.sdk.iap.lib.helper.HelperDefine): modes and result codes. */
package com.samsung.android.sdk.iap.lib.helper;

public class HelperDefine {
    public static final int IAP_ERROR_NONE = 0;
    public static final int IAP_PAYMENT_IS_CANCELED = 1;
    public static final int IAP_ERROR_ALREADY_PURCHASED = -1003;

    /**
     * The SDK also has OPERATION_MODE_TEST_FAILURE, which is missing here.
     */
    public enum OperationMode {
        OPERATION_MODE_PRODUCTION,
        OPERATION_MODE_TEST
    }
}

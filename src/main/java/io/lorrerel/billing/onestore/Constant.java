package io.lorrerel.billing.onestore;

/**
 * Holds the billing SDK version number used by the one store billing code.
 */
public class Constant {
    /**
     * @note one store Android Billing SDK 버전
     */
    public static final int IAP_API_VERSION = 5;

}

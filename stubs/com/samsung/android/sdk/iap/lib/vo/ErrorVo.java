/* Stand-in for Samsung IAP SDK 6 (com.samsung.android.sdk.iap.lib.vo.ErrorVo): the outcome of a request. */
package com.samsung.android.sdk.iap.lib.vo;

public class ErrorVo {
    private final int errorCode;
    private final String errorString;

    public ErrorVo(int errorCode, String errorString) {
        this.errorCode = errorCode;
        this.errorString = errorString;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorString() {
        return errorString;
    }

    /**
     * Always empty here; the SDK fills it with the store's error details.
     */
    public String getErrorDetailsString() {
        return "";
    }

    public String dump() {
        return "ErrorCode : " + errorCode + "\nErrorString : " + errorString;
    }
}

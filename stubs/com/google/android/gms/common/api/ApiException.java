/* Stand-in for Google Play services (com.google.android.gms.common.api.ApiException): a failed call's status. */
package com.google.android.gms.common.api;

/**
 * The message holds the code only; the real one appends the status message.
 */
public class ApiException extends Exception {
    private final Status status;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": ");
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    public int getStatusCode() {
        return status.getStatusCode();
    }
}

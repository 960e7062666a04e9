/* Stand-in for Google Play services (com.google.android.gms.common). */
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
    public GooglePlayServicesRepairableException(int errorCode, String message) {
        super(message + ": " + errorCode);
    }
}

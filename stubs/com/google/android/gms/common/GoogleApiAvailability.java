/*
 * Stand-in for Google Play services (com.google.android.gms.common.GoogleApiAvailability): the
 * stand-in services are always present; the error dialog is a plain alert.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS through the util stub; the real check reports missing, outdated or
        // disabled services.
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
    }

    /** Missing (1), out of date (2), disabled (3) or invalid (9) services can be repaired by the user. */
    public boolean isUserResolvableError(int errorCode) {
        return errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 9;
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        Dialog dialog = GooglePlayServicesUtil.getErrorDialog(errorCode, activity, requestCode);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }
}

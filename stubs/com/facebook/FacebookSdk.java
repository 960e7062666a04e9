/* Stand-in for the Facebook SDK (a sign-in service, not rebuilt). */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    public static synchronized boolean isInitialized() {
        return applicationContext != null;
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized Context getApplicationContext() {
        // Null here before initializing, where the real SDK throws.
        return applicationContext;
    }
}

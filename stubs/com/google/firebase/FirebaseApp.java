/*
 * Stand-in for Firebase (com.google.firebase.FirebaseApp; the push service is not rebuilt): keeps
 * the default app that initializeApp creates, at start-up from the app's google_app_id setting.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp defaultApp;

    private final Context context;
    private final FirebaseOptions options;

    private FirebaseApp(Context context, FirebaseOptions options) {
        this.context = context;
        this.options = options;
    }

    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        // The real FirebaseOptions.Builder.build already rejects an empty id.
        if (options.getApplicationId() == null || options.getApplicationId().isEmpty()) {
            throw new IllegalArgumentException("ApplicationId must be set.");
        }
        // A repeat call returns the first app, dropping the new options; the real one throws
        // IllegalStateException.
        if (defaultApp == null) {
            defaultApp = new FirebaseApp(context.getApplicationContext(), options);
        }
        return defaultApp;
    }

    /** The default app from the app's resources (google_app_id), or null when they name none. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp != null) {
            return defaultApp;
        }
        FirebaseOptions options = FirebaseOptions.fromResource(context);
        return options == null ? null : initializeApp(context, options);
    }

    /** The default app, or null before initializeApp. */
    public static synchronized FirebaseApp getInstanceOrNull() {
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return defaultApp;
    }

    /** Deletes this app; until initializeApp runs again there is no default app. */
    public void delete() {
        synchronized (FirebaseApp.class) {
            if (defaultApp == this) {
                defaultApp = null;
            }
        }
    }

    public Context getApplicationContext() {
        return context;
    }

    public FirebaseOptions getOptions() {
        return options;
    }
}

/*
 * Stand-in for Firebase instance ids (the push service is not rebuilt). A token is issued only
 * once the default FirebaseApp exists; it is made from the app id and a random instance id.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    /**
     * A fresh random id in each process; the real id is stored and survives restarts.
     */
    private final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        FirebaseApp app = FirebaseApp.getInstanceOrNull();
        if (app == null) {
            return null;
        }
        // Built locally; real tokens are issued by the server.
        return id + ":" + app.getOptions().getApplicationId().replace(':', '_');
    }

    /** The id and its token; fails while the default FirebaseApp does not exist. */
    public Task<InstanceIdResult> getInstanceId() {
        final String token = getToken();
        if (token == null) {
            return Tasks.forException(new IllegalStateException("Default FirebaseApp is not initialized in this process."));
        }
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }
}

/* Stand-in for Firebase instance ids (com.google.firebase.iid.InstanceIdResult; the push service is not rebuilt). */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}

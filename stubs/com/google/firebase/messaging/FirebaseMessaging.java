/*
 * Stand-in for Firebase Cloud Messaging's topic client (the push service is not rebuilt): keeps
 * this instance's topic subscriptions; like the real one it needs the default FirebaseApp.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class FirebaseMessaging {
    private static final Pattern TOPIC = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
    private static FirebaseMessaging instance;

    /**
     * Held only in memory, so subscriptions end with the process.
     */
    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        return change(topic, true);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return change(topic, false);
    }

    /** This instance's topics (what the push service would deliver to it): a hook for tests. */
    public synchronized Set<String> subscribedTopics() {
        return new LinkedHashSet<>(topics);
    }

    private synchronized Task<Void> change(String topic, boolean subscribe) {
        // A "/topics/" prefix fails here; the real client strips it with a warning.
        if (topic == null || !TOPIC.matcher(topic).matches()) {
            return Tasks.forException(new IllegalArgumentException("Invalid topic name: " + topic));
        }
        if (subscribe) {
            topics.add(topic);
        } else {
            topics.remove(topic);
        }
        return Tasks.forResult(null);
    }
}

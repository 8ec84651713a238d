// Stand-in for Firebase Cloud Messaging, which can't be reached here: it keeps the topics the app
// subscribes to and reports each subscription as done.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Any string is kept; Firebase rejects topic names outside its allowed format with
     * IllegalArgumentException.
     */
    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return new Task<>(true, null);
    }
}

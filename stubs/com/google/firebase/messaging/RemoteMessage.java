// Stand-in for Firebase Cloud Messaging's push message, which can't be reached here. It is built
// from the message's data; "gcm.notification.title" and "gcm.notification.body" make up its
// notification part.
package com.google.firebase.messaging;

import android.os.Bundle;

public final class RemoteMessage {

    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }

    /** The notification part, or null for a data-only message. */
    public Notification getNotification() {
        // Only the long gcm.notification. keys are read here; Firebase also reads the short gcm.n.
        // forms.
        String title = data.getString("gcm.notification.title");
        String body = data.getString("gcm.notification.body");
        if (title == null && body == null) {
            return null;
        }
        return new Notification(title, body);
    }

    public static final class Notification {

        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}

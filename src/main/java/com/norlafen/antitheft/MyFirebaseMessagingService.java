/*
 * Handles Firebase Cloud Messaging callbacks: a refreshed registration token is only written to
 * the log, and a message with a notification payload is shown as a local notification with its
 * title and body.
 */
package com.norlafen.antitheft;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);

        Log.d("MyFirebaseIDSe", "Refreshed token: " + s);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        // data-only messages carry no notification payload
        if (message.getNotification() == null) {
            return;
        }
        showNotification(message.getNotification().getTitle(),message.getNotification().getBody());
    }


    public void showNotification(String title, String body) {
        // Uses notification channel id "10001" and cancels itself when tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "10001")
                .setSmallIcon(R.drawable.ic_launcher1)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true);

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        // The fixed id 10 means each new notification replaces the previous one.
        notificationManagerCompat.notify(10, builder.build());

    }
}

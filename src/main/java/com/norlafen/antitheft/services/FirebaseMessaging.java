/*
 * Turns the notification payload of each incoming Firebase message into a local notification with
 * the same title and body. The notification goes on the "VideoDownloader" channel and is posted
 * only when notification permission is granted.
 */
package com.norlafen.antitheft.services;

import android.content.pm.PackageManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norlafen.antitheft.R;

import java.util.Objects;

public final class FirebaseMessaging extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // requireNonNull throws when getNotification() returns null, so such a message posts nothing.
        String title = Objects.requireNonNull(message.getNotification()).getTitle();
        String body = Objects.requireNonNull(message.getNotification()).getBody();

        // On Android O and later the notification appears only if a channel with the id
        // "VideoDownloader" has been created.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "VideoDownloader");

        builder.setContentTitle(title);
        builder.setSmallIcon(R.drawable.splash);

        // auto cancel
        builder.setAutoCancel(true);
        builder.setContentText(body);
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
            // The fixed id 999 makes each new message replace the previous notification instead of
            // stacking. Without the permission nothing is posted and the message is dropped.
            notificationManagerCompat.notify(999, builder.build());
        }


    }
}

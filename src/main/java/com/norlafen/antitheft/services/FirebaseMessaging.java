package com.norlafen.antitheft.services;

import aa.s_2;

import android.app.Notification;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.norlafen.antitheft.R;

import d0.a0_2;
import d0.w_2;
import d0.z_2;

import e0.h_2;

import java.util.Objects;

/**
 * Turns each incoming push message into an auto-cancelling notification, posted only when
 * notification permission is held.
 */
public final class FirebaseMessaging extends FirebaseMessagingService {

    @Override
    public void c(s_2 message) {
        // requireNonNull throws when b() returns null, so such a message posts nothing.
        String title = Objects.requireNonNull(message.b()).a;
        String message1 = Objects.requireNonNull(message.b()).b;

        d0.s_2 builder = new d0.s_2(this, "VideoDownloader");

        builder.e(title);
        builder.t.icon = R.drawable.splash;

        // auto cancel
        builder.g(16, true);
        builder.d(message1);
        a0_2 notificationManagerCompat = new a0_2(this);
        // 0 equals PackageManager.PERMISSION_GRANTED. Any other result drops the message silently.
        if (h_2.a(this, "android.permission.POST_NOTIFICATIONS") == 0) {
            Notification notification = builder.a();
            Bundle extras = notification.extras;
            // notifications flagged for the side channel are queued instead of posted directly
            if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
                w_2 task = new w_2(getPackageName(), notification);
                // The shared z_2 is created at most once, even with concurrent messages, because
                // creation happens under the lock on a0_2.f.
                synchronized (a0_2.f) {
                    if (a0_2.g == null) {
                        a0_2.g = new z_2(getApplicationContext());
                    }
                    a0_2.g.v.obtainMessage(0, task).sendToTarget();
                }
                // Every message uses id 999, so a new message replaces the previous notification
                // instead of stacking.
                notificationManagerCompat.b.cancel(null, 999);
            } else {
                notificationManagerCompat.b.notify(null, 999, notification);
            }
        }


    }
}

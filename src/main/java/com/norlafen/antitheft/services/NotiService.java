/*
 * Runs as a foreground service that listens for the charger being plugged in or removed through a
 * ChargerReceiver. onCreate registers that receiver on the application context. On API 26 and
 * above it also creates a notification channel and posts an ongoing notification through
 * startForeground; below API 26 it posts nothing. onDestroy unregisters the same receiver, and
 * onStartCommand returns START_STICKY so the system may recreate the service after killing it.
 */
package com.norlafen.antitheft.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.norlafen.antitheft.R;

import androidx.core.app.NotificationCompat;

import receivers.ChargerReceiver;

public class NotiService extends Service {
    public NotificationChannel notificationChannel;
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    /**
     * The channel the notification is finally posted on; the id passed to the builder below is
     * replaced by this one.
     */
    public final String channelId = "19911";


    /**
     * The same id is used for startForeground and for notify.
     */
    public int NOTIFICATION_ID = 17;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // Create an IntentFilter to listen for the specified actions
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // The receiver is registered on the application context, not on this service, and
        // unregistered from it in onDestroy.
        getApplicationContext().registerReceiver(powerReceiver, filter);
        Log.d("sldslkdsjds", "onCreate: 1");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager = (NotificationManager) (getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE));
            // The channel id given here is overridden by setChannelId(channelId) before the
            // notification is built.
            notificationBuilder = new NotificationCompat.Builder(this, "1000211");
            notificationBuilder.setContentTitle("Charger removal alert");
            notificationBuilder.setContentText("Charger detection Service ready");
            notificationBuilder.setTicker("Notification Service ready");
            notificationBuilder.setSmallIcon(R.drawable.icon);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            notificationBuilder.setColor(Color.WHITE);
            notificationBuilder.setOngoing(true);
            notificationBuilder.setAutoCancel(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationChannel = new NotificationChannel(channelId, "ExampleAppsCharger", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription("Channel description");
                // The pattern is in milliseconds: no initial delay, vibrate 1000, pause 500,
                // vibrate 1000.
                notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                notificationChannel.enableVibration(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

                notificationManager.createNotificationChannel(notificationChannel);
                notificationBuilder.setChannelId(channelId);
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // From API 29 the foreground service type is passed explicitly as special
                        // use.
                        startForeground(NOTIFICATION_ID, notificationBuilder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);

                    } else {
                        startForeground(NOTIFICATION_ID, notificationBuilder.build());
                    }
                } catch (Exception exception) {
                    // Any failure to enter the foreground is rethrown unchecked, so onCreate fails
                    // instead of continuing without a notification.
                    throw new RuntimeException(exception);
                }

            } else {
                notificationBuilder.setChannelId(channelId);
                notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
            }


        }


    }

    /**
     * Field initializers run before onCreate, so this receiver already exists when it is
     * registered in onCreate.
     */
    public final ChargerReceiver powerReceiver = new ChargerReceiver(this, 9);

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregistered from the application context, matching where onCreate registered it.
        getApplicationContext().unregisterReceiver(powerReceiver);
        // Also asks the system to stop this service by its own class, while it is already being
        // destroyed.
        Intent notiServiceIntent = new Intent(getApplicationContext(), NotiService.class);
        stopService(notiServiceIntent);

    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The start intent and flags are ignored; all setup happens in onCreate.
        return START_STICKY;
    }


}

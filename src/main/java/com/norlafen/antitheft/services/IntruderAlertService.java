/*
 * Keeps intruder-alert monitoring running as a foreground service and ties PhoneUnlockService's
 * lifetime to its own. onCreate creates the intruder channel and builds a notification that opens
 * MainActivity when tapped. On Android O and later it goes foreground with that notification, and
 * then it starts PhoneUnlockService. onDestroy stops PhoneUnlockService before the base teardown,
 * and the service cannot be bound.
 */
package com.norlafen.antitheft.services;

import analytics.AnalyticsHelper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.norlafen.antitheft.activities.MainActivity;

import app.listeners.NotificationHelper;

import kotlin.NotImplementedError;


public final class IntruderAlertService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();

        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.O) {
            NotificationChannel pictureTakenChannel = NotificationHelper.createIntruderChannel();
            getSystemService(NotificationManager.class).createNotificationChannel(pictureTakenChannel);
        }
        // Request code 0 with FLAG_IMMUTABLE: a tap opens MainActivity, and holders of the
        // PendingIntent cannot fill in or change its intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0,
                new Intent(this, MainActivity.class),
                PendingIntent.FLAG_IMMUTABLE
        );
        if (sdkVersion >= Build.VERSION_CODES.O) {
            Notification notification = NotificationHelper.createBuilder(this)
                    .setContentIntent(pendingIntent)
                    .build();
            if (sdkVersion >= Build.VERSION_CODES.Q) {
                // Notification id 123. From Q on, the camera foreground type is declared so this
                // foreground service may use the camera.
                startForeground(123, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA);
            } else {
                startForeground(123, notification);
            }
        }
        // While armed, PhoneUnlockService resets the wrong-unlock count on each successful unlock.
        startService(new Intent(this, PhoneUnlockService.class));
    }

    @Override
    public void onDestroy() {
        // Stopping PhoneUnlockService first keeps it from outliving this service.
        stopService(new Intent(this, PhoneUnlockService.class));
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Any bindService call to this service ends in this error; the service is used only
        // through start and stop.
        throw new NotImplementedError();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("sdhdksdjsdj", "onStartCommand: service running");
        // START_STICKY lets the system recreate the service, which reruns onCreate and starts
        // PhoneUnlockService again.
        return START_STICKY;
    }

}

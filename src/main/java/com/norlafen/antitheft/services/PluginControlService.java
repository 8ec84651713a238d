/*
 * On API 26 and above, onCreate builds a silent, ongoing notification on its own channel and calls
 * startForeground before creating the receiver. Below API 26 no notification is posted and the
 * service is not put in the foreground. In both cases it then registers a PlugInControlReceiver
 * for power connect, power disconnect, screen-off and screen-on. onDestroy removes the
 * notification and unregisters that receiver, rethrowing any failure unchecked.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import com.norlafen.antitheft.R;

import androidx.core.app.NotificationCompat;

import com.norlafen.antitheft.receivers.PlugInControlReceiver;

/**
 * Foreground service that holds PlugInControlReceiver for power and screen events. START_STICKY
 * asks the system to recreate it after it is killed.
 */
public class PluginControlService extends Service {
    /**
     * This id also serves as the notification id. NotiService uses 17 and
     * "19911", so the two services' notifications don't replace each other.
     */
    public final String channelId = "19912";
    /**
     * Set only on API 26 and above, so it stays null on older versions.
     */
    public NotificationManager notificationManager;

    public NotificationCompat.Builder notificationBuilder;

    public NotificationChannel notificationChannel;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    public PlugInControlReceiver receiver;
    public IntentFilter intentFilter;

    @Override
    public final void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager = (NotificationManager) (getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE));
            // This channel id is replaced by setChannelId(channelId) before the notification is
            // built.
            notificationBuilder = new NotificationCompat.Builder(this, "10012");
            notificationBuilder.setContentTitle("Charger Removal Alert");
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            notificationBuilder.setColor(Color.WHITE);
            notificationBuilder.setContentText("Charger removal detection service is running!");
            notificationBuilder.setTicker("Notification Service is ready");
            // The launcher icon is decoded to a bitmap for the large icon and is also used as the
            // small icon.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            notificationBuilder.setLargeIcon(bitmap);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setOngoing(true);
            // Silent keeps the notification from playing sound or vibrating when posted, unlike
            // NotiService's channel, which enables vibration.
            notificationBuilder.setSilent(true);
            notificationBuilder.setAutoCancel(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationChannel = new NotificationChannel(channelId, "ExampleApps", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription("Channel description");
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(notificationChannel);
                notificationBuilder.setChannelId(channelId);
                // Built once and passed to startForeground, whose id 19912 matches the number in
                // channelId.
                Notification notification = notificationBuilder.build();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // From API 29 the foreground service type is passed explicitly as special use.
                    startForeground(19912, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
                } else {
                    startForeground(19912, notification);
                }

            } else {
                notificationBuilder.setChannelId(channelId);
                notificationManager.notify(19912, notificationBuilder.build());
            }

        }
        // The receiver is created after the foreground notification is posted. Below API 26 it is
        // registered without the flags argument, which those levels lack.
        receiver = new PlugInControlReceiver();
        intentFilter = new IntentFilter();

        // Add actions to the intent filter
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // RECEIVER_EXPORTED lets broadcasts from other apps reach the receiver too.
            registerReceiver(receiver,intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Passing true removes the notification as the service leaves the foreground.
        stopForeground(true);
        try {
            // Throws if the receiver was never registered, for example when onCreate failed before
            // registering, and that exception is rethrown unchecked.
            unregisterReceiver(receiver);

        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Only requests a restart after the service is killed; the intent is not read and no work
        // happens here.
        return START_STICKY;
    }
}

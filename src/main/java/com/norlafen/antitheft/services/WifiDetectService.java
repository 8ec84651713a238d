/*
 * Keeps a WifiNetworkCallback registered for Wi-Fi networks while running as a foreground service,
 * and reschedules itself when the app's task is swiped away. onCreate fetches the connectivity and
 * notification managers and builds the callback on Android N and later. Each onStartCommand
 * creates the Wi-Fi channel, registers the callback at most once per instance and goes foreground
 * with notification 15. onDestroy unregisters the callback, and onTaskRemoved sets a one-second
 * alarm that starts the service again.
 */
package com.norlafen.antitheft.services;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.norlafen.antitheft.R;

import androidx.core.app.NotificationCompat;

import network.WifiNetworkCallback;

import app.listeners.NotificationHelper;


public class WifiDetectService extends Service {
    public ConnectivityManager connectivityManager;
    public NotificationManager notificationManager;
    public WifiNetworkCallback networkCallback;
    public static MediaPlayer mediaPlayer;
    /**
     * Per instance, so a recreated service starts false and registers its new callback.
     */
    public boolean callbackRegistered;

    @Override
    public IBinder onBind(Intent intent) {
         return null;
     }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Log.d("sdjsdhsdkhsjdhskdjshd", "onStartCommand: ");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel wifiChannel = NotificationHelper.createWifiChannel();
            notificationManager.createNotificationChannel(wifiChannel);
        }
        // Matches only networks with Wi-Fi transport, so the callback hears of Wi-Fi and not
        // mobile data.
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();

        // A callback object can be registered only once, and every start command (a restart by
        // MyNotificationListener too) comes through here.
        if (!callbackRegistered) {
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
            callbackRegistered = true;
        }
        // Built on every start command, because a start through startForegroundService must be
        // followed by startForeground within a short time.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "WifiService");
        notificationBuilder.setContentTitle("WiFi Service");
        notificationBuilder.setContentText("Monitoring WiFi connection...");
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setSilent(true);
        Notification notification = notificationBuilder.build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Id 15; calling startForeground again with the same id updates that notification
            // rather than adding another.
            this.startForeground(15, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
        } else {
            this.startForeground(15, notification);
        }

        return START_STICKY;
    }

    /**
     * Linear scan of running services by fully qualified class name; returns false when none match
     * or the list is empty. From Android O on, the list holds only this app's own services.
     */
    public boolean isServiceRunning(String serviceName) {
        ActivityManager manager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        for (
                ActivityManager.RunningServiceInfo service: manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("sdjsdhsdkhsjdhskdjshd", "onCreate: ");
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Below Android N networkCallback stays null.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            networkCallback = new WifiNetworkCallback(this,3);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("sdjsdhsdkhsjdhskdjshd", "onDestroy: ");
        try {
            // If the callback was never registered, for example because no start command arrived,
            // unregisterNetworkCallback throws IllegalArgumentException, which surfaces here
            // wrapped in a RuntimeException.
            connectivityManager.unregisterNetworkCallback(networkCallback);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // A restart is scheduled one second later. This service is still running while it is
        // told of the removal, so it is not asked whether it is listed as running.
        Log.d("sdjsdhsdkhsjdhskdjshd", "onTaskRemoved: ");
        Intent restartServiceIntent = new Intent(getApplicationContext(),this.getClass());

        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmService = (AlarmManager)getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // Elapsed time since boot is used. It does not wake a sleeping device, so the restart may
        // come later than one second, and set is inexact on current platforms.
        alarmService.set(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 1000,
                restartServicePendingIntent);

        super.onTaskRemoved(rootIntent);
    }
}

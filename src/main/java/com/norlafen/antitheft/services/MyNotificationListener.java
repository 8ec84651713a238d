/*
 * Receives every posted and removed notification on the device and logs its package. When a
 * notification from com.norlafen.antitheft is removed while the "wificonnectorswitch" preference
 * is on, it starts WifiDetectService again.
 */
package com.norlafen.antitheft.services;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.widget.Toast;

import java.util.Objects;

public class MyNotificationListener extends NotificationListenerService {

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            NotificationManager mNotificationManager = getSystemService(NotificationManager.class);
        }
     }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Log.d("djsdskdsjdhskdhsjdhskd", "Foreground service started: " + sbn.getPackageName());
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Log.d("djsdskdsjdhskdhsjdhskd", "Foreground service stopped:  notification removed"+sbn.getPackageName());

        // The match is by package only, so removing any of this app's notifications triggers the
        // start, not just the Wi-Fi one. With the preference off or missing, nothing happens.
        if (getSharedPreferences("prefrences", Context.MODE_PRIVATE).getBoolean("wificonnectorswitch", false)) {
            if (Objects.equals(sbn.getPackageName(), "com.norlafen.antitheft")) {

                Log.d("djsdskdsjdhskdhsjdhskd", "com.norlafen.antitheft");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Toast.makeText(this,"Notification removed ",Toast.LENGTH_SHORT).show();

                    Intent i = new Intent(this, WifiDetectService.class);
                    // startForegroundService obliges WifiDetectService to call startForeground
                    // soon after, which its onStartCommand does. If the service is already
                    // running, only onStartCommand runs again.
                    startForegroundService(i);
                } else {
                    Intent i = new Intent(this, WifiDetectService.class);
                    startService(i);
                }
            }
        }
    }
}

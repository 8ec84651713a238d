/*
 * Keeps a PhoneUnlockReceiver registered for user-present, screen-on and screen-off broadcasts for
 * as long as the service lives. The receiver is created and registered in onCreate and
 * unregistered in onDestroy, where any failure is rethrown unchecked. When the app's task is
 * removed, an alarm starts the service again about one second later. No notification is posted, so
 * the service does not run in the foreground.
 */
package com.norlafen.antitheft.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.norlafen.antitheft.receivers.PhoneUnlockReceiver;

public class PhoneUnlockService extends Service {
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Created in onCreate; onDestroy unregisters this exact instance.
     */
    public PhoneUnlockReceiver unlockReceiver;

    @Override
    public final void onCreate() {
        super.onCreate();
        unlockReceiver = new PhoneUnlockReceiver();
        IntentFilter filter = new IntentFilter();

        // Add actions to the filter
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        // Register the receiver, with the flags argument on API 26 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // RECEIVER_EXPORTED lets the receiver also get broadcasts sent by other apps.
            registerReceiver(unlockReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(unlockReceiver, filter);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(unlockReceiver);

        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        // This service is still running while it is told of the removal, so the restart is always
        // scheduled.
        Log.d("sdjsdhsdkhsjdhskdjshd", "onTaskRemoved: ");
        Intent restartServiceIntent = new Intent(getApplicationContext(), PhoneUnlockService.class);
        // An explicit mutability flag is required for PendingIntents from API 31; request code 1
        // identifies this pending intent.
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        // ELAPSED_REALTIME counts time since boot and does not wake the device, so the start fires
        // 1000 ms later or, if the device is asleep, once it wakes.
        alarmManager.set(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 1000,
                pendingIntent
        );

        super.onTaskRemoved(rootIntent);
    }

}

/*
 * Tracks whether a charger is plugged in and reacts to charger removal. On connect it stores true
 * under "pluginSwitch" in the "prefrences" store and dismisses the charger-removal alert. On
 * disconnect it stores false. If the "switch" preference is set, it also opens the PIN entry
 * screen. It then clears notification 10 and, on Android O or later, channel "10001".
 */
package com.norlafen.antitheft.receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.norlafen.antitheft.activities.ChargerRemovalAlert;
import com.norlafen.antitheft.activities.EnterPin;

public class PlugInControlReceiver extends BroadcastReceiver {
    private static final String TAG = "PlugInControlReceiver";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefrences = context.getSharedPreferences(
                "prefrences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "prefrences", Context.MODE_PRIVATE).edit();

        boolean isNotice = prefrences.getBoolean("notification", false);
        // Decides whether unplugging opens the PIN screen, and is false when the preference was
        // never saved.
        boolean isSwitchOnPlugIn = prefrences.getBoolean("switch", false);
        if (intent != null) {
            if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
                Log.d(TAG, "onReceive: charger connected!");
                // apply writes asynchronously, so a read of "pluginSwitch" right after may still
                // see the old value.
                editor.putBoolean("pluginSwitch", true);
                editor.apply();
                ChargerRemovalAlert.dismissDialogue();
            } else if (intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)) {
                Log.d(TAG, "onReceive: charger disconnected!");
                editor.putBoolean("pluginSwitch", false);
                editor.apply();
                if (isSwitchOnPlugIn) {
                    try {
                        Intent i = new Intent(context, EnterPin.class);
                        // A receiver's context has no activity task, so starting an activity from
                        // it needs NEW_TASK.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Tells the PIN screen it was opened because the charger was removed.
                        i.putExtra("ChargerRemoval", "ChargerRemoval");
                        context.startActivity(i);
                    } catch (Exception e) {
                        Log.d(TAG, "onReceive: exception: " + e.getMessage());
                    }
                }
                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);

                // Runs on every disconnect, whether or not the PIN screen was started.
                notificationManager.cancel(10);

                // Remove the notification channel
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Notification channels only exist from API 26, hence the version check.
                    notificationManager.deleteNotificationChannel("10001");
                }
            }
        }
    }

}

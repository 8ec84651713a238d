/*
 * Maps each saved switch in "prefrences" to its service and starts every service whose switch is
 * on. The work sits in the static restartActiveServices so that PackageStatusReceiver can reuse
 * it. Each service is checked on its own, and a missing key counts as off. A service that is
 * already running is not duplicated: Android delivers another onStartCommand to the running
 * instance.
 */
package com.norlafen.antitheft.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.norlafen.antitheft.services.AntiPickPocketService;
import com.norlafen.antitheft.services.IntruderAlertService;
import com.norlafen.antitheft.services.NotiService;
import com.norlafen.antitheft.services.PluginControlService;
import com.norlafen.antitheft.services.SensorService;
import com.norlafen.antitheft.services.WhistleService;
import com.norlafen.antitheft.services.WifiDetectService;

import app.listeners.NotificationHelper;

/**
 * Registered by MainActivity for PACKAGE_REPLACED and BOOT_COMPLETED. An update or a reboot ends
 * the app's services, so this starts again each one whose switch is saved as on in "prefrences".
 */
public class MyEventReceiver extends BroadcastReceiver {
    private static final String TAG = "MyEventReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: " + intent.getAction());
        restartActiveServices(context);
    }

    /**
     * Every key is read from one preferences object, and the services start in the order listed.
     */
    public static void restartActiveServices(Context context) {
        SharedPreferences prefrences = context.getSharedPreferences("prefrences", Context.MODE_PRIVATE);
        // Charger removal, motion, pickpocket, whistle, Wi-Fi, intruder and charging notification.
        startIfOn(context, prefrences.getBoolean("switch", false), PluginControlService.class);
        startIfOn(context, prefrences.getBoolean("motionSwitch", false), SensorService.class);
        startIfOn(context, prefrences.getBoolean("antiPickPocketSwitch", false), AntiPickPocketService.class);
        startIfOn(context, prefrences.getBoolean("whistleswitch", false), WhistleService.class);
        startIfOn(context, prefrences.getBoolean("wificonnectorswitch", false), WifiDetectService.class);
        startIfOn(context, prefrences.getBoolean("intruder", false), IntruderAlertService.class);
        startIfOn(context, prefrences.getBoolean("notification", false), NotiService.class);
    }

    /**
     * Returns at once for a switch that is off, so no intent is built for a disabled feature.
     */
    private static void startIfOn(Context context, boolean on, Class<?> service) {
        if (!on) {
            return;
        }
        Intent intent = new Intent(context, service);
        // From Android O a service started from the background must be a foreground service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later the start goes through
            // NotificationHelper.startForegroundServiceCompat instead of a plain startService.
            NotificationHelper.startForegroundServiceCompat(context, intent);
        } else {
            context.startService(intent);
        }
    }
}

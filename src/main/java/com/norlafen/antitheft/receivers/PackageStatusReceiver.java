/*
 * Passes every broadcast it gets to MyEventReceiver.restartActiveServices, so both receivers
 * restart exactly the same set of services; the action is only logged and never checked.
 */
package com.norlafen.antitheft.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Registered by MainActivity for PACKAGE_FIRST_LAUNCH. When the package reports its first launch,
 * the services whose switches are saved as on are started again, as after an update or a reboot.
 */
public class PackageStatusReceiver extends BroadcastReceiver {
    private static final String TAG = "PackageStatusReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: " + intent.getAction());
        MyEventReceiver.restartActiveServices(context);
    }
}

/*
 * Checks PluginControlService while it runs. Once started, it shows a foreground notification
 * titled "Charger Removal Alert", and a power-disconnected broadcast opens EnterPin only when the
 * "switch" preference is true. The captured alarm intent is then fed to a real EnterPin to confirm
 * it shows the charger title, and destroying the service removes the notification. A second test
 * repeats the unplug path with SDK_INT forced below Android 8.
 */
package com.norlafen.antitheft.charger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.EnterPin;
import com.norlafen.antitheft.services.PluginControlService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** PluginControlService while armed: its notification, and unplugging opens the alarm screen. */
@RunWith(RobolectricTestRunner.class)
public class ChargerDetectionTest {

    @Test
    public void unplugWhileArmedOpensAlarmScreenAndNotificationShows() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<PluginControlService> service =
                Robolectric.buildService(PluginControlService.class).create().startCommand(0, 1);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("Charger Removal Alert", shadowOf(notification).getContentTitle().toString());

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        // Broadcast receivers run on the main looper, so it is idled before the started-activity
        // queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        // "switch" has not been saved yet, so this first unplug opens nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        app.getSharedPreferences("prefrences", Context.MODE_PRIVATE).edit().putBoolean("switch", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent alarm = shadowOf(app).getNextStartedActivity();
        assertEquals(EnterPin.class.getName(), alarm.getComponent().getClassName());

        // EnterPin starts a media player when it opens, and the provider gives that player a 600
        // ms clip so playback can begin.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600, 0));
        // Building the activity from the captured intent checks that the intent the service sent
        // carries what EnterPin needs to pick the charger title.
        EnterPin pin = Robolectric.buildActivity(EnterPin.class, alarm).setup().get();
        assertEquals(app.getString(R.string.alarm_charger),
                ((TextView) pin.findViewById(R.id.pin_title)).getText().toString());

        // After destroy the shadow holds no foreground notification, so stopping the service also
        // removes it.
        service.destroy();
        assertNull(shadowOf(service.get()).getLastForegroundNotification());
    }

    @Test
    public void belowAndroid8UnplugStillAlarmsAndStopIsClean() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("prefrences", Context.MODE_PRIVATE).edit().putBoolean("switch", true).commit();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is static final and is changed by reflection to N_MR1 (API 25), one below
        // Android 8, so the service runs as it would on an older device.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            ServiceController<PluginControlService> service =
                    Robolectric.buildService(PluginControlService.class).create().startCommand(0, 1);
            app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(EnterPin.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            service.destroy();
        } finally {
            // The value is restored in finally, so a failed assertion cannot leave later tests
            // running with the lowered SDK level.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}

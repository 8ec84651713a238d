/*
 * Checks NotiService's charger notifications and how it registers its charger receiver. The
 * "notification" flag is stored first and the service is created and started. Power broadcasts are
 * then sent, and the notification title posted under its id is read back. A second test destroys
 * one service instance and starts another, then counts the receivers left.
 */
package com.norlafen.antitheft.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.norlafen.antitheft.services.NotiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** NotiService, with the charging-notification box on, tells of the charger coming and going. */
@RunWith(RobolectricTestRunner.class)
public class ChargingNotificationTest {

    @Test
    public void chargerConnectAndDisconnectPostTheNotification() {
        Application app = RuntimeEnvironment.getApplication();
        // The flag is committed before the service is created so the service sees it when it
        // starts.
        app.getSharedPreferences("prefrences", 0).edit().putBoolean("notification", true).commit();
        // startCommand passes flags 0 and start id 1, running onStartCommand after onCreate.
        NotiService service = Robolectric.buildService(NotiService.class).create().startCommand(0, 1).get();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // Broadcasts reach receivers only when the main looper runs, so it is idled before the
        // notification is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Charger connected", title(manager, service.NOTIFICATION_ID));

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Charger disconnected", title(manager, service.NOTIFICATION_ID));
    }

    @Test
    public void restartedServiceKeepsOneChargerReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(NotiService.class).create().startCommand(0, 1).destroy();
        Robolectric.buildService(NotiService.class).create().startCommand(0, 1);

        // Exactly one receiver must match a power-connected intent, so the destroyed instance must
        // have dropped its registration, and the new one must register only once.
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_POWER_CONNECTED)).size());
    }

    private static String title(NotificationManager manager, int id) {
        // Reads the title extra of whatever is posted under that id, so each post replaces the
        // previous one under the same id.
        Notification notification = shadowOf(manager).getNotification(id);
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }
}

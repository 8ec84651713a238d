/*
 * Broadcast receiver whose behaviour is picked by kind at construction. For kind 9 the owner must
 * be a NotiService, and the notification reuses its channelId and NOTIFICATION_ID. Each charger
 * event builds a new notification and posts it under that fixed id, so it replaces the previous
 * one instead of adding another.
 */
package receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.services.NotiService;

/**
 * The app's broadcast receiver for several owners; kind selects the role and the type of owner.
 * Kind 9: NotiService's charger receiver. While the charging-notification setting
 * ("prefrences"/notification) is on, connecting or disconnecting the charger posts the service's
 * notification (its channel and id) saying which one happened.
 */
public final class ChargerReceiver extends BroadcastReceiver {
    public final Object owner;
    public final int kind;

    public ChargerReceiver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 9:
                NotiService service = (NotiService) owner;
                // The setting is read on each broadcast, and a missing key counts as off, so
                // nothing is posted until the setting has been saved as true.
                if (!context.getSharedPreferences("prefrences", Context.MODE_PRIVATE).getBoolean("notification", false)) {
                    return;
                }
                // Every action other than ACTION_POWER_CONNECTED counts as a disconnect; for
                // example, ACTION_POWER_DISCONNECTED gives the title "Charger disconnected".
                boolean connected = Intent.ACTION_POWER_CONNECTED.equals(intent.getAction());
                Log.d("ChargerReceiver", "onReceive: charger " + (connected ? "connected" : "disconnected"));
                NotificationCompat.Builder builder = new NotificationCompat.Builder(service, service.channelId);
                builder.setContentTitle(connected ? "Charger connected" : "Charger disconnected");
                builder.setContentText(connected ? "Your phone is charging" : "Your phone is no longer charging");
                builder.setSmallIcon(R.drawable.icon);
                // Auto-cancel makes a tap on the notification remove it.
                builder.setAutoCancel(true);
                ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).notify(service.NOTIFICATION_ID, builder.build());
                return;
        }
    }
}

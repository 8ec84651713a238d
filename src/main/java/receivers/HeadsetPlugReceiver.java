/*
 * Receiver that reads the arming flag from preferences on each plug broadcast instead of holding
 * it, so the switch can change while the receiver stays registered. Only an unplug while the alert
 * is armed starts the PIN screen.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlafen.antitheft.activities.EnterPin;

/**
 * Hands-free removal alert (kind 1, registered by ActivityHandsFree for ACTION_HEADSET_PLUG):
 * while the alert is armed ("switchValue"/"addCheckValue"), pulling the headset out (state 0)
 * opens the PIN screen. Plugging it in does nothing.
 */
public final class HeadsetPlugReceiver extends BroadcastReceiver {

    public final int kind;

    public HeadsetPlugReceiver(int kind) {
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The plug broadcast is sticky: the one replayed on registration is the current state,
        // not a removal.
        if (isInitialStickyBroadcast() || !Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            return;
        }
        boolean armed = context.getSharedPreferences("switchValue", Context.MODE_PRIVATE).getBoolean("addCheckValue", false);
        // The state extra is 0 for unplugged and 1 for plugged. A broadcast without it reads as -1
        // and is ignored, and a missing arming key counts as disarmed.
        if (armed && intent.getIntExtra("state", -1) == 0) {
            Intent pin = new Intent(context, EnterPin.class);
            // The receiver may run while the screen is in the background, so the PIN screen
            // starts in a task of its own.
            pin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(pin);
        }
    }
}

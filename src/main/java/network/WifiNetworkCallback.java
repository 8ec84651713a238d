/*
 * Network callback whose only override is onLost. It reads the switch from the owning service's
 * preferences on each loss, so toggling the setting takes effect without registering the callback
 * again.
 */
package network;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;

import com.norlafen.antitheft.activities.EnterPin;
import com.norlafen.antitheft.services.WifiDetectService;

/**
 * Wi-Fi watcher of WifiDetectService (kind 3). Losing a Wi-Fi network while the Wi-Fi
 * disconnection alert is armed ("prefrences"/"wificonnectorswitch") raises the alarm: the PIN
 * screen opens and rings the chosen alarm tone, as it does for every detector.
 */
public final class WifiNetworkCallback extends ConnectivityManager.NetworkCallback {

    public final WifiDetectService service;
    public final int kind;

    public WifiNetworkCallback(WifiDetectService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void onLost(Network network) {
        // The setting is read at every loss, not cached. A missing key counts as off, so nothing
        // rings before the user turns the alert on.
        if (!service.getSharedPreferences("prefrences", Context.MODE_PRIVATE).getBoolean("wificonnectorswitch", false)) {
            return;
        }
        // The service itself is the Context here, so no activity needs to be alive for the alarm
        // screen to open.
        Intent pin = new Intent(service, EnterPin.class);
        // A service has no task of its own to start the screen in. A loss while the PIN screen
        // is on top goes to that screen, so one alarm rings however many losses come before the PIN.
        pin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        service.startActivity(pin);
    }
}

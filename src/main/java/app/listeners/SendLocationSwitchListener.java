/*
 * Handles the intruder screen's send-location switch. Each change logs an event and reads the
 * stored sign-in flag. Switching off stores sendLocation=false, unticks the shared check box and
 * returns. Switching on hands control to Dexter and LocationPermissionListener on API 23 and up;
 * on older versions it starts location updates and decides sendLocation from the sign-in flag. The
 * editor is shared with the caller, and any NullPointerException in the flow is swallowed.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Toast;

import analytics.AnalyticsHelper;
import com.karumi.dexter.Dexter;
import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.IntruderAlert;

public final class SendLocationSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final IntruderAlert intruderAlert;
    /**
     * Editor supplied by the creator. The off path applies it itself, and the other paths apply at
     * the end.
     */
    public final SharedPreferences.Editor editor;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        Bundle eventBundle = AnalyticsHelper.createBundle("IntruderSendLocation", "Intrudersendlocation");
        intruderAlert.analytics.logEvent("IntruderSendLocation", eventBundle);
        try {
            // Defaults to false when the key is absent, so a fresh install is treated as not
            // signed in.
            boolean signedIn = intruderAlert.preferences.getBoolean("signin", false);
            try {
                if (!checked) {
                    editor.putBoolean("sendLocation", false);
                    // sendLocationCheckBox is a static field on IntruderAlert, so this unticks
                    // whichever box was last stored there.
                    IntruderAlert.sendLocationCheckBox.setChecked(false);
                    editor.apply();
                    return;
                }
                int sdkInt = Build.VERSION.SDK_INT;

                // From API 23 location is a runtime permission. The result is left to
                // LocationPermissionListener, which gets the sign-in state read above.
                if (sdkInt >= Build.VERSION_CODES.M) {
                    Dexter.withContext(intruderAlert).withPermission("android.permission.ACCESS_FINE_LOCATION").withListener(new LocationPermissionListener(this, signedIn)).check();
                } else if (sdkInt < Build.VERSION_CODES.M) {
                    IntruderAlert.startLocationUpdates(intruderAlert, intruderAlert);
                    boolean gpsStatus = false;
                    if (sdkInt >= Build.VERSION_CODES.M) {
                        try {
                            gpsStatus = utils.NetworkUtils.isNetworkAvailable(intruderAlert);
                        } catch (NullPointerException ignored) {
                            gpsStatus = false;
                        }
                    }
                    // If signed in, sendLocation is enabled and the box ticked. If not signed in
                    // but gpsStatus is true, sendLocation is only enabled. Otherwise signin and
                    // sendLocation are both cleared, the box is unticked and the checkinternet
                    // string is shown as a toast.
                    if (signedIn) {
                        editor.putBoolean("sendLocation", true);
                        IntruderAlert.sendLocationCheckBox.setChecked(true);
                    } else if (gpsStatus) {
                        editor.putBoolean("sendLocation", true);
                        editor.apply();
                    } else {
                        editor.putBoolean("signin", false);
                        IntruderAlert.sendLocationCheckBox.setChecked(false);
                        editor.putBoolean("sendLocation", false);
                        Toast.makeText(intruderAlert, intruderAlert.getResources().getString(R.string.checkinternet), Toast.LENGTH_SHORT).show();
                    }
                    editor.apply();
                }
                editor.apply();
            } catch (NullPointerException ignored) {
            }
        } catch (NullPointerException ignored) {
        }
    }

    public SendLocationSwitchListener(IntruderAlert intruderAlert, SharedPreferences.Editor editor) {
        this.intruderAlert = intruderAlert;
        this.editor = editor;
    }

}

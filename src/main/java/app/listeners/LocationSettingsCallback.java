/*
 * Handles the answer to a location-settings check. Kind 0 serves a check started straight from
 * IntruderAlert: a resolvable failure is shown to the user, and an unsatisfiable one turns the
 * send-location box off. Other kinds serve the check from LocationUpdatesTask: success stores the
 * last known location on the screen, and a resolvable failure is shown in the same way. Any other
 * status is dropped without effect.
 */
package app.listeners;

import android.app.PendingIntent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;

import com.google.android.gms.common.api.Status;
import com.norlafen.antitheft.activities.IntruderAlert;

import androidx.core.content.ContextCompat;
import helpers.LocationProvider;
import location.LocationSettingsResult;
import results.ResultCallback;

/**
 * Kind 0 expects target to be an IntruderAlert. Other kinds expect a LocationUpdatesTask whose target is an
 * IntruderAlert, and a wrong type throws ClassCastException.
 */
public final class LocationSettingsCallback implements ResultCallback {
    public final Object target;
    public final int kind;

    public LocationSettingsCallback(Object target, int kind) {
        this.kind = kind; this.target = target;
    }

    @Override
    public final void onResult(LocationSettingsResult locationSettingsResult) {
        if (kind == 0) {
            Status status = locationSettingsResult.status;
            // Only the codes listed act; any other code falls to default and changes nothing.
            switch (status.getStatusCode()) {
                case 6:
                    // The status carries a resolution the user can act on
                    try {
                        IntruderAlert intruderAlert = (IntruderAlert) target;
                        PendingIntent resolution = status.getResolution();
                        // With no resolution there is nothing to show, so the result is dropped.
                        if (resolution == null)
                            return;
                        // The user's answer reaches the activity's onActivityResult with request
                        // code 1.
                        intruderAlert.startIntentSenderForResult(resolution.getIntentSender(), 1, null, 0, 0, 0);
                        return;
                    } catch (IntentSender.SendIntentException e) {
                        // A failure to launch the resolution is swallowed, leaving the checkbox as
                        // it was.
                        return;
                    }
                case 3:
                case 16:
                case 8502:
                    // Location settings cannot be satisfied: turn the option off
                    IntruderAlert.sendLocationCheckBox.setChecked(false);
                    // Only the static checkbox changed; the stored sendLocation preference is left
                    // untouched here.
                    return;
                default:
                    return;
            }
        }

        // Only nonzero kinds get here, because every kind 0 path returns above.
        if (kind != 0) {
            Status status = locationSettingsResult.status;
            switch (status.getStatusCode()) {
                // Success: the last known location is read only now that the settings check has
                // passed.
                case 0:
                    // The task holds the screen as its target, so the activity is reached through
                    // it.
                    IntruderAlert activity = (IntruderAlert) ((LocationUpdatesTask) target).target;
                    // Without fine location granted, lastLocation keeps its previous value.
                    if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED)
                        return;
                    Location lastLocation = LocationProvider.getLastLocation(activity.googleApiClient);
                    // This overwrites the value LocationUpdatesTask stored before it started the
                    // check.
                    activity.lastLocation = lastLocation;
                    return;
                case 6:
                    try {
                        IntruderAlert intruderAlert = (IntruderAlert) ((LocationUpdatesTask) target).target;
                        PendingIntent resolution = status.getResolution();
                        if (resolution == null) {
                            return;
                        }
                        // Request code 1, as in kind 0, so the screen's onActivityResult sees both
                        // resolutions the same way.
                        intruderAlert.startIntentSenderForResult(resolution.getIntentSender(), 1, null, 0, 0, 0);
                        return;
                    } catch (IntentSender.SendIntentException e) {
                        return;
                    }
                default:
                    return;
            }
        }
    }
}

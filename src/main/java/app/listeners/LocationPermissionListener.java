/*
 * Reacts to the location permission request made from the send-location switch. It writes through
 * the switch listener's editor and reaches the screen through owner. It stores the outcome under
 * sendLocation and mirrors it on the static checkbox. A grant or a denial applies the editor
 * before returning; a rationale request only hands the token to the screen.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.IntruderAlert;

/**
 * Dexter callback for the fine-location permission that the send-location box asks for. A grant
 * does what SendLocationSwitchListener does without a runtime permission: it starts the location
 * settings check and keeps "sendLocation" on when signed in or online. A denial turns the box
 * off, and a permanent one also offers the app's settings page.
 */
public final class LocationPermissionListener implements PermissionListener {
    public final SendLocationSwitchListener owner;
    /**
     * Captured when the request was made; true keeps the option on even with no network.
     */
    public final boolean signedIn;

    public LocationPermissionListener(SendLocationSwitchListener owner, boolean signedIn) {
        this.owner = owner;
        this.signedIn = signedIn;
    }

    @Override
    public final void onPermissionGranted(PermissionGrantedResponse response) {
        IntruderAlert intruderAlert = owner.intruderAlert;
        SharedPreferences.Editor editor = owner.editor;
        // Location updates start on any grant, before the network check, so they start even if the
        // option ends up off below.
        IntruderAlert.startLocationUpdates(intruderAlert, intruderAlert);
        boolean online = utils.NetworkUtils.isNetworkAvailable(intruderAlert);
        if (signedIn || online) {
            editor.putBoolean("sendLocation", true);
        } else {
            // Example: signedIn false and no network turns signin, sendLocation and the checkbox
            // all off together, with a no-internet toast.
            editor.putBoolean("signin", false);
            IntruderAlert.sendLocationCheckBox.setChecked(false);
            editor.putBoolean("sendLocation", false);
            Toast.makeText(intruderAlert, intruderAlert.getResources().getString(R.string.checkinternet), Toast.LENGTH_SHORT).show();
        }
        editor.apply();
    }

    @Override
    public final void onPermissionDenied(PermissionDeniedResponse response) {
        IntruderAlert intruderAlert = owner.intruderAlert;
        // Any denial, permanent or not, stores sendLocation false and unchecks the box before the
        // dialog decision.
        owner.editor.putBoolean("sendLocation", false);
        owner.editor.apply();
        IntruderAlert.sendLocationCheckBox.setChecked(false);
        if (response.isPermanentlyDenied()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(intruderAlert);
            builder.setTitle(R.string.permanentlyDeniedtitle);
            builder.setMessage(R.string.permanentlyDeniedmessageCam);
            // Both buttons use one listener class: index 1 goes to cancel and index 0 to the
            // settings button.
            builder.setNegativeButton(intruderAlert.getResources().getString(R.string.cancelString), new PermissionDialogClickListener(this, 1));
            builder.setPositiveButton(intruderAlert.getResources().getString(R.string.title_settings), new PermissionDialogClickListener(this, 0));
            builder.show();
        }
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        IntruderAlert.showPermissionRationale(owner.intruderAlert, token);
    }
}

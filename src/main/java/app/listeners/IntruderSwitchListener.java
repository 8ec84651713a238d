/*
 * Turns the intruder alarm on or off from its switch, logging an analytics event on every change.
 * Switching on asks Dexter for the camera permission on API 34 and up, handing the result to
 * PermissionResultHandler with code 1. On older versions it marks the ad as shown, starts
 * IntruderAlertService, shows a dialog, stores the enabled flags and recolors the related labels.
 * Switching off stops the service, stores intruder=false in the editor passed in and removes the
 * device admin.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import analytics.AnalyticsHelper;
import com.karumi.dexter.Dexter;
import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.IntruderAlert;
import com.norlafen.antitheft.services.IntruderAlertService;

public final class IntruderSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final IntruderAlert intruderAlert;
    /**
     * Passed on unchanged to showUnAlertDialog when the alarm is enabled.
     */
    public final Bundle bundle;
    /**
     * Editor given by the creator. The off path writes intruder=false through it, while the on
     * path writes through a separate editor.
     */
    public final SharedPreferences.Editor prefsEditor;


    public IntruderSwitchListener(IntruderAlert intruderAlert, Bundle bundle, SharedPreferences.Editor editor) {
        this.intruderAlert = intruderAlert;
        this.bundle = bundle;
        this.prefsEditor = editor;
    }


    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        Bundle eventBundle = AnalyticsHelper.createBundle("ActivateIntruderSwitch", "activateintruderswitch");
        intruderAlert.analytics.logEvent("ActivateIntruderSwitch", eventBundle);
        if (checked) {
            int sdkInt = Build.VERSION.SDK_INT;

            if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                Log.d("fghgfhgfh", "onCheckedChanged: ");
                Dexter.withContext(intruderAlert).withPermission("android.permission.CAMERA").withListener(new PermissionResultHandler(this, 1)).check();
            } else {
                // Setting adShown here means a later back click on this screen skips the
                // interstitial.
                intruderAlert.adShown = true;
                intruderAlert.activateIntruderText.setText(R.string.activated);
                try {
                    Intent intent = new Intent(intruderAlert, IntruderAlertService.class);
                    // From API 26 the service is started as a foreground service, and below that
                    // startService is used. Any exception is logged and the remaining enable steps
                    // still run.
                    if (sdkInt >= Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(intruderAlert, intent);
                    } else {
                        intruderAlert.startService(intent);
                    }
                } catch (Exception e) {
                    Log.d("IntruderAlert", "onCheckedChanged: ");
                }

                intruderAlert.showUnAlertDialog(this.bundle);
                // A separate editor on the "prefrences" file stores selfieWithSwitch and intruder
                // as true and applies at once, independent of prefsEditor.
                SharedPreferences.Editor edit = intruderAlert.getSharedPreferences("prefrences", Context.MODE_PRIVATE).edit();
                edit.putBoolean("selfieWithSwitch", true);
                edit.putBoolean("intruder", true);
                edit.apply();
                intruderAlert.activateIntruderText.setTextColor(intruderAlert.getApplicationContext().getResources().getColor(R.color.txtmain));
                intruderAlert.activateVolumeText.setTextColor(intruderAlert.getApplicationContext().getResources().getColor(R.color.txtmain));
                intruderAlert.intruderSelfieText.setTextColor(intruderAlert.getApplicationContext().getResources().getColor(R.color.txtmain));
                intruderAlert.intruderLocationText.setTextColor(intruderAlert.getApplicationContext().getResources().getColor(R.color.txtmain));
            }
        } else {
            intruderAlert.activateIntruderText.setText(R.string.activate);
            intruderAlert.stopService(new Intent(intruderAlert, IntruderAlertService.class));
            this.prefsEditor.putBoolean("intruder", false);
            try {
                // Failures from removing the admin are caught and ignored, so switching off still
                // reaches the final apply.
                intruderAlert.devicePolicyManager.removeActiveAdmin(intruderAlert.adminComponent);
            } catch (Exception e) {
                e.getMessage();
            }
        }
        // Applies prefsEditor; only switching off puts into it ("intruder" false).
        this.prefsEditor.apply();
    }
}

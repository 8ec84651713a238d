/*
 * Reacts to the flashlight switch in SettingsActivity, logging every change to analytics.
 * Switching off stores flash=false. Switching on requests the camera permission through Dexter on
 * API 23 and up; on older versions it stores flash=true and checks the related box at once.
 */
package app.listeners;

import android.os.Build;
import android.os.Bundle;
import android.widget.CompoundButton;

import analytics.AnalyticsHelper;
import com.karumi.dexter.Dexter;
import com.norlafen.antitheft.activities.SettingsActivity;

public final class FlashSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsActivity settingsActivity;
    public final boolean enabled;

    public FlashSwitchListener(SettingsActivity settingsActivity, boolean enabled) {
        this.settingsActivity = settingsActivity;
        this.enabled = enabled;
    }


    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        Bundle eventBundle = AnalyticsHelper.createBundle("CheckFlashLightInSettings", "checkflashlightinsettings");
        settingsActivity.analytics.logEvent("CheckFlashLightInSettings", eventBundle);


        if (checked) {

            int sdkInt = Build.VERSION.SDK_INT;

            if (sdkInt >= Build.VERSION_CODES.M) {
                // No flag is written on this path; the permission result goes to
                // PermissionResultHandler with code 4, so the apply below adds nothing from this
                // branch.
                Dexter.withContext(settingsActivity).withPermission("android.permission.CAMERA").withListener(new PermissionResultHandler(this, 4)).check();
            } else if (sdkInt < Build.VERSION_CODES.M) {
                settingsActivity.prefsEditor.putBoolean("flash", true);
                settingsActivity.flashPoliceLightCheckBox.setChecked(true);
            }
        } else {
            settingsActivity.prefsEditor.putBoolean("flash", false);
        }
        // One apply serves all branches, so the put calls above are committed only here,
        // asynchronously.
        settingsActivity.prefsEditor.apply();
    }
}

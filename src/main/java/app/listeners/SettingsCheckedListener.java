/*
 * Handles the two switches of SettingsActivity, picked by the type given at construction: type 0
 * stores the vibration choice, and every other type stores the charging-notification choice and
 * starts or stops NotiService to match. Both log an analytics event first and finish with
 * prefsEditor.apply().
 */
package app.listeners;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.norlafen.antitheft.activities.SettingsActivity;
import com.norlafen.antitheft.services.NotiService;

import analytics.AnalyticsHelper;

public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final SettingsActivity activity;

    public SettingsCheckedListener(SettingsActivity settingsActivity, int type) {
        this.type = type;
        this.activity = settingsActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SettingsActivity settingsActivity = this.activity;
        switch (this.type) {
            case 0:
                Bundle vibrationBundle = AnalyticsHelper.createBundle("CheckVibrationInSettings", "checkvibrationinsettings");
                settingsActivity.analytics.logEvent("CheckVibrationInSettings", vibrationBundle);
                settingsActivity.prefsEditor.putBoolean("vib", isChecked);
                // Mirrors the stored value onto vibCheckBox; if that box already has this state,
                // CompoundButton skips notifying listeners, so this does not re-enter.
                settingsActivity.vibCheckBox.setChecked(isChecked);
                settingsActivity.prefsEditor.apply();
                break;
            default:
                Bundle notificationBundle = AnalyticsHelper.createBundle("CheckNotificationChargingInSettings", "checknotificationcharginginsettings");
                settingsActivity.analytics.logEvent("CheckNotificationChargingInSettings", notificationBundle);
                // The service calls go through settingsActivity.self while the intents are built
                // with settingsActivity as their context.
                SettingsActivity self = settingsActivity.self;
                if (isChecked) {
                    settingsActivity.prefsEditor.putBoolean("notification", true);
                    // Both outer branches repeat the same inner test, so the result depends only
                    // on API 26: from 26 up the start goes through
                    // NotificationHelper.startForegroundService, below it through plain
                    // startService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationHelper.startForegroundService(self, new Intent(settingsActivity, NotiService.class));
                        } else {
                            self.startService(new Intent(settingsActivity, NotiService.class));
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationHelper.startForegroundService(self, new Intent(settingsActivity, NotiService.class));
                    } else {
                        self.startService(new Intent(settingsActivity, NotiService.class));
                    }
                } else {
                    settingsActivity.prefsEditor.putBoolean("notification", false);
                    // Both sides of the conditional build the same intent, so stopping works the
                    // same on every API level.
                    self.stopService(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Intent(settingsActivity, NotiService.class) : new Intent(settingsActivity, NotiService.class));
                }
                settingsActivity.prefsEditor.apply();
                break;
        }
    }
}

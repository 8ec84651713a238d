/*
 * Routes clicks on SettingsActivity rows by the type given at construction. Type 0 does nothing,
 * type 1 logs and opens ChangePinCode, type 2 logs, shows the alert-tone dialog and stops
 * WhistleService if it is running, and any other type writes a debug log line and finishes the
 * activity.
 */
package app.listeners;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.norlafen.antitheft.activities.ChangePinCode;
import com.norlafen.antitheft.activities.SettingsActivity;
import com.norlafen.antitheft.services.WhistleService;

import analytics.AnalyticsHelper;
import app.antitheft.ui.ToneDialogFragment;

public final class SettingsItemClickListener implements View.OnClickListener {
    public final int type;
    public final SettingsActivity activity;

    public SettingsItemClickListener(SettingsActivity settingsActivity, int type) {
        this.type = type;
        this.activity = settingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SettingsActivity settingsActivity = this.activity;
        switch (this.type) {
            case 0:
                // No analytics and no navigation for type 0.
                break;
            case 1:
                Bundle pinBundle = AnalyticsHelper.createBundle("PincodeInSettings", "pincodeinsettings");
                settingsActivity.analytics.logEvent("PincodeInSettings", pinBundle);
                settingsActivity.startActivity(new Intent(settingsActivity, ChangePinCode.class));
                break;
            case 2:
                Bundle eventBundle = AnalyticsHelper.createBundle("AlarmRingtoneInSettings", "alarmringtoneinsettings");
                settingsActivity.analytics.logEvent("AlarmRingtoneInSettings", eventBundle);
                FragmentManager fragmentManager = settingsActivity.getSupportFragmentManager();
                Bundle bundle = new Bundle();
                ToneDialogFragment toneDialogFragment = new ToneDialogFragment();
                toneDialogFragment.setArguments(bundle);
                // Written after setArguments, yet still seen by the fragment, since the fragment
                // keeps the same Bundle object rather than a snapshot.
                bundle.putString("title", "Alert Tones");
                // The dialog is non-cancelable and shown under the tag "fragment_alert".
                toneDialogFragment.setCancelable(false);
                toneDialogFragment.show(fragmentManager, "fragment_alert");
                // Stop the whistle detection service if it is currently running
                boolean isRunning = false;
                // Scans the running services by fully qualified class name and stops at the first
                // match; from API 26 getRunningServices reports only the caller's own services,
                // which is enough to find WhistleService.
                for (ActivityManager.RunningServiceInfo info : ((ActivityManager) settingsActivity.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
                    if ("com.norlafen.antitheft.services.WhistleService".equals(info.service.getClassName())) {
                        isRunning = true;
                        break;
                    }
                }
                if (isRunning) {
                    // Only stopped when found; the dialog is already showing at this point.
                    settingsActivity.stopService(new Intent(settingsActivity, WhistleService.class));
                }
                return;
            default:
                Log.d("sdjsdsjkdhsjdkhskjd", "onClick: ");
                // Every type above 2, and any negative one, ends here and closes the settings
                // screen.
                settingsActivity.finish();
                return;
        }
    }
}

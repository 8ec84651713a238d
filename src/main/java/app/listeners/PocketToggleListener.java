/*
 * Reacts to the anti-pickpocket activation switch. When the switch turns on, the action depends on
 * the mode in activateType. The value always starts AntiPickPocketService. Any other value shows
 * the overlay, with an interstitial only when a network is available. When the switch turns off,
 * the switch is stored as false, the options are hidden, the mode is reset to once and the service
 * is stopped. Every change, on or off, first logs an AntiPickPocketActivate event.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.AntiPickPocket;
import com.norlafen.antitheft.services.AntiPickPocketService;

import analytics.AnalyticsHelper;
import callbacks.NoOpCallback;
import helpers.OverlayDialogListener;
import utils.NetworkUtils;

public final class PocketToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final AntiPickPocket pocket; public final SharedPreferences.Editor editor;

    public PocketToggleListener(AntiPickPocket activity, SharedPreferences.Editor editor) {
        this.pocket = activity; this.editor = editor;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Bundle bundle = AnalyticsHelper.createBundle("AntiPickPocketActivate", "antipickpocketactivate");
        pocket.analytics.logEvent("AntiPickPocketActivate", bundle);
        if (isChecked) {
            pocket.statusText.setText(R.string.activated);
            // Below API 23 the on path only changes the status text; no service or overlay is
            // started.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Without overlay permission, a dialog offers to request it and the switch is
                // turned back off. A setChecked made inside this listener calls no listener, so the
                // off path is run here.
                if (!Settings.canDrawOverlays(pocket)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(pocket);
                    builder.setTitle("Permission");
                    builder.setIcon(R.mipmap.ic_launcher);
                    builder.setMessage("App overlay permission is required for Anti-Theft to overlay on other apps.");
                    builder.setPositiveButton("OK", new OverlayDialogListener(pocket, 3));
                    builder.create();
                    builder.show();
                    pocket.activateSwitch.setChecked(false);
                    onCheckedChanged(buttonView, false);
                    return;
                }
                // equals is called on the field itself, so activateType must be non-null when the
                // switch turns on.
                if (pocket.activateType.equals("always")) {
                    pocket.optionsLayout.setVisibility(View.VISIBLE);
                    pocket.activateSwitch.setChecked(true);
                    pocket.statusText.setText(R.string.activated);
                    Intent intent = new Intent(pocket.getApplicationContext(), AntiPickPocketService.class);
                    // From API 26 the foreground variant is used, and the service then has to
                    // promote itself with startForeground.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        pocket.startForegroundService(intent);
                    } else {
                        pocket.startService(intent);
                    }
                } else {
                    pocket.optionsLayout.setVisibility(View.VISIBLE);
                    // Both branches enable the overlay and make the settings button clickable; the
                    // only difference is that an interstitial is shown when online.
                    if (NetworkUtils.isNetworkAvailable(pocket)) {
                        pocket.enableOverlay();
                        pocket.settingsButton.setClickable(true);
                        ads.InterstitialAds.show(pocket, new NoOpCallback(1));
                    } else {
                        Log.d("dhksdkhsdjkhsds", "checkOverlaysPermission: ");
                        pocket.enableOverlay();
                        pocket.settingsButton.setClickable(true);
                    }
                }
            }
        } else {
            pocket.statusText.setText(R.string.activate);
            // This writes through the editor passed to the constructor, while the mode reset below
            // goes through the screen's prefsEditor.
            editor.putBoolean("antiPickPocketSwitch", false);
            editor.apply();
            pocket.optionsLayout.setVisibility(View.GONE);
            // Turning off always resets the mode to once, so after switching back on, the overlay
            // path runs until always is chosen again.
            pocket.onceRadio.setChecked(true);
            pocket.prefsEditor.putString("ActivateType", "once");
            pocket.activateType = "once";
            pocket.prefsEditor.apply();
            Intent intent = new Intent(pocket, AntiPickPocketService.class);
            // stopService returns false without error when the service is not running.
            pocket.stopService(intent);
        }
    }
}

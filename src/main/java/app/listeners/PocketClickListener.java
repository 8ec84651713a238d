/*
 * Handles the buttons of the anti-pickpocket screen, with kind fixed per listener. Kind 0 logs an
 * event and opens settings, and kind 1 logs an event and leaves the screen. Kind 2 selects the
 * once mode, and any other value selects the always mode. Each mode choice writes both the
 * ActivateType preference and the screen's activateType field, which the toggle listener reads
 * when the switch is turned on.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.norlafen.antitheft.activities.AntiPickPocket;
import com.norlafen.antitheft.activities.EnterPin;
import com.norlafen.antitheft.activities.MainActivity;
import com.norlafen.antitheft.activities.SettingsActivity;

import analytics.AnalyticsHelper;
import callbacks.NoOpCallback;

public final class PocketClickListener implements View.OnClickListener {
    public final AntiPickPocket pocket; public final int kind;

    public PocketClickListener(AntiPickPocket activity, int kind) {
        this.kind = kind; this.pocket = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0 -> {
                Bundle bundle = AnalyticsHelper.createBundle("AntiPickPocketSettings", "antipickpocketsettings");
                pocket.analytics.logEvent("AntiPickPocketSettings", bundle);
                pocket.startActivity(new Intent(pocket, SettingsActivity.class));
            }
            case 1 -> {
                Bundle bundle = AnalyticsHelper.createBundle("BtnBack", "btnBack");
                pocket.analytics.logEvent("BtnBack", bundle);
                // The interstitial is requested only while interstitialShown is false; the screen
                // is left regardless of the ad.
                if (!pocket.interstitialShown) {
                    ads.InterstitialAds.show(pocket, new NoOpCallback(2));
                }
                // With the lock flag set, MainActivity is opened before finishing and the flag is
                // cleared, so later back presses only finish the screen.
                if (EnterPin.isLockActive) {
                    Log.d("sjhdksjhdskdhsdkj", "onClick: if");
                    pocket.startActivity(new Intent(pocket, MainActivity.class));
                    pocket.finish();
                    EnterPin.isLockActive = false;
                } else {
                    pocket.finish();
                    Log.d("sjhdksjhdskdhsdkj", "onClick: ");
                }
            }
            case 2 -> {
                pocket.onceRadio.setChecked(true);
                // apply() saves in the background, so the field is also set directly to put the
                // new mode into effect at once.
                pocket.prefsEditor.putString("ActivateType", "once");
                pocket.activateType = "once";
                pocket.prefsEditor.apply();
            }
            default -> {
                pocket.alwaysRadio.setChecked(true);
                pocket.prefsEditor.putString("ActivateType", "always");
                pocket.activateType = "always";
                pocket.prefsEditor.apply();
            }
        }
    }
}

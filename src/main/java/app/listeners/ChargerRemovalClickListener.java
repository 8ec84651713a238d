/*
 * Handles clicks on the charger-removal alert screen, with kind choosing the action once per
 * listener. Kind 0 logs an analytics event and opens settings. Kind 1 leaves the screen. Kind 2
 * shows the permission info. Any other value makes the alarm setting button clickable again and
 * closes the shared alert dialog.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norlafen.antitheft.activities.ChargerRemovalAlert;
import com.norlafen.antitheft.activities.EnterPin;
import com.norlafen.antitheft.activities.MainActivity;
import com.norlafen.antitheft.activities.SettingsActivity;

import analytics.AnalyticsHelper;
import callbacks.NoOpCallback;

public final class ChargerRemovalClickListener implements View.OnClickListener {
    public final ChargerRemovalAlert alert; public final int kind;

    public ChargerRemovalClickListener(ChargerRemovalAlert alert, int kind) {
        this.kind = kind; this.alert = alert;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> {
                Bundle bundle = AnalyticsHelper.createBundle("ChargerRemovalSetting", "chargerremovalsetting");
                alert.analytics.logEvent("ChargerRemovalSetting", bundle);
                alert.startActivity(new Intent(alert, SettingsActivity.class));
            }
            case 1 -> {
                // The interstitial is requested only while the screen's interstitialShown flag is
                // false, and the screen is closed whether or not an ad appears.
                if (!alert.interstitialShown) {
                    ads.InterstitialAds.show(alert, new NoOpCallback(5));
                }
                // With the lock flag set, MainActivity is started before finishing and the flag is
                // then cleared, so a later exit only finishes the screen.
                if (EnterPin.isLockActive) {
                    alert.startActivity(new Intent(alert, MainActivity.class));
                    alert.finish();
                    EnterPin.isLockActive = false;
                } else {
                    alert.finish();
                }
            }
            case 2 -> ChargerRemovalAlert.showPermissionInfo(alert);
            default -> {
                alert.alarmSettingButton.setClickable(true);
                ChargerRemovalAlert.alertDialog.dismiss();
            }
        }
    }
}

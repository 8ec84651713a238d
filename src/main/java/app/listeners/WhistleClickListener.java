/*
 * Handles the whistle screen's back and settings buttons. Mode 0 logs a back event and may show an
 * interstitial. It then either returns to MainActivity and clears the shared EnterPin.isLockActive
 * flag or just closes the screen. Every other mode logs a settings event and opens
 * SettingsActivity over this screen.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import analytics.AnalyticsHelper;
import callbacks.NoOpCallback;
import com.norlafen.antitheft.activities.EnterPin;
import com.norlafen.antitheft.activities.MainActivity;
import com.norlafen.antitheft.activities.SettingsActivity;
import com.norlafen.antitheft.activities.WhistleToFindPhone;

public final class WhistleClickListener implements View.OnClickListener {

    /**
     * 0 selects back, and any other value selects the settings action.
     */
    public final int mode;
    public final WhistleToFindPhone activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WhistleToFindPhone whistleToFindPhone = this.activity;

        switch (this.mode) {
            case 0:
                Bundle backBundle = AnalyticsHelper.createBundle("BtnBack", "btnBack");
                whistleToFindPhone.analytics.logEvent("BtnBack", backBundle);
                // When adShown is false, InterstitialAds.show is called with NoOpCallback(17) before leaving.
                if (!whistleToFindPhone.adShown) {
                    ads.InterstitialAds.show(whistleToFindPhone, new NoOpCallback(17));
                }
                // When the lock flag is set, MainActivity is started before finish so it becomes
                // the visible screen. The flag is then cleared so it acts only once.
                if (EnterPin.isLockActive) {
                    whistleToFindPhone.startActivity(new Intent(whistleToFindPhone, MainActivity.class));
                    whistleToFindPhone.finish();
                    EnterPin.isLockActive = false;
                    break;
                } else {
                    whistleToFindPhone.finish();
                    break;
                }
            default:
                Bundle settingsBundle = AnalyticsHelper.createBundle("WhistleSettings", "whistleSettings");
                whistleToFindPhone.analytics.logEvent("WhistleSettings", settingsBundle);
                // There is no finish here, so Back from settings returns to the whistle screen.
                whistleToFindPhone.startActivity(new Intent(whistleToFindPhone, SettingsActivity.class));
                break;
        }
    }

    public WhistleClickListener(WhistleToFindPhone whistleToFindPhone, int mode) {
        this.mode = mode;
        this.activity = whistleToFindPhone;
    }
}

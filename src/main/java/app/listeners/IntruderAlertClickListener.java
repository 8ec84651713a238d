/*
 * Routes clicks on the intruder-alert screen by mode. Mode 0 is back navigation with an optional
 * interstitial and the shared EnterPin.isLockActive check. Modes 1 and 2 do nothing. Mode 3 logs
 * an event and replaces this screen with IntruderImagesActivity, and any other value logs an event
 * and opens SettingsActivity above it. Each action uses the alert activity's analytics, adShown
 * flag and lifecycle methods.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import analytics.AnalyticsHelper;
import callbacks.NoOpCallback;
import com.norlafen.antitheft.activities.EnterPin;
import com.norlafen.antitheft.activities.IntruderAlert;
import com.norlafen.antitheft.activities.IntruderImagesActivity;
import com.norlafen.antitheft.activities.MainActivity;
import com.norlafen.antitheft.activities.SettingsActivity;

public final class IntruderAlertClickListener implements View.OnClickListener {


    public final int mode;
    public final IntruderAlert alert;


    public IntruderAlertClickListener(IntruderAlert intruderAlert, int mode) {
        this.mode = mode;
        this.alert = intruderAlert;
    }


    @Override
    public final void onClick(View view) {
        final IntruderAlert intruderAlert = this.alert;

        switch (this.mode) {
            case 0:
                if (!intruderAlert.adShown) {
                    // The ad is shown only while adShown is false, with NoOpCallback(7) passed as
                    // its callback.
                    ads.InterstitialAds.show(intruderAlert, new NoOpCallback(7));
                }

                if (EnterPin.isLockActive) {
                    Intent intent = new Intent(intruderAlert, MainActivity.class);
                    intruderAlert.startActivity(intent);
                    intruderAlert.finish();
                    // Cleared after use, so a later back press just finishes the screen.
                    EnterPin.isLockActive = false;
                    break;
                } else {
                    intruderAlert.finish();
                    break;
                }
            case 1:
            case 2:
                // Modes 1 and 2 are accepted but ignored, so the click does nothing.
                break;
            case 3:
                final Bundle imagesBundle = AnalyticsHelper.createBundle("BtnIntruderImages", "btnintruderimages");
                intruderAlert.analytics.logEvent("BtnIntruderImages", imagesBundle);
                intruderAlert.startActivity(new Intent(intruderAlert, IntruderImagesActivity.class));
                // Calling finish() after startActivity drops this screen, so Back from the images
                // screen skips it; the settings branch below keeps it.
                intruderAlert.finish();
                break;
            default:
                Bundle settingsBundle = AnalyticsHelper.createBundle("IntruderAlarmSettings", "intruderalarmsettings");
                intruderAlert.analytics.logEvent("IntruderAlarmSettings", settingsBundle);
                intruderAlert.startActivity(new Intent(intruderAlert, SettingsActivity.class));
                break;

        }
    }


}

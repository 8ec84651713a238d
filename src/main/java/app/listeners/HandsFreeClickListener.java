/*
 * Handles two buttons of the hands-free screen by mode. Mode 0 acts as back: it may show an
 * interstitial, then returns to MainActivity if the static EnterPin.isLockActive flag is set,
 * clearing that flag, and otherwise simply closes the screen. Any other mode logs a settings event
 * and opens SettingsActivity on top, leaving this screen in place.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlafen.antitheft.activities.ActivityHandsFree;
import com.norlafen.antitheft.activities.EnterPin;
import com.norlafen.antitheft.activities.MainActivity;
import com.norlafen.antitheft.activities.SettingsActivity;

public final class HandsFreeClickListener implements View.OnClickListener {

    public final int mode;
    public final ActivityHandsFree activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActivityHandsFree activityHandsFree = this.activity;

        switch (this.mode) {
            case 0:
                // When adShown is false, show is called with ARITY2, whose callback ignores its
                // arguments.
                if (!activityHandsFree.adShown) {
                    ads.InterstitialAds.show(activityHandsFree, ConstantUnitFunction.ARITY2);
                }
                // isLockActive is static and shared across screens. It is reset only after
                // MainActivity is started, so one back press consumes it.
                if (EnterPin.isLockActive) {
                    activityHandsFree.startActivity(new Intent(activityHandsFree, MainActivity.class));
                    activityHandsFree.finish();
                    EnterPin.isLockActive = false;
                    break;
                } else {
                    activityHandsFree.finish();
                    break;
                }
            default:
                Bundle bundle = new Bundle();
                bundle.putString("HandFreeRemovalSettings", "handfreeremovalsettings");
                FirebaseAnalytics firebaseAnalytics = activityHandsFree.analytics;
                // checkNotNull throws NullPointerException if analytics is unset, before
                // SettingsActivity is started.
                kotlin.jvm.internal.Intrinsics.checkNotNull(firebaseAnalytics);
                firebaseAnalytics.logEvent("HandFreeRemovalSettings", bundle);
                activityHandsFree.startActivity(new Intent(activityHandsFree, SettingsActivity.class));
                break;
        }
    }

    public HandsFreeClickListener(ActivityHandsFree activityHandsFree, int mode) {
        this.mode = mode;
        this.activity = activityHandsFree;
    }
}

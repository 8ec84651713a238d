/*
 * Continues the splash flow once a Boolean result arrives; false does nothing. True loads the
 * splash interstitial with ActivityResultHandler(splash, 0) when AdConfig.splashAdEnabled is set,
 * and otherwise picks the next screen from the stored first-launch flag.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.Splash;
import config.AdConfig;

public final class SplashAdCallback implements kotlin.jvm.functions.Function1<Object, Object> {

    public final Splash splash;

    @Override // kotlin.jvm.functions.Function1<Object, Object>
    public final Object invoke(Object value) {

        // A null value throws NullPointerException on unboxing.
        boolean result = ((Boolean) value).booleanValue();

        if (result) {
            if (AdConfig.splashAdEnabled) {
                ads.InterstitialAds.load(splash, splash.getString(R.string.admob_intertatial_splash), new ActivityResultHandler(splash, 0));
            } else {
                SharedPreferences sharedPreferences = splash.getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
                sharedPreferences.edit();
                // IsFirstTimeLaunch defaults to true, so a missing key opens the starting screen;
                // only a stored false goes to the features screen.
                if (!sharedPreferences.getBoolean("IsFirstTimeLaunch", true)) {
                    splash.openFeaturesActivity();
                } else {
                    splash.openStartingActivity();
                }
            }
        }
        return null;
    }

    public SplashAdCallback(Splash splash) {
        this.splash = splash;
    }
}

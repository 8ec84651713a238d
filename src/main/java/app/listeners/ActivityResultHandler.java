package app.listeners;

import android.content.SharedPreferences;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.norlafen.antitheft.activities.Splash;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Results handed back to a screen, by kind:
 * 0: the splash interstitial's load result; the splash then goes on to the next screen.
 */
public final class ActivityResultHandler implements Function2<Boolean, Boolean, Unit>, ActivityResultCallback<ActivityResult> {

    public final Object target;
    public final int kind;

    public ActivityResultHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Boolean loaded, Boolean failed) {
        if (kind == 0) {
            Splash splash = (Splash) target;
            SharedPreferences preferences = splash.getSharedPreferences("myPreferences", 0);
            if (preferences.getBoolean("IsFirstTimeLaunch", true)) {
                splash.openStartingActivity();
            } else {
                splash.openFeaturesActivity();
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (kind) {
            default:
                break;
        }
    }
}

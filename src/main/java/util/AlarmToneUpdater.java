package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences helper: the launch state in "myPreferences".
 */
public final class AlarmToneUpdater {

    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public AlarmToneUpdater(Context context) {
        preferences = context.getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /** IsFirstTimeLaunch, true until the onboarding has stored a PIN. */
    public boolean isFirstTimeLaunch() {
        return preferences.getBoolean("IsFirstTimeLaunch", true);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean("IsFirstTimeLaunch", isFirstTime);
        editor.commit();
    }
}

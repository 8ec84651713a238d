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
}

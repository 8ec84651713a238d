/*
 * Click handler for the language screen that saves the chosen code under "languageCode" and
 * switches the activity's resource locale to it. It then opens MainActivity when the first-launch
 * flag is false, otherwise StartingActivity, and closes the language screen.
 */
package language;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;

import com.norlafen.antitheft.StartingActivity;
import com.norlafen.antitheft.activities.MainActivity;
import com.norlafen.antitheft.activities.languages.Language;

import java.util.Locale;

import util.PrefManager;

public final class LanguageClickListener implements View.OnClickListener {
    public LanguageClickListener(SharedPreferences pref, Language activity, PrefManager prefManager) {
        this.pref = pref;
        this.activity = activity;
        this.prefManager = prefManager;
    }
    public final SharedPreferences pref;
    public final Language activity;
    public final PrefManager prefManager;

    // Stores and applies the chosen language, then opens the next screen.
    @Override
    public final void onClick(View v) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("languageCode", activity.languageCode);
        // apply() writes to disk asynchronously, but reads through the same SharedPreferences see
        // the new value at once.
        editor.apply();
        // The code is read as a language tag, so "fr" yields a locale with no country and "zh-TW"
        // Chinese with the Taiwan region.
        Locale locale = Locale.forLanguageTag(activity.languageCode);
        Configuration configuration = activity.getResources().getConfiguration();
        configuration.locale = locale;
        activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
        Intent intent;
        // A missing "IsFirstTimeLaunch" key counts as a first launch, so StartingActivity opens
        // until something stores false.
        if (!prefManager.preferences.getBoolean("IsFirstTimeLaunch", true)) {
            Log.d("dsdskjdhsds", "onCreate: if");
            intent = new Intent(activity, MainActivity.class);
        } else {
            Log.d("dsdskjdhsds", "onCreate: else");
            intent = new Intent(activity, StartingActivity.class);
        }
        activity.startActivity(intent);
        // Finishing takes the language screen off the back stack, so Back from the next screen
        // does not return here.
        activity.finish();
    }
}

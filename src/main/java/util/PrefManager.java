/*
 * Two separate stores sit behind one class. The static helpers use the package-named file through
 * apply, while each instance binds to "myPreferences" and keeps a single editor that it commits.
 * update ties the first store to the clap service: it copies the activity's static flag back into
 * preferences and restarts detection.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences helper: the launch state in "myPreferences".
 */
public final class PrefManager {

    // Static members: the clap-to-find settings, kept in the preferences file named after the
    // package (the file the ringtone screen writes "tone_id" and "ringTitleKey" to).
    private static SharedPreferences clapPreferences(Context context) {
        // The file is looked up on every call instead of being cached, so any Context works and
        // all static helpers share the same file.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, Boolean value) {
        // apply returns at once and writes to disk later, but the getters see the new value
        // straight away.
        clapPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        clapPreferences(context).edit().putString(key, value).apply();
    }

    /** The stored flag, or false when nothing is stored under key. */
    public static boolean getBoolean(Context context, String key) {
        return clapPreferences(context).getBoolean(key, false);
    }

    /** The stored text, or null when nothing is stored under key. */
    public static String getString(Context context, String key) {
        return clapPreferences(context).getString(key, null);
    }

    /** The stored number, or 0 when nothing is stored under key. */
    public static int getInt(Context context, String key) {
        return clapPreferences(context).getInt(key, 0);
    }

    /** Whether the user has switched clap to find phone on. */
    public static boolean isClapEnabled(Context context) {
        return clapPreferences(context).getBoolean("is_clap_shared_preference", false);
    }

    public static void setClapEnabled(Context context, boolean enabled) {
        putBoolean(context, "is_clap_shared_preference", enabled);
    }

    /**
     * Called once a new alarm tone is saved: clap detection, paused while the tone was chosen,
     * is switched back on when it was on before.
     */
    public static void update(Context context) {
        if (com.norlafen.antitheft.activities.ClapToFindPhoneActivity.isClapEnabled) {
            // The same on-state is stored twice, as a boolean here and as the text "true" under
            // "enable_preference".
            putBoolean(context, "is_clap_shared_preference", Boolean.TRUE);
            putString(context, "enable_preference", "true");
            // Detection restarts through ServiceLauncher, which picks the start call for the API
            // level. Nothing happens when the static flag is false.
            launcher.ServiceLauncher.start(context);
        }
    }

    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public PrefManager(Context context) {
        preferences = context.getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        // One editor is kept for the instance's whole life, so several puts on it are all written
        // by the next commit.
        editor = preferences.edit();
    }

    /** IsFirstTimeLaunch, true until the onboarding has stored a PIN. */
    public boolean isFirstTimeLaunch() {
        return preferences.getBoolean("IsFirstTimeLaunch", true);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean("IsFirstTimeLaunch", isFirstTime);
        // commit writes synchronously and blocks the caller until the file is saved, unlike the
        // static helpers' apply.
        editor.commit();
    }
}

/*
 * Dispatches taps on the main menu entries by the index fixed at construction. Most branches log
 * one analytics event through the activity's firebaseAnalytics, set a static string field on
 * MainActivity for the target screen and start that screen. The main activity is never finished,
 * so back returns to it. Index 2 opens settings without setting a field, and index 3 throws.
 * Indexes from 8 upward or below 0 fall to the intruder alert branch.
 */
package app.listeners;

public final class MainMenuClickListener implements android.view.View.OnClickListener {
    /**
     * Fixed at construction, so each instance always runs one branch of onClick.
     */
    public final int index;
    public final com.norlafen.antitheft.activities.MainActivity activity;

    public MainMenuClickListener(com.norlafen.antitheft.activities.MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        switch (index) {
            case 0: {
                android.os.Bundle bundle = analytics.AnalyticsHelper.createBundle("Wifi_disconnector", "Wifi_disconnector");
                activity.firebaseAnalytics.logEvent("Wifi_disconnector", bundle);
                // This string matches the one the exit screen sets for the same target, so both
                // entry points leave MainActivity in the same state.
                com.norlafen.antitheft.activities.MainActivity.wifiDisconnectorAlertExtra = "wifi_disconnector_alert";
                activity.startActivity(new android.content.Intent(activity, com.norlafen.antitheft.activities.WifiDisconnector.class));
                break;
            }
            case 1: {
                android.os.Bundle bundle = analytics.AnalyticsHelper.createBundle("Whistletofindphone", "whistletofindphone");
                activity.firebaseAnalytics.logEvent("whistletofindphone", bundle);
                activity.startActivity(new android.content.Intent(activity, com.norlafen.antitheft.activities.WhistleToFindPhone.class));
                // Here the field is set after startActivity. The launch is carried out
                // asynchronously after this click handler returns on the main thread, so the field
                // is already assigned when the new screen is created.
                com.norlafen.antitheft.activities.MainActivity.whistleToFindPhoneExtra = "whistle_to_find_phone";
                break;
            }
            case 2: {
                android.os.Bundle bundle = analytics.AnalyticsHelper.createBundle("setting", "setting");
                activity.firebaseAnalytics.logEvent("setting", bundle);
                // Settings gets no static field, unlike the feature entries.
                activity.startActivity(new android.content.Intent(activity, com.norlafen.antitheft.activities.SettingsActivity.class));
                break;
            }
            case 3: {
                // This entry has no working action and always throws a NullPointerException.
                throw null;
            }
            case 4: {
                android.os.Bundle bundle = analytics.AnalyticsHelper.createBundle("Hands_free_removal", "hands_free_removal");
                activity.firebaseAnalytics.logEvent("Hands_free_removal", bundle);
                com.norlafen.antitheft.activities.MainActivity.handsFreeRemovalExtra = "hands_free_removal";
                activity.startActivity(new android.content.Intent(activity, com.norlafen.antitheft.activities.ActivityHandsFree.class));
                break;
            }
            case 5: {
                // In this branch the field is set before the analytics event rather than after.
                // The order has no effect on the launched screen because both steps run before
                // startActivity.
                com.norlafen.antitheft.activities.MainActivity.motionDetectionExtra = "motion_detec";
                android.os.Bundle bundle = analytics.AnalyticsHelper.createBundle("MotionDetection", "motionDetection");
                activity.firebaseAnalytics.logEvent("MotionDetection", bundle);
                activity.startActivity(new android.content.Intent(activity, com.norlafen.antitheft.activities.MotionDetection.class));
                break;
            }
            case 6: {
                android.os.Bundle bundle = analytics.AnalyticsHelper.createBundle("AntiPickPocket", "antipickpocket");
                activity.firebaseAnalytics.logEvent("AntiPickPocket", bundle);
                com.norlafen.antitheft.activities.MainActivity.antiPickPocketExtra = "anti_pocked";
                activity.startActivity(new android.content.Intent(activity, com.norlafen.antitheft.activities.AntiPickPocket.class));
                break;
            }
            case 7: {
                android.os.Bundle bundle = analytics.AnalyticsHelper.createBundle("Charger_Removal_Alert", "charger_removal_alert");
                activity.firebaseAnalytics.logEvent("Charger_Removal_Alert", bundle);
                com.norlafen.antitheft.activities.MainActivity.chargerRemovalAlertExtra = "charger_removal_alert";
                activity.startActivity(new android.content.Intent(activity, com.norlafen.antitheft.activities.ChargerRemovalAlert.class));
                break;
            }
            default: {
                // Index 8 and any other value outside 0 to 7, such as 12 or -1, open the intruder
                // alert screen.
                android.os.Bundle bundle = analytics.AnalyticsHelper.createBundle("Intruder_Alert", "intruder_alert");
                activity.firebaseAnalytics.logEvent("Intruder_Alert", bundle);
                com.norlafen.antitheft.activities.MainActivity.intruderAlertExtra = "intruder_alert";
                activity.startActivity(new android.content.Intent(activity, com.norlafen.antitheft.activities.IntruderAlert.class));
                break;
            }
        }
    }
}

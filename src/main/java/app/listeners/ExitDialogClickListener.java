/*
 * Routes the buttons of the exit screen by the index fixed at construction. Every branch except
 * index 9 first logs one analytics event. Index 0 closes only the exit screen and index 1 closes
 * its affinity stack. Indexes 2 to 8 set one static string field on MainActivity and open a
 * feature screen, and index 9 just closes. Every other index, including negatives, opens the
 * rating screen. Every branch ends by finishing the exit activity.
 */
package app.listeners;

public final class ExitDialogClickListener implements android.view.View.OnClickListener {
    /**
     * Set once at construction and never changed, so one instance always takes the same branch.
     */
    public final int index;
    public final com.norlafen.antitheft.activities.ExitActivity activity;

    public ExitDialogClickListener(com.norlafen.antitheft.activities.ExitActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        switch (index) {
            case 0: {
                android.os.Bundle bundle = analytics.AnalyticsHelper.createBundle("NobtnInExit", "nobtninexit");
                activity.analytics.logEvent("NobtnInExit", bundle);
                // Closes only the exit screen, so whatever activity is beneath it in the back
                // stack, if any, is shown again.
                activity.finish();
                break;
            }
            case 1: {
                android.os.Bundle bundle = analytics.AnalyticsHelper.createBundle("YesbtnInExit", "yesbtninexit");
                activity.analytics.logEvent("YesbtnInExit", bundle);
                // finishAffinity closes this activity and every activity below it in the current
                // task that shares its affinity, so the user leaves the app rather than returning
                // to a previous screen.
                activity.finishAffinity();
                break;
            }
            case 2: {
                android.os.Bundle bundle = analytics.AnalyticsHelper.createBundle("HandsFreeRemovalInExit", "exithandsfreeremoval");
                activity.analytics.logEvent("HandsFreeRemovalInExit", bundle);
                // The static field is assigned before startActivity, so it already holds this
                // value when the new screen is created; cases 3 to 8 follow the same order with
                // their own field.
                com.norlafen.antitheft.activities.MainActivity.handsFreeRemovalExtra = "hands_free_removal";
                activity.startActivity(new android.content.Intent(activity, com.norlafen.antitheft.activities.ActivityHandsFree.class));
                // Finishing after starting the feature screen removes the exit screen, so pressing
                // back there does not return to it.
                activity.finish();
                break;
            }
            case 3: {
                android.os.Bundle bundle = analytics.AnalyticsHelper.createBundle("WifiRemovalInExit", "wifiremovalinexit");
                activity.analytics.logEvent("WifiRemovalInExit", bundle);
                com.norlafen.antitheft.activities.MainActivity.wifiDisconnectorAlertExtra = "wifi_disconnector_alert";
                activity.startActivity(new android.content.Intent(activity, com.norlafen.antitheft.activities.WifiDisconnector.class));
                activity.finish();
                break;
            }
            case 4: {
                android.os.Bundle bundle = analytics.AnalyticsHelper.createBundle("WhistleToFindphoneInExit", "whistletofindphone");
                activity.analytics.logEvent("whistletofindphoneInExit", bundle);
                com.norlafen.antitheft.activities.MainActivity.whistleToFindPhoneExtra = "whistle_to_find_phone";
                activity.startActivity(new android.content.Intent(activity, com.norlafen.antitheft.activities.WhistleToFindPhone.class));
                activity.finish();
                break;
            }
            case 5: {
                android.os.Bundle bundle = analytics.AnalyticsHelper.createBundle("MotionDetectionInExit", "motiondetectioninexit");
                activity.analytics.logEvent("MotionDetectionInExit", bundle);
                com.norlafen.antitheft.activities.MainActivity.motionDetectionExtra = "motion_detec";
                activity.startActivity(new android.content.Intent(activity, com.norlafen.antitheft.activities.MotionDetection.class));
                activity.finish();
                break;
            }
            case 6: {
                android.os.Bundle bundle = analytics.AnalyticsHelper.createBundle("AntipickPocketInExit", "antipickpocketinexit");
                activity.analytics.logEvent("AntipickPocketInExit", bundle);
                com.norlafen.antitheft.activities.MainActivity.antiPickPocketExtra = "anti_pocked";
                activity.startActivity(new android.content.Intent(activity, com.norlafen.antitheft.activities.AntiPickPocket.class));
                activity.finish();
                break;
            }
            case 7: {
                android.os.Bundle bundle = analytics.AnalyticsHelper.createBundle("ChargerRemovalInExit", "chargerremovalinexit");
                activity.analytics.logEvent("ChargerRemovalInExit", bundle);
                com.norlafen.antitheft.activities.MainActivity.chargerRemovalAlertExtra = "charger_removal_alert";
                activity.startActivity(new android.content.Intent(activity, com.norlafen.antitheft.activities.ChargerRemovalAlert.class));
                activity.finish();
                break;
            }
            case 8: {
                android.os.Bundle bundle = analytics.AnalyticsHelper.createBundle("IntruderAlertInExit", "intruderalertinexit");
                activity.analytics.logEvent("IntruderAlertInExit", bundle);
                com.norlafen.antitheft.activities.MainActivity.intruderAlertExtra = "intruder_alert";
                activity.startActivity(new android.content.Intent(activity, com.norlafen.antitheft.activities.IntruderAlert.class));
                activity.finish();
                break;
            }
            case 9: {
                // Index 9 closes the screen without logging an analytics event, unlike every other
                // branch.
                activity.finish();
                break;
            }
            default: {
                // Reached by any index outside 0 to 9, for example 10 or -1.
                android.os.Bundle bundle = analytics.AnalyticsHelper.createBundle("RateUsInExit", "rateusinexit");
                activity.analytics.logEvent("RateUsInExit", bundle);
                // No static field is set here, unlike indexes 2 to 8.
                activity.startActivity(new android.content.Intent(activity, com.norlafen.antitheft.activities.Ratingandfeedback1.class));
                activity.finish();
                break;
            }
        }
    }
}

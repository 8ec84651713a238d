/*
 * Handles clicks on the motion detection screen, choosing the action by the index given at
 * construction: open settings, store the activation mode, or leave the screen. The two mode
 * branches keep the checked radio button, the saved "ActivateType" preference and the activity's
 * activateType field in agreement.
 */
package app.listeners;

public final class MotionDetectionClickListener implements android.view.View.OnClickListener {
    public final int index;
    public final com.norlafen.antitheft.activities.MotionDetection detection;

    public MotionDetectionClickListener(com.norlafen.antitheft.activities.MotionDetection detection, int index) {
        this.index = index;
        this.detection = detection;
    }

    @Override
    public void onClick(android.view.View v) {
        switch (index) {
            case 0: {
                android.os.Bundle bundle = analytics.AnalyticsHelper.createBundle("MotionDetectionSetting", "motiondetectionsetting");
                detection.firebaseAnalytics.logEvent("MotionDetectionSetting", bundle);
                detection.startActivity(new android.content.Intent(detection, com.norlafen.antitheft.activities.SettingsActivity.class));
                break;
            }
            case 1: {
                detection.radioOnce.setChecked(true);
                // The field mirrors the stored value, so both read "once". apply() commits the
                // editor in memory at once and writes to disk in the background.
                detection.motionEditor.putString("ActivateType", "once");
                detection.activateType = "once";
                detection.motionEditor.apply();
                break;
            }
            case 2: {
                detection.radioAlways.setChecked(true);
                detection.motionEditor.putString("ActivateType", "always");
                detection.activateType = "always";
                detection.motionEditor.apply();
                break;
            }
            default: {
                if (!detection.adShown) {
                    ads.InterstitialAds.show(detection, new callbacks.NoOpCallback(11));
                }
                // When EnterPin.isLockActive is set, leaving opens MainActivity and clears the
                // flag, so a later exit from here takes the plain finish branch.
                if (com.norlafen.antitheft.activities.EnterPin.isLockActive) {
                    detection.startActivity(new android.content.Intent(detection, com.norlafen.antitheft.activities.MainActivity.class));
                    detection.finish();
                    com.norlafen.antitheft.activities.EnterPin.isLockActive = false;
                } else {
                    detection.finish();
                }
                break;
            }
        }
    }
}

/*
 * Saves the motion sensitivity chosen on a seek bar to the "pref" preferences under "motionSens".
 * On every change it also mirrors the value in a text label and logs an analytics event.
 */
package app.listeners;

public final class MotionSensitivityListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    public final com.norlafen.antitheft.activities.MotionDetection detection;

    public MotionSensitivityListener(com.norlafen.antitheft.activities.MotionDetection detection) {
        this.detection = detection;
    }

    @Override
    public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
        android.os.Bundle bundle = analytics.AnalyticsHelper.createBundle("MotionDetectionSensitivity", "motiondetectionsensitivity");
        detection.firebaseAnalytics.logEvent("MotionDetectionSensitivity", bundle);
        detection.sensitivityValue.setText("" + progress);
        // Setting the bar to the progress it already has does not change it, so this line does not
        // call the listener again.
        detection.sensitivitySeekBar.setProgress(progress);
        android.content.SharedPreferences.Editor motionSensEditor = detection.getSharedPreferences("pref", android.content.Context.MODE_PRIVATE).edit();
        motionSensEditor.putInt("motionSens", progress);
        motionSensEditor.apply();
    }

    @Override
    public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
    }

    /**
     * Nothing is needed when a drag ends, since each step was saved as it happened.
     */
    @Override
    public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
    }
}

/*
 * Shows the volume seek bar's position as a percentage of maxVolume and saves the raw position
 * under "volume" on each change.
 */
package app.listeners;

import android.content.SharedPreferences;

public final class VolumeSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    public final com.norlafen.antitheft.activities.MotionDetection detection;
    public final int maxVolume;
    public final SharedPreferences.Editor editor;

    public VolumeSeekBarListener(com.norlafen.antitheft.activities.MotionDetection detection, int maxVolume, SharedPreferences.Editor editor) {
        this.detection = detection;
        this.maxVolume = maxVolume;
        this.editor = editor;
    }

    @Override
    public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
        // Integer maths truncates: progress 7 with maxVolume 15 gives 700 / 15 = 46, shown as
        // "46%". maxVolume must not be 0, or this throws ArithmeticException.
        int percentage = (progress * 100) / maxVolume;
        detection.volumeValue.setText(percentage + "%");
        editor.putInt("volume", progress);
        editor.apply();
    }

    @Override
    public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
    }
}

/*
 * Mirrors a volume seek bar onto a percentage label and stores the raw bar position under volume
 * in the prefrence file. Kind 1 treats the target as a ChargerRemovalAlert, and any other kind
 * treats it as an IntruderAlert; both write the same key.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.SeekBar;

import com.norlafen.antitheft.activities.ChargerRemovalAlert;
import com.norlafen.antitheft.activities.IntruderAlert;

import ui.VolumeHost;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final VolumeHost target; public final int maxVolume; public final int kind;

    public VolumeSeekListener(VolumeHost target, int maxVolume, int kind) {
        this.kind = kind; this.target = target; this.maxVolume = maxVolume;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (kind) {
            case 1 -> {
                // Integer division rounds down: with maxVolume 15 and progress 7 it gives 700 / 15
                // = 46, shown as 46%. maxVolume must not be 0, or this line throws
                // ArithmeticException on every move.
                int percent = progress * 100 / maxVolume;
                ChargerRemovalAlert alert = (ChargerRemovalAlert) target;
                alert.volumeValueText.setText(percent + "%");
                SharedPreferences.Editor editor = alert.getSharedPreferences("prefrence", Context.MODE_PRIVATE).edit();
                // The raw progress is saved, not the percentage. fromUser is ignored, so moves
                // made by code are saved too.
                editor.putInt("volume", progress);
                editor.apply();
            }
            default -> {
                int percent = progress * 100 / maxVolume;
                IntruderAlert alert = (IntruderAlert) target;
                alert.volumeValueText.setText(percent + "%");
                SharedPreferences.Editor editor = alert.getSharedPreferences("prefrence", Context.MODE_PRIVATE).edit();
                editor.putInt("volume", progress);
                editor.apply();
            }
        }
    }
}

/*
 * Handles clicks on the radios of the tone dialog. Actions 1 to 6 each pick one bundled tone, and
 * any other nonzero action picks the seventh. Each of these unchecks the custom radio, sets the
 * fragment's toneName and toneResId, and starts a preview through playTone, which also clears
 * skipSave. Action 0 stops the preview and opens the system ringtone picker through the launcher
 * the fragment registered.
 */
package app.antitheft.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.util.Log;
import android.view.View;

import com.norlafen.antitheft.R;

/**
 * Click handler for the tone radio buttons: action 0 opens the system ringtone picker, 1 to 7 preview the built-in tones.
 */
public final class ToneSelectListener implements View.OnClickListener {
    /**
     * Set by ToneDialogFragment: 0 for the custom radio and 1 to 7 for the bundled radios in
     * order.
     */
    public final int which;
    public final ToneDialogFragment toneDialogFragment;

    public ToneSelectListener(ToneDialogFragment toneDialogFragment, int which) {
        this.which = which;
        this.toneDialogFragment = toneDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (which) {
            case 0:
                MediaPlayer mediaPlayer = toneDialogFragment.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                // The custom radio is unchecked here, so clicking it does not by itself mark a
                // ringtone as chosen.
                toneDialogFragment.customToneRadio.setChecked(false);
                Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
                // The picker lists ringtones only, hides the default and silent entries, and opens
                // with the default ringtone marked.
                intent.putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", false);
                intent.putExtra("android.intent.extra.ringtone.TYPE", RingtoneManager.TYPE_RINGTONE);
                intent.putExtra("android.intent.extra.ringtone.DEFAULT_URI", RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
                intent.putExtra("android.intent.extra.ringtone.SHOW_SILENT", false);
                intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
                // The result goes to the callback registered in the fragment's constructor, not to
                // this listener.
                toneDialogFragment.ringtonePicker.launch(intent);
                return;
            case 1:
                Log.d("dgfgfgdfgdfd", "onClick: 1");
                toneDialogFragment.customToneRadio.setChecked(false);
                // toneName and toneResId are set before playTone, which resets skipSave, so a
                // Select that follows saves this tone's name and id.
                toneDialogFragment.toneName = toneDialogFragment.getContext().getResources().getString(R.string.tone_oneString);
                toneDialogFragment.toneResId = R.raw.tune2;
                toneDialogFragment.playTone(R.raw.tune2);
                return;
            case 2:
                toneDialogFragment.customToneRadio.setChecked(false);
                toneDialogFragment.toneName = toneDialogFragment.getContext().getResources().getString(R.string.tone_twoString);
                toneDialogFragment.toneResId = R.raw.alarm_sound1;
                toneDialogFragment.playTone(R.raw.alarm_sound1);
                return;
            case 3:
                toneDialogFragment.customToneRadio.setChecked(false);
                toneDialogFragment.toneName = toneDialogFragment.getContext().getResources().getString(R.string.tone_threeString);
                toneDialogFragment.toneResId = R.raw.alarm_sound3;
                toneDialogFragment.playTone(R.raw.alarm_sound3);
                return;
            case 4:
                toneDialogFragment.customToneRadio.setChecked(false);
                toneDialogFragment.toneName = toneDialogFragment.getContext().getResources().getString(R.string.tone_fourString);
                toneDialogFragment.toneResId = R.raw.alarm_tune4;
                toneDialogFragment.playTone(R.raw.alarm_tune4);
                return;
            case 5:
                toneDialogFragment.customToneRadio.setChecked(false);
                toneDialogFragment.toneName = toneDialogFragment.getContext().getResources().getString(R.string.tone_fiveString);
                toneDialogFragment.toneResId = R.raw.alarm_tune7;
                toneDialogFragment.playTone(R.raw.alarm_tune7);
                return;
            case 6:
                toneDialogFragment.customToneRadio.setChecked(false);
                toneDialogFragment.toneName = toneDialogFragment.getResources().getString(R.string.tone_sixString);
                toneDialogFragment.toneResId = R.raw.alarm_sound6;
                toneDialogFragment.playTone(R.raw.alarm_sound6);
                return;
            default:
                toneDialogFragment.customToneRadio.setChecked(false);
                toneDialogFragment.toneResId = R.raw.alarm_sound2;
                toneDialogFragment.toneName = toneDialogFragment.getResources().getString(R.string.tone_sevenString);
                // Plays toneResId, which was set just above, so the id that Select saves matches
                // the tone being heard.
                toneDialogFragment.playTone(toneDialogFragment.toneResId);
                return;
        }
    }
}

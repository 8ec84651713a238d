/*
 * Runs the Select and Cancel buttons of ToneDialogFragment. Both start the whistle service when
 * its switch is on and stop any preview. Select then works out the tone name from the checked
 * radio, writes the choice to the "tone" store unless skipSave is set, and shows the stored name
 * in SettingsActivity's static toneNameView. The fragment's radios and toneGroup must already be
 * bound by onCreateDialog.
 */
package app.antitheft.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.SettingsActivity;
import com.norlafen.antitheft.services.WhistleService;

import app.listeners.NotificationHelper;

/**
 * Button handler for the tone dialog: action 0 saves the chosen tone, any other action cancels the dialog.
 */
public final class ToneDialogListener implements DialogInterface.OnClickListener {
    /**
     * 0 means the positive Select button and anything else the negative Cancel button. The button
     * argument of onClick is not consulted.
     */
    public final int which;
    public final ToneDialogFragment toneDialogFragment;

    public ToneDialogListener(ToneDialogFragment toneDialogFragment, int which) {
        this.which = which;
        this.toneDialogFragment = toneDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        switch (which) {
            case 0:
                if (toneDialogFragment.isWhistleEnabled()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Log.d("sjdsdsdjhsdjhs", "onLost: sfdsfsfsdf 4 ");
                        NotificationHelper.startForegroundServiceCompat(toneDialogFragment.getContext(), new Intent(toneDialogFragment.getContext(), WhistleService.class));
                    } else {
                        toneDialogFragment.getContext().startService(new Intent(toneDialogFragment.getContext(), WhistleService.class));
                    }
                }
                // The editor is opened before the checks but committed only when skipSave is
                // false, so a saved ringtone choice leaves the store unchanged.
                SharedPreferences.Editor edit = toneDialogFragment.requireContext().getSharedPreferences("tone", Context.MODE_PRIVATE).edit();
                MediaPlayer mediaPlayer = toneDialogFragment.mediaPlayer;
                if (mediaPlayer != null) {
                    // The preview is only stopped here, not released; the fragment releases the
                    // player in onDestroy.
                    mediaPlayer.stop();
                }
                // getCheckedRadioButtonId returns -1 when no radio is checked. That matches no
                // radio, so it falls through to the final else and gives tone one's name.
                toneDialogFragment.checkedToneId = toneDialogFragment.toneGroup.getCheckedRadioButtonId();
                // radioText only feeds the log line below.
                String radioText = toneDialogFragment.toneOneRadio.getText().toString().trim();
                // Maps the checked radio to its name string. The custom radio and an empty
                // selection both fall back to tone one's name.
                if (toneDialogFragment.checkedToneId != toneDialogFragment.toneOneRadio.getId()) {
                    if (toneDialogFragment.checkedToneId == toneDialogFragment.toneTwoRadio.getId()) {
                        radioText = toneDialogFragment.toneTwoRadio.getText().toString().trim();
                        toneDialogFragment.toneName = toneDialogFragment.getResources().getString(R.string.tone_twoString);
                    } else if (toneDialogFragment.checkedToneId == toneDialogFragment.toneThreeRadio.getId()) {
                        radioText = toneDialogFragment.toneThreeRadio.getText().toString().trim();
                        toneDialogFragment.toneName = toneDialogFragment.getResources().getString(R.string.tone_threeString);
                    } else if (toneDialogFragment.checkedToneId == toneDialogFragment.toneFourRadio.getId()) {
                        radioText = toneDialogFragment.toneFourRadio.getText().toString().trim();
                        toneDialogFragment.toneName = toneDialogFragment.getResources().getString(R.string.tone_fourString);
                    } else if (toneDialogFragment.checkedToneId == toneDialogFragment.toneFiveRadio.getId()) {
                        radioText = toneDialogFragment.toneFiveRadio.getText().toString().trim();
                        toneDialogFragment.toneName = toneDialogFragment.getResources().getString(R.string.tone_fiveString);
                    } else if (toneDialogFragment.checkedToneId == toneDialogFragment.toneSixRadio.getId()) {
                        radioText = toneDialogFragment.toneSixRadio.getText().toString().trim();
                        toneDialogFragment.toneName = toneDialogFragment.getResources().getString(R.string.tone_sixString);
                    } else if (toneDialogFragment.checkedToneId == toneDialogFragment.toneSevenRadio.getId()) {
                        radioText = toneDialogFragment.toneSevenRadio.getText().toString().trim();
                        toneDialogFragment.toneName = toneDialogFragment.getResources().getString(R.string.tone_sevenString);
                    } else {
                        toneDialogFragment.toneName = toneDialogFragment.getResources().getString(R.string.tone_oneString);
                    }
                } else {
                    toneDialogFragment.toneName = toneDialogFragment.getResources().getString(R.string.tone_oneString);
                }
                if (!toneDialogFragment.skipSave) {
                    edit.putString("nameoftone", toneDialogFragment.toneName);
                    // toneId comes from toneResId, which the last tone click or the restore set,
                    // not from checkedToneId; toneurl is cleared to null.
                    edit.putInt("tone", toneDialogFragment.checkedToneId);
                    edit.putInt("toneId", toneDialogFragment.toneResId);
                    edit.putString("toneurl", null);
                    edit.commit();
                }
                Log.e("ToneAlertDialoge", "  radiotxt = " + radioText);
                // The label reads the name back from the store, not from toneName. So when
                // skipSave held, it shows the name saved earlier, or the tonename string if none
                // was saved.
                SettingsActivity.toneNameView.setText(toneDialogFragment.getContext().getSharedPreferences("tone", Context.MODE_PRIVATE).getString("nameoftone", toneDialogFragment.getResources().getString(R.string.tonename)));
                return;
            default:
                if (toneDialogFragment.isWhistleEnabled()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Log.d("sjdsdsdjhsdjhs", "onLost: sfdsfsfsdf 5 ");
                        NotificationHelper.startForegroundServiceCompat(toneDialogFragment.getContext(), new Intent(toneDialogFragment.getContext(), WhistleService.class));
                    } else {
                        toneDialogFragment.getContext().startService(new Intent(toneDialogFragment.getContext(), WhistleService.class));
                    }
                }
                // Cancel stops the preview but leaves toneName, toneResId and the store as they
                // were.
                MediaPlayer playerOnCancel = toneDialogFragment.mediaPlayer;
                if (playerOnCancel != null) {
                    playerOnCancel.stop();
                }
                // The dialog is dismissed here only when an interface was passed; a null one skips
                // the call.
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                    return;
                }
                return;
        }
    }
}

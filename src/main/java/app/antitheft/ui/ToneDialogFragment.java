/*
 * Presents a dialog that cannot be cancelled, offering seven bundled alarm tones and one system
 * ringtone choice. Previews play through one shared MediaPlayer, and the saved choice is restored
 * from the "tone" store. ToneSelectListener sets toneName and toneResId and calls playTone.
 * ToneDialogListener reads those fields and skipSave when Select or Cancel is pressed. A picker
 * result goes to PickerAndPermissionCallback through the launcher registered in the constructor.
 * The radio fields must be bound in onCreateDialog before either listener runs.
 */
package app.antitheft.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.DialogFragment;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.services.WhistleService;

import app.listeners.NotificationHelper;
import app.ui.PickerAndPermissionCallback;

public class ToneDialogFragment extends DialogFragment {
    public static final int initialIndex = 0;
    /**
     * Id of the radio view checked when Select was pressed. ToneDialogListener writes it, and it
     * is stored under "tone".
     */
    public int checkedToneId;
    public View dialogView;
    /**
     * True while the shown choice is a saved system ringtone. While it holds, Select writes
     * nothing to the "tone" store.
     */
    public boolean skipSave = false;
    public MediaPlayer mediaPlayer;
    public final ActivityResultLauncher<Intent> ringtonePicker;
    public RadioButton customToneRadio;
    public RadioButton toneFiveRadio;
    public RadioButton toneFourRadio;
    public RadioGroup toneGroup;
    public RadioButton toneOneRadio;
    public RadioButton toneSevenRadio;
    public RadioButton toneSixRadio;
    /**
     * Display name that Select writes as "nameoftone". It stays empty until a restore or a tone
     * click fills it.
     */
    public String toneName;
    public TextView toneTitleView;
    /**
     * Raw resource id of the tone last previewed or restored. Select saves it as "toneId".
     */
    public int toneResId;
    public RadioButton toneThreeRadio;
    public RadioButton toneTwoRadio;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // A player exists before any click, so the stop calls in the listeners always have a
        // target.
        this.mediaPlayer = new MediaPlayer();
        String title = requireArguments().getString("title");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setView(this.dialogView = getActivity().getLayoutInflater().inflate(R.layout.alarm_tunes_dialog, null));
        // Back presses and outside taps are ignored, so the dialog closes only through its buttons
        // and their cleanup code runs.
        builder.setCancelable(false);
        this.toneGroup = this.dialogView.findViewById(R.id.radioGroup);
        this.toneTitleView = this.dialogView.findViewById(R.id.toneTextView);
        this.toneOneRadio = this.dialogView.findViewById(R.id.radio1);
        this.toneTwoRadio = this.dialogView.findViewById(R.id.radio2);
        this.toneThreeRadio = this.dialogView.findViewById(R.id.radio3);
        this.toneFourRadio = this.dialogView.findViewById(R.id.radio4);
        this.toneFiveRadio = this.dialogView.findViewById(R.id.radio5);
        this.toneSixRadio = this.dialogView.findViewById(R.id.radio6);
        this.toneSevenRadio = this.dialogView.findViewById(R.id.radio7);
        this.customToneRadio = this.dialogView.findViewById(R.id.radio8);
        // Any NullPointerException during the restore is dropped so the dialog still builds, even
        // though the restore may then be partial. One case is a missing "toneurl", because
        // Uri.parse rejects null.
        try {
            selectSavedTone();
        } catch (NullPointerException unused) {
        }
        builder.setPositiveButton(getResources().getString(R.string.select), new ToneDialogListener(this, 0));
        builder.setNegativeButton(getResources().getString(R.string.cancel), new ToneDialogListener(this, 1));
        this.toneOneRadio.setOnClickListener(new ToneSelectListener(this, 1));
        this.toneTwoRadio.setOnClickListener(new ToneSelectListener(this, 2));
        this.toneThreeRadio.setOnClickListener(new ToneSelectListener(this, 3));
        this.toneFourRadio.setOnClickListener(new ToneSelectListener(this, 4));
        this.toneFiveRadio.setOnClickListener(new ToneSelectListener(this, 5));
        this.toneSixRadio.setOnClickListener(new ToneSelectListener(this, 6));
        this.toneSevenRadio.setOnClickListener(new ToneSelectListener(this, 7));
        // The eighth radio uses action 0, which opens the ringtone picker instead of playing a
        // preview.
        this.customToneRadio.setOnClickListener(new ToneSelectListener(this, 0));
        return builder.create();
    }

    /**
     * Restores the dialog from the "tone" store. A known raw id checks its radio and becomes
     * toneResId. The stored id 1212 checks only the custom radio and shows the title of the
     * ringtone saved under "toneurl". Any other id, including the default 0, checks the first
     * radio and saves that radio's name. The cached name is read only while toneName is empty, so
     * a name set earlier in this fragment is kept.
     */
    public final void selectSavedTone() {
        RadioButton radioButton;
        SharedPreferences sharedPreferences = requireContext().getSharedPreferences("tone", Context.MODE_PRIVATE);
        int toneId = sharedPreferences.getInt("toneId", 0);
        if (TextUtils.isEmpty(this.toneName)) {
            this.toneName = sharedPreferences.getString("nameoftone", "");
            this.toneTitleView.setText(this.toneName);
        }
        if (toneId == R.raw.tune2) {
            radioButton = this.toneOneRadio;
        } else if (toneId == R.raw.alarm_sound1) {
            radioButton = this.toneTwoRadio;
        } else if (toneId == R.raw.alarm_sound3) {
            radioButton = this.toneThreeRadio;
        } else if (toneId == R.raw.alarm_tune4) {
            radioButton = this.toneFourRadio;
        } else if (toneId == R.raw.alarm_tune7) {
            radioButton = this.toneFiveRadio;
        } else if (toneId == R.raw.alarm_sound6) {
            radioButton = this.toneSixRadio;
        } else if (toneId == R.raw.alarm_sound2) {
            radioButton = this.toneSevenRadio;
        } else if (toneId == 1212) {
            // Each bundled radio is unchecked one by one, so only the custom radio shows as
            // chosen.
            this.toneOneRadio.setChecked(false);
            this.toneTwoRadio.setChecked(false);
            this.toneThreeRadio.setChecked(false);
            this.toneFourRadio.setChecked(false);
            this.toneFiveRadio.setChecked(false);
            this.toneSixRadio.setChecked(false);
            this.toneSevenRadio.setChecked(false);
            this.customToneRadio.setChecked(true);
            // Replaces the cached name in the title view with the ringtone's title in parentheses.
            this.toneTitleView.setText("(" + RingtoneManager.getRingtone(getContext(), Uri.parse(getContext().getSharedPreferences("tone", Context.MODE_PRIVATE).getString("toneurl", null))).getTitle(getContext()) + ")");
            // The saved ringtone stays the choice: Select writes nothing until a bundled tone plays.
            this.skipSave = true;
            return;
        } else {
            this.toneOneRadio.setChecked(true);
            this.toneName = getResources().getString(R.string.tone_oneString);
            SharedPreferences.Editor edit = getContext().getSharedPreferences("tone", Context.MODE_PRIVATE).edit();
            edit.putString("nameoftone", this.toneName);
            edit.apply();
            return;
        }
        // Select saves toneResId, so the restored tone stays the choice without a click.
        this.toneResId = toneId;
        radioButton.setChecked(true);
    }

    @Override
    public final void onDestroy() {
        // Preview playback is stopped and the player released, so no audio keeps playing after the
        // dialog is gone.
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        if (isWhistleEnabled()) {
            // From Android O on, the service must be started as a foreground service; older
            // versions use a plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.d("sjdsdsdjhsdjhs", "onLost: sfdsfsfsdf 6 ");
                NotificationHelper.startForegroundServiceCompat(getContext(), new Intent(getContext(), WhistleService.class));
            } else {
                getContext().startService(new Intent(getContext(), WhistleService.class));
            }
        }
        super.onDestroy();
    }

    public final void playTone(int resId) {
        // The old preview is stopped and released before a new player replaces it, so previews
        // never overlap. A bundled tone replaces a saved ringtone as the choice Select stores.
        this.skipSave = false;
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            this.mediaPlayer.release();
        }
        // MediaPlayer.create returns a prepared player for the raw resource, so start can follow
        // at once.
        this.mediaPlayer = MediaPlayer.create(getContext(), resId);
        this.mediaPlayer.start();
    }

    public final boolean isWhistleEnabled() {
        // Returns false when "whistleswitch" has never been written.
        if (requireContext().getSharedPreferences("prefrences", Context.MODE_PRIVATE).getBoolean("whistleswitch", false)) {
            return true;
        }
        return false;
    }

    // Registers the launcher for the system ringtone picker before the fragment is created.
    public ToneDialogFragment() {
        this.ringtonePicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PickerAndPermissionCallback(this, 12));
    }
}

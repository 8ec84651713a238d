/*
 * Lets the user choose the alarm tone, either from seven bundled raw sounds that each play a
 * preview on tap through one MediaPlayer, or from a device ringtone chosen in the system picker.
 * Choices live in the private "tone" preferences: "nameoftone" holds the title, "tone" the checked
 * radio's view id, "toneId" the raw resource id or the marker 1212 for a device ringtone, and
 * "toneurl" that ringtone's URI. onCreateDialog builds the view, restores the saved choice with
 * setChecked2 and wires the buttons. The picker result and the radio clicks update the shared
 * fields runningTone, tone_title and status, which Select then writes back and shows in
 * SettingsActivity.toneNameView.
 */
package com.norlafen.antitheft.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.SettingsActivity;

public class ToneAlertDialogFragment extends DialogFragment {

    private static final String TAG = "ToneAlertDialogFragment";
    /**
     * Used only in the comparison inside the result callback; the launcher itself takes no request
     * code.
     */
    private static final int RINGTONE_PICKED = 2020;
    /**
     * Inflated dialog content; setChecked1 looks up a saved radio by its view id inside it.
     */
    View view;
    /**
     * Title of the current choice. Radio clicks, the picker result and setChecked2 set it, and
     * Select writes it as "nameoftone". setChecked2 copies the stored name only while this is
     * empty.
     */
    String tone_title;
    /**
     * Shows the current title. A picked or restored device ringtone appears in parentheses, while
     * the first restore of a stored name shows it without them.
     */
    TextView selectedRTtext;
    /**
     * Raw resource id of the last bundled tone previewed in this dialog, or of the one setChecked2
     * restored. It stays 0 until one of radio1 to radio7 is tapped or restored.
     */
    int runningTone;
    RadioGroup radioGroup;
    RadioButton radio1, radio2, radio3, radio4, radio5, radio6, radio7, radio8;
    /**
     * Preview player. playRingTone replaces it on each bundled tap, and Select, Cancel and radio8
     * stop it.
     */
    MediaPlayer mediaPlayer;
    /**
     * Becomes true once a device ringtone comes back from the picker in this dialog, or when
     * setChecked2 restores the saved one. While radio8 stays checked, Select then saves that
     * ringtone instead of a bundled tone.
     */
    boolean status = false;

    //ActivityResultLauncher is alternate for startActivityForResult
    ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(
            new  ActivityResultContracts.StartActivityForResult(),
            new  ActivityResultCallback < ActivityResult > () {
                // The launcher is registered in a field initializer, so it exists before the
                // fragment is created, as the Activity Result API requires. A cancelled picker
                // fails the RESULT_OK check and changes nothing.
                @Override
                public void onActivityResult(ActivityResult result) {

                    // A result is used only when data is present and the code is RESULT_OK. The
                    // picker's result carries no request code: this launcher starts only the
                    // picker, so every result answers RINGTONE_PICKED.
                    if (result.getData() != null) {
                        int resultCode = result.getResultCode();
                        // Fixed to RINGTONE_PICKED, so the request-code check below always holds.
                        int requestCode = RINGTONE_PICKED;
                        Intent data = result.getData();

                        if (resultCode == Activity.RESULT_OK) {
                            if (requestCode == RINGTONE_PICKED) {

                                Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

                                // A null URI leaves the preferences, the text and the checked
                                // radio as they were.
                                if (uri != null) {
                                    String uriString = uri.toString();

                                    SharedPreferences prefs = requireContext().getSharedPreferences("tone",
                                            Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putString("toneurl", uriString);
                                    editor.apply();

                                    // The URI just stored is read back to build the Ringtone.
                                    // apply has already updated the in-memory copy, so this read
                                    // sees it.
                                    SharedPreferences tonePrefs = getContext().getSharedPreferences("tone", Context.MODE_PRIVATE);
                                    Ringtone ringtone = RingtoneManager.getRingtone(getContext(), Uri.parse(tonePrefs.getString("toneurl", null)));
                                    tone_title = ringtone.getTitle(getContext());

                                    // editor is reused after apply, and commit writes the title
                                    // synchronously.
                                    editor.putString("nameoftone", tone_title);
                                    editor.commit();

                                    selectedRTtext.setText("(" + tone_title + ")");

                                    // All bundled radios are cleared by hand before radio8 is
                                    // checked, so only the device ringtone shows as selected.
                                    radio1.setChecked(false);
                                    radio2.setChecked(false);
                                    radio3.setChecked(false);
                                    radio4.setChecked(false);
                                    radio5.setChecked(false);
                                    radio6.setChecked(false);
                                    radio7.setChecked(false);
                                    radio8.setChecked(true);
                                    status = true;
                                }

                            }
                        }

                    }
                }
            });

    /**
     * args is filled after setArguments. The fragment keeps that same Bundle object, so
     * getArguments still returns the title in onCreateDialog.
     */
    public static ToneAlertDialogFragment newInstance(String title) {

        Bundle args = new Bundle();

        ToneAlertDialogFragment fragment = new ToneAlertDialogFragment();
        fragment.setArguments(args);

        args.putString("title",title);

        return fragment;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // A player exists from the start, so the null checks before stop in Select, Cancel and
        // radio8 pass even before any preview. The first bundled tap releases it in playRingTone.
        mediaPlayer = new MediaPlayer();
        String title = getArguments().getString("title");

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(title);
        // Inflated with a null parent because the AlertDialog supplies its own container.
        view = requireActivity().getLayoutInflater().inflate(R.layout.alarm_tunes_dialog, null);
        builder.setView(view);
        // Not cancelable, so the dialog closes only through Select or Cancel, and both stop any
        // preview. DialogFragment applies its own flag over the builder's, so it is cleared too.
        builder.setCancelable(false);
        setCancelable(false);

        radioGroup = view.findViewById(R.id.radioGroup);
        selectedRTtext = view.findViewById(R.id.toneTextView);
        radio1 = view.findViewById(R.id.radio1);
        radio2 = view.findViewById(R.id.radio2);
        radio3 = view.findViewById(R.id.radio3);
        radio4 = view.findViewById(R.id.radio4);
        radio5 = view.findViewById(R.id.radio5);
        radio6 = view.findViewById(R.id.radio6);
        radio7 = view.findViewById(R.id.radio7);
        radio8 = view.findViewById(R.id.radio8);

        // Restoring runs only after every radio is found, because setChecked2 touches them all. A
        // NullPointerException during restore is swallowed, so the dialog still opens with
        // whatever was checked so far.
        try {
            setChecked2();
        } catch (NullPointerException e){}

        builder.setPositiveButton("Select", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                SharedPreferences prefs = requireContext().getSharedPreferences("tone",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                if (mediaPlayer != null)
                    mediaPlayer.stop();
                String radiotxt;

                // Returns -1 when no radio is checked. That value, and radio8's id, fall through
                // to the final else below.
                int selectedId = radioGroup.getCheckedRadioButtonId();

                if (selectedId == radio1.getId()) {
                    radiotxt = radio1.getText().toString().trim();
                    tone_title = getResources().getString(R.string.tone_oneString);
                } else if (selectedId == radio2.getId()) {
                    radiotxt = radio2.getText().toString().trim();
                    tone_title = getResources().getString(R.string.tone_twoString);
                } else if (selectedId == radio3.getId()) {
                    radiotxt = radio3.getText().toString().trim();
                    tone_title = getResources().getString(R.string.tone_threeString);
                } else if (selectedId == radio4.getId()) {
                    radiotxt = radio4.getText().toString().trim();
                    tone_title = getResources().getString(R.string.tone_fourString);
                } else if (selectedId == radio5.getId()) {
                    radiotxt = radio5.getText().toString().trim();
                    tone_title = getResources().getString(R.string.tone_fiveString);
                } else if (selectedId == radio6.getId()) {
                    radiotxt = radio6.getText().toString().trim();
                    tone_title = getResources().getString(R.string.tone_sixString);
                } else if (selectedId == radio7.getId()) {
                    radiotxt = radio7.getText().toString().trim();
                    tone_title = getResources().getString(R.string.tone_sevenString);
                } else {
                    // With no radio checked, or with radio8 checked, the text and title default to
                    // tone one. The status check below then decides whether radio8's ringtone
                    // replaces that title.
                    radiotxt = radio1.getText().toString().trim();
                    tone_title = getResources().getString(R.string.tone_oneString);
                }

                // For a picked or restored ringtone, while radio8 is still the checked one, the
                // title comes from the stored toneurl, and toneId gets the 1212 marker that
                // setChecked2 maps back to radio8.
                if (status && selectedId == radio8.getId()) {
                    SharedPreferences tonePrefs = getContext().getSharedPreferences("tone", Context.MODE_PRIVATE);
                    Ringtone ringtone = RingtoneManager.getRingtone(getContext(), Uri.parse(tonePrefs.getString("toneurl", null)));
                    tone_title = ringtone.getTitle(getContext());

                    editor.putString("nameoftone", tone_title);
                    // "tone" stores radio8's view id. toneurl is not touched, so it keeps the URI
                    // written by the picker callback.
                    editor.putInt("tone", selectedId);
                    editor.putInt("toneId", 1212);
                    editor.apply();
                } else {
                    editor.putString("nameoftone", tone_title);
                    editor.putInt("tone", selectedId);
                    // runningTone is the raw id of the last bundled preview or restore. For
                    // example, after tapping radio3 it is R.raw.alarm_sound3, which setChecked2
                    // later maps back to radio3. If neither happened it is 0, and the next restore
                    // falls back to radio1.
                    editor.putInt("toneId", runningTone);
                    // Clearing toneurl drops any earlier device ringtone, so only the bundled tone
                    // remains.
                    editor.putString("toneurl", null);
                    // commit writes synchronously before the title is read back below.
                    editor.commit();
                }
                // radiotxt is used only in this log line.
                Log.e("ToneAlertDialoge", "  radiotxt = " + radiotxt);

                SharedPreferences pf = getContext().getSharedPreferences("tone",
                        Context.MODE_PRIVATE);

                // apply updates the in-memory preferences at once, so this read sees the title
                // just written on either branch. SettingsActivity.toneNameView must already exist.
                String toneName = pf.getString("nameoftone", "Emergency Siren");
                SettingsActivity.toneNameView.setText(toneName);
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stopping first keeps a preview from playing on after the dialog is gone.
                if (mediaPlayer != null)
                    mediaPlayer.stop();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        radio1.setOnClickListener (new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Unchecking radio8 makes Select take the bundled branch even if status is still
                // true from an earlier pick.
                radio8.setChecked(false);
                tone_title = getContext().getResources().getString(R.string.tone_oneString);
                // Each bundled radio pairs a title string with one raw sound; for example, radio1
                // pairs tone_oneString with R.raw.tune2. setChecked2 uses the same pairs in
                // reverse, from raw id back to radio.
                runningTone = R.raw.tune2;
                playRingTone(runningTone);
            }
        });
        radio2.setOnClickListener (new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                radio8.setChecked(false);
                tone_title = getContext().getResources().getString(R.string.tone_twoString);
                runningTone = R.raw.alarm_sound1;
                playRingTone(runningTone);

            }
        });
        radio3.setOnClickListener (new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                radio8.setChecked(false);
                tone_title = getContext().getResources().getString(R.string.tone_threeString);
                runningTone = R.raw.alarm_sound3;
                playRingTone(runningTone);
            }
        });
        radio4.setOnClickListener (new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                radio8.setChecked(false);
                tone_title = getContext().getResources().getString(R.string.tone_fourString);
                runningTone = R.raw.alarm_tune4;
                playRingTone(runningTone);
            }
        });
        radio5.setOnClickListener (new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                radio8.setChecked(false);
                tone_title = getContext().getResources().getString(R.string.tone_fiveString);
                runningTone = R.raw.alarm_tune7;
                playRingTone(runningTone);
            }
        });
        radio6.setOnClickListener (new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                radio8.setChecked(false);
                tone_title = getResources().getString(R.string.tone_sixString);
                runningTone = R.raw.alarm_sound6;
                playRingTone(runningTone);
            }
        });
        radio7.setOnClickListener (new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                radio8.setChecked(false);
                runningTone = R.raw.alarm_sound2;
                tone_title = getResources().getString(R.string.tone_sevenString);
                playRingTone(runningTone);
            }
        });
        radio8.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview is stopped and radio8 unchecked before the picker opens, so radio8
                // becomes checked only when a ringtone comes back in the result callback.
                if (mediaPlayer != null)
                    mediaPlayer.stop();
                radio8.setChecked(false);
                doPickAlarmRingtone();
            }
        });

        return builder.create();
    }

    /**
     * The previous player is stopped and released before being replaced, so only one preview plays
     * at a time.
     */
    public void playRingTone(int r) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        // MediaPlayer.create returns a prepared player for the raw resource, so start can follow
        // at once.
        mediaPlayer = MediaPlayer.create(getContext(), r);
        mediaPlayer.start();
    }

    @Override
    public void onDestroy() {
        // The last preview player is released with the dialog.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Opens the system ringtone picker with the default and silent entries hidden and the device's
     * default ringtone pre-selected. The chosen URI reaches the launcher's callback.
     */
    private void doPickAlarmRingtone() {

        Intent i = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        i.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false);
        i.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
        i.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        i.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT,false);
        i.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));

        someActivityResultLauncher.launch(i);
    }

    /**
     * Checks the radio whose view id Select stored under "tone"; when nothing is stored (0),
     * radio1 is checked instead.
     */
    public void setChecked1() {

        try {
            SharedPreferences prefs = requireContext().getSharedPreferences("tone",
                    Context.MODE_PRIVATE);
            int id = prefs.getInt("tone", 0);
            if (id != 0) {
                // The stored value is a view id looked up in the inflated view. An id not found
                // there gives null, and the resulting NullPointerException is caught.
                RadioButton radioButton = view.findViewById(id);
                radioButton.setChecked(true);
            } else {
                radio1.setChecked(true);
            }
        } catch (NullPointerException e){}
    }

    /**
     * Restores the saved choice when the dialog is built. toneId decides which radio is checked
     * and sets runningTone, so pressing Select without a new tap writes the same tone again.
     */
    public void setChecked2() {

        SharedPreferences prefs = requireContext().getSharedPreferences("tone",
                Context.MODE_PRIVATE);
        int id = prefs.getInt("toneId", 0);

        // On the first restore no title is set yet, so the saved name is copied into the text view
        // without parentheses.
        if (TextUtils.isEmpty(tone_title)) {
            tone_title = prefs.getString("nameoftone", "");
            selectedRTtext.setText(tone_title);
        }

        // toneId holds a raw resource id, not a view id; for example, R.raw.alarm_tune7 checks
        // radio5.
        if (id == R.raw.tune2) {
            radio1.setChecked(true);
            runningTone = id;
        } else if (id == R.raw.alarm_sound1) {
            radio2.setChecked(true);
            runningTone = id;
        } else if (id == R.raw.alarm_sound3) {
            radio3.setChecked(true);
            runningTone = id;
        } else if (id == R.raw.alarm_tune4) {
            radio4.setChecked(true);
            runningTone = id;
        } else if (id == R.raw.alarm_tune7) {
            radio5.setChecked(true);
            runningTone = id;
        } else if (id == R.raw.alarm_sound6) {
            radio6.setChecked(true);
            runningTone = id;
        } else if (id == R.raw.alarm_sound2) {
            radio7.setChecked(true);
            runningTone = id;
        } else if (id == 1212) {
            radio1.setChecked(false);
            radio2.setChecked(false);
            radio3.setChecked(false);
            radio4.setChecked(false);
            radio5.setChecked(false);
            radio6.setChecked(false);
            radio7.setChecked(false);
            radio8.setChecked(true);

            SharedPreferences tonePrefs = getContext().getSharedPreferences("tone",
                    Context.MODE_PRIVATE);
            Ringtone ringtone = RingtoneManager.getRingtone(getContext(),
                    Uri.parse(tonePrefs.getString("toneurl", null)));
            String title = ringtone.getTitle(getContext());
            selectedRTtext.setText("(" + title + ")");
            // Select keeps the restored ringtone unless a bundled radio is clicked.
            status = true;
        } else {
            // Any other value, including 0 when nothing is saved, checks radio1 and stores tone
            // one's title. runningTone stays 0 in this branch.
            radio1.setChecked(true);
            tone_title = getString(R.string.tone_oneString);

            SharedPreferences tonePrefs = getContext().getSharedPreferences("tone", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = tonePrefs.edit();
            editor.putString("nameoftone", tone_title);
            editor.apply();
        }
    }
}

/*
 * Shows a dialog that cannot be cancelled, for choosing the alarm tone: seven radios preview
 * bundled raw sounds, and an eighth opens the system ringtone picker. The choice is kept in the
 * "tone" SharedPreferences file under the keys nameoftone, tone, toneId and toneurl.
 * onCreateDialog finds the views, calls setChecked2 to restore the last choice from toneId, and
 * then wires the listeners. Each radio click sets tone_title and runningTone and previews the
 * sound through the shared mediaPlayer field, while onActivityResult records a picked ringtone URI
 * and sets status. Select reads the checked radio, writes the preferences and pushes the saved
 * name into SettingsActivity's toneNameView.
 */
package com.norlafen.antitheft;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Objects;

public class ToneAlertDialogeFragment extends DialogFragment {

    RadioGroup radioGroup;
    TextView selectedRTtext;
    /**
     * radio1 to radio7 stand for bundled raw tones; radio8 stands for a ringtone from the system
     * picker, and its own click unchecks it, so it is checked only by onActivityResult or
     * setChecked2.
     */
    RadioButton radio1, radio2, radio3, radio4, radio5, radio6, radio7, radio8;
    /**
     * Display name of the current choice. setChecked2 fills it from nameoftone only while it is
     * empty, and radio clicks, the picker result and Select each overwrite it.
     */
    String tone_title;
    /**
     * Preview player: playRingTone replaces it on each bundled-radio click, Select, Cancel and
     * radio8 stop it, and onDestroy releases it.
     */
    MediaPlayer mediaPlayer;
    /**
     * Inflated layout, kept so setChecked1 can look up a radio by the view id stored under "tone".
     */
    View view;
    /**
     * Raw resource id of the last previewed bundled tone, or of the bundled tone setChecked2
     * restored; stays 0 until one of them sets it.
     */
    int runningTone;


    /**
     * The title stored under "title" becomes the dialog title in onCreateDialog.
     */
    public static ToneAlertDialogeFragment newInstance(String title) {
        Bundle args = new Bundle();
        ToneAlertDialogeFragment fragment = new ToneAlertDialogeFragment();
        fragment.setArguments(args);
        args.putString("title", title);
        return fragment;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // Starts as an idle player, so the stop calls have a target before any preview; the first
        // playRingTone call releases it.
        mediaPlayer = new MediaPlayer();

        // Needs the arguments set by newInstance; a fragment built any other way has no arguments
        // bundle here.
        String title = getArguments().getString("title");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);

        view = getActivity().getLayoutInflater().inflate(R.layout.alarm_tunes_dialog, null);

        builder.setView(view);
        // Back and outside taps do not close the dialog, so it closes only through Select or
        // Cancel, and both stop the preview player. DialogFragment applies its own flag over the
        // builder's, so the fragment's is cleared too.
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

        // setChecked2 needs the radios and selectedRTtext found above, so it must stay after those
        // lookups. A NullPointerException from it is swallowed so the dialog still opens.
        try {

            setChecked2();
        } catch (NullPointerException e) {
        }

        builder.setPositiveButton("Select", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only used in the log line below.
                String radiotxt = "";

                SharedPreferences.Editor editor = Objects.requireNonNull(getContext()).getSharedPreferences("tone", Context.MODE_PRIVATE).edit();

                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }

                // getCheckedRadioButtonId gives -1 when no radio is checked; that case falls
                // through to the final else.
                int radioID = radioGroup.getCheckedRadioButtonId();


                if (radioID == radio1.getId()) {
                    radiotxt = radio1.getText().toString().trim();
                    tone_title = getResources().getString(R.string.tone_oneString);


                } else if (radioID == radio2.getId()) {
                    radiotxt = radio2.getText().toString().trim();
                    tone_title = getResources().getString(R.string.tone_twoString);

                } else if (radioID == radio3.getId()) {
                    radiotxt = radio3.getText().toString().trim();
                    tone_title = getResources().getString(R.string.tone_threeString);


                } else if (radioID == radio4.getId()) {
                    radiotxt = radio4.getText().toString().trim();
                    tone_title = getResources().getString(R.string.tone_fourString);


                } else if (radioID == radio5.getId()) {
                    radiotxt = radio5.getText().toString().trim();
                    tone_title = getResources().getString(R.string.tone_fiveString);


                } else if (radioID == radio6.getId()) {
                    radiotxt = radio6.getText().toString().trim();
                    tone_title = getResources().getString(R.string.tone_sixString);


                } else if (radioID == radio7.getId()) {
                    radiotxt = radio7.getText().toString().trim();
                    tone_title = getResources().getString(R.string.tone_sevenString);


                } else {
                    // Reached for radio8 or when nothing is checked. The radio1 title set here is
                    // a default, which the ringtone branch below replaces while status is true and
                    // radio8 is checked.
                    radiotxt = radio1.getText().toString().trim();
                    tone_title = getResources().getString(R.string.tone_oneString);
                }


                // status is set after the picker returned a URI in this dialog, or when setChecked2
                // restored the saved ringtone. While radio8 is still the checked one, the
                // ringtone's own title is then saved, with marker 1212 so that setChecked2
                // re-checks radio8; a bundled radio clicked since is saved instead.
                if (status && radioID == radio8.getId()) {
                    SharedPreferences sharedPreferences = getContext().getSharedPreferences("tone", Context.MODE_PRIVATE);
                    // The stored URI string is resolved to a Ringtone only to read its display
                    // title.
                    Ringtone r = RingtoneManager.getRingtone(getContext(), Uri.parse(sharedPreferences.getString("toneurl", null)));
                    tone_title = r.getTitle(getContext());
                    editor.putString("nameoftone", tone_title);
                    editor.putInt("tone", radioID);
                    editor.putInt("toneId", 1212);
                    // apply updates the in-memory preferences at once, so the read of nameoftone
                    // below already sees the new name.
                    editor.apply();
                } else {

                    // runningTone is 0 if no bundled radio was clicked or restored. setChecked2
                    // treats 0 like any unknown id and falls back to radio1. The picked URI is
                    // cleared so that it no longer applies.
                    editor.putString("nameoftone", tone_title);
                    // "tone" holds the checked radio's view id, which setChecked1 reads back.
                    editor.putInt("tone", radioID);
                    // Example: after a click on radio3, toneId becomes R.raw.alarm_sound3, and on
                    // the next opening setChecked2 matches that id and checks radio3 again.
                    editor.putInt("toneId", runningTone);
                    editor.putString("toneurl", null);
                    editor.commit();

                }


                Log.e("ToneAlertDialoge", "  radiotxt = " + radiotxt);
                // The "Emergency Siren" default applies only if nameoftone was never written; both
                // branches above have just written it.
                String toneName = getContext().getSharedPreferences("tone", Context.MODE_PRIVATE).getString("nameoftone", "Emergency Siren");
                // Writes straight into a static view held by SettingsActivity, so that view must
                // already be set when Select is pressed.
                com.norlafen.antitheft.activities.SettingsActivity.toneNameView.setText(toneName);
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                if (dialog != null)
                    dialog.dismiss();
            }
        });

        // Each bundled-radio listener unchecks radio8 first, so that a radio8 checked by code
        // cannot stay checked beside the clicked tone. It then records the title and raw id and
        // starts a preview.
        radio1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radio8.setChecked(false);
                tone_title = getContext().getResources().getString(R.string.tone_oneString);
                // runningTone is what Select saves as toneId, so this raw id is how the choice is
                // found again.
                runningTone = R.raw.tune2;
                playRingTone(runningTone);
            }
        });

        radio2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radio8.setChecked(false);

                tone_title = getContext().getResources().getString(R.string.tone_twoString);

                runningTone = R.raw.alarm_sound1;
                playRingTone(runningTone);
            }
        });

        radio3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radio8.setChecked(false);

                tone_title = getContext().getResources().getString(R.string.tone_threeString);
                runningTone = R.raw.alarm_sound3;

                playRingTone(runningTone);
            }
        });

        radio4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radio8.setChecked(false);

                tone_title = getContext().getResources().getString(R.string.tone_fourString);
                runningTone = R.raw.alarm_tune4;
                playRingTone(runningTone);

            }
        });

        radio5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radio8.setChecked(false);
                tone_title = getContext().getResources().getString(R.string.tone_fiveString);
                runningTone = R.raw.alarm_tune7;
                playRingTone(runningTone);
            }
        });

        radio6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radio8.setChecked(false);
                tone_title = getResources().getString(R.string.tone_sixString);
                runningTone = R.raw.alarm_sound6;

                playRingTone(runningTone);
            }
        });

        radio7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radio8.setChecked(false);
                runningTone = R.raw.alarm_sound2;
                tone_title = getResources().getString(R.string.tone_sevenString);
                playRingTone(runningTone);
            }
        });
        radio8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                // Unchecked at once, so radio8 shows as checked only after onActivityResult
                // receives a picked URI; if the picker is cancelled, it stays unchecked.
                radio8.setChecked(false);
                doPickAlarmRingtone();
            }
        });

        return builder.create();
    }


    /**
     * Stops and releases the current player before creating a new one, so previews never overlap.
     */
    public void playRingTone(int ringTone) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        // create returns a prepared player for the raw resource id, so start can follow directly.
        mediaPlayer = MediaPlayer.create(getContext(), ringTone);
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
     * Request code matched in onActivityResult to recognise the picker's answer.
     */
    private final static int RINGTONE_PICKED = 2020;

    /**
     * Opens the system picker for ringtones, with neither the default nor the silent entry listed
     * and the system default ringtone preselected. Started from the fragment, so the result comes
     * back to this fragment's onActivityResult.
     */
    private void doPickAlarmRingtone() {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);

        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));

        this.startActivityForResult(intent, RINGTONE_PICKED);
    }

    /**
     * Set when a picked or restored ringtone is in effect; nothing in this class sets it back to
     * false, and Select saves the ringtone only while radio8 is also checked.
     */
    boolean status = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker leaves the radios and preferences unchanged.
        if (resultCode != Activity.RESULT_OK)
            return;


        if (requestCode == RINGTONE_PICKED) {
            // The picker returns the chosen ringtone under EXTRA_RINGTONE_PICKED_URI.
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);


            if (uri != null) {
                String stringuri = uri.toString();
                SharedPreferences.Editor editor = Objects.requireNonNull(getContext()).getSharedPreferences("tone", Context.MODE_PRIVATE).edit();
                editor.putString("toneurl", stringuri);
                editor.apply();

                SharedPreferences sharedPreferences = getContext().getSharedPreferences("tone", Context.MODE_PRIVATE);
                // Reads back the URI just applied, which the in-memory preferences already hold,
                // to get the ringtone's title.
                Ringtone r = RingtoneManager.getRingtone(getContext(), Uri.parse(sharedPreferences.getString("toneurl", null)));
                tone_title = r.getTitle(getContext());
                // The same editor is reused after apply, and this commit writes nameoftone.
                editor.putString("nameoftone", tone_title);
                editor.commit();

                selectedRTtext.setText("(" + tone_title + ")");

                // Bundled radios are cleared and radio8 is checked, so that Select takes its
                // ringtone branch.
                radio1.setChecked(false);
                radio2.setChecked(false);
                radio3.setChecked(false);
                radio4.setChecked(false);
                radio5.setChecked(false);
                radio6.setChecked(false);
                radio7.setChecked(false);
                radio8.setChecked(true);
                this.status = true;
            }
        }
    }

    /**
     * Restores the last choice from toneId. A bundled raw id checks its radio and sets
     * runningTone, so Select saves the same id again if nothing is clicked. 1212 checks radio8,
     * shows the stored ringtone's title and sets status. Any other value, including the default 0,
     * checks radio1 and writes its title as nameoftone. tone_title is loaded from nameoftone and
     * shown only while it is still empty, as on a new fragment.
     */
    public void setChecked2() {

        SharedPreferences sharedPreferences = Objects.requireNonNull(getContext()).getSharedPreferences("tone", Context.MODE_PRIVATE);
        int id = sharedPreferences.getInt("toneId", 0);

        if (TextUtils.isEmpty(tone_title)) {
            tone_title = sharedPreferences.getString("nameoftone", "");
            selectedRTtext.setText(tone_title);
        }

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
        } else if (id == 1212 ) {
            radio1.setChecked(false);
            radio2.setChecked(false);
            radio3.setChecked(false);
            radio4.setChecked(false);
            radio5.setChecked(false);
            radio6.setChecked(false);
            radio7.setChecked(false);
            radio8.setChecked(true);

            SharedPreferences tonePreferences = getContext().getSharedPreferences("tone", Context.MODE_PRIVATE);
            Ringtone r = RingtoneManager.getRingtone(getContext(), Uri.parse(tonePreferences.getString("toneurl", null)));
            String title = r.getTitle(getContext());
            selectedRTtext.setText("(" + title + ")");
            // Select keeps the restored ringtone unless a bundled radio is clicked.
            status = true;


        } else {
            // Example: on first use toneId is absent and reads as 0, so radio1 is checked, its
            // title is stored as nameoftone, and runningTone stays 0.
            radio1.setChecked(true);

            tone_title = getString(R.string.tone_oneString);
            SharedPreferences tonePreferences = getContext().getSharedPreferences("tone", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = tonePreferences.edit();
            editor.putString("nameoftone", tone_title);
            editor.apply();

        }


    }

    /**
     * Checks the radio whose view id Select stored under "tone", or radio1 when none is stored. A
     * NullPointerException, as when the stored id finds no view in this layout, is swallowed.
     */
    public void setChecked1() {
        try {
            int oldtoneId=0;
            SharedPreferences sharedPreferences = Objects.requireNonNull(getContext()).getSharedPreferences("tone", Context.MODE_PRIVATE);
            oldtoneId = sharedPreferences.getInt("tone", 0);
            if (oldtoneId != 0) {
                RadioButton checkedRadioButton = view.findViewById(oldtoneId);
                checkedRadioButton.setChecked(true);
            } else {
                    radio1.setChecked(true);

            }
        } catch (NullPointerException e) {

        }
    }



}

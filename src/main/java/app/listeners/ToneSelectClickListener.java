/*
 * Handles the buttons of the ringtone chooser screen, picked by the type given at construction.
 * Types 2 to 7 each select and preview one bundled tone by writing selectedToneIndex and
 * selectedTitle on the activity; the default type opens the system ringtone picker, whose answer
 * the activity handles. Type 1 later reads that shared state and stores "tone_id" and
 * "ringTitleKey" in the package-named preferences file, and both type 0 and type 1 stop any
 * preview and return to ClapToFindPhoneActivity. The state lives on the activity, so the order of
 * clicks decides what gets saved.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.ClapToFindPhoneActivity;
import com.norlafen.antitheft.activities.RingToneActivity;

import kotlin.jvm.internal.Intrinsics;
import util.PrefManager;

public final class ToneSelectClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Read and written by every branch; its mediaPlayer, isPlaying, selectedToneIndex,
     * selectedTitle and radioTone7 fields carry the choice between clicks.
     */
    public final RingToneActivity activity;

    public ToneSelectClickListener(RingToneActivity ringToneActivity, int type) {
        this.type = type;
        this.activity = ringToneActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context applicationContext;
        int toneId;
        RingToneActivity ringToneActivity = this.activity;
        switch (this.type) {
            case 0:
                Bundle cancelBundle = new Bundle();
                cancelBundle.putString("Cancel", "cancel");
                ringToneActivity.getAnalytics().logEvent("Cancel", cancelBundle);
                // mediaPlayer may be null, so stop() runs only when a player exists; the same
                // guard appears in the save and picker branches.
                MediaPlayer cancelPlayer = ringToneActivity.mediaPlayer;
                if (cancelPlayer != null) {
                    cancelPlayer.stop();
                }
                Intent cancelIntent = new Intent(ringToneActivity, ClapToFindPhoneActivity.class);
                // With CLEAR_TOP an existing ClapToFindPhoneActivity in the task is brought
                // forward and the activities above it are removed; finish() then closes this
                // screen.
                cancelIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ringToneActivity.startActivity(cancelIntent);
                ringToneActivity.finish();
                break;
            case 1:
                Bundle saveBundle = new Bundle();
                saveBundle.putString("Save", "save");
                ringToneActivity.getAnalytics().logEvent("save", saveBundle);
                MediaPlayer savePlayer = ringToneActivity.mediaPlayer;
                if (savePlayer != null) {
                    savePlayer.stop();
                }
                // When isPlaying is true the fixed value 5555 is stored instead of the index;
                // otherwise the index from the last tone click is kept, for example 3 after a type
                // 4 click.
                if (ringToneActivity.isPlaying) {
                    applicationContext = ringToneActivity.getApplicationContext();
                    toneId = 5555;
                } else {
                    applicationContext = ringToneActivity.getApplicationContext();
                    toneId = ringToneActivity.selectedToneIndex;
                }
                // Writes only when a context is returned; the file is named after the package and
                // opened in private mode.
                if (applicationContext != null) {
                    SharedPreferences.Editor toneIdEditor = applicationContext.getSharedPreferences(applicationContext.getPackageName(), Context.MODE_PRIVATE).edit();
                    toneIdEditor.putInt("tone_id", toneId);
                    toneIdEditor.apply();
                }
                Context titleContext = ringToneActivity.getApplicationContext();
                // selectedTitle is stored as is; a null title makes putString act as a removal of
                // "ringTitleKey".
                String title = ringToneActivity.selectedTitle;
                if (titleContext != null) {
                    // Same file as above, since 0 is MODE_PRIVATE; the two keys go through
                    // separate edits, each applied on its own.
                    SharedPreferences.Editor titleEditor = titleContext.getSharedPreferences(titleContext.getPackageName(), 0).edit();
                    titleEditor.putString("ringTitleKey", title);
                    titleEditor.apply();
                }
                // Runs after both apply() calls; those update the in-memory preferences at once,
                // so any read of this file from here on sees the new values.
                PrefManager.update(ringToneActivity.getApplicationContext());
                Intent saveIntent = new Intent(ringToneActivity, ClapToFindPhoneActivity.class);
                saveIntent.addFlags(67108864);
                ringToneActivity.startActivity(saveIntent);
                ringToneActivity.finish();
                break;
            case 2:
                Bundle toneOneBundle = new Bundle();
                toneOneBundle.putString("AlarmTone1", "alarmtone1");
                ringToneActivity.getAnalytics().logEvent("AlarmTone1", toneOneBundle);
                // Types 2 to 7 map to indices 1 to 6 and to alarm_2_cr, alarm_3_cr, alarm_4_cr,
                // alarm_sound1, alarm_sound2 and alarm_sound3 in that order; index and title are
                // set before playTone.
                ringToneActivity.selectedToneIndex = 1;
                ringToneActivity.selectedTitle = ringToneActivity.getString(R.string.tone_one);
                // radioTone7 is cleared by hand in each tone branch and in the picker branch; the
                // null check skips it when the field is unset.
                CompoundButton phoneRadioOnToneOne = ringToneActivity.radioTone7;
                if (phoneRadioOnToneOne != null) {
                    phoneRadioOnToneOne.setChecked(false);
                }
                ringToneActivity.playTone(R.raw.alarm_2_cr);
                break;
            case 3:
                Bundle toneTwoBundle = new Bundle();
                toneTwoBundle.putString("AlarmTone2", "alarmtone2");
                ringToneActivity.getAnalytics().logEvent("AlarmTone2", toneTwoBundle);
                // Here the radio is cleared before the title is set; the order differs from type 2
                // but the end state is the same.
                ringToneActivity.selectedToneIndex = 2;
                CompoundButton phoneRadioOnToneTwo = ringToneActivity.radioTone7;
                if (phoneRadioOnToneTwo != null) {
                    phoneRadioOnToneTwo.setChecked(false);
                }
                ringToneActivity.selectedTitle = ringToneActivity.getString(R.string.tone_two);
                ringToneActivity.playTone(R.raw.alarm_3_cr);
                break;
            case 4:
                Bundle toneThreeBundle = new Bundle();
                toneThreeBundle.putString("AlarmTone3", "alarmtone3");
                ringToneActivity.getAnalytics().logEvent("AlarmTone3", toneThreeBundle);
                ringToneActivity.selectedToneIndex = 3;
                CompoundButton phoneRadioOnToneThree = ringToneActivity.radioTone7;
                if (phoneRadioOnToneThree != null) {
                    phoneRadioOnToneThree.setChecked(false);
                }
                ringToneActivity.selectedTitle = ringToneActivity.getString(R.string.tone_three);
                ringToneActivity.playTone(R.raw.alarm_4_cr);
                break;
            case 5:
                Bundle toneFourBundle = new Bundle();
                toneFourBundle.putString("AlarmTone4", "alarmtone4");
                ringToneActivity.getAnalytics().logEvent("AlarmTone4", toneFourBundle);
                ringToneActivity.selectedToneIndex = 4;
                CompoundButton phoneRadioOnToneFour = ringToneActivity.radioTone7;
                if (phoneRadioOnToneFour != null) {
                    phoneRadioOnToneFour.setChecked(false);
                }
                ringToneActivity.selectedTitle = ringToneActivity.getString(R.string.tone_four);
                ringToneActivity.playTone(R.raw.alarm_sound1);
                break;
            case 6:
                Bundle toneFiveBundle = new Bundle();
                toneFiveBundle.putString("AlarmTone5", "alarmtone5");
                ringToneActivity.getAnalytics().logEvent("AlarmTone5", toneFiveBundle);
                ringToneActivity.selectedToneIndex = 5;
                CompoundButton phoneRadioOnToneFive = ringToneActivity.radioTone7;
                if (phoneRadioOnToneFive != null) {
                    phoneRadioOnToneFive.setChecked(false);
                }
                ringToneActivity.selectedTitle = ringToneActivity.getString(R.string.tone_five);
                ringToneActivity.playTone(R.raw.alarm_sound2);
                break;
            case 7:
                Bundle toneSixBundle = new Bundle();
                toneSixBundle.putString("AlarmTone6", "alarmtone6");
                ringToneActivity.getAnalytics().logEvent("AlarmTone6", toneSixBundle);
                ringToneActivity.selectedToneIndex = 6;
                CompoundButton phoneRadioOnToneSix = ringToneActivity.radioTone7;
                if (phoneRadioOnToneSix != null) {
                    phoneRadioOnToneSix.setChecked(false);
                }
                ringToneActivity.selectedTitle = ringToneActivity.getString(R.string.tone_six);
                ringToneActivity.playTone(R.raw.alarm_sound3);
                break;
            // Any type outside 0 to 7 opens the system picker; the running preview is stopped
            // first.
            default:
                Bundle pickBundle = new Bundle();
                pickBundle.putString("PickFromPhone", "pickfromphone");
                ringToneActivity.getAnalytics().logEvent("PickFromPhone", pickBundle);
                MediaPlayer pickPlayer = ringToneActivity.mediaPlayer;
                if (pickPlayer != null) {
                    pickPlayer.stop();
                }
                CompoundButton phoneRadioOnPick = ringToneActivity.radioTone7;
                if (phoneRadioOnPick != null) {
                    phoneRadioOnPick.setChecked(false);
                }
                Intent pickerIntent = new Intent("android.intent.action.RINGTONE_PICKER");
                // SHOW_DEFAULT and SHOW_SILENT add the default-ringtone and silent entries to the
                // picker list.
                pickerIntent.putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", true);
                pickerIntent.putExtra("android.intent.extra.ringtone.TYPE", RingtoneManager.TYPE_RINGTONE);
                pickerIntent.putExtra("android.intent.extra.ringtone.DEFAULT_URI", RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
                pickerIntent.putExtra("android.intent.extra.ringtone.SHOW_SILENT", true);
                Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                // Throws NullPointerException when no default ringtone URI exists, so the picker
                // is not launched then; the DEFAULT_URI extra above is passed without this check.
                Intrinsics.checkNotNullExpressionValue(defaultUri, "getDefaultUri(RingtoneManager.TYPE_RINGTONE)");
                // The picker opens with the device default ringtone marked, not the tone saved in
                // "tone_id".
                pickerIntent.putExtra("android.intent.extra.ringtone.EXISTING_URI", defaultUri);
                // The choice comes back through resultLauncher. selectedToneIndex and
                // selectedTitle are not changed on this path.
                ringToneActivity.resultLauncher.launch(pickerIntent);
                break;
        }
    }
}

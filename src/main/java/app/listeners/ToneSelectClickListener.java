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

/**
 * One listener class serves every control on the tone screen, and type picks the action: 0
 * cancels, 1 saves, 2 to 7 select built-in tones 1 to 6, and anything else opens the system
 * ringtone picker.
 */
public final class ToneSelectClickListener implements View.OnClickListener {
    public final int type;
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
                Bundle bundle = new Bundle();
                bundle.putString("Cancel", "cancel");
                ringToneActivity.getAnalytics().logEvent("Cancel", bundle);
                // Stop the preview before leaving. Without this it keeps playing after finish().
                MediaPlayer mediaPlayer = ringToneActivity.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                Intent intent = new Intent(ringToneActivity, ClapToFindPhoneActivity.class);
                // 67108864 is FLAG_ACTIVITY_CLEAR_TOP. An existing ClapToFindPhoneActivity is
                // brought back and the screens above it are closed, so no second copy is stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ringToneActivity.startActivity(intent);
                ringToneActivity.finish();
                break;
            case 1:
                Bundle bundle2 = new Bundle();
                bundle2.putString("Save", "save");
                ringToneActivity.getAnalytics().logEvent("save", bundle2);
                MediaPlayer mediaPlayer2 = ringToneActivity.mediaPlayer;
                if (mediaPlayer2 != null) {
                    mediaPlayer2.stop();
                }
                // While isPlaying is set, the fixed id 5555 is stored in place of
                // selectedToneIndex.
                if (ringToneActivity.isPlaying) {
                    applicationContext = ringToneActivity.getApplicationContext();
                    toneId = 5555;
                } else {
                    applicationContext = ringToneActivity.getApplicationContext();
                    toneId = ringToneActivity.selectedToneIndex;
                }
                if (applicationContext != null) {
                    // Mode 0 is MODE_PRIVATE. The file is named after the package, and both keys
                    // below go to that same file.
                    SharedPreferences.Editor editorEdit = applicationContext.getSharedPreferences(applicationContext.getPackageName(), Context.MODE_PRIVATE).edit();
                    editorEdit.putInt("tone_id", toneId);
                    editorEdit.apply();
                }
                Context applicationContextRingToneActivity2 = ringToneActivity.getApplicationContext();
                String title = ringToneActivity.selectedTitle;
                if (applicationContextRingToneActivity2 != null) {
                    SharedPreferences.Editor editorEdit2 = applicationContextRingToneActivity2.getSharedPreferences(applicationContextRingToneActivity2.getPackageName(), 0).edit();
                    editorEdit2.putString("ringTitleKey", title);
                    editorEdit2.apply();
                }
                // Both values are written before this call. apply() updates the in-memory
                // preferences at once, so reads in this process see the new tone_id and
                // ringTitleKey even while the disk write is pending.
                PrefManager.update(ringToneActivity.getApplicationContext());
                Intent intent2 = new Intent(ringToneActivity, ClapToFindPhoneActivity.class);
                intent2.addFlags(67108864);
                ringToneActivity.startActivity(intent2);
                ringToneActivity.finish();
                break;
            case 2:
                Bundle bundle3 = new Bundle();
                bundle3.putString("AlarmTone1", "alarmtone1");
                ringToneActivity.getAnalytics().logEvent("AlarmTone1", bundle3);
                // Indexes 1 to 6 pair with tone_one to tone_six. Save stores this index as
                // tone_id, so the numbering has to stay in step with whatever reads that key.
                ringToneActivity.selectedToneIndex = 1;
                ringToneActivity.selectedTitle = ringToneActivity.getString(R.string.tone_one);
                // Unchecks the phone-picked option so it does not stay selected next to a built-in
                // tone.
                CompoundButton radioTone7 = ringToneActivity.radioTone7;
                if (radioTone7 != null) {
                    radioTone7.setChecked(false);
                }
                ringToneActivity.playTone(R.raw.alarm_2_cr);
                break;
            case 3:
                Bundle bundle4 = new Bundle();
                bundle4.putString("AlarmTone2", "alarmtone2");
                ringToneActivity.getAnalytics().logEvent("AlarmTone2", bundle4);
                ringToneActivity.selectedToneIndex = 2;
                CompoundButton radioTone72 = ringToneActivity.radioTone7;
                if (radioTone72 != null) {
                    radioTone72.setChecked(false);
                }
                ringToneActivity.selectedTitle = ringToneActivity.getString(R.string.tone_two);
                ringToneActivity.playTone(R.raw.alarm_3_cr);
                break;
            case 4:
                Bundle bundle5 = new Bundle();
                bundle5.putString("AlarmTone3", "alarmtone3");
                ringToneActivity.getAnalytics().logEvent("AlarmTone3", bundle5);
                ringToneActivity.selectedToneIndex = 3;
                CompoundButton radioTone73 = ringToneActivity.radioTone7;
                if (radioTone73 != null) {
                    radioTone73.setChecked(false);
                }
                ringToneActivity.selectedTitle = ringToneActivity.getString(R.string.tone_three);
                ringToneActivity.playTone(R.raw.alarm_4_cr);
                break;
            case 5:
                Bundle bundle6 = new Bundle();
                bundle6.putString("AlarmTone4", "alarmtone4");
                ringToneActivity.getAnalytics().logEvent("AlarmTone4", bundle6);
                ringToneActivity.selectedToneIndex = 4;
                CompoundButton radioTone74 = ringToneActivity.radioTone7;
                if (radioTone74 != null) {
                    radioTone74.setChecked(false);
                }
                ringToneActivity.selectedTitle = ringToneActivity.getString(R.string.tone_four);
                ringToneActivity.playTone(R.raw.alarm_sound1);
                break;
            case 6:
                Bundle bundle7 = new Bundle();
                bundle7.putString("AlarmTone5", "alarmtone5");
                ringToneActivity.getAnalytics().logEvent("AlarmTone5", bundle7);
                ringToneActivity.selectedToneIndex = 5;
                CompoundButton radioTone75 = ringToneActivity.radioTone7;
                if (radioTone75 != null) {
                    radioTone75.setChecked(false);
                }
                ringToneActivity.selectedTitle = ringToneActivity.getString(R.string.tone_five);
                ringToneActivity.playTone(R.raw.alarm_sound2);
                break;
            case 7:
                Bundle bundle8 = new Bundle();
                bundle8.putString("AlarmTone6", "alarmtone6");
                ringToneActivity.getAnalytics().logEvent("AlarmTone6", bundle8);
                ringToneActivity.selectedToneIndex = 6;
                CompoundButton radioTone76 = ringToneActivity.radioTone7;
                if (radioTone76 != null) {
                    radioTone76.setChecked(false);
                }
                ringToneActivity.selectedTitle = ringToneActivity.getString(R.string.tone_six);
                ringToneActivity.playTone(R.raw.alarm_sound3);
                break;
            default:
                Bundle bundle9 = new Bundle();
                bundle9.putString("PickFromPhone", "pickfromphone");
                ringToneActivity.getAnalytics().logEvent("PickFromPhone", bundle9);
                MediaPlayer mediaPlayer3 = ringToneActivity.mediaPlayer;
                if (mediaPlayer3 != null) {
                    mediaPlayer3.stop();
                }
                CompoundButton radioTone77 = ringToneActivity.radioTone7;
                if (radioTone77 != null) {
                    radioTone77.setChecked(false);
                }
                // TYPE 1 is TYPE_RINGTONE, matching the default URI below. The picker offers
                // Default and Silent entries and starts with the default ringtone marked.
                Intent intent3 = new Intent("android.intent.action.RINGTONE_PICKER");
                intent3.putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", true);
                intent3.putExtra("android.intent.extra.ringtone.TYPE", RingtoneManager.TYPE_RINGTONE);
                intent3.putExtra("android.intent.extra.ringtone.DEFAULT_URI", RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
                intent3.putExtra("android.intent.extra.ringtone.SHOW_SILENT", true);
                Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                Intrinsics.checkNotNullExpressionValue(defaultUri, "getDefaultUri(RingtoneManager.TYPE_RINGTONE)");
                intent3.putExtra("android.intent.extra.ringtone.EXISTING_URI", defaultUri);
                // The choice comes back through resultLauncher. selectedToneIndex and
                // selectedTitle are not changed on this path.
                ringToneActivity.resultLauncher.launch(intent3);
                break;
        }
    }
}

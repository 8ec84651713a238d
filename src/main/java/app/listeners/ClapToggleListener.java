package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.ClapToFindPhoneActivity;
import com.norlafen.antitheft.services.SoundPlayService;
import com.norlafen.antitheft.services.VoiceDetectService;

import util.PrefManager;
import utils.ClapViewHolder;

/**
 * Checked-change listener for ClapToFindPhoneActivity. kind 0 handles the flashlight checkbox;
 * every other value handles the clap-detection switch.
 */
public final class ClapToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ClapToFindPhoneActivity activity;
    public final int kind;

    public ClapToggleListener(ClapToFindPhoneActivity activity, int type) {
        this.kind = type;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        TextView textView;
        TextView textView2;
        TextView textView3;
        TextView textView4;
        switch (this.kind) {
            // The order of labels does not matter here; kind 0 still goes to the case below.
            default:
                Bundle bundle = new Bundle();
                bundle.putString("EnableCheckbox", "Enable");
                FirebaseAnalytics firebaseAnalytics = this.activity.analytics;
                firebaseAnalytics.logEvent("EnableCheckbox", bundle);
                if (checked) {
                    // Enabling stores the flag, then shows the switch unchecked with grey labels
                    // before the RECORD_AUDIO check. What follows is left to
                    // PermissionResultHandler kind 0.
                    PrefManager.setClapEnabled(this.activity, true);
                    ClapViewHolder clapViewHolder2 = activity.binding;
                    // binding and each of its views may be null. These accesses are guarded, so a
                    // missing view is simply skipped.
                    SwitchCompat switchCompat = clapViewHolder2 != null ? (SwitchCompat) clapViewHolder2.clapSwitch : null;
                    if (switchCompat != null) {
                        switchCompat.setChecked(false);
                    }
                    ClapViewHolder clapViewHolder3 = activity.binding;
                    if (!(clapViewHolder3 == null || (textView2 = (TextView) clapViewHolder3.titleText) == null)) {
                        textView2.setTextColor(activity.getResources().getColor(R.color.color_grey));
                    }
                    ClapViewHolder clapViewHolder4 = this.activity.binding;
                    if (!(clapViewHolder4 == null || (textView = (TextView) clapViewHolder4.subtitleText) == null)) {
                        textView.setTextColor(this.activity.getResources().getColor(R.color.color_grey));
                    }
                    Dexter.withContext(this.activity.getApplicationContext()).withPermission("android.permission.RECORD_AUDIO").withListener(new PermissionResultHandler(this.activity, 0)).check();
                } else {
                    // Disabling clears both stored flags, stops VoiceDetectService and disables
                    // the flashlight checkbox.
                    PrefManager.setClapEnabled(this.activity, false);
                    PrefManager.putString(this.activity, "enable_preference", "false");
                    this.activity.stopService(new Intent(this.activity, VoiceDetectService.class));
                    View view = this.activity.flashlightCheckBox;
                    view.setEnabled(false);
                    ClapViewHolder clapViewHolder5 = this.activity.binding;
                    ((TextView) clapViewHolder5.statusText).setVisibility(View.INVISIBLE);
                    ClapViewHolder clapViewHolder6 = this.activity.binding;
                    if (!(clapViewHolder6 == null || (textView3 = (TextView) clapViewHolder6.subtitleText) == null)) {
                        textView3.setTextColor(this.activity.getResources().getColor(R.color.color_grey));
                    }
                    ClapViewHolder clapViewHolder7 = this.activity.binding;
                    if (!(clapViewHolder7 == null || (textView4 = (TextView) clapViewHolder7.titleText) == null)) {
                        textView4.setTextColor(this.activity.getResources().getColor(R.color.color_grey));
                    }
                }
                // This runs for both on and off. It cancels any countdown left by SoundPlayService
                // and nulls the static field, so a later toggle does not cancel it again.
                CountDownTimer countDownTimer = SoundPlayService.timer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    SoundPlayService.timer = null;
                    return;
                }
                return;
            case 0:
                Bundle bundle2 = new Bundle();
                bundle2.putString("checkBoxFlash", "FlashLight");
                FirebaseAnalytics firebaseAnalytics2 = this.activity.analytics;
                firebaseAnalytics2.logEvent("checkBoxFlash", bundle2);
                ClapToFindPhoneActivity activity2 = this.activity;
                Boolean flashActive = checked ? Boolean.TRUE : Boolean.FALSE;
                // The checkbox state is stored as a Boolean under "is_flash_active".
                PrefManager.putBoolean(activity2, "is_flash_active", flashActive);
                return;
        }
    }
}

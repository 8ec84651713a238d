/*
 * Reacts to checked changes on the clap-to-find screen, with kind 0 for the flashlight checkbox
 * and any other kind for the enable switch. The flashlight case logs an event and stores
 * is_flash_active. The enable case logs an event and then takes one of two paths. Turning on
 * stores the enabled flag, greys the labels and asks Dexter for RECORD_AUDIO with
 * PermissionResultHandler kind 0. Turning off clears the enable preferences, stops
 * VoiceDetectService, disables the flashlight checkbox and hides the status text. Both directions
 * then cancel and clear the static timer in SoundPlayService if it is set.
 */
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

public final class ClapToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ClapToFindPhoneActivity activity;
    public final int kind;

    public ClapToggleListener(ClapToFindPhoneActivity activity, int type) {
        this.kind = type;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // These are declared up front because the null checks below assign them inside their
        // conditions.
        TextView subtitleOnEnable;
        TextView titleOnEnable;
        TextView subtitleOnDisable;
        TextView titleOnDisable;
        // default is listed before case 0, but Java still sends kind 0 to case 0, so the order of
        // the labels does not change which branch runs.
        switch (this.kind) {
            default:
                Bundle enableBundle = new Bundle();
                enableBundle.putString("EnableCheckbox", "Enable");
                FirebaseAnalytics firebaseAnalytics = this.activity.analytics;
                firebaseAnalytics.logEvent("EnableCheckbox", enableBundle);
                if (checked) {
                    // Enabling stores the flag, then shows the switch unchecked with grey labels
                    // before the RECORD_AUDIO check. What follows is left to
                    // PermissionResultHandler kind 0.
                    PrefManager.setClapEnabled(this.activity, true);
                    ClapViewHolder bindingForSwitch = activity.binding;
                    SwitchCompat switchCompat = bindingForSwitch != null ? (SwitchCompat) bindingForSwitch.clapSwitch : null;
                    if (switchCompat != null) {
                        switchCompat.setChecked(false);
                    }
                    ClapViewHolder bindingForTitle = activity.binding;
                    if (!(bindingForTitle == null || (titleOnEnable = (TextView) bindingForTitle.titleText) == null)) {
                        titleOnEnable.setTextColor(activity.getResources().getColor(R.color.color_grey));
                    }
                    ClapViewHolder bindingForSubtitle = this.activity.binding;
                    if (!(bindingForSubtitle == null || (subtitleOnEnable = (TextView) bindingForSubtitle.subtitleText) == null)) {
                        subtitleOnEnable.setTextColor(this.activity.getResources().getColor(R.color.color_grey));
                    }
                    // Dexter's check returns before the user answers, so the timer step below runs
                    // without waiting for the permission result.
                    Dexter.withContext(this.activity.getApplicationContext()).withPermission("android.permission.RECORD_AUDIO").withListener(new PermissionResultHandler(this.activity, 0)).check();
                } else {
                    PrefManager.setClapEnabled(this.activity, false);
                    // Only the disable path writes enable_preference here, storing it as the
                    // string false.
                    PrefManager.putString(this.activity, "enable_preference", "false");
                    this.activity.stopService(new Intent(this.activity, VoiceDetectService.class));
                    View view = this.activity.flashlightCheckBox;
                    // flashlightCheckBox is used without a null check, so the activity must have
                    // assigned it before the switch is turned off.
                    view.setEnabled(false);
                    // Unlike the label colours, the status text is reached without a null check on
                    // the binding, so the binding must exist on this path.
                    ClapViewHolder bindingForStatus = this.activity.binding;
                    ((TextView) bindingForStatus.statusText).setVisibility(View.INVISIBLE);
                    ClapViewHolder bindingForSubtitle = this.activity.binding;
                    if (!(bindingForSubtitle == null || (subtitleOnDisable = (TextView) bindingForSubtitle.subtitleText) == null)) {
                        subtitleOnDisable.setTextColor(this.activity.getResources().getColor(R.color.color_grey));
                    }
                    ClapViewHolder bindingForTitle = this.activity.binding;
                    if (!(bindingForTitle == null || (titleOnDisable = (TextView) bindingForTitle.titleText) == null)) {
                        titleOnDisable.setTextColor(this.activity.getResources().getColor(R.color.color_grey));
                    }
                }
                CountDownTimer countDownTimer = SoundPlayService.timer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    // Nulling the static field after cancelling means a later change finds no
                    // timer and skips this step.
                    SoundPlayService.timer = null;
                    return;
                }
                return;
            case 0:
                Bundle flashBundle = new Bundle();
                flashBundle.putString("checkBoxFlash", "FlashLight");
                FirebaseAnalytics flashAnalytics = this.activity.analytics;
                flashAnalytics.logEvent("checkBoxFlash", flashBundle);
                ClapToFindPhoneActivity clapActivity = this.activity;
                // Unchecking stores false rather than removing the key, so the stored value
                // follows the last checkbox state.
                Boolean flashActive = checked ? Boolean.TRUE : Boolean.FALSE;
                PrefManager.putBoolean(clapActivity, "is_flash_active", flashActive);
                return;
        }
    }
}

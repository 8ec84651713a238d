/*
 * Handles clicks on the clap-to-find screen, with kind choosing the action. Kind 0 closes the
 * activity. Any other value logs a ringtone-selection analytics event, turns clap detection off if
 * the stored preference says it is on, and opens RingToneActivity only when the clap switch in the
 * activity's binding is checked. It works through the activity's public analytics and binding
 * fields and the static isClapEnabled flag, so analytics must be set before a non-zero listener is
 * clicked.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlafen.antitheft.activities.ClapToFindPhoneActivity;
import com.norlafen.antitheft.activities.RingToneActivity;
import com.norlafen.antitheft.services.VoiceDetectService;

import util.PrefManager;
import utils.ClapViewHolder;

public final class ClapClickListener implements View.OnClickListener {
    public final ClapToFindPhoneActivity activity;
    public final int kind;

    public ClapClickListener(ClapToFindPhoneActivity activity, int type) {
        this.kind = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.finish();
                return;
            default:
                Bundle bundle = new Bundle();
                bundle.putString("SelectRingtone", "Ringtone");
                FirebaseAnalytics firebaseAnalytics = this.activity.analytics;
                firebaseAnalytics.logEvent("SelectRingtone", bundle);
                // The static flag is reloaded from preferences on each click, and only that fresh
                // value decides whether detection is turned off.
                ClapToFindPhoneActivity.isClapEnabled = PrefManager.isClapEnabled(activity);
                if (ClapToFindPhoneActivity.isClapEnabled) {
                    PrefManager.putBoolean(activity.getApplicationContext(), "is_clap_shared_preference", Boolean.FALSE);
                    PrefManager.putString(activity.getApplicationContext(), "enable_preference", "false");
                    Context applicationContext = activity.getApplicationContext();
                    Intent intent = new Intent(applicationContext, VoiceDetectService.class);
                    // Stopping goes through the application context after both preferences are
                    // written. Nothing here changes the switch state that is read below.
                    applicationContext.stopService(intent);
                }
                ClapViewHolder clapViewHolder = this.activity.binding;
                // A missing binding or switch counts as unchecked, so the click then only logs and
                // disables detection.
                boolean switchChecked = false;
                if (clapViewHolder != null) {
                    SwitchCompat switchCompat = (SwitchCompat) clapViewHolder.clapSwitch;
                    switchChecked = switchCompat != null ? switchCompat.isChecked() : false;
                }
                if (switchChecked) {
                    Intent ringToneIntent = new Intent(this.activity, RingToneActivity.class);
                    ringToneIntent.setFlags(335544320);
                    this.activity.startActivity(ringToneIntent);
                    this.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    return;
                }
                return;
        }
    }
}

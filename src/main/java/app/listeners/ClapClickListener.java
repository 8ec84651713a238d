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

/**
 * Click listener for ClapToFindPhoneActivity. kind 0 closes the screen; any other value leads to
 * the ringtone picker.
 */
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
                int i6 = ClapToFindPhoneActivity.pendingRequestCode;
                this.activity.finish();
                return;
            default:
                int i7 = ClapToFindPhoneActivity.pendingRequestCode;
                Bundle bundle = new Bundle();
                bundle.putString("SelectRingtone", "Ringtone");
                FirebaseAnalytics firebaseAnalytics = this.activity.analytics;
                firebaseAnalytics.logEvent("SelectRingtone", bundle);
                ClapToFindPhoneActivity activity = this.activity;
                // The static flag is refreshed from storage first. If clap detection is on, both
                // stored flags are turned off and VoiceDetectService is stopped before the
                // ringtone screen opens.
                ClapToFindPhoneActivity.isClapEnabled = PrefManager.isClapEnabled(activity);
                if (ClapToFindPhoneActivity.isClapEnabled) {
                    PrefManager.putBoolean(activity.getApplicationContext(), "is_clap_shared_preference", Boolean.FALSE);
                    PrefManager.putString(activity.getApplicationContext(), "enable_preference", "false");
                    int i8 = VoiceDetectService.DEFAULT_FLAG;
                    Context applicationContext7 = activity.getApplicationContext();
                    Intent intent = new Intent(applicationContext7, VoiceDetectService.class);
                    applicationContext7.stopService(intent);
                }
                ClapViewHolder clapViewHolder = this.activity.binding;
                // A missing binding or switch counts as unchecked, so the ringtone screen opens
                // only while the switch shows checked.
                boolean z = false;
                if (clapViewHolder != null) {
                    SwitchCompat switchCompat2 = (SwitchCompat) clapViewHolder.clapSwitch;
                    z = switchCompat2 != null ? switchCompat2.isChecked() : false;
                }
                if (z) {
                    Intent intent2 = new Intent(this.activity, RingToneActivity.class);
                    intent2.setFlags(335544320);
                    this.activity.startActivity(intent2);
                    this.activity.overridePendingTransition(17432576, 17432577);
                    return;
                }
                return;
        }
    }
}

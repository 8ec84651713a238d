/*
 * Reacts to the whistle detection switch. Turning it on only asks Dexter for microphone access,
 * and what follows is left to a PermissionResultHandler of kind 5. Turning it off resets the
 * label, stops WhistleService and saves whistleswitch as false.
 */
package app.listeners;

import android.content.Intent;
import android.widget.CompoundButton;

import com.karumi.dexter.Dexter;
import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.WhistleToFindPhone;
import com.norlafen.antitheft.services.WhistleService;

public final class WhistleToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final WhistleToFindPhone phone;

    public WhistleToggleListener(WhistleToFindPhone phone) {
        this.phone = phone;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        WhistleToFindPhone currentActivity = this.phone;
        if (isChecked) {
            Dexter.withContext(currentActivity.getApplicationContext()).withPermission("android.permission.RECORD_AUDIO").withListener(new PermissionResultHandler(this, 5)).check();
        } else {
            currentActivity.activateText.setText(R.string.activate);
            currentActivity.stopService(new Intent(currentActivity, WhistleService.class));
            // apply() writes in the background, so the stored flag can briefly lag behind the
            // switch.
            currentActivity.prefsEditor.putBoolean("whistleswitch", false);
            currentActivity.prefsEditor.apply();
        }
    }
}

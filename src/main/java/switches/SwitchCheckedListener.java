/*
 * Checked-change handler that keeps three things in step: the static
 * ActivityHandsFree.handsFreeEnabled flag, the value saved through saveCheckValue, and the
 * activatedtextview label. The overlay check runs only when the switch turns on; turning it off
 * always disarms.
 */
package switches;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.ActivatingActivity;
import com.norlafen.antitheft.activities.ActivityHandsFree;

import app.listeners.OverlayPermissionDialogListener;

/**
 * Activation switch of the hands-free screen (kind 1). Checking it arms the headset-removal alert:
 * the state is kept in "switchValue"/"addCheckValue" (which HeadsetPlugReceiver reads) and the
 * activation screen opens. Without overlay permission the alarm screen could not come up over
 * other apps, so the switch goes back off and a dialog leads to the permission page instead.
 */
public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final ActivityHandsFree activity;
    public final int kind;

    public SwitchCheckedListener(ActivityHandsFree activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            // Below API 23 the overlay permission is granted at install. The && short-circuits, so
            // canDrawOverlays, which was added in M, is never called on older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
                // OK opens the overlay page through the screen's overlayLauncher; its result
                // (ActivityResultHandler kind 19) checks the switch again once permission is granted.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Permission");
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setMessage("App overlay permission is required for Anti-Theft to overlay on other apps.");
                builder.setPositiveButton("OK", new OverlayPermissionDialogListener(activity, 2));
                builder.show();
                // Unchecking here fires this listener again with checked false. That runs the off
                // branch below and saves false, so a refused turn-on leaves the alert disarmed.
                button.setChecked(false);
                return;
            }
            // The flag and the saved value are set before the activation screen opens, so
            // HeadsetPlugReceiver sees the alert armed at once.
            ActivityHandsFree.handsFreeEnabled = true;
            activity.saveCheckValue(true);
            activity.activatedtextview.setText(R.string.activated);
            Intent intent = new Intent(activity, ActivatingActivity.class);
            // The extra's key names the feature, as the tests do with "motion_activation" and
            // "charger_activation"; the value just repeats the key.
            intent.putExtra("handsfree_activation", "handsfree_activation");
            activity.startActivity(intent);
        } else {
            ActivityHandsFree.handsFreeEnabled = false;
            activity.saveCheckValue(false);
            activity.activatedtextview.setText(R.string.activate);
        }
    }
}

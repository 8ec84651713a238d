/*
 * Handles clicks on the activating screen's buttons, with the action chosen by the mode fixed at
 * construction. Mode 0 opens MainActivity and closes the current screen. Every other mode reads
 * the Intent that started the activity and closes it only when one of eight feature extras carries
 * its own key name as its value. Both non-zero branches run the same checks, so modes 1 and above
 * act alike.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.norlafen.antitheft.activities.ActivatingActivity;
import com.norlafen.antitheft.activities.MainActivity;

public final class ActivatingClickListener implements View.OnClickListener {

    /**
     * Selects the click action: 0 goes to MainActivity, and any other value runs the extra checks.
     */
    public final int mode;
    /**
     * The activity that is started from and finished. The listener never replaces it, so it stays
     * bound to the screen it was made for.
     */
    public final ActivatingActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActivatingActivity activatingActivity = this.activity;

        switch (this.mode) {
            case 0:
                // The explicit Intent to MainActivity uses the activating activity as context.
                // Calling finish() right after it removes the activating screen, so it is not left
                // behind MainActivity.
                Intent intent = new Intent(activatingActivity, MainActivity.class);
                activatingActivity.startActivity(intent);
                activatingActivity.finish();
                break;
            case 1:
                // Each feature extra is passed to Intrinsics.areEqual together with its own key name. The
                // activity finishes only on a true result; if no check passes, the click leaves
                // the screen open.
                Intent launchIntent = activatingActivity.getIntent();
                // areEqual treats a missing extra (null) as unequal to the non-null key, so an
                // absent extra never finishes the activity. Example: an extra
                // motion_activation="motion_activation" fails this check and passes the next one.
                if (kotlin.jvm.internal.Intrinsics.areEqual(launchIntent.getStringExtra("anti_pocked_activation"), "anti_pocked_activation")) {
                    activatingActivity.finish();
                }
                if (kotlin.jvm.internal.Intrinsics.areEqual(launchIntent.getStringExtra("motion_activation"), "motion_activation")) {
                    activatingActivity.finish();
                }
                // The checks are separate ifs, not else-ifs. If several extras match, finish() is
                // called once per match, and the later calls act on an activity that is already
                // finishing.
                if (kotlin.jvm.internal.Intrinsics.areEqual(launchIntent.getStringExtra("charger_activation"), "charger_activation")) {
                    activatingActivity.finish();
                }
                if (kotlin.jvm.internal.Intrinsics.areEqual(launchIntent.getStringExtra("intruder_alarm_activation"), "intruder_alarm_activation")) {
                    activatingActivity.finish();
                }
                if (kotlin.jvm.internal.Intrinsics.areEqual(launchIntent.getStringExtra("handsfree_activation"), "handsfree_activation")) {
                    activatingActivity.finish();
                }
                if (kotlin.jvm.internal.Intrinsics.areEqual(launchIntent.getStringExtra("wifidisconnecting_activation"), "wifidisconnecting_activation")) {
                    activatingActivity.finish();
                }
                if (kotlin.jvm.internal.Intrinsics.areEqual(launchIntent.getStringExtra("whistletofindphone"), "whistletofindphone")) {
                    activatingActivity.finish();
                }
                if (kotlin.jvm.internal.Intrinsics.areEqual(launchIntent.getStringExtra("claptofindphone"), "claptofindphone")) {
                    activatingActivity.finish();
                }
                // The break comes only after all eight checks, so every extra is examined even
                // after a match.
                break;
            default:
                // Runs the same eight checks as mode 1 for every mode other than 0 and 1,
                // including negative values.
                Intent otherModeLaunchIntent = activatingActivity.getIntent();
                if (kotlin.jvm.internal.Intrinsics.areEqual(otherModeLaunchIntent.getStringExtra("anti_pocked_activation"), "anti_pocked_activation")) {
                    activatingActivity.finish();
                }
                if (kotlin.jvm.internal.Intrinsics.areEqual(otherModeLaunchIntent.getStringExtra("motion_activation"), "motion_activation")) {
                    activatingActivity.finish();
                }
                if (kotlin.jvm.internal.Intrinsics.areEqual(otherModeLaunchIntent.getStringExtra("charger_activation"), "charger_activation")) {
                    activatingActivity.finish();
                }
                if (kotlin.jvm.internal.Intrinsics.areEqual(otherModeLaunchIntent.getStringExtra("intruder_alarm_activation"), "intruder_alarm_activation")) {
                    activatingActivity.finish();
                }
                if (kotlin.jvm.internal.Intrinsics.areEqual(otherModeLaunchIntent.getStringExtra("handsfree_activation"), "handsfree_activation")) {
                    activatingActivity.finish();
                }
                if (kotlin.jvm.internal.Intrinsics.areEqual(otherModeLaunchIntent.getStringExtra("wifidisconnecting_activation"), "wifidisconnecting_activation")) {
                    activatingActivity.finish();
                }
                if (kotlin.jvm.internal.Intrinsics.areEqual(otherModeLaunchIntent.getStringExtra("whistletofindphone"), "whistletofindphone")) {
                    activatingActivity.finish();
                }
                if (kotlin.jvm.internal.Intrinsics.areEqual(otherModeLaunchIntent.getStringExtra("claptofindphone"), "claptofindphone")) {
                    activatingActivity.finish();
                }
                break;
        }
    }

    /**
     * Stores the mode and activity without validation. Any int is accepted, and every value other
     * than 0 falls into the extra checks.
     */
    public ActivatingClickListener(ActivatingActivity activatingActivity, int mode) {
        this.mode = mode;
        this.activity = activatingActivity;
    }
}

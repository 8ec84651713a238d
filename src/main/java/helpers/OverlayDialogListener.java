/*
 * Dialog button handler that always dismisses first. When the owner is a Context, it then builds
 * an overlay-settings intent for that owner's own package. The way the intent is launched depends
 * on kind: kind 6 goes through the MotionDetection activity-result launcher, and every other kind
 * starts the settings page directly.
 */
package helpers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * OK button of the dialogs that ask for a permission the alarm needs: it closes the dialog and,
 * for the overlay permission the alarms use to show their screen (every kind but 5, the e-mail
 * hint), opens the system page where the user grants it. Kind 6 (MotionDetection) opens it through
 * the screen's permissionLauncher, whose result arms "once" detection with its countdown dialog.
 */
public final class OverlayDialogListener implements DialogInterface.OnClickListener {

    public final Object owner;
    public final int kind;

    public OverlayDialogListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // An owner that is not a Context cannot start an activity, so that listener only closes
        // the dialog; kind 5 stops there too.
        if (kind != 5 && owner instanceof android.content.Context) {
            android.content.Context context = (android.content.Context) owner;
            // The "package:" URI opens the settings page on this app's own entry instead of the
            // list of all apps.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
            if (kind == 6) {
                ((com.norlafen.antitheft.activities.MotionDetection) owner).permissionLauncher.launch(intent);
            } else {
                context.startActivity(intent);
            }
        }
    }
}

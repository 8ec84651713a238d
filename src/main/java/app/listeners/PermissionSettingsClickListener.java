/*
 * Handles the two buttons of the permanent-denial dialog that IntruderPermissionListener builds.
 * Kind 0 opens this app's details page in system settings from that listener's activity, and any
 * other kind just dismisses the dialog.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class PermissionSettingsClickListener implements DialogInterface.OnClickListener {
    public final IntruderPermissionListener owner;
    public final int kind;

    public PermissionSettingsClickListener(IntruderPermissionListener listener, int type) {
        this.kind = type;
        this.owner = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", this.owner.activity.getApplicationContext().getPackageName(), null);
                intent.setData(uri);
                // startActivity is called on the activity itself, so no new-task flag is needed.
                this.owner.activity.startActivity(intent);
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}

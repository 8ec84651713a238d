/*
 * Handles a button of a permission dialog raised by an IntruderPermissionListener. Kind 0 opens
 * this app's details page in system settings through the host's activity, and every other kind
 * dismisses the dialog.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class PermissionSettingsOpener implements DialogInterface.OnClickListener {
    public final IntruderPermissionListener host;
    public final int kind;

    public PermissionSettingsOpener(IntruderPermissionListener listenerHost, int kind) {
        this.kind = kind; this.host = listenerHost;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0 -> {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // Uri.fromParts with the package scheme yields package:<name>, which this settings
                // action uses to pick which app's page to open.
                intent.setData(Uri.fromParts("package", host.activity.getApplicationContext().getPackageName(), null));
                host.activity.startActivity(intent);
            }
            default -> dialog.dismiss();
        }
    }
}

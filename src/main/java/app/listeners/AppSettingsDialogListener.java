/*
 * Button handler for a permission dialog. Mode 0 opens the system app-details settings page for
 * this app, and any other mode just dismisses the dialog. It reaches the activity through the
 * PermissionResultHandler's target, which it casts to IntruderSwitchListener.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class AppSettingsDialogListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final PermissionResultHandler handler;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        PermissionResultHandler permissionResultHandler = this.handler;

        switch (mode) {
            case 0:
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // Uri.fromParts builds a URI of the form package:<package name>, which tells the
                // settings page which app to show. A target that is not an IntruderSwitchListener
                // throws ClassCastException here.
                intent.setData(Uri.fromParts("package", ((IntruderSwitchListener) permissionResultHandler.target).intruderAlert.getApplicationContext().getPackageName(), null));
                ((IntruderSwitchListener) permissionResultHandler.target).intruderAlert.startActivity(intent);
                break;
            default:
                dialog.dismiss();
                break;

        }
    }

    public AppSettingsDialogListener(PermissionResultHandler permissionResultHandler, int mode) {
        this.mode = mode;
        this.handler = permissionResultHandler;
    }
}

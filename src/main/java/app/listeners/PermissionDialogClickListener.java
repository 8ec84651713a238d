/*
 * Handles a button press on the permission dialog of a LocationPermissionListener; the type fixed
 * at construction picks the action, and the chain listener.owner.intruderAlert supplies both the
 * package name and the activity that starts the settings screen.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Same two buttons as SettingsDialogClickListener, reached through LocationPermissionListener. type 0 opens
 * this app's system details page to grant permissions by hand; any other type dismisses.
 */
public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final LocationPermissionListener listener;

    public PermissionDialogClickListener(LocationPermissionListener locationListener, int type) {
        this.type = type;
        this.listener = locationListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        LocationPermissionListener locationListener = this.listener;
        switch (this.type) {
            case 0:
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // Uri.fromParts builds a "package:" URI with no fragment, which the
                // details-settings action reads to know whose page to open.
                intent.setData(Uri.fromParts("package", locationListener.owner.intruderAlert.getApplicationContext().getPackageName(), null));
                locationListener.owner.intruderAlert.startActivity(intent);
                break;
            default:
                // Dismisses only; no preference or permission state changes here.
                dialogInterface.dismiss();
                break;
        }
    }
}

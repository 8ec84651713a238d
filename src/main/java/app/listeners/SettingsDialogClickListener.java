/*
 * Handles the two buttons of the dialog raised by SelfiePermissionListener: type 0 sends the user
 * to this app's system details page, and any other type closes the dialog.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final SelfiePermissionListener listener;

    public SettingsDialogClickListener(SelfiePermissionListener selfiePermissionListener, int type) {
        this.type = type;
        this.listener = selfiePermissionListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        SelfiePermissionListener selfiePermissionListener = this.listener;
        switch (this.type) {
            case 0:
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package name comes from the application context, while the activity reached
                // through holder.alert starts the intent.
                intent.setData(Uri.fromParts("package", selfiePermissionListener.holder.alert.getApplicationContext().getPackageName(), null));
                selfiePermissionListener.holder.alert.startActivity(intent);
                break;
            default:
                // Nothing is written to preferences here.
                dialogInterface.dismiss();
                break;
        }
    }
}

package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Same two buttons as SettingsDialogClickListener, reached through SettingsHolder. type 0 opens
 * this app's system details page to grant permissions by hand; any other type dismisses.
 */
public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final SettingsHolder holder;

    public PermissionDialogClickListener(SettingsHolder settingsHolder, int type) {
        this.type = type;
        this.holder = settingsHolder;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        SettingsHolder settingsHolder = this.holder;
        switch (this.type) {
            case 0:
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", settingsHolder.owner.intruderAlert.getApplicationContext().getPackageName(), null));
                settingsHolder.owner.intruderAlert.startActivity(intent);
                break;
            default:
                dialogInterface.dismiss();
                break;
        }
    }
}

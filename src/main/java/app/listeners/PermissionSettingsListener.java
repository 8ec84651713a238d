/*
 * Handles a button of the dialog shown after a permission refusal. Kind 0 opens this app's details
 * page in system settings, where the permission can be granted by hand. Any other kind just closes
 * the dialog.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class PermissionSettingsListener implements DialogInterface.OnClickListener {
    public final PermissionResultHandler owner; public final int kind;

    public PermissionSettingsListener(PermissionResultHandler owner, int kind) {
        this.kind = kind; this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0 -> {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The owner's target is cast to EmailEditClickListener, so kind 0 works only for
                // handlers created by that listener; its alert supplies the package name and
                // starts the settings screen.
                intent.setData(Uri.fromParts("package", ((EmailEditClickListener) owner.target).alert.getApplicationContext().getPackageName(), null));
                ((EmailEditClickListener) owner.target).alert.startActivity(intent);
            }
            default -> dialog.dismiss();
        }
    }
}

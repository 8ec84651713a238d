/*
 * Cancels the pending Dexter permission request held by its token whenever the dialog is
 * dismissed, so the request does not stay open after the dialog goes away.
 */
package app.listeners;

import android.content.DialogInterface;

import com.karumi.dexter.PermissionToken;

public final class PermissionDismissListener implements DialogInterface.OnDismissListener {

    public final PermissionToken token;

    public PermissionDismissListener(PermissionToken permissionToken) {
        this.token = permissionToken;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.token.cancelPermissionRequest();
    }
}

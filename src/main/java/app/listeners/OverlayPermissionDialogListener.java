/*
 * Positive-button handler for permission dialogs that opens a system settings screen through the
 * owning activity's result launcher, so the activity gets a result when the user comes back. Kind
 * 0 opens this app's details page and kind 1 opens the overlay permission page, both via
 * ClapToFindPhoneActivity.resultLauncher. Any other kind opens the overlay page via
 * ActivityHandsFree.overlayLauncher. owner is cast to the class its kind expects, so a listener
 * built with another activity type throws ClassCastException on click.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.norlafen.antitheft.activities.ActivityHandsFree;
import com.norlafen.antitheft.activities.ClapToFindPhoneActivity;

public final class OverlayPermissionDialogListener implements DialogInterface.OnClickListener {
    public final androidx.appcompat.app.AppCompatActivity owner;
    public final int kind;

    public OverlayPermissionDialogListener(androidx.appcompat.app.AppCompatActivity activity, int type) {
        this.kind = type;
        this.owner = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                ClapToFindPhoneActivity activity = (ClapToFindPhoneActivity) this.owner;
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package URI built from the app's own package name points the details page at
                // this app.
                Uri uri = Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null);
                intent.setData(uri);
                activity.resultLauncher.launch(intent);
                return;
            case 1:
                ClapToFindPhoneActivity clapToFindPhoneActivity = (ClapToFindPhoneActivity) this.owner;
                Intent overlayIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                clapToFindPhoneActivity.resultLauncher.launch(overlayIntent);
                return;
            default:
                ActivityHandsFree activityHandsFree = (ActivityHandsFree) owner;
                Intent handsFreeOverlayIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                activityHandsFree.overlayLauncher.launch(handsFreeOverlayIntent);
                return;
        }
    }
}

/*
 * Handles the buttons of the permanently-denied dialog. The index fixed at construction picks the
 * action, not the position the dialog reports. The owner's holder supplies the activity used to
 * open the app's system details page.
 */
package app.listeners;

/**
 * Buttons of the permanently-denied dialog. Index 0 opens this app's system details page, where
 * permissions can be granted, and any other index only closes the dialog.
 */
public final class SelfieSettingsDialogListener implements android.content.DialogInterface.OnClickListener {
    public final int index;
    public final SelfiePermissionListener owner;

    public SelfieSettingsDialogListener(SelfiePermissionListener owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int position) {
        // The switch uses the index passed to the constructor and ignores the position argument,
        // so each button needs its own instance.
        switch (index) {
            case 0: {
                android.content.Intent intent = new android.content.Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The "package" URI carrying this app's package name selects which app the details
                // page shows.
                android.net.Uri uri = android.net.Uri.fromParts("package",
                        owner.holder.alert.getApplicationContext().getPackageName(), null);
                intent.setData(uri);
                // This branch leaves the dialog open; only the other indexes dismiss it.
                owner.holder.alert.startActivity(intent);
                break;
            }
            default: {
                dialog.dismiss();
                break;
            }
        }
    }
}

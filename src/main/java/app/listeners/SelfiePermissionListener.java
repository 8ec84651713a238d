/*
 * Turns the outcome of the selfie permission request into stored preferences and screen state. It
 * writes through the editor of the SelfieCheckedListener that made the request and mirrors the
 * result on IntruderAlert's static sendSelfie checkbox. On a full grant it also checks the
 * network, unless silent, and may open the e-mail dialog. A permanent denial is handled last and
 * always leaves the option off, with a dialog leading to the app settings.
 */
package app.listeners;

import com.norlafen.antitheft.R;

/**
 * Dexter callback for the selfie feature's permissions. Both index values run the same steps. A
 * non-zero index differs only in checking the network on API 23 and up, and in wiring the settings
 * dialog with SettingsDialogClickListener.
 */
public final class SelfiePermissionListener implements com.karumi.dexter.listener.multi.MultiplePermissionsListener {
    /**
     * 0 selects the first branch; any other value selects the second, which differs as the class
     * comment states.
     */
    public final int index;
    /**
     * Supplies the shared editor and the IntruderAlert screen; this listener never makes its own
     * editor.
     */
    public final SelfieCheckedListener holder;
    /**
     * Chosen by the caller at request time; it affects only the grant path below.
     */
    public final boolean isSilent;

    public SelfiePermissionListener(SelfieCheckedListener holder, boolean isSilent, int index) {
        this.index = index;
        this.holder = holder;
        this.isSilent = isSilent;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(java.util.List<com.karumi.dexter.listener.PermissionRequest> requests, com.karumi.dexter.PermissionToken token) {
        // Both branches are identical: the screen receives the token, through which the request
        // can go on or stop.
        switch (index) {
            case 0: {
                com.norlafen.antitheft.activities.IntruderAlert.showPermissionRationale(holder.alert, token);
                break;
            }
            default: {
                com.norlafen.antitheft.activities.IntruderAlert.showPermissionRationale(holder.alert, token);
                break;
            }
        }
    }

    /**
     * When a permanent denial occurs, each index applies the editor twice: once for the branch
     * result and once for the forced false.
     */
    @Override
    public void onPermissionsChecked(com.karumi.dexter.MultiplePermissionsReport report) {
        switch (index) {
            case 0: {
                // If any permission is missing, sendSelfie is stored as false and the shared
                // checkbox is unchecked.
                if (!report.areAllPermissionsGranted()) {
                    // Not applied here; the apply after the branch commits it.
                    holder.editor.putBoolean("sendSelfie", false);
                    // The box is static on IntruderAlert, so no screen reference is needed to
                    // uncheck it.
                    com.norlafen.antitheft.activities.IntruderAlert.sendSelfieCheckBox.setChecked(false);
                } else {
                    // checkon is set to on as soon as all permissions are granted, whatever the
                    // network result.
                    holder.editor.putString("checkon", "on");
                    boolean online = false;
                    // A NullPointerException from the network check is treated as no network.
                    try {
                        online = utils.NetworkUtils.isNetworkAvailable(holder.alert);
                    } catch (NullPointerException e) {
                    }
                    android.content.SharedPreferences.Editor editor = holder.editor;
                    // In silent mode the network result is ignored: no toast and no email prompt,
                    // and sendSelfie is simply stored as true.
                    if (!isSilent) {
                        // Without network, the box is unchecked and "signin" is stored as false.
                        // sendSelfie keeps whatever value it already had.
                        if (!online) {
                            // signin is cleared but not applied yet; the apply after the branch
                            // commits it together with checkon.
                            editor.putBoolean("signin", false);
                            com.norlafen.antitheft.activities.IntruderAlert.sendSelfieCheckBox.setChecked(false);
                            android.widget.Toast.makeText(holder.alert, holder.alert.getResources().getString(R.string.checkinternet), android.widget.Toast.LENGTH_SHORT).show();
                        } else {
                            editor.putBoolean("sendSelfie", true);
                            // Saved here so the flag is stored before the mail dialog opens.
                            editor.apply();
                            com.norlafen.antitheft.activities.IntruderAlert alert = holder.alert;
                            // emailAddress is reloaded from the emaildemo key, and is empty if
                            // none is stored.
                            alert.emailAddress = alert.emailPreferences.getString("emaildemo", "");
                            CharSequence shownEmail = holder.alert.emailSecondText.getText();
                            // The mail dialog opens only when the email label shows nothing, and
                            // any exception it throws is swallowed.
                            if (shownEmail.equals("")) {
                                try {
                                    holder.alert.showMailAlertDialog();
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                            // The edit label is set whether or not the dialog opened.
                            holder.alert.emailEditText.setText(holder.alert.getResources().getString(R.string.edit));
                        }
                    } else {
                        // Silent grant: stored true with no change to the UI, so the checkbox
                        // keeps the state the caller left it in.
                        editor.putBoolean("sendSelfie", true);
                    }
                }
                // Commits whatever the branch above put, including the denied path.
                holder.editor.apply();
                // Checked after the grant handling, so a permanent denial overrides anything
                // stored above and unchecks the box again.
                if (report.isAnyPermissionPermanentlyDenied()) {
                    // Example: one of two permissions permanently denied fails
                    // areAllPermissionsGranted, stores false above, and then also reaches this
                    // dialog.
                    holder.editor.putBoolean("sendSelfie", false);
                    com.norlafen.antitheft.activities.IntruderAlert.sendSelfieCheckBox.setChecked(false);
                    holder.editor.apply();
                    base.BaseActivity alert = holder.alert;
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(alert);
                    builder.setTitle(R.string.permanentlyDeniedtitle);
                    builder.setMessage(R.string.permission_rationale_message2);
                    // The cancel and settings texts are read from the screen's resources.
                    String cancelText = alert.getResources().getString(R.string.cancelString);
                    // Callback index 1 only dismisses; index 0 opens the app's settings page.
                    SelfieSettingsDialogListener callback = new SelfieSettingsDialogListener(this, 1);
                    builder.setNegativeButton(cancelText, callback);
                    String settingsText = alert.getResources().getString(R.string.title_settings);
                    SelfieSettingsDialogListener settingsCallback = new SelfieSettingsDialogListener(this, 0);
                    builder.setPositiveButton(settingsText, settingsCallback);
                    // Shown without waiting; the false stored above is already applied before the
                    // user picks a button.
                    builder.show();
                }
                break;
            }
            // Any index other than 0 takes this branch.
            default: {
                // Same steps as index 0 up to the network check.
                if (!report.areAllPermissionsGranted()) {
                    holder.editor.putBoolean("sendSelfie", false);
                    com.norlafen.antitheft.activities.IntruderAlert.sendSelfieCheckBox.setChecked(false);
                } else {
                    // checkon is set before the network check here as well.
                    holder.editor.putString("checkon", "on");
                    boolean online = false;
                    try {
                        // Here the check runs only on API 23 and up. Below that, online stays
                        // false, so a non-silent request ends with the box unchecked and the
                        // no-internet toast.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            online = utils.NetworkUtils.isNetworkAvailable(holder.alert);
                        }
                    } catch (NullPointerException e) {
                    }
                    android.content.SharedPreferences.Editor editor = holder.editor;
                    if (!isSilent) {
                        if (!online) {
                            // Offline, or below API 23: the same steps as the offline path of
                            // index 0.
                            editor.putBoolean("signin", false);
                            com.norlafen.antitheft.activities.IntruderAlert.sendSelfieCheckBox.setChecked(false);
                            android.widget.Toast.makeText(holder.alert, holder.alert.getResources().getString(R.string.checkinternet), android.widget.Toast.LENGTH_SHORT).show();
                        } else {
                            editor.putBoolean("sendSelfie", true);
                            // Applied before the dialog, as in index 0.
                            editor.apply();
                            com.norlafen.antitheft.activities.IntruderAlert alert = holder.alert;
                            alert.emailAddress = alert.emailPreferences.getString("emaildemo", "");
                            CharSequence shownEmail = holder.alert.emailSecondText.getText();
                            // Opens the mail dialog only when the email label is empty, as in
                            // index 0.
                            if (shownEmail.equals("")) {
                                try {
                                    holder.alert.showMailAlertDialog();
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                            // Set whether or not the dialog opened.
                            holder.alert.emailEditText.setText(holder.alert.getResources().getString(R.string.edit));
                        }
                    } else {
                        // Silent: stored true whatever the API level or network.
                        editor.putBoolean("sendSelfie", true);
                    }
                }
                // As in index 0, this commits the branch above before the permanent-denial check.
                holder.editor.apply();
                if (report.isAnyPermissionPermanentlyDenied()) {
                    // The same forced-off handling as index 0.
                    holder.editor.putBoolean("sendSelfie", false);
                    com.norlafen.antitheft.activities.IntruderAlert.sendSelfieCheckBox.setChecked(false);
                    holder.editor.apply();
                    base.BaseActivity alert = holder.alert;
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(alert);
                    builder.setTitle(R.string.permanentlyDeniedtitle);
                    builder.setMessage(R.string.permission_rationale_message2);
                    String cancelText = alert.getResources().getString(R.string.cancelString);
                    // Same dialog as in the first branch, but with SettingsDialogClickListener
                    // callbacks in place of SelfieSettingsDialogListener.
                    SettingsDialogClickListener callback = new SettingsDialogClickListener(this, 1);
                    builder.setNegativeButton(cancelText, callback);
                    String settingsText = alert.getResources().getString(R.string.title_settings);
                    SettingsDialogClickListener settingsCallback = new SettingsDialogClickListener(this, 0);
                    builder.setPositiveButton(settingsText, settingsCallback);
                    // Shown after both applies, so the preference is already false whichever
                    // button is pressed.
                    builder.show();
                }
                break;
            }
        }
    }
}

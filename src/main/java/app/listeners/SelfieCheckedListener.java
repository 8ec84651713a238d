/*
 * Reacts to the send-selfie switch on IntruderAlert by logging an analytics event and updating
 * shared preferences through the editor it was given. Turning it off clears "sendSelfie". Turning
 * it on from API 23 upward hands the work to a Dexter permission request whose
 * SelfiePermissionListener receives this object, the sign-in flag and a variant number. Below API
 * 23 the switch writes its preferences directly, with no permission request.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterBuilder;
import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.IntruderAlert;

import analytics.AnalyticsHelper;

public final class SelfieCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final IntruderAlert alert;
    /**
     * Shared with the caller; puts made here reach storage only through the apply() calls in
     * onCheckedChanged.
     */
    public final SharedPreferences.Editor editor;

    public SelfieCheckedListener(IntruderAlert intruderAlert, SharedPreferences.Editor editor) {
        this.alert = intruderAlert;
        this.editor = editor;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Logged on every toggle, on or off, before any branching.
        Bundle bundle = AnalyticsHelper.createBundle("IntruderSendSelfie", "Intrudersendselfie");
        IntruderAlert intruderAlert = this.alert;
        intruderAlert.analytics.logEvent("IntruderSendSelfie", bundle);
        // This is read once, before any permission request, and handed to
        // SelfiePermissionListener as a value. A later change to "signin" is not seen by that
        // listener.
        boolean signedIn = intruderAlert.preferences.getBoolean("signin", false);
        // Stays false unless the availability check runs and returns true; a NullPointerException
        // from that check also counts as offline.
        boolean hasConnection = false;
        if (isChecked) {
            // API 33 and up asks for READ_MEDIA_IMAGES with variant 0; below that, API 23 to 32
            // asks for the two external-storage permissions with variant 1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        return;
                    }
                    editor.putString("checkon", "on");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            hasConnection = utils.NetworkUtils.isNetworkAvailable(intruderAlert);
                        } catch (NullPointerException e) {
                            hasConnection = false;
                        }
                    }
                    if (!signedIn) {
                        if (hasConnection) {
                            editor.putBoolean("sendSelfie", true);
                            editor.apply();
                            intruderAlert.emailAddress = intruderAlert.emailPreferences.getString("emaildemo", "");
                            if (intruderAlert.emailSecondText.getText().equals("")) {
                                intruderAlert.showMailAlertDialog();
                            }
                            intruderAlert.emailEditText.setText(intruderAlert.getResources().getString(R.string.edit));
                        } else {
                            editor.putBoolean("signin", false);
                            IntruderAlert.sendSelfieCheckBox.setChecked(false);
                            Toast.makeText(intruderAlert, intruderAlert.getResources().getString(R.string.checkinternet), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        editor.putBoolean("sendSelfie", true);
                    }
                } else {
                    DexterBuilder.MultiPermissionListener permissionRequest = Dexter.withContext(intruderAlert).withPermissions("android.permission.CAMERA", "android.permission.READ_CONTACTS", "android.permission.READ_MEDIA_IMAGES");
                    // SelfiePermissionListener gets this listener, so it can reach alert and
                    // editor, plus the sign-in value and variant 0; variant 1 is used for the
                    // request below API 33.
                    permissionRequest.withListener(new SelfiePermissionListener(this, signedIn, 0)).check();
                    // Returns before the apply() at the end, so this path writes nothing to
                    // editor itself.
                    return;
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                // Marked "on" before the sign-in test, so every outcome below commits it through
                // one of the apply() calls.
                editor.putString("checkon", "on");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        hasConnection = utils.NetworkUtils.isNetworkAvailable(intruderAlert);
                    } catch (NullPointerException e) {
                        hasConnection = false;
                    }
                }
                if (!signedIn) {
                    if (hasConnection) {
                        // Applied at once together with "checkon", before the email UI runs; the
                        // mail dialog opens only when emailSecondText reads empty.
                        editor.putBoolean("sendSelfie", true);
                        editor.apply();
                        intruderAlert.emailAddress = intruderAlert.emailPreferences.getString("emaildemo", "");
                        if (intruderAlert.emailSecondText.getText().equals("")) {
                            intruderAlert.showMailAlertDialog();
                        }
                        intruderAlert.emailEditText.setText(intruderAlert.getResources().getString(R.string.edit));
                    } else {
                        // Without a connection the switch is turned back off through the static
                        // sendSelfieCheckBox and "signin" is set false, committed by the final
                        // apply().
                        editor.putBoolean("signin", false);
                        IntruderAlert.sendSelfieCheckBox.setChecked(false);
                        Toast.makeText(intruderAlert, intruderAlert.getResources().getString(R.string.checkinternet), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Already signed in: only the flag is set, with no email prompt or network
                    // check.
                    editor.putBoolean("sendSelfie", true);
                }
            } else {
                DexterBuilder.MultiPermissionListener permissionRequest = Dexter.withContext(intruderAlert).withPermissions("android.permission.CAMERA", "android.permission.READ_CONTACTS", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
                permissionRequest.withListener(new SelfiePermissionListener(this, signedIn, 1)).check();
                return;
            }
        } else {
            // Turning off needs no permission or network check.
            this.editor.putBoolean("sendSelfie", false);
        }
        // Commits whatever the branch put; on the path that already applied, nothing new is left
        // to write.
        this.editor.apply();
    }
}

/*
 * Dexter callbacks for the intruder images screen. A grant makes the activity load its images. A
 * rationale request is continued at once, with no explanation shown. A denial is logged, and a
 * permanent denial also opens a dialog whose buttons lead to the app's settings page or cancel.
 * Kind 0 and other kinds differ only in which dialog click listener class they pass,
 * PermissionSettingsOpener or PermissionSettingsClickListener. Each is given this listener, with 0
 * for the settings button and 1 for cancel.
 */
package app.listeners;

import android.app.AlertDialog;
import android.util.Log;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.IntruderImagesActivity;

public final class IntruderPermissionListener implements PermissionListener {
    public final IntruderImagesActivity activity;
    public final int kind;

    public IntruderPermissionListener(IntruderImagesActivity activity, int type) {
        this.kind = type;
        this.activity = activity;
    }

    @Override
    public final void onPermissionDenied(PermissionDeniedResponse response) {
        switch (this.kind) {
            case 0:
                // Only a permanent denial shows the dialog, since the system no longer prompts for
                // that permission and the settings page is then the only way left to grant it.
                if (response.isPermanentlyDenied()) {
                    Log.d("eror", " s = " + response.getPermissionName());
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(R.string.permanentlyDeniedtitle).setMessage(R.string.permanentlyDeniedmessageCam);
                    String cancelText = activity.getResources().getString(R.string.cancelString);
                    builder.setNegativeButton(cancelText, new PermissionSettingsOpener(this, 1)).setPositiveButton(activity.getResources().getString(R.string.title_settings), new PermissionSettingsOpener(this, 0)).show();
                } else {
                    // A one-time denial only logs, and nothing else happens until the permission
                    // is requested again.
                    Log.d("eror", "  ==READ_EXTERNAL_STORAGE Denied 1");
                }
                return;
            default:
                if (response.isPermanentlyDenied()) {
                    Log.d("eror", " s = " + response.getPermissionName());
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(R.string.permanentlyDeniedtitle).setMessage(R.string.permanentlyDeniedmessageCam);
                    String cancelText = activity.getResources().getString(R.string.cancelString);
                    // PermissionSettingsClickListener reaches the activity through this object's
                    // public activity field when it opens settings.
                    builder.setNegativeButton(cancelText, new PermissionSettingsClickListener(this, 1)).setPositiveButton(activity.getResources().getString(R.string.title_settings), new PermissionSettingsClickListener(this, 0)).show();
                } else {
                    Log.d("eror", "  ==READ_EXTERNAL_STORAGE Denied 1");
                }
                return;
        }
    }

    @Override
    public final void onPermissionGranted(PermissionGrantedResponse response) {
        switch (this.kind) {
            case 0:
                activity.loadImages();
                return;
            default:
                activity.loadImages();
                return;
        }
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        switch (this.kind) {
            case 0:
                // Continuing the token lets Dexter go on to the system prompt instead of holding
                // the request for an explanation.
                token.continuePermissionRequest();
                Log.d("eror", "   ==onPermissionRationaleShouldBeShown");
                return;
            default:
                token.continuePermissionRequest();
                Log.d("eror", "   ==onPermissionRationaleShouldBeShown");
                return;
        }
    }
}

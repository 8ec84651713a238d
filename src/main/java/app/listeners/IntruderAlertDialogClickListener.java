/*
 * Handles the two dialog buttons of the intruder-alert screen, chosen by kind: one leads into the
 * system device-admin request, the other only dismisses its dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.view.View;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.IntruderAlert;

/**
 * Dialog buttons of IntruderAlert. Kind 5 is the OK of the intruder-alert notice: it closes the
 * notice and asks the user to make PasswordReceiver a device admin, which IntruderAlert's
 * onActivityResult takes up as request 101. Kind 6 is "no thanks" in the e-mail dialog: it closes
 * that dialog (held in arg).
 */
public final class IntruderAlertDialogClickListener implements View.OnClickListener {

    public final IntruderAlert alert;
    /**
     * Read only outside kind 5, where it must be the Dialog to dismiss; kind 5 ignores it.
     */
    public final Object arg;
    public final int kind;

    public IntruderAlertDialogClickListener(IntruderAlert alert, Object arg, int kind) {
        this.alert = alert;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 5: {
                // The notice is dismissed before the admin page starts, so it is not left showing
                // when the user comes back.
                alert.unAlertDialog.dismiss();
                Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, alert.adminComponent);
                intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, alert.getString(R.string.device_admin_explanation));
                alert.startActivityForResult(intent, 101);
                break;
            }
            // Every kind other than 5, not only 6, lands here and dismisses arg.
            default: {
                ((Dialog) arg).dismiss();
                break;
            }
        }
    }
}

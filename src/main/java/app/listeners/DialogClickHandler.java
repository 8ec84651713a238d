/*
 * Answers the two buttons of a permission rationale dialog. Kind 0 lets the Dexter request go on
 * to the system prompt, kind 1 ends it as denied, and any other kind does nothing.
 */
package app.listeners;

import android.content.DialogInterface;

import com.karumi.dexter.PermissionToken;
import com.norlafen.antitheft.activities.IntruderAlert;

/**
 * The constructor decides what the fields hold. Kinds 0 and 1 keep a PermissionToken in arg.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final Object target;
    public final Object arg; public final int kind;

    public DialogClickHandler(IntruderAlert activity, PermissionToken token, int kind) {
        this.kind = kind; this.target = activity; this.arg = token;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            // The dialog is dismissed before the token is used, so the rationale is gone by the
            // time the request resumes or ends.
            case 0 -> { dialog.dismiss(); ((PermissionToken) arg).continuePermissionRequest(); }
            case 1 -> { dialog.dismiss(); ((PermissionToken) arg).cancelPermissionRequest(); }
        }
    }
}

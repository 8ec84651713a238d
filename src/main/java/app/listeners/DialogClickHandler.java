package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.karumi.dexter.PermissionToken;
import com.norlafen.antitheft.activities.IntruderAlert;

import helpers.ShareHelper;
import helpers.ShareTask;

/**
 * The constructor decides what the fields hold. Kinds 0 and 1 keep a PermissionToken in arg. Kind
 * 2 keeps a ShareTask in arg and the message text in target.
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
            // The dialog closes first, then kind 0 continues the pending permission request and
            // kind 1 cancels it.
            case 0 -> { dialog.dismiss(); ((PermissionToken) arg).continuePermissionRequest(); }
            case 1 -> { dialog.dismiss(); ((PermissionToken) arg).cancelPermissionRequest(); }
            // These casts hold only when the share constructor built this handler.
            default -> {
                ShareTask shareTask = (ShareTask) arg;
                String shareMessage = (String) target;
                Intent shareIntent = Intent.createChooser(
                        new Intent().setAction(Intent.ACTION_SEND)
                                .setType("text/plain")
                                .putExtra(Intent.EXTRA_TEXT, shareMessage),
                        "Share via");
                ShareHelper.share(shareTask.context, shareIntent);
            }
        }
    }

    public DialogClickHandler(ShareTask shareTask, String shareMessage) {
        this.kind = 2; this.arg = shareTask; this.target = shareMessage;
    }
}

/*
 * Handles the buttons of a delete-image confirmation dialog. With action 0 it logs an analytics
 * event and deletes the file at the activity's imagePath. If the delete succeeds, it drops that
 * entry from the shared IntruderImagesActivity.imagePaths list, asks the media scanner to rescan
 * the path and closes the viewer. Any other action only closes the dialog.
 */
package app.listeners;

import android.util.Log;

public final class DeleteImageClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final com.norlafen.antitheft.activities.IntruderSingleImgActivity activity;
    public final android.app.AlertDialog dialog;

    public DeleteImageClickListener(com.norlafen.antitheft.activities.IntruderSingleImgActivity activity, android.app.AlertDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(android.view.View v) {
        switch (action) {
            case 0: {
                android.os.Bundle bundle = analytics.AnalyticsHelper.createBundle("DeleteDialogyes", "deletedialogyes");
                activity.analytics.logEvent("DeleteDialogyes", bundle);
                java.io.File file = new java.io.File(activity.imagePath);
                if (file.exists()) {
                    String msg;
                    // The list entry is removed only after delete() succeeds, so a failed delete
                    // leaves the path list and the files on disk in step.
                    if (file.delete()) {
                        com.norlafen.antitheft.activities.IntruderImagesActivity.imagePaths.remove(activity.position);
                        android.content.Intent intent = new android.content.Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        intent.setData(android.net.Uri.fromFile(file));
                        activity.sendBroadcast(intent);
                        activity.finish();
                        msg = "file is deleted";
                    } else {
                        msg = "file not deleted";
                    }
                    Log.e(msg, "");
                }
                // Runs on every path of case 0, including the case where the file no longer
                // exists.
                dialog.dismiss();
                break;
            }
            default: {
                dialog.dismiss();
                break;
            }
        }
    }
}

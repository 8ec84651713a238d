/*
 * Captures the shown photo's details when the listener is built. Each click builds a fresh dialog
 * from delete_img_dialog, so every click gets new Yes/No listeners bound to that dialog. Both
 * DeleteImageClickListener instances receive the same activity and dialog and differ only in 0 and
 * 1.
 */
package common;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.IntruderSingleImgActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.listeners.DeleteImageClickListener;

/**
 * Delete button of IntruderSingleImgActivity: logs the shown photo's date, path and name, then
 * asks for confirmation in the delete_img_dialog dialog, whose Yes deletes the photo
 * (DeleteImageClickListener 0) and whose No only closes it (1).
 */
public final class DeleteClickListener implements View.OnClickListener {

    public final IntruderSingleImgActivity activity;
    public final SimpleDateFormat format;
    public final Date lastModDate;
    public final String fileName;

    public DeleteClickListener(IntruderSingleImgActivity activity, SimpleDateFormat format, Date lastModDate, String fileName) {
        this.activity = activity;
        this.format = format;
        this.lastModDate = lastModDate;
        this.fileName = fileName;
    }

    @Override
    public void onClick(View view) {
        // Inflated with no parent because setView attaches it to the dialog; the root's own layout
        // parameters are therefore not applied.
        View dialogView = activity.getLayoutInflater().inflate(R.layout.delete_img_dialog, null);
        Button deleteYes = dialogView.findViewById(R.id.deleteYes);
        Button deleteNo = dialogView.findViewById(R.id.deleteNo);
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(dialogView).create();
        // Touching outside does not close the dialog; the back key still can.
        alertDialog.setCanceledOnTouchOutside(false);
        deleteYes.setOnClickListener(new DeleteImageClickListener(activity, alertDialog, 0));
        deleteNo.setOnClickListener(new DeleteImageClickListener(activity, alertDialog, 1));
        alertDialog.show();
        // Logged after show(), for tracing only: the date as formatted by the given pattern, the
        // raw Date, the activity's imagePath and the file name.
        Log.i("time : ", "" + format.format(lastModDate));
        Log.i("time : ", "" + lastModDate);
        Log.e("path  ", activity.imagePath);
        Log.e("name ", fileName);
    }
}

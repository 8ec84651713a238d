/*
 * Click handler that holds the Dialog it acts on. Whatever view was clicked, a click dismisses
 * that dialog, so one instance can serve any button placed in it.
 */
package dialogs;

import android.app.Dialog;
import android.view.View;

import com.norlafen.antitheft.activities.ActivityHandsFree;

/**
 * Button of the hands-free screen's message dialog (kind 1): closes the dialog.
 */
public final class DialogClickListener implements View.OnClickListener {

    public final int kind;
    public final Dialog dialog;
    public final ActivityHandsFree activity;

    public DialogClickListener(int kind, Dialog dialog, ActivityHandsFree activity) {
        this.kind = kind;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

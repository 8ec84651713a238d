/*
 * Confirms the email choice dialog of the intruder alert screen. On click it reads the two radio
 * buttons. The first button saves the address already shown, and the second saves the address
 * typed into the input. With neither checked, a notice dialog appears and nothing is stored. After
 * a save the dialog closes and the chosen option is recorded through
 * IntruderAlert.saveRadioChoice.
 */
package app.listeners;

import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.IntruderAlert;

import androidx.appcompat.app.AlertDialog;

import helpers.OverlayDialogListener;

public final class EmailDialogListener implements View.OnClickListener {
    public final Dialog dialog;
    public final IntruderAlert alert;
    public final RadioButton emailRadio;
    public final TextView emailView;
    public final RadioButton phoneRadio;
    public final EditText emailInput;

    public EmailDialogListener(IntruderAlert alert, RadioButton emailRadio, TextView emailView,
                               Dialog dialog, RadioButton phoneRadio, EditText emailInput) {
        this.alert = alert; this.emailRadio = emailRadio; this.emailView = emailView;
        this.dialog = dialog; this.phoneRadio = phoneRadio; this.emailInput = emailInput;
    }

    @Override
    public final void onClick(View view) {
        // The button label is reset to the edit text on every click, even when no option is
        // checked.
        alert.emailEditText.setText(alert.getResources().getString(R.string.edit));
        String branch;
        if (emailRadio.isChecked()) {
            alert.emailEditor.putString("emails", emailView.getText().toString());
            alert.emailEditor.commit();
            alert.emailSecondText.setText(emailView.getText());
            dialog.dismiss();
            branch = "rd1";
        } else if (phoneRadio.isChecked()) {
            alert.emailAddress = emailInput.getText().toString();
            // clear() makes the first commit wipe every key in this preferences file before emails
            // is written. Afterwards the file holds only emails and emaildemo, both equal to the
            // typed text.
            alert.emailEditor.clear();
            alert.emailEditor.putString("emails", alert.emailAddress);
            alert.emailEditor.commit();
            alert.emailEditor.putString("emaildemo", alert.emailAddress);
            alert.emailEditor.commit();
            alert.emailSecondText.setText(alert.emailAddress);
            dialog.dismiss();
            branch = "rd2";
        } else {
            if (emailRadio.isChecked() || phoneRadio.isChecked()) return;
            // Neither option is selected: tell the user to pick one
            AlertDialog.Builder builder = new AlertDialog.Builder(alert);
            builder.setTitle(alert.getString(R.string.title_settings));
            builder.setIcon(R.drawable.icon);
            builder.setMessage(Html.fromHtml(alert.getString(R.string.title_settings)));
            builder.setPositiveButton(alert.getString(R.string.btn_ok), new OverlayDialogListener(this, 5));
            builder.show();
            return;
        }
        // Only the two saving branches reach this line: it records rd1 for the shown address and
        // rd2 for the typed one.
        IntruderAlert.saveRadioChoice(alert, branch);
    }
}

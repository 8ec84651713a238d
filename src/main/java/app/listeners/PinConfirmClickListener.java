/*
 * Handles the PIN-related confirm buttons, chosen by kind: checking an entered PIN against the
 * stored one, saving a new PIN, and closing an info dialog. Both PIN paths use the "password" key,
 * so a PIN saved by kind 2 is the one kind 1 compares against afterwards.
 */
package app.listeners;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.ChangePinCode;
import com.norlafen.antitheft.activities.EnterPin;

/**
 * Click listener, by kind:
 * 1: EnterPin's OK key (extra: the "prefrences" file). A wrong PIN keeps the alarm on and counts
 *    the attempt; the right one stops the alarm, sets EnterPin.isLockActive, posts
 *    StartWhistleServiceTask to bring back the whistle detection it paused, and leaves.
 * 2: ChangePinCode's Save button (extra = editor on "prefrences"): an empty field is refused
 *    with a message, otherwise the PIN is stored under "password" and the screen closes.
 * 3: the confirm button of ChargerRemovalAlert's permission-info dialog (extra: the dialog) closes it.
 */
public final class PinConfirmClickListener implements View.OnClickListener {

    /** The screen that owns the listener; StartWhistleServiceTask reads it as the EnterPin. */
    public final Object owner;
    public final Object extra;
    public final int kind;

    public PinConfirmClickListener(Object owner, Object extra, int kind) {
        this.owner = owner;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Kinds other than 1, 2 and 3 fall through the switch and do nothing.
        switch (kind) {
            case 1: {
                EnterPin enterPin = (EnterPin) owner;
                SharedPreferences prefs = (SharedPreferences) extra;
                // With no stored PIN the default is 1234, so that input is accepted until a PIN is
                // saved; the comparison is exact, so extra spaces count as wrong.
                if (!enterPin.pinInput.getText().toString().equals(prefs.getString("password", "1234"))) {
                    // Example: a third wrong entry makes wrongAttempts 3, clears the field and
                    // shows the message formatted with 3.
                    enterPin.wrongAttempts++;
                    enterPin.pinInput.setText("");
                    enterPin.messageText.setText(enterPin.getString(R.string.wrong_pin, enterPin.wrongAttempts));
                    return;
                }
                enterPin.stopAlarm();
                EnterPin.isLockActive = true;
                // The running-services scan looks for WhistleService by class name; the result and
                // the stored whistleswitch value (default false) are handed to
                // StartWhistleServiceTask.
                boolean isRunning = false;
                for (ActivityManager.RunningServiceInfo info : ((ActivityManager) enterPin.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
                    if ("com.norlafen.antitheft.services.WhistleService".equals(info.service.getClassName())) {
                        isRunning = true;
                        break;
                    }
                }
                // Posted to the main looper, so it runs after this click returns and after finish
                // has been called.
                new Handler(Looper.getMainLooper()).post(new StartWhistleServiceTask(this, isRunning, prefs.getBoolean("whistleswitch", false)));
                enterPin.finish();
                return;
            }
            case 2: {
                ChangePinCode changePinCode = (ChangePinCode) owner;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) extra;
                String pin = changePinCode.pinEditText.getText().toString();
                // Only emptiness is checked; any non-empty text, of any length, becomes the new
                // PIN.
                if (pin.isEmpty()) {
                    Toast.makeText(changePinCode, "Please enter pin code first.", Toast.LENGTH_SHORT).show();
                    return;
                }
                editor.putString("password", pin);
                editor.apply();
                changePinCode.finish();
                return;
            }
            case 3:
                ((Dialog) extra).dismiss();
                return;
        }
    }
}

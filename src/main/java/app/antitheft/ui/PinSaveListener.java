/*
 * Checks the PIN field on a save click. When the text passes, it is stored as "password" through
 * the given editor, "IsFirstTimeLaunch" in "myPreferences" is set to false, and MainActivity
 * opens. Action 0 expects a PinSetupFragment and logs an analytics event first; any other action
 * expects a PinEntryFragment. The fragment is cast according to the action, so a fragment of the
 * other type throws ClassCastException.
 */
package app.antitheft.ui;

import analytics.AnalyticsHelper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.MainActivity;

/**
 * Saves the entered PIN: action 0 serves the PIN setup screen, any other action the digits-only PIN entry screen.
 */
public final class PinSaveListener implements View.OnClickListener {
    public final int which;
    public final SharedPreferences.Editor editor;
    public final EditText editText;
    public final Fragment fragment;

    public PinSaveListener(Fragment fragment, EditText editText, SharedPreferences.Editor editor, int which) {
        this.which = which;
        this.fragment = fragment;
        this.editText = editText;
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        // Set only on the failing branches, because a successful save returns before this value is
        // used.
        String message = null;
        switch (which) {
            case 0:
                Bundle bundle = AnalyticsHelper.createBundle("SavePin", "save");
                PinSetupFragment pinSetupFragment = (PinSetupFragment) fragment;
                pinSetupFragment.analytics.logEvent("SavePin", bundle);
                String pin = editText.getText().toString();
                // Action 0 accepts any characters once there are four or more: "12" gets the
                // length message, while "abcd" is saved.
                if (pin.isEmpty()) {
                    message = "Please enter pin code first.";
                } else if (pin.length() >= 4) {
                    editor.putString("password", pin);
                    editor.apply();
                    SharedPreferences.Editor edit = pinSetupFragment.getContext().getSharedPreferences("myPreferences", Context.MODE_PRIVATE).edit();
                    edit.putBoolean("IsFirstTimeLaunch", false);
                    // commit writes synchronously, so the launch flag is on disk before
                    // MainActivity starts. The PIN itself is written with apply.
                    edit.commit();
                    pinSetupFragment.startActivity(new Intent(pinSetupFragment.getContext(), MainActivity.class));
                    return;
                } else {
                    message = "Password length must be 4 digit.";
                }
                Toast.makeText(pinSetupFragment.getActivity(), message, Toast.LENGTH_SHORT).show();
                return;
            default:
                String enteredPin = editText.getText().toString();
                if (enteredPin.isEmpty()) {
                    message = ((PinEntryFragment) fragment).getResources().getString(R.string.passwordlength);
                } else {
                    String enteredText = editText.getText().toString();
                    // Digits are checked before length, so "12a" gets the digits-only message and
                    // "123" gets the passwordlength string.
                    if (!enteredText.matches("[0-9]+")) {
                        message = "Use Only digits";
                    } else if (enteredPin.length() >= 4) {
                        editor.putString("password", enteredPin);
                        editor.apply();
                        PinEntryFragment pinEntryFragment = (PinEntryFragment) fragment;
                        SharedPreferences.Editor launchFlagEditor = pinEntryFragment.getContext().getSharedPreferences("myPreferences", Context.MODE_PRIVATE).edit();
                        launchFlagEditor.putBoolean("IsFirstTimeLaunch", false);
                        launchFlagEditor.commit();
                        pinEntryFragment.startActivity(new Intent(pinEntryFragment.getContext(), MainActivity.class));
                        return;
                    } else {
                        message = ((PinEntryFragment) fragment).getResources().getString(R.string.passwordlength);
                    }
                }
                // On this path the error shows on the field itself instead of as a toast.
                editText.setError(message);
                return;
        }
    }
}

/*
 * Drives the change-PIN screen through its fields and buttons and checks the PIN stored under
 * "password" in "prefrences". Robolectric gives each test a fresh application, so the first test
 * sees no stored PIN.
 */
package com.norlafen.antitheft.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.norlafen.antitheft.activities.ChangePinCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Changing the PIN: current PIN shown, Save stores and leaves, an empty PIN is refused, back. */
@RunWith(RobolectricTestRunner.class)
public class ChangePinCodeTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefrences", 0);
    }

    @Test
    public void showsDefaultPinAndSavesNewOne() {
        ChangePinCode activity = Robolectric.buildActivity(ChangePinCode.class).setup().get();
        // With nothing stored, the field shows "1234".
        assertEquals("1234", activity.pinEditText.getText().toString());
        activity.pinEditText.setText("5555");
        activity.saveButton.performClick();
        assertEquals("5555", prefs().getString("password", null));
        assertTrue(activity.isFinishing());

        // A new instance reads the saved PIN back.
        ChangePinCode again = Robolectric.buildActivity(ChangePinCode.class).setup().get();
        assertEquals("5555", again.pinEditText.getText().toString());
    }

    @Test
    public void emptyPinIsRefusedWithMessage() {
        // A PIN is stored first so the test can show the refusal left it unchanged.
        prefs().edit().putString("password", "4321").commit();
        ChangePinCode activity = Robolectric.buildActivity(ChangePinCode.class).setup().get();
        activity.pinEditText.setText("");
        activity.saveButton.performClick();
        assertEquals("Please enter pin code first.", ShadowToast.getTextOfLatestToast());
        assertEquals("4321", prefs().getString("password", null));
        // A refused save keeps the screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backLeaves() {
        ChangePinCode activity = Robolectric.buildActivity(ChangePinCode.class).setup().get();
        activity.backImage.performClick();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Covers the intruder-alert settings screen: the arm switch and its device-admin handshake, the
 * wrong-attempt spinner, the send-selfie and send-location boxes and the mail-address dialog.
 * Choices land in the prefrences and emailadress preference files, and most tests build a second
 * screen with start() to prove the stored value is read back. Arming runs from the switch through
 * Dexter's camera check and an explanation dialog to a device-admin request with code 101; only an
 * accepted result starts the service and the activation screen. Permissions are granted in setUp
 * so Dexter answers without a system prompt once the main looper is idled.
 */
package com.norlafen.antitheft.intruder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.Dexter;
import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.ActivatingActivity;
import com.norlafen.antitheft.activities.EnterPin;
import com.norlafen.antitheft.activities.IntruderAlert;
import com.norlafen.antitheft.activities.IntruderImagesActivity;
import com.norlafen.antitheft.activities.SettingsActivity;
import com.norlafen.antitheft.receivers.PasswordReceiver;
import com.norlafen.antitheft.services.IntruderAlertService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The intruder-alert screen: arming, disarming, wrong-attempt count and the e-mail address. */
@RunWith(RobolectricTestRunner.class)
public class IntruderAlertTest {

    private Application app;
    private DevicePolicyManager dpm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Held so tests can mark the admin component active or check whether the screen removed
        // it.
        dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        EnterPin.isLockActive = false;
        // Dexter keeps its request state in a static; start every test from a fresh one.
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
        // Granted up front so Dexter's checks for the switch and the mail field succeed without a
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);
    }

    private IntruderAlert start() {
        return Robolectric.buildActivity(IntruderAlert.class).setup().get();
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchOnAsksForDeviceAdminAndTheGrantStartsTheService() {
        IntruderAlert alert = start();
        alert.intruderSwitch.setChecked(true);
        idle(); // Dexter reports the camera grant (API 34+)
        // The label already reads Activated before the admin request is answered.
        assertEquals("Activated", alert.activateIntruderText.getText().toString());
        // ok_btn on the explanation dialog starts the device-admin request.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(alert).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
        assertEquals(101, request.requestCode);
        // The admin component in the request is PasswordReceiver, the receiver whose failed-unlock
        // callback IntruderCaptureTest drives.
        ComponentName admin = request.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
        assertEquals(PasswordReceiver.class.getName(), admin.getClassName());

        shadowOf(dpm).setActiveAdmin(admin); // the user accepts
        // With the admin active and RESULT_OK, the screen starts IntruderAlertService, opens the
        // activation screen and stores intruder as true.
        shadowOf(alert).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(IntruderAlertService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(ActivatingActivity.class.getName(),
                shadowOf(alert).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prefs("prefrences").getBoolean("intruder", false));
    }

    @Test
    public void declinedAdminTurnsTheSwitchBackOff() {
        IntruderAlert alert = start();
        alert.intruderSwitch.setChecked(true);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(alert).getNextStartedActivityForResult();
        // Declining returns RESULT_CANCELED; the idle lets the screen's reaction run before the
        // checks.
        shadowOf(alert).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(alert.intruderSwitch.isChecked());
        // The default passed here is true, so the check holds only if intruder was written as
        // false, not merely left unset.
        assertFalse(prefs("prefrences").getBoolean("intruder", true));
    }

    @Test
    public void switchOffStopsTheServiceRemovesTheAdminAndStaysOff() {
        prefs("prefrences").edit().putBoolean("intruder", true).commit();
        IntruderAlert alert = start();
        assertTrue(alert.intruderSwitch.isChecked());
        // The admin is marked active so that turning off has an admin to remove.
        shadowOf(dpm).setActiveAdmin(alert.adminComponent);

        // Turning off stops the service, removes the admin and resets the label.
        alert.intruderSwitch.setChecked(false);
        assertEquals(IntruderAlertService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(dpm.isAdminActive(alert.adminComponent));
        assertEquals("Activate", alert.activateIntruderText.getText().toString());
        // Coming back to the screen shows the alert still off.
        assertFalse(start().intruderSwitch.isChecked());
    }

    @Test
    public void wrongAttemptsSpinnerStoresTheCount() {
        IntruderAlert alert = start();
        // Position 1 is stored as wrongc 2, one more than the position; IntruderCaptureTest arms
        // with wrongc 2 and expects a photo on the second failure.
        alert.wrongPinSpinner.setSelection(1);
        idle();
        assertEquals(2, prefs("prefrences").getInt("wrongc", 0));
        // A new screen selects position 1 again from the stored count.
        assertEquals(1, start().wrongPinSpinner.getSelectedItemPosition());
    }

    @Test
    public void boxesStoreSendSelfieAndSendLocationAfterTheirPermissions() {
        // With both grants in place, each box passes its permission check, so the test sees only
        // the saving.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_FINE_LOCATION);
        IntruderAlert alert = start();
        // The boxes are static fields read through the class; after start() builds a new screen
        // they must read checked from the stored values.
        IntruderAlert.sendSelfieCheckBox.setChecked(true);
        idle();
        assertTrue(prefs("prefrences").getBoolean("sendSelfie", false));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.save_btn)); // no address yet: asks for one
        IntruderAlert.sendLocationCheckBox.setChecked(true);
        idle();
        assertTrue(prefs("prefrences").getBoolean("sendLocation", false));
        start();
        assertTrue(IntruderAlert.sendSelfieCheckBox.isChecked());
        assertTrue(IntruderAlert.sendLocationCheckBox.isChecked());
    }

    @Test
    public void buttonsOpenSettingsAndThePhotos() {
        IntruderAlert alert = start();
        alert.alarmSettingButton.performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(alert).getNextStartedActivity().getComponent().getClassName());
        alert.intruderImagesButton.performClick();
        assertEquals(IntruderImagesActivity.class.getName(), shadowOf(alert).getNextStartedActivity().getComponent().getClassName());
        // By the end the screen is finishing, after the photos page was opened.
        assertTrue(alert.isFinishing());
    }

    private Dialog openMailDialog(IntruderAlert alert) {
        // Tapping the address field checks the contacts permission through Dexter before the
        // dialog with save_btn appears.
        alert.emailEditText.performClick();
        idle(); // Dexter reports the contacts grant
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.save_btn));
        return dialog;
    }

    @Test
    public void mailDialogSavesTheTypedAddress() {
        IntruderAlert alert = start();
        Dialog dialog = openMailDialog(alert);
        ((RadioButton) dialog.findViewById(R.id.rd_2)).performClick();
        ((EditText) dialog.findViewById(R.id.email_et1)).setText("owner@example.com");
        // With rd_2 chosen, save stores the typed address in emailadress under emails, shows it on
        // the screen and dismisses the dialog.
        dialog.findViewById(R.id.save_btn).performClick();
        assertEquals("owner@example.com", prefs("emailadress").getString("emails", ""));
        assertEquals("owner@example.com", alert.emailSecondText.getText().toString());
        assertFalse(dialog.isShowing());
        // A new screen shows the stored address.
        assertEquals("owner@example.com", start().emailSecondText.getText().toString());
    }

    @Test
    public void mailDialogSavesNothingUntilAnOptionIsChosen() {
        IntruderAlert alert = start();
        Dialog dialog = openMailDialog(alert);
        ((EditText) dialog.findViewById(R.id.email_et1)).setText("owner@example.com");
        // With no option chosen, save stores nothing, keeps the dialog open and shows an
        // AlertDialog on top of it.
        dialog.findViewById(R.id.save_btn).performClick();
        assertEquals("", prefs("emailadress").getString("emails", ""));
        assertTrue(dialog.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog); // "pick one" prompt
    }
}

/*
 * Drives SettingsActivity under Robolectric and checks what it saves, shows and launches. It
 * covers the tone name read from the "tone" preferences, the three check boxes stored in the
 * "prefrences" file, the camera request made through Dexter for the flash box, and the rows that
 * open the PIN screen and the tone dialog. Each test builds a fresh activity, acts on its public
 * views and runs queued main-thread work with idle(). It then reads the preferences or the
 * shadows' records of started activities, services and dialogs. setUp first clears Dexter's held
 * instance and the activity's static views, because both outlive a single test.
 */
package com.norlafen.antitheft.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;
import com.norlafen.antitheft.activities.ChangePinCode;
import com.norlafen.antitheft.activities.SettingsActivity;
import com.norlafen.antitheft.services.NotiService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;


/** The settings screen: saved tone name, the three boxes, the camera permission, the rows, back. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * The Robolectric application; its shadow records every service and activity the screen
     * starts, and it holds the granted permissions.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Dexter keeps one request state for the process; a request left open by another
        // screen's test would make it refuse this screen's camera request
        java.lang.reflect.Field instance = Dexter.class.getDeclaredField("instance");
        // getDeclaredField reaches the field whatever its access level, and setAccessible lifts
        // the language access check so it can be written.
        instance.setAccessible(true);
        // The receiver is null because the field is static; after this, the next Dexter call has
        // no earlier instance to reuse.
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        // These static views outlive each activity, so a value read later can only have been set
        // by the activity built in that test.
        SettingsActivity.toneNameView = null;
        SettingsActivity.languagesView = null;
    }

    private SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE; the flash box's stored flag is read from this file.
        return app.getSharedPreferences("prefrences", 0);
    }

    private static void idle() {
        // Robolectric's main looper holds posted work until it is idled, so effects that are
        // posted only show after this call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsSavedToneName() {
        // Saved before the activity is built, so the name is already stored when the screen first
        // fills its views.
        app.getSharedPreferences("tone", 0).edit().putString("nameoftone", "Police siren").commit();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Police siren", SettingsActivity.toneNameView.getText().toString());
        // isShown needs the view and all its parents visible, so this checks the row is on screen
        // and not only filled in.
        assertTrue(activity.findViewById(com.norlafen.antitheft.R.id.tonenames).isShown());
    }

    @Test
    public void boxesKeepTheirStateWhenLeavingAndComingBack() {
        // With the camera already granted, the flash box can stay ticked without going through
        // Dexter's permission screen.
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        ActivityController<SettingsActivity> first = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = first.get();
        activity.vibCheckBox.performClick();
        activity.notiCharConnCheckBox.performClick();
        activity.flashPoliceLightCheckBox.performClick();
        // Idled before reading the started service, so a start posted by the box's handler has
        // run.
        idle();
        // ticking the charging box starts the notification service
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotiService.class.getName(), started.getComponent().getClassName());
        // Walks the first activity through to destruction, so the next one can only learn the
        // ticks from what was stored.
        first.pause().stop().destroy();

        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(again.vibCheckBox.isChecked());
        assertTrue(again.notiCharConnCheckBox.isChecked());
        assertTrue(again.flashPoliceLightCheckBox.isChecked());

        // The flash box is left ticked, so the third visit shows each box restored from its own
        // stored value and not all together.
        again.vibCheckBox.performClick();
        again.notiCharConnCheckBox.performClick();
        // unticking the charging box stops the service
        assertEquals(NotiService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        SettingsActivity third = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(third.vibCheckBox.isChecked());
        assertFalse(third.notiCharConnCheckBox.isChecked());
        assertTrue(third.flashPoliceLightCheckBox.isChecked());
    }

    @Test
    public void flashBoxWithCameraGrantedStoresFlash() {
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // setChecked changes the state without a click; the stored flag follows it just as it does
        // for the clicks in the test above.
        activity.flashPoliceLightCheckBox.setChecked(true);
        idle();
        assertTrue(prefs().getBoolean("flash", false));
        assertTrue(activity.flashPoliceLightCheckBox.isChecked());
    }

    @Test
    public void flashBoxPermanentDenialOffersAppSettings() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.flashPoliceLightCheckBox.setChecked(true);
        // No camera grant this time, so the request goes through Dexter.
        idle();
        // the camera is asked for through Dexter's screen; the user denies it for good there
        Intent dexter = shadowOf(activity).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());
        // Robolectric only records started activities, so Dexter's screen is built here from the
        // recorded intent to carry the request on.
        DexterActivity ask = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(ask).getNextStartedActivity().getAction());
        ask.onRequestPermissionsResult(42, new String[]{"android.permission.CAMERA"},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        // The denial undoes the tick and stores false; reading with a default of true shows a
        // value was actually written.
        assertFalse(activity.flashPoliceLightCheckBox.isChecked());
        assertFalse(prefs().getBoolean("flash", true));

        // The latest dialog shown anywhere in the process, here the one raised after the denial.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button opens this app's details page in system settings, addressed by a
        // "package:" URI with the app's package name.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", next.getAction());
        assertEquals("package:" + app.getPackageName(), next.getData().toString());
    }

    @Test
    public void pinRowOpensChangePinCode() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.pinCodeLayout.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChangePinCode.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void toneRowOpensAlertToneDialog() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.ringToneLayout.performClick();
        // Showing a DialogFragment commits a fragment transaction through the looper, so the
        // fragment only exists after idling.
        idle();
        androidx.fragment.app.Fragment dialog =
                activity.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        assertNotNull(dialog);
        assertTrue(((androidx.fragment.app.DialogFragment) dialog).getDialog().isShowing());
    }

    @Test
    public void backLeaves() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The first activity is finishing after this, so a second one is built to check the system
        // back path on its own.
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
        SettingsActivity other = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}

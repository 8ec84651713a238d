/*
 * Exercises the hands-free screen, where a switch arms an alarm on headset removal, and the
 * detection that follows. The switch's state is kept in the switchValue preferences under
 * addCheckValue, which armed() reads; arming opens the activation screen, and while armed a
 * headset-plug broadcast with state 0 starts EnterPin. Overlay permission gates arming, so one
 * test denies it and walks through the permission dialog and the return from settings. The static
 * lock and enable flags, recorded analytics events and the overlay grant are reset in setUp
 * because the screen and the broadcast handling read them.
 */
package com.norlafen.antitheft.handsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.ActivatingActivity;
import com.norlafen.antitheft.activities.ActivityHandsFree;
import com.norlafen.antitheft.activities.EnterPin;
import com.norlafen.antitheft.activities.MainActivity;
import com.norlafen.antitheft.activities.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

/** The hands-free (headset removal) screen and its detection. */
@RunWith(RobolectricTestRunner.class)
public class HandsFreeTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both flags are static and change during tests, so each test starts with the lock off and
        // hands-free off.
        EnterPin.isLockActive = false;
        ActivityHandsFree.handsFreeEnabled = false;
        // Recorded events are cleared so index 0 in alarmSettingOpensSettings is the one logged by
        // that click.
        FirebaseAnalytics.getInstance(app).events.clear();
        // Overlay permission is granted by default; the one test that needs it denied turns it off
        // itself.
        ShadowSettings.setCanDrawOverlays(true);
    }

    private ActivityHandsFree open() {
        // Built with an empty intent and run through create, start and resume, so views and
        // listeners are ready for clicks.
        return Robolectric.buildActivity(ActivityHandsFree.class, new Intent()).setup().get();
    }

    private Switch switchOf(Activity activity) {
        return activity.findViewById(R.id.switch1);
    }

    private boolean armed() {
        return app.getSharedPreferences("switchValue", Context.MODE_PRIVATE).getBoolean("addCheckValue", false);
    }

    /** Asserts that the intent opens the activation screen showing the hands-free text. */
    private void assertActivationScreen(Intent intent) {
        assertNotNull(intent);
        assertEquals(ActivatingActivity.class.getName(), intent.getComponent().getClassName());
        // Building the activity from that very intent checks that its extras carry the hands-free
        // message, not only the target class.
        ActivatingActivity screen = Robolectric.buildActivity(ActivatingActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.handsfree_activated), screen.activatedText.getText().toString());
    }

    private void unplug(int state) {
        // State 0 means unplugged and 1 plugged in; idling the main looper delivers the broadcast
        // to registered receivers before the caller checks.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchArmsKeepsStateAndOpensActivationScreen() {
        ActivityHandsFree activity = open();
        // With overlay permission granted, checking the switch arms at once.
        switchOf(activity).setChecked(true);

        assertTrue(armed());
        assertEquals(app.getString(R.string.activated), ((TextView) activity.findViewById(R.id.txt_activate)).getText().toString());
        assertActivationScreen(shadowOf(activity).getNextStartedActivity());

        // A new screen reads the stored state back and shows the switch on with the activated
        // label.
        ActivityHandsFree again = open();
        assertTrue(switchOf(again).isChecked());
        assertEquals(app.getString(R.string.activated), ((TextView) again.findViewById(R.id.txt_activate)).getText().toString());

        switchOf(again).setChecked(false);
        assertFalse(armed());
    }

    @Test
    public void withoutOverlayPermissionSwitchAsksForItThenArmsOnReturn() {
        ShadowSettings.setCanDrawOverlays(false);
        ActivityHandsFree activity = open();
        switchOf(activity).setChecked(true);

        // Without the permission the switch is flipped back off, nothing is stored and a dialog
        // asks first.
        assertFalse(switchOf(activity).isChecked());
        assertFalse(armed());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's positive button opens the system overlay-permission page.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, page.getAction());

        ShadowSettings.setCanDrawOverlays(true);
        // The result code is CANCELED, yet the switch arms, so on return the screen checks the
        // permission itself, not the result code.
        shadowOf(activity).receiveResult(page, Activity.RESULT_CANCELED, null);

        assertTrue(switchOf(activity).isChecked());
        assertTrue(armed());
        assertActivationScreen(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void alarmSettingOpensSettings() {
        ActivityHandsFree activity = open();
        activity.findViewById(R.id.alarm_setting_btn_handsfre).performClick();

        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
        // The click also logs an analytics event whose name begins with HandFreeRemovalSettings,
        // and settings open on top without finishing this screen.
        assertTrue(FirebaseAnalytics.getInstance(app).events.get(0).startsWith("HandFreeRemovalSettings"));
    }

    @Test
    public void backGoesToMainMenuAfterUnlockElseJustCloses() {
        // With the lock flag set, the back button starts the main menu, finishes and clears the
        // flag; with it clear, back only finishes.
        EnterPin.isLockActive = true;
        ActivityHandsFree activity = open();
        activity.findViewById(R.id.btnBackhandfree).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(EnterPin.isLockActive);

        ActivityHandsFree second = open();
        second.onBackPressed();
        assertNull(shadowOf(second).getNextStartedActivity());
        assertTrue(second.isFinishing());
    }

    @Test
    public void headsetUnplugWhileArmedOpensAlarmScreen() {
        ActivityHandsFree activity = open();
        switchOf(activity).setChecked(true);
        // Clears the activation-screen start so the next started activity can only come from the
        // broadcast.
        shadowOf(app).clearNextStartedActivities();

        // Plugging in (state 1) raises nothing; only removal (state 0) does.
        unplug(1);
        assertNull(shadowOf(app).getNextStartedActivity());

        unplug(0);
        Intent alarm = shadowOf(app).getNextStartedActivity();
        assertNotNull(alarm);
        assertEquals(EnterPin.class.getName(), alarm.getComponent().getClassName());
        // The alarm is started from the application rather than an activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK for starts outside an activity context.
        assertTrue((alarm.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void headsetUnplugWhileDisarmedRaisesNothing() {
        ActivityHandsFree activity = open();
        switchOf(activity).setChecked(true);
        // Arming and then disarming checks that turning off really stops detection, not just that
        // it was never started.
        switchOf(activity).setChecked(false);
        shadowOf(app).clearNextStartedActivities();

        unplug(0);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void headsetUnplugBelowAndroid8AlsoOpensAlarmScreen() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set to 25 so the pre-Android-8 path runs, and it is restored in finally so a
        // failed assertion cannot leave it changed for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            ActivityHandsFree activity = open();
            switchOf(activity).setChecked(true);
            shadowOf(app).clearNextStartedActivities();

            unplug(0);
            Intent alarm = shadowOf(app).getNextStartedActivity();
            assertNotNull(alarm);
            assertEquals(EnterPin.class.getName(), alarm.getComponent().getClassName());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}

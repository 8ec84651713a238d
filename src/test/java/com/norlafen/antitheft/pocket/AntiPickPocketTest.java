/*
 * Exercises the anti-pickpocket screen and AntiPickPocketService in Robolectric, in the same way
 * as the motion screen. The switch and radios decide whether the service starts at once ("always")
 * or through ActivatingActivity and BackgroundTimer ("once"). The stored mode lives in "pocket"
 * and the switch flag in "prefrences". The service tests register a shadow proximity sensor,
 * create the service and send it one distance. A near reading must raise the alarm, and a far one
 * must change nothing.
 */
package com.norlafen.antitheft.pocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.ActivatingActivity;
import com.norlafen.antitheft.activities.AntiPickPocket;
import com.norlafen.antitheft.activities.EnterPin;
import com.norlafen.antitheft.activities.MainActivity;
import com.norlafen.antitheft.activities.SettingsActivity;
import com.norlafen.antitheft.services.AntiPickPocketService;
import com.norlafen.antitheft.services.BackgroundTimer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AntiPickPocketTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The lock flag is static and would carry over between tests, and overlay permission is
        // granted unless a test revokes it.
        EnterPin.isLockActive = false;
        ShadowSettings.setCanDrawOverlays(true);
    }

    private AntiPickPocket open() {
        return Robolectric.buildActivity(AntiPickPocket.class, new Intent()).setup().get();
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Drains the started-service queue and tells whether the given service was among them. */
    private boolean started(Class<?> service) {
        boolean found = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            // ORing while draining means a match anywhere counts, and the queue is left empty for
            // the next call.
            found |= next.getComponent().getClassName().equals(service.getName());
        }
        return found;
    }

    @Test
    public void alwaysModeStartsTheServiceAtOnceAndOnEachOpen() {
        AntiPickPocket screen = open();
        // The first drain clears anything opening queued, so the later check sees only what the
        // switch started.
        assertFalse(started(AntiPickPocketService.class));
        screen.alwaysRadio.performClick();
        screen.activateSwitch.setChecked(true);
        assertTrue(started(AntiPickPocketService.class));
        assertEquals("Activated", screen.statusText.getText().toString());

        // With "always" stored, each new screen restarts the service during setup and restores the
        // switch and radio.
        AntiPickPocket again = open();
        assertTrue(started(AntiPickPocketService.class));
        assertTrue(again.activateSwitch.isChecked());
        assertTrue(again.alwaysRadio.isChecked());
    }

    @Test
    public void onceModeArmsThroughActivationScreenAndCountdown() {
        AntiPickPocket screen = open();
        screen.onceRadio.performClick();
        screen.activateSwitch.setChecked(true);
        Intent activation = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivatingActivity.class.getName(), activation.getComponent().getClassName());
        // The activation screen gets an extra whose key and value are both
        // "anti_pocked_activation", and only BackgroundTimer starts at this point.
        assertEquals("anti_pocked_activation", activation.getStringExtra("anti_pocked_activation"));
        assertTrue(started(BackgroundTimer.class));
        assertFalse(started(AntiPickPocketService.class));

        // The timer is created by hand because started services are only recorded, and eight idle
        // seconds let its scheduled work start the service.
        Robolectric.buildService(BackgroundTimer.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue(started(AntiPickPocketService.class));
    }

    @Test
    public void switchingOffStopsTheServiceAndFallsBackToOnce() {
        // commit is synchronous, so "always" is stored before the screen reads it in setup.
        prefs("pocket").edit().putString("ActivateType", "always").commit();
        AntiPickPocket screen = open();
        assertTrue(started(AntiPickPocketService.class));
        // Unchecking stops the service, resets the label, clears the switch flag and stores
        // "once". Switching on again therefore goes through the activation screen.
        screen.activateSwitch.setChecked(false);
        assertEquals(AntiPickPocketService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("Activate", screen.statusText.getText().toString());
        assertFalse(prefs("prefrences").getBoolean("antiPickPocketSwitch", true));
        assertEquals("once", prefs("pocket").getString("ActivateType", ""));
        assertTrue(screen.onceRadio.isChecked());
        screen.activateSwitch.setChecked(true);
        assertFalse(started(AntiPickPocketService.class));
        assertEquals(ActivatingActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutOverlayPermissionADialogLeadsToIt() {
        // Without overlay permission the options stay hidden, and the switch is undone while
        // "once" is stored.
        ShadowSettings.setCanDrawOverlays(false);
        AntiPickPocket screen = open();
        assertEquals(View.GONE, screen.optionsLayout.getVisibility());
        screen.alwaysRadio.performClick();
        screen.activateSwitch.setChecked(true);
        assertFalse(screen.activateSwitch.isChecked());
        // The refusal leaves the screen as switching off does.
        assertEquals(screen.getString(R.string.activate), screen.statusText.getText().toString());
        assertTrue(screen.onceRadio.isChecked());
        assertEquals("once", prefs("pocket").getString("ActivateType", ""));
        assertFalse(started(AntiPickPocketService.class));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive click's work runs on the main looper, so it is idled before the settings
        // intent is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void alarmSettingOpensSettingsAndBackLeaves() {
        AntiPickPocket screen = open();
        screen.settingsButton.performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Here the system back finishes the screen, while the lock case below uses the on-screen
        // back button.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        // With the lock flag set, back opens MainActivity and clears the flag.
        EnterPin.isLockActive = true;
        AntiPickPocket afterUnlock = open();
        afterUnlock.btnBack.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(afterUnlock).getNextStartedActivity().getComponent().getClassName());
        assertFalse(EnterPin.isLockActive);
    }

    /**
     * The proximity sensor must be added before creation so the service can register on it.
     * Creation must show the alert notification and set the switch flag. One reading of the given
     * distance is then sent to the listeners.
     */
    private AntiPickPocketService armedAndReading(float distance) {
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(manager).addSensor(proximity);
        AntiPickPocketService service = Robolectric.buildService(AntiPickPocketService.class).create().get();
        assertEquals("AntiPick Pocket Alert", shadowOf(service).getLastForegroundNotification()
                .extras.getCharSequence("android.title").toString());
        assertTrue(prefs("prefrences").getBoolean("antiPickPocketSwitch", false));
        assertTrue(shadowOf(manager).hasListener(service, proximity));
        shadowOf(manager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(proximity, new float[] {distance}).build());
        return service;
    }

    @Test
    public void nearReadingOpensAlarmAndStops() {
        // Distance 0 counts as near: the service opens EnterPin tagged "AntiTheftDetection", stops
        // itself and records true under "proximity".
        AntiPickPocketService service = armedAndReading(0f);
        Intent alarm = shadowOf(app).getNextStartedActivity();
        assertEquals(EnterPin.class.getName(), alarm.getComponent().getClassName());
        assertEquals("AntiTheftDetection", alarm.getStringExtra("AntiTheftDetection"));
        assertEquals(AntiPickPocketService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(prefs("prefrences").getBoolean("proximity", false));
    }

    @Test
    public void farReadingRaisesNothing() {
        // At distance 5 nothing starts or stops, and "proximity" stays false.
        AntiPickPocketService service = armedAndReading(5f);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStoppedService());
        assertFalse(prefs("prefrences").getBoolean("proximity", true));
    }
}

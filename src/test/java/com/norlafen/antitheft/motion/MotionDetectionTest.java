/*
 * Exercises the motion-detection screen and its SensorService in Robolectric. The screen's switch,
 * radios and seek bars are driven directly. The tests then read what the screen stored in several
 * preference files and which activities and services it started or stopped. Once mode goes through
 * ActivatingActivity and BackgroundTimer before SensorService runs; always mode starts
 * SensorService at once. The service tests create SensorService against a shadow accelerometer and
 * feed it readings. Started services are only recorded by Robolectric, so started drains that
 * record and later calls see only newer starts.
 */
package com.norlafen.antitheft.motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.ActivatingActivity;
import com.norlafen.antitheft.activities.EnterPin;
import com.norlafen.antitheft.activities.MainActivity;
import com.norlafen.antitheft.activities.MotionDetection;
import com.norlafen.antitheft.activities.SettingsActivity;
import com.norlafen.antitheft.services.BackgroundTimer;
import com.norlafen.antitheft.services.SensorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MotionDetectionTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // EnterPin.isLockActive and MotionDetection.dialog are static and would carry over from an
        // earlier test. The overlay permission is granted by default, so only the test that
        // revokes it meets the refusal path.
        EnterPin.isLockActive = false;
        MotionDetection.dialog = null;
        ShadowSettings.setCanDrawOverlays(true);
    }

    private MotionDetection open() {
        return Robolectric.buildActivity(MotionDetection.class, new Intent()).setup().get();
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Drains the started-service queue and tells whether the given service was among them. */
    private boolean started(Class<?> service) {
        boolean found = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            // The match is ORed in while the whole queue is drained, so a match anywhere counts
            // and the queue is left empty for the next call.
            found |= next.getComponent().getClassName().equals(service.getName());
        }
        return found;
    }

    @Test
    public void alwaysModeArmsSensorServiceAtOnceAndOnEachOpen() {
        MotionDetection screen = open();
        // With no mode stored, opening starts nothing, and this drain also clears the queue before
        // the switch is turned on.
        assertFalse(started(SensorService.class));
        screen.radioAlways.performClick();
        screen.motionSwitch.setChecked(true);
        assertTrue(started(SensorService.class));
        assertEquals("Activated", screen.switchText.getText().toString());
        assertEquals("always", prefs("motion").getString("ActivateType", ""));

        // A second screen opened with "always" stored re-arms the service during setup and
        // restores the switch and the radio.
        MotionDetection again = open();
        assertTrue(started(SensorService.class));
        assertTrue(again.motionSwitch.isChecked());
        assertTrue(again.radioAlways.isChecked());
    }

    @Test
    public void onceModeShowsActivationScreenThenTimerStartsDetection() {
        MotionDetection screen = open();
        screen.radioOnce.performClick();
        screen.motionSwitch.setChecked(true);
        // Once mode opens the activation screen with an extra whose key and value are both
        // "motion_activation", and starts BackgroundTimer instead of SensorService.
        Intent activation = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivatingActivity.class.getName(), activation.getComponent().getClassName());
        assertEquals("motion_activation", activation.getStringExtra("motion_activation"));
        assertTrue(started(BackgroundTimer.class));
        assertFalse(started(SensorService.class));

        // BackgroundTimer must be created by hand because a started service is only recorded.
        // Idling the main looper eight seconds lets its scheduled work run, and SensorService must
        // have been started by the end.
        Robolectric.buildService(BackgroundTimer.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue(started(SensorService.class));
    }

    @Test
    public void switchingOffStopsDetectionAndFallsBackToOnce() {
        // commit writes synchronously, so the stored mode is there when the screen reads it in
        // setup.
        prefs("motion").edit().putString("ActivateType", "always").commit();
        MotionDetection screen = open();
        assertTrue(started(SensorService.class));
        // Unchecking stops SensorService, restores the "Activate" label, clears the switch flag in
        // "prefrences" and rewrites the stored mode to "once".
        screen.motionSwitch.setChecked(false);
        assertEquals(SensorService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("Activate", screen.switchText.getText().toString());
        assertFalse(prefs("prefrences").getBoolean("motionSwitch", true));
        assertEquals("once", prefs("motion").getString("ActivateType", ""));
        assertTrue(screen.radioOnce.isChecked());
        // Switched on again, it arms the way the radio now shows: "once", through the countdown.
        screen.motionSwitch.setChecked(true);
        assertFalse(started(SensorService.class));
        assertEquals(ActivatingActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutOverlayPermissionTheSwitchAsksForItAndStaysOff() {
        // With overlay permission revoked, activateLayout starts hidden, and turning the switch on
        // is undone rather than arming anything.
        ShadowSettings.setCanDrawOverlays(false);
        MotionDetection screen = open();
        assertEquals(View.GONE, screen.activateLayout.getVisibility());
        screen.radioAlways.performClick();
        screen.motionSwitch.setChecked(true);
        assertFalse(screen.motionSwitch.isChecked());
        // The refusal leaves the screen as switching off does.
        assertEquals(screen.getString(R.string.activate), screen.switchText.getText().toString());
        assertTrue(screen.radioOnce.isChecked());
        assertEquals("once", prefs("motion").getString("ActivateType", ""));
        assertFalse(started(SensorService.class));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button's work is posted to the main looper, so the looper is idled before
        // the settings intent is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settingsPage = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settingsPage.getAction());

        // Back from the settings page with the permission: "once" arms with its countdown dialog.
        shadowOf(screen).receiveResult(settingsPage, Activity.RESULT_OK, null);
        // After a RESULT_OK for the settings request, the screen arms in once mode: it sets the
        // motion_switch flag, shows the static countdown dialog, reveals activateLayout and starts
        // BackgroundTimer.
        assertTrue(prefs("prefrences").getBoolean("motion_switch", false));
        assertTrue(MotionDetection.dialog.isShowing());
        assertEquals(View.VISIBLE, screen.activateLayout.getVisibility());
        assertTrue(started(BackgroundTimer.class));
        // A "countdown_br" broadcast carrying 4000 milliseconds must show "4", since 4000 / 1000 =
        // 4. Idling first lets the receiver run.
        app.sendBroadcast(new Intent("countdown_br").putExtra("countdown", 4000L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4", ((TextView) MotionDetection.dialog.findViewById(R.id.seconds)).getText().toString());
    }

    @Test
    public void seekBarsSetAndShowSensitivityAndVolume() {
        MotionDetection screen = open();
        screen.sensitivitySeekBar.setProgress(3);
        assertEquals("3", screen.sensitivityValue.getText().toString());
        assertEquals(3, prefs("pref").getInt("motionSens", -1));

        // The volume label is the progress as a percentage of the music stream maximum, here 500 /
        // max in integer division. A maximum of 15, for example, would give 500 / 15 = 33, shown
        // as "33%".
        int max = ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE))
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        screen.volumeSeekBar.setProgress(5);
        assertEquals((500 / max) + "%", screen.volumeValue.getText().toString());
        assertEquals(5, prefs("prefrence").getInt("volume", -1));

        // A fresh screen reads both values back from storage, sensitivity from "pref" and volume
        // from "prefrence".
        MotionDetection again = open();
        assertEquals("3", again.sensitivityValue.getText().toString());
        assertEquals(5, again.volumeSeekBar.getProgress());
    }

    @Test
    public void alarmSettingOpensSettingsAndBackLeaves() {
        MotionDetection screen = open();
        screen.alarmSettingButton.performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.btnBack.performClick();
        assertTrue(screen.isFinishing());

        // With the lock flag set, back opens MainActivity instead of only finishing, and it clears
        // the flag.
        EnterPin.isLockActive = true;
        MotionDetection afterUnlock = open();
        afterUnlock.btnBack.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(afterUnlock).getNextStartedActivity().getComponent().getClassName());
        assertFalse(EnterPin.isLockActive);
    }

    /**
     * The sensitivity is stored and an accelerometer added to the shadow manager before the
     * service is created, so the service finds both. Creation must put it in the foreground with
     * the alert notification, set the switch flag and hold a wake lock.
     */
    private SensorService armed(int sensitivity) {
        prefs("pref").edit().putInt("motionSens", sensitivity).commit();
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        SensorService service = Robolectric.buildService(SensorService.class).create().get();
        assertEquals("Motion Detection Alert", shadowOf(service).getLastForegroundNotification()
                .extras.getCharSequence("android.title").toString());
        assertTrue(prefs("prefrences").getBoolean("motionSwitch", false));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        return service;
    }

    private void move(SensorService service, float z) {
        // Both readings go to every registered listener. The first puts gravity alone on z, the
        // device at rest, and the second is the move, so the service sees the step between them.
        Sensor sensor = service.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        ShadowSensorManager shadow = shadowOf(service.sensorManager);
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[] {0f, 0f, SensorManager.GRAVITY_EARTH}).build());
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[] {0f, 0f, z}).build());
    }

    @Test
    public void movementBeyondSensitivityOpensAlarmAndDisarms() {
        SensorService service = armed(8);
        // Sensitivity 8 with z at 12 crosses the threshold: the service opens EnterPin tagged
        // "MotionDetection", clears the switch flag, unregisters itself and stops.
        move(service, 12f);
        Intent alarm = shadowOf(app).getNextStartedActivity();
        assertEquals(EnterPin.class.getName(), alarm.getComponent().getClassName());
        assertEquals("MotionDetection", alarm.getStringExtra("MotionDetection"));
        assertFalse(prefs("prefrences").getBoolean("motionSwitch", true));
        assertFalse(shadowOf(service.sensorManager).hasListener(service));
        assertEquals(SensorService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void movementBelowTheChosenSensitivityRaisesNothing() {
        // The same 2.2 m/s² jump that passes sensitivity 8 (threshold 1.5) stays under 2 (threshold 7).
        SensorService service = armed(2);
        move(service, 12f);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(shadowOf(service.sensorManager).hasListener(service));
        assertTrue(prefs("prefrences").getBoolean("motionSwitch", false));

        // Destroying the service must release the wake lock taken at creation.
        service.onDestroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}

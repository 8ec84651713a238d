/*
 * Tests whistle-to-find and clap-to-find phone end to end in Robolectric. It covers the screens
 * that arm them, the services whose detectors read the microphone on their own thread, and the
 * BuzzActivity alarm that follows a detection. setUp replaces the microphone with a source that
 * blocks on the frames queue. feed() hands that source synthetic PCM frames built by tone, clap
 * and pcm, then waits until the detector is back at the microphone, so each check runs only after
 * every fed frame is handled. Static flags are reset first, so each test starts from the same
 * state.
 */
package com.norlafen.antitheft.finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.ActivatingActivity;
import com.norlafen.antitheft.activities.BuzzActivity;
import com.norlafen.antitheft.activities.ClapToFindPhoneActivity;
import com.norlafen.antitheft.activities.EnterPin;
import com.norlafen.antitheft.activities.MainActivity;
import com.norlafen.antitheft.activities.RingToneActivity;
import com.norlafen.antitheft.activities.SettingsActivity;
import com.norlafen.antitheft.activities.WhistleToFindPhone;
import com.norlafen.antitheft.services.SoundPlayService;
import com.norlafen.antitheft.services.VoiceDetectService;
import com.norlafen.antitheft.services.WhistleService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import app.listeners.PermissionResultHandler;
import app.listeners.WhistleToggleListener;
import util.PrefManager;

/** Whistle and clap to find phone: their screens, their detectors fed by the microphone, and the found-it alarm. */
@RunWith(RobolectricTestRunner.class)
public class FindPhoneTest {

    private Application app;

    /** Frames the microphone will hand out, in order. */
    private final ArrayDeque<byte[]> frames = new ArrayDeque<>();
    /** Set while a detector waits at the microphone for a frame: it has handled all earlier ones. */
    private boolean micWaiting;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // These statics persist across tests, so each is reset here: the unlock flag, the clap
        // flag and the SoundPlayService timer.
        EnterPin.isLockActive = false;
        ClapToFindPhoneActivity.isClapEnabled = false;
        SoundPlayService.timer = null;
        ShadowSettings.setCanDrawOverlays(true);
        // Every player gets a 600 ms clip with no preparation delay, so BuzzActivity's tone can
        // start.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600, 0));
        // The microphone: blocks like a real one until a frame is fed, or gives silence once stopped.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                synchronized (frames) {
                    // The flag is set and waiters are notified while the lock is held, so a
                    // waiting feed() can see that the detector has come back for another frame.
                    micWaiting = true;
                    frames.notifyAll();
                    try {
                        // The timed 10 ms wait lets the loop notice the record leaving
                        // RECORDSTATE_RECORDING, which sends no notify, so a stopped detector is
                        // not left blocked here.
                        while (frames.isEmpty() && record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                            frames.wait(10);
                        }
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    micWaiting = false;
                    // When stopped with nothing queued, the read returns a zero frame of the
                    // requested size, which is silence. A fed frame must hold at least size bytes,
                    // because size bytes are copied from it.
                    byte[] frame = frames.isEmpty() ? new byte[size] : frames.remove();
                    System.arraycopy(frame, 0, data, offset, size);
                    // The full size is always reported as read, never a short count or an error
                    // code.
                    return size;
                }
            }
        });
    }

    // ---- whistle screen ----

    @Test
    public void whistleSwitchArmsServiceAndOpensActivation() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        WhistleToFindPhone screen = Robolectric.buildActivity(WhistleToFindPhone.class).setup().get();

        // idle runs whatever the click posted to the main looper, such as the permission result,
        // before the checks below.
        screen.whistleSwitch.performClick();
        idle();

        // Arming starts WhistleService, opens ActivatingActivity with the "whistletofindphone"
        // extra, checks the switch and saves "whistleswitch" as true.
        assertEquals(WhistleService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivatingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("whistletofindphone", next.getStringExtra("whistletofindphone"));
        assertTrue(screen.whistleSwitch.isChecked());
        assertEquals(app.getString(R.string.activated), screen.activateText.getText().toString());
        assertTrue(app.getSharedPreferences("prefrences", 0).getBoolean("whistleswitch", false));
    }

    @Test
    public void whistleSwitchStaysOffWithoutOverlayOrMicrophone() {
        ShadowSettings.setCanDrawOverlays(false);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        WhistleToFindPhone screen = Robolectric.buildActivity(WhistleToFindPhone.class).setup().get();

        screen.whistleSwitch.performClick();
        idle();
        // No overlay permission: the switch falls back off and OK opens the overlay settings page.
        assertFalse(screen.whistleSwitch.isChecked());
        assertNull(shadowOf(app).getNextStartedService());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());

        // The microphone refused: the switch is saved off.
        app.getSharedPreferences("prefrences", 0).edit().putBoolean("whistleswitch", true).commit();
        // The handler is built directly and given a permanent denial of RECORD_AUDIO.
        // "whistleswitch" is saved true first, so the test shows the denial writing it back to
        // false.
        new PermissionResultHandler(new WhistleToggleListener(screen), 5)
                .onPermissionDenied(PermissionDeniedResponse.from(Manifest.permission.RECORD_AUDIO, true));
        assertFalse(screen.whistleSwitch.isChecked());
        assertFalse(app.getSharedPreferences("prefrences", 0).getBoolean("whistleswitch", true));
    }

    @Test
    public void whistleSwitchOffStopsServiceAndButtonsLeave() {
        app.getSharedPreferences("prefrences", 0).edit().putBoolean("whistleswitch", true).commit();
        WhistleToFindPhone screen = Robolectric.buildActivity(WhistleToFindPhone.class).setup().get();
        // The saved "whistleswitch" value is read back when the screen opens, so the switch starts
        // checked and the next click turns it off.
        assertTrue(screen.whistleSwitch.isChecked());

        screen.whistleSwitch.performClick();
        assertEquals(WhistleService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(app.getSharedPreferences("prefrences", 0).getBoolean("whistleswitch", true));

        screen.whistleButton.performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.btnBack).performClick();
        assertTrue(screen.isFinishing());

        // Reached from the PIN screen, back goes to the main menu once.
        EnterPin.isLockActive = true;
        WhistleToFindPhone locked = Robolectric.buildActivity(WhistleToFindPhone.class).setup().get();
        locked.findViewById(R.id.btnBack).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(locked.isFinishing());
        assertFalse(EnterPin.isLockActive);
    }

    // ---- whistle detection ----

    @Test
    public void twoWhistlesAmongFourFramesOpenAlarmScreen() {
        ServiceController<WhistleService> service = startWhistleService();

        // Frames 1 and 4 are loud whistles, and frames 2 and 3 are too quiet to count. The test
        // expects two whistles three frames apart to be close enough to raise the alarm.
        feed(tone(2000, 10000), tone(2000, 150), tone(2000, 150), tone(2000, 10000));

        Intent alarm = shadowOf(app).getNextStartedActivity();
        assertEquals(EnterPin.class.getName(), alarm.getComponent().getClassName());
        // The alarm opens EnterPin with the "whistleservice" extra.
        assertEquals("whistleservice", alarm.getStringExtra("whistleservice"));

        // Soft whistles: many samples have a low byte of 0x80 or more, and still pass the level gate.
        feed(tone(2000, 250), tone(2000, 250));
        assertEquals(EnterPin.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        service.destroy();
    }

    @Test
    public void quietOrSpreadWhistlesRaiseNothingAndDetectorStopsWithService() throws Exception {
        ServiceController<WhistleService> service = startWhistleService();

        // A whistle too quiet to pass the level gate, four times; then two whistles five frames apart.
        byte[] quiet = tone(2000, 150);
        byte[] whistle = tone(2000, 10000);
        // None of these frames raises the alarm: the quiet ones fail the level gate, and the loud
        // ones are too far apart to pair.
        feed(quiet, quiet, quiet, quiet, whistle, quiet, quiet, quiet, whistle);
        assertNull(shadowOf(app).getNextStartedActivity());

        // The worker thread is captured before destroy, and join waits up to 20 s for it. Once
        // recording stops the microphone source hands out silence instead of blocking, so the
        // thread can leave its read and end.
        Thread worker = service.get().whistleDetector.workerThread;
        service.destroy();
        worker.join(20000);
        assertFalse(worker.isAlive());
    }

    // ---- clap screen ----

    @Test
    public void clapSwitchArmsDetectionKeepsFlashAndOpensRingtones() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ClapToFindPhoneActivity screen = Robolectric.buildActivity(ClapToFindPhoneActivity.class).setup().get();

        screen.binding.clapSwitch.performClick();
        idle();

        assertEquals(VoiceDetectService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivatingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("claptofindphone", next.getStringExtra("claptofindphone"));
        assertTrue(screen.binding.clapSwitch.isChecked());
        // Arming starts VoiceDetectService and opens ActivatingActivity with "claptofindphone". It
        // also enables the flashlight checkbox, shows the status text, and saves both the clap
        // flag and "enable_preference" as the string "true".
        assertTrue(screen.flashlightCheckBox.isEnabled());
        assertEquals(View.VISIBLE, screen.binding.statusText.getVisibility());
        assertTrue(PrefManager.isClapEnabled(app));
        assertEquals("true", PrefManager.getString(app, "enable_preference"));

        screen.flashlightCheckBox.performClick();
        // A second instance reads the saved state, which shows that the flashlight choice and the
        // armed switch survive reopening the screen.
        ClapToFindPhoneActivity again = Robolectric.buildActivity(ClapToFindPhoneActivity.class).setup().get();
        assertTrue(again.flashlightCheckBox.isChecked());
        assertTrue(again.binding.clapSwitch.isChecked());

        again.findViewById(R.id.btnRingtone).performClick();
        assertEquals(RingToneActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clapMicrophoneRefusedTurnsOffAndPointsToAppSettings() {
        ClapToFindPhoneActivity screen = Robolectric.buildActivity(ClapToFindPhoneActivity.class).setup().get();
        // The armed state is set by hand rather than by a click, so the denial can be seen turning
        // it off.
        PrefManager.setClapEnabled(screen, true);
        screen.binding.clapSwitch.setChecked(true);

        // This is a non-permanent denial (the second argument is false). The switch and both saved
        // flags go off, and the dialog's OK opens this app's details page for a result.
        new PermissionResultHandler(screen, 0)
                .onPermissionDenied(PermissionDeniedResponse.from(Manifest.permission.RECORD_AUDIO, false));

        assertFalse(screen.binding.clapSwitch.isChecked());
        assertFalse(PrefManager.isClapEnabled(app));
        assertEquals("false", PrefManager.getString(app, "enable_preference"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI is "package:" followed by the package name, which points the settings page
        // at this app.
        assertEquals("package:" + app.getPackageName(), settings.getData().toString());
    }

    // ---- clap detection and the found-it alarm ----

    @Test
    public void threeClapsInARowRaiseFoundItAlarm() {
        // "enable_preference" is saved as "true" before the service is created. The 100 ms idle
        // runs what the service posted on start before any frames are fed.
        PrefManager.putString(app, "enable_preference", "true");
        ServiceController<VoiceDetectService> service =
                Robolectric.buildService(VoiceDetectService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        byte[] clap = clap();
        byte[] quiet = new byte[2048];
        // A silent frame breaks the run, so clap, clap, quiet, clap, clap leaves only two claps in
        // a row, and no sound is started.
        feed(clap, clap, quiet, clap, clap);
        assertNull(shadowOf(app).getNextStartedService());
        // The sixth frame makes three consecutive claps, which starts SoundPlayService.
        feed(clap);

        Intent sound = shadowOf(app).getNextStartedService();
        assertEquals(SoundPlayService.class.getName(), sound.getComponent().getClassName());
        // The captured intent is handed to a real SoundPlayService, which then opens BuzzActivity.
        Robolectric.buildService(SoundPlayService.class, sound).create().startCommand(0, 1);
        assertEquals(BuzzActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        service.destroy();
    }

    @Test
    public void clapServiceOutlivesAnotherDetectionTypeAndComesBackAfterSwipe() {
        PrefManager.putString(app, "detection_type_preference", "WHISTLE");
        ServiceController<VoiceDetectService> service =
                Robolectric.buildService(VoiceDetectService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // With the detection type saved as "WHISTLE", the service runs with no clap detector.
        assertNull(service.get().getClapDetector());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, VoiceDetectService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        // The service is listed as running, as on a device. onTaskRemoved is called as when the
        // app is swiped away, and it schedules an alarm whose PendingIntent restarts
        // VoiceDetectService.
        service.get().onTaskRemoved(new Intent());
        ShadowAlarmManager.ScheduledAlarm restart = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(VoiceDetectService.class.getName(), shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());
        service.destroy();
    }

    @Test
    public void foundItAlarmRingsUntilStopThenDetectorsRestart() {
        PrefManager.setClapEnabled(app, true);
        PrefManager.putBoolean(app, "is_flash_active", true);
        // Clap, flash, vibration and whistle are all enabled and camera "0" is added, so the alarm
        // has a torch to turn on and two detectors to restart after stop.
        app.getSharedPreferences("prefrences", 0).edit().putBoolean("vib", true).putBoolean("whistleswitch", true).commit();
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

        BuzzActivity buzz = Robolectric.buildActivity(BuzzActivity.class).setup().get();
        // idle runs what the activity posted while starting, before the checks that tone,
        // vibration and torch are on.
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer player = buzz.mediaPlayer;
        assertTrue(player.isPlaying());
        assertTrue(shadowOf(vibrator).isVibrating());
        assertTrue(shadowOf(cameras).getTorchMode("0"));

        buzz.findViewById(R.id.btnStop).performClick();
        // After stop the test allows 2 s of main-looper time, then expects several results. The
        // player should be at END, vibration and torch off, VoiceDetectService started before
        // WhistleService, and ClapToFindPhoneActivity opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertFalse(shadowOf(vibrator).isVibrating());
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals(VoiceDetectService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(WhistleService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(ClapToFindPhoneActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(buzz.isFinishing());
    }

    // ---- helpers ----

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** WhistleService as the device runs it: listed as running, its detector started 5 s after creation. */
    private ServiceController<WhistleService> startWhistleService() {
        // The service is entered in ActivityManager's list of running services, as it would be on
        // a device.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, WhistleService.class);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(Collections.singletonList(running));
        // Only create() is run, never startCommand; idling 5 s of main-looper time reaches the
        // delayed detector start.
        ServiceController<WhistleService> service = Robolectric.buildService(WhistleService.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return service;
    }

    /** Hands the frames to the microphone and waits until the detector has handled them all. */
    private void feed(byte[]... fed) {
        synchronized (frames) {
            // The frames are queued and the microphone is woken in one locked step.
            frames.addAll(Arrays.asList(fed));
            frames.notifyAll();
            long deadline = System.currentTimeMillis() + 60000;
            try {
                // Done only when the queue is empty and the detector is waiting again. An empty
                // queue alone would mean the last frame was taken but perhaps not yet handled.
                while (!(frames.isEmpty() && micWaiting)) {
                    if (System.currentTimeMillis() > deadline) {
                        fail("the detector did not read the microphone");
                    }
                    // wait releases the lock so the microphone thread can take frames. The 50 ms
                    // cap rechecks the deadline, so a detector that never reads fails after 60 s
                    // instead of hanging.
                    frames.wait(50);
                }
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** One frame (1024 samples, 16-bit, 44.1 kHz) of a pure tone: a whistle at about 2 kHz. */
    private static byte[] tone(double hz, double amplitude) {
        double[] samples = new double[1024];
        for (int i = 0; i < samples.length; i++) {
            // StrictMath gives the same samples on every platform. At 44100 Hz, a 2000 Hz tone
            // makes 1024 × 2000 / 44100 ≈ 46.4 cycles per frame.
            samples[i] = amplitude * StrictMath.sin(2 * Math.PI * hz * i / 44100);
        }
        return pcm(samples);
    }

    /** One frame of a clap: a sharp broadband burst, many equal partials from 1.7 to 6 kHz. */
    private static byte[] clap() {
        // A fixed seed makes the random phases, and so the clap frame, identical in every run.
        Random phases = new Random(7);
        double[] samples = new double[1024];
        // k is a whole number of cycles per 1024-sample frame, giving 51 partials from k = 40 to
        // 140 in steps of 2. That spans 40 × 44100 / 1024 ≈ 1723 Hz up to 140 × 44100 / 1024 ≈
        // 6029 Hz. Random phases keep every partial from peaking at the same instant.
        for (int k = 40; k <= 140; k += 2) {
            double phase = phases.nextDouble() * 2 * Math.PI;
            for (int i = 0; i < samples.length; i++) {
                // With 51 partials of amplitude 1000, the sum can pass the 16-bit range, and pcm
                // clamps it.
                samples[i] += 1000 * StrictMath.sin(2 * Math.PI * k * i / 1024 + phase);
            }
        }
        return pcm(samples);
    }

    private static byte[] pcm(double[] samples) {
        byte[] bytes = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            // The value is rounded to the nearest integer and clamped before the cast. For
            // example, 40000 becomes 32767, where the cast alone would wrap it to -25536.
            short s = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(samples[i])));
            // Samples are written little-endian with the low byte first, so 0x1234 is stored as
            // 0x34 then 0x12.
            bytes[2 * i] = (byte) s;
            bytes[2 * i + 1] = (byte) (s >> 8);
        }
        return bytes;
    }
}

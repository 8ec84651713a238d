/*
 * Robolectric tests of BackgroundTimer's arming sequence. Each test sets "motion_switch" in
 * "prefrences" and starts the service once. It then moves the main looper clock forward and reads
 * the services that the application recorded as started or stopped. A receiver on the application
 * collects each countdown broadcast in whole seconds, so the test checks the order of the ticks
 * and when they arrive.
 */
package com.norlafen.antitheft.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ForegroundServiceStartNotAllowedException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.norlafen.antitheft.activities.MotionDetection;
import com.norlafen.antitheft.services.AntiPickPocketService;
import com.norlafen.antitheft.services.BackgroundTimer;
import com.norlafen.antitheft.services.SensorService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** BackgroundTimer in "once" mode: a six-second countdown broadcast, then the detection service. */
@RunWith(RobolectricTestRunner.class)
public class ArmingCountdownTest {

    private Application app;
    /**
     * Filled by the receiver registered in setUp, one entry per "countdown_br" broadcast; a
     * broadcast without the extra would add -1/1000, which is 0.
     */
    private final List<Long> secondsLeft = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // MotionDetection.dialog is static, so it is reset before each test.
        MotionDetection.dialog = null;
        // RECEIVER_EXPORTED is given because apps targeting Android 14 must flag receivers they
        // register at runtime as exported or not.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                secondsLeft.add(intent.getLongExtra("countdown", -1) / 1000);
            }
        }, new IntentFilter("countdown_br"), Context.RECEIVER_EXPORTED);
    }

    private Intent runCountdown(boolean motion) {
        app.getSharedPreferences("prefrences", Context.MODE_PRIVATE).edit()
                .putBoolean("motion_switch", motion).commit();
        // startCommand(0, 1) delivers onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(BackgroundTimer.class).create().startCommand(0, 1);
        // After 5 s no detection service may have started yet. Two more seconds, 7 in all, pass
        // the six-second end, by which time the six ticks from 6 down to 1 have arrived.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList(6L, 5L, 4L, 3L, 2L, 1L), secondsLeft);
        // The next started service is the detection service that motion_switch selects.
        return shadowOf(app).getNextStartedService();
    }

    /** Plays the device refusing a foreground-service start, as Android 12 does for an app in the background. */
    public static class RefusedTimer extends BackgroundTimer {
        @Override
        public ComponentName startForegroundService(Intent service) {
            throw new ForegroundServiceStartNotAllowedException("app is in the background");
        }
    }

    @Test
    public void refusedDetectionStartStillStopsTheCountdownService() {
        app.getSharedPreferences("prefrences", Context.MODE_PRIVATE).edit().putBoolean("motion_switch", true).commit();
        // The 7 s idle covers the whole countdown. The refused start leaves no started service,
        // yet the stop is still recorded under BackgroundTimer's name even though the running
        // class is RefusedTimer.
        Robolectric.buildService(RefusedTimer.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));

        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(BackgroundTimer.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void motionCountdownThenStartsSensorService() {
        assertEquals(SensorService.class.getName(), runCountdown(true).getComponent().getClassName());
    }

    @Test
    public void pocketCountdownThenStartsPickPocketService() {
        // With motion_switch false, the timer picks the pick-pocket service instead.
        assertEquals(AntiPickPocketService.class.getName(),
                runCountdown(false).getComponent().getClassName());
        assertTrue(app.getSharedPreferences("prefrences", Context.MODE_PRIVATE)
                .getBoolean("pickPocketIntent11", false));
    }
}

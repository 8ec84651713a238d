/*
 * Drives the PIN screen the way the motion alarm opens it, and checks the results through
 * Robolectric shadows. setUp clears the static unlock flag, gives every media player a 600 ms
 * clip, and registers camera "0" so torch calls have a target. openAsMotionService builds the
 * activity with the "MotionDetection" extra, and type presses pad buttons followed by OK. Each
 * test asserts on the activity's fields (mediaPlayer, pinInput, messageText) and on the shadowed
 * vibrator, camera and started-service queue.
 */
package com.norlafen.antitheft.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.TextView;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.EnterPin;
import com.norlafen.antitheft.services.WhistleService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The alarm screen as the motion service opens it: tone, vibration, torch, and the PIN pad. */
@RunWith(RobolectricTestRunner.class)
public class EnterPinTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // isLockActive is static, so it is reset here; otherwise an unlock in one test would carry
        // into the next.
        EnterPin.isLockActive = false;
        // MediaInfo(600, 0) is a 600 ms duration with no preparation delay; the shadow player
        // needs media info for its data source before it can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600, 0));
        shadowOf(app.getSystemService(CameraManager.class))
                .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
    }

    private EnterPin openAsMotionService() {
        Intent intent = new Intent(app, EnterPin.class).putExtra("MotionDetection", "MotionDetection");
        // setup() runs create, start and resume, so the alarm is already sounding when the
        // activity is returned.
        return Robolectric.buildActivity(EnterPin.class, intent).setup().get();
    }

    /** Types keys by the pad's button ids, then OK. */
    private static void type(EnterPin pin, int... ids) {
        for (int id : ids) {
            pin.findViewById(id).performClick();
        }
        // OK is pressed after every sequence, so each call is one full submission: four digits
        // then OK is one attempt.
        pin.findViewById(R.id.pin_ok).performClick();
    }

    @Test
    public void motionAlarmPlaysToneVibratesAndFlashes() {
        // The preferences are committed before openAsMotionService, so they are in place when the
        // activity starts and can turn on vibration and flash.
        app.getSharedPreferences("prefrences", Context.MODE_PRIVATE).edit()
                .putBoolean("vib", true).putBoolean("flash", true).commit();
        EnterPin pin = openAsMotionService();

        assertEquals(app.getString(R.string.alarm_motion),
                ((TextView) pin.findViewById(R.id.pin_title)).getText().toString());
        MediaPlayer player = pin.mediaPlayer;
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertTrue(player.isLooping());
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        ShadowCameraManager camera = shadowOf(app.getSystemService(CameraManager.class));
        assertTrue(camera.getTorchMode("0"));
        // The torch is on right after opening and off after 500 ms of main-looper time, so the
        // flash is driven by messages posted to the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertFalse(camera.getTorchMode("0"));
    }

    @Test
    public void padMapsEachKeyAndClearEmptiesTheInput() {
        EnterPin pin = openAsMotionService();
        int[] keys = {R.id.pin_1, R.id.pin_2, R.id.pin_3, R.id.pin_4, R.id.pin_5, R.id.pin_6,
                R.id.pin_7, R.id.pin_8, R.id.pin_9, R.id.pin_0};
        for (int id : keys) {
            pin.findViewById(id).performClick();
        }
        // The ten keys are pressed in pad order, 1 to 9 then 0, so the input reads "1234567890";
        // OK is never pressed, so nothing is submitted.
        assertEquals("1234567890", pin.pinInput.getText().toString());
        pin.findViewById(R.id.pin_clear).performClick();
        assertEquals("", pin.pinInput.getText().toString());
    }

    @Test
    public void wrongPinKeepsAlarmOnAndCountsAttempts() {
        EnterPin pin = openAsMotionService();
        type(pin, R.id.pin_1, R.id.pin_1, R.id.pin_1, R.id.pin_1);
        type(pin, R.id.pin_4, R.id.pin_3, R.id.pin_2, R.id.pin_1);

        // After two wrong PINs the message is formatted with the count, 2, and the input is
        // cleared after each attempt. The tone keeps playing and the screen stays open.
        assertEquals(app.getString(R.string.wrong_pin, 2), pin.messageText.getText().toString());
        assertEquals("", pin.pinInput.getText().toString());
        assertTrue(pin.mediaPlayer.isPlaying());
        assertFalse(pin.isFinishing());
        // A wrong PIN never sets the static unlock flag.
        assertFalse(EnterPin.isLockActive);
    }

    @Test
    public void rightPinStopsAlarmUnlocksAndRestartsWhistleDetection() {
        app.getSharedPreferences("prefrences", Context.MODE_PRIVATE).edit()
                .putBoolean("vib", true).putBoolean("whistleswitch", true).commit();
        EnterPin pin = openAsMotionService();
        // No PIN is saved in the preferences here, and the test expects 1234 to unlock.
        type(pin, R.id.pin_1, R.id.pin_2, R.id.pin_3, R.id.pin_4);

        // After the right PIN the player field is null, vibration has stopped, the static flag is
        // set and the activity is finishing.
        assertNull(pin.mediaPlayer);
        assertFalse(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        assertTrue(EnterPin.isLockActive);
        assertTrue(pin.isFinishing());
        // WhistleService is checked only after the main looper is idled, so its start may be
        // posted rather than made inside the click. The "whistleswitch" value saved true above is
        // what asks for it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WhistleService.class.getName(), started.getComponent().getClassName());
    }
}

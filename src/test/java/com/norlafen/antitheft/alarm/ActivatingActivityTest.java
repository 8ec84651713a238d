/*
 * Robolectric tests that open ActivatingActivity with one feature extra and check its timed
 * behaviour by moving the main looper's clock forward. The motion test measures time from before
 * the screen is built, so its idle steps land just before and just after the six-second mark
 * however long setup took.
 */
package com.norlafen.antitheft.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.airbnb.lottie.LottieTask;
import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.ActivatingActivity;
import com.norlafen.antitheft.activities.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The activation screen: the motion countdown, the charger's instant text, home and Back. */
@RunWith(RobolectricTestRunner.class)
public class ActivatingActivityTest {

    /**
     * Runs before each test. The executor is a static field, so the change also holds for any
     * later Lottie work in the same JVM.
     */
    @Before
    public void setUp() {
        // Lottie parses the animation on this thread, so the test sees it load.
        LottieTask.EXECUTOR = Runnable::run;
    }

    /**
     * The intent carries the feature name as both key and value, as SwitchCheckedListener does for
     * hands-free activation.
     */
    private static ActivatingActivity open(String feature) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivatingActivity.class)
                .putExtra(feature, feature);
        return Robolectric.buildActivity(ActivatingActivity.class, intent).setup().get();
    }

    @Test
    public void motionPlaysAnimationAndLocksExitsForSixSeconds() {
        // Taken before setup so the later idle subtracts the clock time already spent building the
        // screen.
        long start = SystemClock.elapsedRealtime();
        ActivatingActivity screen = open("motion_activation");

        assertEquals(screen.getString(R.string.motion_activated_in), screen.activatingInText.getText().toString());
        // Robolectric runs the animation's frames (moving its clock on) as soon as it plays.
        assertTrue(screen.getActivatingAnimation().getProgress() > 0f);
        assertFalse(screen.tvNumber.getText().toString().isEmpty());
        assertFalse(screen.getHomeButton().isClickable());
        assertFalse(screen.getBackButton().isClickable());
        assertFalse(screen.getBackImage().isClickable());
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Worked example: if setup used 100 ms, this idles 5800 ms and stops 5900 ms after the
        // start, 100 ms before the unlock, while the counter reads 1.
        looper.idleFor(Duration.ofMillis(5900 - (SystemClock.elapsedRealtime() - start)));
        assertEquals("1", screen.tvNumber.getText().toString());
        assertFalse(screen.getHomeButton().isClickable());
        // 200 more ms passes 6000 ms, where the exits unlock and the animation gives way to the
        // activated image.
        looper.idleFor(Duration.ofMillis(200));
        assertTrue(screen.getHomeButton().isClickable());
        assertTrue(screen.getBackButton().isClickable());
        assertEquals(View.VISIBLE, screen.getActivatedImage().getVisibility());
        assertEquals(View.INVISIBLE, screen.getActivatingAnimation().getVisibility());
    }

    @Test
    public void chargerShowsActivatedAtOnceAndHomeOpensMainMenu() {
        ActivatingActivity screen = open("charger_activation");

        // The charger feature skips the countdown: the activated text is visible at once and the
        // countdown layout is hidden.
        assertEquals(screen.getString(R.string.charger_activated), screen.getActivated().getText().toString());
        assertEquals(View.VISIBLE, screen.getActivated().getVisibility());
        assertEquals(View.INVISIBLE, screen.getActivatedLayout().getVisibility());
        assertTrue(screen.getHomeButton().isClickable());
        // Back stays blocked even once home is clickable, so home is the only way out.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        // Home starts MainActivity and also finishes this screen.
        screen.getHomeButton().performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}

/*
 * Exercises ExitActivity as the main menu launches it. exit empties MainActivity's seven static
 * feature extras, lets putAlarmExtras copy them into the intent, and builds the screen, so every
 * card starts visible. clickAndOpened clicks one view, checks the screen is finishing, and returns
 * the class it started, or null when it started none. Every button finishes the screen, so each
 * check uses a fresh one.
 */
package com.norlafen.antitheft.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.ActivityHandsFree;
import com.norlafen.antitheft.activities.AntiPickPocket;
import com.norlafen.antitheft.activities.ChargerRemovalAlert;
import com.norlafen.antitheft.activities.ExitActivity;
import com.norlafen.antitheft.activities.IntruderAlert;
import com.norlafen.antitheft.activities.IntruderImagesActivity;
import com.norlafen.antitheft.activities.MainActivity;
import com.norlafen.antitheft.activities.MotionDetection;
import com.norlafen.antitheft.activities.Ratingandfeedback1;
import com.norlafen.antitheft.activities.WhistleToFindPhone;
import com.norlafen.antitheft.activities.WifiDisconnector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The exit screen opened by Back on the main menu: its cards and buttons. */
@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {

    /** The exit screen as the main menu opens it, with no feature used yet. */
    private static ExitActivity exit() {
        // An empty value for every extra means no feature was used; MainMenuTest shows a used
        // feature's card is hidden.
        MainActivity.handsFreeRemovalExtra = MainActivity.wifiDisconnectorAlertExtra = MainActivity.whistleToFindPhoneExtra = "";
        MainActivity.motionDetectionExtra = MainActivity.antiPickPocketExtra = MainActivity.chargerRemovalAlertExtra = "";
        MainActivity.intruderAlertExtra = "";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExitActivity.class);
        // Fills the intent the same way the main menu does, so the keys match what ExitActivity
        // reads.
        MainActivity.putAlarmExtras(intent);
        return Robolectric.buildActivity(ExitActivity.class, intent).setup().get();
    }

    private static String clickAndOpened(ExitActivity exit, View view) {
        view.performClick();
        // Checked for every button, including those that start nothing.
        assertTrue(exit.isFinishing());
        Intent next = shadowOf(exit).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void eachCardOpensItsFeature() {
        int[] cards = {R.id.handsFreeRemoval, R.id.wifiDisconnection, R.id.whistleToFindPhone, R.id.motionDetection,
                R.id.antiPickPocket, R.id.chargerRemovalAlert, R.id.intruderAlert};
        Class<?>[] screens = {ActivityHandsFree.class, WifiDisconnector.class, WhistleToFindPhone.class,
                MotionDetection.class, AntiPickPocket.class, ChargerRemovalAlert.class, IntruderAlert.class};
        // A new screen for each card, because the click finishes it.
        for (int i = 0; i < cards.length; i++) {
            ExitActivity exit = exit();
            assertEquals(View.VISIBLE, exit.findViewById(cards[i]).getVisibility());
            assertEquals(screens[i].getName(), clickAndOpened(exit, exit.findViewById(cards[i])));
        }
    }

    @Test
    public void rateUsOpensRatingNoGoesBackOkClosesTheApp() {
        ExitActivity rate = exit();
        assertEquals(Ratingandfeedback1.class.getName(), clickAndOpened(rate, rate.findViewById(R.id.ratesus_btn)));

        ExitActivity no = exit();
        // No finishes the screen without opening anything.
        assertNull(clickAndOpened(no, no.findViewById(R.id.no_btn)));

        // Recorded events accumulate across the process, so the list is emptied before the Ok
        // click.
        FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events.clear();
        ExitActivity ok = exit();
        assertNull(clickAndOpened(ok, ok.findViewById(R.id.ok_btn)));
        // Robolectric's finishAffinity only marks the screen finished: the event names the Ok path.
        assertTrue(FirebaseAnalytics.getInstance(ok).events.stream().anyMatch(e -> e.startsWith("YesbtnInExit")));
    }

    @Test
    public void intruderPhotosButtonOpensThePhotos() {
        ExitActivity exit = exit();
        ArrayList<View> buttons = new ArrayList<>();
        // The button is found by its text, and the first view whose text contains the string is
        // clicked.
        exit.getWindow().getDecorView().findViewsWithText(buttons, exit.getString(R.string.intruder_photos),
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(IntruderImagesActivity.class.getName(), clickAndOpened(exit, buttons.get(0)));
    }
}

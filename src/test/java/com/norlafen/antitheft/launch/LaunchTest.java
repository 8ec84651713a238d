/*
 * Walks the launch path from Splash, through onboarding (StartingActivity's agreement and PIN
 * pages) or the features screen, to the main menu. setUp turns the splash ad flag back on, nulls
 * the static pager and empties the recorded messaging topics, because all three are static and
 * would carry over between tests. launch sets the connectivity shadow to a connected Wi-Fi
 * network, or to none, before building Splash. nextScreen then pops the class of the next started
 * activity, so each assertion checks a single hop. The first-run flag lives in "myPreferences"
 * under IsFirstTimeLaunch, and the saved PIN lives in "prefrences" under password.
 */
package com.norlafen.antitheft.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.StartingActivity;
import com.norlafen.antitheft.activities.MainActivity;
import com.norlafen.antitheft.activities.Ratingandfeedback1;
import com.norlafen.antitheft.activities.Splash;
import com.norlafen.antitheft.activities.features.features;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Launch screen, onboarding (agreement and PIN) and the features screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // On is the starting state; the returning-user test switches it off to cover the other
        // branch.
        config.AdConfig.splashAdEnabled = true;
        // viewPager is static, so a pager from an earlier test's activity would still be held
        // here.
        StartingActivity.viewPager = null;
        // The topics recorded by this instance persist in the process; clearing them lets the
        // subscription checks see only this test's calls.
        com.google.firebase.messaging.FirebaseMessaging.getInstance().topics.clear();
    }

    @Test
    public void freshLaunchCreatesChannelSubscribesAndOpensOnboarding() {
        Splash splash = launch(false);
        // With no saved flag and no network, Splash goes straight to onboarding and finishes.
        assertEquals(StartingActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("VideoDownloader"));
        assertTrue(com.google.firebase.messaging.FirebaseMessaging.getInstance().topics.contains("vd"));
        // This is the app's own services.FirebaseMessaging, not the messaging library class used
        // above, so the full name is compared.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(com.norlafen.antitheft.services.FirebaseMessaging.class.getName(), service.getComponent().getClassName());
        // With a network the consent step and the (never filling) splash ad lead to the same screen.
        assertEquals(StartingActivity.class.getName(), nextScreen(launch(true)));
    }

    @Test
    public void returningUserReachesFeaturesWithAndWithoutNetwork() {
        // commit writes synchronously, so Splash already reads false when it starts.
        prefs("myPreferences").edit().putBoolean("IsFirstTimeLaunch", false).commit();
        // All four combinations of network and ad flag must lead a returning user to features.
        assertEquals(features.class.getName(), nextScreen(launch(false)));
        assertEquals(features.class.getName(), nextScreen(launch(true)));
        config.AdConfig.splashAdEnabled = false;
        assertEquals(features.class.getName(), nextScreen(launch(true)));
        assertEquals(features.class.getName(), nextScreen(launch(false)));
    }

    @Test
    public void agreeThenSavePinReachesMainMenu() {
        StartingActivity activity = onboarding();
        // One dot per onboarding page.
        assertEquals(2, activity.dotsLayout.getChildCount());
        activity.agreeButton.performClick();
        // Idling lets the pager settle on page 1 before its state is read.
        idle();
        assertEquals(1, StartingActivity.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.dotsLayout.getVisibility());
        // The active colour for a dot is taken from array_dot_active at that dot's page index.
        assertEquals(activity.getResources().getIntArray(R.array.array_dot_active)[1], activity.dots[1].getCurrentTextColor());
        assertEquals(View.GONE, activity.agreeButton.getVisibility());
        ((EditText) activity.findViewById(R.id.etFragSecond)).setText("4321");
        activity.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), nextScreen(activity));
        // The PIN is stored as the typed string, and the first-launch flag is cleared at the same
        // time.
        assertEquals("4321", prefs("prefrences").getString("password", null));
        assertFalse(prefs("myPreferences").getBoolean("IsFirstTimeLaunch", true));
    }

    @Test
    public void emptyPinIsRefusedWithMessage() {
        StartingActivity activity = onboarding();
        activity.agreeButton.performClick();
        idle();
        // Nothing is typed, so the save must be refused.
        activity.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals("Please enter pin code first.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(prefs("prefrences").getString("password", null));
        // The true default means a key that was never written also counts as still on first
        // launch.
        assertTrue(prefs("myPreferences").getBoolean("IsFirstTimeLaunch", true));
    }

    @Test
    public void pagerStaysOnAgreementUntilAgreed() {
        StartingActivity activity = onboarding();
        // The page flips towards the PIN page as after a swipe; the frames play its scroll.
        StartingActivity.viewPager.setCurrentItem(1);
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 120; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
        // The pager must end back on page 0 while the agreement is unaccepted.
        assertEquals(0, StartingActivity.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.agreeButton.getVisibility());
    }

    @Test
    public void declineDialogButtons() {
        // Rate us: rating screen, app closes.
        StartingActivity activity = onboarding();
        Dialog dialog = decline(activity);
        dialog.findViewById(R.id.ratesus_btn).performClick();
        assertEquals(Ratingandfeedback1.class.getName(), nextScreen(activity));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        // Go back: the dialog closes, the onboarding stays.
        activity = onboarding();
        dialog = decline(activity);
        dialog.findViewById(R.id.no_btn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Yes: the app closes.
        dialog = decline(activity);
        dialog.findViewById(R.id.ok_btn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void featuresGoesOnToMainMenu() {
        features activity = Robolectric.buildActivity(features.class, new Intent()).setup().get();
        activity.findViewById(R.id.btnFeaturesContinue).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
    }

    private Splash launch(boolean network) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are detailed state, network type, subtype, availability and state; passing
        // null means there is no active network.
        shadowOf(cm).setActiveNetworkInfo(network ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        Splash splash = Robolectric.buildActivity(Splash.class, new Intent()).setup().get();
        // Runs the tasks that are due, so a navigation that Splash posts has happened before
        // nextScreen reads it.
        idle();
        return splash;
    }

    private StartingActivity onboarding() {
        StartingActivity activity = Robolectric.buildActivity(StartingActivity.class, new Intent()).setup().get();
        idle();
        return activity;
    }

    private Dialog decline(StartingActivity activity) {
        activity.declineButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once if the decline button showed no dialog, rather than later when a button is
        // clicked.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private SharedPreferences prefs(String name) {
        // Mode 0 is MODE_PRIVATE.
        return app.getSharedPreferences(name, 0);
    }

    private static String nextScreen(Activity activity) {
        // getNextStartedActivity consumes the intent it returns, so repeated calls walk through
        // the started screens and give null once none are left.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

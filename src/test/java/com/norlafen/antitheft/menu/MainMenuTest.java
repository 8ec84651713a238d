/*
 * Tests MainActivity. Its tiles and drawer items each start one screen; startup hides the empty
 * native ad area, subscribes to "general" and creates a channel. The toolbar toggle slides the
 * drawer; boot and update broadcasts restart the services whose switches are on; and Back opens
 * ExitActivity with the seven feature extras. reset empties the static extras and recorded topics
 * before each test. menu builds the activity, drains the looper and clears the activities and
 * services started so far, so later assertions see only what the test itself triggers.
 */
package com.norlafen.antitheft.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.core.view.GravityCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.ActivityHandsFree;
import com.norlafen.antitheft.activities.AntiPickPocket;
import com.norlafen.antitheft.activities.ChargerRemovalAlert;
import com.norlafen.antitheft.activities.ExitActivity;
import com.norlafen.antitheft.activities.IntruderAlert;
import com.norlafen.antitheft.activities.MainActivity;
import com.norlafen.antitheft.activities.MotionDetection;
import com.norlafen.antitheft.activities.Ratingandfeedback1;
import com.norlafen.antitheft.activities.SettingsActivity;
import com.norlafen.antitheft.activities.Uninstalinformation;
import com.norlafen.antitheft.activities.WhistleToFindPhone;
import com.norlafen.antitheft.activities.WifiDisconnector;
import com.norlafen.antitheft.activities.languages.Language;
import com.norlafen.antitheft.services.PluginControlService;
import com.norlafen.antitheft.services.WhistleService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Main menu: tiles, startup (ad area, topic, channel), drawer, receivers and Back. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * JUnit makes a new test instance per test, so this is read once per test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        MainActivity.handsFreeRemovalExtra = "";
        MainActivity.wifiDisconnectorAlertExtra = "";
        MainActivity.whistleToFindPhoneExtra = "";
        MainActivity.motionDetectionExtra = "";
        MainActivity.antiPickPocketExtra = "";
        MainActivity.chargerRemovalAlertExtra = "";
        MainActivity.intruderAlertExtra = "";
        FirebaseMessaging.getInstance().topics.clear();
    }

    private MainActivity menu() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Startup may already start screens or services; clearing them keeps them out of the
        // checks.
        shadowOf(menu).clearNextStartedActivities();
        shadowOf(app).clearStartedServices();
        return menu;
    }

    private static String opened(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // An intent with no component, such as an implicit one, counts as no screen.
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** Robolectric draws no frames: draw the window for a second of frames so the drawer slides. */
    private static void frames(MainActivity menu) {
        View window = menu.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms come to about 0.96 s of animation.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(canvas);
        }
    }

    @Test
    public void eachTileOpensItsScreen() {
        MainActivity menu = menu();
        int[] tiles = {R.id.wifiDisconnection, R.id.whistleToFindPhone, R.id.setting, R.id.handsFreeRemoval,
                R.id.motionDetection, R.id.antiPickPocket, R.id.chargerRemovalAlert, R.id.intruderAlert};
        Class<?>[] screens = {WifiDisconnector.class, WhistleToFindPhone.class, SettingsActivity.class,
                ActivityHandsFree.class, MotionDetection.class, AntiPickPocket.class, ChargerRemovalAlert.class,
                IntruderAlert.class};
        // The same menu is reused, since opened consumes each intent and a tile click does not
        // finish the menu.
        for (int i = 0; i < tiles.length; i++) {
            menu.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), opened(menu));
        }
    }

    @Test
    public void startupHidesEmptyAdAreaSubscribesGeneralAndMakesChannel() {
        MainActivity menu = menu();
        // No ad loads in the test, so the area must be gone.
        assertEquals(View.GONE, menu.findViewById(R.id.adNativeMain).getVisibility());
        assertTrue(FirebaseMessaging.getInstance().topics.contains("general"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertFalse(manager.getNotificationChannels().isEmpty());
    }

    @Test
    public void toolbarToggleOpensAndClosesTheDrawer() {
        MainActivity menu = menu();
        View toggle = null;
        ViewGroup toolbar = menu.findViewById(R.id.toolbarmain);
        // The toggle has no id, so it is found as an ImageButton child of the toolbar; if there
        // are several, the last one wins.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toggle = toolbar.getChildAt(i);
            }
        }
        toggle.performClick();
        frames(menu);
        assertTrue(menu.drawerLayout.isDrawerOpen(GravityCompat.START));
        toggle.performClick();
        frames(menu);
        assertFalse(menu.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void eachDrawerItemOpensItsScreen() {
        MainActivity menu = menu();
        int[] items = {R.id.nav_language, R.id.nav_rate, R.id.nav_uninstall};
        Class<?>[] screens = {Language.class, Ratingandfeedback1.class, Uninstalinformation.class};
        // The menu holding exactly these three items means none goes untested.
        assertEquals(items.length, menu.navigationView.getMenu().size());
        for (int i = 0; i < items.length; i++) {
            // Flag 0 runs the item's action as if it were tapped.
            menu.navigationView.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), opened(menu));
        }
    }

    @Test
    public void receiversRestartTheServicesWhoseSwitchesAreOn() {
        // switch and whistleswitch on and motionSwitch off should start exactly
        // PluginControlService and WhistleService, in that order.
        app.getSharedPreferences("prefrences", 0).edit().putBoolean("switch", true)
                .putBoolean("whistleswitch", true).putBoolean("motionSwitch", false).commit();
        // Only needed so the receivers are registered; the activity itself is not used.
        menu();
        for (String action : new String[]{Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_PACKAGE_REPLACED,
                "android.intent.action.PACKAGE_FIRST_LAUNCH"}) {
            app.sendBroadcast(new Intent(action));
            shadowOf(Looper.getMainLooper()).idle();
            List<String> started = new ArrayList<>();
            for (Intent service : shadowOf(app).getAllStartedServices()) {
                started.add(service.getComponent().getClassName());
            }
            // The whole list is compared, so an extra or reordered service fails; the action is
            // the failure message.
            assertEquals(action, List.of(PluginControlService.class.getName(), WhistleService.class.getName()), started);
            // Cleared so the next action is checked on its own.
            shadowOf(app).clearStartedServices();
        }
    }

    @Test
    public void backOpensExitWithTheSevenExtrasAndExitHidesTheUsedCard() {
        MainActivity menu = menu();
        // Using the whistle feature sets its extra; the screen it opens is then cleared.
        menu.findViewById(R.id.whistleToFindPhone).performClick();
        shadowOf(menu).clearNextStartedActivities();
        menu.onBackPressed();
        Intent exit = shadowOf(menu).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        String[] keys = {"hands_free_removal", "wifi_disconnector_alert", "motion_detec", "anti_pocked",
                "charger_removal_alert", "intruder_alert"};
        for (String key : keys) {
            assertEquals(key, "", exit.getStringExtra(key));
        }
        // A used feature's extra holds its own key as its value, while the unused ones stay empty.
        assertEquals("whistle_to_find_phone", exit.getStringExtra("whistle_to_find_phone"));

        ExitActivity screen = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        // Only the used feature's card is hidden; the other cards and featureText stay visible.
        assertEquals(View.GONE, screen.whistleToFindPhone.getVisibility());
        for (View card : new View[]{screen.handsFreeRemoval, screen.wifiDisconnector, screen.motionDetection,
                screen.antiPickPocket, screen.chargerRemovalAlet, screen.intruderAlert, screen.featureText}) {
            assertEquals(View.VISIBLE, card.getVisibility());
        }
    }
}

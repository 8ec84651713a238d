/*
 * Tests the Wi-Fi disconnection alarm from end to end. WifiDisconnector's switch asks for
 * device-admin rights before arming. WifiDetectService registers a network callback and, while
 * armed, raises the EnterPin alarm screen when a network is lost. MyNotificationListener restarts
 * the service when the app's own notification is removed. The armed state is the
 * "wificonnectorswitch" flag in the "prefrences" file, written and read through setArmed and
 * armed, and the static EnterPin.isLockActive decides where the back button goes. Services are
 * driven through Robolectric's service controller, callbacks such as onLost and onTaskRemoved are
 * called by hand, and the shadows' records of started activities, services and alarms are then
 * read.
 */
package com.norlafen.antitheft.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.UserHandle;
import android.service.notification.StatusBarNotification;
import android.widget.Switch;
import android.widget.TextView;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.ActivatingActivity;
import com.norlafen.antitheft.activities.EnterPin;
import com.norlafen.antitheft.activities.MainActivity;
import com.norlafen.antitheft.activities.WifiDisconnector;
import com.norlafen.antitheft.receivers.PasswordReceiver;
import com.norlafen.antitheft.services.MyNotificationListener;
import com.norlafen.antitheft.services.WifiDetectService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.util.DataSource;

/** The Wi-Fi disconnection screen, WifiDetectService and its restart by MyNotificationListener. */
@RunWith(RobolectricTestRunner.class)
public class WifiDisconnectTest {

    /** Plays the device: registering a callback that is already registered throws, as Android does. */
    @Implements(ConnectivityManager.class)
    public static class StrictConnectivityManager extends ShadowConnectivityManager {
        /**
         * Replaces the shadow's method; only the test that names this class in its Config uses it.
         */
        @Implementation
        @Override
        protected void registerNetworkCallback(NetworkRequest request, ConnectivityManager.NetworkCallback callback) {
            // A callback already held throws before reaching the base shadow, so a test that
            // registers the same callback twice fails at that call.
            if (getNetworkCallbacks().contains(callback)) {
                throw new IllegalArgumentException("NetworkCallback was already registered");
            }
            super.registerNetworkCallback(request, callback);
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The static lock flag outlives each activity; starting every test with it false stops an
        // earlier unlock from changing where back goes.
        EnterPin.isLockActive = false;
        // Lets the alarm tone's MediaPlayer accept any data source, with a 600 ms length and no
        // preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600, 0));
    }

    private void setArmed(boolean armed) {
        app.getSharedPreferences("prefrences", Context.MODE_PRIVATE).edit().putBoolean("wificonnectorswitch", armed).commit();
    }

    private boolean armed() {
        // Defaults to false, so a test that never calls setArmed runs disarmed.
        return app.getSharedPreferences("prefrences", Context.MODE_PRIVATE).getBoolean("wificonnectorswitch", false);
    }

    private WifiDisconnector open() {
        // An empty intent, so the screen starts with no extras.
        return Robolectric.buildActivity(WifiDisconnector.class, new Intent()).setup().get();
    }

    private Switch switchOf(Activity activity) {
        return activity.findViewById(R.id.wifi_switch);
    }

    private String status(Activity activity) {
        return ((TextView) activity.findViewById(R.id.txt_activate)).getText().toString();
    }

    /** Checks the switch and returns the device-admin request it makes. */
    private Intent requestAdmin(WifiDisconnector activity) {
        // Checking the switch does not arm at once; arming waits for the answer to this admin
        // request.
        switchOf(activity).setChecked(true);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(request);
        // 11 is the request code the result must come back under; the asserts also fix the action
        // and PasswordReceiver as the admin component.
        assertEquals(11, request.requestCode);
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
        assertEquals(new ComponentName(app, PasswordReceiver.class),
                request.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        return request.intent;
    }

    @Test
    public void adminGrantArmsStartsServiceAndOpensActivationScreen() {
        WifiDisconnector activity = open();
        Intent request = requestAdmin(activity);
        ComponentName admin = new ComponentName(app, PasswordReceiver.class);
        // Marks the admin active before the result arrives, as the system would after a grant.
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);

        assertTrue(armed());
        assertEquals(app.getString(R.string.activated), status(activity));
        // Arming also starts WifiDetectService and opens ActivatingActivity, whose text names the
        // Wi-Fi alert.
        assertEquals(WifiDetectService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivatingActivity.class.getName(), next.getComponent().getClassName());
        // Built from the recorded intent, since Robolectric only records started activities.
        ActivatingActivity screen = Robolectric.buildActivity(ActivatingActivity.class, next).setup().get();
        assertEquals(app.getString(R.string.wifi_disconnecting_activated), screen.activatedText.getText().toString());
    }

    @Test
    public void adminRefusedLeavesAlertOff() {
        WifiDisconnector activity = open();
        Intent request = requestAdmin(activity);
        // A refusal unticks the switch, leaves the flag off and starts no service.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);

        assertFalse(switchOf(activity).isChecked());
        assertFalse(armed());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void armedScreenRestoresSwitchAndOffStopsService() {
        setArmed(true);
        ComponentName admin = new ComponentName(app, PasswordReceiver.class);
        DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
        // With the flag stored on and the admin already active, opening the screen ticks the
        // switch without asking for admin rights again.
        shadowOf(dpm).setActiveAdmin(admin);
        WifiDisconnector activity = open();
        assertTrue(switchOf(activity).isChecked());
        assertEquals(app.getString(R.string.activated), status(activity));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // Turning off stops the service, clears the flag, removes the admin and resets the status
        // text.
        switchOf(activity).setChecked(false);
        assertEquals(WifiDetectService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(armed());
        assertFalse(dpm.isAdminActive(admin));
        assertEquals(app.getString(R.string.activate), status(activity));
    }

    @Test
    public void backGoesToMainMenuAfterUnlockElseJustCloses() {
        // Set as it would be after a PIN unlock; back then goes to MainActivity and clears the
        // flag.
        EnterPin.isLockActive = true;
        WifiDisconnector activity = open();
        activity.findViewById(R.id.btnBack).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(EnterPin.isLockActive);

        // The flag is now false, so back only finishes this screen and starts nothing.
        WifiDisconnector second = open();
        second.findViewById(R.id.btnBack).performClick();
        assertNull(shadowOf(second).getNextStartedActivity());
        assertTrue(second.isFinishing());
    }

    @Test
    public void lossesWhileArmedRingOneToneThatThePinStops() {
        final List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created during the test is collected, so playing() can count how many
        // tones are sounding.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        setArmed(true);
        // startCommand(0, 1) passes no flags and start id 1; the service must go to the foreground
        // with a notification on a registered channel.
        WifiDetectService service = Robolectric.buildService(WifiDetectService.class).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(
                shadowOf(service).getLastForegroundNotification().getChannelId()));
        ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));
        // Exactly one network callback is registered after one start.
        assertEquals(1, connectivity.getNetworkCallbacks().size());
        ConnectivityManager.NetworkCallback callback = connectivity.getNetworkCallbacks().iterator().next();

        // A loss while armed starts EnterPin from the application context, so the application's
        // shadow records it.
        callback.onLost(ShadowNetwork.newInstance(1));
        Intent alarm = shadowOf(app).getNextStartedActivity();
        assertEquals(EnterPin.class.getName(), alarm.getComponent().getClassName());
        ActivityController<EnterPin> screen = Robolectric.buildActivity(EnterPin.class, alarm).setup();
        assertEquals(1, playing(players));

        // Lost again before the PIN: the alarm screen on top takes it, and no second tone rings.
        callback.onLost(ShadowNetwork.newInstance(1));
        Intent again = shadowOf(app).getNextStartedActivity();
        // The single-top flag lets the system hand this intent to the open screen; newIntent does
        // that by hand here instead of building a second screen.
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        screen.newIntent(again);
        assertEquals(1, playing(players));

        EnterPin pin = screen.get();
        // The digit keys and then OK are accepted here, which finishes the screen and stops every
        // tone.
        for (int key : new int[] {R.id.pin_1, R.id.pin_2, R.id.pin_3, R.id.pin_4, R.id.pin_ok}) {
            pin.findViewById(key).performClick();
        }
        assertTrue(pin.isFinishing());
        assertEquals(0, playing(players));
    }

    private static int playing(List<MediaPlayer> players) {
        // Only players in the started state are counted; a player in any other state counts as not
        // ringing.
        int count = 0;
        for (MediaPlayer player : players) {
            if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void losingWifiWhileDisarmedRaisesNothing() {
        // Never armed, since the flag defaults to false; the callback is registered but a loss
        // starts nothing.
        Robolectric.buildService(WifiDetectService.class).create().startCommand(0, 1);
        ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));
        connectivity.getNetworkCallbacks().iterator().next().onLost(ShadowNetwork.newInstance(1));

        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    @Config(shadows = StrictConnectivityManager.class)
    public void secondStartRegistersOnceAndStopUnregisters() {
        // Two starts on one created service; under the strict shadow a second registration would
        // throw here, so reaching the assert shows the second start kept the first callback.
        ServiceController<WifiDetectService> controller =
                Robolectric.buildService(WifiDetectService.class).create().startCommand(0, 1).startCommand(0, 2);
        ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));
        assertEquals(1, connectivity.getNetworkCallbacks().size());

        // Destroying the service unregisters its callback, leaving none.
        controller.destroy();
        assertTrue(connectivity.getNetworkCallbacks().isEmpty());
    }

    @Test
    public void swipingTheAppAwaySchedulesTheServiceRestart() {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, WifiDetectService.class);
        // Lists the service as running, as the activity manager would report it.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        WifiDetectService service = Robolectric.buildService(WifiDetectService.class).create().startCommand(0, 1).get();

        // Removing the app's task schedules an alarm whose pending intent targets
        // WifiDetectService, so the service is started again later.
        service.onTaskRemoved(new Intent());
        ShadowAlarmManager.ScheduledAlarm restart = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(WifiDetectService.class.getName(), shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void removedOwnNotificationRestartsServiceWhileArmed() {
        MyNotificationListener listener = Robolectric.buildService(MyNotificationListener.class).create().get();

        setArmed(true);
        // Another app's removed notification is ignored, even while armed.
        listener.onNotificationRemoved(notification("com.other.app"));
        assertNull(shadowOf(app).getNextStartedService());
        listener.onNotificationRemoved(notification(app.getPackageName()));
        assertEquals(WifiDetectService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Disarmed, even the app's own notification being removed starts nothing.
        setArmed(false);
        listener.onNotificationRemoved(notification(app.getPackageName()));
        assertNull(shadowOf(app).getNextStartedService());
    }

    private static StatusBarNotification notification(String pkg) {
        // Notification id 15, no tag, uid and pid 0, an empty Notification, the user of uid 0 and
        // no group key; only the package differs between calls.
        return new StatusBarNotification(pkg, pkg, 15, null, 0, 0, new android.app.Notification(),
                UserHandle.getUserHandleForUid(0), null, 0L);
    }
}

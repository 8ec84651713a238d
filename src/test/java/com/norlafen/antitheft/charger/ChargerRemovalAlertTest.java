/*
 * Exercises the screen that arms charger-removal detection. The battery state is given as a sticky
 * ACTION_BATTERY_CHANGED broadcast before the activity is built. The tests then flip the static
 * pluginSwitch to see what arming does: it starts PluginControlService, opens ActivatingActivity
 * and saves "switch". With no charger or no overlay permission, the switch falls back off and a
 * dialog is shown instead. Other tests cover the volume bar, which saves to a separate preferences
 * file, and the settings, info and back buttons.
 */
package com.norlafen.antitheft.charger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.BatteryManager;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.ActivatingActivity;
import com.norlafen.antitheft.activities.ChargerRemovalAlert;
import com.norlafen.antitheft.activities.EnterPin;
import com.norlafen.antitheft.activities.MainActivity;
import com.norlafen.antitheft.activities.SettingsActivity;
import com.norlafen.antitheft.receivers.PlugInControlReceiver;
import com.norlafen.antitheft.services.PluginControlService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** The charger-removal screen: arming on a connected charger, refusals, volume, buttons. */
@RunWith(RobolectricTestRunner.class)
public class ChargerRemovalAlertTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // These statics outlive a single test, so the unlock flag and the no-charger dialog are
        // cleared. Overlay permission is granted by default, and only the refusal test withdraws
        // it.
        EnterPin.isLockActive = false;
        ChargerRemovalAlert.alertDialog = null;
        ShadowSettings.setCanDrawOverlays(true);
    }

    private ChargerRemovalAlert open(int plugged) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        return Robolectric.buildActivity(ChargerRemovalAlert.class).setup().get();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("prefrences", Context.MODE_PRIVATE);
    }

    @Test
    public void armingWithChargerStartsServiceAndActivationScreenAndOffStopsIt() {
        ChargerRemovalAlert screen = open(BatteryManager.BATTERY_PLUGGED_AC);
        // pluginSwitch is static, so it is reached through the class; setChecked fires its change
        // listener just as a tap would.
        ChargerRemovalAlert.pluginSwitch.setChecked(true);

        assertEquals(PluginControlService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivatingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("charger_activation", next.getStringExtra("charger_activation"));
        assertEquals(screen.getString(R.string.activated), screen.activateText.getText().toString());
        assertTrue(prefs().getBoolean("switch", false));

        // Turning the switch off stops the same service, saves "switch" as false and restores the
        // "activate" label.
        ChargerRemovalAlert.pluginSwitch.setChecked(false);
        assertEquals(PluginControlService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(prefs().getBoolean("switch", true));
        assertEquals(screen.getString(R.string.activate), screen.activateText.getText().toString());
    }

    @Test
    public void armingRefusedWithoutChargerUntilOneIsPluggedIn() {
        ChargerRemovalAlert screen = open(0);
        ChargerRemovalAlert.pluginSwitch.setChecked(true);

        // Without a charger the switch is put back off and the label stays "activate". Nothing is
        // started or saved, and the static alertDialog is shown.
        assertFalse(ChargerRemovalAlert.pluginSwitch.isChecked());
        assertEquals(screen.getString(R.string.activate), screen.activateText.getText().toString());
        assertTrue(ChargerRemovalAlert.alertDialog.isShowing());
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(prefs().getBoolean("switch", true));

        // The receiver is called directly with a power-connected intent, and it closes the
        // no-charger dialog, so plugging in dismisses the refusal.
        new PlugInControlReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
        assertFalse(ChargerRemovalAlert.alertDialog.isShowing());
    }

    @Test
    public void armingRefusedWithoutOverlayPermission() {
        ShadowSettings.setCanDrawOverlays(false);
        ChargerRemovalAlert screen = open(BatteryManager.BATTERY_PLUGGED_AC);
        ChargerRemovalAlert.pluginSwitch.setChecked(true);

        assertFalse(ChargerRemovalAlert.pluginSwitch.isChecked());
        assertEquals(screen.getString(R.string.activate), screen.activateText.getText().toString());
        // The overlay refusal shows its own dialog, found as the latest one shown, rather than the
        // static alertDialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void volumeBarSetsAndShowsTheAlarmVolume() {
        ChargerRemovalAlert screen = open(BatteryManager.BATTERY_PLUGGED_AC);
        int max = app.getSystemService(AudioManager.class).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The label starts at volume 10 as a percentage of the stream maximum, using integer
        // division. If the maximum were 15, the label would read 10 * 100 / 15 = 66, that is
        // "66%".
        assertEquals(10 * 100 / max + "%", screen.volumeValueText.getText().toString());

        screen.seekBar.setProgress(max);
        assertEquals("100%", screen.volumeValueText.getText().toString());
        // The level is saved under "volume" in the "prefrence" file, which is a different file
        // from the "prefrences" file that holds "switch".
        assertEquals(max, app.getSharedPreferences("prefrence", Context.MODE_PRIVATE).getInt("volume", -1));
    }

    @Test
    public void buttonsOpenSettingsExplainPermissionAndBackAfterUnlockGoesToMainMenu() {
        ChargerRemovalAlert screen = open(BatteryManager.BATTERY_PLUGGED_AC);
        screen.alarmSettingButton.performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The info button opens a dialog about the overlay permission, and its confirm button
        // closes it.
        screen.info_btn.performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        info.findViewById(R.id.confirm_btn).performClick();
        assertFalse(info.isShowing());

        // The flag is set as if the screen had been reached after unlocking from EnterPin. Back
        // then opens MainActivity, finishes the screen and clears the flag, so this happens only
        // once.
        EnterPin.isLockActive = true;
        screen.btn_back.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertFalse(EnterPin.isLockActive);
    }
}

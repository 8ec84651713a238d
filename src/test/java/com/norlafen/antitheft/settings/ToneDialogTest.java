/*
 * Opens the alert-tone dialog from SettingsActivity's tone row. It checks what the dialog's
 * buttons, radio buttons and the ringtone picker write to the "tone" preferences, and the tone
 * name shown back on the settings screen. openDialog builds a fresh activity and keeps it in the
 * activity field, which showOlder and pick rely on, so an activity must be built before either
 * helper runs. Buttons are pressed on the AlertDialog the fragment holds, and the main looper is
 * idled after each step so posted dismissals and fragment transactions take effect. One test runs
 * the same save-and-keep checks over two older dialog classes shown on the same screen.
 */
package com.norlafen.antitheft.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.SettingsActivity;
import com.norlafen.antitheft.services.WhistleService;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Collections;

import app.antitheft.ui.ToneDialogFragment;

/** The alert-tone dialog opened from the settings tone row. */
@RunWith(RobolectricTestRunner.class)
public class ToneDialogTest {
    /**
     * The Robolectric application; its shadow records the services started and stopped around the
     * dialog.
     */
    private Application app;
    /**
     * Set by openDialog or by the older-dialog test; showOlder and pick use it to show fragments
     * and to take the picker result.
     */
    private SettingsActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The static name view outlives each activity, so it is cleared to make every read come
        // from the activity built in the test.
        SettingsActivity.toneNameView = null;
        // Robolectric's MediaPlayer rejects data sources it has no info for; this gives every
        // source a 600 ms length and no preparation delay, so tone previews can play.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600, 0));
    }

    private ToneDialogFragment openDialog() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.ringToneLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null if the row showed no fragment under this tag, and the cast throws if a
        // different fragment type is shown there.
        return (ToneDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_alert");
    }

    private static void press(DialogFragment fragment, int button) {
        ((AlertDialog) fragment.getDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SharedPreferences tone() {
        return app.getSharedPreferences("tone", 0);
    }

    @Test
    public void selectSavesPickedToneAndSettingsShowsIt() {
        ToneDialogFragment fragment = openDialog();
        // Choosing a bundled tone starts a preview, which is why the media info provider is set
        // up.
        fragment.toneThreeRadio.performClick();
        assertTrue(fragment.mediaPlayer.isPlaying());
        press(fragment, DialogInterface.BUTTON_POSITIVE);

        // The saved name is tone three's string resource and the saved id is its raw resource.
        String name = app.getString(R.string.tone_threeString);
        assertEquals(name, tone().getString("nameoftone", null));
        assertEquals(R.raw.alarm_sound3, tone().getInt("toneId", 0));
        assertEquals(name, SettingsActivity.toneNameView.getText().toString());
        // Select also dismisses the dialog, so the fragment is no longer attached.
        assertFalse(fragment.isAdded());
        // the next visit shows it too, and the dialog opens on tone 3
        assertTrue(openDialog().toneThreeRadio.isChecked());
        assertEquals(name, SettingsActivity.toneNameView.getText().toString());
    }

    @Test
    public void cancelLeavesSavedTone() {
        // A saved choice that the cancelled pick of tone three must not replace, in storage or on
        // screen.
        tone().edit().putString("nameoftone", "Old tone").putInt("toneId", R.raw.alarm_tune4).commit();
        ToneDialogFragment fragment = openDialog();
        fragment.toneThreeRadio.performClick();
        press(fragment, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Old tone", tone().getString("nameoftone", null));
        assertEquals(R.raw.alarm_tune4, tone().getInt("toneId", 0));
        assertEquals("Old tone", SettingsActivity.toneNameView.getText().toString());
        assertFalse(fragment.isAdded());
    }

    @Test
    public void whistleServiceStoppedWhileOpenAndRestartedAfter() {
        // Both conditions are set up: the whistle switch stored as on and WhistleService listed as
        // running by the activity manager.
        app.getSharedPreferences("prefrences", 0).edit().putBoolean("whistleswitch", true).commit();
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, WhistleService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));

        ToneDialogFragment fragment = openDialog();
        // Opening the dialog alone stops the whistle service and starts nothing; peek leaves the
        // started-service queue untouched for the later read.
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(WhistleService.class.getName(), stopped.getComponent().getClassName());
        assertNull(shadowOf(app).peekNextStartedService());

        // Select starts the whistle service again.
        press(fragment, DialogInterface.BUTTON_POSITIVE);
        assertEquals(WhistleService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void reopenedSelectKeepsSavedToneOrRingtone() {
        // Only an id is stored, with no name; Select with nothing changed keeps the id and fills
        // in tone four's name to match it.
        tone().edit().putInt("toneId", R.raw.alarm_tune4).commit();
        press(openDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(R.raw.alarm_tune4, tone().getInt("toneId", 0));
        assertEquals(app.getString(R.string.tone_fourString), tone().getString("nameoftone", null));

        String picked = "content://media/internal/audio/media/7";
        // A picked ringtone as the picker path stores it, with toneId 1212 beside its URI; Select
        // on reopening keeps the URI, the id and the name.
        tone().edit().putString("nameoftone", "Bell").putInt("toneId", 1212).putString("toneurl", picked).commit();
        press(openDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1212, tone().getInt("toneId", 0));
        assertEquals(picked, tone().getString("toneurl", null));
        assertEquals("Bell", SettingsActivity.toneNameView.getText().toString());
    }

    /** The two older versions of the dialog, shown on the same settings screen. */
    @Test
    public void olderDialogsSavePickedRingtoneAndKeepSavedChoice() {
        // Each pass runs the same checks over one of the two older dialog classes; clear() at the
        // start stops one pass's saved tone leaking into the next.
        for (boolean root : new boolean[] {true, false}) {
            tone().edit().clear().putInt("toneId", R.raw.alarm_tune4).commit();
            activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            // Select with nothing changed keeps the stored bundled tone.
            press(showOlder(root), DialogInterface.BUTTON_POSITIVE);
            assertEquals(R.raw.alarm_tune4, tone().getInt("toneId", 0));

            // A picked ringtone, then a bundled tone clicked: the bundled tone is saved.
            Uri picked = Uri.parse("content://media/internal/audio/media/7");
            DialogFragment fragment = showOlder(root);
            pick(fragment, picked);
            assertEquals(picked.toString(), tone().getString("toneurl", null));
            // A bundled tone clicked after a pick replaces the choice: the saved id becomes tone
            // three's raw resource and the stored URI is removed.
            fragment.getDialog().findViewById(R.id.radio3).performClick();
            press(fragment, DialogInterface.BUTTON_POSITIVE);
            assertEquals(R.raw.alarm_sound3, tone().getInt("toneId", 0));
            assertNull(tone().getString("toneurl", null));

            // A picked ringtone is saved, and kept when the dialog is reopened and Select pressed.
            fragment = showOlder(root);
            pick(fragment, picked);
            press(fragment, DialogInterface.BUTTON_POSITIVE);
            press(showOlder(root), DialogInterface.BUTTON_POSITIVE);
            // 1212 is the id saved for a picked ringtone here, the same id the current dialog
            // saves in the picker test below.
            assertEquals(1212, tone().getInt("toneId", 0));
            assertEquals(picked.toString(), tone().getString("toneurl", null));
        }
    }

    private DialogFragment showOlder(boolean root) {
        // Both older classes take the dialog title through a static newInstance and are shown
        // under the tag "older".
        DialogFragment fragment = root
                ? com.norlafen.antitheft.ToneAlertDialogeFragment.newInstance("Alert Tones")
                : com.norlafen.antitheft.fragments.ToneAlertDialogFragment.newInstance("Alert Tones");
        fragment.show(activity.getSupportFragmentManager(), "older");
        // Showing commits a fragment transaction through the looper, so the dialog exists only
        // after idling.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private void pick(DialogFragment fragment, Uri picked) {
        // Radio 8 launches the ringtone picker for a result, which the activity's shadow records.
        fragment.getDialog().findViewById(R.id.radio8).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // -1 is Activity.RESULT_OK; the reply carries the picked URI in the extra the system
        // ringtone picker uses.
        shadowOf(activity).receiveResult(picker, -1,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ringtonePickerResultSavesPickedTone() {
        ToneDialogFragment fragment = openDialog();
        // The custom-tone radio opens the system ringtone picker instead of playing a bundled
        // tone.
        fragment.customToneRadio.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());

        Uri picked = Uri.parse("content://media/internal/audio/media/7");
        shadowOf(activity).receiveResult(picker, -1,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
        // The result alone saves the tone and closes the dialog, with no button pressed.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(picked.toString(), tone().getString("toneurl", null));
        assertEquals(1212, tone().getInt("toneId", 0));
        // The stored name is not fixed by this test, only that the settings screen shows the same
        // one.
        String name = tone().getString("nameoftone", null);
        assertEquals(name, SettingsActivity.toneNameView.getText().toString());
        assertFalse(fragment.isAdded());
    }
}

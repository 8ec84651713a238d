/*
 * Drives the ringtone-choosing activity under Robolectric and checks what it stores and what the
 * alarm activity later plays. Each test builds RingToneActivity, clicks its tone buttons or
 * seventh radio, then presses save or cancel and reads the preferences the screen writes (tone_id,
 * ringTitleKey and, for a picked system tone, toneurl). BuzzActivity is then built fresh, so its
 * player's data source shows whether the saved choice reaches the alarm. A static flag and the
 * fake media catalogue are reset before each test because the activities read them while being
 * created.
 */
package com.norlafen.antitheft.finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.BuzzActivity;
import com.norlafen.antitheft.activities.ClapToFindPhoneActivity;
import com.norlafen.antitheft.activities.RingToneActivity;
import com.norlafen.antitheft.services.VoiceDetectService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import util.PrefManager;

/** The ringtone screen: the tone chosen there is the one the found-it alarm rings. */
@RunWith(RobolectricTestRunner.class)
public class RingToneTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The flag is static, so it is cleared here to keep one test's value from leaking into the
        // next.
        ClapToFindPhoneActivity.isClapEnabled = false;
        // ShadowMediaPlayer throws when a data source has no media info, so every source gets a
        // 600 ms duration and no preparation delay; without this neither the preview nor the alarm
        // player could be given a source.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600, 0));
    }

    @Test
    public void toneTwoPreviewedAndSavedRingsOnFoundItAlarm() {
        // Came from the clap screen with clap detection on (it pauses detection meanwhile).
        ClapToFindPhoneActivity.isClapEnabled = true;
        RingToneActivity screen = Robolectric.buildActivity(RingToneActivity.class).setup().get();

        screen.toneButton2.performClick();
        assertTrue(screen.mediaPlayer.isPlaying());
        // Button 2 previews the alarm_3_cr raw resource, compared as the android.resource URI that
        // raw() builds.
        assertEquals(raw(R.raw.alarm_3_cr), shadowOf(screen.mediaPlayer).getDataSource());

        // Saving stores id 2 and the tone's title, and because clap detection was on it starts
        // VoiceDetectService again and records enable_preference as true before returning to the
        // clap screen and finishing.
        screen.binding.btnSave.performClick();
        assertEquals(2, PrefManager.getInt(app, "tone_id"));
        assertEquals(app.getString(R.string.tone_two), PrefManager.getString(app, "ringTitleKey"));
        assertEquals(VoiceDetectService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("true", PrefManager.getString(app, "enable_preference"));
        assertEquals(ClapToFindPhoneActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // A freshly built alarm activity reads the saved id and plays the same resource, tying the
        // saved choice to what actually rings.
        BuzzActivity buzz = Robolectric.buildActivity(BuzzActivity.class).setup().get();
        assertTrue(buzz.mediaPlayer.isPlaying());
        assertEquals(raw(R.raw.alarm_3_cr), shadowOf(buzz.mediaPlayer).getDataSource());
    }

    @Test
    public void pickedSystemRingtoneIsSavedForFoundItAlarm() {
        RingToneActivity screen = Robolectric.buildActivity(RingToneActivity.class).setup().get();

        screen.radioTone7.performClick();
        // The seventh radio starts the system ringtone picker for a result.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        Uri picked = Uri.parse("file:///system/media/audio/ringtones/Bell.ogg");
        // Simulates the picker returning a file URI; the looper is idled afterwards so any work
        // the screen posts while handling the result runs before the checks.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(screen.radioTone7.isChecked());
        // The expected label is the file name at the end of the picked URI.
        assertEquals("Bell.ogg", screen.binding.tvTone.getText().toString());

        screen.binding.btnSave.performClick();
        // 5555 is the id the screen stores for a picked system tone, with the file name as its
        // title.
        assertEquals(5555, PrefManager.getInt(app, "tone_id"));
        assertEquals("Bell.ogg", PrefManager.getString(app, "ringTitleKey"));

        BuzzActivity buzz = Robolectric.buildActivity(BuzzActivity.class).setup().get();
        // The alarm plays the picked URI itself, resolved through the alarm activity's context.
        assertEquals(DataSource.toDataSource(buzz, picked), shadowOf(buzz.mediaPlayer).getDataSource());
    }

    @Test
    public void cancelLeavesWithoutSaving() {
        RingToneActivity screen = Robolectric.buildActivity(RingToneActivity.class).setup().get();

        screen.toneButton3.performClick();
        // The preview player is captured before cancelling so its state can be checked after the
        // screen is done with it.
        MediaPlayer preview = screen.mediaPlayer;
        screen.binding.btnCancel.performClick();

        assertFalse(preview.isPlaying());
        // tone_id still reads 0, so cancel stored no choice; the screen still returns to the clap
        // screen and finishes.
        assertEquals(0, PrefManager.getInt(app, "tone_id"));
        assertEquals(ClapToFindPhoneActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void previewPlayersAreReleased() {
        org.robolectric.android.controller.ActivityController<RingToneActivity> controller =
                Robolectric.buildActivity(RingToneActivity.class).setup();
        RingToneActivity screen = controller.get();
        screen.toneButton1.performClick();
        MediaPlayer first = screen.mediaPlayer;
        screen.toneButton2.performClick();
        // Picking a second tone ends the first preview player; END is the state a player reaches
        // after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer last = screen.mediaPlayer;
        // Taking the activity through pause, stop and destroy must release the player still held
        // at the end.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());
    }

    @Test
    public void removedPickedRingtoneKeepsSavedTitle() {
        Uri gone = Uri.parse("content://media/external/audio/media/99");
        // Any player given this URI throws IOException on setDataSource, as happens with a
        // ringtone whose media has been removed.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, gone), new java.io.IOException("removed"));
        // Writes a saved picked tone straight into the package-named preferences file, which the
        // screen reads on creation, as the asserts below show.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putInt("tone_id", 5555)
                .putString("toneurl", gone.toString()).putString("ringTitleKey", "Bell").commit();
        RingToneActivity screen = Robolectric.buildActivity(RingToneActivity.class).setup().get();
        // Although the saved URI cannot be loaded, the screen still checks the seventh radio and
        // shows the saved title.
        assertTrue(screen.radioTone7.isChecked());
        assertEquals("Bell", screen.binding.tvTone.getText().toString());
    }

    private DataSource raw(int id) {
        return DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id);
    }
}

/*
 * Runs the alarm screen from start to finish. onCreate applies the saved language, titles the
 * screen after whichever detector extra arrived, wires the pad and OK buttons, pauses whistle
 * detection and then calls startAlarm. startAlarm sets the volume, starts the looping tone and,
 * when enabled, a repeating vibration and a torch blink loop that flashTask drives on the
 * main-thread handler. stopAlarm undoes each of these and runs only once, guarded by alarmOn.
 * setAlarmVolume and playChosenTone are static, so PasswordReceiver's intruder alarm uses the same
 * volume and tone choice.
 */
package com.norlafen.antitheft.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import app.listeners.PinConfirmClickListener;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.services.WhistleService;

import app.listeners.NotificationHelper;
import app.listeners.PinPadClickListener;

import java.util.Locale;

/**
 * The alarm screen every detector opens (extra AntiTheftDetection from the pocket service,
 * MotionDetection from the motion service, whistleservice from the whistle detector,
 * ChargerRemoval from the charger receiver). It sounds the tone chosen in Settings ("tone" file:
 * toneId, or 1212 with toneurl for a picked ringtone) at the saved alarm volume, vibrating and
 * flashing the torch when Settings says so ("prefrences": vib, flash), until the PIN
 * ("prefrences"/password) is typed on its pad and confirmed with OK (PinConfirmClickListener kind 1).
 */
public class EnterPin extends AppCompatActivity {

    /** Set once the right PIN is typed; a feature screen's Back then goes to the main menu and clears it. */
    public static boolean isLockActive = false;
    /** Whether the last alarm paused a running WhistleService, whose detector its tone would set off. */
    public static boolean whistleStopped = false;

    /**
     * Shows what has been typed on the pad; the pad listeners are handed this activity.
     */
    public TextView pinInput;
    public TextView messageText;
    public int wrongAttempts = 0;
    /**
     * Set by startAlarm and cleared by the first stopAlarm, so teardown runs once even when
     * stopAlarm is reached twice.
     */
    public boolean alarmOn = false;
    /**
     * Null when the tone could not be opened, and again after stopAlarm has released it.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Set only when vibration is enabled, which is why stopAlarm checks it for null.
     */
    public Vibrator vibrator;
    public CameraManager cameraManager;
    /**
     * The first id from getCameraIdList; stays null when the device lists no camera, and then the
     * blink loop never starts.
     */
    public String cameraId;
    /**
     * Torch state as blinkTorch last set it; stopAlarm switches the torch off only while this is
     * true.
     */
    public boolean torchOn = false;
    /**
     * Bound to the main looper, so blinks run on the UI thread and can be cancelled with
     * removeCallbacks.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single shared Runnable, so removeCallbacks(flashTask) in stopAlarm cancels whichever blink
     * is pending.
     */
    public final Runnable flashTask = new Runnable() {
        @Override
        public void run() {
            blinkTorch();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved language is applied before setContentView, as on the other screens.
        Locale locale = Locale.forLanguageTag(getSharedPreferences("Languages", MODE_PRIVATE).getString("languageCode", ""));
        Configuration config = getResources().getConfiguration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        setContentView(R.layout.activity_enter_pin);
        pinInput = findViewById(R.id.pin_input);
        messageText = findViewById(R.id.pin_message);
        TextView title = findViewById(R.id.pin_title);
        // Only the first matching extra sets the title; with none of them, the layout's own title
        // stays.
        Intent intent = getIntent();
        if (intent.hasExtra("AntiTheftDetection")) {
            title.setText(R.string.alarm_pocket);
        } else if (intent.hasExtra("MotionDetection")) {
            title.setText(R.string.alarm_motion);
        } else if (intent.hasExtra("whistleservice")) {
            title.setText(R.string.alarm_whistle);
        } else if (intent.hasExtra("ChargerRemoval")) {
            title.setText(R.string.alarm_charger);
        }

        // Button index i is what PinPadClickListener maps: 0 "9", 1 "0", 2 clear, 3..9 "1".."7", 10 "8".
        int[] keys = {R.id.pin_9, R.id.pin_0, R.id.pin_clear, R.id.pin_1, R.id.pin_2, R.id.pin_3,
                R.id.pin_4, R.id.pin_5, R.id.pin_6, R.id.pin_7, R.id.pin_8};
        for (int i = 0; i < keys.length; i++) {
            findViewById(keys[i]).setOnClickListener(new PinPadClickListener(this, i));
        }
        // The same preferences object feeds the OK listener's PIN check and the vib/flash choices
        // in startAlarm.
        SharedPreferences prefs = getSharedPreferences("prefrences", MODE_PRIVATE);
        findViewById(R.id.pin_ok).setOnClickListener(new PinConfirmClickListener(this, prefs, 1));

        // stopService returns true only when a WhistleService was actually running. It is called
        // before startAlarm, so detection is already paused when the tone begins.
        whistleStopped = stopService(new Intent(this, WhistleService.class));
        startAlarm(prefs);
    }

    /** Sets the music stream to the alarm volume saved on the feature screens. */
    public static void setAlarmVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(AUDIO_SERVICE);
        // Reads "volume" from the "prefrence" file and falls back to 10 when nothing is saved.
        int volume = context.getSharedPreferences("prefrence", MODE_PRIVATE).getInt("volume", 10);
        // Clamps the level to the stream maximum: a saved 10 on a stream whose top is 7 sets 7.
        // Flags 0 means no volume UI is shown.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.min(volume, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), 0);
    }

    /**
     * Loops the tone chosen in Settings: a raw tone, or 1212 with the picked ringtone's "toneurl";
     * until a tone is saved, toneId is 0 and tone one (tune2) is the one Settings shows. Null when
     * the tone can't be opened.
     */
    public static MediaPlayer playChosenTone(Context context) {
        SharedPreferences tone = context.getSharedPreferences("tone", MODE_PRIVATE);
        int toneId = tone.getInt("toneId", 0);
        // MediaPlayer.create returns null when the source can't be prepared, and the null check
        // below relies on that.
        MediaPlayer player = toneId == 1212
                ? MediaPlayer.create(context, Uri.parse(tone.getString("toneurl", "")))
                : MediaPlayer.create(context, toneId == 0 ? R.raw.tune2 : toneId);
        if (player != null) {
            player.setLooping(true);
            player.start();
        }
        return player;
    }

    public final void startAlarm(SharedPreferences prefs) {
        // Set before anything starts, so stopAlarm will still release whatever parts did start.
        alarmOn = true;
        setAlarmVolume(this);
        mediaPlayer = playChosenTone(this);
        if (prefs.getBoolean("vib", false)) {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Waits 0 ms, vibrates 1000 ms, pauses 500 ms. Repeat index 1 loops from the 1000 ms
            // buzz, giving a 1.5 s buzz/pause cycle until cancel().
            long[] pattern = {0, 1000, 500};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(NotificationHelper.createWaveform(pattern));
            } else {
                vibrator.vibrate(pattern, 1);
            }
        }
        if (prefs.getBoolean("flash", false)) {
            cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
            try {
                String[] ids = cameraManager.getCameraIdList();
                if (ids.length > 0) {
                    cameraId = ids[0];
                    // post runs the first blink at once; after that, each blink schedules the
                    // next.
                    handler.post(flashTask);
                }
            } catch (CameraAccessException e) {
                Log.d("EnterPin", "startAlarm: " + e.getMessage());
            }
        }
    }

    /** Turns the torch on and off every half second while the alarm sounds. */
    public final void blinkTorch() {
        // Toggling every 500 ms makes one on/off cycle take a second: on at 0 ms, off at 500 ms,
        // on again at 1000 ms.
        torchOn = !torchOn;
        try {
            cameraManager.setTorchMode(cameraId, torchOn);
        } catch (CameraAccessException e) {
            Log.d("EnterPin", "blinkTorch: " + e.getMessage());
        }
        // Reposted even when setTorchMode failed, so the loop ends only through removeCallbacks in
        // stopAlarm.
        handler.postDelayed(flashTask, 500);
    }

    public final void stopAlarm() {
        // A second call does nothing, so onDestroy after an earlier stop is harmless.
        if (!alarmOn) {
            return;
        }
        alarmOn = false;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Nulled after release so that nothing touches a released player later.
            mediaPlayer = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        // The pending blink is removed before the torch is switched off; otherwise a queued blink
        // could turn it back on.
        handler.removeCallbacks(flashTask);
        if (torchOn) {
            torchOn = false;
            try {
                cameraManager.setTorchMode(cameraId, false);
            } catch (CameraAccessException e) {
                Log.d("EnterPin", "stopAlarm: " + e.getMessage());
            }
        }
    }

    /** Back does not silence the alarm: only the right PIN does. */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every path that destroys the screen, so the tone, vibration and torch never
        // outlive it.
        stopAlarm();
    }
}

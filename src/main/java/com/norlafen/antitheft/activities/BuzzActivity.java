/*
 * Alarm screen. In onCreate it stops the clap and whistle services, starts a looping four-frame
 * animation and plays the selected tone on loop. It also starts a repeating vibration when that is
 * enabled and blinks the torch with a handler task that reposts itself. The player, vibrator,
 * camera, handler and runnable are left in fields for the stop button's handler to halt.
 */
package com.norlafen.antitheft.activities;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlafen.antitheft.R;
import com.norlafen.antitheft.services.VoiceDetectService;
import com.norlafen.antitheft.services.WhistleService;

import app.click.ClickHandler;
import app.listeners.NotificationHelper;
import base.BaseActivity;
import util.PrefManager;

/**
 * The found-it alarm, opened by SoundPlayService after claps: it rings the tone chosen on the
 * ringtone screen, vibrates when vibration is on in the settings and flashes the torch when the
 * clap screen's flashlight box is checked, until the stop button (ClickHandler kind 3) stops it.
 * The microphone detectors are stopped while it rings; the stop button restarts those that are on.
 */
public class BuzzActivity extends BaseActivity {

    public FirebaseAnalytics analytics;
    public AnimationDrawable animationDrawable;
    public MediaPlayer mediaPlayer;
    public Vibrator vibrator;
    public CameraManager cameraManager;
    public String cameraId;
    public Handler handler;
    public Runnable runnable;
    private boolean torchOn = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buzz);
        analytics = FirebaseAnalytics.getInstance(this);

        stopService(new Intent(this, VoiceDetectService.class));
        stopService(new Intent(this, WhistleService.class));

        animationDrawable = new AnimationDrawable();
        // Each frame lasts 500 ms, so one pass through the four frames takes two seconds;
        // setOneShot(false) repeats it.
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.animation1), 500);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.animation2), 500);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.animation3), 500);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.animation4), 500);
        animationDrawable.setOneShot(false);
        ImageView buzzImage = findViewById(R.id.buzzImage);
        buzzImage.setImageDrawable(animationDrawable);
        animationDrawable.start();

        // tone_id as the ringtone screen saves it: 1 to 6 are the built-in tones in the order
        // shown there, 5555 the ringtone picked from the phone; anything else rings tone 1.
        int toneId = PrefManager.getInt(this, "tone_id");
        String toneUrl = PrefManager.getString(this, "toneurl");
        // Example: tone_id 5555 with a stored toneurl plays that URI; 5555 with no URI falls to
        // the else branch, which is outside 1 to 6 and plays tones[0].
        if (toneId == 5555 && toneUrl != null) {
            mediaPlayer = MediaPlayer.create(this, Uri.parse(toneUrl));
        } else {
            int[] tones = {R.raw.alarm_2_cr, R.raw.alarm_3_cr, R.raw.alarm_4_cr, R.raw.alarm_sound1, R.raw.alarm_sound2, R.raw.alarm_sound3};
            // Example: tone_id 3 plays tones[2]; 0 or 7 plays tones[0].
            mediaPlayer = MediaPlayer.create(this, tones[toneId >= 1 && toneId <= 6 ? toneId - 1 : 0]);
        }
        // MediaPlayer.create returns null when the source cannot be prepared, and the alarm then
        // runs without sound.
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (getSharedPreferences("prefrences", MODE_PRIVATE).getBoolean("vib", false)) {
            // Delay 0 ms, vibrate 1000 ms, pause 500 ms.
            long[] pattern = {0, 1000, 500};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(NotificationHelper.createWaveform(pattern));
            } else {
                // Repeat index 1 restarts at the 1000 ms entry, so after the first pass it
                // vibrates 1 s and pauses 0.5 s until cancelled.
                vibrator.vibrate(pattern, 1);
            }
        }

        if (PrefManager.getBoolean(this, "is_flash_active")) {
            cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
            try {
                // The first listed camera is used; an empty list throws, and the catch below skips
                // the torch while the rest of the alarm keeps running.
                cameraId = cameraManager.getCameraIdList()[0];
                handler = new Handler(Looper.getMainLooper());
                // Blinks the torch every half second until the stop button removes it.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // torchOn flips before the call, so the first run turns the torch on
                            // and each later run toggles it; a failed call still reposts.
                            torchOn = !torchOn;
                            cameraManager.setTorchMode(cameraId, torchOn);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        handler.postDelayed(this, 500);
                    }
                };
                // post rather than a direct call makes the first toggle run on the main looper
                // after onCreate returns.
                handler.post(runnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        findViewById(R.id.btnStop).setOnClickListener(new ClickHandler(this, 3));
    }
}

/*
 * Acts only on an intent whose "data" extra is "start"; a null or different intent does nothing.
 * The static timer is shared across starts, so later triggers open the alarm screen without
 * creating a second timer.
 */
package com.norlafen.antitheft.services;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.norlafen.antitheft.activities.BuzzActivity;

import app.timers.SoundLoopTimer;

/**
 * Started by the clap detector with extra data=start: opens the found-it alarm (BuzzActivity).
 * The first alarm also starts the loop timer, which restarts itself every three minutes until the
 * clap switch is toggled (ClapToggleListener cancels and clears it).
 */
public class SoundPlayService extends Service {

    /**
     * Null until the first alarm, and null again once the clap switch clears it; the null check
     * below depends on that.
     */
    public static CountDownTimer timer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "start".equals(intent.getStringExtra("data"))) {
            Intent alarm = new Intent(this, BuzzActivity.class);
            // Started from a service, so the screen needs a task of its own.
            alarm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(alarm);
            if (timer == null) {
                timer = new SoundLoopTimer();
                timer.start();
            }
        }
        // START_NOT_STICKY: if the process is killed, Android does not recreate the service with a
        // null intent.
        return Service.START_NOT_STICKY;
    }
}

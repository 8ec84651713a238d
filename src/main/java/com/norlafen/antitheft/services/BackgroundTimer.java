/*
 * Runs a 200-second ForwardingCountDownTimer for as long as this service lives. onCreate creates
 * and starts it, and onDestroy cancels whichever of the two timer fields is non-null.
 */
package com.norlafen.antitheft.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.timers.ForwardingCountDownTimer;

public class BackgroundTimer extends Service {

    public final Intent countdownIntent = new Intent("countdown_br");
    public ForwardingCountDownTimer secondaryTimer = null;
    public ForwardingCountDownTimer countdownTimer = null;
    public Intent pickPocketServiceIntent;
    public final Boolean isRunning = false;

    public BackgroundTimer() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 200 * 1000 gives 200000 ms, that is 200 seconds, and the timer gets this service as its
        // context.
        countdownTimer = new ForwardingCountDownTimer(this,200 * 1000,1);
        countdownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A countdown still running when the service stops starts no detection service.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (secondaryTimer != null) {
            secondaryTimer.cancel();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The base Service implementation returns START_STICKY for current targets, so a recreated
        // service starts a fresh 200-second countdown in onCreate.
        return super.onStartCommand(intent, flags, startId);
    }
}

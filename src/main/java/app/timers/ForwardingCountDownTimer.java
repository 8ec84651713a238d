/*
 * One-second-interval countdown that drives BackgroundTimer in two stages. On a tick, a timer in a
 * nonzero mode replaces the service's countdownTimer with a 6000 ms mode-0 timer that points back
 * at it. The mode-0 timer reaches the service through its outer timer's target and broadcasts the
 * remaining time on each tick. When it finishes, it starts SensorService or AntiPickPocketService
 * depending on the stored motion switch, then stops BackgroundTimer.
 */
package app.timers;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;

import com.norlafen.antitheft.activities.MotionDetection;
import com.norlafen.antitheft.services.AntiPickPocketService;
import com.norlafen.antitheft.services.BackgroundTimer;
import com.norlafen.antitheft.services.SensorService;

public final class ForwardingCountDownTimer extends CountDownTimer {
    // 0: reports the countdown of the outer timer; any other value: outer timer of a BackgroundTimer
    public final int mode;
    // the outer ForwardingCountDownTimer in mode 0, the BackgroundTimer otherwise
    public final Object target;

    public ForwardingCountDownTimer(Object target, long millisInFuture, int mode) {
        // Ticks every 1000 ms, so onTick fires roughly once per second until millisInFuture runs
        // out.
        super(millisInFuture, 1000);
        this.mode = mode;
        this.target = target;
    }


    @Override
    public final void onTick(long millisUntilFinished) {
        switch (mode){
            case 0:
                // Two hops: target is the outer timer and that timer's target is the service, so
                // this cast chain holds for a timer built by the nonzero-mode branch below.
                ForwardingCountDownTimer forwardingTimer = (ForwardingCountDownTimer) target;
                BackgroundTimer backgroundService = (BackgroundTimer) forwardingTimer.target;
                // The extra carries the remaining milliseconds, for example about 6000, 5000 and
                // so on down toward 1000 for the 6000 ms timer; the same Intent is reused, its
                // "countdown" value overwritten on each broadcast.
                backgroundService.countdownIntent.putExtra("countdown",
                        millisUntilFinished);
                backgroundService.sendBroadcast(backgroundService.countdownIntent);
                break;

            default:
                BackgroundTimer backgroundTimer=(BackgroundTimer) target;
                // The new timer's target is this timer, which is how the mode-0 branches reach the
                // service.
                backgroundTimer.secondaryTimer =
                        new ForwardingCountDownTimer(this, 6000, 0);
                backgroundTimer.secondaryTimer.start();
                // The service's countdownTimer is cancelled and cleared after the replacement
                // starts, so from here the countdown is carried by secondaryTimer.
                backgroundTimer.countdownTimer.cancel();
                backgroundTimer.countdownTimer = null;
                break;
        }

    }
    final @Override
    public void onFinish() {
        switch (mode){
            case 0:

                ForwardingCountDownTimer forwardingTimer = (ForwardingCountDownTimer) target;
                BackgroundTimer service = (BackgroundTimer) forwardingTimer.target;
                Log.d("sdjskdjsldjsdjsldskjd", "onFinish: cdt");
                // An IllegalStateException from any step, such as a refused service start, skips
                // the later steps; it is logged and BackgroundTimer is still stopped.
                try {
                    // motion_switch defaults to false when it was never stored, so the pick-pocket
                    // branch is taken by default.
                    if (service.getSharedPreferences("prefrences", Context.MODE_PRIVATE).getBoolean("motion_switch", false)) {
                        Dialog dialog = MotionDetection.dialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Intent intent = new Intent(service.getApplicationContext(), SensorService.class);
                        // From Android 8.0 (API 26), a service started from the background has to
                        // be started as a foreground service.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            service.startForegroundService(intent);
                        } else {
                            service.startService(intent);
                        }
                    } else {
                        // A non-null intent means this service already started the pick-pocket
                        // service, so it is not started twice; pickPocketIntent11 records that
                        // start in preferences.
                        if (service.pickPocketServiceIntent == null) {
                            service.pickPocketServiceIntent = new Intent(service.getApplicationContext(), AntiPickPocketService.class);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                service.startForegroundService(service.pickPocketServiceIntent);
                            } else {
                                service.startService(service.pickPocketServiceIntent);
                            }
                            SharedPreferences.Editor editor = service.getSharedPreferences("prefrences", Context.MODE_PRIVATE).edit();
                            editor.putBoolean("pickPocketIntent11", true);
                            editor.apply();
                        }
                    }
                    service.secondaryTimer.cancel();
                    service.stopService(new Intent(service.getApplicationContext(), BackgroundTimer.class));
                } catch (IllegalStateException e) {
                    Log.e("sdjskdjsldjsdjsldskjd", "onFinish: detection service not started", e);
                    service.stopService(new Intent(service.getApplicationContext(), BackgroundTimer.class));
                }
                break;

            default:
                BackgroundTimer backgroundService = ((BackgroundTimer) target);
                if(backgroundService.isRunning){

                }
                break;
        }

    }
}

/*
 * Three-minute timer (180000 ms, 1000 ms ticks, ticks ignored) whose finish restarts the static
 * SoundPlayService.timer when set, so a timer held there keeps repeating.
 */
package app.timers;

import android.os.CountDownTimer;

import com.norlafen.antitheft.services.SoundPlayService;

import kotlin.jvm.internal.Intrinsics;

public final class SoundLoopTimer extends CountDownTimer {

    public SoundLoopTimer() {
        super(180000, 1000);
    }


    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        if (SoundPlayService.timer != null) {
            Intrinsics.checkNotNull(SoundPlayService.timer);
            SoundPlayService.timer.start();
        }
    }
}

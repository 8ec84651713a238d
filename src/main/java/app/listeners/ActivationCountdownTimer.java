/*
 * Drives the activating screen's countdown with a 6000 ms timer and 1000 ms intervals. Each tick
 * shows and then decrements the activity's countdown field while keeping the home, back and
 * back-image controls disabled. On finish it swaps the animation for the activated views and
 * re-enables those controls. The timer shares the countdown counter and the views with
 * ActivatingActivity, reading and writing them directly. The mode selects a switch branch, but
 * both branches of each callback do the same work.
 */
package app.listeners;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.ActivatingActivity;

public final class ActivationCountdownTimer extends CountDownTimer {

    /**
     * Chooses the switch branch; 0 and all other values lead to identical steps.
     */
    public final int mode;
    /**
     * The activity whose views and countdown field are changed in place. The timer keeps a
     * reference to it for its whole run.
     */
    public final ActivatingActivity activity;


    @Override // android.os.CountDownTimer
    public final void onFinish() {
        ActivatingActivity activatingActivity = this.activity;
        switch (this.mode) {
            case 0:
                // Hides the animation and the layout holding the number, and shows the activated
                // image and view, so the end state replaces the counting display.
                activatingActivity.getActivatingAnimation().setVisibility(View.INVISIBLE);
                activatingActivity.getActivatedImage().setVisibility(View.VISIBLE);
                activatingActivity.getActivatedLayout().setVisibility(View.INVISIBLE);
                activatingActivity.getActivated().setVisibility(View.VISIBLE);
                // Re-enables the controls that every tick disabled and restores their normal
                // border drawable, so they only become usable again once the timer finishes.
                activatingActivity.getHomeButton().setClickable(true);
                activatingActivity.getHomeButton().setBackgroundResource(R.drawable.activatingbtnborders);
                activatingActivity.getBackButton().setClickable(true);
                activatingActivity.getBackButton().setBackgroundResource(R.drawable.activatingbtnborders);
                activatingActivity.getBackImage().setClickable(true);
                break;
            default:
                activatingActivity.getActivatingAnimation().setVisibility(View.INVISIBLE);
                activatingActivity.getActivatedImage().setVisibility(View.VISIBLE);
                activatingActivity.getActivatedLayout().setVisibility(View.INVISIBLE);
                activatingActivity.getActivated().setVisibility(View.VISIBLE);
                activatingActivity.getHomeButton().setClickable(true);
                activatingActivity.getHomeButton().setBackgroundResource(R.drawable.activatingbtnborders);
                activatingActivity.getBackButton().setClickable(true);
                activatingActivity.getBackButton().setBackgroundResource(R.drawable.activatingbtnborders);
                activatingActivity.getBackImage().setClickable(true);
                break;
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {

        ActivatingActivity activatingActivity = this.activity;
        switch (this.mode) {
            case 0:
                // Made visible on each tick, so the number shows from the first tick on; onFinish
                // hides it again.
                activatingActivity.getActivatedLayout().setVisibility(View.VISIBLE);
                TextView numberView = activatingActivity.tvNumber;
                // If tvNumber is unset, Intrinsics.throwUninitializedPropertyAccessException is called with the field name. The throw null
                // raises a NullPointerException if that call returns.
                if (numberView == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("textviewnumber");
                    throw null;
                }
                // Shows the current value and then decrements it, so the text lags the field by
                // one. Example: with countdown 5, the view reads "5" and the field becomes 4 for
                // the next tick.
                numberView.setText(String.valueOf(activatingActivity.countdown));
                activatingActivity.countdown--;
                // Disables and restyles the three controls on each tick so they stay blocked while
                // counting; onFinish undoes this.
                activatingActivity.getHomeButton().setClickable(false);
                activatingActivity.getHomeButton().setBackgroundResource(R.drawable.disableactvatingbtnsborders);
                activatingActivity.getBackButton().setClickable(false);
                activatingActivity.getBackButton().setBackgroundResource(R.drawable.disableactvatingbtnsborders);
                activatingActivity.getBackImage().setClickable(false);
                break;
            default:
                activatingActivity.getActivatedLayout().setVisibility(View.VISIBLE);
                TextView otherModeNumberView = activatingActivity.tvNumber;
                if (otherModeNumberView == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("textviewnumber");
                    throw null;
                }
                otherModeNumberView.setText(String.valueOf(activatingActivity.countdown));
                activatingActivity.countdown--;
                activatingActivity.getHomeButton().setClickable(false);
                activatingActivity.getHomeButton().setBackgroundResource(R.drawable.disableactvatingbtnsborders);
                activatingActivity.getBackButton().setClickable(false);
                activatingActivity.getBackButton().setBackgroundResource(R.drawable.disableactvatingbtnsborders);
                activatingActivity.getBackImage().setClickable(false);
                break;
        }
    }

    public ActivationCountdownTimer(ActivatingActivity activatingActivity, int mode) {
        // Sets 6000 ms in total with 1000 ms between onTick calls. The timer does not run until
        // start() is called on it.
        super(6000L, 1000L);
        this.mode = mode;
        this.activity = activatingActivity;
    }
}

/*
 * Turns each broadcast it receives into a text update on the owning MotionDetection screen. The
 * kind is fixed at construction, and only kind 8 acts; any other kind leaves the screen untouched.
 */
package compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlafen.antitheft.activities.MotionDetection;

/**
 * Receiver a screen registers while it shows an arming countdown. Kind 8 (MotionDetection's
 * motionReceiver): each "countdown_br" broadcast of BackgroundTimer carries the milliseconds left
 * under "countdown", shown in whole seconds in the countdown dialog's statusText. The screen on/off
 * broadcasts registered with it carry no extras and change nothing.
 */
public final class ActivityReceiver extends BroadcastReceiver {
    public final MotionDetection owner;
    public final int kind;

    public ActivityReceiver(MotionDetection owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 8:
                // A broadcast with no extras at all, such as the screen on/off ones, is skipped
                // here, so it never resets the text to 0.
                if (intent.getExtras() != null) {
                    long millisLeft = intent.getLongExtra("countdown", 0);
                    // Integer division truncates, so 5999 ms left shows as 5. A broadcast that has
                    // other extras but no "countdown" shows 0.
                    owner.statusText.setText(String.valueOf(millisLeft / 1000));
                }
                break;
        }
    }
}

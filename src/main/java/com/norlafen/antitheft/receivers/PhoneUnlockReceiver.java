/*
 * Resets the failed-unlock tracking when the user unlocks the device. On ACTION_USER_PRESENT it
 * zeroes PasswordReceiver.wrongCount and the "attempts_no" value in the default preferences. If
 * PasswordReceiver's alarm player is playing and not yet released, it stops and releases it. The
 * player and its isReleased flag are static state shared with PasswordReceiver.
 */
package com.norlafen.antitheft.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PhoneUnlockReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {


        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {

            PasswordReceiver.wrongCount = 0;
            SharedPreferences preferences = context.getSharedPreferences("prefrences", Context.MODE_PRIVATE);
            SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = defaultPreferences.edit();
            // The attempt count lives in the default preferences, not in the "prefrences" file
            // read above.
            editor.putInt("attempts_no", 0).apply();
//                        alaram code
            if (PasswordReceiver.intruder_alert_mediaplayer != null) {
                // Only a playing, unreleased player is stopped; after release the field is nulled
                // and isReleased set, so later code can see it is gone.
                if (!PasswordReceiver.isReleased && PasswordReceiver.intruder_alert_mediaplayer.isPlaying()) {
                    PasswordReceiver.intruder_alert_mediaplayer.pause();
                    PasswordReceiver.intruder_alert_mediaplayer.stop();
                    PasswordReceiver.intruder_alert_mediaplayer.release();
                    PasswordReceiver.intruder_alert_mediaplayer = null;
                    PasswordReceiver.isReleased = true;
                }
            }
            if (preferences.getBoolean("intruder", false)) {
                if (PasswordReceiver.intruder_alert_mediaplayer != null) {
                    if (!PasswordReceiver.isReleased && PasswordReceiver.intruder_alert_mediaplayer.isPlaying()) {
                        PasswordReceiver.intruder_alert_mediaplayer.pause();
                        PasswordReceiver.intruder_alert_mediaplayer.stop();
                        PasswordReceiver.intruder_alert_mediaplayer.release();
                        PasswordReceiver.intruder_alert_mediaplayer = null;
                        PasswordReceiver.isReleased = true;
                    }
                }
            }
        }
    }
}

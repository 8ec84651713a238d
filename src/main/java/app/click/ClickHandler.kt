/*
 * Routes a click to one of three actions chosen by the kind fixed at construction. Kind 3 ends the
 * alarm on BuzzActivity: it logs an analytics event, stops the animation, restarts the clap and
 * whistle listening services if their settings are on, stops playback, vibration, the torch and
 * the pending handler callback, then reopens ClapToFindPhoneActivity. Kind 4 and every other kind
 * return from the features or Language screen to MainActivity and finish the current screen.
 */
package app.click

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import camera.CameraHelper
import com.norlafen.antitheft.activities.BuzzActivity
import com.norlafen.antitheft.activities.ClapToFindPhoneActivity
import com.norlafen.antitheft.activities.MainActivity
import com.norlafen.antitheft.activities.features.features
import com.norlafen.antitheft.activities.languages.Language
import com.norlafen.antitheft.services.VoiceDetectService
import com.norlafen.antitheft.services.WhistleService
import util.PrefManager

/**
 * Click listener that performs one of several actions on [target], selected by [kind].
 */
class ClickHandler(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    /**
     * kind selects both the action and the type target is cast to. A mismatched target throws
     * ClassCastException, and any kind other than 3 or 4 treats target as Language.
     */
    override fun onClick(v: View?) {

        when (kind) {
            3 -> {
                val activity = target as BuzzActivity
                val bundle = Bundle()
                bundle.putString("StopClapToFindAlarm", "stop")
                activity.analytics.logEvent("StopClapToFindAlarm", bundle)
                activity.animationDrawable?.stop()

                // The shared static flag is refreshed from PrefManager first, so the restart
                // decision below and any later reader of the flag see the saved setting.
                ClapToFindPhoneActivity.isClapEnabled = PrefManager.isClapEnabled(activity)
                if (ClapToFindPhoneActivity.isClapEnabled) {
                    // From API 26 a service started this way must be a foreground service, so the
                    // foreground variant is used there and plain startService below it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        activity.startForegroundService(Intent(activity, VoiceDetectService::class.java))
                    } else {
                        activity.startService(Intent(activity, VoiceDetectService::class.java))
                    }
                }

                // Whistle listening restarts only when "whistleswitch" in the "prefrences" file is
                // true; a missing key counts as off.
                val sharedPreferences = activity.getSharedPreferences("prefrences", Context.MODE_PRIVATE)!!
                if (sharedPreferences.getBoolean("whistleswitch", false)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        activity.startForegroundService(Intent(activity, WhistleService::class.java))
                    } else {
                        activity.startService(Intent(activity, WhistleService::class.java))
                    }
                }

                val player = activity.mediaPlayer
                if (player != null) {
                    // isPlaying can throw IllegalStateException for a player in a bad state; it is
                    // caught and printed so the rest of the teardown still runs.
                    try {
                        if (player.isPlaying) {
                            activity.mediaPlayer?.stop()
                            activity.mediaPlayer?.release()
                            activity.mediaPlayer = null
                        }
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }

                activity.vibrator!!.cancel()
                try {
                    // The torch API needs API 23; any exception, including a missing camera
                    // manager or id, is printed so navigation still happens.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        CameraHelper.turnOffTorch(activity.cameraManager!!, activity.cameraId!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val handler = activity.handler
                if (handler != null) {
                    // Removing the pending runnable keeps it from firing after this screen has
                    // closed.
                    handler.removeCallbacks(activity.runnable as Runnable)
                }

                val intent = Intent(activity.applicationContext, ClapToFindPhoneActivity::class.java)
                // CLEAR_TOP brings an existing ClapToFindPhoneActivity forward and clears the
                // activities above it, instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(intent)
                activity.finish()
                // Called right after finish so the fade animations apply to this exit.
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            4 -> {
                val featuresActivity = target as features
                featuresActivity.startActivity(Intent(featuresActivity, MainActivity::class.java))
                featuresActivity.finish()
            }
            else -> {
                val language = target as Language
                language.startActivity(Intent(language, MainActivity::class.java))
                language.finish()
            }
        }
    }
}

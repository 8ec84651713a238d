/*
 * Receives the outcome of a single runtime permission request made through Dexter and updates
 * whichever screen asked for it. kind selects the branch, and target is cast to the type that
 * branch expects: 0 is ClapToFindPhoneActivity, 1 is IntruderSwitchListener, 2 is
 * EmailEditClickListener, 4 is FlashSwitchListener, and any other value except 3 is
 * WhistleToggleListener. Dexter calls exactly one of the three overrides per request, and each one
 * dispatches on kind the same way. Kind 3 does nothing in any of them. Settings dialogs created on
 * denial receive this handler, so they can reach target and kind.
 */
package app.listeners

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog as CompatAlertDialog
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.norlafen.antitheft.R
import com.norlafen.antitheft.activities.ActivatingActivity
import com.norlafen.antitheft.activities.ClapToFindPhoneActivity
import com.norlafen.antitheft.activities.IntruderAlert
import helpers.OverlayDialogListener
import launcher.ServiceLauncher
import util.PrefManager
import callbacks.NoOpCallback

// kind selects which screen's permission flow is handled; target is the object that screen passed in
class PermissionResultHandler(@JvmField val target: Any, val kind: Int) : PermissionListener {

    // ─── Granted ─────────────────────────────────────────────────────────────

    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        // If target is not the type cast for the given kind, the cast throws ClassCastException
        // before any UI changes.
        when (kind) {
            0 -> {
                // Settings.canDrawOverlays exists only from API 23, so below that version a grant
                // for kind 0 changes nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val ctx = target as ClapToFindPhoneActivity
                    // A granted microphone permission is not enough on its own; without overlay
                    // permission the feature stays off and the user is asked to grant it.
                    if (!Settings.canDrawOverlays(ctx)) {
                        val builder = CompatAlertDialog.Builder(ctx)
                        builder.setTitle("Permission")
                        builder.setIcon(R.mipmap.ic_launcher)
                        builder.setMessage("App overlay permission is required for Anti-Theft to overlay on other apps.")
                        builder.setPositiveButton("OK", OverlayPermissionDialogListener(ctx, 1))
                        builder.create()
                        builder.show()
                        // The switch is forced off so it does not show an active state while the
                        // overlay permission is missing.
                        ctx.binding?.clapSwitch?.isChecked = false
                    } else {
                        ctx.binding?.clapSwitch?.isChecked = true
                        ctx.flashlightCheckBox!!.isEnabled = true
                        ctx.binding!!.statusText.visibility = View.VISIBLE
                        // "enable_preference" acts as a once-only guard. For example, on the first
                        // grant the stored value is not "true", so the service starts, the texts
                        // recolour, the value becomes "true" and ActivatingActivity opens. A later
                        // grant skips this block and only updates the switch, checkbox and status
                        // text above.
                        if ("true" != PrefManager.getString(ctx, "enable_preference")) {
                            ServiceLauncher.start(ctx)
                            ctx.binding?.clapSwitch?.isChecked = true
                            ctx.binding?.subtitleText?.setTextColor(ctx.resources.getColor(R.color.color_grey))
                            ctx.binding?.titleText?.setTextColor(ctx.resources.getColor(R.color.toolbarmein))
                            PrefManager.putString(ctx, "enable_preference", "true")
                            // The extra key and value are both "claptofindphone"; whatever reads
                            // them must use that exact key.
                            ctx.startActivity(Intent(ctx, ActivatingActivity::class.java).apply {
                                putExtra("claptofindphone", "claptofindphone")
                            })
                        }
                    }
                }
            }
            1 -> {
                val switchListener = target as IntruderSwitchListener
                // The screen's fields are set before the dialog opens, and the preferences are
                // written after it, so the dialog is shown before the stored flags change.
                switchListener.intruderAlert.adShown = true
                switchListener.intruderAlert.activateIntruderText.setText(R.string.activated)
                val ctx: IntruderAlert = switchListener.intruderAlert
                ctx.showUnAlertDialog(switchListener.bundle)
                // Preferences are looked up by file name, so any reader of these two flags must
                // use the same "prefrences" spelling.
                val editor = ctx.getSharedPreferences("prefrences", Context.MODE_PRIVATE).edit()
                editor.putBoolean("selfieWithSwitch", true)
                editor.putBoolean("intruder", true)
                // apply() writes in the background and returns at once; the in-memory values are
                // visible right away.
                editor.apply()
                ctx.activateIntruderText.setTextColor(ctx.applicationContext.resources.getColor(R.color.txtmain))
                ctx.activateVolumeText.setTextColor(ctx.applicationContext.resources.getColor(R.color.txtmain))
                ctx.intruderSelfieText.setTextColor(ctx.applicationContext.resources.getColor(R.color.txtmain))
                ctx.intruderLocationText.setTextColor(ctx.applicationContext.resources.getColor(R.color.txtmain))
            }
            // The mail dialog opens only after the permission is granted; a denial on kind 2 never
            // opens it.
            2 -> (target as EmailEditClickListener).alert.showMailAlertDialog()
            3 -> {}
            4 -> {
                val flashListener = target as FlashSwitchListener
                // This editor belongs to the settings activity. apply() here saves "flash" as true
                // before the checkbox is ticked.
                flashListener.settingsActivity.prefsEditor.putBoolean("flash", true)
                flashListener.settingsActivity.prefsEditor.apply()
                flashListener.settingsActivity.flashPoliceLightCheckBox.isChecked = true
                Log.d("kjdskjdhskjdhsd", "onPermissionGranted: " + flashListener.enabled)
            }
            else -> {
                // Same overlay check as kind 0, but the dialog listener is built with a different
                // code and the whistle screen as context.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val whistle = target as WhistleToggleListener
                    if (!Settings.canDrawOverlays(whistle.phone)) {
                        val builder = CompatAlertDialog.Builder(whistle.phone)
                        builder.setTitle("Permission")
                        builder.setIcon(R.mipmap.ic_launcher)
                        builder.setMessage("App overlay permission is required for Anti-Theft to overlay on other apps.")
                        builder.setPositiveButton("OK", OverlayDialogListener(whistle.phone, 7))
                        builder.create()
                        builder.show()
                        whistle.phone.whistleSwitch.isChecked = false
                    } else if (utils.NetworkUtils.isNetworkAvailable(whistle.phone)) {
                        Log.d("sksdjsldjskldjsdl", "onPermissionGranted: ")
                        whistle.phone.updateActivation()
                        whistle.phone.whistleButton.isClickable = true
                        // The callback passed to the ad is a NoOpCallback built with its own code.
                        ads.InterstitialAds.show(whistle.phone, NoOpCallback(18))
                    } else {
                        whistle.phone.updateActivation()
                        whistle.phone.whistleButton.isClickable = true
                    }
                }
            }
        }
    }

    // ─── Denied ──────────────────────────────────────────────────────────────

    override fun onPermissionDenied(response: PermissionDeniedResponse) {
        // Dexter calls this for both temporary and permanent denial; response.isPermanentlyDenied
        // tells the two apart.
        when (kind) {
            0 -> {
                // Both branches for kind 0 do the same work. Either way, the explanation dialog
                // below is then shown.
                if (response.isPermanentlyDenied) {
                    val ctx = target as ClapToFindPhoneActivity
                    // Resetting "enable_preference" to "false" makes the guard in the granted path
                    // run again, so a later grant restarts the service and the activation screen.
                    PrefManager.setClapEnabled(ctx, false)
                    PrefManager.putString(ctx, "enable_preference", "false")
                    val switch = ctx.binding?.clapSwitch
                    if (switch != null) {
                        switch.isChecked = false
                    }
                    ctx.binding?.titleText?.setTextColor(ctx.resources.getColor(R.color.color_grey))
                    ctx.binding?.subtitleText?.setTextColor(
                        (target as ClapToFindPhoneActivity).resources.getColor(R.color.color_grey)
                    )
                } else {
                    val ctx = target as ClapToFindPhoneActivity
                    PrefManager.setClapEnabled(ctx, false)
                    PrefManager.putString(ctx, "enable_preference", "false")
                    val switch = ctx.binding?.clapSwitch
                    if (switch != null) {
                        switch.isChecked = false
                    }
                    ctx.binding?.titleText?.setTextColor(ctx.resources.getColor(R.color.color_grey))
                    ctx.binding?.subtitleText?.setTextColor(
                        (target as ClapToFindPhoneActivity).resources.getColor(R.color.color_grey)
                    )
                }
                val activity = target as ClapToFindPhoneActivity
                // Explain why the microphone is needed, unless the screen is already closing
                if (!activity.isFinishing) {
                    val builder = CompatAlertDialog.Builder(activity)
                    builder.setTitle("Record Audio Permission Needed")
                    builder.setMessage("This app needs the Record Audio permission, please accept to use clap to find phone functionality")
                    builder.setCancelable(true)
                    // The same dialog listener class as the overlay prompt is used, but with a
                    // different code.
                    builder.setPositiveButton("Ok", OverlayPermissionDialogListener(activity, 0))
                    builder.show()
                }
            }
            1 -> {
                // Only a permanent denial gets a response here; a temporary one leaves the
                // intruder screen as it is.
                if (response.isPermanentlyDenied) {
                    Log.d("eror", " s = " + response.permissionName)
                    val switchListener = target as IntruderSwitchListener
                    val themeContext = switchListener.intruderAlert
                    val negativeText = themeContext.resources.getString(R.string.cancelString)
                    val positiveText = themeContext.resources.getString(R.string.title_settings)
                    // This uses the framework AlertDialog, not AppCompat. Both buttons receive
                    // this handler: the positive button, labelled title_settings, gets 0, and the
                    // negative button, labelled cancelString, gets 1.
                    AlertDialog.Builder(switchListener.intruderAlert)
                        .setTitle(R.string.permanentlyDeniedtitle)
                        .setMessage(R.string.permanentlyDeniedmessageCam)
                        .setNegativeButton(negativeText, AppSettingsDialogListener(this, 1))
                        .setPositiveButton(positiveText, AppSettingsDialogListener(this, 0))
                        .show()
                }
            }
            2 -> {
                // Same pattern as kind 1 but with the contacts message and
                // PermissionSettingsListener, and again only when the denial is permanent.
                if (response.isPermanentlyDenied) {
                    val emailListener = target as EmailEditClickListener
                    val builder = CompatAlertDialog.Builder(emailListener.alert)
                    builder.setTitle(R.string.permanentlyDeniedtitle)
                    builder.setMessage(R.string.permanentlyDeniedmessageContact)
                    builder.setNegativeButton(emailListener.alert.resources.getString(R.string.cancelString), PermissionSettingsListener(this, 1))
                    builder.setPositiveButton(emailListener.alert.resources.getString(R.string.title_settings), PermissionSettingsListener(this, 0))
                    builder.show()
                }
            }
            3 -> {}
            4 -> {
                val flashListener = target as FlashSwitchListener
                // Every denial for kind 4 stores "flash" as false and unticks the checkbox. A
                // permanent denial also offers a dialog to open app settings.
                if (response.isPermanentlyDenied) {
                    flashListener.settingsActivity.prefsEditor.putBoolean("flash", false)
                    flashListener.settingsActivity.flashPoliceLightCheckBox.isChecked = false
                    AlertDialog.Builder(flashListener.settingsActivity)
                        .setTitle(R.string.permanentlyDeniedtitle)
                        .setMessage(R.string.permanentlyDeniedmessageCam)
                        .setNegativeButton(flashListener.settingsActivity.resources.getString(R.string.cancelString), OpenAppSettingsDialogListener(this, 1))
                        .setPositiveButton(flashListener.settingsActivity.resources.getString(R.string.title_settings), OpenAppSettingsDialogListener(this, 0))
                        .show()
                } else {
                    flashListener.settingsActivity.flashPoliceLightCheckBox.isChecked = false
                    flashListener.settingsActivity.prefsEditor.putBoolean("flash", false)
                    Log.d("eror", "  ==onPermissionDenied 1")
                }
            }
            else -> {
                // The whistle screen is reset on any denial, permanent or not. The switch, the
                // label and the stored "whistleswitch" flag all return to the inactive state.
                val whistle = target as WhistleToggleListener
                whistle.phone.activateText.setText(R.string.activate)
                whistle.phone.whistleSwitch.isChecked = false
                whistle.phone.prefsEditor.putBoolean("whistleswitch", false)
                whistle.phone.prefsEditor.apply()
                // The button is made clickable again on every whistle outcome, so the user can
                // retry the request.
                whistle.phone.whistleButton.isClickable = true
            }
        }
    }

    // ─── Rationale ───────────────────────────────────────────────────────────

    override fun onPermissionRationaleShouldBeShown(
        request: PermissionRequest,
        token: PermissionToken
    ) {
        // Every kind except 3 calls continuePermissionRequest, so Dexter goes straight to the
        // system prompt without a custom rationale screen.
        when (kind) {
            0 -> token.continuePermissionRequest()
            1 -> token.continuePermissionRequest()
            2 -> {
                token.continuePermissionRequest()
                Log.d("eror", "   ==onPermissionRationaleShouldBeShown")
            }
            // Kind 3 calls nothing on the token here either, matching its empty granted and denied
            // branches.
            3 -> {}
            4 -> {
                token.continuePermissionRequest()
                Log.d("eror", "   ==onPermissionRationaleShouldBeShown")
            }
            else -> token.continuePermissionRequest()
        }
    }
}

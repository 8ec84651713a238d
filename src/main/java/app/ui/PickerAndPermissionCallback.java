/*
 * Routes activity results to a handler chosen by kind. For a ringtone picked from the phone, it
 * stores the URI, title and radio state in the "tone" preferences, then updates the tone dialog
 * and the settings screen's label. For the overlay-permission result, it either arms motion
 * detection or turns the switch back off when permission is denied. Arming saves the switch,
 * registers the receiver, shows the countdown dialog and starts BackgroundTimer. onActivityResult
 * only casts its argument and passes it to handleActivityResult, so every kind goes through the
 * same dispatch.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.antitheft.ui.ToneDialogFragment;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.MotionDetection;
import com.norlafen.antitheft.activities.SettingsActivity;
import com.norlafen.antitheft.services.BackgroundTimer;

/**
 * One class serves several unrelated callbacks. Each method casts owner to the type its role
 * expects, so calling it on an instance built for another role throws ClassCastException.
 * Kinds: 10 MainActivity's Dexter error listener (does nothing), 11 MotionDetection's
 * overlay-permission result, 12 ToneDialogFragment's ringtone-picker result.
 */
public final class PickerAndPermissionCallback implements PermissionRequestErrorListener,
        ActivityResultCallback {
    // selects the role this instance serves and thereby the type of owner
    public final int kind;

    /**
     * Stored as given by the constructor; its runtime type must match kind because the handlers
     * cast it without checking.
     */
    public Object owner;

    /**
     * Kind 11 expects a MotionDetection owner. Every other kind treats owner as a
     * ToneDialogFragment.
     */
    public final void handleActivityResult(ActivityResult result) {
        // Any kind other than 11, including 0 and 10, falls into the ringtone branch.
        switch (kind) {
            default:

                Uri uri;
                // -1 is Activity.RESULT_OK. A cancelled pick, or a result without a picked
                // ringtone URI, leaves the stored tone unchanged.
                if (result.getResultCode() == Activity.RESULT_OK && (uri = (Uri) (result.getData()).getParcelableExtra("android.intent.extra.ringtone.PICKED_URI")) != null) {
                    // The picked URI is kept as its string form under "toneurl", the key the
                    // lookup just below reads back.
                    String toneUrl = uri.toString();
                    SharedPreferences.Editor edit = ((ToneDialogFragment) owner).requireContext().getSharedPreferences("tone", Context.MODE_PRIVATE).edit();
                    edit.putString("toneurl", toneUrl);
                    edit.apply();
                    ToneDialogFragment toneDialogFragment = (ToneDialogFragment) owner;
                    // This reads back the URI just applied. apply updates the in-memory
                    // preferences at once, so the new value is seen here.
                    Ringtone ringtone = RingtoneManager.getRingtone(toneDialogFragment.getContext(), Uri.parse(toneDialogFragment.getContext().getSharedPreferences("tone", Context.MODE_PRIVATE).getString("toneurl", null)));
                    // If the ringtone has no title, the previously shown toneName is kept.
                    if (ringtone.getTitle(((ToneDialogFragment) owner).getContext()) != null) {
                        ((ToneDialogFragment) owner).toneName = ringtone.getTitle(((ToneDialogFragment) owner).getContext());
                    }
                    // The same editor is reused after its first apply. Its commit below writes the
                    // title, the checked radio id and toneId 1212 together.
                    edit.putString("nameoftone", ((ToneDialogFragment) owner).toneName);
                    edit.putInt("tone", ((ToneDialogFragment) owner).checkedToneId);
                    edit.putInt("toneId", 1212);
                    // commit writes the name and radio state synchronously before the UI is
                    // updated.
                    edit.commit();
                    ((ToneDialogFragment) owner).toneTitleView.setText("(" + ((ToneDialogFragment) owner).toneName + ")");
                    ((ToneDialogFragment) owner).toneOneRadio.setChecked(false);
                    ((ToneDialogFragment) owner).toneTwoRadio.setChecked(false);
                    ((ToneDialogFragment) owner).toneThreeRadio.setChecked(false);
                    ((ToneDialogFragment) owner).toneFourRadio.setChecked(false);
                    ((ToneDialogFragment) owner).toneFiveRadio.setChecked(false);
                    ((ToneDialogFragment) owner).toneSixRadio.setChecked(false);
                    ((ToneDialogFragment) owner).toneSevenRadio.setChecked(false);
                    ((ToneDialogFragment) owner).customToneRadio.setChecked(true);
                    ((ToneDialogFragment) owner).skipSave = true;
                    edit.apply();
                    // The view is static, so the settings screen shows the new name without being
                    // recreated.
                    SettingsActivity.toneNameView.setText(((ToneDialogFragment) owner).toneName);
                    ((ToneDialogFragment) owner).dismiss();
                    return;
                }
                // Reached for a cancelled or empty pick: nothing is written and the dialog stays
                // open.
                return;

            // Kind 11: RESULT_OK arms motion detection; any other result code only unchecks the
            // motion switch.
            case 11:
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Log.d("sdjksdhsdhsd", "onActivityResult: ");
                    ((MotionDetection)owner).prefrencesEditor.putBoolean("motion_switch", true);
                    ((MotionDetection)owner).prefrencesEditor.apply();
                    // The receiver gets countdown broadcasts as well as screen on and off events.
                    IntentFilter intentFilter = new IntentFilter("countdown_br");
                    intentFilter.addAction(Intent.ACTION_SCREEN_ON);
                    intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
                    ((MotionDetection)owner).registerReceiver(((MotionDetection)owner).motionReceiver, new IntentFilter(intentFilter));
                    // MotionDetection.dialog is static, so each granted result replaces the
                    // reference to any earlier dialog.
                    MotionDetection.dialog = new Dialog(((MotionDetection)owner));
                    MotionDetection.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    MotionDetection.dialog.setContentView(R.layout.timer_dialoge_motion);
                    // The countdown dialog cannot be dismissed with back or an outside touch.
                    MotionDetection.dialog.setCancelable(false);
                    // A fresh LayoutParams copied from the window's current attributes changes
                    // only y when it is set back.
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.copyFrom(MotionDetection.dialog.getWindow().getAttributes());
                    // This moves the dialog 100 pixels up from its default position.
                    layoutParams.y = -100;
                    MotionDetection.dialog.getWindow().setAttributes(layoutParams);
                    ((MotionDetection)owner).statusText = MotionDetection.dialog.findViewById(R.id.seconds);
                    // statusText was pointed at this dialog's seconds view just before, so later
                    // updates to statusText land in this dialog.
                    MotionDetection.dialog.show();
                    ((MotionDetection)owner).activateLayout.setVisibility(View.VISIBLE);
                    ((MotionDetection)owner).startService(new Intent(((MotionDetection)owner).getApplicationContext(), BackgroundTimer.class));
                } else {
                    ((MotionDetection)owner).motionSwitch.setChecked(false);
                }
                return;
        }
    }

    /**
     * Both branches do the same cast and call; a result that is not an ActivityResult throws
     * ClassCastException.
     */
    @Override
    public final void onActivityResult(Object result) {
        switch (kind) {
            case 0:
                handleActivityResult((ActivityResult) result);
                return;
            default:
                handleActivityResult((ActivityResult) result);
                return;
        }
    }

    /**
     * Errors from the Dexter request are dropped for every kind, so the caller gets no sign of
     * them.
     */
    @Override
    public final void onError(DexterError dexterError) {
    }

    /**
     * A null owner is accepted here and fails only later, when a handler casts and dereferences
     * it.
     */
    public PickerAndPermissionCallback(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}

/*
 * Routes results back to a screen according to kind. As a two-Boolean function, it ends the splash
 * screen's wait and picks the next screen. As an activity-result callback, it handles the return
 * from the overlay-permission page and from the ringtone picker. target is cast to the screen type
 * that the kind expects, so the kind given at construction must match the object passed with it.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.norlafen.antitheft.activities.Splash;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Results handed back to a screen, by kind:
 * 0: the splash interstitial's load result; the splash then goes on to the next screen.
 * 19: the hands-free screen back from the overlay-permission page; once granted, its switch arms.
 * 21: the system ringtone picker's answer on RingToneActivity: the picked tone becomes the choice.
 */
public final class ActivityResultHandler implements Function2<Boolean, Boolean, Unit>, ActivityResultCallback<ActivityResult> {

    /**
     * The screen the result belongs to; its runtime type must fit the kind, or the casts below
     * throw ClassCastException.
     */
    public final Object target;
    public final int kind;

    public ActivityResultHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Both Boolean arguments are ignored: the next screen depends only on the first-launch flag.
     * Kinds other than 0 do nothing and still return Unit.
     */
    @Override
    public Unit invoke(Boolean loaded, Boolean failed) {
        if (kind == 0) {
            Splash splash = (Splash) target;
            SharedPreferences preferences = splash.getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
            // The flag defaults to true, so a fresh install with no stored value goes to the
            // starting screen; once false is stored, the features screen opens instead.
            if (preferences.getBoolean("IsFirstTimeLaunch", true)) {
                splash.openStartingActivity();
            } else {
                splash.openFeaturesActivity();
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (kind) {
            case 19:
                // The page sets no result: only the permission itself tells whether it was granted.
                if (android.provider.Settings.canDrawOverlays((com.norlafen.antitheft.activities.ActivityHandsFree) target)) {
                    ((com.norlafen.antitheft.activities.ActivityHandsFree) target).getSwitch().setChecked(true);
                }
                break;
            case 21:
                // -1 is Activity.RESULT_OK. The picked ringtone is kept under "toneurl" and marked
                // as the custom choice, which Save stores as tone 5555.
                android.net.Uri uri;
                com.norlafen.antitheft.activities.RingToneActivity ringToneActivity = (com.norlafen.antitheft.activities.RingToneActivity) target;
                if (result.getResultCode() == android.app.Activity.RESULT_OK && (uri = result.getData().getParcelableExtra(android.media.RingtoneManager.EXTRA_RINGTONE_PICKED_URI)) != null) {
                    util.PrefManager.putString(ringToneActivity, "toneurl", uri.toString());
                    ringToneActivity.isPlaying = true;
                    // The URI is stored before the title lookup; selectedTitle then takes the
                    // ringtone's own title, and the same text is shown in tvTone below.
                    ringToneActivity.selectedTitle = android.media.RingtoneManager.getRingtone(ringToneActivity, uri).getTitle(ringToneActivity);
                    // The picker button was unchecked on its click, which left the group holding its id:
                    // cleared first, or the group unchecks it again.
                    ((android.widget.RadioGroup) ringToneActivity.radioTone7.getParent()).clearCheck();
                    ringToneActivity.radioTone7.setChecked(true);
                    ringToneActivity.binding.tvTone.setText(ringToneActivity.selectedTitle);
                }
                break;
            default:
                break;
        }
    }
}

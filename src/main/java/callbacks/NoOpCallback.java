/*
 * Implements three callback shapes, two Kotlin function arities and an activity-result callback,
 * and ignores every call. A caller needing any of these shapes can pass it when there is nothing
 * to do.
 */
package callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Completion callback handed to the interstitial helper when a screen has nothing more to do
 * once the ad is loaded or closed, or an activity result it has no use for (IntruderAlert, kind 5;
 * ClapToFindPhoneActivity, kind 8).
 * The kind only tells the call sites apart.
 */
public final class NoOpCallback implements Function2<Boolean, Boolean, Unit>, Function3<Boolean, Boolean, Boolean, Unit>, ActivityResultCallback<ActivityResult> {

    public final int kind;

    public NoOpCallback(int kind) {
        this.kind = kind;
    }

    /**
     * Returning Unit.INSTANCE is what a Kotlin caller expects from a function that yields nothing.
     */
    @Override
    public Unit invoke(Boolean loaded, Boolean failed) {
        return Unit.INSTANCE;
    }

    /**
     * All three flags are ignored, including failed, so a failed ad gives no sign through this
     * callback.
     */
    @Override
    public Unit invoke(Boolean dismissed, Boolean shown, Boolean failed) {
        return Unit.INSTANCE;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
    }
}

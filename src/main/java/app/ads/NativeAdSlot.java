/*
 * Holds the settings for one native ad slot: the activity, the frame that hosts the ad, the unit
 * id and style options set after construction.
 */
package app.ads;

import android.app.Activity;
import android.widget.FrameLayout;

public final class NativeAdSlot {
    public final Activity activity;
    public final String adUnitId;
    public final int adType;
    public final FrameLayout container;
    /**
     * The constructor leaves these at false, null or 0; callers set them after creating the slot.
     */
    public boolean showLoading;
    public String backgroundColor;
    public int loadingStyle;
    public int variant;
    public String accentColor;
    public String loadingColor;

    public NativeAdSlot(Activity activity, FrameLayout container, String adUnitId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "ctx");
        // The check is given the constant 2, so adType is always 2 for slots built here.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(2, "nativeAdType");
        this.activity = activity;
        this.container = container;
        this.adUnitId = adUnitId;
        this.adType = 2;
    }
}

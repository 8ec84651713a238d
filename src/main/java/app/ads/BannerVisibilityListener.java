/*
 * Reacts to a native slot's load result: on failure it hides the slot's container, and on success
 * it lets the container wrap its content.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class BannerVisibilityListener extends AdListener {
    /**
     * Only the container of this slot is read here.
     */
    public final NativeAdSlot slot;

    public BannerVisibilityListener(NativeAdSlot nativeAdSlot) {
        slot = nativeAdSlot;
    }

    @Override // AdListener
    public final void onAdFailedToLoad(LoadAdError adError) {
        slot.container.setVisibility(View.GONE);
    }

    @Override // AdListener
    public final void onAdLoaded() {
        slot.container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        slot.getClass();
    }
}

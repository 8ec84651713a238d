package app.ads;

import android.view.View;

import i5.m_2;

public final class BannerVisibilityListener extends i5.c_2 {
    public final NativeAdSlot slot;

    public BannerVisibilityListener(NativeAdSlot nativeAdSlot) {
        slot = nativeAdSlot;
    }

    @Override // i5.c_2
    public final void onAdFailedToLoad(m_2 adError) {
        slot.container.setVisibility(View.GONE);
    }

    @Override // i5.c_2
    public final void onAdLoaded() {
        // -2 is WRAP_CONTENT. getClass() here only throws if slot is null.
        slot.container.getLayoutParams().height = -2;
        slot.getClass();
    }
}

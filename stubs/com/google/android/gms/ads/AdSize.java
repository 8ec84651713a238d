// Stand-in for Google Mobile Ads (AdMob), which can't be had here: a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    public final int width;

    private AdSize(int width) {
        this.width = width;
    }

    /**
     * Only the width is kept; the SDK also works out a height.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width);
    }
}

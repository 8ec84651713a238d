// Stand-in for the Google Mobile Ads (AdMob) banner view, which can't be had here. Ads never fill:
// a load leaves the banner empty and hides it.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    /**
     * A second call just replaces the id here; the SDK's AdView throws IllegalStateException when
     * the ad unit id is set twice.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        setVisibility(View.GONE);
    }
}

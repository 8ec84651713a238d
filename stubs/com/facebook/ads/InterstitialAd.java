// Stand-in for the Facebook Audience Network interstitial, which can't be had here. Ads never fill:
// a load reports a "No Fill" error to the listener, and nothing is ever loaded or shown.
package com.facebook.ads;

import android.content.Context;

public final class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * onError runs before loadAd returns; the Audience Network SDK reports a load result later,
     * after its network request.
     */
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError(1001, "No Fill"));
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Nothing is loaded, so nothing is shown. */
    public void show() {
    }
}

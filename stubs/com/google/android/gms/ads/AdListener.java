// Stand-in for Google Mobile Ads' AdListener (no ads here): the callbacks an ad load reports to.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    /** Called when the ad could not be loaded (the stand-in never fills). */
    public void onAdFailedToLoad(LoadAdError error) {
    }
}

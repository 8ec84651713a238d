// Stand-in for Google Mobile Ads (AdMob), which can't be had here: the listener of an ad.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    /** Called when the ad could not be loaded (the stand-in never fills). */
    public void onAdFailedToLoad(int errorCode) {
    }
}

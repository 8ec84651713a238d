// Stand-in for Google Mobile Ads (AdMob), which can't be had here: an ad request carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

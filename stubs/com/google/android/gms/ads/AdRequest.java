// Stand-in for Google Mobile Ads' AdRequest (no ads here): an empty request for an ad load.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

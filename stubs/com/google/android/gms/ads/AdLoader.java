// Stand-in for Google Mobile Ads' AdLoader (native ads), which can't be served here: a load never
// fills, so the ad listener hears at once that the request failed and the app takes its no-ad path.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdLoader {

    private final AdListener adListener;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No ad to show."));
        }
    }

    public static final class Builder {

        private AdListener adListener;

        /**
         * The context and ad unit id are ignored here; the real Builder keeps them for the native
         * ad request.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}

// Stand-in for Google Mobile Ads (AdMob), which can't be had here: initialising has nothing to do
// and reports at once that it is done.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Runs before initialize returns; the SDK calls the listener later, once its
        // initialisation finishes.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}

// Stand-in for Google Mobile Ads (AdMob), which can't be had here: told when initialising is done.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}

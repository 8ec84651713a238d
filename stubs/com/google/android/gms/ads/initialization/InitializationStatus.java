// Stand-in for Google Mobile Ads (AdMob), which can't be had here: the state of the ad networks
// after initialising (there are none here).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

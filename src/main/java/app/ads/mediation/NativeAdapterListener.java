/*
 * Callbacks through which a native mediation adapter reports its events, each passing the adapter
 * itself. Only onAdLoaded carries the ad's content, as a NativeAdData. Metadata arrives separately
 * as AdMetadata, either alone or paired with an event name.
 */
package app.ads.mediation;

import com.google.android.gms.ads.mediation.MediationNativeAdapter;

import adformats.AdMetadata;

import ads.AdError;

public interface NativeAdapterListener {
    void onAdClicked(MediationNativeAdapter mediationNativeAdapter);

    void onAdClosed(MediationNativeAdapter mediationNativeAdapter);

    void onAdEventWithMetadata(MediationNativeAdapter mediationNativeAdapter, AdMetadata adMetadata, String eventName);

    void onAdFailedToLoad(MediationNativeAdapter mediationNativeAdapter, AdError adError);

    void onAdImpression(MediationNativeAdapter mediationNativeAdapter);

    void onAdLoaded(MediationNativeAdapter mediationNativeAdapter, NativeAdData nativeAdData);

    void onAdMetadata(MediationNativeAdapter mediationNativeAdapter, AdMetadata adMetadata);

    void onAdOpened(MediationNativeAdapter mediationNativeAdapter);
}

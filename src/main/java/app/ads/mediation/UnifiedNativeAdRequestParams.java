/*
 * Adds native format options, a raw map of mediation extras and a separate mediation testing flag
 * to AdRequestParams.
 */
package app.ads.mediation;

import java.util.Map;

import adformats.NativeAdOptions;

import nativeads.NativeAdRequestOptions;

public interface UnifiedNativeAdRequestParams extends AdRequestParams {
    NativeAdOptions getNativeAdOptions();

    NativeAdRequestOptions getNativeAdRequestOptions();

    boolean isUnifiedNativeAdRequested();

    Map getMediationExtras();

    boolean isMediationTesting();
}

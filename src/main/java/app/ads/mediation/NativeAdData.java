/*
 * Mutable holder for one native ad's assets, handed over through NativeAdapterListener.onAdLoaded;
 * optional fields start null or false.
 */
package app.ads.mediation;

import android.os.Bundle;

import ads.VideoController;

import java.util.List;

import adformats.AdSize;

public abstract class NativeAdData {
    public String body;
    public String callToAction;
    public String headline;
    public List images;
    public VideoController videoController;
    public String advertiser = null;
    public AdSize icon = null;
    public String price = null;
    public String store = null;
    public Double starRating = null;
    public boolean overrideClickHandling = false;
    public boolean overrideImageClickHandling = false;
    public Object overrideData = null;
    /**
     * Final and created per instance, so callers add keys rather than replace it.
     */
    public final Bundle extras = new Bundle();
}

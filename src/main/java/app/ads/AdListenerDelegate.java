/*
 * Routes ad lifecycle callbacks to one of two targets, and the constructor used sets `kind` to
 * pick which. With kind 0 it wraps a banner builder and the ad view being loaded. On load it puts
 * that view into the builder's container and reports success; on failure it hides the container
 * and reports failure. Its other events go to the superclass. With kind 1 every event except load
 * goes to a mediation listener, with the adapter passed as the source. The casts in each method
 * only hold because `kind` matches the constructor that set `target` and `delegate`.
 */
package app.ads;

import ac.p_2;

import android.view.View;

import com.google.ads.mediation.AbstractAdViewAdapter;

import l5.i_2;
import l5.m_2;

import app.ads.mediation.o_2;

public final class AdListenerDelegate extends i5.c_2 implements m_2, i_2, l5.h_2 {
    /**
     * 0 for the banner-builder form, 1 for the adapter/listener form; every callback switches on
     * this value.
     */
    public final int kind;
    public final Object delegate;
    public final Object target;

    public AdListenerDelegate(AdBannerBuilder adBannerBuilder, i5.i_2 adView) {
        kind = 0;
        target = adBannerBuilder;
        delegate = adView;
    }

    public AdListenerDelegate(AbstractAdViewAdapter adapter, o_2 listener) {
        kind = 1;
        target = adapter;
        delegate = listener;
    }

    @Override // i5.c_2
    public final void onAdClicked() {
        switch (kind) {
            case 1:
                ((o_2) delegate).onAdClicked((AbstractAdViewAdapter) target);
                break;
            default:
                super.onAdClicked();
                break;
        }
    }

    @Override // i5.c_2
    public final void onAdClosed() {
        switch (kind) {
            case 1:
                ((o_2) delegate).onAdClosed((AbstractAdViewAdapter) target);
                break;
            default:
                super.onAdClosed();
                break;
        }
    }

    @Override // i5.c_2
    public final void onAdFailedToLoad(i5.m_2 adError) {
        switch (kind) {
            case 0:
                AdBannerBuilder adBannerBuilder = (AdBannerBuilder) target;
                // Hides the slot on failure so an empty container takes up no space in the layout.
                adBannerBuilder.container.setVisibility(View.GONE);
                p_2 resultCallback = adBannerBuilder.resultCallback;
                if (resultCallback != null) {
                    // Sends FALSE then TRUE, the reverse of the pair sent from onAdLoaded; nothing
                    // is reported when no callback was set.
                    resultCallback.e(Boolean.FALSE, Boolean.TRUE);
                    break;
                }
                break;
            default:
                ((o_2) delegate).onAdFailedToLoad((AbstractAdViewAdapter) target, adError);
                break;
        }
    }

    @Override // i5.c_2
    public final void onAdImpression() {
        switch (kind) {
            case 1:
                ((o_2) delegate).onAdImpression((AbstractAdViewAdapter) target);
                break;
            default:
                super.onAdImpression();
                break;
        }
    }

    @Override // i5.c_2
    public final void onAdLoaded() {
        switch (kind) {
            case 0:
                AdBannerBuilder adBannerBuilder = (AdBannerBuilder) target;
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the container grows to fit the ad
                // once it has loaded.
                adBannerBuilder.container.getLayoutParams().height = -2;
                // Clears any earlier child first, so a repeated load leaves only the current ad
                // view in the container.
                adBannerBuilder.container.removeAllViews();
                adBannerBuilder.container.addView((i5.i_2) delegate);
                p_2 resultCallback = adBannerBuilder.resultCallback;
                if (resultCallback != null) {
                    resultCallback.e(Boolean.TRUE, Boolean.FALSE);
                    break;
                }
                break;
        }
    }

    @Override // i5.c_2
    public final void onAdOpened() {
        switch (kind) {
            case 1:
                ((o_2) delegate).onAdOpened((AbstractAdViewAdapter) target);
                break;
            default:
                super.onAdOpened();
                break;
        }
    }
}

/*
 * Receives an interstitial load result. On success it stores the ad in the static e_2.k field and
 * reports (TRUE, FALSE); on failure it reports (FALSE, TRUE) and leaves the field unchanged.
 */
package app.ads;

import ac.p_2;

import i5.m_2;

public final class InterstitialLoadCallback extends t5.b_2 {
    public final p_2 callback;

    public InterstitialLoadCallback(p_2 resultCallback) {
        callback = resultCallback;
    }

    @Override
    public final void onAdFailedToLoad(m_2 adError) {
        p_2 resultCallback = callback;
        if (resultCallback != null) {
            resultCallback.e(Boolean.FALSE, Boolean.TRUE);
        }
    }

    @Override
    public final void onAdLoaded(Object ad) {
        // Stored before the callback runs, so the callback can already read the ad.
        com.bumptech.glide.e_2.k = (t5.a_2) ad;
        p_2 resultCallback = callback;
        if (resultCallback != null) {
            resultCallback.e(Boolean.TRUE, Boolean.FALSE);
        }
    }
}

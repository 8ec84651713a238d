/*
 * Turns full-screen ad events into three-flag reports to an optional callback. b() reports (true,
 * false, false) and clears the stored interstitial, while a() reports (false, true, false) and
 * leaves it in place.
 */
package app.ads;

import ac.q_2;

import i5.l_2;

public final class FullScreenCallbackAdapter extends l_2 {
    public final q_2 callback;

    public FullScreenCallbackAdapter(q_2 statusCallback) {
        callback = statusCallback;
    }

    @Override // i5.l_2
    public final void b() {
        q_2 statusCallback = callback;
        if (statusCallback != null) {
            Boolean trueValue = true;
            Boolean falseValue = false;
            statusCallback.b(trueValue, falseValue, falseValue);
        }
        // Drops the ad that InterstitialLoadCallback stored in this static field, so later reads
        // find null.
        com.bumptech.glide.e_2.k = null;
    }

    @Override // i5.l_2
    public final void a() {
        q_2 statusCallback = callback;
        if (statusCallback != null) {
            Boolean falseValue = false;
            statusCallback.b(falseValue, true, falseValue);
        }
    }
}

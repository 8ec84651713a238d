/*
 * Final IntrinsicsKt subclass; its flag-and-two-ints constructor has an empty body.
 */
package app.ads.mediation;

import support.IntrinsicsKt;

public final class InterstitialOptions extends IntrinsicsKt {
    public InterstitialOptions(boolean flag, int first, int second) {}
}

/*
 * Final IntrinsicsKt subclass whose flag-and-two-ints constructor has an empty body.
 */
package app.ads.mediation;

import support.IntrinsicsKt;

public final class BannerOptions extends IntrinsicsKt {
    public BannerOptions(boolean flag, int first, int second) {}
}

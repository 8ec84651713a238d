/*
 * Final IntrinsicsKt subclass; its flag-and-two-ints constructor has an empty body.
 */
package app.ads.mediation;

import support.IntrinsicsKt;

public final class RewardedOptions extends IntrinsicsKt {
    public RewardedOptions(boolean flag, int first, int second) {}
}

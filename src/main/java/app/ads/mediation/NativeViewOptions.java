/*
 * Final IntrinsicsKt subclass whose flag-and-two-ints constructor has an empty body.
 */
package app.ads.mediation;

import support.IntrinsicsKt;

public final class NativeViewOptions extends IntrinsicsKt {
    public NativeViewOptions(boolean flag, int first, int second) {}
}

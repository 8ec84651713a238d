/*
 * Final IntrinsicsKt subclass whose flag-and-two-ints constructor does nothing.
 */
package app.ads.mediation;

import support.IntrinsicsKt;

public final class VideoOptions extends IntrinsicsKt {
    public VideoOptions(boolean flag, int first, int second) {}
}

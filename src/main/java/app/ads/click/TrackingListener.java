/*
 * Declares two no-argument callbacks, zzbk and zzbl, for implementers to receive.
 */
package app.ads.click;

public interface TrackingListener {
    void zzbk();

    void zzbl();
}

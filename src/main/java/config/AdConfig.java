/*
 * Global mutable switches that are all true when the class loads and are read and written through
 * the static fields; the private constructor keeps the class from being instantiated.
 */
package config;

/** Which ad placements the screens request. */
public final class AdConfig {
    public static boolean splashAdEnabled = true;
    public static boolean nativeAdsEnabled = true;
    public static boolean bannerEnabled = true;
    public static boolean settingsBannerEnabled = true;
    public static boolean adsEnabled = true;
    public static boolean interstitialEnabled = true;

    private AdConfig() {
    }
}

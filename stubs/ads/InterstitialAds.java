// Stand-in for the ad helper's interstitials.
// Ads can't be served here: a load reports that it failed, and nothing is ever shown, so show
// reports at once that no ad was shown.
package ads;

import android.app.Activity;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class InterstitialAds {

    private InterstitialAds() {
    }

    /** Loads an interstitial; the callback gets (loaded, failed). */
    public static void load(Activity activity, String adUnitId, Function2<? super Boolean, ? super Boolean, ?> callback) {
        callback.invoke(false, true);
    }

    /** Shows the loaded interstitial; the callback gets (dismissed, shown, failed). */
    public static void show(Activity activity, Function3<? super Boolean, ? super Boolean, ? super Boolean, ?> callback) {
        callback.invoke(false, false, true);
    }
}

// Stand-in for the ad helper's banner factory (see app.ads.AdBannerBuilder).
package ads;

import android.app.Activity;
import android.view.View;

import app.ads.AdBannerBuilder;

public final class AdBannerHelper {

    private AdBannerHelper() {
    }

    public static AdBannerBuilder createBanner(Activity activity, View container, String adUnitId) {
        return new AdBannerBuilder(activity, container, adUnitId);
    }
}

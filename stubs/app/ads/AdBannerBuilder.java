// Stand-in for the ad helper's banner builder: ads can't be served here, so a load never fills
// and the banner's container is hidden, as the app does when no ad comes.
package app.ads;

import android.app.Activity;
import android.view.View;

public final class AdBannerBuilder {

    public final Activity activity;
    public final View container;
    public final String adUnitId;
    public boolean collapsible;
    public String backgroundColor;
    public int position;

    public AdBannerBuilder(Activity activity, View container, String adUnitId) {
        this.activity = activity;
        this.container = container;
        this.adUnitId = adUnitId;
    }

    public void load() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}

// Stand-in for Facebook Audience Network ads, which can't be had here: initialising has nothing to
// do.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}

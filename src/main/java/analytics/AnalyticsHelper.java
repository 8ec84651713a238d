/*
 * Wraps one name and value pair in a new Bundle on every call, so callers never share a parameter
 * object.
 */
package analytics;

import android.os.Bundle;

/** Builds the one-entry parameter bundle that the screens log with each analytics event. */
public final class AnalyticsHelper {

    private AnalyticsHelper() {
    }

    public static Bundle createBundle(String name, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(name, value);
        return bundle;
    }
}

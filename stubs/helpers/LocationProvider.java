// Stand-in for Play services' FusedLocationApi.getLastLocation (Play services location can't be
// had here): the newest last known fix of Android's LocationManager providers.
package helpers;

import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.location.LocationRequest;

import apiclient.GoogleApiClient;

public final class LocationProvider {

    private LocationProvider() {
    }

    /** Null when the client is not connected or no provider has a fix yet. */
    public static Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = client.locationManager;
        if (manager == null) {
            return null;
        }
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // Picks by getTime alone, with no regard to accuracy, unlike fused location, which
            // returns its own best fix.
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    /** High accuracy needs the GPS provider; any other priority is served by the network one. */
    public static String providerFor(LocationRequest request) {
        return request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }
}

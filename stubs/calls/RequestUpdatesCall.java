// Stand-in for Play services' FusedLocationApi.requestLocationUpdates call (Play services location
// can't be had here): asks Android's LocationManager for updates and hands each fix on to the
// held listener, on the held looper.
package calls;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.location.LocationRequest;

import apiclient.GoogleApiClient;
import apiclient.LooperListenerHolder;
import helpers.LocationProvider;

public final class RequestUpdatesCall implements Runnable {

    public final GoogleApiClient client;
    public final LooperListenerHolder listenerHolder;
    public final LocationRequest request;

    public RequestUpdatesCall(GoogleApiClient client, LooperListenerHolder listenerHolder, LocationRequest request) {
        this.client = client;
        this.listenerHolder = listenerHolder;
        this.request = request;
    }

    @Override
    public void run() {
        LocationManager manager = client.locationManager;
        String provider = LocationProvider.providerFor(request);
        if (manager == null || !manager.getAllProviders().contains(provider)) {
            return;
        }
        // Only the interval reaches LocationManager; the request's fastest interval is never used,
        // while the fused location provider honours it.
        manager.requestLocationUpdates(provider, request.getInterval(), 0f, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listenerHolder.listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        }, listenerHolder.looper);
    }
}

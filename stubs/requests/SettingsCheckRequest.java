// Stand-in for Play services' SettingsApi.checkLocationSettings call (Play services location can't
// be had here): the settings are met when Android's LocationManager has every needed provider on;
// otherwise the resolution opens the system's location settings.
package requests;

import android.app.PendingIntent;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;

import apiclient.GoogleApiClient;
import helpers.LocationProvider;
import location.LocationSettingsRequest;
import location.LocationSettingsResult;
import results.ResultCallback;

public final class SettingsCheckRequest implements Runnable {

    public final GoogleApiClient client;
    public final LocationSettingsRequest request;
    public LocationSettingsResult result;

    public SettingsCheckRequest(GoogleApiClient client, LocationSettingsRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public void run() {
        LocationManager manager = client.locationManager;
        boolean satisfied = manager != null;
        // alwaysShow and needBle are never read here, unlike Play services, which uses them when
        // checking and resolving settings.
        for (LocationRequest locationRequest : request.requests) {
            satisfied = satisfied && manager.isProviderEnabled(LocationProvider.providerFor(locationRequest));
        }
        if (satisfied) {
            result = new LocationSettingsResult(new Status(Status.SUCCESS, null));
        } else {
            PendingIntent resolution = PendingIntent.getActivity(client.context, 0,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
            result = new LocationSettingsResult(new Status(Status.RESOLUTION_REQUIRED, resolution));
        }
    }

    /** Delivers the result on the main thread, as Play services does. */
    public void setResultCallback(ResultCallback callback) {
        // The result is read when this is called, so a call before run() delivers null; Play
        // services' PendingResult waits until its result is ready.
        final LocationSettingsResult settingsResult = result;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(settingsResult);
            }
        });
    }
}

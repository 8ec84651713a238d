/*
 * Runs off the main thread to start high-accuracy location updates for the intruder-alert screen
 * and, with the same request, a settings check. It reads the screen's GoogleApiClient, records a
 * last known location and queues an updates call for the screen. It then executes the settings
 * check and hands the result to LocationSettingsCallback with this task as target, which is how
 * the callback gets back to the screen. The client must already be connected, or nothing is sent.
 */
package app.listeners;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.norlafen.antitheft.activities.IntruderAlert;

import apiclient.ConnectionState;
import apiclient.GoogleApiClient;
import apiclient.LooperListenerHolder;

import calls.RequestUpdatesCall;
import requests.SettingsCheckRequest;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import location.LocationCallbacks;
import location.LocationSettingsRequest;

import helpers.LocationProvider;

// Starts location updates for an IntruderAlert.
public final class LocationUpdatesTask extends AsyncTask {
    /**
     * Always 1, the location branch.
     */
    public int mode;
    /**
     * The IntruderAlert the work is for; LocationSettingsCallback reads it back from here.
     */
    public final Object target;

    public LocationUpdatesTask(IntruderAlert alert) {
        super();
        this.mode = 1;
        this.target = alert;
    }

    /**
     * Delegates to the one-argument constructor, so the task always runs in mode 1.
     */
    public LocationUpdatesTask(IntruderAlert alert, int variant) {
        this(alert);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // There are no case labels, so every mode value takes this branch.
        switch(mode) {
            default: {
                IntruderAlert alert = (IntruderAlert)target;
                GoogleApiClient client = alert.googleApiClient;
                // Nothing is requested unless the client exists, is connected and fine location
                // has been granted. The method returns null either way.
                if(client != null) {
                    ConnectionState connectionState = client.connectionState;
                    if(connectionState != null && connectionState.isConnected() && ContextCompat.checkSelfPermission(alert, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                        // Stored before the settings check; a successful check replaces it with a
                        // fresh read.
                        alert.lastLocation = LocationProvider.getLastLocation(alert.googleApiClient);
                        LocationRequest locationRequest = new LocationRequest();
                        // Example: 3000 ms for both intervals asks for a fix about every 3 seconds
                        // and accepts none faster.
                        locationRequest.setInterval(3000);
                        locationRequest.setFastestInterval(3000);
                        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                        // The settings check is given the same LocationRequest that the updates
                        // call uses, so both describe one request.
                        ArrayList requests = new ArrayList();
                        requests.add(locationRequest);
                        GoogleApiClient updatesClient = alert.googleApiClient;
                        // The update listener is bound to the main looper: this background thread
                        // has none.
                        Looper looper = Looper.getMainLooper();
                        String listenerName = LocationCallbacks.class.getSimpleName();
                        // The holder pairs the screen with the main looper and is tagged with the
                        // LocationCallbacks class name.
                        LooperListenerHolder listenerHolder = new LooperListenerHolder(looper, alert, listenerName);
                        updatesClient.enqueue(new RequestUpdatesCall(updatesClient, listenerHolder, locationRequest));
                        GoogleApiClient settingsClient = alert.googleApiClient;
                        LocationSettingsRequest settingsRequest = new LocationSettingsRequest(requests, true, false);
                        // Kind 1 routes the result to the callback branch that reads the screen
                        // through this task; the settings check is executed here, while the
                        // updates call was enqueued.
                        settingsClient.execute(new SettingsCheckRequest(settingsClient, settingsRequest)).setResultCallback(new LocationSettingsCallback(this, 1));
                    }
                }
                return null;
            }
        }
    }
}

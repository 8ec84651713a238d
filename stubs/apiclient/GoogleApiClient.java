// Stand-in for Play services' GoogleApiClient (Play services can't be had here): connecting means
// finding Android's LocationManager, and the calls it runs use that manager.
package apiclient;

import android.content.Context;
import android.location.LocationManager;

import java.util.List;

import client.ConnectionCallbacks;
import client.ConnectionFailedListener;
import common.ConnectionResult;

public final class GoogleApiClient {

    public final Context context;
    public final List<ConnectionCallbacks> connectionCallbacks;
    public final List<ConnectionFailedListener> connectionFailedListeners;
    /** Null until connect() is called. */
    public ConnectionState connectionState;
    public LocationManager locationManager;

    public GoogleApiClient(Context context, List<ConnectionCallbacks> connectionCallbacks,
                          List<ConnectionFailedListener> connectionFailedListeners) {
        this.context = context;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListeners = connectionFailedListeners;
    }

    /**
     * Callbacks fire before connect returns; Play services connects in the background and calls
     * onConnected or onConnectionFailed later, on the main thread.
     */
    public void connect() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        connectionState = new ConnectionState(locationManager != null);
        if (locationManager == null) {
            for (ConnectionFailedListener listener : connectionFailedListeners) {
                listener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
            }
            return;
        }
        for (ConnectionCallbacks callbacks : connectionCallbacks) {
            callbacks.onConnected(null);
        }
    }

    /** Runs the call now (the client connects at once) and returns it for its result. */
    public <T extends Runnable> T enqueue(T call) {
        call.run();
        return call;
    }

    public <T extends Runnable> T execute(T call) {
        return enqueue(call);
    }
}

// Stand-in for Play services' GoogleApiClient.Builder (Play services can't be had here): builds a
// client that hands location work on to Android's LocationManager.
package client;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import apiclient.GoogleApiClient;
import settings.LocationApi;

public final class ClientBuilder {

    public final Context context;
    public final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
    public final List<ConnectionFailedListener> connectionFailedListeners = new ArrayList<>();
    public final List<LocationApi> apis = new ArrayList<>();

    public ClientBuilder(Context context) {
        this.context = context;
    }

    public ClientBuilder addApi(LocationApi api) {
        apis.add(api);
        return this;
    }

    /**
     * apis is never checked or passed on; Play services' build throws IllegalArgumentException
     * when no API was added.
     */
    public GoogleApiClient build() {
        return new GoogleApiClient(context, connectionCallbacks, connectionFailedListeners);
    }
}

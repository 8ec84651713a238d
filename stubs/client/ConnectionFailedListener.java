// Stand-in for Play services' GoogleApiClient.OnConnectionFailedListener (Play services can't be
// had here).
package client;

import common.ConnectionResult;

public interface ConnectionFailedListener {

    void onConnectionFailed(ConnectionResult result);
}

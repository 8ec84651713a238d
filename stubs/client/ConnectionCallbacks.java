// Stand-in for Play services' GoogleApiClient.ConnectionCallbacks (Play services can't be had here).
package client;

import android.os.Bundle;

public interface ConnectionCallbacks {

    void onConnected(Bundle bundle);

    void onConnectionSuspended(int cause);
}

// Stand-in for the connection state of Play services' GoogleApiClient (Play services can't be had
// here).
package apiclient;

public final class ConnectionState {

    private final boolean connected;

    public ConnectionState(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}

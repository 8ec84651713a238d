// Stand-in for Play services' ConnectionResult (Play services can't be had here): why a client
// could not connect.
package common;

public final class ConnectionResult {

    /** The device offers no location service. */
    public static final int SERVICE_MISSING = 1;

    public final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }
}

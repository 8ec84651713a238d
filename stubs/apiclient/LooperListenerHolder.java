// Stand-in for Play services' ListenerHolder (Play services can't be had here): a location
// listener and the looper its fixes are delivered on.
package apiclient;

import android.os.Looper;

import location.LocationCallbacks;

public final class LooperListenerHolder {

    public final Looper looper;
    public final LocationCallbacks listener;
    public final String name;

    public LooperListenerHolder(Looper looper, LocationCallbacks listener, String name) {
        this.looper = looper;
        this.listener = listener;
        this.name = name;
    }
}

// Stand-in for Play services' LocationListener (Play services location can't be had here): gets
// the fixes that RequestUpdatesCall receives from Android's LocationManager.
package location;

import android.location.Location;

public interface LocationCallbacks {

    void onLocationChanged(Location location);
}

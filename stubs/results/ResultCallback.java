// Stand-in for Play services' ResultCallback<LocationSettingsResult> (Play services location
// can't be had here).
package results;

import location.LocationSettingsResult;

public interface ResultCallback {

    void onResult(LocationSettingsResult result);
}

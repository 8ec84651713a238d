// Stand-in for Play services' LocationSettingsResult (Play services location can't be had here).
package location;

import com.google.android.gms.common.api.Status;

public final class LocationSettingsResult {

    /**
     * Holds only a status; Play services' result also gives the location settings states.
     */
    public final Status status;

    public LocationSettingsResult(Status status) {
        this.status = status;
    }
}

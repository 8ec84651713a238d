// Stand-in for Play services' LocationServices (Play services location can't be had here): the
// two API handles the app adds to its client.
package location;

import settings.LocationApi;

public final class LocationServices {

    public static final LocationApi API = new LocationApi("LocationServices.API");
    public static final LocationApi SETTINGS_API = new LocationApi("LocationServices.SETTINGS_API");

    private LocationServices() {
    }
}

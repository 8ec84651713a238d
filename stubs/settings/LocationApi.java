// Stand-in for Play services' Api handle of the location services (Play services location can't
// be had here): names the API a ClientBuilder is asked to add.
package settings;

public final class LocationApi {

    public final String name;

    public LocationApi(String name) {
        this.name = name;
    }
}

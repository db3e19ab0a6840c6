package unnamed;

/**
 * A place: its name and address, and where it is.
 */
public class PoiInfo {

    private String name;

    private String address;

    private double poiLatitude;

    private double poiLongitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getPoiLatitude() {
        return poiLatitude;
    }

    public void setPoiLatitude(double poiLatitude) {
        this.poiLatitude = poiLatitude;
    }

    public double getPoiLongitude() {
        return poiLongitude;
    }

    public void setPoiLongitude(double poiLongitude) {
        this.poiLongitude = poiLongitude;
    }
}

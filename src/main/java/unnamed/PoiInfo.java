/*
 * Plain holder for one place, filled through its setters; toResult turns its five fields into
 * Intent extras under the same names.
 */
package unnamed;

/**
 * A place as the server's POI search gives it (poi/around, poi/search): its name, its street
 * address, where it is and its city.
 */
public class PoiInfo {
    private String name;
    private String address;
    /**
     * The coordinates stay 0.0 when never set, and toResult still writes them.
     */
    private double latitude;
    private double longitude;
    private String cityCode;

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

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /** The place as a screen's result: name, address, latitude, longitude, cityCode. */
    public android.content.Intent toResult() {
        // putExtra returns the same Intent, so this chain builds a single Intent; latitude and
        // longitude go in as doubles, so readers need getDoubleExtra.
        return new android.content.Intent().putExtra("name", name).putExtra("address", address)
                .putExtra("latitude", latitude).putExtra("longitude", longitude).putExtra("cityCode", cityCode);
    }
}

/*
 * Holds a coordinate pair with the name and code of its city as a mutable bean. Nothing is
 * validated, so the coordinates start at 0.0 and the city fields at null until their setters run.
 */
package unnamed;

/**
 * A located point with the city it lies in.
 */
public class GeoPoint {
    /**
     * Any double is kept as given; no range check applies.
     */
    private double latitude;
    private double longitude;
    private String cityName;
    private String cityCode;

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

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}

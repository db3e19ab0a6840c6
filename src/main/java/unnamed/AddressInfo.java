/*
 * Plain data holder for a shop address: its display name plus the point's longitude and latitude,
 * all held as strings.
 */
package unnamed;

/**
 * The shop address of an in-store service.
 */
public class AddressInfo {
    private String addressName;
    /**
     * Used as text, unparsed, when AddressClickListener builds the geo URI.
     */
    private String poiLongitude;
    private String poiLatitude;

    public String getAddressName() { return addressName; }
    public void setAddressName(String addressName) { this.addressName = addressName; }
    public String getPoiLongitude() { return poiLongitude; }
    public void setPoiLongitude(String poiLongitude) { this.poiLongitude = poiLongitude; }
    public String getPoiLatitude() { return poiLatitude; }
    public void setPoiLatitude(String poiLatitude) { this.poiLatitude = poiLatitude; }
}

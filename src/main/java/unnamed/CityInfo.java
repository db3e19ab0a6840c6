/*
 * Plain bean filled from server data and read back through its getters. It carries both city
 * fields and the fields of an address within that city, with no checks or derived values.
 */
package unnamed;

/**
 * A city (and, for addresses, the address in it) as the server sends it.
 */
public class CityInfo {
    /**
     * Kept as text, unlike CityEntry's int code, so code that compares the two must convert one of
     * them.
     */
    private String cityCode;
    private String cityName;
    /**
     * An int flag whose values come from the sender; it starts at 0.
     */
    private int selected;
    private int addressId;
    private String addressName;
    /**
     * The contact and address fields stay null or 0 when the answer carries no address.
     */
    private String contactorPhone;
    private String contactorName;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setContactorPhone(String contactorPhone) {
        this.contactorPhone = contactorPhone;
    }

    public void setContactorName(String contactorName) {
        this.contactorName = contactorName;
    }

    public int getSelected() {
        return selected;
    }

    public int getAddressId() {
        return addressId;
    }

    public String getAddressName() {
        return addressName;
    }

    public String getContactorPhone() {
        return contactorPhone;
    }

    public String getContactorName() {
        return contactorName;
    }
}

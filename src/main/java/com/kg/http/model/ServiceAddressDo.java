/*
 * Holds a service address with its coordinates and carries it through a Parcel as one string and
 * then two doubles, which the Parcel constructor reads back in that order.
 */
package com.kg.http.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import unnamed.ServiceAddressDoCreator;

/**
 * Where the service is given: an address text and its position.
 */
public class ServiceAddressDo implements Parcelable {

    public static final Parcelable.Creator<ServiceAddressDo> CREATOR = new ServiceAddressDoCreator();

    private String address;
    /**
     * Both coordinates stay 0 until set.
     */
    private double latitude;
    private double longitude;

    public ServiceAddressDo() {
    }

    public ServiceAddressDo(Parcel in) {
        address = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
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

    /**
     * Takes the other address when this one has none; a null address changes nothing.
     */
    public void merge(ServiceAddressDo other) {
        // TextUtils.isEmpty treats null and "" alike. Only then are the text and both coordinates
        // taken together, so an address never pairs with another's position. If this address
        // already has text, its coordinates are kept even when they are still 0.
        if (other != null && TextUtils.isEmpty(address)) {
            address = other.getAddress();
            latitude = other.getLatitude();
            longitude = other.getLongitude();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor.
        dest.writeString(address);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }
}

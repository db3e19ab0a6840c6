/*
 * Holds a city's code and name and carries them through a Parcel.
 */
package com.kg.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ServiceCityDoCreator;

/**
 * A city the service is offered in: its code and name.
 */
public class ServiceCityDo implements Parcelable {

    public static final Parcelable.Creator<ServiceCityDo> CREATOR = new ServiceCityDoCreator();

    private String code;
    private String name;

    public ServiceCityDo() {
    }

    public ServiceCityDo(Parcel in) {
        // Reads code then name, the order writeToParcel writes them; swapping either side swaps
        // the two values.
        code = in.readString();
        name = in.readString();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the written contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
    }
}

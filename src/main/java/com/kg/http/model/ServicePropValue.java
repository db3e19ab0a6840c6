/*
 * Holds one choice value's id and display text and carries them through a Parcel.
 */
package com.kg.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ServicePropValueCreator;

/**
 * One listed value of a single or multiple choice property: its value id and its text.
 */
public class ServicePropValue implements Parcelable {

    public static final Parcelable.Creator<ServicePropValue> CREATOR = new ServicePropValueCreator();

    private String vid;
    private String name;

    public ServicePropValue() {
    }

    public ServicePropValue(Parcel in) {
        // Reads vid then name, the order writeToParcel writes them.
        vid = in.readString();
        name = in.readString();
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null vid or name is written as a null string and reads back as null.
        dest.writeString(vid);
        dest.writeString(name);
    }
}

/*
 * Pairs a gezi name with its id as a Parcelable, written and read in the order name, id. merge
 * adopts another instance's pair only when this one has no id.
 */
package com.kg.http.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import unnamed.ServiceSquareDoCreator;

public class ServiceSquareDo implements Parcelable {

    public static final Parcelable.Creator<ServiceSquareDo> CREATOR = new ServiceSquareDoCreator();

    private String geziName;
    private String geziId;

    public ServiceSquareDo() {
    }

    public ServiceSquareDo(Parcel in) {
        geziName = in.readString();
        geziId = in.readString();
    }

    public String getGeziName() {
        return geziName;
    }

    public void setGeziName(String geziName) {
        this.geziName = geziName;
    }

    public String getGeziId() {
        return geziId;
    }

    public void setGeziId(String geziId) {
        this.geziId = geziId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(geziName);
        dest.writeString(geziId);
    }

    /**
     * The id decides the case. When geziId is null or empty, both id and name come from ssd, even
     * if this object already had a name; otherwise nothing changes.
     */
    public void merge(ServiceSquareDo ssd){
        if(TextUtils.isEmpty(geziId)){
            this.setGeziId(ssd.getGeziId());
            this.setGeziName(ssd.getGeziName());
        }
    }
}

/*
 * Holds a gezi id and name, parcelled in that order, and can take both from another instance when
 * this one has no id.
 */
package com.jaldavia.shz.rest.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import unnamed.ServiceSquareDoCreator;

public class ServiceSquareDo implements Parcelable {

    private String geziName;
    private String geziId;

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

    public ServiceSquareDo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.geziName);
        dest.writeString(this.geziId);
    }

    public ServiceSquareDo(Parcel in) {
        this.geziName = in.readString();
        this.geziId = in.readString();
    }

    public static final Parcelable.Creator<ServiceSquareDo> CREATOR = new ServiceSquareDoCreator();

    public void merge(ServiceSquareDo ssd) {
        // The id alone decides. When it is null or empty, both id and name are copied from ssd,
        // keeping the pair consistent; when an id is present, even an empty name is kept. ssd must
        // be non-null.
        if (TextUtils.isEmpty(this.geziId)) {
            this.setGeziId(ssd.getGeziId());
            this.setGeziName(ssd.getGeziName());
        }
    }
}

/*
 * Holds one weekday's three bookable slots and carries them between components as a Parcel. The
 * Parcel constructor must read the fields in the order writeToParcel writes them: title, then am,
 * pm and ni as one byte each.
 */
package com.kg.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ScheduleDoCreator;

/**
 * The bookable times of one weekday: morning (am), afternoon (pm) and evening (ni).
 */
public class ScheduleDo implements Parcelable {

    public static final Parcelable.Creator<ScheduleDo> CREATOR = new ScheduleDoCreator();

    private String title;
    private boolean am;
    private boolean pm;
    private boolean ni;

    public ScheduleDo() {
    }

    public ScheduleDo(Parcel in) {
        title = in.readString();
        // A nonzero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        am = in.readByte() != 0;
        pm = in.readByte() != 0;
        ni = in.readByte() != 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isAm() {
        return am;
    }

    public void setAm(boolean am) {
        this.am = am;
    }

    public boolean isPm() {
        return pm;
    }

    public void setPm(boolean pm) {
        this.pm = pm;
    }

    public boolean isNi() {
        return ni;
    }

    public void setNi(boolean ni) {
        this.ni = ni;
    }

    /**
     * Takes the other day's chosen times; a null day changes nothing.
     */
    public void merge(ScheduleDo other) {
        // All three slots are overwritten, false ones included, while title stays as it is: with
        // am true here and false in other, am ends false.
        if (other != null) {
            am = other.isAm();
            pm = other.isPm();
            ni = other.isNi();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor; changing one side only shifts every
        // later field.
        dest.writeString(title);
        dest.writeByte((byte) (am ? 1 : 0));
        dest.writeByte((byte) (pm ? 1 : 0));
        dest.writeByte((byte) (ni ? 1 : 0));
    }
}

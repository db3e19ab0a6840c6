/*
 * Carries one gezi square entry for display: id, name, type description, picture URL, item and
 * user counts with their increments and arrow values, and a selected flag. It only stores values
 * and moves them across a Parcel. The Parcel constructor reads them in exactly the order
 * writeToParcel writes them.
 */
package com.kg.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.SquareItemCreator;

public class SquareItem implements Parcelable {

    /**
     * Android requires this public static CREATOR field to rebuild SquareItem instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<SquareItem> CREATOR = new SquareItemCreator();
    /**
     * The fields are package-private, so classes in the same package can read and set them without
     * the getters.
     */
    String geziId;
    String geziName;
    String geziTypeDesc;
    String geziPicUrl;
    int itemCount;
    int userCount;
    /**
     * Increments and arrows are plain ints with no checks, so any value, including a negative one,
     * is stored and parcelled as is.
     */
    int itemCountIncrement;
    int userCountIncrement;
    int itemCountArrow;
    int userCountArrow;
    boolean selected;


    /**
     * Leaves the strings null, the numbers zero and selected false until setters run.
     */
    public SquareItem() {

    }

    /**
     * Reads the four strings first, then six ints, then the flag as a byte. A mismatch with
     * writeToParcel would shift every later value.
     */
    public SquareItem(Parcel in) {
        geziId = in.readString();
        geziName = in.readString();
        geziTypeDesc = in.readString();
        geziPicUrl = in.readString();
        itemCount =in.readInt();
        userCount = in.readInt();
        itemCountIncrement = in.readInt();
        userCountIncrement = in.readInt();
        itemCountArrow = in.readInt();
        userCountArrow = in.readInt();
        selected = in.readByte() != 0;
    }

    public String getGeziId() {
        return geziId;
    }

    public void setGeziId(String geziId) {
        this.geziId = geziId;
    }

    public String getGeziName() {
        return geziName;
    }

    public void setGeziName(String geziName) {
        this.geziName = geziName;
    }

    public String getGeziTypeDesc() {
        return geziTypeDesc;
    }

    public void setGeziTypeDesc(String geziTypeDesc) {
        this.geziTypeDesc = geziTypeDesc;
    }

    public String getGeziPicUrl() {
        return geziPicUrl;
    }

    public void setGeziPicUrl(String geziPicUrl) {
        this.geziPicUrl = geziPicUrl;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getItemCountIncrement() {
        return itemCountIncrement;
    }

    public void setItemCountIncrement(int itemCountIncrement) {
        this.itemCountIncrement = itemCountIncrement;
    }

    public int getUserCountIncrement() {
        return userCountIncrement;
    }

    public void setUserCountIncrement(int userCountIncrement) {
        this.userCountIncrement = userCountIncrement;
    }

    public int getItemCountArrow() {
        return itemCountArrow;
    }

    public void setItemCountArrow(int itemCountArrow) {
        this.itemCountArrow = itemCountArrow;
    }

    public int getUserCountArrow() {
        return userCountArrow;
    }

    public void setUserCountArrow(int userCountArrow) {
        this.userCountArrow = userCountArrow;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(geziId);
        dest.writeString(geziName);
        dest.writeString(geziTypeDesc);
        dest.writeString(geziPicUrl);
        dest.writeInt(itemCount);
        dest.writeInt(userCount);
        dest.writeInt(itemCountIncrement);
        dest.writeInt(userCountIncrement);
        dest.writeInt(itemCountArrow);
        dest.writeInt(userCountArrow);
        // selected is written as one byte, 1 or 0, and the Parcel constructor reads any nonzero
        // byte back as true.
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}

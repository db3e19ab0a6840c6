/*
 * Holds one service listing's display fields and moves them across Android Parcels. writeToParcel
 * writes each field in a fixed sequence, and the Parcel constructor reads them back in that same
 * sequence. The CREATOR field supplies the factory the framework uses to rebuild instances. The
 * getters and setters only read and assign fields, with no checks.
 */
package com.jaldavia.shz.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PickServiceDoCreator;

public class PickServiceDo implements Parcelable {

    String itemId;
    String title;
    String skillName;
    int serviceType;
    int sellCount;
    boolean redpackSupport;
    String price;
    boolean pointSupport;
    String image;
    String grade;
    int commentCount;
    String cityName;

    /**
     * Leaves every field at its Java default, so strings are null, counts zero and flags false
     * until set.
     */
    public PickServiceDo() {
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSkillName() {
        return skillName;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getSellCount() {
        return sellCount;
    }

    public void setSellCount(int sellCount) {
        this.sellCount = sellCount;
    }

    public boolean isRedpackSupport() {
        return redpackSupport;
    }

    public void setRedpackSupport(boolean redpackSupport) {
        this.redpackSupport = redpackSupport;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isPointSupport() {
        return pointSupport;
    }

    public void setPointSupport(boolean pointSupport) {
        this.pointSupport = pointSupport;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format; it must stay identical to the read order in the
        // Parcel constructor, or values would be read into the wrong fields.
        dest.writeString(this.itemId);
        dest.writeString(this.title);
        dest.writeString(this.skillName);
        dest.writeInt(this.serviceType);
        dest.writeInt(this.sellCount);
        // Booleans are written as one byte, 1 for true and 0 for false.
        dest.writeByte(redpackSupport ? (byte) 1 : (byte) 0);
        dest.writeString(this.price);
        dest.writeByte(pointSupport ? (byte) 1 : (byte) 0);
        dest.writeString(this.image);
        dest.writeString(this.grade);
        dest.writeInt(this.commentCount);
        dest.writeString(this.cityName);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a string written as null reads
     * back as null.
     */
    public PickServiceDo(Parcel in) {
        this.itemId = in.readString();
        this.title = in.readString();
        this.skillName = in.readString();
        this.serviceType = in.readInt();
        this.sellCount = in.readInt();
        // Any nonzero byte counts as true, matching the 1 written for true.
        this.redpackSupport = in.readByte() != 0;
        this.price = in.readString();
        this.pointSupport = in.readByte() != 0;
        this.image = in.readString();
        this.grade = in.readString();
        this.commentCount = in.readInt();
        this.cityName = in.readString();
    }

    /**
     * Factory the framework looks up to rebuild instances of this type from a Parcel.
     */
    public static final Parcelable.Creator<PickServiceDo> CREATOR = new PickServiceDoCreator();
}

/*
 * Carries one service listing's summary as plain fields with getters and setters: id, title,
 * skill, type, sale and comment counts, price, grade, image, city and two support flags. It is
 * passed through a Parcel, and writeToParcel and the Parcel constructor keep one fixed field
 * order.
 */
package com.kg.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PickServiceDoCreator;

public class PickServiceDo implements Parcelable {

    /**
     * These fields have no access modifier, so classes in this package can reach them without the
     * accessors.
     */
    String itemId;
    String title;
    String skillName;
    int serviceType;
    int sellCount;
    boolean redpackSupport;
    /**
     * price and grade are kept as strings exactly as set, with no numeric parsing.
     */
    String price;
    boolean pointSupport;
    String image;
    String grade;
    int commentCount;
    String cityName;

    public PickServiceDo() {
    }

    /**
     * Must read in the order writeToParcel writes: three strings, two ints, a flag byte, a string,
     * a flag byte, two strings, an int and a string. A new field has to go in at the same place on
     * both sides.
     */
    public PickServiceDo(Parcel in) {
        this.itemId = in.readString();
        this.title = in.readString();
        this.skillName = in.readString();
        this.serviceType = in.readInt();
        this.sellCount = in.readInt();
        // Any non-zero byte reads as true; writeToParcel only writes 1 or 0.
        this.redpackSupport = in.readByte() != 0;
        this.price = in.readString();
        this.pointSupport = in.readByte() != 0;
        this.image = in.readString();
        this.grade = in.readString();
        this.commentCount = in.readInt();
        this.cityName = in.readString();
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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.itemId);
        dest.writeString(this.title);
        dest.writeString(this.skillName);
        dest.writeInt(this.serviceType);
        dest.writeInt(this.sellCount);
        dest.writeByte((byte) (redpackSupport ? 1 : 0));
        dest.writeString(this.price);
        dest.writeByte((byte) (pointSupport ? 1 : 0));
        dest.writeString(this.image);
        dest.writeString(this.grade);
        dest.writeInt(this.commentCount);
        dest.writeString(this.cityName);
    }

    /**
     * Used by Parcel readers such as createTypedArrayList to rebuild instances.
     */
    public static final Creator<PickServiceDo> CREATOR = new PickServiceDoCreator();
}

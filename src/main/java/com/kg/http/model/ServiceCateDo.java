/*
 * Models a service category tree, where each node has an id, a name, an icon, a flag for having no
 * category, and child categories. The children are written and read as a typed list, so a node and
 * its children travel in one Parcel.
 */
package com.kg.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import unnamed.ServiceCateDoCreator;

/**
 * 服务类目
 */
public class ServiceCateDo implements Parcelable {

    private String catId;
    private String catName;
    private String catIcon;
    /**
     * 是否无类目，无类目可以发布任意标品
     */
    private boolean without;
    /**
     * 子类目
     */
    private List<ServiceCateDo> children = new ArrayList<>();

    public ServiceCateDo() {
    }

    public ServiceCateDo(Parcel in) {
        this.catId = in.readString();
        this.catName = in.readString();
        this.catIcon = in.readString();
        // The flag is stored as an int, 1 or 0, and only exactly 1 reads back as true.
        this.without = in.readInt() == 1;
        // Replaces the initial empty list with the children read back, each rebuilt by CREATOR.
        this.children = in.createTypedArrayList(ServiceCateDo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.catId);
        dest.writeString(this.catName);
        dest.writeString(this.catIcon);
        dest.writeInt(this.without ? 1 : 0);
        dest.writeTypedList(children);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getCatIcon() {
        return catIcon;
    }

    public void setCatIcon(String catIcon) {
        this.catIcon = catIcon;
    }

    public boolean isWithout() {
        return without;
    }

    public void setWithout(boolean without) {
        this.without = without;
    }

    public List<ServiceCateDo> getChildren() {
        return children;
    }

    /**
     * Stores the given list itself, so later changes to that list show in this node.
     */
    public void setChildren(List<ServiceCateDo> children) {
        this.children = children;
    }

    public static final Creator<ServiceCateDo> CREATOR = new ServiceCateDoCreator();
}

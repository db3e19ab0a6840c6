/*
 * Models one node of a country, province and city tree, with a tri-state selection mark and a list
 * of child nodes. selectAll and unSelectAll push a state down the whole subtree, and the isChild
 * checks read it back. getSelectedCodes collects the codes of fully selected nodes, and
 * setChildSelect marks the nodes whose codes appear in a given list. Items travel through a
 * Parcel, and writeToParcel also writes each item's children.
 */
package com.kg.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.CityItemCreator;

public class CityItem implements Parcelable {
    //国家级item
    public static final int CITY_VIEW_TYPE_BUTTON = 2;
    //省份级item
    public static final int CITY_VIEW_TYPE_HEADER = 1;
    //城市级item
    public static final int CITY_VIEW_TYPE_CELL = 3;
    //列表按钮类型item
    public static final int CITY_VIEW_TYPE_LIST_BUTTON = 4;

    // 全选
    public static final int STATE_ALL_SELECT = 2;
    // 半选
    public static final int STATE_HALF_SELECT = 1;
    // 无选
    public static final int STATE_UNSELECT = 0;
    
    /**
     * 国家，不算在listview显示之内，放最底部
     */
    public static final int TYPE_COUNTRY = 0;
    /**
     * 区域，属于listview的部分
     */
    public static final int TYPE_PROVINCE = 1;
    /**
     * 城市，区域下一级
     */
    public static final int TYPE_CITY = 2;

    /**
     * Holds one of the TYPE_ constants; the setter stores whatever value it is given.
     */
    private int type;
    private String code;
    private String name;
    private boolean openGezi;
    private String parentId;
    private String capital;
    private double longitude;
    private double latitude;
    /**
     * Package-private, so other classes in this package can read and write this flag and state
     * directly.
     */
    boolean isLocationCity;
    /**
     * Defaults to 0, so a new item starts as STATE_UNSELECT.
     */
    int state;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isOpenGezi() {
        return openGezi;
    }

    public void setOpenGezi(boolean openGezi) {
        this.openGezi = openGezi;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getCapital() {
        return capital;
    }

    public void setCapital(String capital) {
        this.capital = capital;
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

    public boolean isLocationCity() {
        return isLocationCity;
    }

    public void setIsLocationCity(boolean l) {
        this.isLocationCity = l;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Sets this item and every descendant to STATE_ALL_SELECT, depth first; an item with no
     * children only changes itself.
     */
    public void selectAll() {
        setState(STATE_ALL_SELECT);
        for (CityItem cityItem : subCityList) {
            cityItem.setState(STATE_ALL_SELECT);
            cityItem.selectAll();
        }
        return;
    }

    public void unSelectAll() {
        setState(STATE_UNSELECT);
        for (CityItem cityItem : subCityList) {
            cityItem.setState(STATE_UNSELECT);
            cityItem.unSelectAll();
        }
        return;
    }

    /**
     * True only when every descendant at every depth is STATE_ALL_SELECT, and true for an empty
     * subCityList. The loop does not stop at a mismatch, so the whole subtree is visited. For
     * example, two fully selected children, one of which has an unselected child, give false
     * through that child's own check.
     */
    public boolean isChildAllSelected() {
        boolean flag = true;
        for (CityItem cityItem : subCityList) {
            if (cityItem.getState() != STATE_ALL_SELECT) {
                flag = false;
            }
            if (!cityItem.isChildAllSelected()) {
                flag = false;
            }
        }
        return flag;
    }

    public boolean isChildUnSelected() {
        boolean flag = true;
        for (CityItem cityItem : subCityList) {
            if (cityItem.getState() != STATE_UNSELECT) {
                flag = false;
            }
            if (!cityItem.isChildUnSelected()) {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Returns the codes of all fully selected nodes in the subtree, this one included. A
     * half-selected node adds nothing, but its children are still searched, and the set drops
     * duplicate codes.
     */
    public Set<String> getSelectedCodes() {
        Set<String> selected = new HashSet<String>();
        if (state == STATE_ALL_SELECT) {
            selected.add(code);
        }
        for (CityItem cityItem : subCityList) {
            selected.addAll(cityItem.getSelectedCodes());
        }
        return selected;
    }

    /**
     * Marks each direct child whose code equals a code in selected as STATE_ALL_SELECT, then
     * recurses into every child, so matches at any depth get marked; it never clears a state.
     * Entries are compared through getCode().equals, so each entry in selected needs a non-null
     * code.
     */
    public void setChildSelect(ArrayList<CityItem> selected) {

        for (CityItem cityItem : selected) {
            for (CityItem di : subCityList) {
                if (cityItem.getCode().equals(di.getCode())) {
                    di.setState(STATE_ALL_SELECT);
                }
                di.setChildSelect(selected);
            }
        }
    }

    /**
     * Starts as an empty list so the traversal methods work on a new item; the Parcel constructor
     * replaces it with the list it reads back.
     */
    public List<CityItem> subCityList = new ArrayList<CityItem>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeByte((byte) (openGezi ? 1 : 0));
        dest.writeString(parentId);
        dest.writeString(capital);
        dest.writeTypedList(subCityList);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeByte((byte) (isLocationCity ? 1 : 0));
        dest.writeInt(state);
    }

    public CityItem() {
    }

    public CityItem(Parcel in) {
        this.type = in.readInt();
        this.code = in.readString();
        this.name = in.readString();
        this.openGezi = in.readByte() != 0;
        this.parentId = in.readString();
        this.capital = in.readString();
        // Each child is rebuilt by CREATOR from the list that writeTypedList wrote.
        this.subCityList = in.createTypedArrayList(CityItem.CREATOR);
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.isLocationCity = in.readByte() != 0;
        this.state = in.readInt();
    }


    public static final Parcelable.Creator<CityItem> CREATOR = new CityItemCreator();
}

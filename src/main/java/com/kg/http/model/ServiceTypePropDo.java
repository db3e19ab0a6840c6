/*
 * Describes one service mode option with a type code, enabled and selected flags, and a bit set of
 * supported settings. The SUPPORT_* constants are distinct powers of two, so support can hold any
 * combination of them. merge copies the selected state from the entry of the same type in another
 * list.
 */
package com.kg.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.ServiceTypePropDoCreator;

public class ServiceTypePropDo implements Parcelable {
    /**
     * Combine the flags with bitwise OR and test them with AND: SUPPORT_TIME | SUPPORT_ADDRESS
     * gives 9, and (support & SUPPORT_CITY) != 0 checks for cities.
     */
    public static final long SUPPORT_TIME = 1;
    public static final long SUPPORT_CITY = 2;
    public static final long SUPPORT_SQUARE = 4;
    public static final long SUPPORT_ADDRESS = 8;
    public static final long SUPPORT_DAILY = 16;

    public static final Parcelable.Creator<ServiceTypePropDo> CREATOR = new ServiceTypePropDoCreator();

    private int type;
    private boolean enable;
    private long support;// 支持的能力,SUPPORT_* 标志位组合
    private boolean selected;

    public ServiceTypePropDo() {
    }

    public ServiceTypePropDo(Parcel in) {
        type = in.readInt();
        // Booleans travel as single bytes, with any nonzero byte reading as true, matching
        // writeToParcel.
        enable = in.readByte() != 0;
        support = in.readLong();
        selected = in.readByte() != 0;
    }

    public long getSupport() {
        return support;
    }

    public void setSupport(long support) {
        this.support = support;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
        dest.writeInt(type);
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeLong(support);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    /**
     * Takes only the selected flag from the first entry whose type equals this one's, then stops.
     * enable and support stay as they are, and with no match this object is unchanged.
     */
    public void merge(List<ServiceTypePropDo> list) {
        if (!CollectionUtils.isEmpty(list)) {
            for (ServiceTypePropDo stpd : list) {
                if (type == stpd.getType()) {
                    this.setSelected(stpd.isSelected());
                    return;
                }
            }
        }
    }
}

/*
 * Describes one editable SKU field and the value entered for it. It travels between components as
 * a Parcel, can be copied with clone, and can take a value from a matching field through merge.
 */
package com.kg.http.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import unnamed.ServiceSkuPropDoCreator;

/**
 * One typed field of a SKU row (name, price, unit...): its title, input type (0 text, 1 decimal,
 * 2 integer), length limit, whether it is the price unit, and the value typed in.
 */
public class ServiceSkuPropDo implements Parcelable, Cloneable {

    public static final Parcelable.Creator<ServiceSkuPropDo> CREATOR = new ServiceSkuPropDoCreator();

    private String pid;
    private String title;
    private int type;
    private int maxLength;
    private boolean unit;
    private boolean required;
    /**
     * value is the only field merge fills and may be null or empty; merge never reads defaultValue
     * or placeholder.
     */
    private String value;
    private String defaultValue;
    private String placeholder;

    public ServiceSkuPropDo() {
    }

    /**
     * Reads nine fields in writeToParcel's order: pid, title, type, maxLength, the unit and
     * required bytes, value, defaultValue, placeholder.
     */
    public ServiceSkuPropDo(Parcel in) {
        pid = in.readString();
        title = in.readString();
        type = in.readInt();
        maxLength = in.readInt();
        // Nonzero bytes read as true.
        unit = in.readByte() != 0;
        required = in.readByte() != 0;
        value = in.readString();
        defaultValue = in.readString();
        placeholder = in.readString();
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public boolean isUnit() {
        return unit;
    }

    public void setUnit(boolean unit) {
        this.unit = unit;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public ServiceSkuPropDo clone() {
        // Object.clone copies every field. All fields are primitives or immutable strings, so
        // setters on the copy leave the original unchanged. The catch cannot run because the class
        // is Cloneable.
        try {
            return (ServiceSkuPropDo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Takes the other field's value when both are the same field (same pid) and this one has none.
     */
    public void merge(ServiceSkuPropDo other) {
        // This field needs a non-empty pid equal to other's, and an empty value of its own. So
        // with pid p1 and a null value it takes other's "12.5" when other's pid is p1. It keeps
        // "10" if that is already set, and nothing happens when its pid is null or empty.
        if (other != null && TextUtils.isEmpty(value) && !TextUtils.isEmpty(pid) && pid.equals(other.getPid())) {
            value = other.getValue();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this in step with the Parcel constructor; one field out of place shifts every later
        // read.
        dest.writeString(pid);
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeInt(maxLength);
        dest.writeByte((byte) (unit ? 1 : 0));
        dest.writeByte((byte) (required ? 1 : 0));
        dest.writeString(value);
        dest.writeString(defaultValue);
        dest.writeString(placeholder);
    }
}

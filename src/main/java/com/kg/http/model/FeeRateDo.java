/*
 * Holds a fee-rate entry's tip, selection flag, entry text and detail link, passed through a
 * Parcel and refreshed from another instance by merge.
 */
package com.kg.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.FeeRateDoCreator;

public class FeeRateDo implements Parcelable {
    //顶部提示
    private String tip;
    //是否选中
    private boolean selected;
    //入口文案
    private String feeRateText;
    //详情url
    private String feeRateURL;

    public FeeRateDo() {

    }

    /**
     * Reads the fields in the order writeToParcel writes them; the flag comes back true for any
     * non-zero byte.
     */
    public FeeRateDo(Parcel in) {
        this.tip = in.readString();
        this.selected = in.readByte() != 0;
        this.feeRateText = in.readString();
        this.feeRateURL = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tip);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(feeRateText);
        dest.writeString(feeRateURL);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setFeeRateText(String feeRateText) {
        this.feeRateText = feeRateText;
    }

    public String getFeeRateText() {
        return feeRateText;
    }

    public void setFeeRateURL(String feeRateURL) {
        this.feeRateURL = feeRateURL;
    }

    public String getFeeRateURL() {
        return feeRateURL;
    }

    /**
     * Overwrites all four fields from frd, null values included, so this is a full replacement,
     * not a filling of gaps. A null frd leaves this object unchanged.
     */
    public void merge(FeeRateDo frd) {
        if (null != frd) {
            this.tip = frd.getTip();
            this.selected = frd.isSelected();
            this.feeRateText = frd.getFeeRateText();
            this.feeRateURL = frd.getFeeRateURL();
        }
    }

    public static final Creator<FeeRateDo> CREATOR = new FeeRateDoCreator();
}

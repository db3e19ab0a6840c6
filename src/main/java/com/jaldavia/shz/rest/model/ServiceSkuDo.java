/*
 * Holds a service's SKU section: a maximum size, a title and a list of SkuListDo entries,
 * parcelled in that field order. merge pairs this list with another object's list by position.
 */
package com.jaldavia.shz.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import unnamed.ServiceSkuDoCreator;

public class ServiceSkuDo implements Parcelable {

    private int maxSize;
    private String skuTitle;
    private List<SkuListDo> skuList;

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public String getSkuTitle() {
        return skuTitle;
    }

    public void setSkuTitle(String skuTitle) {
        this.skuTitle = skuTitle;
    }

    public List<SkuListDo> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<SkuListDo> skuList) {
        this.skuList = skuList;
    }

    public ServiceSkuDo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.maxSize);
        dest.writeString(this.skuTitle);
        dest.writeTypedList(skuList);
    }

    public ServiceSkuDo(Parcel in) {
        this.maxSize = in.readInt();
        this.skuTitle = in.readString();
        this.skuList = in.createTypedArrayList(SkuListDo.CREATOR);
    }

    public static final Parcelable.Creator<ServiceSkuDo> CREATOR = new ServiceSkuDoCreator();

    public void merge(ServiceSkuDo ssd) {
        // A null source leaves this object unchanged.
        if (ssd == null) return;
        try {
            // Only positions present in both lists merge. With 3 entries here and 2 in ssd,
            // entries 0 and 1 merge and entry 2 is untouched; extra ssd entries are ignored.
            for (int i = 0; i < this.skuList.size(); i++) {
                if (ssd.getSkuList().size() > i) {
                    this.skuList.get(i).merge(ssd.getSkuList().get(i));
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so merges already applied to earlier entries
            // stay in place.
            e.printStackTrace();
        }
    }
}

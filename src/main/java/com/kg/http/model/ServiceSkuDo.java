/*
 * Wraps a titled list of SKU entries with a maximum size and carries them across a Parcel in the
 * order maxSize, skuTitle, skuList. merge pairs these entries by position with another instance's
 * entries.
 */
package com.kg.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import unnamed.ServiceSkuDoCreator;

public class ServiceSkuDo implements Parcelable {

    public static final Parcelable.Creator<ServiceSkuDo> CREATOR = new ServiceSkuDoCreator();

    private int maxSize;
    private String skuTitle;
    private List<SkuListDo> skuList;

    public ServiceSkuDo() {
    }

    public ServiceSkuDo(Parcel in) {
        maxSize = in.readInt();
        skuTitle = in.readString();
        skuList = in.createTypedArrayList(SkuListDo.CREATOR);
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maxSize);
        dest.writeString(skuTitle);
        dest.writeTypedList(skuList);
    }

    /**
     * Merges entries index by index. With 3 local entries and 2 in ssd, entries 0 and 1 merge with
     * ssd's 0 and 1, and entry 2 is left alone; ssd's extra entries are never added. A null ssd
     * does nothing. Any exception is printed and ends the loop, leaving earlier entries merged.
     */
    public void merge(ServiceSkuDo ssd) {
        if (ssd != null) {
            try{
                for (int i = 0; i < skuList.size(); i++) {
                    if (ssd.getSkuList().size() > i) {
                        skuList.get(i).merge(ssd.getSkuList().get(i));
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
}

/*
 * Holds the data needed to render one service item: title, subtitle, description, media, option
 * props, a SKU set, service type settings and a series of hint strings. It moves between Android
 * components as a Parcelable, and the Parcel constructor reads fields in exactly the order
 * writeToParcel writes them. merge fills this instance's empty text and media fields from a second
 * instance. It then hands props, SKUs, service type and fee rate to those objects' own merge
 * methods. SavedCate is a small nested Parcelable carrying three category strings.
 */
package com.kg.http.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.SavedCateCreator;
import unnamed.ServiceRenderDoCreator;

public class ServiceRenderDo implements Parcelable {

    /**
     * Android requires this public static CREATOR field to rebuild instances from a Parcel, as
     * readParcelable and createTypedArrayList calls elsewhere do.
     */
    public static final Parcelable.Creator<ServiceRenderDo> CREATOR = new ServiceRenderDoCreator();

    private String title;//商品标题
    private boolean isShowSubTitle;//是否显示商品子标题
    private String subTitle;//商品子标题
    private String desc;//商品描述
    private String propsTitle;//其他属性标题
    private String feeTip;//候选项费用说明Tips
    private List<ServicePropDo> props;//候选项

    /**
     * Starts as an empty list so merge can call isEmpty on a freshly constructed object; the
     * Parcel constructor replaces it with the list it reads.
     */
    private List<String> images = new ArrayList<>();
    private int imageType;
    private String audioUrl;
    private int audioType;
    private int audioLength;

    /**
     * Kept as an int and carried through the parcel unchanged; merge does not touch it.
     */
    private int multiSku;
    /**
     * Merged only when this object already has one, so a null here stays null after merge.
     */
    private FeeRateDo feeRateAgree;

    private SavedCate stdCat;
    private ServiceSkuDo skus;
    private ServiceTypeDo serviceType;
    private String occupation;
    private String level;

    private String itemDescriptionTip;

    private String itemAttachmentTip;

    private String itemTitleTip;
    private String itemSubTitleTip;

    private String priceUnitTip;

    private String serviceOptionTip;

    /**
     * Creates only the props list; images comes from its field initializer, and every other
     * reference stays null until set.
     */
    public ServiceRenderDo() {
        props = new ArrayList<>();
    }

    /**
     * Reads in the same sequence writeToParcel writes, because Parcel values carry no names:
     * adding, removing or reordering a read without the matching write shifts every later field.
     */
    public ServiceRenderDo(Parcel in) {
        title = in.readString();
        // The boolean travels as an int, 1 for true and 0 for false; any other int would read as
        // false.
        isShowSubTitle = in.readInt() == 1;
        subTitle = in.readString();
        desc = in.readString();
        feeTip = in.readString();

        images = in.createStringArrayList();
        audioUrl = in.readString();
        audioLength = in.readInt();
        multiSku = in.readInt();
        // Nested Parcelables are read with their own class loader so the framework can find their
        // classes, and a null written by writeParcelable reads back as null.
        feeRateAgree = in.readParcelable(FeeRateDo.class.getClassLoader());
        stdCat = in.readParcelable(SavedCate.class.getClassLoader());
        propsTitle = in.readString();
        // Rebuilds each element with ServicePropDo.CREATOR, pairing with writeTypedList in
        // writeToParcel.
        props = in.createTypedArrayList(ServicePropDo.CREATOR);
        skus = in.readParcelable(ServiceSkuDo.class.getClassLoader());
        serviceType = in.readParcelable(ServiceTypeDo.class.getClassLoader());
        itemDescriptionTip = in.readString();
        itemAttachmentTip = in.readString();
        itemTitleTip = in.readString();
        itemSubTitleTip = in.readString();
        priceUnitTip = in.readString();
        serviceOptionTip = in.readString();
        imageType = in.readInt();
        audioType = in.readInt();
        occupation = in.readString();
        level = in.readString();
    }

    /**
     * The order here is the wire format the Parcel constructor reads, and flags is passed down to
     * each nested Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(isShowSubTitle ? 1 : 0);
        dest.writeString(subTitle);
        dest.writeString(desc);
        dest.writeString(feeTip);

        dest.writeStringList(images);
        dest.writeString(audioUrl);
        dest.writeInt(audioLength);
        dest.writeInt(multiSku);
        dest.writeParcelable(feeRateAgree, flags);
        dest.writeParcelable(stdCat, flags);
        dest.writeString(propsTitle);
        dest.writeTypedList(props);
        dest.writeParcelable(skus, flags);
        dest.writeParcelable(serviceType, flags);
        dest.writeString(itemDescriptionTip);
        dest.writeString(itemAttachmentTip);
        dest.writeString(itemTitleTip);
        dest.writeString(itemSubTitleTip);
        dest.writeString(priceUnitTip);
        dest.writeString(serviceOptionTip);
        dest.writeInt(imageType);
        dest.writeInt(audioType);
        dest.writeString(occupation);
        dest.writeString(level);
    }

    /**
     * Returns 0 because no field holds a file descriptor that needs special parcel handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowSubTitle() {
        return isShowSubTitle;
    }

    public void setShowSubTitle(boolean showSubTitle) {
        isShowSubTitle = showSubTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPropsTitle() {
        return propsTitle;
    }

    public void setPropsTitle(String propsTitle) {
        this.propsTitle = propsTitle;
    }

    public void setFeeTip(String feeTip) {
        this.feeTip = feeTip;
    }

    public String getFeeTip() {
        return feeTip;
    }

    /**
     * Returns the live list, so callers that add or remove entries change this object's props
     * directly.
     */
    public List<ServicePropDo> getProps() {
        return props;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public void setProps(List<ServicePropDo> props) {
        this.props = props;
    }

    public ServiceSkuDo getSkus() {
        return skus;
    }

    public void setSkus(ServiceSkuDo skus) {
        this.skus = skus;
    }

    public ServiceTypeDo getServiceType() {
        return serviceType;
    }

    public void setServiceType(ServiceTypeDo serviceType) {
        this.serviceType = serviceType;
    }

    public SavedCate getStdCat() {
        return stdCat;
    }

    public void setStdCat(SavedCate stdCat) {
        this.stdCat = stdCat;
    }

    public int getMultiSku() {
        return multiSku;
    }

    public void setMultiSku(int multiSku) {
        this.multiSku = multiSku;
    }

    public FeeRateDo getFeeRateAgree() {
        return feeRateAgree;
    }

    public void setFeeRateAgree(FeeRateDo feeRateAgree) {
        this.feeRateAgree = feeRateAgree;
    }

    public String getItemDescriptionTip() {
        return itemDescriptionTip;
    }

    public void setItemDescriptionTip(String itemDescriptionTip) {
        this.itemDescriptionTip = itemDescriptionTip;
    }

    public String getItemAttachmentTip() {
        return itemAttachmentTip;
    }

    public void setItemAttachmentTip(String itemAttachmentTip) {
        this.itemAttachmentTip = itemAttachmentTip;
    }

    public String getItemTitleTip() {
        return itemTitleTip;
    }

    public void setItemTitleTip(String itemTitleTip) {
        this.itemTitleTip = itemTitleTip;
    }

    public String getItemSubTitleTip() {
        return itemSubTitleTip;
    }

    public void setItemSubTitleTip(String itemSubTitleTip) {
        this.itemSubTitleTip = itemSubTitleTip;
    }

    public String getPriceUnitTip() {
        return priceUnitTip;
    }

    public void setPriceUnitTip(String priceUnitTip) {
        this.priceUnitTip = priceUnitTip;
    }

    public String getServiceOptionTip() {
        return serviceOptionTip;
    }

    public void setServiceOptionTip(String serviceOptionTip) {
        this.serviceOptionTip = serviceOptionTip;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Fills gaps from srd: title, subTitle, desc, images and audio are copied only when this
     * object's value is null or empty, so values already here win. Then props, skus, serviceType
     * and, if present, feeRateAgree merge with srd's counterparts. propsTitle, feeTip, multiSku,
     * stdCat and the hint strings keep their values.
     */
    public void merge(ServiceRenderDo srd) {
        if (TextUtils.isEmpty(title)) {
            this.setTitle(srd.getTitle());
        }
        if (TextUtils.isEmpty(subTitle)) {
            this.setSubTitle(srd.getSubTitle());
        }

        if (TextUtils.isEmpty(desc)) {
            this.setDesc(srd.getDesc());
        }

        // When taken from srd, the list object itself is stored, so this object and srd then share
        // one images list.
        if (images.isEmpty()) {
            this.setImages(srd.getImages());
        }

        // URL and length move as a pair so the length matches the copied URL; audioType is not
        // copied.
        if (TextUtils.isEmpty(audioUrl)) {
            this.setAudioUrl(srd.getAudioUrl());
            this.setAudioLength(srd.getAudioLength());
        }

        // Each existing prop is given srd's whole prop list; props that exist only in srd are not
        // added.
        for (ServicePropDo spd : props) {
            spd.merge(srd.getProps());
        }

        skus.merge(srd.getSkus());

        serviceType.merge(srd.getServiceType());

        if (feeRateAgree != null) {
            feeRateAgree.merge(srd.getFeeRateAgree());
        }
    }

    /**
     * Three category strings as a nested Parcelable. The fields are package-private, so code in
     * the same package can use them without getters, and both the Parcel constructor and
     * writeToParcel use the order catId, stdCatId, name.
     */
    public static class SavedCate implements Parcelable {
        public static final Parcelable.Creator<SavedCate> CREATOR = new SavedCateCreator();

        String catId;
        String stdCatId;
        String name;

        public SavedCate() {

        }

        public SavedCate(Parcel in) {
            catId = in.readString();
            stdCatId = in.readString();
            name = in.readString();
        }

        public String getCatId() {
            return catId;
        }

        public void setCatId(String catId) {
            this.catId = catId;
        }

        public String getStdCatId() {
            return stdCatId;
        }

        public void setStdCatId(String stdCatId) {
            this.stdCatId = stdCatId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(catId);
            dest.writeString(stdCatId);
            dest.writeString(name);
        }
    }
}

/*
 * Holds the data for rendering one service, with nested SKU, service-type and skill objects, and
 * carries it across Parcels in one fixed field order. merge fills gaps in this object from another
 * instance. Empty scalar fields and an empty image list are copied over, while SKU and
 * service-type data are merged through those objects' own merge methods. The nested SavedSkills
 * type is a small Parcelable of three strings handled the same way.
 */
package com.jaldavia.shz.rest.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ServiceRenderDoCreator;
import unnamed.SavedSkillsCreator;

public class ServiceRenderDo implements Parcelable {

    private String title;

    private String desc;

    private String propsTitle;

    /**
     * props and images start as empty lists, so a newly constructed object returns non-null lists
     * from its getters.
     */
    private List<ServicePropDo> props = new ArrayList<>();

    private List<String> images = new ArrayList<>();

    private ServiceSkuDo skus;

    private ServiceTypeDo serviceType;

    private SavedSkills skill;

    private int multiSku;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public List<ServicePropDo> getProps() {
        return props;
    }

    public List<String> getImages(){
        return images;
    }

    public void setImages(List<String> images){
        this.images = images;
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

    public SavedSkills getSkill() {
        return skill;
    }

    public void setSkill(SavedSkills skill) {
        this.skill = skill;
    }

    public int getMultiSku() {
        return multiSku;
    }

    public void setMultiSku(int multiSku) {
        this.multiSku = multiSku;
    }

    public ServiceRenderDo() {
    }

    /**
     * TextUtils.isEmpty treats null and an empty string alike, so a title or desc is taken from
     * srd in either case; a non-empty value here always wins. srd must be non-null.
     */
    public void merge(ServiceRenderDo srd) {
        if (TextUtils.isEmpty(title)) {
            this.setTitle(srd.getTitle());
        }
        if (TextUtils.isEmpty(desc)) {
            this.setDesc(srd.getDesc());
        }
        if (images.isEmpty()) {
            // Assigns srd's own list object rather than a copy, so later changes to either
            // object's image list show in both.
            this.setImages(srd.getImages());
        }
        // These two calls dereference this object's skus and serviceType, so both must be set
        // before merge; a null value from srd is ignored by those merge methods.
        skus.merge(srd.getSkus());
        serviceType.merge(srd.getServiceType());
    }

    public static class SavedSkills implements Parcelable {
        String careerId;
        String skillId;
        String name;

        /**
         * Reads careerId, skillId and name in the order writeToParcel writes them.
         */
        public SavedSkills(Parcel in) {
            this.careerId = in.readString();
            this.skillId = in.readString();
            this.name = in.readString();
        }

        public SavedSkills() {
        }

        public String getCareerId() {
            return careerId;
        }

        public void setCareerId(String careerId) {
            this.careerId = careerId;
        }

        public String getSkillId() {
            return skillId;
        }

        public void setSkillId(String skillId) {
            this.skillId = skillId;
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
            dest.writeString(this.careerId);
            dest.writeString(this.skillId);
            dest.writeString(this.name);
        }

        public static final Parcelable.Creator<SavedSkills> CREATOR = new SavedSkillsCreator();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: three strings, the props list, the image list,
        // three nested parcelables, then multiSku.
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.propsTitle);
        dest.writeTypedList(props);
        dest.writeStringList(this.images);
        // writeParcelable also records the object's class, which is why the constructor passes a
        // class loader to readParcelable.
        dest.writeParcelable(this.skus, flags);
        dest.writeParcelable(this.serviceType, flags);
        dest.writeParcelable(this.skill, flags);
        dest.writeInt(this.multiSku);
    }

    public ServiceRenderDo(Parcel in) {
        this.title = in.readString();
        this.desc = in.readString();
        this.propsTitle = in.readString();
        // Rebuilt through ServicePropDo.CREATOR, the counterpart of writeTypedList; this replaces
        // the initial empty list.
        this.props = in.createTypedArrayList(ServicePropDo.CREATOR);
        this.images = in.createStringArrayList();
        this.skus = in.readParcelable(ServiceSkuDo.class.getClassLoader());
        this.serviceType = in.readParcelable(ServiceTypeDo.class.getClassLoader());
        this.skill = in.readParcelable(SavedSkills.class.getClassLoader());
        this.multiSku = in.readInt();
    }

    public static final Parcelable.Creator<ServiceRenderDo> CREATOR = new ServiceRenderDoCreator();
}

/*
 * Collects the settings for how a service is offered: a scope value, mode options, schedule,
 * address, cities and gezi squares, plus description and tips. The Parcel constructor mirrors the
 * order writeToParcel uses. merge folds another instance into this one. It merges entry objects,
 * fills empty collections and overwrites the scope and texts.
 */
package com.kg.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.CollectionUtils;
import unnamed.ServiceTypeDoCreator;

public class ServiceTypeDo implements Parcelable {

    public static final Parcelable.Creator<ServiceTypeDo> CREATOR = new ServiceTypeDoCreator();
    long geziScope;// 定位范围
    /**
     * Starts empty, like cities and gezis, while schedule and address start null; the Parcel
     * constructor replaces all of them.
     */
    ArrayList<ServiceTypePropDo> typeList = new ArrayList<>();// 模式设置
    ArrayList<ScheduleDo> schedule;// 时间设置
    ServiceAddressDo address;// 地址设置
    ArrayList<ServiceCityDo> cities = new ArrayList<>();//服务市
    ArrayList<ServiceSquareDo> gezis = new ArrayList<>();//服务广场
    String description;
    String tips;

    public ServiceTypeDo() {
    }

    /**
     * Reads in exactly the order of writeToParcel, so a change to either must be mirrored in the
     * other.
     */
    public ServiceTypeDo(Parcel in) {
        geziScope = in.readLong();
        typeList = in.createTypedArrayList(ServiceTypePropDo.CREATOR);
        schedule = in.createTypedArrayList(ScheduleDo.CREATOR);
        address = in.readParcelable(ServiceAddressDo.class.getClassLoader());
        cities = in.createTypedArrayList(ServiceCityDo.CREATOR);
        gezis = in.createTypedArrayList(ServiceSquareDo.CREATOR);
        description = in.readString();
        tips = in.readString();
    }

    public long getGeziScope() {
        return geziScope;
    }

    public void setGeziScope(long geziScope) {
        this.geziScope = geziScope;
    }

    public ArrayList<ServiceTypePropDo> getTypeList() {
        return typeList;
    }

    public void setTypeList(ArrayList<ServiceTypePropDo> typeList) {
        this.typeList = typeList;
    }

    public ArrayList<ScheduleDo> getSchedule() {
        return schedule;
    }

    public void setSchedule(ArrayList<ScheduleDo> schedule) {
        this.schedule = schedule;
    }

    public ServiceAddressDo getAddress() {
        return address;
    }

    public void setAddress(ServiceAddressDo address) {
        this.address = address;
    }

    public ArrayList<ServiceCityDo> getCities() {
        return cities;
    }

    public void setCities(ArrayList<ServiceCityDo> cities) {
        this.cities = cities;
    }

    public ArrayList<ServiceSquareDo> getGezis() {
        return gezis;
    }

    public void setGezis(ArrayList<ServiceSquareDo> gezis) {
        this.gezis = gezis;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(geziScope);
        dest.writeTypedList(typeList);
        dest.writeTypedList(schedule);
        dest.writeParcelable(address, flags);
        dest.writeTypedList(cities);
        dest.writeTypedList(gezis);
        dest.writeString(description);
        dest.writeString(tips);
    }

    /**
     * A null std is ignored. All steps share one try block, so an exception in any step skips the
     * rest and can leave geziScope, description and tips unchanged.
     */
    public void merge(ServiceTypeDo std) {
        if (std != null) {
            try {
                if (CollectionUtils.isNotEmpty(typeList) && CollectionUtils.isNotEmpty(std.getTypeList())) {
                    // Each local mode entry is given std's whole list to find its match by type;
                    // entries present only in std are not added.
                    for (ServiceTypePropDo stpd : typeList) {
                        stpd.merge(std.getTypeList());
                    }
                }

                if (CollectionUtils.isNotEmpty(schedule) && CollectionUtils.isNotEmpty(std.getSchedule())) {
                    // Pairs schedules by index up to the shorter list: 4 local and 2 incoming
                    // entries merge indexes 0 and 1 only. Null local entries are skipped.
                    int size = schedule.size() < std.getSchedule().size() ? schedule.size() : std.getSchedule().size();
                    for (int i = 0; i < size; i++) {
                        ScheduleDo sd = schedule.get(i);
                        if (null != sd) {
                            sd.merge(std.getSchedule().get(i));
                        }
                    }
                }

                // An existing address is kept as is; only a missing one is created fresh and
                // merged from std's.
                if (address == null) {
                    address = new ServiceAddressDo();
                    address.merge(std.getAddress());
                }

                // Adds std's city objects themselves, so both instances then hold the same
                // elements. A non-empty local list is left untouched, and gezis below follow the
                // same rule.
                if (cities.isEmpty()) {
                    cities.addAll(std.getCities());
                }

                if (gezis.isEmpty()) {
                    gezis.addAll(std.getGezis());
                }

                // Whenever reached, these three are overwritten from std, even with null or zero,
                // unlike the collections above.
                this.geziScope = std.getGeziScope();
                this.description = std.getDescription();
                this.tips = std.getTips();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Describes how a service is offered: a gezi scope, type properties, schedule entries, an address,
 * cities and gezis, parcelled in one fixed field order. merge combines this object with another.
 * List entries at matching positions are merged pairwise, a missing address and empty city or gezi
 * lists are filled from the other object, and the gezi scope is taken from it.
 */
package com.jaldavia.shz.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.ServiceTypeDoCreator;

public class ServiceTypeDo implements Parcelable{

    long geziScope;
    ArrayList<ServiceTypePropDo> typeList = new ArrayList<>();
    /**
     * Unlike the other lists, schedule starts null; writeTypedList then writes a null marker, and
     * createTypedArrayList reads it back as null.
     */
    ArrayList<ScheduleDo> schedule;
    ServiceAddressDo address;
    ArrayList<ServiceCityDo> cities = new ArrayList<>();
    ArrayList<ServiceSquareDo> gezis = new ArrayList<>();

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

    public ServiceTypeDo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<ServiceSquareDo> getGezis() {
        return gezis;
    }

    public void setGezis(ArrayList<ServiceSquareDo> gezis) {
        this.gezis = gezis;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.geziScope);
        dest.writeTypedList(typeList);
        dest.writeTypedList(schedule);
        dest.writeParcelable(this.address, flags);
        dest.writeTypedList(cities);
        dest.writeTypedList(gezis);
    }

    public ServiceTypeDo(Parcel in) {
        this.geziScope = in.readLong();
        this.typeList = in.createTypedArrayList(ServiceTypePropDo.CREATOR);
        this.schedule = in.createTypedArrayList(ScheduleDo.CREATOR);
        this.address = in.readParcelable(ServiceAddressDo.class.getClassLoader());
        this.cities = in.createTypedArrayList(ServiceCityDo.CREATOR);
        this.gezis = in.createTypedArrayList(ServiceSquareDo.CREATOR);
    }

    public static final Parcelable.Creator<ServiceTypeDo> CREATOR = new ServiceTypeDoCreator();

    public void merge(ServiceTypeDo std) {
        if (std == null) return;
        try {
            for (int i = 0; i < typeList.size(); i++) {
                if (std.getTypeList().size() > i) {
                    typeList.get(i).merge(std.getTypeList().get(i));
                }
            }
            // The null check lets merge run when this object has no schedule; in that case std's
            // schedule is skipped.
            for (int i = 0; schedule != null && i < schedule.size(); i++) {
                if (std.getSchedule().size() > i) {
                    schedule.get(i).merge(std.getSchedule().get(i));
                }
            }
            // An existing address is never changed; only a missing one is created and filled from
            // std's address.
            if(address == null) {
                address = new ServiceAddressDo();
                address.merge(std.getAddress());
            }
            if(cities.isEmpty()){
                // Adds std's elements themselves, not copies, so both objects then refer to the
                // same city and gezi objects.
                cities.addAll(std.getCities());
            }
            if (gezis.isEmpty()) {
                gezis.addAll(std.getGezis());
            }
            // Overwritten unconditionally, even with zero, unlike the fill-if-empty steps above.
            this.geziScope = std.getGeziScope();
        } catch (Exception e) {
            // An exception skips every later step; for example, a failure in the schedule loop
            // leaves the address, lists and gezi scope unmerged.
            e.printStackTrace();
        }
    }
}

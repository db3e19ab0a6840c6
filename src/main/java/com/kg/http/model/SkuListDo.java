/*
 * Holds the property list of one SKU entry, parcelled as a typed list and rebuilt with
 * ServiceSkuPropDo.CREATOR. clone builds a new list of per-prop clones, and merge offers every
 * incoming prop to every local prop.
 */
package com.kg.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import unnamed.SkuListDoCreator;

public class SkuListDo implements Parcelable {

    public static final Parcelable.Creator<SkuListDo> CREATOR = new SkuListDoCreator();

    private List<ServiceSkuPropDo> props;

    public SkuListDo() {
        props = new ArrayList<>();
    }

    public SkuListDo(Parcel in) {
        props = in.createTypedArrayList(ServiceSkuPropDo.CREATOR);
    }

    public List<ServiceSkuPropDo> getProps() {
        return props;
    }

    public void setProps(List<ServiceSkuPropDo> props) {
        this.props = props;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(props);
    }

    /**
     * Builds a new instance instead of calling super.clone, so Cloneable is not needed; the copy
     * gets its own list, filled with each prop's clone.
     */
    @Override
    public SkuListDo clone(){
        SkuListDo sld = new SkuListDo();
        List<ServiceSkuPropDo> propsClone = new ArrayList<>();
        for (ServiceSkuPropDo sspd : props){
            propsClone.add(sspd.clone());
        }
        sld.setProps(propsClone);
        return sld;
    }

    /**
     * Runs every pair: 2 incoming props and 3 local ones mean 6 merge calls. No props are added or
     * removed.
     */
    public void merge(SkuListDo sld){
        for (int i = 0; i < sld.getProps().size(); i++){
            ServiceSkuPropDo sspd = sld.getProps().get(i);
            for (int j = 0; j < props.size(); j++){
                props.get(j).merge(sspd);
            }
        }
    }
}

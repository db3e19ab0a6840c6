/*
 * Holds one SKU entry's property list, parcelled as a typed list. It has a clone that copies each
 * property and a merge that folds another entry's properties into this one's.
 */
package com.jaldavia.shz.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import unnamed.SkuListDoCreator;

public class SkuListDo implements Parcelable {

    private List<ServiceSkuPropDo> props = new ArrayList<>();


    public List<ServiceSkuPropDo> getProps() {
        return props;
    }

    public void setProps(List<ServiceSkuPropDo> props) {
        this.props = props;
    }

    public SkuListDo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(props);
    }

    public SkuListDo(Parcel in) {
        this.props = in.createTypedArrayList(ServiceSkuPropDo.CREATOR);
    }

    public static final Parcelable.Creator<SkuListDo> CREATOR = new SkuListDoCreator();

    @Override
    public SkuListDo clone() {
        // Builds a new object with a new list of cloned properties, so changing the copy's list
        // leaves this entry's list untouched.
        SkuListDo sld = new SkuListDo();
        List<ServiceSkuPropDo> list = new ArrayList<>();
        for(ServiceSkuPropDo sspd : this.props){
            list.add(sspd.clone());
        }
        sld.setProps(list);
        return sld;
    }

    public void merge(SkuListDo sld) {
        // Every incoming property is merged into every property here, in order. With 2 incoming
        // and 3 local properties, 6 merge calls run, and each local property receives incoming
        // property 0 before property 1.
        for (int i = 0; i < sld.getProps().size(); i++) {
            ServiceSkuPropDo sspd = sld.getProps().get(i);
            for (int j = 0; j < props.size(); j++) {
                props.get(j).merge(sspd);
            }
        }
    }
}

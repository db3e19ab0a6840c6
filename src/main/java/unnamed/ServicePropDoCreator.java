/*
 * Android's Parcelable machinery calls this to rebuild a ServicePropDo through its Parcel
 * constructor, or to allocate an array of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.kg.http.model.ServicePropDo;

/**
 * Parcelable.Creator of ServicePropDo.
 */
public class ServicePropDoCreator implements Parcelable.Creator<ServicePropDo> {
    @Override
    public ServicePropDo createFromParcel(Parcel in) {
        return new ServicePropDo(in);
    }

    @Override
    public ServicePropDo[] newArray(int size) {
        return new ServicePropDo[size];
    }
}

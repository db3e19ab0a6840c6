/*
 * Parcelable CREATOR for ServiceCityDo: it rebuilds an instance through its Parcel constructor and
 * allocates typed arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.kg.http.model.ServiceCityDo;

/**
 * Parcelable.Creator of ServiceCityDo.
 */
public class ServiceCityDoCreator implements Parcelable.Creator<ServiceCityDo> {
    @Override
    public ServiceCityDo createFromParcel(Parcel in) {
        return new ServiceCityDo(in);
    }

    @Override
    public ServiceCityDo[] newArray(int size) {
        return new ServiceCityDo[size];
    }
}

/*
 * Parcelable CREATOR for ServiceAddressDo: it rebuilds an instance through its Parcel constructor
 * and allocates typed arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.kg.http.model.ServiceAddressDo;

/**
 * Parcelable.Creator of ServiceAddressDo.
 */
public class ServiceAddressDoCreator implements Parcelable.Creator<ServiceAddressDo> {
    @Override
    public ServiceAddressDo createFromParcel(Parcel in) {
        return new ServiceAddressDo(in);
    }

    @Override
    public ServiceAddressDo[] newArray(int size) {
        return new ServiceAddressDo[size];
    }
}

/*
 * Used in Parcelable unmarshalling to rebuild a ServicePropValue through its Parcel constructor
 * and to make a ServicePropValue array of the given size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.kg.http.model.ServicePropValue;

/**
 * Parcelable.Creator of ServicePropValue.
 */
public class ServicePropValueCreator implements Parcelable.Creator<ServicePropValue> {
    @Override
    public ServicePropValue createFromParcel(Parcel in) {
        return new ServicePropValue(in);
    }

    @Override
    public ServicePropValue[] newArray(int size) {
        return new ServicePropValue[size];
    }
}

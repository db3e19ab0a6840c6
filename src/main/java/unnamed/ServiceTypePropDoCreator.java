/*
 * Rebuilds a ServiceTypePropDo from a Parcel by delegating to its Parcel constructor; newArray
 * gives Android a ServiceTypePropDo array whose slots start null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.kg.http.model.ServiceTypePropDo;

/**
 * Parcelable.Creator of ServiceTypePropDo.
 */
public class ServiceTypePropDoCreator implements Parcelable.Creator<ServiceTypePropDo> {
    @Override
    public ServiceTypePropDo createFromParcel(Parcel in) {
        return new ServiceTypePropDo(in);
    }

    @Override
    public ServiceTypePropDo[] newArray(int size) {
        return new ServiceTypePropDo[size];
    }
}

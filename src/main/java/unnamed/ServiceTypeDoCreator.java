/*
 * Recreates a ServiceTypeDo from a Parcel through its Parcel constructor, and allocates
 * ServiceTypeDo arrays of a requested size for Android.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.kg.http.model.ServiceTypeDo;

/**
 * Parcelable.Creator of ServiceTypeDo.
 */
public class ServiceTypeDoCreator implements Parcelable.Creator<ServiceTypeDo> {
    @Override
    public ServiceTypeDo createFromParcel(Parcel in) {
        return new ServiceTypeDo(in);
    }

    @Override
    public ServiceTypeDo[] newArray(int size) {
        return new ServiceTypeDo[size];
    }
}

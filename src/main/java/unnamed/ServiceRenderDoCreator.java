/*
 * Lets Android recreate a ServiceRenderDo from a Parcel through the class's Parcel constructor,
 * and allocate a ServiceRenderDo array of a requested length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.kg.http.model.ServiceRenderDo;

/**
 * Parcelable.Creator of ServiceRenderDo.
 */
public class ServiceRenderDoCreator implements Parcelable.Creator<ServiceRenderDo> {
    @Override
    public ServiceRenderDo createFromParcel(Parcel in) {
        return new ServiceRenderDo(in);
    }

    @Override
    public ServiceRenderDo[] newArray(int size) {
        return new ServiceRenderDo[size];
    }
}

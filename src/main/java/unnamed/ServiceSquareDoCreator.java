/*
 * Android calls this when unparcelling a ServiceSquareDo: the parcel goes to the class's own
 * constructor, and newArray returns an array of null slots.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.kg.http.model.ServiceSquareDo;

/**
 * Parcelable.Creator of ServiceSquareDo.
 */
public class ServiceSquareDoCreator implements Parcelable.Creator<ServiceSquareDo> {
    @Override
    public ServiceSquareDo createFromParcel(Parcel in) {
        return new ServiceSquareDo(in);
    }

    @Override
    public ServiceSquareDo[] newArray(int size) {
        return new ServiceSquareDo[size];
    }
}

package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.kg.http.model.ServiceCateDo;

/**
 * Parcelable.Creator of ServiceCateDo.
 */
public class ServiceCateDoCreator implements Parcelable.Creator<ServiceCateDo> {
    @Override
    public ServiceCateDo createFromParcel(Parcel in) {
        return new ServiceCateDo(in);
    }

    @Override
    public ServiceCateDo[] newArray(int size) {
        return new ServiceCateDo[size];
    }
}

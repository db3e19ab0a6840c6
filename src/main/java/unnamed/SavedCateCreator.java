/*
 * Rebuilds SavedCate objects through their Parcel constructor and allocates typed arrays for the
 * Parcelable machinery.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.kg.http.model.ServiceRenderDo;

/**
 * Parcelable.Creator of ServiceRenderDo.SavedCate.
 */
public class SavedCateCreator implements Parcelable.Creator<ServiceRenderDo.SavedCate> {
    @Override
    public ServiceRenderDo.SavedCate createFromParcel(Parcel in) {
        // That constructor must read fields in the same order the object writes them.
        return new ServiceRenderDo.SavedCate(in);
    }

    @Override
    public ServiceRenderDo.SavedCate[] newArray(int size) {
        return new ServiceRenderDo.SavedCate[size];
    }
}

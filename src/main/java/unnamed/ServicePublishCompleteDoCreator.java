/*
 * Rebuilds a ServicePublishCompleteDo by passing the Parcel to its constructor, which must read
 * fields in the order they were written; newArray returns an array whose slots are all null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.kg.http.model.ServicePublishCompleteDo;

/**
 * Parcelable.Creator of ServicePublishCompleteDo.
 */
public class ServicePublishCompleteDoCreator implements Parcelable.Creator<ServicePublishCompleteDo> {
    @Override
    public ServicePublishCompleteDo createFromParcel(Parcel in) {
        return new ServicePublishCompleteDo(in);
    }

    @Override
    public ServicePublishCompleteDo[] newArray(int size) {
        return new ServicePublishCompleteDo[size];
    }
}

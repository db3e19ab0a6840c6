/*
 * Rebuilds a Tip from a Parcel through Tip's Parcel constructor, which has to read the fields in
 * the order Tip writes them; newArray returns an array of nulls.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.kg.http.model.ServicePublishCompleteDo;

/**
 * Parcelable.Creator of ServicePublishCompleteDo.Tip.
 */
public class TipCreator implements Parcelable.Creator<ServicePublishCompleteDo.Tip> {
    @Override
    public ServicePublishCompleteDo.Tip createFromParcel(Parcel in) {
        return new ServicePublishCompleteDo.Tip(in);
    }

    @Override
    public ServicePublishCompleteDo.Tip[] newArray(int size) {
        return new ServicePublishCompleteDo.Tip[size];
    }
}

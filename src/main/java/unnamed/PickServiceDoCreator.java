/*
 * Parcelable creator: createFromParcel hands the Parcel to PickServiceDo's Parcel constructor, and
 * newArray makes an array of nulls of the given size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.kg.http.model.PickServiceDo;

/**
 * Parcelable.Creator of PickServiceDo.
 */
public class PickServiceDoCreator implements Parcelable.Creator<PickServiceDo> {
    @Override
    public PickServiceDo createFromParcel(Parcel in) {
        return new PickServiceDo(in);
    }

    @Override
    public PickServiceDo[] newArray(int size) {
        return new PickServiceDo[size];
    }
}

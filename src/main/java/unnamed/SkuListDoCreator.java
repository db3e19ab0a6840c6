/*
 * Rebuilds SkuListDo objects from a Parcel through SkuListDo's Parcel constructor, and makes typed
 * arrays when Android unparcels them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.kg.http.model.SkuListDo;

/**
 * Parcelable.Creator of SkuListDo.
 */
public class SkuListDoCreator implements Parcelable.Creator<SkuListDo> {
    @Override
    public SkuListDo createFromParcel(Parcel in) {
        return new SkuListDo(in);
    }

    @Override
    public SkuListDo[] newArray(int size) {
        return new SkuListDo[size];
    }
}

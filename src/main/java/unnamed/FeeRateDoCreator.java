/*
 * Parcel factory for FeeRateDo: createFromParcel hands the parcel to FeeRateDo's parcel
 * constructor, and newArray allocates an array of nulls.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.kg.http.model.FeeRateDo;

/**
 * Parcelable.Creator of FeeRateDo.
 */
public class FeeRateDoCreator implements Parcelable.Creator<FeeRateDo> {
    @Override
    public FeeRateDo createFromParcel(Parcel in) {
        return new FeeRateDo(in);
    }

    @Override
    public FeeRateDo[] newArray(int size) {
        return new FeeRateDo[size];
    }
}

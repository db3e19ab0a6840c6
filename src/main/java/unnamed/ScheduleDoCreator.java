/*
 * Creates ScheduleDo from a Parcel through its Parcel constructor and allocates typed arrays for
 * Parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.kg.http.model.ScheduleDo;

/**
 * Parcelable.Creator of ScheduleDo.
 */
public class ScheduleDoCreator implements Parcelable.Creator<ScheduleDo> {
    @Override
    public ScheduleDo createFromParcel(Parcel in) {
        return new ScheduleDo(in);
    }

    @Override
    public ScheduleDo[] newArray(int size) {
        return new ScheduleDo[size];
    }
}

/*
 * Rebuilds CityItem objects from a Parcel through CityItem's Parcel constructor, and newArray
 * allocates a typed array of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.kg.http.model.CityItem;

/**
 * Parcelable.Creator of CityItem.
 */
public class CityItemCreator implements Parcelable.Creator<CityItem> {
    @Override
    public CityItem createFromParcel(Parcel in) {
        return new CityItem(in);
    }

    @Override
    public CityItem[] newArray(int size) {
        return new CityItem[size];
    }
}

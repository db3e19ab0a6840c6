/*
 * Rebuilds SquareItem objects from a Parcel through SquareItem's Parcel constructor, and makes
 * typed arrays when Android unparcels them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.kg.http.model.SquareItem;

/**
 * Parcelable.Creator of SquareItem.
 */
public class SquareItemCreator implements Parcelable.Creator<SquareItem> {
    @Override
    public SquareItem createFromParcel(Parcel in) {
        return new SquareItem(in);
    }

    @Override
    public SquareItem[] newArray(int size) {
        return new SquareItem[size];
    }
}

/*
 * Rebuilds RecommendStdCat objects from a parcel for the Android Parcelable mechanism.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.kg.http.model.ServicePublishCompleteDo;

/**
 * Parcelable.Creator of ServicePublishCompleteDo.RecommendStdCat.
 */
public class RecommendStdCatCreator implements Parcelable.Creator<ServicePublishCompleteDo.RecommendStdCat> {
    @Override
    public ServicePublishCompleteDo.RecommendStdCat createFromParcel(Parcel in) {
        // The parcel constructor must read the fields in the same order the object's writeToParcel
        // wrote them.
        return new ServicePublishCompleteDo.RecommendStdCat(in);
    }

    @Override
    public ServicePublishCompleteDo.RecommendStdCat[] newArray(int size) {
        return new ServicePublishCompleteDo.RecommendStdCat[size];
    }
}

/*
 * Recreates a ServiceSkuPropDo from a Parcel by delegating to its Parcel constructor, and gives
 * Android a ServiceSkuPropDo array of the requested length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.kg.http.model.ServiceSkuPropDo;

/**
 * Parcelable.Creator of ServiceSkuPropDo.
 */
public class ServiceSkuPropDoCreator implements Parcelable.Creator<ServiceSkuPropDo> {
    @Override
    public ServiceSkuPropDo createFromParcel(Parcel in) {
        return new ServiceSkuPropDo(in);
    }

    @Override
    public ServiceSkuPropDo[] newArray(int size) {
        return new ServiceSkuPropDo[size];
    }
}

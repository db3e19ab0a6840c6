/*
 * Parcelable.Creator logic for ServiceSkuDo: createFromParcel delegates to the Parcel constructor,
 * and newArray allocates a typed array of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.kg.http.model.ServiceSkuDo;

/**
 * Parcelable.Creator of ServiceSkuDo.
 */
public class ServiceSkuDoCreator implements Parcelable.Creator<ServiceSkuDo> {
    @Override
    public ServiceSkuDo createFromParcel(Parcel in) {
        return new ServiceSkuDo(in);
    }

    @Override
    public ServiceSkuDo[] newArray(int size) {
        return new ServiceSkuDo[size];
    }
}

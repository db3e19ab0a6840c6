/*
 * Opens the shop address in an app that handles geo: URIs. It passes the point's latitude and
 * longitude, with the address name as the search query.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jaldavia.shz.activity.ServiceDetailWithFragmentActivity;

/**
 * Shows the shop address of an in-store service in a map app.
 */
public class AddressClickListener implements View.OnClickListener {
    final ServiceDetailWithFragmentActivity activity;
    final AddressInfo address;

    public AddressClickListener(ServiceDetailWithFragmentActivity activity, AddressInfo address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        // Latitude comes first in a geo URI; for example, latitude 31.2, longitude 121.5 and the
        // name "A B" give geo:31.2,121.5?q=A%20B.
        Uri uri = Uri.parse("geo:" + address.getPoiLatitude() + "," + address.getPoiLongitude()
                + "?q=" + Uri.encode(address.getAddressName()));
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}

/*
 * Photo tap callback for the service detail pager. It opens the album popup with the ServiceDetail
 * kept at construction.
 */
package unnamed;

import com.jaldavia.shz.activity.ServiceDetailWithFragmentActivity;
import com.jaldavia.shz.adapter.ServiceDetailPhotoViewPageAdapter;

/**
 * A tap on a pager photo opens the album of all the service's photos.
 */
public class PhotoClickCallback implements ServiceDetailPhotoViewPageAdapter.PhotoClickCallback {
    final ServiceDetailWithFragmentActivity activity;
    final ServiceDetail detail;

    public PhotoClickCallback(ServiceDetailWithFragmentActivity activity, ServiceDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onPhotoClick(int position) {
        // The tapped position is not passed on; every photo opens the same album.
        ServiceDetailWithFragmentActivity.showAlbumPopup(activity, detail);
    }
}

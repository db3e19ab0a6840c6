/*
 * Receives a tap from the photo pager's callback and opens the album of the whole service; the
 * tapped position is ignored, so every photo opens the same album.
 */
package unnamed;

import com.jaldavia.shz.activity.fragment.ServiceDetailFragment;
import com.jaldavia.shz.adapter.ServiceDetailPhotoViewPageAdapter;

/**
 * A tap on a photo of the description page's pager opens the album of the service's photos.
 */
public class BannerClickListener implements ServiceDetailPhotoViewPageAdapter.PhotoClickCallback {
    final ServiceDetailFragment fragment;
    final ServiceItem item;

    public BannerClickListener(ServiceDetailFragment fragment, ServiceItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onPhotoClick(int position) {
        ServiceDetailFragment.showAlbumOf(fragment, item);
    }
}

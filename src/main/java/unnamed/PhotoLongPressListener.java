/*
 * Forwards each long-pressed photo's URL from the pager adapter to
 * ImageBrowserActivity.requestSavePopup, along with the browser activity given at construction.
 */
package unnamed;

import com.kg.common.activity.ImageBrowserActivity;
import com.kg.common.adapter.PhotoPagerAdapter;

/**
 * Holding a photo down offers to save it.
 */
public class PhotoLongPressListener implements PhotoPagerAdapter.OnPhotoLongPressListener {
    final ImageBrowserActivity activity;

    public PhotoLongPressListener(ImageBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoLongPress(String url) {
        ImageBrowserActivity.requestSavePopup(activity, url);
    }
}

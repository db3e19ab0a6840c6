/*
 * Tap listener that closes the image browser when its method a is called; the view and coordinates
 * are ignored.
 */
package unnamed;

import android.view.View;

import com.kg.common.activity.ImageBrowserActivity;

public class ImageBrowserTapListener implements cso.d {

    final ImageBrowserActivity activity;

    public ImageBrowserTapListener(ImageBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View view, float x, float y) {
        activity.finish();
    }
}

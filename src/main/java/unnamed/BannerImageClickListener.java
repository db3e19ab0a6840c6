/*
 * Turns a tap on a banner image into an imageBrowser route that carries the service's photo list
 * and the index of the tapped picture.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jaldavia.shz.activity.fragment.ServiceDetailFragment;

import java.util.ArrayList;

/**
 * A tap on a picture of the description page's looping banner opens the image browser at that
 * picture (pager page p, after the padding page, is picture p - 1).
 */
public class BannerImageClickListener implements View.OnClickListener {
    final ServiceDetailFragment.BannerAdapter adapter;

    public BannerImageClickListener(ServiceDetailFragment.BannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> photos = adapter.serviceItem.getImages();
        // When the view's parent is not a ViewPager, the page defaults to 1, which maps to picture
        // 0.
        int page = v.getParent() instanceof ViewPager ? ((ViewPager) v.getParent()).getCurrentItem() : 1;
        Bundle params = new Bundle();
        params.putStringArrayList("photos", photos);
        // The double modulo keeps the index in range even for padding pages. For example, page 0
        // with 3 photos gives ((-1 % 3) + 3) % 3 = 2, the last picture, and page 4 gives 0.
        params.putInt("index", ((page - 1) % photos.size() + photos.size()) % photos.size());
        Navigator.getInstance().open("imageBrowser", params);
    }
}

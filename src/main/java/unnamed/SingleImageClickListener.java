/*
 * Click handler for a post's single image. It packs the image list and a start index into a Bundle
 * and asks Navigator to open the image browser route.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.jaldavia.shz.adapter.ProfileDynamicListAdapter;

import java.util.ArrayList;

/**
 * A post's only picture opens in the image browser.
 */
public class SingleImageClickListener implements View.OnClickListener {

    final ProfileDynamicListAdapter adapter;
    final DynamicItem item;
    final ArrayList<String> images;

    public SingleImageClickListener(ProfileDynamicListAdapter adapter, DynamicItem item, ArrayList<String> images) {
        this.adapter = adapter;
        this.item = item;
        this.images = images;
    }

    @Override
    public void onClick(View v) {
        Bundle extras = new Bundle();
        extras.putStringArrayList("photos", images);
        // Index 0 starts at the first URL in images, which for a single-image post is its only
        // picture.
        extras.putInt("index", 0);
        // The context comes through ProfileDynamicListAdapter's static accessor, not from the
        // tapped view.
        Navigator.getInstance().open("imageBrowser", extras, ProfileDynamicListAdapter.getContext(adapter));
    }
}

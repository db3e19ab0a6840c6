/*
 * Opens the "imageBrowser" route with the post's full URL list and the tapped position, started
 * from the adapter's context.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jaldavia.shz.adapter.ProfileDynamicListAdapter;

/**
 * A picture of a post's grid opens the image browser at that picture.
 */
public class ImageGridItemClickListener implements AdapterView.OnItemClickListener {

    final ProfileDynamicListAdapter adapter;
    final DynamicItem item;

    public ImageGridItemClickListener(ProfileDynamicListAdapter adapter, DynamicItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle extras = new Bundle();
        extras.putStringArrayList("photos", item.getAdditionalInfo().getImageUrls());
        // The grid position is the index into the URL list, so the grid must show the pictures in
        // the list's order from 0.
        extras.putInt("index", position);
        Navigator.getInstance().open("imageBrowser", extras, ProfileDynamicListAdapter.getContext(adapter));
    }
}

/*
 * Removes the tapped photo from the activity's photo list and refreshes the grid adapter.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.OpusPublishActivity;

public class OpusPublishRemoveImageListener implements PhotoGridAdapter.ItemClickListener {

    final OpusPublishActivity activity;

    public OpusPublishRemoveImageListener(OpusPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        // Positions at or beyond the list size are ignored; with 3 photos, position 3 changes
        // nothing.
        if (position < activity.photos.size()) {
            activity.photos.remove(position);
            activity.photoAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Removes the tapped photo from OrderRefundRefuseActivity's photo list and refreshes the grid
 * adapter.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.OrderRefundRefuseActivity;

public class ImageRemoveListener implements PhotoGridAdapter.ItemClickListener {
    final OrderRefundRefuseActivity activity;

    public ImageRemoveListener(OrderRefundRefuseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions at or past the list size are ignored, so remove never indexes outside the
        // list.
        if (position < OrderRefundRefuseActivity.getPhotos(activity).size()) {
            OrderRefundRefuseActivity.getPhotos(activity).remove(position);
            OrderRefundRefuseActivity.getPhotoAdapter(activity).notifyDataSetChanged();
        }
    }
}

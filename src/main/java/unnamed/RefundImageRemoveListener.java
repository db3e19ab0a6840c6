/*
 * Removes a tapped image from the refund screen's image path list and refreshes the image adapter.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.OrderRefundActivity;

public class RefundImageRemoveListener implements PhotoAdapter.ItemClickListener {
    final OrderRefundActivity activity;

    public RefundImageRemoveListener(OrderRefundActivity orderRefundActivity) {
        this.activity = orderRefundActivity;
    }

    @Override
    public void onItemClick(View view, int i) {
        // Positions past the last path are ignored. For example, with 2 paths a tap at position 2
        // does nothing.
        if (i < OrderRefundActivity.getImagePaths(this.activity).size()) {
            OrderRefundActivity.getImagePaths(this.activity).remove(i);
            OrderRefundActivity.getImageAdapter(this.activity).notifyDataSetChanged();
        }
    }
}

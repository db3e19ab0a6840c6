/*
 * Opens the service snapshot route built from the activity's shopId and the order detail's
 * snapshot item id, in the form service_snapshot/shopId/itemId.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.OrderDetailActivity;

public class SnapshotClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    public SnapshotClickListener(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    @Override
    public void onClick(View v) {
        Navigator.getInstance().open("service_snapshot/" + this.activity.shopId + "/" + this.activity.orderDetail.getSnapshotItemId());
    }
}

/*
 * Refresh callback for the add-payment screen that redraws the pay way list whenever onRefresh is
 * invoked.
 */
package unnamed;

import com.jaldavia.shz.activity.OrderAddActivity;

public class OrderAddRefreshCallback implements OrderAddActivity.RefreshCallback {
    final OrderAddActivity activity;

    public OrderAddRefreshCallback(OrderAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        OrderAddActivity.refreshPayWayList(activity);
    }
}

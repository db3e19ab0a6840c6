/*
 * Handles a pull-to-refresh of the order list. The result replaces the counts and the order list,
 * the empty view or the list is shown to match, and the refresh spinner stops whether the request
 * succeeds or fails.
 */
package unnamed;

import android.util.Log;

import com.jaldavia.shz.activity.OrderListActivity;

import java.util.List;

public class OrderListRefreshCallback implements LegacyApiClient.LegacyCallback {
    final OrderListActivity activity;

    public OrderListRefreshCallback(OrderListActivity orderListActivity) {
        this.activity = orderListActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        OrderListApi.OrderListResult orderListResult = (OrderListApi.OrderListResult) obj;
        this.activity.setCounts(orderListResult.getCounts());
        List orders = orderListResult.getOrders();
        // The list is replaced rather than appended to, so pages loaded earlier are dropped.
        this.activity.orders = orders;
        if (orders.size() == 0) {
            OrderListActivity.getRefreshLayout(this.activity).setVisibility(8);
            OrderListActivity.getEmptyView(this.activity).setVisibility(0);
        } else {
            OrderListActivity.getEmptyView(this.activity).setVisibility(8);
            OrderListActivity.getRefreshLayout(this.activity).setVisibility(0);
            // The existing adapter is reused here; only OrderListLoadCallback builds a new one.
            OrderListActivity.getAdapter(this.activity).setOrders(orders);
        }
        // This runs after both the empty and the non-empty branch.
        OrderListActivity.getRefreshLayout(this.activity).setRefreshing(false);
    }

    @Override
    public void onError(ApiException apiException) {
        // The spinner stops first, and the orders already shown stay unchanged.
        OrderListActivity.getRefreshLayout(this.activity).setRefreshing(false);
        Log.e(OrderListActivity.class.getName(), "req order list data fail, " + apiException.toString());
        DialogUtils.showCenteredToast(apiException.getMessage());
    }
}

/*
 * Appends the next page of orders to the list already shown. An empty page marks the end of
 * paging, and the load-more flag is cleared so another page can be requested.
 */
package unnamed;

import android.util.Log;

import com.jaldavia.shz.activity.OrderListActivity;

import java.util.List;

public class OrderListLoadMoreCallback implements LegacyApiClient.LegacyCallback {
    final OrderListActivity activity;

    public OrderListLoadMoreCallback(OrderListActivity orderListActivity) {
        this.activity = orderListActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        List orders = ((OrderListApi.OrderListResult) obj).getOrders();
        // Only an empty page turns hasMore off; a non-empty page leaves it as it was.
        if (orders.size() == 0) {
            OrderListActivity.setHasMore(this.activity, false);
        }
        this.activity.orders.addAll(orders);
        OrderListActivity.getAdapter(this.activity).setOrders(this.activity.orders);
        OrderListActivity.setLoadingMore(this.activity, false);
    }

    @Override
    public void onError(ApiException apiException) {
        Log.e(OrderListActivity.class.getName(), "req order list data fail, " + apiException.toString());
        DialogUtils.showCenteredToast(apiException.getMessage());
        // On failure resetLoadingState runs, where success uses setLoadingMore(false).
        OrderListActivity.resetLoadingState(this.activity);
    }
}

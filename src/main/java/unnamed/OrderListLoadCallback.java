/*
 * Handles a full load of the order list for one index. On success it stores the counts and orders,
 * then shows either the empty view or the list, building a fresh adapter wired to the activity's
 * scroll and refresh listeners. On failure it shows a retry or error view whose click reloads the
 * same index.
 */
package unnamed;

import com.jaldavia.shz.activity.OrderListActivity;

public class OrderListLoadCallback implements LegacyApiClient.LegacyCallback {
    final OrderListActivity activity;
    final int index;

    public OrderListLoadCallback(OrderListActivity orderListActivity, int i) {
        this.activity = orderListActivity;
        this.index = i;
    }

    @Override
    public void onSuccess(Object obj) {
        // The loader is hidden before the result is checked, so both the empty and the filled
        // outcomes replace it.
        this.activity.hideLoadingView();
        OrderListApi.OrderListResult orderListResult = (OrderListApi.OrderListResult) obj;
        this.activity.setCounts(orderListResult.getCounts());
        this.activity.orders = orderListResult.getOrders();
        // An empty result hides the refresh layout (GONE), shows the empty view and returns
        // without building an adapter.
        if (this.activity.orders.size() == 0) {
            OrderListActivity.getRefreshLayout(this.activity).setVisibility(8);
            OrderListActivity.getEmptyView(this.activity).setVisibility(0);
            return;
        }
        OrderListActivity.getRefreshLayout(this.activity).setVisibility(0);
        OrderListActivity.getEmptyView(this.activity).setVisibility(8);
        // Each full load creates a new adapter and sets it on the RecyclerView; setOrders then
        // passes the same list again.
        OrderListActivity.setOrderAdapter(this.activity, new OrderListAdapter(this.activity, this.activity.orders));
        OrderListActivity.getRecyclerView(this.activity).setAdapter(OrderListActivity.getAdapter(this.activity));
        OrderListActivity.getAdapter(this.activity).setOrders(this.activity.orders);
        OrderListActivity.getRecyclerView(this.activity).setOnScrollListener(this.activity);
        OrderListActivity.getRefreshLayout(this.activity).setOnRefreshListener(this.activity);
        // SwipeRefreshLayout's spinner starts at a 150 px offset and ends at 250 px, without
        // scaling.
        OrderListActivity.getRefreshLayout(this.activity).setProgressViewOffset(false, 150, 250);
    }

    @Override
    public void onError(ApiException apiException) {
        // Error code 100001 selects the retry view and any other code selects the generic error
        // view; both click listeners reload the same index.
        if (100001 == apiException.getCode()) {
            this.activity.showRetryView(OrderListActivity.getErrorContainer(this.activity), new OrderListRetryClickListener(this));
        } else {
            this.activity.showErrorView(OrderListActivity.getErrorContainer(this.activity), new OrderListErrorClickListener(this));
        }
    }
}

/*
 * Handles a page of order search results. It clears the activity's loading flag, parses each entry
 * of the orders array through OrderParser, appends it to the activity's order list and redraws the
 * list. An empty page changes nothing when orders are already shown, and shows the no_such_orders
 * message when there are none. Server errors show the error view over the swipe refresh layout.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.OrderSearchResultActivity;

public class OrderListCallback implements ApiClient.ResponseCallback<Object> {

    final OrderSearchResultActivity activity;

    public OrderListCallback(OrderSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {

        OrderSearchResultActivity.setLoading(activity, false);
        try {
            JSONObject data = (JSONObject) object;
            JSONArray orders = data.getJSONArray("orders");

            if (!orders.isEmpty()) {
                OrderDetail orderDetail;
                for (int i = 0; i < orders.size(); i++) {
                    JSONObject orderJson = orders.getJSONObject(i);
                    orderDetail = OrderParser.parseOrder(orderJson);
                    OrderSearchResultActivity.getOrders(activity).add(orderDetail);
                }
                OrderSearchResultActivity.updateOrderList(activity);
            } else if (!OrderSearchResultActivity.getOrders(activity).isEmpty()) {
                // Already have orders. Do nothing
            } else {
                OrderSearchResultActivity.showEmptyMessage(activity, R.string.no_such_orders);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        OrderSearchResultActivity.stopRefreshing(activity);
    }

    @Override
    public void onError(ApiException e) {

        OrderSearchResultActivity.setLoading(activity, false);
        activity.showErrorServerView(activity.swipeRefreshLayout);
    }

}

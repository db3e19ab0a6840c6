/*
 * Confirm handler that deletes the shown order. It sends the order's orderNo to the buyerOrder
 * delete endpoint through ApiClient.get, and DeleteOrderCallback closes the screen on success.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.activity.OrderDetailActivity;

public class DeleteOrderAction implements OrderDetailActivity.ConfirmListener {
    final OrderDetailActivity activity;

    public DeleteOrderAction(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    @Override
    public void onConfirm() {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("orderNo", this.activity.orderDetail.getOrderNo());
        // The loader appears before the request goes out, so it covers the whole call.
        this.activity.showLoading("", false);
        ApiClient.get("1.0/buyerOrder/delete", jSONObject, null, new DeleteOrderCallback(this));
    }
}

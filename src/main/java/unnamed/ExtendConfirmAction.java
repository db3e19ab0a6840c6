/*
 * Confirm action that asks the server to extend the order's confirmation deadline, keyed by order
 * number, behind a loading indicator that the callback dismisses.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.activity.OrderDetailActivity;

// 请求延长确认时间
public class ExtendConfirmAction implements OrderDetailActivity.ConfirmAction {
    final OrderDetailActivity activity;

    public ExtendConfirmAction(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        activity.showLoading("正在延长确认时间", false);
        JSONObject param = new JSONObject();
        param.put("orderNo", activity.orderDetail.getOrderNo());
        // The callback reaches the activity through this action to refresh the order and dismiss
        // progress.
        ApiClient.get("1.0/userOrder/extend", param, null, new ExtendDeadlineCallback(this));
    }
}

/*
 * Fills the refund refusal screen once its data loads. The paid amount and the list of refusal
 * reasons are shown, and then the activity is told the reasons are loaded. On error the load
 * helper shows the error over the root layout with a retry that reloads the data.
 */
package unnamed;

import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.OrderRefundRefuseActivity;

public class RefundInfoCallback implements ApiClient.ResponseCallback<JSONObject> {
    final OrderRefundRefuseActivity activity;

    public RefundInfoCallback(OrderRefundRefuseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        OrderRefundRefuseActivity.getLoadHelper(this.activity).onLoadSuccess(OrderRefundRefuseActivity.getContentLayout(this.activity));

        Double payNum = response.getDouble("payNum");

        // 支付金额
        TextView payNumText = (TextView) this.activity.findViewById(R.id.pay_num);
        // payNum is divided by 100 before formatting: 1250 becomes formatPrice(12.5), followed by
        // the unit character.
        payNumText.setText(StringUtils2.formatPrice(payNum / 100.0) + "元");
        // 退款理由
        JSONArray tmpReasonlist = response.getJSONArray("reasonList");
        // Convert to array
        String[] reasonlist = tmpReasonlist.toArray(new String[tmpReasonlist.size()]);
        // Each reason string fills the refund_reason view of one row layout.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(OrderRefundRefuseActivity.getContext(activity), R.layout.activity_order_refund_reason_item, R.id.refund_reason, reasonlist);
        OrderRefundRefuseActivity.getReasonListView(this.activity).setAdapter(adapter);
        OrderRefundRefuseActivity.onReasonsLoaded(this.activity);
    }

    @Override
    public void onError(ApiException error) {
        OrderRefundRefuseActivity.getLoadHelper(this.activity).onLoadError(error, OrderRefundRefuseActivity.getRootLayout(this.activity), new RetryCallback(this));
    }
}

/*
 * Records the refund reason picked from a list. It reads the text of the tapped row's
 * refund_reason TextView and passes it to the activity, so the stored reason is the displayed
 * label rather than the position or id.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.OrderRefundActivity;

public class RefundReasonClickListener implements AdapterView.OnItemClickListener {
    final OrderRefundActivity activity;

    public RefundReasonClickListener(OrderRefundActivity orderRefundActivity) {
        this.activity = orderRefundActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrderRefundActivity.setRefundReason(this.activity, ((TextView) view.findViewById(R.id.refund_reason)).getText().toString());
    }
}

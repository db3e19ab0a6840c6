/*
 * Item click handler for the refusal reason list that passes the chosen reason to the activity's
 * static selectReason.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.OrderRefundRefuseActivity;

/**
 * Sends the tapped reason's text to the activity. The text is read from the row view, not the
 * adapter.
 */
public class RefundRefuseReasonClickListener implements AdapterView.OnItemClickListener {

    final OrderRefundRefuseActivity activity;

    public RefundRefuseReasonClickListener(OrderRefundRefuseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row layout must contain R.id.refund_reason, the same id the adapter fills.
        TextView textView = (TextView) view.findViewById(R.id.refund_reason);
        // The view found there must be a TextView for the cast; its text is copied into a String
        // at tap time, and position and id are not used.
        OrderRefundRefuseActivity.selectReason(activity, textView.getText().toString());
    }
}

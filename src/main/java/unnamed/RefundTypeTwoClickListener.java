/*
 * Selects refund type 2. The first TextView gets the brand color, the second turns grey, the hint
 * view is shown (VISIBLE), and the activity's refund type is set to 2.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.OrderRefundActivity;

public class RefundTypeTwoClickListener implements View.OnClickListener {
    final OrderRefundActivity activity;
    final View hintView;
    final TextView otherText;
    final TextView selectedText;

    public RefundTypeTwoClickListener(OrderRefundActivity orderRefundActivity, TextView textView, TextView textView2, View view) {
        this.activity = orderRefundActivity;
        this.selectedText = textView;
        this.otherText = textView2;
        this.hintView = view;
    }

    @Override
    public void onClick(View v) {
        this.selectedText.setTextColor(this.activity.getResources().getColor(R.color.brand_b));
        this.otherText.setTextColor(this.activity.getResources().getColor(R.color.grey_c));
        // Type 2 is the only choice that shows the hint; choosing type 1 hides it again.
        this.hintView.setVisibility(0);
        OrderRefundActivity.setRefundType(this.activity, Integer.valueOf(2));
    }
}

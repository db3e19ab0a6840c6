/*
 * Records the cancel reason the user tapped, storing the chosen string on the cancel activity for
 * later submission.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jaldavia.shz.activity.OrderCancelActivity;

/**
 * 理由列表点击事件
 */
public class CancelReasonItemClickListener implements AdapterView.OnItemClickListener {
    final OrderCancelActivity activity;

    public CancelReasonItemClickListener(OrderCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions map to reasons offset by one, so position 1 picks reason 0 and position 0 is
        // ignored; the upper bound keeps get() in range.
        if (position > 0 && position <= OrderCancelActivity.getReasons(activity).size()) {
            view.setSelected(true);
            OrderCancelActivity.setSelectedReason(activity, OrderCancelActivity.getReasons(activity).get(position - 1));
        }
    }
}

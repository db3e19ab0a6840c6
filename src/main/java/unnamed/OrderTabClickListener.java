/*
 * Switches the order list tab. The tapped tab is highlighted and its tag becomes the current
 * status, the other tabs get the plain white and grey style, and orders for that status are
 * loaded.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.OrderListActivity;

import java.util.Map;
import java.util.Set;

public class OrderTabClickListener implements View.OnClickListener {
    final OrderListActivity activity;

    public OrderTabClickListener(OrderListActivity orderListActivity) {
        this.activity = orderListActivity;
    }

    @Override
    public void onClick(View view) {
        // getTabViews maps each tab view to its label TextView; the tapped tab is found by
        // reference comparison.
        for (Map.Entry entry : (Set<Map.Entry>) OrderListActivity.getTabViews(this.activity).entrySet()) {
            View view2 = (View) entry.getKey();
            TextView textView = (TextView) entry.getValue();
            if (view2 == view) {
                view2.setBackgroundResource(R.drawable.order_list_type_bottom);
                textView.setTextColor(this.activity.getResources().getColor(R.color.brand_b));
                // Each tab's tag must be an Integer status, or this cast throws.
                OrderListActivity.setCurrentStatus(this.activity, ((Integer) view2.getTag()).intValue());
            } else {
                view2.setBackgroundResource(R.color.white);
                textView.setTextColor(this.activity.getResources().getColor(R.color.grey_a));
            }
        }
        // If the tapped view is not in the map, the status stays unchanged and that same status is
        // reloaded.
        this.activity.loadOrders(OrderListActivity.getCurrentStatus(this.activity));
    }
}

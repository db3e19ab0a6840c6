/*
 * When the search control is tapped, opens the orderSearch route with the activity's current
 * search keyword appended to the path.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.OrderListActivity;

public class OrderSearchClickListener implements View.OnClickListener {
    final OrderListActivity activity;

    public OrderSearchClickListener(OrderListActivity orderListActivity) {
        this.activity = orderListActivity;
    }

    @Override
    public void onClick(View view) {
        Navigator.getInstance().open("orderSearch/" + OrderListActivity.getSearchKeyword(this.activity));
    }
}

/*
 * Reloads the order search results on click by calling loadOrders with true, unlike the scroll
 * listener, which passes false.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.OrderSearchResultActivity;

public class RefreshClickListener implements View.OnClickListener {

    final OrderSearchResultActivity activity;

    public RefreshClickListener(OrderSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadOrders(true);
    }
}

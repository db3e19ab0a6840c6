/*
 * Click handler that also opens the order time dialog through OrderActivity.showTimeDialog.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.OrderActivity;

public class OrderPriceClickListener implements View.OnClickListener{

    final OrderActivity activity;

    public OrderPriceClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OrderActivity.showTimeDialog(activity);
    }
}

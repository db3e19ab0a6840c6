/*
 * Click handler that opens the order time dialog through OrderActivity.showTimeDialog.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.OrderActivity;

public class OrderInfoClickListener implements View.OnClickListener{

    final OrderActivity activity;

    public OrderInfoClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OrderActivity.showTimeDialog(activity);
    }
}

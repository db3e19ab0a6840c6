/*
 * Opens the profile route for the order's user by appending the order detail's user id to
 * profile/.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.OrderDetailActivity;

public class UserProfileClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    public UserProfileClickListener(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    @Override
    public void onClick(View v) {
        Navigator.getInstance().open("profile/" + this.activity.orderDetail.getUserId());
    }
}

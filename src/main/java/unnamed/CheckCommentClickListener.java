/*
 * On tap, opens the order detail route built from the stored order number, then closes the
 * review-complete screen so it is not left behind the detail page.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ServiceCommentCompleteActivity;

/**
 * "查看评价": the order the review was given on, where it shows.
 */
public class CheckCommentClickListener implements View.OnClickListener {
    final ServiceCommentCompleteActivity activity;
    final String orderNo;

    public CheckCommentClickListener(ServiceCommentCompleteActivity activity, String orderNo) {
        this.activity = activity;
        this.orderNo = orderNo;
    }

    @Override
    public void onClick(View v) {
        // With orderNo 123 the route is orderdetail/123.
        Navigator.getInstance().navigate("orderdetail/" + orderNo, activity);
        activity.finish();
    }
}

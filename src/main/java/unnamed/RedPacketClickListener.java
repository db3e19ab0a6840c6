/*
 * Opens the red packet list for the current order, passing the red packet issue id and the order
 * number, and expects a result back with request code 80.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.jaldavia.shz.activity.PayActivity;

public class RedPacketClickListener implements View.OnClickListener {

    final PayActivity activity;

    public RedPacketClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("redpackIssueId", PayActivity.getRedpackIssueId(activity));
        bundle.putString("orderNO", activity.orderNo);
        Navigator.getInstance().openForResult("redPaperList4Order/", bundle, 80, activity);
    }
}

/*
 * Click handler built with ServiceDetailWithFragmentActivity. A tap only calls the activity's
 * startPreOrder, so that method decides what the pre-order does.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ServiceDetailWithFragmentActivity;

/**
 * Starts the pre-order (choosing the unit and paying the deposit) for the service shown.
 */
public class SkuClickListener implements View.OnClickListener {
    final ServiceDetailWithFragmentActivity activity;

    public SkuClickListener(ServiceDetailWithFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startPreOrder();
    }
}

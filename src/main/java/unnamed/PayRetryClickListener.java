/*
 * Reloads the payment info on click, passing PayActivity's current payway and sub-payway to
 * refreshPayInfo unchanged.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.PayActivity;

public class PayRetryClickListener implements View.OnClickListener {
    final PayActivity activity;

    public PayRetryClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PayActivity.refreshPayInfo(activity, activity.currentPayway, activity.currentSubPayway);
    }
}

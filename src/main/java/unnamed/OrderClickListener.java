/*
 * On tap, a signed-in user has the activity's order handler run. Anyone else is redirected to
 * sign-in with the action services/<itemId>, which points back to this service.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ServiceDetailActivity;

public class OrderClickListener implements View.OnClickListener {

    final ServiceDetailActivity activity;

    public OrderClickListener(ServiceDetailActivity serviceDetailActivity) {
        activity = serviceDetailActivity;
    }

    @Override
    public void onClick(View v) {
        if (AppConfig.getInstance().isLoggedIn()) {
            ServiceDetailActivity.getOrderHandler(activity).handle();

        } else {
            ServiceDetailActivity.redirectToSignIn(activity, "services/" + ServiceDetailActivity.getItemId(activity));
        }
    }
}

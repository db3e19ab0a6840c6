/*
 * Handles a tap on the buy button of the fragment-based service detail screen. A signed-in user
 * goes to the order route for the current item; anyone else goes to sign-in, with an action that
 * leads back to the item's service page.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.jaldavia.shz.activity.ServiceDetailWithFragmentActivity;

public class BuyClickListener implements View.OnClickListener {
    final ServiceDetailWithFragmentActivity activity;

    public BuyClickListener(ServiceDetailWithFragmentActivity serviceDetailActivity) {
        activity = serviceDetailActivity;
    }

    @Override
    public void onClick(View v) {
        if (AppConfig.getInstance().isLoggedIn()) {
            // The route is "order/" plus the item id, so item 42 gives "order/42".
            Navigator.getInstance().open("order/" + ServiceDetailWithFragmentActivity.getItemId(activity));
        } else {
            // Sign-in with the action to come back to this service, as the order button does.
            Bundle params = new Bundle();
            params.putString("action", "services/" + ServiceDetailWithFragmentActivity.getItemId(activity));
            Navigator.getInstance().open("signin", params);
        }
    }
}

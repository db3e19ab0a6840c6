/*
 * Handles the buy tap on a service's detail screen: a logged-in user goes to startBuy with the
 * item and its price view, and anyone else is sent to login while the detail screen closes.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.jaldavia.shz.activity.ServiceDetailActivity;

public class ServiceDetailBuyClickListener implements View.OnClickListener {
    final ServiceDetailActivity activity;
    final ItemDetail item;
    final TextView priceView;

    public ServiceDetailBuyClickListener(ServiceDetailActivity activity, ItemDetail item, TextView priceView) {
        this.activity = activity;
        this.item = item;
        this.priceView = priceView;
    }

    @Override
    public void onClick(View v) {
        if (AppConfig.getInstance().isLoggedIn()) {
            ServiceDetailActivity.startBuy(activity, item, priceView);
        } else {
            // The route given to login is "services/" plus the item id, the same form that list
            // rows navigate with.
            ServiceDetailActivity.openLogin(activity, "services/" + ServiceDetailActivity.getItemId(activity));
            activity.finish();
        }
    }
}

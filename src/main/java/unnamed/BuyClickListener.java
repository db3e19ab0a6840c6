package unnamed;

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
            // The route is "order/<itemId>".
            Navigator.getInstance().open("order/" + ServiceDetailWithFragmentActivity.getItemId(activity));
        } else {
            // Plain sign-in; unlike the order button, no item path is passed along.
            Navigator.getInstance().open("signin");
        }
    }
}

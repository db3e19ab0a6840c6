package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ServiceDetailActivity;

public class BuyClickListener implements View.OnClickListener {
    final ServiceDetailActivity activity;

    public BuyClickListener(ServiceDetailActivity serviceDetailActivity) {
        activity = serviceDetailActivity;
    }

    @Override
    public void onClick(View v) {
        if (AppConfig.getInstance().isLoggedIn()) {
            // The route is "order/<itemId>".
            Navigator.getInstance().open("order/" + ServiceDetailActivity.getItemId(activity));
        } else {
            // Plain sign-in; unlike the order button, no item path is passed along.
            Navigator.getInstance().open("signin");
        }
    }
}

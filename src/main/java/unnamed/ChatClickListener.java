/*
 * On click, checks sign-in: a signed-out user is sent to the login route with this service's
 * route, otherwise the chat route for the seller opens with the service id passed along.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.jaldavia.shz.activity.ServiceDetailWithFragmentActivity;

/**
 * The footer's chat button: opens the chat with the seller about this service, or sign-in first.
 */
public class ChatClickListener implements View.OnClickListener {
    final ServiceDetailWithFragmentActivity activity;
    final ServiceDetail detail;

    public ChatClickListener(ServiceDetailWithFragmentActivity activity, ServiceDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        if (!AppConfig.getInstance().isLoggedIn()) {
            ServiceDetailWithFragmentActivity.openLoginRoute(activity, "services/" + detail.getItemId());
            return;
        }
        Bundle params = new Bundle();
        // The route names the seller by user id; the service travels separately as the itemId
        // extra.
        params.putString("itemId", detail.getItemId());
        Navigator.getInstance().open("chat/" + detail.getUserId(), params, activity);
    }
}

/*
 * Opens sharing for the service, passing the tapped view, but only once the item detail has been
 * loaded; before that, taps are ignored.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ServiceDetailActivity;

public class ShareClickListener implements View.OnClickListener {
    final ServiceDetailActivity activity;

    public ShareClickListener(ServiceDetailActivity serviceDetailActivity) {
        activity = serviceDetailActivity;
    }

    @Override
    public void onClick(View v) {
        if (ServiceDetailActivity.getItemDetail(activity) != null) {
            ServiceDetailActivity.showShare(activity, v);
        }
    }
}

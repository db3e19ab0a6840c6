/*
 * Handles messages on the looper of the thread that created it. It acts only on message code 1,
 * which hides the latest-sale group on the detail screen.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jaldavia.shz.activity.ServiceDetailWithFragmentActivity;

/**
 * The detail screen's handler: message 1 hides the "latest sale" note again.
 */
public class ActivityHandler extends Handler {
    final ServiceDetailWithFragmentActivity activity;

    public ActivityHandler(ServiceDetailWithFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other code is ignored, and so is a group that has not been bound yet.
        if (msg.what == 1 && activity.latestSellGroup != null) {
            activity.latestSellGroup.setVisibility(android.view.View.GONE);
        }
    }
}
